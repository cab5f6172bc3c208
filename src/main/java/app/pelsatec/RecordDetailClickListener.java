package app.pelsatec;

import android.view.View;

import com.minevo.pelsatec.core.ohc.MultiCallbackAdapter;
import com.minevo.pelsatec.ui.setting.fragment.PelsaTecRecordDetailFragment;

public final class RecordDetailClickListener implements View.OnClickListener {
    public final RecordDetailAdapter owner;
    public final int position;

    public RecordDetailClickListener(RecordDetailAdapter recordDetailAdapter, int position) {
        owner = recordDetailAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RecordDetailAdapter.OnRecordDetailListener listener = owner.listener;
        if (listener != null) {
            // The listener must be a MultiCallbackAdapter whose target is the detail fragment, or
            // the casts throw. Clicks are ignored while the listener is unset.
            PelsaTecRecordDetailFragment.onDetailClick((PelsaTecRecordDetailFragment) ((MultiCallbackAdapter) listener).target, position);
        }
    }
}

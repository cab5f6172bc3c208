/*
 * Click handler for a detail row's button. It reads the adapter's listener field on each click, so
 * a listener assigned after the row was bound still receives the click.
 */
package app.pelsatec;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecordDetailClickListener implements View.OnClickListener {
    public final RecordDetailAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public RecordDetailClickListener(RecordDetailAdapter recordDetailAdapter, RecyclerView.ViewHolder holder) {
        owner = recordDetailAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        RecordDetailAdapter.OnRecordDetailListener listener = owner.listener;
        if (listener != null) {
            // Clicks are ignored while the listener is unset; the row's position is read now.
            listener.onRecordClick(holder.getAdapterPosition());
        }
    }
}

package app.pelsatec;

import android.view.View;

// 删除按钮点击监听器
public final class DeleteButtonClickListener implements View.OnClickListener {
    public final BarcodeConfigAdapter adapter;
    public final int position;

    public DeleteButtonClickListener(BarcodeConfigAdapter barcodeConfigAdapter, int position) {
        this.adapter = barcodeConfigAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position is the one captured at bind time, and removing the item is left to the
        // listener.
        this.adapter.listener.onDeleteButtonClick(this.position);
    }
}

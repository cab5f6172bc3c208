package app.pelsatec;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// 删除按钮点击监听器
public final class DeleteButtonClickListener implements View.OnClickListener {
    public final BarcodeConfigAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public DeleteButtonClickListener(BarcodeConfigAdapter barcodeConfigAdapter, RecyclerView.ViewHolder holder) {
        this.adapter = barcodeConfigAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, since rows after a removed one move up without a
        // rebind; removing the item is left to the listener.
        this.adapter.listener.onDeleteButtonClick(this.holder.getAdapterPosition());
    }
}

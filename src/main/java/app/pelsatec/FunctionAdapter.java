/*
 * RecyclerView adapter for FunctionItem entries, each shown as a title and an icon. Each bound row
 * gets a FunctionItemClickListener. That listener tags the clicked view with the row position and
 * forwards the click to the single clickListener field, so the receiver finds the item through
 * view.getTag().
 */
package app.pelsatec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.FunctionItem;

import com.minevo.pelsatec.R;

import java.util.ArrayList;
import java.util.List;

public final class FunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<FunctionItem> items;
    /**
     * Not set by the constructor. It must be assigned before any row is clicked, because
     * FunctionItemClickListener calls it without a null check.
     */
    public View.OnClickListener clickListener;

    public FunctionAdapter(Context context, List<FunctionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_function, parent, false);
        return new FunctionViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FunctionViewHolder viewHolder = (FunctionViewHolder) holder;

        viewHolder.titleView.setText(items.get(position).title);
        viewHolder.icon.setImageResource(items.get(position).iconRes);

        // 设置点击监听
        viewHolder.itemView.setOnClickListener(new FunctionItemClickListener(this, position));
    }

    // 内部ViewHolder类
    public static final class FunctionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView icon;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_function);
            titleView = itemView.findViewById(R.id.tv_title);
        }

    }
}

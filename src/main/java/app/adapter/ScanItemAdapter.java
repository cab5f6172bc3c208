/*
 * Shows a list of ScanItem rows in a RecyclerView, each row inflated from item_scan and filled
 * from one item. The adapter keeps the caller's list itself rather than a copy, so the caller
 * changes that list and then notifies the adapter for rows to update.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.pelsatec.R;

import java.util.ArrayList;

import app.model.ScanItem;

/** The rows of a calibration list: their text and time, green once scanned, grey while waiting. */
public class ScanItemAdapter extends RecyclerView.Adapter<ScanItemAdapter.ScanItemViewHolder> {
    private final Context context;
    private final ArrayList<ScanItem> items;

    public ScanItemAdapter(Context context, ArrayList<ScanItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ScanItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        return new ScanItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scan, parent, false));
    }

    @Override
    public void onBindViewHolder(ScanItemViewHolder holder, int position) {
        ScanItem item = items.get(position);
        holder.contentText.setText(item.content);
        // The colour is set on every bind, for both states, because a recycled holder would
        // otherwise keep the previous row's colour.
        holder.contentText.setTextColor(context.getColor(item.scanned ? R.color.green_008e75 : R.color.gray_8f8f8f));
        holder.timeText.setText(item.time);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ScanItemViewHolder extends RecyclerView.ViewHolder {
        final TextView contentText;
        final TextView timeText;

        ScanItemViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}

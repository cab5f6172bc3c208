/*
 * RecyclerView adapter that shows one row per TrackState record, with its label and three counts.
 * The scan count is derived from width plus height plus count. The missed and wrong columns show
 * height and count alone. The records list is kept by reference, so changes appear once the owner
 * notifies the adapter.
 */
package app.pelsatec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.TrackState;

import com.minevo.pelsatec.R;

import java.util.List;

public final class PelsaTecRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<TrackState> records;

    // 构造函数：接收记录列表数据
    public PelsaTecRecordAdapter(Context context, List<TrackState> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public final int getItemCount() {
        return records.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_loss_prevent_record, parent, false);
        return new PelsaTecRecordViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PelsaTecRecordViewHolder viewHolder = (PelsaTecRecordViewHolder) holder;
        // Each bind reads the record for this position afresh, so a recycled holder never keeps
        // values from its previous row.
        TrackState track = records.get(position);

        // 绑定数据到对应控件
        viewHolder.dateView.setText(track.label); // 日期
        // scanCount=width+height+count
        viewHolder.scanCountView.setText(track.width + track.height + track.count + ""); // 扫描支数
        // Height and count are each shown again on their own, so the total above always includes
        // both of these columns.
        viewHolder.missScanCountView.setText(track.height + ""); // 漏扫支数
        viewHolder.errorScanCountView.setText(track.count + ""); // 错扫支数
    }

    // 内部ViewHolder类，缓存控件引用
    public static final class PelsaTecRecordViewHolder extends RecyclerView.ViewHolder {
        // 控件绑定
        public final TextView dateView;           // 日期
        public final TextView scanCountView;      // 扫描支数
        public final TextView missScanCountView;  // 漏扫支数
        public final TextView errorScanCountView; // 错扫支数

        // 构造函数完成控件绑定
        public PelsaTecRecordViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once when the holder is created and reused on every bind.
            dateView = itemView.findViewById(R.id.tv_date);
            scanCountView = itemView.findViewById(R.id.tv_scan_cnt);
            missScanCountView = itemView.findViewById(R.id.tv_miss_scan_cnt);
            errorScanCountView = itemView.findViewById(R.id.tv_error_scan_cnt);
        }
    }
}

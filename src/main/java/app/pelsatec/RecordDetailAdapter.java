/*
 * RecyclerView adapter that lists record detail entries as rows with a one-based serial number,
 * the identify time, the rescan time and a detail button. A click on that button goes through
 * RecordDetailClickListener. It looks up the optional listener field at click time and passes it
 * the row's current position.
 */
package app.pelsatec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.pelsatec.R;
import com.minevo.network.bean.response.PelsaTecRecordDetail;

import java.util.List;

public final class RecordDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Kept by reference, so the owner's changes show after the matching notify call.
     */
    public final List<PelsaTecRecordDetail> details; // 详情数据列表
    /**
     * May stay null, in which case clicks are ignored.
     */
    public OnRecordDetailListener listener; // 点击监听

    // 点击事件接口
    public interface OnRecordDetailListener {
        /**
         * position is the holder's adapter position at click time, and may be
         * RecyclerView.NO_POSITION (-1) if the row is being removed.
         */
        void onRecordClick(int position);
    }

    // 构造函数
    public RecordDetailAdapter(Context context, List<PelsaTecRecordDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public final int getItemCount() {
        return details.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_loss_prevent_record_detail, parent, false);
        return new RecordDetailViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PelsaTecRecordDetail detail = details.get(position);
        RecordDetailViewHolder viewHolder = (RecordDetailViewHolder) holder;

        // 绑定数据
        viewHolder.serialNumberView.setText(position + 1 + ""); // 序号
        viewHolder.missScanTimeView.setText(detail.getIdentifyTime()); // 漏扫发生时间
        // TextUtils.isEmpty treats both null and "" as empty, so a missing rescan time shows as a
        // dash instead of a blank cell.
        String reScanTime = TextUtils.isEmpty(detail.getReScanTime()) ? "—" : detail.getReScanTime();
        viewHolder.rescanTimeView.setText(reScanTime); // 重新扫描发生时间

        // 设置点击事件
        viewHolder.detailButton.setOnClickListener(new RecordDetailClickListener(this, viewHolder));
    }

    // 内部ViewHolder类
    public static final class RecordDetailViewHolder extends RecyclerView.ViewHolder {
        // 控件定义
        public final TextView serialNumberView;    // 序号
        public final TextView missScanTimeView;    // 漏扫发生时间
        public final TextView rescanTimeView;      // 重新扫描发生时间
        public final TextView detailButton;        // 详情按钮

        public RecordDetailViewHolder(View itemView) {
            super(itemView);
            // 初始化控件
            serialNumberView = itemView.findViewById(R.id.tv_serial_number);
            missScanTimeView = itemView.findViewById(R.id.tv_time_of_miss_scan_occurrence);
            rescanTimeView = itemView.findViewById(R.id.tv_time_of_rescan_occurrence);
            detailButton = itemView.findViewById(R.id.tv_detail);
        }
    }
}

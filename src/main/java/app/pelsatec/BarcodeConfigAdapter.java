/*
 * RecyclerView adapter that shows each BarcodeConfiguration in a shared list as a row with four
 * inputs and save, change and delete buttons. onBindViewHolder fills the inputs from the item.
 * When the item's editing flag is set, it enables the inputs and shows save in place of change.
 * Each bind attaches fresh click listeners. The listeners validate or mark the item and report to
 * the ConfigActionListener, and the adapter never adds to or removes from the list itself.
 */
package app.pelsatec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.state.BarcodeConfiguration;

import com.minevo.pelsatec.R;

import java.util.List;

public final class BarcodeConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Kept by reference, so items the owner adds or removes show once the owner calls the matching
     * notify method.
     */
    public final List<BarcodeConfiguration> items;
    /**
     * All three click listeners call this without a null check, so it must be non-null.
     */
    public final ConfigActionListener listener;

    /**
     * onSaveButtonClick receives the item with its fields already updated. onChangeButtonClick
     * receives the position captured at bind time, and onDeleteButtonClick the holder position
     * read at click time.
     */
    public interface ConfigActionListener {
        void onSaveButtonClick(BarcodeConfiguration configuration);

        void onChangeButtonClick(int position);

        void onDeleteButtonClick(int position);
    }

    public BarcodeConfigAdapter(Context context, List<BarcodeConfiguration> items, ConfigActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_barcode_configuration, parent, false);
        return new BarcodeConfigViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BarcodeConfiguration item = items.get(position);
        BarcodeConfigViewHolder viewHolder = (BarcodeConfigViewHolder) holder;

        // 绑定数据到View
        viewHolder.barcodeLengthInput.setText(item.barcodeLength + "");
        viewHolder.prefixInput.setText(item.barcodePrefix);
        viewHolder.pluStartInput.setText(item.pluStartingPosition + "");
        viewHolder.pluEndInput.setText(item.pluStoppingPosition + "");

        // 设置控件状态
        BarcodeConfigViewHolder.setInputsEnabled(viewHolder, item.editing);
        BarcodeConfigViewHolder.setActionButtonState(viewHolder, item.editing);

        // 设置点击监听
        SaveButtonClickListener saveListener = new SaveButtonClickListener(this, viewHolder, item);
        viewHolder.saveButton.setOnClickListener(saveListener);
        ChangeButtonClickListener changeListener = new ChangeButtonClickListener(this, item, position);
        viewHolder.changeButton.setOnClickListener(changeListener);
        DeleteButtonClickListener deleteListener = new DeleteButtonClickListener(this, viewHolder);
        viewHolder.deleteButton.setOnClickListener(deleteListener);
    }

    // 内部ViewHolder类
    public static final class BarcodeConfigViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder and reused each time the holder is bound.
         */
        public final EditText barcodeLengthInput;
        public final EditText prefixInput;
        public final EditText pluStartInput;
        public final EditText pluEndInput;
        public final Button saveButton;
        public final Button changeButton;
        public final Button deleteButton;

        public BarcodeConfigViewHolder(View itemView) {
            super(itemView);
            barcodeLengthInput = itemView.findViewById(R.id.edt_barcode_length);
            prefixInput = itemView.findViewById(R.id.edt_barcode_prefix);
            pluStartInput = itemView.findViewById(R.id.edt_plu_start_position);
            pluEndInput = itemView.findViewById(R.id.edt_plu_end_position);
            saveButton = itemView.findViewById(R.id.btn_save_configuration);
            changeButton = itemView.findViewById(R.id.btn_change_configuration);
            deleteButton = itemView.findViewById(R.id.btn_delete_configuration);
        }

        /**
         * Focus and select-all are applied only when enabling, so a row entering edit mode starts
         * with its length text ready to overwrite. If several rows are editing, the last one bound
         * takes focus.
         */
        public static void setInputsEnabled(BarcodeConfigViewHolder holder, boolean enabled) {
            holder.barcodeLengthInput.setEnabled(enabled);
            holder.prefixInput.setEnabled(enabled);
            holder.pluStartInput.setEnabled(enabled);
            holder.pluEndInput.setEnabled(enabled);

            if (enabled) {
                holder.barcodeLengthInput.selectAll();
                holder.barcodeLengthInput.requestFocus();
            }
        }

        /**
         * INVISIBLE rather than GONE keeps the hidden button's space, so the row layout does not
         * shift between the two modes.
         */
        public static void setActionButtonState(BarcodeConfigViewHolder holder, boolean isEditing) {
            if (isEditing) {
                holder.saveButton.setVisibility(View.VISIBLE);
                holder.changeButton.setVisibility(View.INVISIBLE);
            } else {
                holder.saveButton.setVisibility(View.INVISIBLE);
                holder.changeButton.setVisibility(View.VISIBLE);
            }
        }
    }
}

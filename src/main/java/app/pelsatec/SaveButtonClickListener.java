/*
 * Validates a barcode configuration row's inputs in the order length, prefix, PLU start, PLU end.
 * It stops at the first bad one, selects its text and focuses it, then shows a toast. When every
 * check passes, it writes the values into the bound BarcodeConfiguration with the PLU start set to
 * the smaller value. It then clears editing and hands the item to the adapter's listener.
 */
package app.pelsatec;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.state.BarcodeConfiguration;
import toast.ToastUtil;

import com.minevo.pelsatec.R;

// 保存按钮点击监听器
public final class SaveButtonClickListener implements View.OnClickListener {
    public final BarcodeConfigAdapter adapter;
    public final BarcodeConfigAdapter.BarcodeConfigViewHolder holder;
    public final BarcodeConfiguration configuration;

    public SaveButtonClickListener(BarcodeConfigAdapter barcodeConfigAdapter, BarcodeConfigAdapter.BarcodeConfigViewHolder barcodeConfigViewHolder, BarcodeConfiguration barcodeConfiguration) {
        this.adapter = barcodeConfigAdapter;
        this.holder = barcodeConfigViewHolder;
        this.configuration = barcodeConfiguration;
    }

    @Override
    public final void onClick(View view) {
        int pluEnd;
        boolean valid;
        EditText invalidInput;
        BarcodeConfigAdapter barcodeConfigAdapter = this.adapter;
        barcodeConfigAdapter.getClass();
        BarcodeConfigAdapter.BarcodeConfigViewHolder barcodeConfigViewHolder = this.holder;
        // Input that gets focus when validation fails
        EditText focusInput = barcodeConfigViewHolder.barcodeLengthInput;
        EditText prefixInput = barcodeConfigViewHolder.prefixInput;
        EditText pluStartInput = barcodeConfigViewHolder.pluStartInput;
        EditText pluEndInput = barcodeConfigViewHolder.pluEndInput;
        // Length must be non-empty, at most two characters and positive, so digits 1 to 99 pass.
        // The length test comes before parseInt, so "100" is rejected without being parsed.
        if (TextUtils.isEmpty(focusInput.getText()) || focusInput.getText().toString().length() >= 3 || Integer.parseInt(focusInput.getText().toString()) <= 0) {
            focusInput.selectAll();
            focusInput.requestFocus();
            valid = false;
        } else {
            int barcodeLength = Integer.parseInt(focusInput.getText().toString());
            // Prefix must be digits only and shorter than the barcode length: with length 13, a
            // prefix of up to 12 digits passes.
            if (TextUtils.isEmpty(prefixInput.getText()) || prefixInput.getText().toString().length() >= Integer.parseInt(focusInput.getText().toString()) || !prefixInput.getText().toString().matches("\\d+")) {
                focusInput = prefixInput;
                focusInput.selectAll();
                focusInput.requestFocus();
                valid = false;
            } else {
                String prefix = prefixInput.getText().toString();
                // Only emptiness and width are checked here; the value range is tested in the next
                // step.
                if (TextUtils.isEmpty(pluStartInput.getText()) || pluStartInput.getText().length() >= 3) {
                    focusInput = pluStartInput;
                    focusInput.selectAll();
                    focusInput.requestFocus();
                    valid = false;
                } else {
                    int pluStart = Integer.parseInt(pluStartInput.getText().toString());
                    // Start must lie strictly after the prefix and before the length: with prefix
                    // "21" and length 13, start may be 3 to 12.
                    if (pluStart <= prefix.length() || pluStart >= barcodeLength) {
                        focusInput = pluStartInput;
                        focusInput.selectAll();
                        focusInput.requestFocus();
                        valid = false;
                    } else {
                        valid = true;
                        // End has the same bounds as start and must differ from it, though it may
                        // be smaller. Short-circuiting means pluEnd is assigned and parsed only
                        // after the emptiness and width checks pass.
                        if (TextUtils.isEmpty(pluEndInput.getText()) || pluEndInput.getText().length() >= 3 || (pluEnd = Integer.parseInt(pluEndInput.getText().toString())) <= prefix.length() || pluEnd >= barcodeLength || pluEnd == pluStart) {
                            invalidInput = pluEndInput;
                            valid = false;
                        } else {
                            valid = true;
                            invalidInput = pluEndInput;
                        }
                        if (!valid) {
                            focusInput = invalidInput;
                            focusInput.selectAll();
                            focusInput.requestFocus();
                        }
                    }
                }
            }
        }
        // A failed check writes nothing, so the configuration keeps its old values and stays in
        // editing mode.
        if (!valid) {
            ToastUtil.show(barcodeConfigAdapter.context.getString(R.string.please_check_input_valid));
            return;
        }
        int length = Integer.parseInt(barcodeConfigViewHolder.barcodeLengthInput.getText().toString());
        BarcodeConfiguration barcodeConfiguration = this.configuration;
        barcodeConfiguration.barcodeLength = length;
        barcodeConfiguration.barcodePrefix = prefixInput.getText().toString();
        int startPosition = Integer.parseInt(pluStartInput.getText().toString());
        int endPosition = Integer.parseInt(pluEndInput.getText().toString());
        // Start and end are stored in ascending order: start 8 and end 3 are saved as 3 and 8.
        barcodeConfiguration.pluStartingPosition = Math.min(startPosition, endPosition);
        barcodeConfiguration.pluStoppingPosition = Math.max(startPosition, endPosition);
        // editing is cleared before the callback, so the listener receives the saved state. The
        // row shows it once it is bound again.
        barcodeConfiguration.editing = false;
        barcodeConfigAdapter.listener.onSaveButtonClick(barcodeConfiguration);
    }
}

/*
 * Click handler for a row's change button: it sets editing on the configuration captured at bind
 * time and reports the bind-time position to the adapter's ConfigActionListener.
 */
package app.pelsatec;

import android.view.View;

import app.state.BarcodeConfiguration;

// 编辑按钮点击监听器
public final class ChangeButtonClickListener implements View.OnClickListener {
    public final BarcodeConfigAdapter adapter;
    public final BarcodeConfiguration configuration;
    public final int position;

    public ChangeButtonClickListener(BarcodeConfigAdapter barcodeConfigAdapter, BarcodeConfiguration barcodeConfiguration, int position) {
        this.adapter = barcodeConfigAdapter;
        this.configuration = barcodeConfiguration;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BarcodeConfigAdapter barcodeConfigAdapter = this.adapter;
        barcodeConfigAdapter.getClass();
        // Only the flag changes here; the inputs and buttons switch state when the row is bound
        // again.
        this.configuration.editing = true;
        barcodeConfigAdapter.listener.onChangeButtonClick(this.position);
    }
}

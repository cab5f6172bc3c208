/*
 * Text watcher on the missed-scan barcode field that empties the field and keeps focus there once
 * the input ends in a newline.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class MissScanInputWatcher implements TextWatcher {
    public final MissScanDialog owner;

    public MissScanInputWatcher(final MissScanDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        final String string = editable.toString();
        // Needs more than five characters including the newline: '12345' plus a newline is
        // cleared, '1234' plus a newline is kept. The empty text set here fails the test, so the
        // watcher does not loop.
        if (string.endsWith("\n") && string.length() > 5) {
            this.owner.barcodeInput.setText("");
            this.owner.barcodeInput.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

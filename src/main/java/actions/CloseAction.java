/*
 * Acts as the password dialog's callback for one ErrorScanDialog: on confirmation it reports the
 * deleted item through the dialog's itemDeleteCallback when one is set, then dismisses the dialog.
 */
package actions;

import android.text.TextUtils;

import app.callback.DialogCallback;
import app.dialog.ErrorScanDialog;
import logging.Logger;

/**
 * The error-scan dialog's close, run once the admin password was entered (kind 6): the POS app is
 * told to delete the item (its session id and PLU, or barcode without one), then the dialog closes.
 */
public final class CloseAction implements DialogCallback {
    public final ErrorScanDialog target;

    public CloseAction(int kind, ErrorScanDialog target) {
        this.target = target;
    }

    @Override
    public void onPasswordConfirmed() {
        if (target.itemDeleteCallback != null) {
            try {
                // A non-empty PLU is sent, otherwise scanBarcode; a callback that throws is only
                // logged, so dismissal still happens.
                target.itemDeleteCallback.onItemDeleted(target.productSessionId,
                        TextUtils.isEmpty(target.plu) ? target.scanBarcode : target.plu);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
        target.dismissIfShowing();
    }
}

/*
 * Keeps the dialog it was given. When the password callback fires, it reads the dialog's plu,
 * scanBarcode and selfLearn fields to store features, then dismisses the dialog.
 */
package tasks;

import android.text.TextUtils;

import app.callback.DialogCallback;
import app.dialog.ErrorScanDialog;
import app.store.FeatureVectorStore;

/**
 * The error-scan dialog's confirm, run once the admin password was entered (kind 6): the item is
 * right after all, so its image feature is learned under its PLU (or barcode without one), then the
 * dialog closes.
 */
public final class ConfirmAction implements DialogCallback {
    public final ErrorScanDialog target;

    public ConfirmAction(int kind, ErrorScanDialog target) {
        this.target = target;
    }

    @Override
    public void onPasswordConfirmed() {
        // A null or empty PLU falls back to the scanned barcode. If both are empty, or there are
        // no feature values, nothing is stored, but the dialog still closes below.
        String key = TextUtils.isEmpty(target.plu) ? target.scanBarcode : target.plu;
        if (!TextUtils.isEmpty(key) && target.selfLearn != null && target.selfLearn.length > 0) {
            FeatureVectorStore.saveFeatures(target.selfLearn, key);
        }
        target.dismissIfShowing();
    }
}

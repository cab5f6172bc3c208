/*
 * Runs when the password dialog confirms. It reads the session id and PLU from the activity's view
 * model at that moment, posts them on the default EventBus, and only then sends the task to the
 * background.
 */
package callbacks;

import com.minevo.pelsatec.ui.window.ErrorScanActivity;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

/**
 * The error-scan window's close, run once the admin password was entered: event 500 asks WmCore to
 * tell the POS app to delete the item (session id, PLU or barcode), then the window goes back.
 */
public final class ErrorScanDeleteCallback implements app.callback.DialogCallback {
    public final ErrorScanActivity activity;

    public ErrorScanDeleteCallback(ErrorScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordConfirmed() {
        EventBus.getDefault().post(new EventMessage<>(500, new String[]{activity.viewModel.sessionId, activity.viewModel.plu}));
        activity.moveTaskToBack(true);
    }
}

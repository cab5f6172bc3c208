/*
 * Builds the popup's content from tip_confirm_dialog in the constructor. initViews() must run
 * before bindListeners(), which relies on the cancel and confirm views it found. show() centers
 * the popup in the anchor view's window with no offset. A click closes the popup first and only
 * then informs the nested DialogCallback, not the app.callback one.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.minevo.pelsatec.R;

import app.dialog2.BasePopupWindow;

/**
 * The app's confirm popup: a title, a message and cancel/confirm buttons, shown over the anchor's
 * window. Either button closes it and then tells the callback, when one is set.
 */
public final class MessageDialog extends BasePopupWindow {

    public final View anchorView;
    /**
     * Public and mutable; when it is null, both buttons only close the popup.
     */
    public DialogCallback callback;
    public TextView titleView;
    public TextView messageView;
    public TextView cancelView;
    public TextView confirmView;

    public MessageDialog(Activity activity, View anchorView, DialogCallback callback) {
        super(LayoutInflater.from(activity).inflate(R.layout.tip_confirm_dialog, null));
        this.anchorView = anchorView;
        this.callback = callback;
    }

    @Override
    public void initViews() {
        titleView = getContentView().findViewById(R.id.tv_title);
        messageView = getContentView().findViewById(R.id.tv_msg);
        cancelView = getContentView().findViewById(R.id.tv_cancel);
        confirmView = getContentView().findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListeners() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    public void show() {
        showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * dismiss() runs for every click, so the callback always sees a popup that is already closed.
     * A click from a view other than the two buttons does nothing more.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (callback == null) {
            return;
        }
        if (v.getId() == R.id.tv_confirm) {
            callback.onConfirm();
        } else if (v.getId() == R.id.tv_cancel) {
            callback.onCancel();
        }
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }
}

/*
 * A numeric-keypad password prompt, shown as an overlay window, that runs a DialogCallback once
 * the right password is entered. The constructor builds and sizes the window and handles the
 * hardware Enter key, and onKeyBordEvent handles the on-screen keypad. show reloads the stored
 * password every time the dialog opens. Both paths compare the field with the stored password, or
 * with a built-in default when none is stored. A long press on the reset label, after the same
 * check, opens a second confirm dialog whose confirm button runs a MultiCallbackAdapter built
 * around this object.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.ohc.MultiCallbackAdapter;
import com.minevo.pelsatec.entitiy.KeyBordEvent;
import com.minevo.pelsatec.view.keyboard.AddCartNumberKeyboardView;

import app.callback.DialogCallback;
import app.callback.KeyboardListener;
import app.prefs.AppPrefs;
import toast.ToastUtil;
import app.view.ViewBindings;

public final class PasswordDialog implements KeyboardListener, View.OnLongClickListener {
    public final Context context;
    public final Dialog dialog;
    public final EditText passwordField;
    public final DialogCallback callback;
    /**
     * Empty until show reads the stored value; while it is empty, only the built-in default
     * matches.
     */
    public String password = "";
    /**
     * Holds a copy of the field only during a keypad confirm; clearInput empties it together with
     * the field.
     */
    public StringBuilder inputBuffer = new StringBuilder();

    public PasswordDialog(final Context context, final DialogCallback callback) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.tip_password_confirm_dialog, null);
        AddCartNumberKeyboardView keyboardView = layout.findViewById(R.id.lock_screen_keyboard_view_number);
        keyboardView.setOnKeyBordClickListener(this);
        passwordField = layout.findViewById(R.id.edt_pwd);
        passwordField.requestFocus();
        // Detaches the layout from any parent before setContentView adopts it.
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(layout);

        Window window = dialog.getWindow();
        // An overlay type lets the dialog appear above other windows. API 26 and later require
        // TYPE_APPLICATION_OVERLAY, and older releases use TYPE_SYSTEM_ALERT.
        window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        WindowManager.LayoutParams params = window.getAttributes();
        Configuration cfg = context.getResources().getConfiguration();
        // Screen size is measured once and cached in the static ViewBindings fields, which
        // onLongClick reuses.
        if (ViewBindings.screenWidth == 0 || ViewBindings.screenHeight == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            ViewBindings.screenWidth = metrics.widthPixels;
            ViewBindings.screenHeight = metrics.heightPixels;
        }
        // Orientation 1 is portrait and gets 70% of the screen width; any other orientation gets
        // 40%. A 1080-pixel width gives 756 or 432 pixels. A height of -2 wraps the content.
        params.width = (cfg.orientation == 1)
                ? ViewBindings.screenWidth * 7 / 10
                : ViewBindings.screenWidth * 2 / 5;
        params.height = -2;
        window.setGravity(Gravity.CENTER);
        // Keeps the window from interacting with the soft input method, so entry goes through the
        // on-screen keypad.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Neither back nor an outside touch closes the dialog; it closes only through key 13, a
        // correct password or a direct dismiss call.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        passwordField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(final View view1, final int keyCode, final KeyEvent keyEvent) {
                // Only the ACTION_DOWN of Enter is handled, so one press checks once, and the
                // event is consumed whether or not the password matches.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (passwordField.getText().toString().equals(password.equals("") ? "888888" : password)) {
                        // On this path the callback runs only if the dialog was showing, whereas
                        // the keypad confirm runs it in either case.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            callback.onPasswordConfirmed();
                        }
                    } else {
                        ToastUtil.show(context.getString(R.string.password_incorrect));
                        // A wrong password clears both the field and the buffer for a fresh try.
                        clearInput();
                    }
                    return true;
                }
                return false;
            }
        });
        // Assigned after the key listener is attached; the listener reads it only when a key
        // arrives, and by then the constructor has finished.
        this.callback = callback;
        TextView resetButton = layout.findViewById(R.id.tv_reset_pwd);
        resetButton.setOnLongClickListener(this);
    }

    public void clearInput() {
        inputBuffer.setLength(0);
        passwordField.setText("");
    }

    // Key values: 11 deletes the last character, 12 clears, 13 closes, 14 confirms.
    @Override
    public void onKeyBordEvent(final KeyBordEvent event) {
        // Delete does nothing on an empty field; otherwise it cuts one character from the end, so
        // '123' becomes '12'.
        if (event.getKeyValue().equals("11")) {
            final String text = passwordField.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                passwordField.getText().delete(text.length() - 1, text.length());
            }
        } else if (event.getKeyValue().equals("12")) {
            passwordField.setText("");
        } else if (event.getKeyValue().equals("13")) {
            // Closing here does not run the callback.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (event.getKeyValue().equals("14")) {
            // The buffer is refilled from the field so that the comparison sees exactly what is
            // displayed.
            this.inputBuffer.setLength(0);
            this.inputBuffer.append(passwordField.getText().toString());
            // Once a password is stored, the default no longer matches.
            if (!password.equals("")) {
                if (inputBuffer.toString().equals(password)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    callback.onPasswordConfirmed();
                    return;
                }
            } else if (inputBuffer.toString().equals("888888")) {
                // No stored password: the default one is accepted.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                callback.onPasswordConfirmed();
                return;
            }
            ToastUtil.show(context.getString(R.string.password_incorrect));
            clearInput();
        } else {
            // Input is capped at 50 characters, and further digits are dropped silently.
            if (passwordField.getText().toString().length() == 50) {
                return;
            }
            passwordField.append(event.getKeyValue());
        }
    }

    public void show() {
        // Opening resets the field and the buffer and reloads the password, so a password changed
        // elsewhere applies at the next opening. Calling show while the dialog is already showing
        // changes nothing.
        if (!dialog.isShowing()) {
            dialog.show();
            passwordField.setText("");
            this.inputBuffer.setLength(0);
            password = AppPrefs.getInstance().getString("pass_word");
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // A mismatch shows a toast and returns true, which consumes the long press without
        // clearing the field.
        if (view.getId() == R.id.tv_reset_pwd) {
            // The reset asks for the current password in the field first, as a confirm does.
            if (!passwordField.getText().toString().equals(password.equals("") ? "888888" : password)) {
                ToastUtil.show(context.getString(R.string.password_incorrect));
                return true;
            }
            Context ctx = this.context;
            String title = ctx.getString(R.string.tips);
            String message = ctx.getString(R.string.reset_pwd);
            String cancelText = ctx.getString(R.string.cancel);
            String confirmText = ctx.getString(R.string.confirm);
            // The tip dialog's confirm button runs this adapter, which is built from 7 and this
            // object.
            MultiCallbackAdapter resetAction = new MultiCallbackAdapter(7, this);
            View tipLayout = LayoutInflater.from(ctx).inflate(R.layout.tip_confirm_dialog, null);
            TextView titleView = tipLayout.findViewById(R.id.tv_title);
            TextView messageView = tipLayout.findViewById(R.id.tv_msg);
            TextView cancelButton = tipLayout.findViewById(R.id.tv_cancel);
            TextView confirmButton = tipLayout.findViewById(R.id.tv_confirm);
            // Each label is set only when its string is non-empty; otherwise the layout's own text
            // remains.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                messageView.setTextColor(ctx.getResources().getColor(R.color.black));
            }
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                confirmButton.setText(confirmText);
            }
            ViewGroup parent = (ViewGroup) tipLayout.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            // Built and sized like the password window, but it reads the application context's
            // configuration and an outside touch can close it.
            Dialog tipDialog = new Dialog(ctx, R.style.AlertDialogStyle);
            tipDialog.setContentView(tipLayout);
            Window window = tipDialog.getWindow();
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            WindowManager.LayoutParams params = window.getAttributes();
            Configuration cfg = MyApplication.appContext.getResources().getConfiguration();
            if (ViewBindings.screenWidth == 0 || ViewBindings.screenHeight == 0) {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) MyApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(metrics);
                ViewBindings.screenWidth = metrics.widthPixels;
                ViewBindings.screenHeight = metrics.heightPixels;
            }
            params.width = (cfg.orientation == 1)
                    ? ViewBindings.screenWidth * 7 / 10
                    : ViewBindings.screenWidth * 2 / 5;
            params.height = -2;
            window.setGravity(Gravity.CENTER);
            tipDialog.setCanceledOnTouchOutside(true);
            // Listeners are attached after show: cancel only closes the tip dialog, and confirm
            // closes it and then runs resetAction.
            tipDialog.show();
            cancelButton.setOnClickListener(new CloseDialogListener(tipDialog));
            confirmButton.setOnClickListener(new ConfirmDialogListener(tipDialog, resetAction));
        }
        // Returns false after opening the tip dialog, so the long click is not reported as
        // consumed.
        return false;
    }
}

/*
 * Popup that lets the user change or reset a password stored in AppPrefs under "pass_word". Reset
 * and confirm both first check the typed original password against the stored value, or against a
 * built-in default when the stored value is empty. Reset then asks for confirmation in a
 * MessageDialog and stores an empty string. Confirm needs all three fields filled and the two new
 * entries equal before it stores the new value.
 */
package app.dialog2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.minevo.pelsatec.R;

import app.prefs.AppPrefs;

import app.dialog.MessageDialog;

import strings.StringUtil;

import toast.ToastUtil;

public final class PwdChangeDialog extends BasePopupWindow {

    public final Activity activity;
    public final View anchorView;


    /**
     * The popup content is inflated from its layout with no parent; anchorView is kept only to
     * position the MessageDialog opened on reset.
     */
    public PwdChangeDialog(FragmentActivity activity, FrameLayout anchorView) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_layout_pwd_change_input, null));
        this.activity = activity;
        this.anchorView = anchorView;
    }

    public TextView resetPwdView;
    public EditText originalPwdEdit;
    public EditText newPwdEdit;
    public EditText confirmPwdEdit;

    public TextView cancelView;
    public TextView confirmView;

    /**
     * 设置初始数据
     */
    @Override
    public void initData() {

    }

    /**
     * 设置监听
     */
    @Override
    public void bindListeners() {
        // All three buttons go to this popup's onClick, which tells them apart by view id; these
        // calls need initViews to have run first or the fields are still null.
        resetPwdView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        originalPwdEdit = getContentView().findViewById(R.id.edt_original_pwd);
        newPwdEdit = getContentView().findViewById(R.id.edt_new_pwd);
        confirmPwdEdit = getContentView().findViewById(R.id.edt_confirm_pwd);
        resetPwdView = getContentView().findViewById(R.id.tv_reset_pwd);
        cancelView = getContentView().findViewById(R.id.tv_cancel);
        confirmView = getContentView().findViewById(R.id.tv_confirm);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_reset_pwd) {
            // Only who knows the current password (or the default, when none is stored) may reset it.
            String storedPwd = AppPrefs.getInstance().getString("pass_word");
            // Only the typed text is trimmed; when nothing is stored, the typed value must equal
            // the default password instead.
            if (!originalPwdEdit.getText().toString().trim().equals(storedPwd.equals("") ? "888888" : storedPwd)) {
                ToastUtil.show(activity.getString(R.string.original_pwd_incorrect));
                return;
            }
            MessageDialog messageWindow = new MessageDialog(activity, anchorView, new MessageDialog.DialogCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    String defaultPwd = "";
                    // Storing an empty string keeps the key, and both the reset and confirm checks
                    // then fall back to the default password again.
                    AppPrefs.getInstance().putString("pass_word", defaultPwd);
                    dismissIfShowing();
                    ToastUtil.show(activity.getString(R.string.reset_password_success));
                }
            });
            // The dialog's title and message views are filled after construction and before
            // show().
            messageWindow.titleView.setText(activity.getString(R.string.tips));
            messageWindow.messageView.setText(activity.getString(R.string.reset_pwd));
            messageWindow.show();
        } else if (v.getId() == R.id.tv_cancel) {
            dismissIfShowing();
        } else if (v.getId() == R.id.tv_confirm) {
            try {
                String originalVal = originalPwdEdit.getText().toString().trim();
                String newVal = newPwdEdit.getText().toString().trim();
                String confirmVal = confirmPwdEdit.getText().toString().trim();
                // A field holding only spaces counts as empty, because trimming happens first.
                if(StringUtil.isEmpty(originalVal) ||
                        StringUtil.isEmpty(newVal) ||
                        StringUtil.isEmpty(confirmVal)) {
                    ToastUtil.show(activity.getString(R.string.input_correct_pwd));
                } else {
                    String storageOriginalPwd = AppPrefs.getInstance().getString("pass_word");
                    System.out.println("缓存查询到改价密码==>***");
                    // The two branches differ only in what the original must match: the stored
                    // value, or the default when that is empty. A wrong original is reported
                    // before mismatched new entries.
                    if(!storageOriginalPwd.equals("")) {
                        if(!originalVal.equals(storageOriginalPwd)) {
                            ToastUtil.show(activity.getString(R.string.original_pwd_incorrect));
                        } else if(!newVal.equals(confirmVal)) {
                            ToastUtil.show(activity.getString(R.string.two_new_pwd_inconsistent));
                        } else {
                            // The popup closes only on success; each failed check leaves it open
                            // with a toast so the user can retry.
                            AppPrefs.getInstance().putString("pass_word", newVal);
                            dismissIfShowing();
                        }
                    } else {
                        // No password stored yet: the default one is expected
                        if(!originalVal.equals("888888")) {
                            ToastUtil.show(activity.getString(R.string.original_pwd_incorrect));
                        } else if(!newVal.equals(confirmVal)) {
                            ToastUtil.show(activity.getString(R.string.two_new_pwd_inconsistent));
                        } else {
                            AppPrefs.getInstance().putString("pass_word", newVal);
                            dismissIfShowing();
                        }
                    }
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Guarding on isShowing lets cancel, confirm and the reset callback call this even when the
     * popup is already closed.
     */
    public void dismissIfShowing() {
        if (isShowing()) dismiss();
    }

}

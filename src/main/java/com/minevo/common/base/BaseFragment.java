/*
 * Base fragment that, once its view exists, builds a confirmation MessageDialog and a
 * non-cancelable-by-outside-touch ProgressDialog for subclasses and makes Back finish and remove
 * the whole task; both dialogs are dismissed and dropped in onDestroyView. Subclasses supply
 * getParentView, which the confirmation dialog is built with, so it must already return a view
 * when onViewCreated runs. It also offers toast and keyboard-hiding helpers.
 */
package com.minevo.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.dialog.MessageDialog;
import core.CoreInitializer;
import toast.ToastUtil;

public abstract class BaseFragment extends Fragment {

    protected ProgressDialog mProgressDialog;
    protected MessageDialog mSecondConfirmPopupWindow;

    /**
     * 获取 Fragment 所在布局的父 View
     */
    public abstract View getParentView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null checks cover a view destroyed before onViewCreated built the dialogs; dismissing
        // first keeps a showing dialog from outliving the view.
        if (mSecondConfirmPopupWindow != null) {
            mSecondConfirmPopupWindow.dismiss();
            mSecondConfirmPopupWindow = null;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSecondConfirmPopupWindow();
        initProgressDialog();
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                requireActivity().finishAndRemoveTask();
            }
        };
        // Bound to the view lifecycle owner, the callback is removed when the view is destroyed,
        // so a recreated view registers just one.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), onBackPressedCallback);
    }

    /**
     * 显示 Toast
     */
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    /**
     * 在主线程中Toast
     */
    public void showToastOnMainThread(String message) {
        // runOnUiThread runs the toast at once when already on the main thread and posts it
        // otherwise.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }

    /**
     * 显示字符串资源，找不到资源时显示资源 id 本身
     */
    public void showToast(@StringRes int id) {
        // Uses the application context and fails fast if it is not set.
        Context context = CoreInitializer.context;
        if (context == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
        CharSequence text;
        try {
            text = context.getResources().getText(id);
        } catch (Resources.NotFoundException e) {
            // For a missing resource the number itself is shown, e.g. id 2131755 shows the text
            // "2131755".
            text = String.valueOf(id);
        }
        ToastUtil.show(text);
    }

    /**
     * 初始化二次确认弹窗
     */
    private void initSecondConfirmPopupWindow() {
        mSecondConfirmPopupWindow = new MessageDialog(requireActivity(), getParentView(), null);
    }

    /**
     * 初始化加载框
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(requireContext());
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭输入窗。
     */
    public void closeInputWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token closes the keyboard whichever view inside the window has focus.
        inputMethodManager.hideSoftInputFromWindow(requireActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}

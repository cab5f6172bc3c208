package com.minevo.common.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen of the app; subclasses supply the parent view that popups are shown against.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 获取 Activity 布局的父 View
     */
    public abstract View getParentView();

    /**
     * 关闭输入窗。
     */
    public void closeInputWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}

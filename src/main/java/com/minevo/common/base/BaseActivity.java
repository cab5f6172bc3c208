/*
 * Common screen base. Besides the abstract parent view, it hides the soft keyboard, reports the
 * current orientation as a ScreenMode, and looks up system bar heights by resource name.
 */
package com.minevo.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import app.mode.ScreenMode;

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
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // window holds focus.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Landscape when the screen is wider than high. */
    public ScreenMode getScreenMode() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ScreenMode.LANDSCAPE_MODE : ScreenMode.PORTRAIT_MODE;
    }

    /** The system status bar's height in pixels (the framework's status_bar_height), 0 when unknown. */
    public int getStatusBarHeight() {
        return systemDimension("status_bar_height");
    }

    /** The system navigation bar's height in pixels (the framework's navigation_bar_height), 0 when unknown. */
    public int getNavigationBarHeight() {
        return systemDimension("navigation_bar_height");
    }

    private int systemDimension(String name) {
        // Looks the dimension up by name in the android package. getIdentifier returns 0 when no
        // such resource exists, which leads to the 0 result instead of a lookup failure.
        int id = getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}

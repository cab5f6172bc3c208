/*
 * Hosts the main screen by inflating ActivityMainBinding as its view binding, keeping the soft
 * keyboard hidden, and handing itself to the WmCore instance during data setup.
 */
package com.minevo.pelsatec;

import android.os.Bundle;
import android.view.WindowManager;

import app.binding.ActivityMainBinding;

import com.minevo.common.base.mvc.BaseViewBindingActivity;
import com.minevo.pelsatec.core.WmCore;

import androidx.viewbinding.ViewBinding;

public class MainActivity extends BaseViewBindingActivity {

    @Override
    public final void initView() {

    }

    @Override
    public final ViewBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initData() {
        // The activity is passed to build before init is called.
        WmCore.getInstance().build(this);
        WmCore.getInstance().init();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied right after super.onCreate, so the keyboard stays hidden whenever this window
        // gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}

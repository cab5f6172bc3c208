package com.minevo.pelsatec;

import android.app.Application;

import androidx.activity.n_2;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;

import config.AppConfig;
import core.CoreInitializer;
import toast.ToastUtil;

/** Until MyApplication compiles: the part of its start that the code in the build needs. */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CoreInitializer.context = this;
        XLog.init(LogLevel.ALL);
        ToastUtil.init(this);
        n_2.b = this;
        AppConfig.instance = new AppConfig(this);
    }
}

package com.minevo.pelsatec;

import android.app.Application;

import androidx.activity.n_2;
import androidx.room.Room;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.minevo.data.database.db.AppDatabase;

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
        AppDatabase.instance = Room.databaseBuilder(this, AppDatabase.class, "WmAceLP.db")
                .addMigrations(AppDatabase.migration1To2, AppDatabase.migration2To3, AppDatabase.migration3To4, AppDatabase.migration4To5)
                .allowMainThreadQueries().build();
    }
}

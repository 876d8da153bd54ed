package com.ixmetia.otcapp.activity;

import android.app.Application;
import android.content.Context;

/**
 * The application. Holds the process-wide instance and the SDK's login state (isnoLoad):
 * 1 not logged in (or an ordinary user), 2 a personal user ("gr"), 3 a company user ("qy").
 */
public class MyApplication extends Application {

    private static MyApplication instances;
    private static Context context;
    private int isnoLoad = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        context = getApplicationContext();
    }

    public static MyApplication getInstances() {
        return instances;
    }

    public static Context getContext() {
        return context;
    }

    public int getIsnoLoad() {
        return isnoLoad;
    }

    public void setIsnoLoad(int isnoLoad) {
        this.isnoLoad = isnoLoad;
    }
}

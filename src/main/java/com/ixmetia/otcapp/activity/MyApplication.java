package com.ixmetia.otcapp.activity;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application. Holds the process-wide instance and the SDK's login state (isnoLoad):
 * 1 not logged in (or an ordinary user), 2 a personal user ("gr"), 3 a company user ("qy").
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; both static getters return null until the application has been created.
     */
    private static MyApplication instances;
    private static Context context;
    /**
     * Held in memory only, so every new process starts as not logged in (1).
     */
    private int isnoLoad = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        // The application context, so keeping it in a static field holds on to no screen.
        context = getApplicationContext();
        // The screens use ImageLoader.getInstance() directly for avatars and project pictures.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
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

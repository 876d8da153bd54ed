package com.evvirio.cbex;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities, used to close given screens or the whole app.
 */
public class AppManager {
    /**
     * Shared by every screen for the app's lifetime; it keeps a reference to each activity until
     * removeActivity or exitApp drops it.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈; an activity already on the stack is not added twice.
     */
    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从堆栈移除Activity (without finishing it)
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void killActivity(Class<?> cls) {
        // Iterates a copy because the loop removes from the stack, which would otherwise throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // Exact class match: instances of a subclass of cls stay open.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity并退出应用
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}

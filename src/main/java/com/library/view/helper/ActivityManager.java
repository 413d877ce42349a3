package com.library.view.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理
 * BaseConfigActivity adds every activity when it is created and removes it when it is destroyed;
 * the last one added is the current one.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized boolean exist(Class<?> activityClass) {
        for (Activity activity : activities) {
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every activity except keep.
     */
    public synchronized void finishOtherActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    /**
     * Sends the app to the background by showing the launcher, as the home key does.
     */
    public void toHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void AppExit() {
        synchronized (this) {
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
        }
        Process.killProcess(Process.myPid());
    }
}

// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import android.app.Activity;

import java.util.Stack;

/** The stack of the app's open activities. */
public class ActivityUtil {

    private static final ActivityUtil INSTANCE = new ActivityUtil();

    private final Stack<Activity> mActivities = new Stack<>();

    public static ActivityUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null) mActivities.push(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized int size() {
        return mActivities.size();
    }
}

/*
 * A process-wide singleton that collects the activities handed to addActivity.
 */
package msi.com.msi_login;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps a list of the activities that register themselves.
 */
public class MyApplication {

    private static MyApplication instance;
    private final List<Activity> activities = new LinkedList<Activity>();

    private MyApplication() {
    }

    /**
     * Synchronized, so two threads calling it first at the same time cannot each create their own
     * instance.
     */
    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Appends with no duplicate check, so an activity added twice appears twice.
        activities.add(activity);
    }
}

/*
 * Tracks activities in two lists on a shared static instance. addActivity puts non-finishing
 * activities in the running list, moveToPending shifts one into the pending list, and
 * removePendingActivity drops it on finish. recreateActivities recreates every non-finishing entry
 * in both lists. While instance is null, every method returns without touching anything.
 */
package lib3c.ui.activities;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

public class lib3c_activity_control {
    /**
     * Never assigned in this class; all list access goes through it.
     */
    public static lib3c_activity_control instance;
    /**
     * Filled by addActivity, which makes no duplicate check, so the same activity can appear
     * twice.
     */
    public final ArrayList runningActivities = new ArrayList<>();
    public final ArrayList pendingActivities = new ArrayList<>();

    /*
     * Recreate all pending and running activities
     */
    public static void recreateActivities() {
        if (instance == null) return;
        int i;

        Log.w("3c.ui", "Recreating " + instance.pendingActivities.size() + " unfinished activities and " + instance.runningActivities.size() + " running activity(ies)");
        // Pending activities are recreated first, then running ones; finishing entries are skipped
        // in both.
        int pendingCount = instance.pendingActivities.size();
        for (i = 0; i < pendingCount; i++) {
            Activity activity = (Activity) instance.pendingActivities.get(i);
            if (activity != null && !activity.isFinishing()) {
                Log.w("3c.ui", "Recreating " + activity);
                activity.recreate();
            }
        }
        int runningCount = instance.runningActivities.size();
        for (i = 0; i < runningCount; i++) {
            Activity activity = (Activity) instance.runningActivities.get(i);
            if (activity != null && !activity.isFinishing()) {
                Log.w("3c.ui", "Recreating " + activity);
                activity.recreate();
            }
        }
    }

    /*
     * Add an activity to the running list
     */
    public static void addActivity(Activity activity) {
        // The activity must be non-null, and a finishing one is rejected even before instance is
        // checked.
        if (activity.isFinishing()) {
            Log.v("3c.ui", "Not adding finishing activity " + activity.getClass().getSimpleName());
            return;
        }
        if (instance == null) return;
        instance.runningActivities.add(activity);
        Log.v("3c.ui", "Total activities (add):" + instance.runningActivities.size() + " / " + instance.pendingActivities.size());
    }

    /*
     * Mark an activity as pending for closing and move it out of running list
     */
    public static void moveToPending(Activity activity) {
        if (instance == null) return;
        // The contains check keeps each activity at most once in pending; ArrayList.remove(Object)
        // then drops only the first matching running entry.
        if (!instance.pendingActivities.contains(activity)) {
            instance.pendingActivities.add(activity);
        }
        instance.runningActivities.remove(activity);
        Log.v("3c.ui", "Total activities (remove):" + instance.runningActivities.size() + " / " + instance.pendingActivities.size());
    }

    /*
     * Remove a pending activity when finishing
     */
    public static void removePendingActivity(Activity activity) {
        if (instance == null) return;
        instance.pendingActivities.remove(activity);
        Log.v("3c.ui", "Pending activities (finish):" + instance.runningActivities.size() + " / " + instance.pendingActivities.size());
    }
}

/*
 * Decides whether the app is in the foreground from a weak reference to the most recently started
 * activity, which it updates on each activity start and stop. When the computed state flips, it
 * posts message 1 to a main-looper handler, which later notifies the registered listeners.
 * Entering the foreground is posted at once, and leaving it is delayed 30000 ms. A flip that
 * arrives while a notification is still pending cancels that notification instead of posting a new
 * one, so a quick stop-then-start never reaches listeners.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class ForegroundTracker {

    static final String TAG = ForegroundTracker.class.getSimpleName();

    /**
     * Weak, so the tracker never keeps an activity alive; an activity that has been collected
     * counts as not in foreground.
     */
    private Reference<Activity> activityRef;

    /**
     * A set, so adding the same listener twice still notifies it once; the order of notification
     * is not defined.
     */
    private Set<ForegroundListener> listeners = new HashSet<ForegroundListener>();

    ForegroundState foregroundState = ForegroundState.NOT_IN_FOREGROUND;

    /**
     * Bound to the main looper, so listener callbacks always run on the main thread.
     */
    private ForegroundHandler handler = new ForegroundHandler(this, Looper.getMainLooper());

    ForegroundTracker() {
    }

    public static ForegroundTracker getInstance() {
        return ForegroundTrackerHolder.instance;
    }

    /**
     * Runs on the main thread through ForegroundHandler, which delivers message 1.
     */
    void notifyListeners(ForegroundState stateJustChangedTo) {
        Log.i(TAG, "Notifying subscribers that app just entered state: " + stateJustChangedTo);
        for (ForegroundListener listener : listeners) {
            listener.onForegroundChanged(stateJustChangedTo);
        }
    }

    private void updateForegroundState() {
        ForegroundState originalState = foregroundState;

        boolean isAnyActivitiesInForeground = activityRef != null && activityRef.get() != null;
        foregroundState = isAnyActivitiesInForeground ? ForegroundState.IN_FOREGROUND : ForegroundState.NOT_IN_FOREGROUND;

        // Posts only on a real change, so a second start while already in foreground posts
        // nothing.
        if (foregroundState != originalState) {
            postStateChange();
        }
    }

    /**
     * Example: activity A stops, so the state becomes NOT_IN_FOREGROUND and a message is queued
     * with a 30000 ms delay. B starts within that time, so the state becomes IN_FOREGROUND, the
     * pending message is found and removed, and nothing new is sent. Listeners keep seeing
     * IN_FOREGROUND. Since each removal follows two flips, the state after a removal equals what
     * listeners were last told.
     */
    private void postStateChange() {
        if (handler.hasMessages(1)) {
            Log.v(TAG, "Validation Failed: Throwing out app foreground state change notification");
            handler.removeMessages(1);
        } else {
            if (foregroundState == ForegroundState.IN_FOREGROUND) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessageDelayed(1, 30000);
            }
        }
    }

    /**
     * The new activity replaces the previous one as the only one tracked, whichever activity that
     * was.
     */
    public void onActivityStarted(Activity activity) {
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<Activity>(activity);
        updateForegroundState();
    }

    public void addListener(ForegroundListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Clears the reference only if the stopped activity is the tracked one; stopping an older
     * activity after a newer one started leaves the state as it was.
     */
    public void onActivityStopped(Activity activity) {
        if ((activityRef != null) && (activity == activityRef.get())) {
            activityRef.clear();
            activityRef = null;
        }
        updateForegroundState();
    }
}

/*
 * Application base that can optionally create a CrashReporter and registers itself with the
 * ForegroundTracker singleton when it is created. It then hears every foreground change: entering
 * the foreground is logged together with the current launch mechanism, and leaving it resets that
 * mechanism to DIRECT. Subclasses decide whether crash reporting is on.
 */
package unnamed;

import android.app.Application;

public abstract class BaseApplication extends Application implements ForegroundListener {

    public static final String TAG = BaseApplication.class.getSimpleName();

    public CrashReporter crashReporter;

    /**
     * Starts as DIRECT and is put back to DIRECT each time the app leaves the foreground.
     */
    private LaunchMechanism launchMechanism = LaunchMechanism.DIRECT;

    public abstract boolean isCrashReportEnabled();

    @Override
    public void onCreate() {
        super.onCreate();
        // Consulted once, during onCreate; when it returns false, crashReporter stays null.
        if (isCrashReportEnabled()) {
            crashReporter = new CrashReporter(this);
        }
        ForegroundTracker.getInstance().addListener(this);
    }

    @Override
    public void onForegroundChanged(ForegroundState newState) {
        if (ForegroundState.IN_FOREGROUND == newState) {
            Logger.logInfo(TAG, "App Just Entered the Foreground with launch mechanism of: " + this.launchMechanism);
        } else {
            this.launchMechanism = LaunchMechanism.DIRECT;
        }
    }
}

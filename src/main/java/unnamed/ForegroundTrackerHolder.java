/*
 * Holds the single ForegroundTracker, which is created when this class is first initialized, on
 * the first getInstance call; JVM class initialization runs once even across threads.
 */
package unnamed;

class ForegroundTrackerHolder {
    public static final ForegroundTracker instance = new ForegroundTracker();
}

/*
 * Two-valued foreground state that ForegroundTracker computes and passes to listeners.
 */
package unnamed;

public enum ForegroundState {
    IN_FOREGROUND,
    NOT_IN_FOREGROUND;
}

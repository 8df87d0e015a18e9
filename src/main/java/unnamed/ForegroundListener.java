/*
 * A one-method callback that receives the ForegroundState passed as newState.
 */
package unnamed;

public interface ForegroundListener {
    void onForegroundChanged(ForegroundState newState);
}

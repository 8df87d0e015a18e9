/*
 * A one-method callback through which an update check's caller gets the result.
 */
package unnamed;

/**
 * Told whether an update check found a newer version.
 */
public interface UpdateListener {
    void onCheckFinished(boolean hasUpdate);
}

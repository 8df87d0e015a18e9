/*
 * Callbacks for StatusViewSwitcher's loading cycle: before and after the loading view shows, and
 * when content appears.
 */
package unnamed;

public interface StatusListener {
    void onBeforeLoading();

    void onLoading();

    void onContentShown();
}

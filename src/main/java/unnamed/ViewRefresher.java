/*
 * A single no-argument callback that asks its implementer to refresh.
 */
package unnamed;

public interface ViewRefresher {
    void refresh();
}

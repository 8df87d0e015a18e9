/*
 * Callbacks for a list's refresh and load-more requests.
 */
package unnamed;

public interface XListViewListener {

	public void onRefresh();

	public void onLoadMore();
}

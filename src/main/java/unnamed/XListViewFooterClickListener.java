/*
 * Click listener that asks the list view it holds to load more items through XListView's static
 * loadMore.
 */
package unnamed;

import android.view.View;

import com.mj.android.widget.XListView;

public class XListViewFooterClickListener implements View.OnClickListener {

	final XListView listView;

	public XListViewFooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		XListView.loadMore(listView);
	}
}

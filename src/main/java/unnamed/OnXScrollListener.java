package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * An AbsListView.OnScrollListener with an additional onScrollChanged callback.
 */
public interface OnXScrollListener extends AbsListView.OnScrollListener {
	/**
	 * Extra callback reporting the view whose scroll changed.
	 */
	public void onScrollChanged(View view);
}

/*
 * Routes tab and menu navigation for a BaseTabViewPagerActivity. Both a list item click and an
 * action-bar navigation selection move the activity's view pager to the chosen position. setTitles
 * sends one string per tab either to the tab badge items as lengths, or to the list adapter as
 * badge texts, or to both, and toggleMenu opens or closes the sliding menu.
 */
package unnamed;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mj.android.activity.BaseTabViewPagerActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class TabNavigationHandler implements ActionBar.OnNavigationListener, AdapterView.OnItemClickListener {

	private SlidingMenu slidingMenu;
	private BaseTabViewPagerActivity activity;
	
	private List<BadgeItem> tabItems;
	private BadgeItemTemplate tabAdapter;
	private StringListAdapter listAdapter;

	public TabNavigationHandler(BaseTabViewPagerActivity activity, SlidingMenu slidingMenu, List<BadgeItem> tabItems,
			BadgeItemTemplate tabAdapter, StringListAdapter listAdapter) {
		this.activity = activity;
		this.slidingMenu = slidingMenu;
		this.tabItems = tabItems;
		this.tabAdapter = tabAdapter;
		this.listAdapter = listAdapter;
	}

	/**
	 * Static entry point that forwards to the handler's applyTitles.
	 */
	public static void setTitles(TabNavigationHandler handler, String[] texts) {
		handler.applyTitles(texts);
	}
	
	/**
	 * Example: texts {"", "new"} sets badgeCount to 0 and 3, since each count is the string's
	 * length and null counts as 0. A tab list whose size differs from texts.length makes
	 * Validate.isTrue throw IllegalArgumentException before any count changes. Either adapter may
	 * be null, and a null one is skipped.
	 */
	private void applyTitles(String[] texts) {
		if (tabAdapter != null) {
			Validate.isTrue(tabItems.size() == texts.length);
			for (int i = 0; i < texts.length; i++) {
				tabItems.get(i).badgeCount = StringUtils.length(texts[i]);
			}
			tabAdapter.notifyDataSetChanged();
		}
		
		if (listAdapter != null) {
			listAdapter.setItems(texts);
		}
	}

	public void toggleMenu() {
		slidingMenu.toggle();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The list position is used directly as the pager page index, so list rows and pages must
		// be in the same order.
		activity.viewPager.setCurrentItem(position);
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		// Skips setCurrentItem when the pager is already on that page; returning true marks the
		// selection as handled.
		if (activity.viewPager.getCurrentItem() != position) {
			activity.viewPager.setCurrentItem(position);
		}
		return true;
	}
}

package unnamed;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mj.android.activity.BaseTabViewPagerActivity;

import java.util.List;

/**
 * Sends both action-bar list navigation and list clicks to the same view pager page.
 */
public class TabNavigationHandler implements ActionBar.OnNavigationListener, AdapterView.OnItemClickListener {

	private SlidingMenu slidingMenu;
	private BaseTabViewPagerActivity activity;
	
	private List<BadgeItem> tabItems;
	private BadgeItemTemplate tabAdapter;
	private StringListAdapter listAdapter;

	public static void setTitles(TabNavigationHandler handler, String[] texts) {
		handler.applyTitles(texts);
	}
	
	private void applyTitles(String[] texts) {
		if (tabAdapter != null) {
			// Needs exactly one text per tab. Tab i's badge count becomes the length of texts[i].
			Assertions.assertTrue(tabItems.size() == texts.length);
			for (int i = 0; i < texts.length; i++) {
				tabItems.get(i).badgeCount = TextLengthUtils.getTextLength(texts[i]);
			}
			tabAdapter.notifyDataSetChanged();
		}
		
		// Both adapters may exist, and each gets the same texts.
		if (listAdapter != null) {
			listAdapter.setItems(texts);
		}
	}

	public void toggleMenu() {
		slidingMenu.b();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		activity.viewPager.setCurrentItem(position);
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		// Choosing the page already shown does nothing.
		if (activity.viewPager.getCurrentItem() != position) {
			activity.viewPager.setCurrentItem(position);
		}
		return true;
	}
}

/*
 * Builds list widgets, a tab activity and two fragments on a HostActivity and checks their
 * bindings and switches. The events list records callbacks in order, so each test can assert both
 * which calls came and their sequence. The tests cover badge adapters, the XListView footer
 * loading more by click and by pull, and tab navigation that keeps the action-bar list, sliding
 * menu, pager and badges in step. They also cover the searchable list fragment's SearchView and
 * the content fragment switching between loading, content and empty views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.mj.android.R;
import com.mj.android.activity.BaseTabViewPagerActivity;
import com.mj.android.fragment.BaseContentFragment;
import com.mj.android.fragment.BaseListFragmentSearchable;
import com.mj.android.widget.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private Hosts.HostActivity activity;

    /**
     * JUnit makes a new instance per test, so this list starts empty each time.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // The activity is built first and then serves as the context for initApp.
        activity = Robolectric.buildActivity(Hosts.HostActivity.class).setup().get();
        Hosts.initApp(activity, null);
    }

    private static BadgeItem item(String title, int itemId, int iconResId, int badgeCount) {
        BadgeItem item = new BadgeItem();
        item.title = title;
        item.itemId = itemId;
        item.iconResId = iconResId;
        item.badgeCount = badgeCount;
        return item;
    }

    @Test
    public void adaptersBindTitlesIconsAndBadges() {
        // Item A has nonzero ids and a badge of 3; item B has all zeros, which must hide the icon,
        // the right drawable and the badge.
        BadgeItemTemplate adapter = new BadgeItemTemplate(activity, Arrays.asList(
                item("A", R.drawable.ic_launcher, R.drawable.ic_delete, 3), item("B", 0, 0, 0)));
        final List<BadgeView> bound = new ArrayList<BadgeView>();
        adapter.setOnItemBindListener(new OnItemBindListener() {
            @Override
            public void onItemBind(int pos, TextView title, ImageView leftIcon, TextView rightText, BadgeView rightBadge, BadgeItem item) {
                events.add(pos + ":" + title.getText());
                bound.add(rightBadge);
            }
        });
        LinearLayout parent = new LinearLayout(activity);
        View row = adapter.getView(0, null, parent);
        TextView right = (TextView) row.findViewById(R.id.adp_tpl_right);
        // The badge is reached through the right TextView's tag, not by id.
        BadgeView badge = (BadgeView) right.getTag();
        assertEquals(View.VISIBLE, row.findViewById(R.id.adp_tpl_img_left_icon).getVisibility());
        assertNotNull(right.getCompoundDrawables()[2]);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        // getView reuses the row it is given; binding B into it must undo everything A had set.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals(View.GONE, row.findViewById(R.id.adp_tpl_img_left_icon).getVisibility());
        assertNull(right.getCompoundDrawables()[2]);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("[0:A, 1:B]", events.toString());
        // The bind listener gets the same reused badge both times.
        assertEquals(Arrays.asList(badge, badge), bound);
        // Rebinding A into the row shows the icon again, so each bind sets visibility both ways.
        adapter.getView(0, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.adp_tpl_img_left_icon).getVisibility());

        StringListAdapter strings = new StringListAdapter(activity, Arrays.asList("甲", "乙"));
        // setItems gives each position its badge text: "5" shows a badge, while an empty string
        // hides it.
        strings.setItems(new String[]{"5", ""});
        // The drop-down view and the plain view both carry the badge.
        View first = strings.getDropDownView(0, null, parent);
        TextView text = (TextView) first.findViewById(android.R.id.text1);
        assertEquals("甲", text.getText().toString());
        assertEquals(View.VISIBLE, ((BadgeView) text.getTag()).getVisibility());
        assertEquals("5", ((BadgeView) text.getTag()).getText().toString());
        TextView second = (TextView) strings.getView(1, null, parent).findViewById(android.R.id.text1);
        assertEquals(View.GONE, ((BadgeView) second.getTag()).getVisibility());
    }

    @Test
    public void xListViewFooterLoadsMore() {
        XListView list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a")));
        list.setXListViewListener(new XListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                events.add("more");
            }
        });
        // The list adds its footer after the single item, so position 1 is the footer.
        XListViewFooter footer = (XListViewFooter) list.getAdapter().getView(1, null, list);
        View hint = footer.findViewById(R.id.xlistview_footer_hint_textview);
        View progress = footer.findViewById(R.id.xlistview_footer_progressbar);
        // Two clicks in a row give a single onLoadMore call.
        footer.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, hint.getVisibility());
        footer.performClick();
        assertEquals("[more]", events.toString());
        // stopLoadMore hides the progress bar and puts back the normal hint.
        list.stopLoadMore();
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(activity.getString(R.string.xlistview_footer_hint_normal), ((TextView) hint).getText().toString());

        // pulling the end of the list up: ready past the threshold, more on release
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        // A 200 px drag up, from 500 to 300, gives a footer margin of 111 and the ready hint.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 300, 0));
        assertEquals(111, footer.getBottomMargin());
        assertEquals(activity.getString(R.string.xlistview_footer_hint_ready), ((TextView) hint).getText().toString());
        // Releasing past the threshold calls onLoadMore, drops the margin to 0 and shows progress.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 300, 0));
        assertEquals("[more, more]", events.toString());
        assertEquals(0, footer.getBottomMargin());
        assertEquals(View.VISIBLE, progress.getVisibility());
        list.stopLoadMore();
        // A 50 px drag stays below the threshold: the hint stays normal, and the release calls
        // nothing.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 450, 0));
        assertEquals(activity.getString(R.string.xlistview_footer_hint_normal), ((TextView) hint).getText().toString());
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 450, 0));
        assertEquals("[more, more]", events.toString());
        assertEquals(0, footer.getBottomMargin());
        View content = footer.findViewById(R.id.xlistview_footer_content);
        // hide collapses the content to height 0, and show gives back WRAP_CONTENT.
        footer.hide();
        assertEquals(0, content.getLayoutParams().height);
        footer.show();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, content.getLayoutParams().height);
        footer.setBottomMargin(10);
        // A negative margin is ignored, so the earlier 10 stays.
        footer.setBottomMargin(-1);
        assertEquals(10, footer.getBottomMargin());
    }

    /**
     * Three plain TextView pages titled by position; handler() gives the test the activity's
     * tabNavigation.
     */
    public static class Tabs extends BaseTabViewPagerActivity {
        @Override
        public PagerAdapter createPagerAdapter() {
            return new PagerAdapter() {
                @Override
                public int getCount() {
                    return 3;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return "页" + position;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    TextView page = new TextView(container.getContext());
                    container.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };
        }

        TabNavigationHandler handler() {
            return tabNavigation;
        }
    }

    @Test
    public void tabsFollowTheActionBarAndTheMenu() throws Exception {
        ActivityController<Tabs> controller = Robolectric.buildActivity(Tabs.class).setup();
        Tabs tabs = controller.get();
        TabNavigationHandler handler = tabs.handler();
        // The base activity uses action-bar list navigation with one entry per page.
        assertEquals(ActionBar.NAVIGATION_MODE_LIST, tabs.getSupportActionBar().getNavigationMode());
        assertEquals(3, tabs.getSupportActionBar().getNavigationItemCount());
        tabs.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                events.add("page " + position);
            }
        });
        // Selecting the same entry twice leaves a single "page 2" in the events.
        handler.onNavigationItemSelected(2, 2);
        handler.onNavigationItemSelected(2, 2);
        assertEquals(2, tabs.viewPager.getCurrentItem());

        // The content view's first child holds the menu list at index 0 and the pager at index 1.
        ViewGroup sliding = (ViewGroup) ((ViewGroup) tabs.findViewById(android.R.id.content)).getChildAt(0);
        ListView menu = (ListView) sliding.getChildAt(0);
        assertSame(tabs.viewPager, sliding.getChildAt(1));
        // A menu click moves the pager to that page and hides the menu.
        menu.performItemClick(null, 1, 1);
        assertEquals("[page 2, page 1]", events.toString());
        assertEquals(View.GONE, menu.getVisibility());
        handler.toggleMenu();
        assertEquals(View.VISIBLE, menu.getVisibility());
        handler.toggleMenu();
        assertEquals(View.GONE, menu.getVisibility());

        // "3" gives the first menu item a badge count of 1 and "12" gives the third a count of 2,
        // while the navigation list's badge shows the text "12" itself.
        TabNavigationHandler.setTitles(handler, new String[]{"3", "", "12"});
        assertEquals(1, ((BadgeItem) menu.getAdapter().getItem(0)).badgeCount);
        assertEquals(2, ((BadgeItem) menu.getAdapter().getItem(2)).badgeCount);
        StringListAdapter navigation = (StringListAdapter) Hosts.get(handler, "listAdapter");
        TextView text = (TextView) navigation.getView(2, null, menu).findViewById(android.R.id.text1);
        assertEquals("12", ((BadgeView) text.getTag()).getText().toString());
        // One text per tab is required: a single text for three tabs throws
        // IllegalArgumentException.
        try {
            TabNavigationHandler.setTitles(handler, new String[]{"1"});
            fail();
        } catch (IllegalArgumentException expected) {
            // one text per tab
        }

        // a swipe selects the page's title; a recreated activity shows the page it showed
        tabs.viewPager.setCurrentItem(2);
        // Moving the pager selects the matching action-bar entry.
        assertEquals(2, tabs.getSupportActionBar().getSelectedNavigationIndex());
        // After recreate and one idle, the new activity shows page 2 and selects it in the action
        // bar.
        tabs = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.viewPager.getCurrentItem());
        assertEquals(2, tabs.getSupportActionBar().getSelectedNavigationIndex());
    }

    /**
     * Records the query callbacks; onClose returns false, so the SearchView goes on with its own
     * clearing and collapse.
     */
    public static class Search extends BaseListFragmentSearchable<String, ArrayAdapterBase<String>> {
        final List<String> events = new ArrayList<String>();

        @Override
        public String getBaseUrl() {
            return "http://127.0.0.1/list";
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_divider;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            events.add("submit " + query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            events.add("change " + newText);
            return true;
        }

        @Override
        public boolean onClose() {
            events.add("close");
            return false;
        }

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            return true;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
        }
    }

    @Test
    public void searchableListAddsASearchView() {
        Search fragment = new Search();
        // commitNow attaches the fragment at once; the idle then runs work it posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        SearchView searchView = fragment.getSearchView();
        // The view starts iconified, with its query hint and the search action on the keyboard.
        assertTrue(searchView.isIconified());
        assertEquals("查找", searchView.getQueryHint().toString());
        assertEquals(EditorInfo.IME_ACTION_SEARCH, searchView.getImeOptions());

        searchView.setIconified(false);
        // Submitting fires a text change and then a submit; clearing the query fires a change with
        // empty text, and iconifying fires close.
        searchView.setQuery("abc", true);
        searchView.setQuery("", false);
        searchView.setIconified(true);
        assertEquals("[change abc, submit abc, change , close]", fragment.events.toString());
    }

    public static class Content extends BaseContentFragment {
        final List<String> events = new ArrayList<String>();

        @Override
        public int getLayoutId() {
            return R.layout.item_divider;
        }

        @Override
        public void onBeforeLoading() {
            events.add("before");
        }

        @Override
        public void onLoading() {
            events.add("loading");
        }

        @Override
        public void onContentShown() {
            events.add("shown");
        }
    }

    @Test
    public void contentFragmentSwitchesBetweenLoadingContentAndEmpty() throws Exception {
        Content fragment = new Content();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewAnimator animator = (ViewAnimator) fragment.getView();
        // Child 0 is the content, 1 the loading view and 2 the empty view, as the indexes below
        // show.
        assertEquals(3, animator.getChildCount());

        // A second refresh while loading gives no new before/loading pair.
        shadowOf(activity).clickMenuItem(R.id.menu_action_refresh);
        shadowOf(activity).clickMenuItem(R.id.menu_action_refresh);
        assertEquals("[before, loading]", fragment.events.toString());
        assertEquals(1, animator.getDisplayedChild());
        StatusViewSwitcher switcher = (StatusViewSwitcher) Hosts.get(fragment, "refresher");
        // EMPTY shows child 2 and SUCCESS child 0; both call onContentShown, hence two "shown".
        switcher.setStatus(ViewStatus.EMPTY);
        assertEquals(2, animator.getDisplayedChild());
        switcher.setStatus(ViewStatus.SUCCESS);
        assertEquals(0, animator.getDisplayedChild());
        assertEquals("[before, loading, shown, shown]", fragment.events.toString());

        Uri uri = Uri.parse("content://com.mj.android.test/items");
        // The observer is bound to the fragment's switcher, and a change on the URI adds one more
        // callback once the looper idles.
        activity.getContentResolver().registerContentObserver(uri, false, new ContentChangeObserver(switcher));
        activity.getContentResolver().notifyChange(uri, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, fragment.events.size());
    }
}

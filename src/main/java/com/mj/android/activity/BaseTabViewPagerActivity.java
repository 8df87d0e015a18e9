/*
 * Builds tab navigation from the single PagerAdapter that a subclass supplies. The page titles
 * fill two parallel lists: BadgeItems for the sliding menu and plain strings for the action bar's
 * drop-down. Picks in either list go to one TabNavigationHandler, which is kept in tabNavigation
 * for subclasses. Swipes flow back the other way, selecting the matching drop-down entry.
 */
package com.mj.android.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mj.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadgeItem;
import unnamed.BadgeItemTemplate;
import unnamed.StringListAdapter;
import unnamed.TabNavigationHandler;

/**
 * Keeps its pages in a ViewPager. The page titles go to the action bar's list navigation and to
 * the sliding menu's list; one TabNavigationHandler answers both.
 */
public abstract class BaseTabViewPagerActivity extends BaseActivity {

    public ViewPager viewPager;

    protected TabNavigationHandler tabNavigation;

    public abstract PagerAdapter createPagerAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_view_pager;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState, ActionBar actionBar) {
        super.setupViews(savedInstanceState, actionBar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        PagerAdapter pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        List<String> titles = new ArrayList<String>();
        List<BadgeItem> tabItems = new ArrayList<BadgeItem>();
        // Both lists are filled in page order, so index i in each is page i. A page whose title is
        // null gets the text "null" from String.valueOf.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            BadgeItem item = new BadgeItem();
            item.title = String.valueOf(pagerAdapter.getPageTitle(i));
            titles.add(item.title);
            tabItems.add(item);
        }
        BadgeItemTemplate tabAdapter = new BadgeItemTemplate(this, tabItems);
        StringListAdapter listAdapter = new StringListAdapter(this, titles);

        ListView menuList = new ListView(this);
        menuList.setAdapter(tabAdapter);
        SlidingMenu slidingMenu = new SlidingMenu(this);
        slidingMenu.setMenu(menuList);
        // SLIDING_CONTENT attaches the menu so that it slides the content area below the action
        // bar.
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

        tabNavigation = new TabNavigationHandler(this, slidingMenu, tabItems, tabAdapter, listAdapter);
        menuList.setOnItemClickListener(tabNavigation);
        // List mode is what makes the action bar show listAdapter's titles. actionBar is
        // dereferenced here without a check, so the activity's theme must give it a bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(listAdapter, tabNavigation);
        // A swipe, or the page a recreated activity restores, selects that page's title.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });
    }
}

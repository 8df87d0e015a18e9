/*
 * Stand-in for the SlidingMenu library, which no package registry serves: a menu view beside the
 * activity's content that toggle() shows and hides. Only the members this library calls.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Places a menu beside the activity's content and shows or hides it by visibility, where the
 * SlidingMenu library slides it; slideStyle is ignored.
 */
public class SlidingMenu extends LinearLayout {

    public static final int SLIDING_CONTENT = 1;

    private View menu;

    public SlidingMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * The menu starts closed, on the left of the content.
     */
    public void setMenu(View menu) {
        this.menu = menu;
        menu.setVisibility(GONE);
        addView(menu, 0, new LayoutParams(getResources().getDisplayMetrics().widthPixels * 2 / 3, LayoutParams.MATCH_PARENT));
    }

    /**
     * Moves the activity's content view into this layout, beside the menu.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentFrame = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentFrame.getChildAt(0);
        contentFrame.removeView(content);
        addView(content, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        contentFrame.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void toggle() {
        menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}

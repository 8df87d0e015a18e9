/*
 * Adds loading by pull and by tap to a ListView. Moves at the end of the list stretch the footer's
 * bottom margin, and a release past the threshold or a footer click calls loadMore. The loading
 * flag then blocks further loads and pulls until stopLoadMore clears it. Every touch still reaches
 * ListView, so normal scrolling carries on.
 */
package com.mj.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.XListViewFooter;
import unnamed.XListViewFooterClickListener;
import unnamed.XListViewListener;

/**
 * A ListView that ends in an XListViewFooter; a click on the footer, or pulling the end of the
 * list up past PULL_LOAD_MORE_DELTA, loads more until stopLoadMore().
 */
public class XListView extends ListView {

    /**
     * How far in px the footer's bottom margin must be pulled up to load more on release.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    /**
     * The footer's margin follows the finger at this fraction of its move.
     */
    private static final float OFFSET_RATIO = 1.8f;

    private XListViewFooter footerView;

    private XListViewListener listener;

    /**
     * True from loadMore until stopLoadMore. While it is set, pulls leave the footer alone and
     * loadMore does nothing.
     */
    private boolean loading = false;

    /**
     * Raw y of the last touch, used to turn each move into a delta.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new XListViewFooter(context);
        footerView.setOnClickListener(new XListViewFooterClickListener(this));
        // The footer is added in the constructor, before any adapter can be set, which older
        // ListViews require.
        addFooterView(footerView);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the footer's loading state and asks the listener for more, unless it is loading already.
     */
    public static void loadMore(XListView listView) {
        if (listView.loading) {
            return;
        }
        listView.loading = true;
        listView.footerView.setState(2);
        // loading is set even without a listener, so the footer stays in its loading state until
        // stopLoadMore.
        if (listView.listener != null) {
            listView.listener.onLoadMore();
        }
    }

    /**
     * Called once the page's answer has arrived or failed: the footer shows its normal hint again.
     */
    public void stopLoadMore() {
        loading = false;
        footerView.setState(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getCount includes the footer, so this is true only while the footer row is the last
        // visible one.
        boolean atEnd = getLastVisiblePosition() == getCount() - 1;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only a pull upward (deltaY < 0) starts the stretch. Once the margin is positive,
                // moves down shrink it again, floored at 0.
                if (atEnd && !loading && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // Example: a 90 px upward move adds 90 / 1.8 = 50, which is not yet past 50,
                    // so the state stays 0. A further 9 px adds 5, giving 55 and state 1.
                    int margin = Math.max(0, footerView.getBottomMargin() + (int) (-deltaY / OFFSET_RATIO));
                    footerView.setBottomMargin(margin);
                    footerView.setState(margin > PULL_LOAD_MORE_DELTA ? 1 : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (atEnd && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                    loadMore(this);
                }
                // falls through: either way the margin goes back to 0
            case MotionEvent.ACTION_CANCEL:
                if (!loading) {
                    footerView.setState(0);
                }
                footerView.setBottomMargin(0);
                break;
        }
        // ListView gets every event too, so the list keeps scrolling alongside the pull.
        return super.onTouchEvent(ev);
    }
}

package com.mj.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.XListViewFooter;
import unnamed.XListViewFooterClickListener;
import unnamed.XListViewListener;

/**
 * A ListView that ends in an XListViewFooter; a click on the footer loads more.
 */
public class XListView extends ListView {

    private XListViewFooter footerView;

    private XListViewListener listener;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new XListViewFooter(context);
        footerView.setOnClickListener(new XListViewFooterClickListener(this));
        addFooterView(footerView);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the footer's loading state and asks the listener for more.
     */
    public static void loadMore(XListView listView) {
        listView.footerView.setState(2);
        if (listView.listener != null) {
            listView.listener.onLoadMore();
        }
    }
}

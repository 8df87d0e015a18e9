/*
 * Wraps a subclass's layout in a ViewAnimator with a loading indicator and an empty-data label,
 * and hands the animator to a StatusViewSwitcher with this fragment as its listener. Subclasses
 * report load progress through setStatus. The options menu adds a refresh item that switches the
 * status back to START.
 */
package com.mj.android.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.mj.android.R;

import unnamed.StatusListener;
import unnamed.StatusViewSwitcher;
import unnamed.ViewStatus;

public abstract class BaseContentFragment extends BaseFragment implements StatusListener {

    private StatusViewSwitcher refresher;

    /**
     * The fragment's content, a loading view and an empty view, in the order of the ViewStatus
     * codes.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        ViewAnimator animator = new ViewAnimator(getActivity());
        animator.addView(super.createView(inflater, container));
        animator.addView(inflater.inflate(R.layout.progress_loading_indicator, animator, false));
        TextView emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无数据");
        animator.addView(emptyView);
        // refresher exists only after createView has run, so setStatus and the refresh menu action
        // need the view to be built first.
        refresher = new StatusViewSwitcher(animator, this);
        return animator;
    }

    /**
     * A subclass reports START, SUCCESS or EMPTY here.
     */
    protected void setStatus(ViewStatus status) {
        refresher.setStatus(status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called and the refresh item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int itemId = item.getItemId();
        if (itemId == R.id.menu_action_refresh) {
            // Refresh is handled here and consumed; any other item falls through to the
            // superclass.
            refresher.setStatus(ViewStatus.START);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}

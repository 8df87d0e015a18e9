package com.mj.android.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import unnamed.IdRes;
import unnamed.MenuRes;
import unnamed.StatusListener;
import unnamed.StatusViewSwitcher;
import unnamed.ViewStatus;

/**
 * Adds a refresh action to the options menu. Choosing it sets the status switcher to START.
 */
public abstract class BaseContentFragment extends BaseFragment implements StatusListener {

    private StatusViewSwitcher refresher;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuRes.refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int itemId = item.getItemId();
        if (itemId == IdRes.menu_action_refresh) {
            refresher.setStatus(ViewStatus.START);
            handled = true;
        } else {
            // Other items go to the superclass, so its handling is kept.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}

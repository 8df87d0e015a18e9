/*
 * Adds a search action to the list fragment's options menu. onCreate enables the menu.
 * onCreateOptionsMenu inflates the search menu, registers this fragment for the item's expand and
 * collapse events, and takes the item's SearchView. configureSearchView then wires that view to
 * this fragment's query and close callbacks.
 */
package com.mj.android.fragment;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import com.mj.android.R;

import unnamed.ArrayAdapterBase;
import unnamed.SearchMenuListener;
import unnamed.SearchQueryListener;

public abstract class BaseListFragmentSearchable<TModel, TAdapter extends ArrayAdapterBase<TModel>>
        extends BaseListFragment<TModel, TAdapter>
        implements SearchView.OnCloseListener, SearchMenuListener, SearchQueryListener {

    protected String query = null;

    protected MenuItem searchMenuItem;

    protected SearchView searchView;

    public void configureSearchView(SearchView searchView) {
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("查找");
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    protected void setupSearchMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
        searchMenuItem = menu.findItem(R.id.v2_menu_action_search);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, this);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // The view to configure comes from getSearchView, so a subclass overriding it decides
        // which SearchView is set up; the default needs searchView assigned first.
        configureSearchView(getSearchView());
    }

    public SearchView getSearchView() {
        return searchView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseListFragment does not enable the options menu, so the search item depends on this
        // call.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setupSearchMenu(menu, inflater);
    }

}

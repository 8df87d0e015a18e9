/*
 * Paged list fragment driven by HTTP requests. loadPage records the page number and builds a
 * request from the base and request URLs, with this fragment's tag and itself as listener. It then
 * lets onConfigureRequest adjust the request and executes it. The loaded items and the page number
 * survive recreation, saved as a JSON string and an int.
 */
package com.mj.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import unnamed.ArrayAdapterBase;
import unnamed.ListFragmentRefresher;
import unnamed.ListFragmentTypeToken;
import unnamed.RequestBuilder;
import unnamed.XListViewListener;

public abstract class BaseListFragment<TModel, TAdapter extends ArrayAdapterBase<TModel>>
        extends BaseFragment
        implements AdapterView.OnItemClickListener, XListViewListener {

    public abstract String getBaseUrl();

    protected int pageNum = 0;

    protected List<TModel> items = new ArrayList<TModel>(0);

    private boolean visibleHinted = false;

    protected TModel currentItem = null;

    public String getRequestUrl() {
        return getBaseUrl();
    }

    public void onConfigureRequest(RequestBuilder request) {

    }

    public RequestBuilder createRequest() {
        return new RequestBuilder(getActivity())
                .setUrl(getBaseUrl(), getRequestUrl(), null)
                .setTag(getTag())
                .setListener(this);
    }

    public void loadPage(int page) {
        // Set before the request is built so getRequestUrl and onConfigureRequest can read it
        // through getCurrentPage; loadPage(3) makes both see 3.
        pageNum = page;
        RequestBuilder request = createRequest();
        onConfigureRequest(request);
        request.build().execute();
    }

    public int getCurrentPage() {
        return pageNum;
    }

// Fragment lifecycle ========================================================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pageNum = savedInstanceState.getInt("loadedPageNum");
            // Gson needs the full generic type of List<TModel> to rebuild the items, and the token
            // derived from this fragment supplies it.
            items = new Gson().fromJson(savedInstanceState.getString("items"),
                    new ListFragmentTypeToken(this).getType());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("loadedPageNum", pageNum);
        outState.putString("items", new Gson().toJson(items));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHinted = true;
        // CollectionUtils.isEmpty is also true for null, so the delayed refresher is posted only
        // when the fragment is visible and items already hold data.
        if (isVisibleToUser && !CollectionUtils.isEmpty(items)) {
            new Handler().postDelayed(new ListFragmentRefresher(this), 500);
        }
    }

}

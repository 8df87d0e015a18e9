/*
 * Base for the app's fragments, tying shared setup to the lifecycle. onAttach loads the session
 * store and user info from the activity. onCreate registers on the default EventBus and onDestroy
 * unregisters. onCreateView builds the root view once through createView and the initViews hook.
 * onActivityCreated passes the support action bar to setupActionBar when the host is an
 * ActionBarActivity. The HTTP, click and action-bar hooks do nothing here, so subclasses override
 * only what they need.
 */
package com.mj.android.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import unnamed.HttpCallback;
import unnamed.Logger;
import unnamed.ReflectiveBean;
import unnamed.SessionStore;
import unnamed.UserInfo;
import unnamed.ViewUtils;

public abstract class BaseFragment extends Fragment implements HttpCallback, View.OnClickListener {

    protected View rootView;

    protected SessionStore sessionStore;

    public UserInfo userInfo;

    /**
     * Looks up a view by id in the fragment's view, or in rootView before onCreateView has
     * returned, while getView() is still null; this is what lets initViews use findView. The
     * result is cast unchecked to whatever type the caller assigns it to.
     */
    public final <T extends View> T findView(int id) {
        return getView() != null
                ? (T) getView().findViewById(id)
                : (T) rootView.findViewById(id);
    }

    // abstract methods to be implemented -----------------------------------------------------------------------------------------

    public abstract int getLayoutId();

    // hook methods that can be overridden ----------------------------------------------------------------------------------------

    protected void initViews() {

    }

    public int getBackgroundColor() {
        return Color.parseColor("#e8e8e8");
    }

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        view.setBackgroundColor(getBackgroundColor());
        return view;
    }

// HttpCallback callback methods for http requests -----------------------------------------------------------------------------------------//

    @Override
    public void onFailure(String url, Exception error, String tag) {

    }

    @Override
    public void onSuccess(String url, String response, Gson gson, String tag) {

    }

// Fragment life cycle methods =======================================================================================================================

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ActionBarActivity) {
            setupActionBar(((ActionBarActivity) getActivity()).getSupportActionBar());
        }
    }

    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The session store and user info are built again on every attach, using the new
        // activity.
        sessionStore = new SessionStore(activity);
        // userInfo keeps what getUserInfo returned at the last attach; later changes to the
        // session are not read again here.
        userInfo = sessionStore.getUserInfo();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so createView and initViews run only on the first call
        // for this instance; later calls return the same view.
        if (rootView == null) {
            rootView = createView(inflater, container);
            initViews();
        }
        /*
         * Prevent the rootView from being added to parent View
         * twice.
         */
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Unregister the Fragment from receiving notifications.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Default implementation of receiving an event.
     */
    public void onEvent(ReflectiveBean message) {
        // Called for each ReflectiveBean posted to the default bus between onCreate and onDestroy;
        // it logs the bean's fields, read through reflection.
        Logger.logInfo(getActivity(), ReflectionToStringBuilder.toString(message, ToStringStyle.DEFAULT_STYLE));
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewUtils.prepare(getActivity(), getView());
    }

}

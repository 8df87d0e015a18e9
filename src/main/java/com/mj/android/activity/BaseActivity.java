/*
 * Each creation inflates the subclass's layout first and only then calls setupViews with the saved
 * state and the support action bar, so overrides can look up views at once.
 */
package com.mj.android.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import unnamed.ForegroundTracker;

/**
 * Sets getLayoutId() as its content, then lets subclasses set up their views. Its starts and
 * stops tell the ForegroundTracker whether the app is in the foreground.
 */
public abstract class BaseActivity extends ActionBarActivity {

    public abstract int getLayoutId();

    protected void setupViews(Bundle savedInstanceState, ActionBar actionBar) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before setupViews so that findViewById works there. setupViews
        // receives a null bar if the theme provides none.
        setContentView(getLayoutId());
        setupViews(savedInstanceState, getSupportActionBar());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The tracker is told after super, once the activity has started. onStop likewise reports
        // after the platform's stop has run.
        ForegroundTracker.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ForegroundTracker.getInstance().onActivityStopped(this);
    }
}

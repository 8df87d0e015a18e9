/*
 * Keeps view state in the fragment's arguments Bundle so it outlives the view. When the view is
 * destroyed or instance state is saved, onSaveState fills a fresh Bundle that is stored under a
 * fixed key. onActivityCreated reads it back and calls onRestoreState, or onFirstCreate when
 * nothing is stored. getArguments() must be non-null, so the fragment needs arguments set before
 * these callbacks run.
 */
package com.mj.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class StatedFragment extends Fragment {

    Bundle savedState;

    // internal -----------------------------------------------------------------------------

    private void saveViewState() {
        // With no view, as when instance state is saved after onDestroyView, the state captured
        // earlier is kept and stored again rather than an empty one.
        if (getView() != null) {
            savedState = createSavedState();
        }
        if (savedState != null) {
            getArguments().putBundle("internalSavedViewState8954201239547", savedState);
        }
    }

    private boolean restoreViewState() {
        savedState = getArguments().getBundle("internalSavedViewState8954201239547");
        if (savedState != null) {
            applyRestoredState();
            return true;
        } else {
            return false;
        }
    }

    private void applyRestoredState() {
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }

    private Bundle createSavedState() {
        Bundle savedState = new Bundle();
        onSaveState(savedState);
        return savedState;
    }

    // overrides -----------------------------------------------------------------------------

    protected void onFirstCreate() {

    }

    /**
     * 从 savedState 中恢复状态状态
     */
    protected void onRestoreState(Bundle state) {

    }

    protected void onSaveState(Bundle bundle) {

    }

    // fragment callbacks -----------------------------------------------------------------------------

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!restoreViewState()) {
            onFirstCreate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveViewState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveViewState();
    }
}

/*
 * Gives each dialog fragment a show call tagged with its class's simple name, so findFragmentByTag
 * can fetch it by that name.
 */
package com.mj.android.util.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A support DialogFragment shown under its class name as the tag.
 */
public class BaseDialogFragment extends DialogFragment {

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}

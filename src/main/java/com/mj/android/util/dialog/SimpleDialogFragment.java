/*
 * Builds an AlertDialog from a Serializable DialogConfig kept in the fragment's arguments and
 * routes every button through this fragment's onClick to the config's callback. Instances must
 * come from newInstance, because onCreateDialog reads the config only from the arguments.
 */
package com.mj.android.util.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import org.apache.commons.lang3.StringUtils;

import unnamed.DialogButton;
import unnamed.DialogConfig;
import unnamed.SimpleDialogCallback;

/**
 * A dialog with the config's title, message and view. ALERT has one button, CONFIRM two and
 * MULTIBUTTON three; each button calls the config's callback.
 */
public class SimpleDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {

    /**
     * Set only in onCreateDialog. onClick relies on it, which works because clicks only come from
     * the dialog built there.
     */
    private DialogConfig config;

    public static SimpleDialogFragment newInstance(DialogConfig config) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("config", config);
        fragment.setArguments(args);
        // Cancelability is copied from the config once, at creation.
        fragment.setCancelable(config.isCancelable());
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments outlive a recreated activity; the transient callback and view may not.
        config = (DialogConfig) getArguments().getSerializable("config");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(config.getTitle())
                .setView(config.getView())
                .setPositiveButton(StringUtils.defaultIfEmpty(config.getPositiveText(), "确定"), this);
        if (StringUtils.isNotEmpty(config.getMessage())) {
            builder.setMessage(config.getMessage());
        }
        // The button count follows the type. Anything but ALERT adds a negative button, and
        // MULTIBUTTON also adds a neutral one, so CONFIRM ends with two.
        if (config.getType() != DialogButton.ALERT) {
            builder.setNegativeButton(StringUtils.defaultIfEmpty(config.getNegativeText(), "取消"), this);
        }
        if (config.getType() == DialogButton.MULTIBUTTON) {
            builder.setNeutralButton(StringUtils.defaultIfEmpty(config.getNeutralText(), "忽略"), this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SimpleDialogCallback callback = config.getCallback();
        // With no callback, a click only lets the dialog close.
        if (callback == null) {
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            callback.onPositiveClick(this);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            callback.onNegativeClick(this);
        } else {
            callback.onNeutralClick(this);
        }
    }
}

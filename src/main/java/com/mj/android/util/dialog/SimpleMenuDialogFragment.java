package com.mj.android.util.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import unnamed.ChoiceData;
import unnamed.ChoiceListener;

/**
 * Lists the ChoiceData's items under its title; a pick goes to the ChoiceListener.
 */
public class SimpleMenuDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {

    private ChoiceData data;

    private ChoiceListener listener;

    public static SimpleMenuDialogFragment newInstance(ChoiceData data, ChoiceListener listener) {
        SimpleMenuDialogFragment fragment = new SimpleMenuDialogFragment();
        fragment.data = data;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(data.title)
                .setItems(data.items, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onChoiceSelected(data, data.items[which], which);
    }
}

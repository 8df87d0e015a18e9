/*
 * Shows a titled list of choices from a Serializable ChoiceData kept in the arguments. The
 * listener lives only in a field, so a dialog restored after recreation still shows its list, but
 * picks reach nobody.
 */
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
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments outlive a recreated activity; the listener does not.
        data = (ChoiceData) getArguments().getSerializable("data");
        return new AlertDialog.Builder(getActivity())
                .setTitle(data.title)
                .setItems(data.items, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            // which is the tapped row's index, so it also indexes data.items. A tap on the third
            // row passes items[2] and 2.
            listener.onChoiceSelected(data, data.items[which], which);
        }
    }
}

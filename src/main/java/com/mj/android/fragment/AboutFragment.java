/*
 * Shows the app's about screen and its update status. initViews fills the version label in the
 * digital font, the logo (only when the config gives a positive resource id) and the app name, and
 * makes this fragment the click handler of the introduction view. setupUpdateCheck asks
 * UpdateChecker to check, with this fragment as its listener. onCheckFinished then writes either a
 * has-update or an up-to-date text into the update view.
 */
package com.mj.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.mj.android.R;
import com.mj.android.util.dialog.SimpleDialogFragment;
import com.mj.android.widget.MJEditableView;

import unnamed.AndroidUtils;
import unnamed.AppFont;
import unnamed.AppSetup;
import unnamed.DialogButton;
import unnamed.DialogConfig;
import unnamed.EditableValidator;
import unnamed.UpdateChecker;
import unnamed.UpdateListener;

public class AboutFragment extends BaseFragment implements UpdateListener, EditableValidator {

    protected MJEditableView updateView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onCheckFinished(boolean hasUpdate) {
        if (hasUpdate) {
            updateView.setContent("发现最新版本");
        } else {
            updateView.setContent("已是最新版本");
        }
    }

    /**
     * Click handler for the introduction view. Only when the view's id is the introduction id does
     * it open an alert dialog. The dialog's title is the app name and version, and its text comes
     * from the activity intent's INTENT_KEY_INTRODUCTION extra. The method returns false in every
     * case.
     */
    @Override
    public boolean validate(MJEditableView editable) {
        if (editable.getId() != R.id.v2_mj_about_update && editable.getId() == R.id.v2_mj_about_introduction) {
            String title = "关于 " + AppSetup.appConfig.name + " v" + AndroidUtils.getVersionName(getActivity());
            String message = getActivity().getIntent().getStringExtra("INTENT_KEY_INTRODUCTION");
            SimpleDialogFragment.newInstance(new DialogConfig().setTitle(title).setMessage(message)
                    .setType(DialogButton.ALERT)).show(getFragmentManager());
        }
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The check starts each time the views are built, with this fragment as its listener.
        // onCheckFinished then writes into updateView.
        setupUpdateCheck();
        updateView = findView(R.id.v2_mj_about_update);
        MJEditableView introView = findView(R.id.v2_mj_about_introduction);
        introView.setClickPopHandler(this);
        TextView versionView = findView(R.id.v2_tv_about_version);
        versionView.setTypeface(AppFont.DIGITAL.getTypeface(getActivity()));
        versionView.setText(" v" + AndroidUtils.getVersionName(getActivity()));
        ImageView logoView = findView(R.id.v2_img_logo);
        // A logoResId of zero or less leaves the layout's own logo image in place.
        if (AppSetup.appConfig.logoResId > 0) {
            logoView.setImageDrawable(getResources().getDrawable(AppSetup.appConfig.logoResId));
        }
        ((TextView) findView(R.id.v2_tv_about_logo)).setText(AppSetup.appConfig.name);
    }

    protected void setupUpdateCheck() {
        UpdateChecker
                .getInstance(getActivity())
                .setListener(this)
                .checkUpdate(true);
    }
}

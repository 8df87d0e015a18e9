/*
 * Robolectric tests for the editable row and its text and menu dialogs, the login view, the about
 * fragment and the progress view. Each works inside a Hosts.HostActivity that setUp builds fresh.
 * Clicks are performed on views by hand, then idle() drains the main looper so committed fragments
 * and posted work have run before anything is asserted. Dialogs are found by the tag
 * BaseDialogFragment.show uses, the fragment class's simple name, and shownDialog returns null
 * when none was opened.
 */
package com.mj.android.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mj.android.R;
import com.mj.android.fragment.AboutFragment;
import com.mj.android.util.dialog.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppConfig;
import unnamed.AppFont;
import unnamed.AppSetup;
import unnamed.DialogConfig;
import unnamed.EditableCallback;
import unnamed.EditableValidator;
import unnamed.Hosts;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndFormsTest {

    /**
     * Replaced by the tests that need a recreated activity or an intent extra.
     */
    private Hosts.HostActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Hosts.HostActivity.class).setup().get();
    }

    /**
     * Builds a row from attributes alone. Only the click type and label vary; the list data is
     * always the platform's emailAddressTypes array, so choice rows have items without app
     * resources.
     */
    private MJEditableView row(int clickType, String label) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mjClickType, String.valueOf(clickType))
                .addAttribute(R.attr.mjLabel, label)
                .addAttribute(R.attr.mjListArray, "@android:array/emailAddressTypes")
                .build();
        return new MJEditableView(activity, attrs);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first because a dialog's show commits a fragment transaction that runs only once the
     * looper is drained.
     */
    private AlertDialog shownDialog(String tag) {
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    /**
     * Reads the title from appcompat's alertTitle view inside the built dialog.
     */
    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void editableViewReadsItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mjLabel, "城市")
                .addAttribute(R.attr.mjLabelColor, "#ff0000ff")
                .addAttribute(R.attr.mjContentColor, "#ff00ff00")
                .addAttribute(R.attr.mjLabelDrawable, "@drawable/ic_delete")
                .addAttribute(R.attr.mjContentGravity, "0")
                .addAttribute(R.attr.mjLabelWeight, "0.3")
                .addAttribute(R.attr.mjTopBorder, "@layout/item_divider")
                .addAttribute(R.attr.mjBottomBorder, "@layout/item_divider")
                .addAttribute(R.attr.mjClickType, "1")
                .addAttribute(R.attr.mjListArray, "@android:array/emailAddressTypes")
                .build();
        MJEditableView view = new MJEditableView(activity, attrs);

        // A label weight of 0.3 leaves 0.7 for the content, and content gravity 0 shows up as LEFT
        // with CENTER_VERTICAL.
        assertEquals("城市", view.getLabelText().toString());
        assertEquals(0xff0000ff, view.getLabelView().getCurrentTextColor());
        assertEquals(0xff00ff00, view.getContentView().getCurrentTextColor());
        // The label drawable lands in the left compound slot, index 0.
        assertTrue(view.getLabelView().getCompoundDrawables()[0] != null);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, view.getContentView().getGravity());
        assertEquals(0.3f, ((LinearLayout.LayoutParams) view.getLabelView().getLayoutParams()).weight, 1e-6);
        assertEquals(0.7f, ((LinearLayout.LayoutParams) view.getContentView().getLayoutParams()).weight, 1e-6);
        // The two border attributes each add a child, so the top and bottom borders are the first
        // and last of three.
        assertEquals(3, view.getChildCount());
        assertSame(view.getChildAt(0), view.getTopBorderLayout());
        assertSame(view.getChildAt(2), view.getBottomBorderLayout());
        assertEquals(1, view.getClickPopType());
        assertArrayEquals(activity.getResources().getStringArray(android.R.array.emailAddressTypes), view.getSimpleListData());
    }

    @Test
    public void textBoxEditsItsContentThroughADialog() {
        // A type 0 row edits its text in a dialog. The before callback sees the old content in the
        // editor, the captured EditText then gets the new text, and the positive button writes it
        // back before the after callback runs.
        MJEditableView view = row(0, "姓名");
        view.setContent("张三");
        final List<String> calls = new ArrayList<String>();
        final EditText[] editor = new EditText[1];
        view.setTextBoxPopUpListener(new EditableCallback() {
            @Override
            public void onBeforeEdit(MJEditableView editableView, EditText editText) {
                calls.add("before " + editText.getText());
                editor[0] = editText;
            }

            @Override
            public void onAfterEdit(MJEditableView editableView, EditText editText) {
                calls.add("after " + editText.getText());
            }
        });

        view.getContainer().performClick();
        AlertDialog dialog = shownDialog("SimpleDialogFragment");
        // The title is a fixed prefix followed by the row's label.
        assertEquals("填写姓名", title(dialog));
        editor[0].setText("李四");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted, so the row holds the result before it is checked.
        idle();

        assertEquals("李四", view.getContent().toString());
        assertEquals("[before 张三, after 李四]", calls.toString());

        // a dialog that this row did not open leaves it alone
        view.onPositiveClick(SimpleDialogFragment.newInstance(new DialogConfig()));
        assertEquals("李四", view.getContent().toString());
        // The count stays at two: neither edit callback ran for the other dialog.
        assertEquals(2, calls.size());
    }

    @Test
    public void choiceBoxPicksFromItsArray() {
        // A type 1 row picks from its list data; the menu's title is a fixed prefix and the label.
        MJEditableView view = row(1, "类型");
        view.getContainer().performClick();
        AlertDialog dialog = shownDialog("SimpleMenuDialogFragment");
        assertEquals("选择类型", title(dialog));

        // Simulates a tap on the third item with position and id 2. The row then shows that item
        // and remembers index 2.
        dialog.getListView().performItemClick(null, 2, 2);
        idle();

        assertEquals(view.getSimpleListData()[2], view.getContent().toString());
        assertEquals(2, view.getSelectedSimpleListIndex());
    }

    @Test
    public void dialogsSurviveARecreatedActivity() {
        // The controller is kept so recreate() can rebuild this same activity together with its
        // fragments.
        ActivityController<Hosts.HostActivity> controller = Robolectric.buildActivity(Hosts.HostActivity.class).setup();
        activity = controller.get();
        row(1, "类型").getContainer().performClick();
        // Two dialogs are left open: the row's menu, and a plain one whose only setting is a
        // title.
        SimpleDialogFragment.newInstance(new DialogConfig().setTitle("提示")).show(activity.getSupportFragmentManager());
        idle();
        activity = controller.recreate().get();
        // Both come back under their tags with titles taken from their arguments, although the row
        // that opened the menu belonged to the old activity.
        assertEquals("提示", title(shownDialog("SimpleDialogFragment")));
        AlertDialog menu = shownDialog("SimpleMenuDialogFragment");
        assertEquals("选择类型", title(menu));
        // the row that listened is gone: the pick is skipped
        menu.getListView().performItemClick(null, 2, 2);
        // The test passes as long as the pick with no listener throws nothing.
        idle();
    }

    @Test
    public void otherClickTypesAndTheValidator() {
        // A type 3 row toggles the content's selected state on click, and setChecked sets that
        // state directly.
        MJEditableView check = row(3, "记住");
        check.getContainer().performClick();
        assertTrue(check.getContentView().isSelected());
        check.setChecked(false);
        assertFalse(check.getContentView().isSelected());

        MJEditableView button = row(4, "退出");
        // A type 4 row hides its content view entirely.
        assertEquals(View.GONE, button.getContentView().getVisibility());

        // Type 5 has no assertion; the click only has to run without throwing.
        row(5, "无").getContainer().performClick();
        MJEditableView stopped = row(0, "姓名");
        // A click handler whose validate returns true keeps the text dialog from opening, so
        // nothing is found under its tag.
        stopped.setClickPopHandler(new EditableValidator() {
            @Override
            public boolean validate(MJEditableView view) {
                return true;
            }
        });
        stopped.getContainer().performClick();
        assertNull(shownDialog("SimpleDialogFragment"));
    }

    @Test
    public void loginViewClearsTogglesAndFills() {
        MJLoginView login = new MJLoginView(activity);
        // The fields are reached directly, which the shared package allows.
        login.nameEditText.setText("user");
        login.passwordEditText.setText("secret");
        // Text in the fields makes the clear button visible. Clearing empties both fields and sets
        // the button INVISIBLE, so it keeps its space.
        assertEquals(View.VISIBLE, login.clearButton.getVisibility());
        login.clearButton.performClick();
        assertEquals("", login.getName());
        assertEquals("", login.getPassword());
        assertEquals(View.INVISIBLE, login.clearButton.getVisibility());

        login.passwordVisibleCheckBox.setChecked(true);
        // Showing the password clears the password variation bit from the input type; hiding it
        // sets the bit again.
        assertEquals(0, login.passwordEditText.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD);
        login.passwordVisibleCheckBox.setChecked(false);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, login.passwordEditText.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // An array of three leaves the name empty, while two entries fill the name and then the
        // password.
        login.setCredentials(new String[]{"a", "b", "c"});
        assertEquals("", login.getName());
        login.setCredentials(new String[]{"tom", "pw"});
        assertEquals("tom", login.getName());
        assertEquals("pw", login.getPassword());

        final boolean[] clicked = new boolean[1];
        login.setLoginButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        // The login button's click reaches the listener set on the view.
        login.loginButton.performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void aboutFragmentShowsTheAppAndTheUpdateResult() throws Exception {
        // Configures the app first, then builds a new activity so that its intent carries the
        // introduction text the fragment shows.
        Hosts.initApp(activity, null);
        AppSetup.appConfig.logoResId = R.drawable.ic_launcher;
        activity = Robolectric.buildActivity(Hosts.HostActivity.class,
                new Intent().putExtra("INTENT_KEY_INTRODUCTION", "一个例子")).setup().get();
        AboutFragment fragment = new AboutFragment();
        // commitNow adds the fragment at once, so its views can be found right afterwards.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();

        TextView version = (TextView) activity.findViewById(R.id.v2_tv_about_version);
        // The version text starts with a space and uses the DIGITAL typeface, and the name and
        // logo come from the config.
        assertEquals(" v1.0", version.getText().toString());
        assertSame(AppFont.DIGITAL.getTypeface(activity), version.getTypeface());
        assertEquals("demo", ((TextView) activity.findViewById(R.id.v2_tv_about_logo)).getText().toString());
        assertEquals(R.drawable.ic_launcher, shadowOf(((ImageView) activity.findViewById(R.id.v2_img_logo)).getDrawable()).getCreatedFromResId());
        MJEditableView update = (MJEditableView) activity.findViewById(R.id.v2_mj_about_update);
        // no updateUrl: the check ends without an update
        assertEquals("已是最新版本", update.getContent().toString());
        // Calling the listener method by hand switches the update row to its update-found text.
        fragment.onCheckFinished(true);
        assertEquals("发现最新版本", update.getContent().toString());

        update.getContainer().performClick();
        // Clicking the update row opens no SimpleDialogFragment here.
        assertNull(shownDialog("SimpleDialogFragment"));
        ((MJEditableView) activity.findViewById(R.id.v2_mj_about_introduction)).getContainer().performClick();
        AlertDialog dialog = shownDialog("SimpleDialogFragment");
        // The introduction row's dialog is titled with the name and version, and its message is
        // the intent extra.
        assertEquals("关于 demo v1.0", title(dialog));
        assertEquals("一个例子", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void progressViewAnimatesOnlyWhileAttached() {
        // An AnimationDrawable set on this view runs only between attach and detach.
        IndeterminateProgressView view = new IndeterminateProgressView(activity, null);
        view.setImageResource(R.drawable.tips_loading_progress_circle);
        AnimationDrawable animation = (AnimationDrawable) view.getDrawable();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Adding the view to the content attaches it, which starts the animation; removing it
        // stops the animation again.
        content.addView(view);
        assertTrue(animation.isRunning());
        content.removeView(view);
        assertFalse(animation.isRunning());
    }
}

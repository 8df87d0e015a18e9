/*
 * Builds a login form in code: a framed block holding an account row, a divider and a password
 * row, with a login button below it. Each row is a horizontal layout with a transparent,
 * 30-character, single-line field. The account field reports text changes to LoginTextWatcher
 * beside a clear icon wired to LoginClearListener. The password row's check box switches masking
 * through onCheckedChanged. Child views are public fields set while building, getName and
 * getPassword read the fields, and setCredentials fills them.
 */
package com.mj.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mj.android.R;

import org.apache.commons.lang3.ArrayUtils;

import unnamed.AndroidUtils;
import unnamed.LoginClearListener;
import unnamed.LoginTextWatcher;

/**
 * 登录布局
 */
public class MJLoginView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned as a side effect of initViews, which both constructors call, so they are set once
     * construction finishes.
     */
    public LinearLayout nameRow;
    public LinearLayout passwordRow;
    public EditText nameEditText;
    public EditText passwordEditText;
    public ImageView clearButton;
    public Button loginButton;
    public CheckBox passwordVisibleCheckBox;

    public MJLoginView(Context ctx) {
        super(ctx);
        initViews(ctx);
    }

    public MJLoginView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initViews(ctx);
    }

    /**
     * 名称编辑字段
     */
    private LinearLayout createNameRow(Context ctx, LinearLayout.LayoutParams lp) {
        LinearLayout nameRow = createRow(ctx, lp);
        // add name edit text
        nameEditText = createInputField(ctx);
        nameEditText.setHint("账号");
        nameEditText.addTextChangedListener(new LoginTextWatcher(this));
        nameRow.addView(nameEditText);
        // add clear button
        clearButton = new ImageView(ctx);
        clearButton.setImageResource(R.drawable.ic_delete);
        // INVISIBLE rather than GONE keeps the icon's space, so the account field's width does not
        // change when the icon shows.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new LoginClearListener(this));
        {
            LayoutParams lp2 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_VERTICAL;
            lp2.leftMargin = AndroidUtils.dpToPx(ctx, 8.0F);
            clearButton.setLayoutParams(lp2);
        }
        nameRow.addView(clearButton);
        return nameRow;
    }

    private void initViews(Context ctx) {
        // Clears any children first, so the form is built from scratch.
        removeAllViews();
        setOrientation(VERTICAL);
        { // wrap the name & password rows into one container
            LinearLayout tempRow = new LinearLayout(ctx);
            tempRow.setOrientation(VERTICAL);
            tempRow.setBackgroundResource(R.drawable.login_bg);
            {
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                tempRow.setLayoutParams(lp);
                // lp is the object the block holds, so setting the top margin after
                // setLayoutParams still takes effect at layout.
                lp.topMargin = AndroidUtils.dpToPx(ctx, 24.0F);
            }
            // One full-width, 45dp-high params object is shared by the account row and the
            // password row.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(ctx, 45.0F));
            nameRow = createNameRow(ctx, lp);
            tempRow.addView(nameRow);
            // add divider
            LayoutInflater.from(ctx).inflate(R.layout.item_divider, tempRow, true);
            // add password row
            passwordRow = createPasswordRow(ctx, lp);
            tempRow.addView(passwordRow);
            addView(tempRow);
        }
        // add login button
        {
            loginButton = createLoginButton(ctx);
            addView(loginButton);
        }
    }

    private EditText createInputField(Context ctx) {
        EditText editText = new EditText(ctx);
        editText.setBackgroundColor(Color.parseColor("#00ffffff"));
        // Caps each field at 30 characters.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30),
        });
        editText.setSingleLine();
        editText.setPadding(AndroidUtils.dpToPx(ctx, 12.0F), editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
        editText.setTextColor(Color.parseColor("#ff1d1d1d"));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setHintTextColor(Color.parseColor("#ff666666"));
        {
            // Width 0 with weight 1 lets the field fill whatever the row leaves beside its icon or
            // check box.
            LayoutParams lp = new LayoutParams(0, AndroidUtils.dpToPx(ctx, 44.0F), 1);
            lp.gravity = Gravity.CENTER_VERTICAL;
            editText.setLayoutParams(lp);
        }
        return editText;
    }

    private LinearLayout createRow(Context ctx, LayoutParams lp){
        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(lp);
        row.setPadding(0, 0, AndroidUtils.dpToPx(ctx, 8.0F), 0);
        return row;
    }

    private Button createLoginButton(Context ctx) {
        Button loginButton = new Button(ctx);
        {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(ctx, 50.0F));
            lp.topMargin = AndroidUtils.dpToPx(ctx, 24.0F);
            loginButton.setLayoutParams(lp);
        }
        loginButton.setGravity(Gravity.CENTER);
        loginButton.setPadding(0, AndroidUtils.dpToPx(ctx, 8.0F), 0, AndroidUtils.dpToPx(ctx, 5.0F));
        loginButton.setText("登录");
        loginButton.setTextColor(Color.WHITE);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        loginButton.setBackgroundResource(R.drawable.v2_login_button_bg);
        return loginButton;
    }

    private LinearLayout createPasswordRow(Context ctx, LayoutParams lp) {
        LinearLayout passwordRow = createRow(ctx, lp);
        // add passwordEditText
        passwordEditText = createInputField(ctx);
        // The password starts masked, matching the unchecked state of the visibility check box.
        passwordEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.setHint("密码");
        passwordRow.addView(passwordEditText);
        // add passwordVisibleCheckBox
        passwordVisibleCheckBox = new CheckBox(ctx);
        {
            LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_VERTICAL;
            passwordVisibleCheckBox.setLayoutParams(lp2);
            passwordVisibleCheckBox.setBackgroundColor(Color.TRANSPARENT);
            passwordVisibleCheckBox.setButtonDrawable(R.drawable.v2_pwd_visible_selector);
            passwordVisibleCheckBox.setOnCheckedChangeListener(this);
        }
        passwordRow.addView(passwordVisibleCheckBox);
        return passwordRow;
    }

    public String getName() {
        return nameEditText.getText().toString();
    }

    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            passwordEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        } else {
            passwordEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public void setCredentials(String[] cre) {
        // ArrayUtils.getLength returns 0 for null, so a null or wrongly sized array is ignored;
        // {"user", "pw"} fills account and password in that order.
        if (ArrayUtils.getLength(cre) != 2) {
            return;
        }
        nameEditText.setText(cre[0]);
        // Moves the cursor to the end of the filled-in account name.
        nameEditText.setSelection(nameEditText.getText().toString().length());
        passwordEditText.setText(cre[1]);
    }

    public void setLoginButtonClickListener(View.OnClickListener ocl) {
        // The login button has no click action until a listener is set here.
        loginButton.setOnClickListener(ocl);
    }

}

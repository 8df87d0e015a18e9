/*
 * Form row with a label and a content text, built from XML attributes that choose the background,
 * drawables, borders, colours, weights and a click type. rebuildViews inflates the row from those
 * fields and wires the container's click to EditableClickListener. performClickAction acts by
 * click type: it opens an edit dialog, opens a choice menu, toggles the checked state, or does
 * nothing. The results come back through onPositiveClick and onChoiceSelected, which write the
 * content view. Every getter and setter that touches labelView or contentView needs rebuildViews
 * to have run, which the constructor does.
 */
package com.mj.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mj.android.R;
import com.mj.android.util.dialog.SimpleDialogFragment;
import com.mj.android.util.dialog.SimpleMenuDialogFragment;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import unnamed.AndroidUtils;
import unnamed.ChoiceData;
import unnamed.ChoiceListener;
import unnamed.DialogButton;
import unnamed.DialogConfig;
import unnamed.EditableCallback;
import unnamed.EditableClickListener;
import unnamed.EditableValidator;
import unnamed.NoOpEditableValidator;
import unnamed.SimpleDialogCallback;

/**
 * 可编辑
 */
public class MJEditableView extends LinearLayout implements ChoiceListener, SimpleDialogCallback {

    private int backgroundResId;

    private String labelText;

    private int labelDrawableResId;

    private int contentDrawableResId;

    private boolean singleLine;

    private int labelTextColor;

    private int contentTextColor;

    private int compoundDrawablePadding;

    private int contentGravity;

    private int bottomBorderLayoutResId;

    private float labelWeight;

    private LayoutInflater inflater;

    private View bottomBorderLayout;

    private LinearLayout container;

    private TextView labelView;

    private TextView contentView;


    /**
     * Passes null attributes, so every field takes the default value from readAttributes.
     */
    public MJEditableView(Context context) {
        this(context, null);
    }

    /**
     * Field initialisers run right after super(). initDefaultPadding must come before
     * readAttributes, because the drawable padding falls back to its 8dp value. rebuildViews comes
     * last because it reads every attribute field.
     */
    public MJEditableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initDefaultPadding(context);
        readAttributes(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        rebuildViews();
    }

    private void initDefaultPadding(Context context) {
        compoundDrawablePadding = AndroidUtils.dpToPx(context, 8.0F);
    }

    /**
     * Defaults are single line, black text, content gravity 2 and label weight 0.4.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MJEditableView);
        backgroundResId = array.getResourceId(R.styleable.MJEditableView_mjBackground, R.drawable.list_item_bg);
        labelText = StringUtils.defaultString(array.getString(R.styleable.MJEditableView_mjLabel));
        // Click types 0, 1, 3 and 4 have the constants below; type 5 blocks clicks in
        // performClickAction, and any other value does nothing when clicked.
        clickPopType = array.getInt(R.styleable.MJEditableView_mjClickType, TEXT_BOX);
        labelDrawableResId = array.getResourceId(R.styleable.MJEditableView_mjLabelDrawable, 0);
        contentDrawableResId = array.getResourceId(R.styleable.MJEditableView_mjContentDrawable, 0);
        simpleListArrayResId = array.getResourceId(R.styleable.MJEditableView_mjListArray, 0);
        topBorderLayoutResId = array.getResourceId(R.styleable.MJEditableView_mjTopBorder, 0);
        bottomBorderLayoutResId = array.getResourceId(R.styleable.MJEditableView_mjBottomBorder, 0);
        singleLine = array.getBoolean(R.styleable.MJEditableView_mjSingleLine, true);
        labelTextColor = array.getColor(R.styleable.MJEditableView_mjLabelColor, getResources().getColor(android.R.color.black));
        contentTextColor = array.getColor(R.styleable.MJEditableView_mjContentColor, getResources().getColor(android.R.color.black));
        // With no attribute set, this keeps the 8dp value from initDefaultPadding.
        compoundDrawablePadding = array.getDimensionPixelSize(R.styleable.MJEditableView_mjDrawablePadding, compoundDrawablePadding);
        // Gravity 0 puts content on the left, 1 on the right, and 2 on the right for single-line
        // text or on the left for multi-line text.
        contentGravity = array.getInt(R.styleable.MJEditableView_mjContentGravity, 2);
        // A weight of -1 means both texts wrap their content instead of sharing the width by
        // weight.
        labelWeight = array.getFloat(R.styleable.MJEditableView_mjLabelWeight, .4f);
        array.recycle();
    }

    public MJEditableView setContent(CharSequence content) {
        contentView.setText(content);
        return this;
    }

    /**
     * A validate result of true cancels the click action. setClickPopHandler ignores null, so a
     * validator is always present.
     */
    private EditableValidator clickPopHandler = new NoOpEditableValidator();

    public MJEditableView setClickPopHandler(EditableValidator handler) {
        if (handler != null) {
            this.clickPopHandler = handler;
        }
        return this;
    }

    public void rebuildViews() {
        // Clearing first lets rebuildViews be called again without adding children twice. Children
        // go top border, main row, then bottom border, which is their top-to-bottom order in this
        // vertical layout.
        removeAllViews();
        if (topBorderLayoutResId > 0) {
            topBorderLayout = inflater.inflate(topBorderLayoutResId, this, false);
            addView(topBorderLayout);
        }
        // With attachToRoot true, inflate returns this view, so the lookups search the whole row.
        View v = inflater.inflate(R.layout.mj_editable_view, this, true);
        container = (LinearLayout) v.findViewById(R.id.mj_editable_view_container);
        if (bottomBorderLayoutResId > 0) {
            bottomBorderLayout = inflater.inflate(bottomBorderLayoutResId, this, false);
            addView(bottomBorderLayout);
        }
        container.setBackgroundResource(backgroundResId);
        container.setOnClickListener(new EditableClickListener(this));
        // Sets label
        labelView = (TextView) findViewById(R.id.mj_editable_view_left);
        labelView.setText(labelText);
        labelView.setCompoundDrawablesWithIntrinsicBounds(labelDrawableResId, 0, 0, 0);
        labelView.setCompoundDrawablePadding(compoundDrawablePadding);
        labelView.setTextColor(labelTextColor);
        // Sets content
        contentView = (TextView) findViewById(R.id.mj_editable_view_right);
        // A check box gets the checked_textview drawable only when none was given. This writes the
        // field, so later rebuilds keep it.
        if (clickPopType == CHECK_BOX && contentDrawableResId == 0) {
            contentDrawableResId = R.drawable.checked_textview;
        }
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, contentDrawableResId, 0);
        contentView.setSingleLine(singleLine);
        contentView.setTextColor(contentTextColor);
        switch (contentGravity) {
            case 0: contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); break;
            case 1: contentView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); break;
            case 2: contentView.setGravity(singleLine ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL); break;
        }

        // Choice data is loaded only for the choice box type with an array resource; otherwise
        // simpleListData stays null.
        if (simpleListArrayResId > 0 && clickPopType == CHOICE_BOX) {
            simpleListData = getContext().getResources().getStringArray(simpleListArrayResId);
        }

        // A button hides the content view and gives it zero size, lets the label take the whole
        // width, and shows the content drawable at the label's right.
        if (clickPopType == BUTTON) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            lp.height = lp.width = 0;
            lp.weight = 0;
            contentView.setVisibility(GONE);
            lp = (LinearLayout.LayoutParams) labelView.getLayoutParams();
            lp.weight = 1;
            labelView.setCompoundDrawablesWithIntrinsicBounds(labelDrawableResId, 0, contentDrawableResId, 0);
        } else if (labelWeight == -1) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelView.getLayoutParams();
            lp.weight = 0;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
        } else {
            // Example: a weight of 0.4 gives the label 0.4 and the content 0.6 of the row width,
            // with widths set to 0 so the weights decide.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelView.getLayoutParams();
            lp.weight = labelWeight;
            lp.width = 0;
            lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            lp.weight = 1 - labelWeight;
            lp.width = 0;
        }
    }

    /**
     * 按钮
     */
    private static final int BUTTON = 4;

    /**
     * 选择框
     */
    private static final int CHOICE_BOX = 1;

    /**
     * 多选框
     */
    private static final int CHECK_BOX = 3;

    /**
     * 文本框
     */
    private static final int TEXT_BOX = 0;

    /**
     * 点击动作类型
     */
    private int clickPopType = TEXT_BOX;

    /**
     * 选择框数组数据
     */
    private String[] simpleListData;

    /**
     * Stays -1 until a choice is picked from the menu.
     */
    private int selectedSimpleListIndex = -1;
    
    /**
     * 上部分边界布局
     */
    private View topBorderLayout;

    private EditableCallback textBoxPopUpListener;

    private SimpleDialogFragment dialogFragment;

    private EditText editText;

    private int topBorderLayoutResId;

    private int simpleListArrayResId;

    @Override
    public void onChoiceSelected(ChoiceData choiceData, String choice, int index) {
        // The index comes from the menu over simpleListData, and the chosen text replaces the
        // content.
        this.selectedSimpleListIndex = index;
        contentView.setText(choice);
    }

    @Override
    public boolean onPositiveClick(SimpleDialogFragment dialogFragment) {
        // Only the edit dialog this view opened is handled; a positive click from any other dialog
        // changes nothing.
        if (ObjectUtils.equals(dialogFragment, this.dialogFragment)) {
            String result = editText.getText().toString();
            contentView.setText(result);
            if (textBoxPopUpListener != null) {
                textBoxPopUpListener.onAfterEdit(this, editText);
            }
        }
        return false;
    }

    public void performClickAction() {
        // type 5 takes no click action at all
        if (clickPopType == 5 || clickPopHandler.validate(this)) {
            return;
        }
        switch (clickPopType) {
            case TEXT_BOX:
                // Dialogs open only when the view's context is a FragmentActivity; otherwise the
                // click does nothing.
                if (getContext() instanceof FragmentActivity) {
                    final FragmentActivity activity = (FragmentActivity) getContext();
                    // A new EditText is made on each click, filled with the current content with
                    // the cursor at the end, and kept in a field so onPositiveClick can read it.
                    editText = new EditText(getContext());
                    editText.setSingleLine(singleLine);
                    editText.setText(contentView.getText());
                    editText.setSelection(editText.getText().toString().length());
                    if (textBoxPopUpListener != null) {
                        // callback when edit text created
                        textBoxPopUpListener.onBeforeEdit(this, editText);
                    }
                    dialogFragment = SimpleDialogFragment.newInstance(new DialogConfig()
                            .setTitle("填写" + labelView.getText())
                            .setType(DialogButton.CONFIRM)
                            .setCallback(this)
                            .setView(editText));
                    dialogFragment.show(activity.getSupportFragmentManager());
                }
                break;
            case CHOICE_BOX:
                if (getContext() instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) getContext();
                    SimpleMenuDialogFragment f = SimpleMenuDialogFragment.newInstance(new ChoiceData("选择" + labelView.getText().toString(), simpleListData), this);
                    f.show(activity.getSupportFragmentManager());
                }
                break;
            case CHECK_BOX:
                // Toggles the selected state, which the content view's drawable reflects;
                // setChecked sets the same state directly.
                contentView.setSelected(!contentView.isSelected());
                break;
            default:
                break;
        }
    }

    public View getBottomBorderLayout() {
        return bottomBorderLayout;
    }

    public int getBottomBorderLayoutResId() {
        return bottomBorderLayoutResId;
    }

    public int getClickPopType() {
        return clickPopType;
    }

    public LinearLayout getContainer() {
        return container;
    }

    public CharSequence getContent() {
        return contentView.getText();
    }

    public Object getContentTag() {
        return contentView.getTag();
    }

    public TextView getContentView() {
        return contentView;
    }

    public CharSequence getLabelText() {
        return labelView.getText();
    }

    public TextView getLabelView() {
        return labelView;
    }

    public int getSelectedSimpleListIndex() {
        return selectedSimpleListIndex;
    }

    public String[] getSimpleListData() {
        return simpleListData;
    }

    public View getTopBorderLayout() {
        return topBorderLayout;
    }

    /**
     * Ignored unless the click type is check box.
     */
    public void setChecked(boolean checked) {
        if (clickPopType == CHECK_BOX) {
            contentView.setSelected(checked);
        }
    }

    public void setTextBoxPopUpListener(EditableCallback listener) {
        this.textBoxPopUpListener = listener;
    }

    @Override
    public boolean onNegativeClick(SimpleDialogFragment dialogFragment) {
        return false;
    }

    @Override
    public boolean onNeutralClick(SimpleDialogFragment dialogFragment) {
        return false;
    }

}

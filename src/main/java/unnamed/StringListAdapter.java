/*
 * List and dropdown adapter whose rows are built in code: a horizontal LinearLayout holding the
 * platform simple_list_item_1 TextView, plus a BadgeView added on the first bind. Titles come from
 * the constructor list. A separate items list holds badge texts by position and is replaced by
 * setItems, which also refreshes the views. bindItem reuses the badge stored in the TextView's
 * tag, so recycled rows never gain a second badge.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StringListAdapter extends ArrayAdapterBase<String> {
	/**
	 * Badge texts indexed by row position, kept apart from the titles; it may be shorter than the
	 * title list.
	 */
	private List<String> items = new ArrayList<String>();

	public StringListAdapter(Context context, List<String> titles) {
		super(context, titles);
	}

	/**
	 * Returns 0; getView always builds the row itself and passes it on as the convert view.
	 */
	@Override public int getLayoutResId() {
		return 0;
	}

	/**
	 * Sets the title, then finds or creates this row's badge and shows or hides it from items.
	 */
	@Override protected void bindItem(int position, String item, View view, ViewGroup parent) {
		super.bindItem(position, item, view, parent);

		TextView text = (TextView) ViewHolderUtil.findViewCached(view, android.R.id.text1);
		text.setText(item);
		
		BadgeView badge;
		// A recycled row already has its badge in the tag; creating a new one here would stack
		// badges in the same row.
		if (text.getTag() != null) {
			badge = (BadgeView) text.getTag();
		} else {
			badge = new BadgeView(getContext());
            badge.setTextSize(12);
            LinearLayout.LayoutParams detailParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            detailParam.gravity = Gravity.CENTER_VERTICAL;
            badge.setLayoutParams(detailParam);
            badge.setVisibility(View.GONE);
			((ViewGroup)view).addView(badge);
			text.setTag(badge);
		}
		
		// A position with no entry in items hides the badge, so a recycled row shows no old one.
		if (items.size() - 1 >= position) {
			// StringUtils.length counts null as 0, so both null and "" hide the badge. With items
			// ["", "3"], row 0 hides it, row 1 shows "3", and row 2 hides it.
			if (StringUtils.length(items.get(position)) < 1) {
				badge.setVisibility(View.GONE);
			} else {
				badge.setText(items.get(position));
				badge.setVisibility(View.VISIBLE);
			}
		} else {
			badge.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Replaces all badge texts in one step and triggers a redraw so visible rows rebind with the
	 * new values.
	 */
	public void setItems(String[] texts) {
		items.clear();
		items.addAll(Arrays.asList(texts));
		notifyDataSetChanged();
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Dropdown rows are built and bound the same way as list rows.
		return getView(position, convertView, parent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only fresh rows get the wrapper; a recycled convertView already has this structure.
		if (view == null) {
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // Inflated without a parent and then added to the wrapper layout, which holds the
            // MATCH_PARENT by WRAP_CONTENT list params.
            view = inflater.inflate(android.R.layout.simple_list_item_1, null);
            layout.addView(view);
            view = layout;
		}
		return super.getView(position, view, parent);
	}
}

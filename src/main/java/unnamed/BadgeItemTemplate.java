/*
 * Binds BadgeItem rows in a fixed layout. After the base class binds the common parts, it fills
 * the right-hand text view with an optional end icon and attaches a numeric badge anchored to the
 * title view. It then hands the row's views to an optional OnItemBindListener. Each row view keeps
 * its BadgeView in the right text view's tag, so a recycled row reuses its badge instead of
 * creating another.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mj.android.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public class BadgeItemTemplate extends TemplateListAdapter<BadgeItem> {

    public BadgeItemTemplate(Context context, List<BadgeItem> items) {
        super(context, items);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_adp_tpl_3;
    }

    @Override
    protected void bindItem(int position, BadgeItem item, View view, ViewGroup parent) {
        super.bindItem(position, item, view, parent);
        TextView rightView = (TextView) ViewHolderUtil.findViewCached(view, R.id.adp_tpl_right);
        BadgeView badge = null;
        if (rightView != null) {
            // Cleared so that a recycled row never shows leftover text; the view carries only the
            // icon and the badge holder.
            rightView.setText("");
            if (rightView.getTag() != null) {
                badge = (BadgeView) rightView.getTag();
            } else {
                View titleView = ViewHolderUtil.findViewCached(view, R.id.adp_tpl_tv_title);
                badge = AppSetup.createBadge(getContext(), titleView);
                // Keeps the badge's horizontal margin and sets the vertical margin to 0.
                badge.setBadgeMargin(badge.getHorizontalBadgeMargin(), 0);
                rightView.setTag(badge);
            }
            // A count of zero or below hides the badge.
            if (item.badgeCount < 1) {
                badge.hide();
            } else {
                badge.setText(item.badgeCount + "");
                badge.show();
            }
            // A resource id above 0 sets the end drawable; otherwise the drawable is removed, so a
            // recycled row does not keep the previous item's icon.
            if (item.iconResId > 0) {
                rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.iconResId, 0);
            } else {
                rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        // The badge passed on is null when the layout has no right view.
        if (listener != null) {
            listener.onItemBind(position,
                    (TextView) ViewHolderUtil.findViewCached(view, R.id.adp_tpl_tv_title),
                    (ImageView) ViewHolderUtil.findViewCached(view, R.id.adp_tpl_img_left_icon),
                    rightView, badge, item);
        }
    }

    private OnItemBindListener listener;

    public void setOnItemBindListener(OnItemBindListener listener) {
        this.listener = listener;
    }
}

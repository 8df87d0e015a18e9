package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public class BadgeItemTemplate extends TemplateListAdapter<BadgeItem> {

    @Override
    public int getLayoutResId() {
        return LayoutRes.layout_adp_tpl_3;
    }

    @Override
    protected void bindView(int position, BadgeItem item, View view, ViewGroup parent) {
        super.bindView(position, item, view, parent);
        // The badge is built once per row view and kept as the right view's tag, so a recycled row
        // reuses it instead of attaching another.
        TextView rightView = (TextView) ViewHolderUtils.findViewCached(view, IdRes.adp_tpl_right);
        oc badge = null;
        if (rightView != null) {
            // Cleared because a recycled row may still carry the previous item's text.
            rightView.setText("");
            if (rightView.getTag() != null) {
                badge = (oc) rightView.getTag();
            } else {
                View titleView = ViewHolderUtils.findViewCached(view, IdRes.adp_tpl_tv_title);
                badge = AppSetup.createBadge(getContext(), titleView);
                badge.a(badge.getHorizontalBadgeMargin(), 0);
                rightView.setTag(badge);
            }
            // A count below 1 never has its number set on the badge.
            if (item.badgeCount < 1) {
                badge.b();
            } else {
                badge.setText(item.badgeCount + "");
                badge.a();
            }
            // Both branches set the drawables so a recycled row never keeps the previous item's
            // icon.
            if (item.iconResId > 0) {
                rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.iconResId, 0);
            } else {
                rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        // badge stays null when the row has no right view, and the listener receives it that way.
        if (listener != null) {
            listener.onItemBind(position,
                    (TextView) ViewHolderUtils.findViewCached(view, IdRes.adp_tpl_tv_title),
                    (ImageView) ViewHolderUtils.findViewCached(view, IdRes.adp_tpl_img_left_icon),
                    rightView, badge, item);
        }
    }

    private OnItemBindListener listener;
}

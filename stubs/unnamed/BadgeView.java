/*
 * Stand-in for the BadgeView of the ViewBadger library, which no package registry serves: a small
 * text shown over a corner of its target view. Only the members this library calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps its target in a FrameLayout, and show() sets the corner gravity and margins from its
 * fields before making the badge visible.
 */
public class BadgeView extends TextView {

    private int badgePosition = 2;

    private int horizontalMargin;

    private int verticalMargin;

    public BadgeView(Context context) {
        this(context, null);
    }

    /**
     * Puts the target and this badge into one FrameLayout in the target's place.
     */
    public BadgeView(Context context, View target) {
        super(context);
        horizontalMargin = verticalMargin = AndroidUtils.dpToPx(context, 5);
        setTextColor(Color.WHITE);
        // A flat red rectangle, where ViewBadger draws a rounded shape by default.
        setBackgroundColor(Color.RED);
        setVisibility(GONE);
        if (target != null) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout holder = new FrameLayout(context);
            parent.addView(holder, index, lp);
            holder.addView(target);
            holder.addView(this);
        }
    }

    /**
     * 1 top left, 2 top right, 3 bottom left, 4 bottom right, anything else the centre.
     */
    public void setBadgePosition(int position) {
        badgePosition = position;
    }

    public int getHorizontalBadgeMargin() {
        return horizontalMargin;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalMargin = horizontal;
        verticalMargin = vertical;
    }

    public void show() {
        if (getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int[] gravities = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
                    Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};
            lp.gravity = badgePosition >= 1 && badgePosition <= 4 ? gravities[badgePosition - 1] : Gravity.CENTER;
            lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            setLayoutParams(lp);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

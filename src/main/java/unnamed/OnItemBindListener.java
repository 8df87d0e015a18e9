/*
 * Hook called after each BadgeItem row binds; it receives the row's views, its badge and the item.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public interface OnItemBindListener {
    void onItemBind(int pos, TextView title, ImageView leftIcon,
                    TextView rightText, BadgeView rightBadge, BadgeItem item);
}

/*
 * List row data that adds an end icon resource and a badge count.
 */
package unnamed;

public class BadgeItem extends BaseItem {
    public int iconResId;
    public int badgeCount;
}

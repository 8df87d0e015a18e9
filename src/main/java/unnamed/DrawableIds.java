package unnamed;

import com.mj.android.R;

/**
 * The library's R.drawable ids, under the names the code reads.
 */
public final class DrawableIds {
    public static final int checked_textview = R.drawable.checked_textview;
    public static final int default_logo = R.drawable.default_logo;
    public static final int ic_delete = R.drawable.ic_delete;
    public static final int ic_launcher = R.drawable.ic_launcher;
    public static final int list_item_bg = R.drawable.list_item_bg;
    public static final int login_bg = R.drawable.login_bg;
    public static final int tips_loading_progress_circle = R.drawable.tips_loading_progress_circle;
    public static final int tips_loading_progress_dot = R.drawable.tips_loading_progress_dot;
    public static final int v2_login_button_bg = R.drawable.v2_login_button_bg;
    public static final int v2_pwd_visible_selector = R.drawable.v2_pwd_visible_selector;
}

package unnamed;

import com.mj.android.R;

/**
 * The library's R.string ids, under the names the code reads.
 */
public final class StringRes {
    public static final int msg_update_check = R.string.msg_update_check;
    public static final int xlistview_footer_hint_normal = R.string.xlistview_footer_hint_normal;
    public static final int xlistview_footer_hint_ready = R.string.xlistview_footer_hint_ready;
}

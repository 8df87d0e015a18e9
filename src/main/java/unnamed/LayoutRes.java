package unnamed;

import com.mj.android.R;

/**
 * The library's R.layout ids, under the names the code reads.
 */
public final class LayoutRes {
    public static final int activity_clip_image = R.layout.activity_clip_image;
    public static final int activity_tab_view_pager = R.layout.activity_tab_view_pager;
    public static final int fragment_about = R.layout.fragment_about;
    public static final int item_divider = R.layout.item_divider;
    public static final int layout_adp_tpl_3 = R.layout.layout_adp_tpl_3;
    public static final int mj_editable_view = R.layout.mj_editable_view;
    public static final int progress_loading_indicator = R.layout.progress_loading_indicator;
    public static final int xlistview_footer = R.layout.xlistview_footer;
}

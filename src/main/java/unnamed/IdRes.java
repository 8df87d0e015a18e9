package unnamed;

import com.mj.android.R;

/**
 * The library's R.id ids, under the names the code reads.
 */
public final class IdRes {
    public static final int action_clip = R.id.action_clip;
    public static final int adp_tpl_img_left_icon = R.id.adp_tpl_img_left_icon;
    public static final int adp_tpl_right = R.id.adp_tpl_right;
    public static final int adp_tpl_tv_title = R.id.adp_tpl_tv_title;
    public static final int loading_imageview = R.id.loading_imageview;
    public static final int loading_tips_textview = R.id.loading_tips_textview;
    public static final int menu_action_refresh = R.id.menu_action_refresh;
    public static final int mj_editable_view_container = R.id.mj_editable_view_container;
    public static final int mj_editable_view_left = R.id.mj_editable_view_left;
    public static final int mj_editable_view_right = R.id.mj_editable_view_right;
    public static final int src_pic = R.id.src_pic;
    public static final int v2_img_logo = R.id.v2_img_logo;
    public static final int v2_menu_action_search = R.id.v2_menu_action_search;
    public static final int v2_mj_about_introduction = R.id.v2_mj_about_introduction;
    public static final int v2_mj_about_update = R.id.v2_mj_about_update;
    public static final int v2_tv_about_logo = R.id.v2_tv_about_logo;
    public static final int v2_tv_about_version = R.id.v2_tv_about_version;
    public static final int view_pager = R.id.view_pager;
    public static final int xlistview_footer_content = R.id.xlistview_footer_content;
    public static final int xlistview_footer_hint_textview = R.id.xlistview_footer_hint_textview;
    public static final int xlistview_footer_progressbar = R.id.xlistview_footer_progressbar;
}

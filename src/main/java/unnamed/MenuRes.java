package unnamed;

import com.mj.android.R;

/**
 * The library's R.menu ids, under the names the code reads.
 */
public final class MenuRes {
    public static final int clip_image = R.menu.clip_image;
    public static final int refresh = R.menu.refresh;
    public static final int search = R.menu.search;
}

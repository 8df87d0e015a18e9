package unnamed;

import com.mj.android.R;

/**
 * The library's R.styleable ids, under the names the code reads.
 */
public final class StyleableRes {
    public static final int[] MJEditableView = R.styleable.MJEditableView;
}

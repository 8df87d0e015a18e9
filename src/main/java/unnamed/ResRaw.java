package unnamed;

import com.mj.android.R;

/**
 * The library's R.raw ids, under the names the code reads.
 */
public final class ResRaw {
    public static final int digit = R.raw.digit;
}

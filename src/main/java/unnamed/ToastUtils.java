package unnamed;

import android.content.Context;
import android.widget.Toast;

import org.apache.commons.lang3.StringUtils;

public class ToastUtils {
    /**
     * Shows a toast only for a non-blank message; otherwise does nothing.
     */
    public static void showToast(Context ctx, String s) {
        if (StringUtils.isNotBlank(s)) {
            Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
        }
    }
}

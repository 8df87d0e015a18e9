package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Shows a toast only when uf.c accepts the message; otherwise does nothing.
     */
    public static void showToast(Context ctx, String s) {
        if (uf.c(s)) {
            Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
        }
    }
}

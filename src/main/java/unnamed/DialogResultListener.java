/*
 * Callback that receives a BaseDialogFragment when a dialog reports its result.
 */
package unnamed;

import com.mj.android.util.dialog.BaseDialogFragment;

public interface DialogResultListener {

    public void onDialogResult(BaseDialogFragment dialog);
}

/*
 * Handlers for a simple dialog's positive, negative and neutral buttons, each returning a boolean
 * to the dialog.
 */
package unnamed;

import com.mj.android.util.dialog.SimpleDialogFragment;

public interface SimpleDialogCallback {

    public boolean onPositiveClick(SimpleDialogFragment dialog);

    public boolean onNegativeClick(SimpleDialogFragment dialog);

    public boolean onNeutralClick(SimpleDialogFragment dialog);
}

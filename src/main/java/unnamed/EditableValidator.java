/*
 * Returns whether the given editable view passes a check.
 */
package unnamed;

import com.mj.android.widget.MJEditableView;

public interface EditableValidator {

	public boolean validate(MJEditableView view);
}

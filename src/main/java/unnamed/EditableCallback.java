/*
 * Hooks called with the editable view and its EditText before and after an edit.
 */
package unnamed;

import android.widget.EditText;

import com.mj.android.widget.MJEditableView;

public interface EditableCallback {

	public void onBeforeEdit(MJEditableView editableView, EditText editText);

	public void onAfterEdit(MJEditableView editableView, EditText editText);
}

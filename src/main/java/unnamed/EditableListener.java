/*
 * Callback interface that passes on the Editable whose text has changed.
 */
package unnamed;

import android.text.Editable;

public interface EditableListener
{
    public void onTextChanged(Editable editable);
}

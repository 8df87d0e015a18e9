package unnamed;

import android.text.Editable;

public abstract interface EditableListener
{
    public abstract void onTextChanged(Editable editable);
}

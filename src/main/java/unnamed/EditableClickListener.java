/*
 * A click listener that ignores which view was clicked and always runs the stored editable view's
 * performClickAction.
 */
package unnamed;

import android.view.View;

import com.mj.android.widget.MJEditableView;

/**
 * Forwards every click to the editable view's click action.
 */
public class EditableClickListener implements View.OnClickListener {

    final MJEditableView view;

    public EditableClickListener(MJEditableView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.performClickAction();
    }
}

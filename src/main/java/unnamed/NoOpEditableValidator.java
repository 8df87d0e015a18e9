package unnamed;

import com.mj.android.widget.MJEditableView;

public class NoOpEditableValidator implements EditableValidator {

    /**
     * Always reports invalid, whatever the view.
     */
    @Override
    public boolean validate(MJEditableView view) {
        return false;
    }
}

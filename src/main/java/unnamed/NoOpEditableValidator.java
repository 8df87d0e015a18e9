package unnamed;

import com.mj.android.widget.MJEditableView;

public class NoOpEditableValidator implements EditableValidator {

    final MJEditableView view;

    private NoOpEditableValidator(MJEditableView view) {
        this.view = view;
    }

    /**
     * Always reports invalid, ignoring both the argument and the stored view.
     */
    @Override
    public boolean validate(MJEditableView view) {
        return false;
    }

    public NoOpEditableValidator(MJEditableView view, NoOpEditableValidator noOpEditableValidator) {
        this(view);
    }
}

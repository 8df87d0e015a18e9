/*
 * Shows the login view's clear button while the watched text is non-empty and hides it otherwise.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.mj.android.widget.MJLoginView;

public class LoginTextWatcher extends SimpleTextWatcher {

    final MJLoginView loginView;

    public LoginTextWatcher(MJLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // INVISIBLE keeps the button's space, so the layout does not shift when it appears.
        loginView.clearButton.setVisibility((editable.length() > 0) ? View.VISIBLE : View.INVISIBLE);
    }
}

/*
 * Click listener that empties both the name and password fields of the login view it was built
 * with.
 */
package unnamed;

import android.view.View;

import com.mj.android.widget.MJLoginView;

public class LoginClearListener implements View.OnClickListener {

	final MJLoginView loginView;

	public LoginClearListener(MJLoginView loginView) {
		this.loginView = loginView;
	}

	@Override
	public void onClick(View v) {
		loginView.nameEditText.getText().clear();
		loginView.passwordEditText.getText().clear();
	}
}

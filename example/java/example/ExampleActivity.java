/*
 * Shows the about screen through BaseActivity. The layout is only a divider, and once the views
 * are set up, an AboutFragment is added into the window's content root.
 */
package example;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.mj.android.R;
import com.mj.android.activity.BaseActivity;
import com.mj.android.fragment.AboutFragment;


/**
 * A divider line with the about screen under it.
 */
public class ExampleActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.item_divider;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState, ActionBar actionBar) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AboutFragment()).commit();
    }
}

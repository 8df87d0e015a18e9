/*
 * Holds a view helper. prepare asks the input method manager, with no flags, to hide the keyboard
 * for the window that holds the given view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {
    /**
     * Readies a started fragment's view: hides the soft keyboard from its window.
     */
    public static void prepare(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/*
 * Names the support library's action-expand listener as its own type, adding no methods.
 */
package unnamed;

import android.support.v4.view.MenuItemCompat;

public interface SearchMenuListener extends MenuItemCompat.OnActionExpandListener
{
}

package unnamed;

import android.support.v4.view.MenuItemCompat;

public abstract interface SearchMenuListener extends MenuItemCompat.OnActionExpandListener
{
}

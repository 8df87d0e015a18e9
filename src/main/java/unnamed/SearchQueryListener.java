package unnamed;

import android.support.v7.widget.SearchView;

public abstract interface SearchQueryListener extends SearchView.OnQueryTextListener
{
}

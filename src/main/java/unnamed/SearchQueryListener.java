/*
 * Marker interface for the support SearchView's query text listener; it adds no methods.
 */
package unnamed;

import android.support.v7.widget.SearchView;

public interface SearchQueryListener extends SearchView.OnQueryTextListener
{
}

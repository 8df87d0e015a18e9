/*
 * Runnable that reloads a list fragment's current page, so the reload can be posted or scheduled
 * instead of called directly.
 */
package unnamed;

import com.mj.android.fragment.BaseListFragment;

public class ListFragmentRefresher
  implements Runnable
{
  final BaseListFragment fragment;

  public ListFragmentRefresher(BaseListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.loadPage(this.fragment.getCurrentPage());
  }
}

package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mj.android.fragment.BaseListFragment;

public class ListFragmentTypeToken extends TypeToken
{
  final BaseListFragment fragment;

  public ListFragmentTypeToken(BaseListFragment fragment)
  {
    this.fragment = fragment;
  }
}

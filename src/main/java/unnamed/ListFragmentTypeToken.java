/*
 * Builds a Gson List type for a fragment's item model, for deserializing a page of items.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mj.android.fragment.BaseListFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type of a list fragment's items, List&lt;TModel&gt;, with TModel read from the fragment's
 * class declaration.
 */
public class ListFragmentTypeToken
{
  final BaseListFragment fragment;

  public ListFragmentTypeToken(BaseListFragment fragment)
  {
    this.fragment = fragment;
  }

  public Type getType()
  {
    Class<?> clazz = this.fragment.getClass();
    // The loop climbs from the runtime class to the first superclass declared with type arguments.
    // For example, class A extends BaseListFragment<Foo> yields List<Foo> at once.
    while (!(clazz.getGenericSuperclass() instanceof ParameterizedType)) {
      clazz = clazz.getSuperclass();
    }
    Type model = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
    return TypeToken.getParameterized(List.class, model).getType();
  }
}

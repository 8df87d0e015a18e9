/*
 * Caches child view lookups in a SparseArray stored as the row's tag, so repeated binds of the
 * same row skip findViewById. The tag must be unused or already hold this cache, because it is
 * cast to SparseArray.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil
{
    public static <T extends View> T findViewCached(View v, int vId)
    {
        SparseArray<View> viewHolder = (SparseArray<View>)v.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            v.setTag(viewHolder);
        }
        View childView = viewHolder.get(vId);
        if (childView == null) {
            childView = v.findViewById(vId);
            viewHolder.put(vId, childView);
        }
        return (T)childView;
    }
}

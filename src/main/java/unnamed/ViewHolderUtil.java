package unnamed;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil
{
    public static <T extends View> T findViewCached(View v, int vId)
    {
        SparseArray viewHolder = (SparseArray)v.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray();
            v.setTag(viewHolder);
        }
        View childView = (View)viewHolder.get(vId);
        if (childView == null) {
            childView = v.findViewById(vId);
            viewHolder.put(vId, childView);
        }
        return (T)childView;
    }
}

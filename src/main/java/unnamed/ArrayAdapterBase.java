/*
 * Base array adapter that inflates each new row from the layout id a subclass supplies and leaves
 * filling it to bindItem. getView reuses the recycled row when one is passed, and inflates only
 * when there is none and the id is positive.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class ArrayAdapterBase<T> extends ArrayAdapter<T>
{
    protected LayoutInflater inflater;

    /**
     * A value of zero or below turns off inflation, so when nothing is recycled bindItem receives
     * a null view.
     */
    public abstract int getLayoutResId();

    protected void bindItem(int position, T item, View view, ViewGroup parent)
    {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemLayout = convertView;

        if ((convertView == null) && (getLayoutResId() > 0)) {
            itemLayout = this.inflater.inflate(getLayoutResId(), parent, false);
        }

        bindItem(position, getItem(position), itemLayout, parent);
        return itemLayout;
    }

    protected ArrayAdapterBase(Context context, List<T> items)
    {
        // Resource id 0 is passed because rows are inflated in getView rather than by
        // ArrayAdapter.
        super(context, 0, items);
        this.inflater = LayoutInflater.from(context);
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public abstract class ArrayAdapterBase<T> extends ArrayAdapter<T>
{
    protected LayoutInflater inflater;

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

    protected ArrayAdapterBase()
    {
        super(null, 0);
    }
}

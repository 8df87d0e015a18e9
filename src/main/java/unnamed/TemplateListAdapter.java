/*
 * List adapter for BaseItem rows that fills an optional title and an optional left icon found by
 * fixed view ids. Lookups go through ViewHolderUtil's per-row cache, and a layout lacking either
 * view simply skips that part.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mj.android.R;

import java.util.List;

public abstract class TemplateListAdapter<T extends BaseItem> extends ArrayAdapterBase<T>
{
    protected TemplateListAdapter(Context context, List<T> items)
    {
        super(context, items);
    }

    @Override
    protected void bindItem(int position, T itemData, View itemView, ViewGroup parent)
    {
        super.bindItem(position, itemData, itemView, parent);

        // findViewCached keeps a SparseArray in the row's tag, so subclasses must not use the row
        // tag for anything else.
        TextView tvTitle = ViewHolderUtil.findViewCached(itemView, R.id.adp_tpl_tv_title);
        if (tvTitle != null) {
            tvTitle.setText(itemData.title);
        }
        ImageView imgLeftIcon = ViewHolderUtil.findViewCached(itemView, R.id.adp_tpl_img_left_icon);
        if (imgLeftIcon != null)
            if (itemData.itemId > 0) {
                Drawable iconImage = getContext().getResources().getDrawable(itemData.itemId);
                imgLeftIcon.setImageDrawable(iconImage);
                imgLeftIcon.setVisibility(View.VISIBLE);
            } else {
                imgLeftIcon.setVisibility(View.GONE);
            }
    }
}

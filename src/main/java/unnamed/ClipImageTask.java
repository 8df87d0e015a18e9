/*
 * Loading-dialog task that decodes the image file whose path is the first parameter and passes it
 * to AndroidUtils.compressBitmap with 800 and 480. When a bitmap results, it is shown in the
 * activity's clip view, which is then made visible.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.mj.android.image.ClipImageActivity;

public class ClipImageTask extends LoadingDialogTask
{
    final ClipImageActivity activity;

    public ClipImageTask(ClipImageActivity activity, LoadingDialog dialog)
    {
        super(dialog);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return AndroidUtils.compressBitmap(BitmapFactory.decodeFile(params[0].toString()), 800.0F, 480.0F);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // The superclass runs first; a null result leaves the clip view untouched.
        super.onPostExecute(result);
        if (result != null) {
            ClipImageActivity.getClipImageView(this.activity).setImageBitmap((Bitmap)result);
            ClipImageActivity.getClipImageView(this.activity).setVisibility(View.VISIBLE);
        }
    }
}

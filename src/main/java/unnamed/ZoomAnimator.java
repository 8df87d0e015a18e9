/*
 * Runnable that animates a zoom toward a target scale in fixed multiplicative steps about a pivot
 * point. It reposts itself on the view after each step until the target is reached or passed.
 */
package unnamed;

import com.mj.android.image.widget.ClipImageView;

public class ZoomAnimator
        implements Runnable
{
    private final float pivotX;
    private final float pivotY;
    private final float step;
    private final float targetScale;
    final ClipImageView view;

    public ZoomAnimator(ClipImageView view, float from, float to, float focalX, float focalY)
    {
        this.view = view;
        this.targetScale = to;
        this.pivotX = focalX;
        this.pivotY = focalY;
        // Zooming in multiplies the scale by 1.07 per frame and zooming out by 0.93. For example,
        // going from 1 to 2 takes 11 frames, since 1.07^10≈1.97 and 1.07^11≈2.10. When from equals
        // to, one 0.93 step is taken and then corrected.
        if (from < to)
            this.step = 1.07F;
        else
            this.step = 0.93F;
    }

    @Override
    public void run()
    {
        ClipImageView.getScaleMatrix(this.view).postScale(this.step, this.step, this.pivotX, this.pivotY);
        ClipImageView.applyMatrix(this.view);
        float currentScale = this.view.getScale();
        // keep stepping until the target scale is reached, then snap to it exactly
        if (((this.step > 1.0F) && (currentScale < this.targetScale)) || ((this.step < 1.0F) && (this.targetScale < currentScale)))
        {
            ClipImageView.postAnimation(this.view, this.view, this);
            return;
        }
        // The last step usually overshoots. For example, current 2.105 with target 2 gives a
        // factor of about 0.950, which leaves the scale exactly at 2.
        float deltaScale = this.targetScale / currentScale;
        ClipImageView.getScaleMatrix(this.view).postScale(deltaScale, deltaScale, this.pivotX, this.pivotY);
        ClipImageView.applyMatrix(this.view);
    }
}

/*
 * Touch handling for a ClipImageView. A double tap steps the zoom through mid, max and min scale
 * with an animation, a pinch scales about the view centre within the min to max range, and a drag
 * pans the image. onTouchEvent gives each event first to the gesture detector, then to the scale
 * detector, then tracks the centroid of all pointers for panning. Every change edits the view's
 * scale matrix and is then pushed with applyMatrix.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.mj.android.image.widget.ClipImageView;

public class ClipImageGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener
{
    private final GestureDetector gestureDetector;
    private float lastX;
    private float lastY;
    /**
     * This is the pointer count of the previous event, stored as a float.
     */
    private float pointerCount;
    private final ScaleGestureDetector scaleDetector;
    /**
     * This is the distance in pixels the centroid must move before the motion counts as a drag.
     */
    private final float touchSlop;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    final ClipImageView view;

    public ClipImageGestureListener(ClipImageView view, Context context)
    {
        this.view = view;
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.gestureDetector = new GestureDetector(context, this);
        this.gestureDetector.setOnDoubleTapListener(this);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // A consumed gesture, here a double tap, stops handling so the same events are neither
        // scaled nor panned.
        if (this.gestureDetector.onTouchEvent(event))
            return true;
        this.scaleDetector.onTouchEvent(event);
        // The pan position is the average of all pointers; for example, fingers at (100,200) and
        // (300,400) give (200,300).
        int pointerCount = event.getPointerCount();
        float x = 0.0F;
        float y = 0.0F;
        for (int i = 0; i < pointerCount; i++)
        {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // When a finger is added or lifted, the centroid jumps, so the drag baseline restarts and
        // the image does not leap.
        if (pointerCount != this.pointerCount)
        {
            this.dragging = false;
            if (this.velocityTracker != null)
                this.velocityTracker.clear();
            this.lastX = x;
            this.lastY = y;
        }
        this.pointerCount = pointerCount;
        // The action is compared unmasked, so secondary pointer down and up events fall to default
        // and are handled only by the pointer-count reset above.
        switch (event.getAction())
        {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                if (this.velocityTracker == null)
                    this.velocityTracker = VelocityTracker.obtain();
                else
                    this.velocityTracker.clear();
                this.velocityTracker.addMovement(event);
                this.lastX = x;
                this.lastY = y;
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - this.lastX;
                float dy = y - this.lastY;
                if (!this.dragging) {
                    // The drag latches on once the centroid is touchSlop away from the baseline.
                    // For example, with a slop of 16, a move of (10,13) gives sqrt(269)≈16.4 and
                    // starts the drag.
                    this.dragging = Math.sqrt(dx * dx + dy * dy) >= this.touchSlop;
                }
                if (this.dragging)
                {
                    if (this.view.getDrawable() != null)
                    {
                        // The baseline advances only while dragging, so the first drag move
                        // applies the whole distance travelled so far, slop included.
                        ClipImageView.getScaleMatrix(this.view).postTranslate(dx, dy);
                        ClipImageView.applyMatrix(this.view);
                    }
                    this.lastX = x;
                    this.lastY = y;
                    if (this.velocityTracker != null)
                        this.velocityTracker.addMovement(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero makes the next event count as a pointer-count change, which resets the
                // baseline.
                this.pointerCount = 0.0F;
                if (this.velocityTracker != null)
                {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        try {
            // The next target is chosen as follows: below mid goes to mid, from mid up to just
            // under max goes to max, and at or above max returns to min. For example, with mid 2
            // and max 3, scale 1 goes to 2, 2.5 goes to 3, and 3 goes to min. The zoom is centred
            // on the view, not on the tap point.
            float scale = this.view.getScale();
            float x = this.view.getWidth() / 2;
            float y = this.view.getHeight() / 2;
            if (scale < ClipImageView.getMidScale(this.view))
                this.view.post(new ZoomAnimator(this.view, scale, ClipImageView.getMidScale(this.view), x, y));
            else if ((scale >= ClipImageView.getMidScale(this.view)) && (scale < ClipImageView.getMaxScale(this.view)))
                this.view.post(new ZoomAnimator(this.view, scale, ClipImageView.getMaxScale(this.view), x, y));
            else
                this.view.post(new ZoomAnimator(this.view, scale, ClipImageView.getMinScale(this.view), x, y));
        }
        catch (Exception ignored)
        {
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        float oldScale = this.view.getScale();
        float deltaScale = detector.getScaleFactor();
        // Scaling happens only when a drawable exists and the pinch moves toward a limit not yet
        // reached, meaning growing below max or shrinking above min.
        if ((this.view.getDrawable() != null)
                && (((oldScale < ClipImageView.getMaxScale(this.view)) && (deltaScale > 1.0F))
                || ((oldScale > ClipImageView.getMinScale(this.view)) && (deltaScale < 1.0F))))
        {
            // The factor is clamped so the result lands exactly on the limit. For example, scale
            // 2.8 with factor 1.2 gives 3.36, which exceeds max 3, so the factor becomes
            // 3/2.8≈1.071.
            if (oldScale * deltaScale < ClipImageView.getMinScale(this.view))
                deltaScale = ClipImageView.getMinScale(this.view) / oldScale;
            if (oldScale * deltaScale > ClipImageView.getMaxScale(this.view))
                deltaScale = ClipImageView.getMaxScale(this.view) / oldScale;
            // Scaling pivots on the view centre, not on the detector's focus point.
            ClipImageView.getScaleMatrix(this.view).postScale(deltaScale, deltaScale, this.view.getWidth() / 2, this.view.getHeight() / 2);
            ClipImageView.applyMatrix(this.view);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // Returning true keeps the detector sending onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
    }
}

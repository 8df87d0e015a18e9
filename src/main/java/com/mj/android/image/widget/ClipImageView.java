/*
 * Shows an image for cropping. fitImage centres a square frame four fifths of the view's shorter
 * side and scales the image to cover it. Every touch goes to the gesture listener, and clip()
 * renders what lies inside the frame into a new bitmap. A new drawable or a changed layout refits
 * the image and so discards the current zoom and pan.
 */
package com.mj.android.image.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import unnamed.ClipImageGestureListener;

/**
 * An image moved and zoomed by a Matrix under a square clip frame in the middle of the view. The
 * image first covers the frame (the min scale); double taps step it to 2 and 4 times that.
 */
public class ClipImageView extends ImageView {

    /**
     * This is the image's only transform. Changes to it show only after applyMatrix passes it to
     * setImageMatrix and invalidates the view.
     */
    private final Matrix matrix = new Matrix();

    /**
     * Scratch array reused by getScale on every call.
     */
    private final float[] values = new float[9];

    private final Rect frame = new Rect();

    private final Paint framePaint = new Paint();

    /**
     * The scale at which the image just covers the frame. It stays 1 until the first successful
     * fit.
     */
    private float minScale = 1.0F;

    private ClipImageGestureListener gestureListener;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw the image through the image matrix instead of
        // fitting it itself.
        setScaleType(ScaleType.MATRIX);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        gestureListener = new ClipImageGestureListener(this, context);
    }

    public static Matrix getScaleMatrix(ClipImageView view) {
        return view.matrix;
    }

    public static void applyMatrix(ClipImageView view) {
        view.setImageMatrix(view.matrix);
        view.invalidate();
    }

    public static float getMinScale(ClipImageView view) {
        return view.minScale;
    }

    public static float getMidScale(ClipImageView view) {
        return view.minScale * 2;
    }

    public static float getMaxScale(ClipImageView view) {
        return view.minScale * 4;
    }

    public static void postAnimation(ClipImageView view, View target, Runnable runnable) {
        // 16 ms is about one frame at 60 frames per second, so each posted step runs roughly once
        // per frame.
        target.postDelayed(runnable, 16);
    }

    public float getScale() {
        matrix.getValues(values);
        // Reads the x scale entry. fitImage builds the matrix from a uniform scale plus a
        // translation, so this is the current zoom.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new drawable is refitted, which resets any zoom. fitImage returns early while the
        // view has no size yet.
        fitImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change of size or position refits, so an unchanged relayout keeps the user's zoom
        // and pan.
        if (changed) {
            fitImage();
        }
    }

    /**
     * Centres the frame, scales the image to cover it and centres the image.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // the ImageView constructor sets an XML src before this class's fields exist
        if (frame == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // Example: for a 1000 by 800 view the side is 640, and the frame runs from (180, 80) to
        // (820, 720).
        int side = Math.min(getWidth(), getHeight()) * 4 / 5;
        frame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The larger ratio makes both image sides at least the frame's side. A 320 by 160 image
        // gets max(2, 4) = 4 and becomes 1280 by 640, so its height fills the frame exactly and
        // its width overflows it.
        minScale = Math.max(side / (float) dw, side / (float) dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // The scale is applied first, then the translation in screen space. With the numbers
        // above, the image moves by (-140, 80), which centres it on the view and so on the frame.
        matrix.postTranslate((getWidth() - dw * minScale) / 2, (getHeight() - dh * minScale) / 2);
        applyMatrix(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is drawn after the image, so it lies on top.
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture listener, whose return value decides whether the event
        // is consumed. ImageView's own touch handling never runs.
        return gestureListener.onTouchEvent(event);
    }

    /**
     * @return the part of the image inside the clip frame, as it shows now
     */
    public Bitmap clip() {
        // Needs a fitted view with a drawable. Before the first fit the frame is empty, and a
        // bitmap of zero size cannot be created.
        Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame's corner and then applying the image matrix reproduces the screen.
        // With the frame above, the screen point (180, 80) lands on bitmap pixel (0, 0).
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        getDrawable().draw(canvas);
        return bitmap;
    }
}

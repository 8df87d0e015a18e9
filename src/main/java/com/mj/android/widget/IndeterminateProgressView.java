/*
 * Image view that starts its AnimationDrawable source when attached to a window and stops it when
 * detached, so the animation runs only while the view is shown.
 */
package com.mj.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 不定位的进度展示
 */
public class IndeterminateProgressView extends ImageView {

    /**
     * @see android.widget.ImageView#ImageView(android.content.Context, android.util.AttributeSet)
     */
    public IndeterminateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see android.widget.ImageView#ImageView(android.content.Context, android.util.AttributeSet, int)
     */
    public IndeterminateProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The drawable is read at attach time, so an animation set afterwards does not start until
        // the view is attached again; a plain image is left alone.
        if (getDrawable() != null && getDrawable() instanceof AnimationDrawable)
            ((AnimationDrawable) getDrawable()).start();
    }

    /**
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the animation from running while the view is off the window.
        if (getDrawable() != null && getDrawable() instanceof AnimationDrawable)
            ((AnimationDrawable) getDrawable()).stop();
    }

}

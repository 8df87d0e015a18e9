/*
 * Entrance animation that turns a view in from 90 degrees about its vertical axis while it grows
 * from zero to full size and fades in. All four animators start together.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FlipScaleFadeAnimator extends BaseAnimation {

    @Override
    protected void buildAnimators(View view) {
        ObjectAnimator flipAnim = ObjectAnimator.ofFloat(view, "rotationY", 90, 88, 88, 45, 0)
                .setDuration(duration);
        // The fade runs one and a half times as long, so a duration of 400 gives 600 and the fade
        // ends after the flip and scale.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 0.4f, 0.8f, 1)
                .setDuration(duration * 3 / 2);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0, 0.5f, 0.9f, 0.9f, 1)
                .setDuration(duration);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0, 0.5f, 0.9f, 0.9f, 1)
                .setDuration(duration);
        getAnimatorSet().playTogether(flipAnim, alphaAnim, scaleXAnim, scaleYAnim);
    }
}

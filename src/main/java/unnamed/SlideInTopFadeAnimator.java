/*
 * Entrance animation that slides a view down from 300 pixels above while it fades in, the fade
 * lasting half as long again.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInTopFadeAnimator extends BaseAnimation {

    @Override
    protected void buildAnimators(View view) {
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(view, "translationY", -300, 0)
                .setDuration(duration);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1)
                .setDuration(duration * 3 / 2);
        getAnimatorSet().playTogether(transAnim, alphaAnim);
    }
}

/*
 * Slides the target in from 300 px to its left while it fades in. The fade lasts 1.5 times the
 * duration, 1050 ms by default.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInLeftAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		ObjectAnimator transX = ObjectAnimator.ofFloat(target, "translationX", -300f, 0f).setDuration(duration);
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration((duration * 3) / 2);

		getAnimatorSet().playTogether(transX, alphaAnim);
	}

}

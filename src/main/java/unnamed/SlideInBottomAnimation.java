/*
 * Slides the target up from 300 px below its position while it fades in. The fade lasts 1.5 times
 * the duration, 1050 ms by default.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInBottomAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		ObjectAnimator transY = ObjectAnimator.ofFloat(target, "translationY", 300f, 0f).setDuration(duration);
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration((duration * 3) / 2);

		getAnimatorSet().playTogether(transY, alphaAnim);
	}

}

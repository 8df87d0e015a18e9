/*
 * Rotates the target about its vertical axis from 90 to 0 degrees while it slides in from 300 px
 * left. The fade runs for 1.5 times the duration, 1050 ms by default.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FlipSideAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		ObjectAnimator rotateYAnim = ObjectAnimator.ofFloat(target, "rotationY", 90f, 0f).setDuration(duration);
		ObjectAnimator transXAnim = ObjectAnimator.ofFloat(target, "translationX", -300f, 0f).setDuration(duration);
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration((duration * 3) / 2);

		getAnimatorSet().playTogether(rotateYAnim, transXAnim, alphaAnim);
	}

}

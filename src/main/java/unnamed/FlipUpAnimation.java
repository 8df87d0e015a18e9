/*
 * Rotates the target about its horizontal axis from 90 to 0 degrees while it rises from 300 px
 * below. The fade takes 1.5 times the duration, 1050 ms by default.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FlipUpAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		ObjectAnimator rotateXAnim = ObjectAnimator.ofFloat(target, "rotationX", 90f, 0f).setDuration(duration);
		ObjectAnimator transYAnim = ObjectAnimator.ofFloat(target, "translationY", 300f, 0f).setDuration(duration);
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration((duration * 3) / 2);

		getAnimatorSet().playTogether(rotateXAnim, transYAnim, alphaAnim);
	}

}

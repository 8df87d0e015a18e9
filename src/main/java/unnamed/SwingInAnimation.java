/*
 * Swings the target into place: it scales from double size through 1.5 to normal, rotates from 25
 * to 0 degrees and slides from 80 px right.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SwingInAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(target, "scaleX", 2, 1.5f, 1).setDuration(duration);
		ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(target, "scaleY", 2, 1.5f, 1).setDuration(duration);
		ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(target, "rotation", 25f, 0f).setDuration(duration);
		ObjectAnimator transXAnim = ObjectAnimator.ofFloat(target, "translationX", 80f, 0f).setDuration(duration);
		// The fade lasts 1.5 times the duration, 1050 ms by default, so it finishes after the
		// motion ends.
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration((duration * 3) / 2);

		getAnimatorSet().playTogether(scaleXAnim, scaleYAnim, rotateAnim, transXAnim, alphaAnim);
	}
}

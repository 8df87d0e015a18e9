/*
 * Spins the target backwards through three full turns, 1080 to 0 degrees, while it scales from 0.1
 * through 0.5 to full size. The fade takes 1.5 times the duration.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SpinZoomAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "rotation", 1080f, 720f, 360f, 0f).setDuration(duration),
				ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration((duration * 3) / 2),
				ObjectAnimator.ofFloat(target, "scaleX", .1f, .5f, 1).setDuration(duration),
				ObjectAnimator.ofFloat(target, "scaleY", .1f, .5f, 1).setDuration(duration));
	}

}

/*
 * Shakes the target horizontally: translationX steps through each listed value in order, evenly
 * spaced over the duration, and ends at 0.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class ShakeAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		ObjectAnimator transXAnim = ObjectAnimator.ofFloat(target, "translationX", 0, 0.1f, -25, 0.26f, 25, 0.42f,
				-25, 0.58f, 25, 0.74f, -25, 0.9f, 1, 0);
		transXAnim.setDuration(duration);

		getAnimatorSet().playTogether(transXAnim);
	}

}

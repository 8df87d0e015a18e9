/*
 * Fades the target from fully transparent to opaque over the duration, which is 700 ms by default.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FadeInAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(target, "alpha", 0, 1.0f).setDuration(duration);

		getAnimatorSet().playTogether(fadeIn);
	}

}

/*
 * Rotates the target about its horizontal axis from -90 to 0 degrees over the duration.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FlipXAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		ObjectAnimator rotateXAnim = ObjectAnimator.ofFloat(target, "rotationX", -90f, 0f).setDuration(duration);

		getAnimatorSet().playTogether(rotateXAnim);
	}

}

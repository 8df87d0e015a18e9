/*
 * Rotates the target about its vertical axis from -90 to 0 degrees over the duration.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FlipYAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		ObjectAnimator rotateYAnim = ObjectAnimator.ofFloat(target, "rotationY", -90f, 0f).setDuration(duration);

		getAnimatorSet().playTogether(rotateYAnim);
	}

}

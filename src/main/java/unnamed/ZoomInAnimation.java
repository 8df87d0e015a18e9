/*
 * Zooms the target in from double size through 1.5 to normal while it fades in over 1.5 times the
 * duration.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomInAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "scaleX", 2, 1.5f, 1).setDuration(duration),
				ObjectAnimator.ofFloat(target, "scaleY", 2, 1.5f, 1).setDuration(duration),
				ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration((duration * 3) / 2));
	}
}

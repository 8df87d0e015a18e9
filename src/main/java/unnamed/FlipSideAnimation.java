package unnamed;

import android.view.View;

public class FlipSideAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		// Turns from 90 degrees on Y while sliding in 300 px from the left; alpha lasts 1.5 times
		// the duration.
		pp rotateYAnim = pp.a(target, "rotationY", 90f, 0f).a(duration);
		pp transXAnim = pp.a(target, "translationX", -300f, 0f).a(duration);
		pp alphaAnim = pp.a(target, "alpha", 0f, 1f).a((duration * 3) / 2);

		getAnimatorSet().a(rotateYAnim, transXAnim, alphaAnim);
	}

}

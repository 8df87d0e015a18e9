package unnamed;

import android.view.View;

public class SlideInLeftAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		// Slides 300 px in from the left while fading in over 1.5 times the duration.
		pp transX = pp.a(target, "translationX", -300f, 0f).a(duration);
		pp alphaAnim = pp.a(target, "alpha", 0f, 1f).a((duration * 3) / 2);

		getAnimatorSet().a(transX, alphaAnim);
	}

}

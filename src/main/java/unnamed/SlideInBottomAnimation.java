package unnamed;

import android.view.View;

public class SlideInBottomAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		// Rises 300 px into place while fading in over 1.5 times the duration.
		pp transY = pp.a(target, "translationY", 300f, 0f).a(duration);
		pp alphaAnim = pp.a(target, "alpha", 0f, 1f).a((duration * 3) / 2);

		getAnimatorSet().a(transY, alphaAnim);
	}

}

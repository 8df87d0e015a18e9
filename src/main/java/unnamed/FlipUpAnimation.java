package unnamed;

import android.view.View;

public class FlipUpAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		// Tilts from 90 degrees on X while rising 300 px; alpha outlasts both at 1.5 times the
		// duration.
		pp rotateXAnim = pp.a(target, "rotationX", 90f, 0f).a(duration);
		pp transYAnim = pp.a(target, "translationY", 300f, 0f).a(duration);
		pp alphaAnim = pp.a(target, "alpha", 0f, 1f).a((duration * 3) / 2);

		getAnimatorSet().a(rotateXAnim, transYAnim, alphaAnim);
	}

}

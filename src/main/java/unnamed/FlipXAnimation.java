package unnamed;

import android.view.View;

public class FlipXAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		// Rotates about the X axis from -90 degrees, edge-on, to flat.
		pp rotateXAnim = pp.a(target, "rotationX", -90f, 0f).a(duration);

		getAnimatorSet().a(rotateXAnim);
	}

}

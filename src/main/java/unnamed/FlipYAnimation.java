package unnamed;

import android.view.View;

public class FlipYAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		// Rotates about the Y axis from -90 degrees, edge-on, to flat.
		pp rotateYAnim = pp.a(target, "rotationY", -90f, 0f).a(duration);

		getAnimatorSet().a(rotateYAnim);
	}

}

package unnamed;

import android.view.View;

public class ZoomInAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		// Scales from 2 down to 1; alpha runs 700 * 3 / 2 = 1050.
		getAnimatorSet().a(pp.a(target, "scaleX", 2, 1.5f, 1).a(duration),
				pp.a(target, "scaleY", 2, 1.5f, 1).a(duration),
				pp.a(target, "alpha", 0f, 1f).a((duration * 3) / 2));
	}
}

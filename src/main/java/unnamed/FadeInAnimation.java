package unnamed;

import android.view.View;

public class FadeInAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		// Fades alpha from fully transparent to opaque over the duration.
		pp fadeIn = pp.a(target, "alpha", 0, 1.0f).a(duration);

		getAnimatorSet().a(fadeIn);
	}

}

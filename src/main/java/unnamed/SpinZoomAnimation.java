package unnamed;

import android.view.View;

public class SpinZoomAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		// Three full turns back to 0 while scaling from 0.1 to 1; alpha takes 1050.
		getAnimatorSet().a(
				pp.a(target, "rotation", 1080f, 720f, 360f, 0f).a(duration),
				pp.a(target, "alpha", 0f, 1f).a((duration * 3) / 2),
				pp.a(target, "scaleX", .1f, .5f, 1).a(duration),
				pp.a(target, "scaleY", .1f, .5f, 1).a(duration));
	}

}

package unnamed;

import android.view.View;

public class SwingInAnimation extends BaseAnimation {

	@Override
	protected void buildAnimators(final View target) {
		// Shrinks from double size, untwists 25 degrees and slides 80 px into place; alpha lasts
		// 1050, the others 700.
		pp scaleXAnim = pp.a(target, "scaleX", 2, 1.5f, 1).a(duration);
		pp scaleYAnim = pp.a(target, "scaleY", 2, 1.5f, 1).a(duration);
		pp rotateAnim = pp.a(target, "rotation", 25f, 0f).a(duration);
		pp transXAnim = pp.a(target, "translationX", 80f, 0f).a(duration);
		pp alphaAnim = pp.a(target, "alpha", 0f, 1f).a((duration * 3) / 2);

		getAnimatorSet().a(scaleXAnim, scaleYAnim, rotateAnim, transXAnim, alphaAnim);
	}
}

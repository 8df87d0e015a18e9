/*
 * Base for view entrance effects. start centers the pivot, lets the subclass add its animators to
 * the single AnimatorSet made in the constructor, and then starts the set. The pivot comes from
 * the measured size, so the target should already be measured, or the pivot falls at 0,0.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public abstract class BaseAnimation {

	protected long duration = 700;

	private AnimatorSet animatorSet;

	protected abstract void buildAnimators(final View target);

	public BaseAnimation() {
		animatorSet = new AnimatorSet();
	}

	public AnimatorSet getAnimatorSet() {
		return animatorSet;
	}

	public void start(final View target) {
		centerPivot(target);
		buildAnimators(target);
		getAnimatorSet().start();
	}

	public void centerPivot(final View target) {
		float centerWidth = target.getMeasuredWidth() / 2.0f;
		float centerHeight = target.getMeasuredHeight() / 2.0f;

        ViewHelper.setPivotX(target, centerWidth);
        ViewHelper.setPivotY(target, centerHeight);
	}

}

/*
 * Drives a three-child ViewAnimator through loading, content and empty screens, using each
 * ViewStatus code as the child index. setStatus stores the status and then calls refresh. A START
 * that arrives while already loading is ignored, so onBeforeLoading and onLoading fire once per
 * load. SUCCESS or EMPTY ends the load and reports onContentShown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.ViewAnimator;

import org.apache.commons.lang3.Validate;

@SuppressLint("InflateParams")
public class StatusViewSwitcher implements ViewRefresher {

    private ViewAnimator animator;
    private StatusListener listener;
    private ViewStatus status;
    // 是否正在加载
    private boolean loading;
    private long startTime;

    public StatusViewSwitcher(ViewAnimator animator, StatusListener listener) {
        this.animator = animator;
        this.listener = listener;
    }

    @Override
    public void refresh() {
        long subCount = 3;
        // Throws IllegalArgumentException unless there are exactly three children, one for each
        // status code.
        Validate.isTrue(animator.getChildCount() == subCount, "Only %s sub allowed", subCount);
        // status stays null until setStatus runs, and a null status fails here, so refresh should
        // not be called first.
        switch (status) {
            case START:
                if (loading) { return; }
                if (listener != null) {
                    listener.onBeforeLoading();
                }
                loading = true;
                startTime = System.currentTimeMillis();
                animator.setDisplayedChild(ViewStatus.START.getCode());
                if (listener != null) {
                    listener.onLoading();
                }
                break;
            case SUCCESS:
            case EMPTY:
                loading = false;
                animator.setDisplayedChild(status.getCode());
                if (listener != null) { listener.onContentShown(); }
                break;
            default: throw new IllegalStateException("Unkown status");
        }
    }

    public void setStatus(ViewStatus status) {
        this.status = status;
        refresh();
    }
}

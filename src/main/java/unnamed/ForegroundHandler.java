/*
 * Main-looper handler for ForegroundTracker. When message 1 arrives, it hands the tracker's
 * foreground state to every listener, and any other message goes to the default Handler handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ForegroundHandler extends Handler {
    final ForegroundTracker tracker;

    ForegroundHandler(ForegroundTracker tracker, Looper looper) {
        super(looper);
        this.tracker = tracker;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // The state is read when the message is handled, not when it was posted, so listeners get
        // whatever the tracker holds at delivery time.
        case 1:
            Log.v(ForegroundTracker.TAG, "App just changed foreground state to: "
                            + this.tracker.foregroundState);
            this.tracker.notifyListeners(this.tracker.foregroundState);
            break;
        default:
            super.handleMessage(msg);
            break;
        }
    }
}

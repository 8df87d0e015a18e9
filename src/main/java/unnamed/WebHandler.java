/*
 * Handler that turns request message codes into the hooks onStart, onError, onSuccess and
 * onFinish, which subclasses override. A cancel message removes queued result, error and finish
 * messages and runs onFinish. While cancelled is set, every later message is logged and dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class WebHandler extends Handler
{
    /**
     * Nothing here resets this flag, so once it is set this handler drops all further messages.
     */
    protected boolean cancelled = false;

    public void onError(Exception ex)
    {
        Logger.logException(getClass(), ex);
    }

    public void onSuccess(String json)
    {
        Logger.logInfo("--JSON--", json);
    }

    public void onStart()
    {
    }

    public void onFinish()
    {
    }

    public void clearMessages() {
        // The start message is left queued; it is dropped anyway because cancelled is already set.
        removeMessages(2);
        removeMessages(1);
        removeMessages(3);
    }

    // what: 0 start, 1 error, 2 result, 3 finish, 4 cancel
    @Override
    public void handleMessage(Message msg)
    {
        try {
            // This comes before the cancelled check because the back key sets cancelled before
            // posting 4; otherwise onFinish would never run and the dialog would stay open.
            if (msg.what == 4) {
                clearMessages();
                onFinish();
            }
            if (this.cancelled) {
                Logger.logInfo("web service cancel", String.valueOf(msg.what));
                return;
            }
            switch (msg.what)
            {
                case 0:
                    onStart();
                    break;
                case 1:
                    onError((Exception)msg.obj);
                    break;
                case 2:
                    onSuccess((String)msg.obj);
                    break;
                case 3:
                    onFinish();
                    break;
                default:
                    onError(new Exception("Unkown status."));
            }
        }
        catch (Exception e)
        {
            // Exceptions from any hook, including a failed cast of msg.obj, are reported through
            // onError.
            onError(e);
        }
    }
}

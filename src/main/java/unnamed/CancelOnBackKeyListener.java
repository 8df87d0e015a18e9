/*
 * Dialog key listener that lets the back key cancel the request behind a progress dialog. When the
 * key is released it marks the handler cancelled and posts message 4, which WebHandler answers by
 * clearing queued messages and finishing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelOnBackKeyListener
    implements DialogInterface.OnKeyListener
{
    private ProgressWebHandler handler;

    public CancelOnBackKeyListener(ProgressWebHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean handled = false;
        // back key released: cancel the running request
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                    // This is set before posting, so any result or error that arrives afterwards
                    // is dropped.
                    this.handler.cancelled = true;
                    this.handler.sendEmptyMessage(4);
                    handled = true;
                    break;
            }
        }
        return handled;
    }
}

package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelOnBackKeyListener
    implements DialogInterface.OnKeyListener
{
    final ProgressWebHandler owner;
    private ProgressWebHandler handler;

    public CancelOnBackKeyListener(ProgressWebHandler owner, ProgressWebHandler handler)
    {
        this.owner = owner;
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
                    this.handler.cancelled = true;
                    this.handler.sendEmptyMessage(4);
                    handled = true;
                    break;
            }
        }
        return handled;
    }
}

/*
 * Dialog in the waiting style that either just shows itself or starts a LoadingDialogTask, which
 * shows and dismisses the task's dialog around its work.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, StyleIds.WaitingDialog);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void runTask(LoadingDialogTask task, Object param) {
		if (task == null) {
			show();
		} else {
			// executeOnExecutor exists only from Honeycomb, so older versions fall back to
			// execute.
			if(AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB){
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
			}else{
				task.execute(param);
			}
		}
	}

	@Override
	public void show() {
		// Any exception from setting gravity or showing is printed and swallowed, so show never
		// throws.
		try {
			final Window dialogWindow = getWindow();
			final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.gravity = Gravity.CENTER;
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

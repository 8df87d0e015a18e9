/*
 * AsyncTask that shows its dialog before running and dismisses it afterwards; the base
 * doInBackground does nothing and returns null.
 */
package unnamed;

import android.os.AsyncTask;

public class LoadingDialogTask extends AsyncTask<Object, Void, Object> {

    public LoadingDialog dialog;

    public LoadingDialogTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground(Object... param) {
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        dialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }
}

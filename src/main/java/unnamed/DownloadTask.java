/*
 * Downloads one URL into a file in the app's download directory on a background thread and reports
 * through a Handler. onPreExecute sends message 1 and sets up the target file and a placeholder
 * error. doInBackground streams the body, and copyStream sends message 0 for progress.
 * onPostExecute then sends the result code, 2 for success or 3 for failure. taskId, progress and
 * error are package-visible so the handler can read them from the task in msg.obj, and a file
 * already at the target path counts as success without any network access.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.FileUtils;

public class DownloadTask extends AsyncTask<Void, Void, Integer> {

    String taskId;

    private String url;

    private File file;

    private String fileName;

    /**
     * Percentage from 0 to 100; it stays 0 while the server gives no positive content length, then
     * becomes 100 when the copy loop ends.
     */
    int progress;

    Exception error;

    private Handler handler;

    /**
     * Checked on every read in copyStream; set true only inside doInBackground and cleared in its
     * finally block.
     */
    private boolean downloading = false;

    private DownloadTask(String taskId, String url, String fileName, Handler handler) {
        this.taskId = taskId;
        this.url = url;
        this.fileName = fileName;
        this.handler = handler;
    }

    private static HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setReadTimeout(10000); // Read Timeout
        conn.setConnectTimeout(3000); // Connect Timeout
        return conn;
    }

    public static DownloadTask createTask(DownloadRequest request, Handler handler) {
        return new DownloadTask(request.taskId, request.url, request.fileName, handler);
    }

    private boolean copyStream(final OutputStream out, final InputStream in, final int totalSize) {
        final int BUFFER_SIZE = 8 * 1024;
        final byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        try {
            // The loop ends at end of stream or once downloading is false; either way the method
            // then sets progress to 100 and returns true.
            for (int count; (count = in.read(buffer)) != -1 && downloading;) {
                out.write(buffer, 0, count);
                total += count;
                if (totalSize > 0) {
                    // The float division avoids integer truncation; for example, 4096 of 16384
                    // bytes gives 25.
                    progress = (int) ((total / (float) totalSize) * 100f);
                }
                // This fires on every chunk while progress sits on a multiple of ten, so one step
                // such as 10 can send several messages; nothing is sent at 0.
                if (progress % 10 == 0 && progress > 0) {
                    // report progress
                    handler.sendMessage(Message.obtain(handler, 0, this));
                }
            }
            progress = 100;
            return true;
        } catch (Exception e) {
            error = e;
            return false;
        }
    }

    /**
     * Static accessor for the private fileName, used by DownloadHandler to locate and record the
     * file.
     */
    public static String getFileName(DownloadTask task) {
        return task.fileName;
    }

    /**
     * @return 2 on success, 3 on failure
     */
    @Override
    protected Integer doInBackground(Void... params) {
        // An existing file counts as success without a download; onPostExecute still sends 2.
        if (file.exists() && file.isFile()) {
            return 2;
        }
        downloading = true;
        HttpURLConnection conn = null;
        try {
            conn = openConnection(new URL(url));
            conn.connect();
            // Any status other than 200 is treated as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http code not 200");
            }
            InputStream in = conn.getInputStream();
            // getContentLength returns -1 when the length is unknown, and copyStream then skips
            // percentage updates.
            int totalSize = conn.getContentLength();
            OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            if (copyStream(out, in, totalSize)) {
                // Download Success
            }
            out.flush();
            out.close();
            in.close();
            // The result depends on progress: only a completed copy sets it to 100. A failed copy
            // takes the failure path below with copyStream's error.
            if (progress < 100) {
                throw error;
            }
            return 2;
        } catch (Exception e) {
            // The partial file is removed so that the exists check above does not take it for a
            // finished download next time.
            if (file.isFile()) {
                FileUtils.deleteQuietly(file);
            }
            error = e;
            return 3;
        } finally {
            // Cleared in finally so copyStream's loop condition is false after this run, whatever
            // the outcome.
            downloading = false;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The Integer result is unboxed into msg.what, giving the handler 2 or 3.
        handler.sendMessage(Message.obtain(handler, result, this));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // report start
        handler.sendMessage(Message.obtain(handler, 1, this));
        // Set here, before doInBackground runs; calling doInBackground without this step would hit
        // a null file.
        file = new File(AppSetup.downloadDir, fileName);
        // Placeholder so error is not null before any failure stores a real exception.
        error = new Exception("unkown");
    }
}

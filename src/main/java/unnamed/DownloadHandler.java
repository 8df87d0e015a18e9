/*
 * Turns DownloadTask status messages into notification updates on the handler's thread. msg.what
 * selects the phase (0 progress, 1 start, 2 success, 3 failure) and msg.obj carries the task
 * itself. A notification builder is cached per task id in the service's map from the start message
 * until success or failure removes it. Each notification uses the task's hashCode as its id, so
 * later updates replace earlier ones. After success or failure the handler posts a
 * DownloadStatusEvent carrying the task id and asks the service to start the next task.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.mj.android.util.download.MJDownloadService;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;

public class DownloadHandler extends Handler {

    private MJDownloadService service;

    public DownloadHandler(MJDownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadTask task = (DownloadTask) msg.obj;
        int notifyId = task.hashCode();
        // The fallback argument is evaluated before defaultIfNull runs, so createNotification is
        // called on every message whether or not a cached builder is found.
        NotificationCompat.Builder builder = ObjectUtils.defaultIfNull(MJDownloadService.getNotificationBuilders(service).get(task.taskId),
                MJDownloadService.createNotification(service, task, null));
        switch (msg.what) {
            case 0: // downloading
                // Up to Honeycomb progress is shown as text instead of a progress bar.
                if (AndroidUtils.getSdkVersion() <= Build.VERSION_CODES.HONEYCOMB) {
                    builder.setContentText("正在下载 " + task.progress + "%");
                } else {
                    builder.setProgress(100, task.progress, false);
                }
                MJDownloadService.showNotification(service, notifyId, builder.build());
                break;
            case 1: // started
                MJDownloadService.showNotification(service, notifyId, builder.build());
                // Cached here so that later progress messages update this same builder.
                MJDownloadService.getNotificationBuilders(service).put(task.taskId, builder);
                break;
            case 2: // succeeded
                builder.setDefaults(Notification.DEFAULT_SOUND)
                        .setContentText("下载完成")
                        .setProgress(0, 0, false)
                        .setAutoCancel(true);
                // Builds the same path that DownloadTask writes to: the download directory plus
                // the task's file name.
                File file = new File(AppSetup.downloadDir, DownloadTask.getFileName(task));
                Intent intent = AndroidUtils.openFile(service, file);
                // With no intent from openFile the notification has no click action, but it is
                // still shown.
                if (intent != null) {
                    builder.setContentIntent(PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
                }
                MJDownloadService.showNotification(service, notifyId, builder.build());
                MJDownloadService.getNotificationBuilders(service).remove(task.taskId);
                // The file size is divided by 1024 as a double, e.g. 5120 gives 5.0.
                double sizeMb = FileUtils.sizeOf(file) * 1.0 / 1024;
                // This also runs when the file already existed, because doInBackground returns 2
                // in that case.
                AppSetup.addDownloadRecord(service, new DownloadRecord(DownloadTask.getFileName(task), sizeMb));
                break;
            case 3: // failed
                // onPreExecute seeds error, and the failure path in doInBackground replaces it
                // with the caught exception.
                task.error.printStackTrace();
                builder.setDefaults(Notification.DEFAULT_SOUND)
                        .setContentText("下载出错")
                        .setProgress(0, 0, false)
                        .setAutoCancel(true);
                MJDownloadService.showNotification(service, notifyId, builder.build());
                MJDownloadService.getNotificationBuilders(service).remove(task.taskId);
                break;
        }
        // Only the terminal results notify listeners and advance the queue; progress and start
        // messages stop here.
        if (msg.what == 2 || msg.what == 3) {
            EventBus.getDefault().post(DownloadStatusEvent.createInstance(DownloadStatusEvent.class, task.taskId));
            MJDownloadService.startNextTask(service, task);
        }
    }
}

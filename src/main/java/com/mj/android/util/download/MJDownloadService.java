/*
 * Accepts download requests, queues them as download tasks and runs them a few at a time.
 * startDownload starts the service with a serialized request, and onStartCommand checks it, works
 * out the target file under the download directory, and either opens a file already there or
 * queues a new task. runNextTask moves the head of pendingTasks into runningTasks and executes it,
 * and startNextTask removes a given task and starts the next one. Notification builders are kept
 * per task id and reached through static accessors, and the handler made in onCreate is handed to
 * every task.
 */
package com.mj.android.util.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.mj.android.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

import unnamed.AndroidUtils;
import unnamed.AppSetup;
import unnamed.DownloadHandler;
import unnamed.DownloadRequest;
import unnamed.DownloadTask;
import unnamed.ToastUtils;

/**
 * Started service that queues download requests. pendingTasks holds requests waiting to start, and
 * runningTasks holds those started and not yet finished, in start order.
 */
public class MJDownloadService extends Service {

    /**
     * Created in onCreate and passed to each task by createTask, so the service must be created
     * before any request is queued.
     */
    private Handler handler;

    private List<DownloadTask> runningTasks = new ArrayList<DownloadTask>();

    private List<DownloadTask> pendingTasks = new ArrayList<DownloadTask>();

    /**
     * Keyed by request taskId; a non-null entry makes onStartCommand turn away another request
     * with the same id. Entries are read and written through getNotificationBuilders.
     */
    private Map<String, NotificationCompat.Builder> notificationBuilders = new HashMap<String, NotificationCompat.Builder>();

    private NotificationCompat.Builder buildNotification(DownloadTask task, PendingIntent pendingIntent) {
        // Before Ice Cream Sandwich a notification needs a content intent, so an empty Intent is
        // used when the caller passes none.
        if (pendingIntent == null && AndroidUtils.getSdkVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);

        // The progress bar starts at 0 of 100 and is determinate. Auto-cancel is off, so tapping
        // the notification does not dismiss it while the download runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setAutoCancel(false)
                .setContentText(DownloadTask.getFileName(task) + "正在下载")
                .setTicker(DownloadTask.getFileName(task))
                .setContentTitle(DownloadTask.getFileName(task))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.default_logo))
                .setSmallIcon(R.drawable.default_logo)
                .setProgress(100, 0, false);

        return builder;
    }

    /**
     * 返回当前下载任务通知构造器
     */
    public static Map<String, NotificationCompat.Builder> getNotificationBuilders(MJDownloadService downloadService) {
        return downloadService.notificationBuilders;
    }

    /**
     * 创建通知
     */
    public static NotificationCompat.Builder createNotification(MJDownloadService downloadService, DownloadTask task, PendingIntent pendingIntent){
        return downloadService.buildNotification(task, pendingIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new DownloadHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Runs on every start command, before the intent is checked; a failure is only printed
            // and the request is still handled.
            FileUtils.forceMkdir(new File(AppSetup.downloadDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The platform passes a null intent when it restarts the service after killing it, so
        // nothing is queued then.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (!AndroidUtils.isExternalStorageMounted()) {
            ToastUtils.showToast(this, "存储设备不可用");
            return super.onStartCommand(intent, flags, startId);
        }

        // The extra key must match the one used in startDownload; a request with no extra is not
        // handled here and would fail on dl.url.
        DownloadRequest dl = (DownloadRequest) intent.getSerializableExtra("HTTP_FILE");
        if (StringUtils.isEmpty(dl.url)) {
            return super.onStartCommand(intent, flags, startId);
        }

        if (notificationBuilders.get(dl.taskId) != null) {
            ToastUtils.showToast(this, "稍安勿躁，文件正在下载...");
            return super.onStartCommand(intent, flags, startId);
        }

        File targetFile = new File(AppSetup.downloadDir, dl.fileName);
        // Canonical paths decide this, so a fileName such as "../x.apk" resolves outside the
        // directory and the request is dropped without a message.
        if (!isWithinDirectory(new File(AppSetup.downloadDir), targetFile)) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (targetFile.exists() && targetFile.isFile()) {
            // An existing file is deleted and downloaded again when the taskId equals "MJ@301" or
            // it is under 1024 bytes (for example a 500-byte file); a 2048-byte file under any
            // other id is opened instead.
            if (StringUtils.equals(dl.taskId, "MJ@301") || FileUtils.sizeOf(targetFile) < 1024) {
                FileUtils.deleteQuietly(targetFile);
            } else {
                ToastUtils.showToast(this, "尝试打开已存在文件...");
                AndroidUtils.openFile(this, targetFile);
                return super.onStartCommand(intent, flags, startId);
            }
        }

        DownloadTask task = DownloadTask.createTask(dl, handler);
        pendingTasks.add(task);

        // The task is always queued first, but it starts now only while at most five are running;
        // with six running it waits in pendingTasks.
        if (runningTasks.size() > 5)
            return super.onStartCommand(intent, flags, startId);

        runNextTask();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Example: dir /sd/dl gives prefix "/sd/dl/", so /sd/dl/a.apk is inside and /sd/dl2/a.apk is
     * not; the directory itself also counts as inside. An IOException from resolving either path
     * yields false.
     */
    private static boolean isWithinDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if (filePath.equals(dirPath)) {
                return true;
            }
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Takes tasks first in, first out and starts at most one per call; with an empty queue it does
     * nothing.
     */
    private void runNextTask() {
        if (!pendingTasks.isEmpty()) {
            DownloadTask task = pendingTasks.get(0);
            pendingTasks.remove(0);
            runningTasks.add(task);
            task.execute();
        }
    }

    /**
     * 显示通知
     */
    public static void showNotification(Context context, int notificationId, Notification notification){
        postNotification(context, notificationId, notification);
    }

    /**
     * 开始下载任务
     */
    public static void startDownload(Context appCtx, String taskId, String url, String fileName) {
        // Builds the request from the three values and starts the service, which handles it in
        // onStartCommand.
        appCtx.startService(new Intent(appCtx, MJDownloadService.class).putExtra(
                "HTTP_FILE", new DownloadRequest(taskId, url, fileName))
        );
    }

    private static void postNotification(Context context, int notificationId, Notification notification) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    }

    /**
     * 开始下一个下载任务
     */
    public static void startNextTask(MJDownloadService downloadService, DownloadTask finishedTask) {
        // The finished task leaves runningTasks, then the next pending task starts without
        // checking how many are running.
        downloadService.runningTasks.remove(finishedTask);
        downloadService.runNextTask();
    }

}

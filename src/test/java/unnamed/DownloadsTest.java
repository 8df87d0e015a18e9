/*
 * Runs the download service against a local StubServer and checks what each download leaves
 * behind. Every request goes through download(), which hands startDownload's intent to one
 * ServiceController. The test object is registered on the default EventBus, so onEvent records the
 * task id of each DownloadStatusEvent in arrival order. Hosts.waitUntil then runs the main looper
 * until enough tasks have ended. The tests cover a completed download with its notification, open
 * intent and history, failures that leave no file, refused requests, files that already exist, and
 * the cap of six running tasks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.mj.android.util.download.MJDownloadService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private StubServer server;

    private Application app;

    private ServiceController<MJDownloadService> controller;

    private int startId;

    /**
     * Task ids in the order their tasks ended; failed tasks are recorded too.
     */
    public final List<String> finished = new ArrayList<String>();

    /**
     * EventBus finds this subscriber by its public onEvent name and the event's type; obj carries
     * the task id.
     */
    public void onEvent(DownloadStatusEvent event) {
        finished.add((String) event.obj);
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        app = RuntimeEnvironment.getApplication();
        Hosts.initApp(app, null);
        // Registering in setUp and unregistering in tearDown keeps events from one test out of the
        // next test's instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Sends startDownload's intent to the one service, as the host does.
     */
    private MJDownloadService download(String taskId, String url, String fileName) {
        // startDownload only records a started-service intent on the shadow application; fetching
        // it and passing it to startCommand is what runs the service.
        MJDownloadService.startDownload(app, taskId, url, fileName);
        Intent intent = shadowOf(app).getNextStartedService();
        // The controller is built on the first call only, so every later request reaches the same
        // service instance with its queues; ++startId gives each command a new id starting at 1.
        if (controller == null) {
            controller = Robolectric.buildService(MJDownloadService.class, intent).create();
        }
        return controller.withIntent(intent).startCommand(0, ++startId).get();
    }

    private Callable<Boolean> finishedCount(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses >= so an extra event cannot keep the wait looping.
                return finished.size() >= count;
            }
        };
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null" instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static File file(String name) {
        return new File(AppSetup.downloadDir, name);
    }

    @Test
    public void downloadsIntoTheDownloadFolderAndOpensTheFile() throws Exception {
        // The server returns as many bytes as size asks for, so the saved file must be 3000 bytes.
        download("t1", server.url("/files/app.apk?size=3000"), "app.apk");
        Hosts.waitUntil(finishedCount(1));

        assertEquals("[t1]", finished.toString());
        assertEquals(3000, file("app.apk").length());
        Notification done = notifications().get(0);
        assertEquals("下载完成", text(done));
        // The completion notification's content intent views the file as an apk, and the service
        // has also started a view activity itself.
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        List<DownloadRecord> history = AppSetup.getDownloadHistory(app);
        assertEquals(1, history.size());
        assertEquals("app.apk", Hosts.get(history.get(0), "fileName"));
        // The history keeps the size as bytes divided by 1024: 3000 bytes gives 2.9296875.
        assertEquals(3000 / 1024.0, (Double) Hosts.get(history.get(0), "sizeMb"), 1e-9);
    }

    @Test
    public void failedDownloadsLeaveNoFileAndGoOn() throws Exception {
        // A 404 answer gives the error notification and removes the file.
        download("bad", server.url("/files/a.bin?status=404"), "a.bin");
        Hosts.waitUntil(finishedCount(1));
        assertEquals("下载出错", text(notifications().get(0)));
        assertFalse(file("a.bin").exists());
        // no file name: the target is the folder, which keeps its files
        FileUtils.writeByteArrayToFile(file("kept.bin"), new byte[1]);
        // An empty file name makes the folder itself the target.
        download("dir", server.url("/files/c.bin"), "");
        Hosts.waitUntil(finishedCount(2));
        assertTrue(file("kept.bin").exists());

        String url = server.url("/files/b.bin");
        // With the server stopped before the request, the connection fails, and the task still
        // ends with an event.
        server.stop();
        download("gone", url, "b.bin");
        Hosts.waitUntil(finishedCount(3));
        // the answer breaks off after 100 bytes: the part that came is not kept
        final ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread() {
            @Override
            public void run() {
                try (Socket socket = cut.accept()) {
                    socket.getInputStream().read(new byte[1024]);
                    // The chunk header 64 is hexadecimal for the 100 bytes that follow; the socket
                    // then closes without the final zero-length chunk.
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\n"
                            + StringUtils.repeat('x', 100) + "\r\n").getBytes("UTF-8"));
                } catch (IOException e) {
                    // the download then fails
                }
            }
        }.start();
        download("cut", "http://127.0.0.1:" + cut.getLocalPort() + "/cut.bin", "cut.bin");
        Hosts.waitUntil(finishedCount(4));
        cut.close();
        // Tasks end in the order they were started.
        assertEquals("[bad, dir, gone, cut]", finished.toString());
        assertFalse(file("b.bin").exists());
        assertFalse(file("cut.bin").exists());
        // None of these failed or folder-target tasks adds a history entry.
        assertTrue(AppSetup.getDownloadHistory(app).isEmpty());
    }

    @Test
    public void refusals() throws Exception {
        // An empty url starts no task, but the call creates the service so its notification
        // builders can be reached.
        MJDownloadService service = download("t", "", "empty.bin");
        // A builder stored under "busy" marks that task id as already downloading, so the next
        // request with it is turned away with the busy toast.
        MJDownloadService.getNotificationBuilders(service).put("busy", new NotificationCompat.Builder(app));
        download("busy", server.url("/files/x"), "x.bin");
        assertEquals("稍安勿躁，文件正在下载...", ShadowToast.getTextOfLatestToast());
        // A file name climbing out with "../" is refused.
        download("t", server.url("/files/x"), "../../escape.bin");
        // With storage unmounted the request is refused with the storage toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        download("t", server.url("/files/x"), "x.bin");
        assertEquals("存储设备不可用", ShadowToast.getTextOfLatestToast());

        // None of the refused requests reached either task list.
        assertTrue(((List<?>) Hosts.get(service, "runningTasks")).isEmpty());
        assertTrue(((List<?>) Hosts.get(service, "pendingTasks")).isEmpty());
    }

    @Test
    public void existingFilesAreOpenedOrDownloadedAfresh() throws Exception {
        // The existing files are 1024, 1023 and 5000 bytes long.
        FileUtils.writeByteArrayToFile(file("big.pdf"), new byte[1024]);
        FileUtils.writeByteArrayToFile(file("small.bin"), new byte[1023]);
        FileUtils.writeByteArrayToFile(file("demo.apk"), new byte[5000]);

        // The 1024-byte file is opened at once instead of downloaded, and posts no finish event.
        download("big", server.url("/files/big.pdf"), "big.pdf");
        assertEquals("尝试打开已存在文件...", ShadowToast.getTextOfLatestToast());
        assertEquals(file("big.pdf").getAbsolutePath(), shadowOf(app).getNextStartedActivity().getData().getPath());
        // The 1023-byte file is downloaded again, and so is demo.apk under task id "MJ@301", even
        // though it is 5000 bytes.
        download("small", server.url("/files/small.bin?size=2000"), "small.bin");
        download("MJ@301", server.url("/files/demo.apk?size=2500"), "demo.apk");
        Hosts.waitUntil(finishedCount(2));

        assertEquals("[small, MJ@301]", finished.toString());
        assertEquals(2000, file("small.bin").length());
        assertEquals(2500, file("demo.apk").length());
    }

    @Test
    public void moreThanSixRunningTasksWaitAndFinishedOnesLeave() throws Exception {
        MJDownloadService service = null;
        // downloads run one at a time: while the first is slow, none ends
        for (int i = 1; i <= 7; i++) {
            // Only the first url asks the server for a delay of 1000.
            service = download("q" + i, server.url("/files/q" + i + (i == 1 ? "?delay=1000" : "")), "q" + i + ".bin");
        }
        // The running list is kept live: the same object is checked again after all seven end.
        List<?> running = (List<?>) Hosts.get(service, "runningTasks");
        // Six tasks run and the seventh waits in the pending list.
        assertEquals(6, running.size());
        assertEquals(1, ((List<?>) Hosts.get(service, "pendingTasks")).size());
        Hosts.waitUntil(finishedCount(7));
        assertTrue(running.isEmpty());

        // A task started after the queue has drained still runs to the end.
        download("q8", server.url("/files/q8"), "q8.bin");
        Hosts.waitUntil(finishedCount(8));
        assertTrue(file("q8.bin").exists());
    }
}

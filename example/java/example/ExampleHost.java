/*
 * Runs the app's update path from start to end under Robolectric. The about screen checks
 * StubServer for an update, the app starts a download service, and that service is run here by
 * hand with the intent it was started with. The run ends when the download history gains an entry
 * or after twenty seconds, whichever comes first. It then reads the screen and the downloaded file
 * and prints them to standard output.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mj.android.R;
import com.mj.android.util.download.MJDownloadService;
import com.mj.android.widget.MJEditableView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StubServer;

import unnamed.AppSetup;
import unnamed.UpdateChecker;

/**
 * The host's part: mounted storage, a Wi-Fi network, the stand-in server on loopback offering version 2, the
 * activity, and the download service started with the intent the app sends. It prints what the
 * screen shows and what was downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = new StubServer();
        server.latestVersionCode = 2;
        // UpdateChecker reads this static URL. It is set before the activity is built so that the
        // check the about screen starts goes to the local server.
        UpdateChecker.updateUrl = server.url("/update");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // NetworkUtils reports this network as both connected and Wi-Fi, since it is connected and
        // of TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        Intent download = null;
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20000 ms until a started service has been seen and the history is
        // non-empty. Each pass drains the main looper so posted callbacks run, then sleeps 10 ms
        // so background work can move on.
        while ((download == null || AppSetup.getDownloadHistory(app).isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // Robolectric records started services without running them, so the first intent is
            // taken once and the service is created and given it here, with flags 0 and start id
            // 1. Because download is then non-null, later intents never start the service again.
            if (download == null && (download = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildService(MJDownloadService.class, download).create().startCommand(0, 1);
            }
        }
        // The server is stopped only after the loop, so it answers until the download ends or time
        // runs out. The printed values are read either way.
        server.stop();

        System.out.println("version:    " + ((TextView) activity.findViewById(R.id.v2_tv_about_version)).getText());
        System.out.println("app name:   " + ((TextView) activity.findViewById(R.id.v2_tv_about_logo)).getText());
        MJEditableView update = (MJEditableView) activity.findViewById(R.id.v2_mj_about_update);
        System.out.println("update row: " + update.getLabelText() + " " + update.getContent());
        File file = new File(AppSetup.downloadDir, "Example.apk");
        System.out.println("downloaded: " + file + " (" + file.length() + " bytes)");
        System.out.println("history:    " + new Gson().toJson(AppSetup.getDownloadHistory(app)));
    }
}

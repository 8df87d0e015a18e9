/*
 * Tests the request layer against a local StubServer, using Robolectric. Each test starts a
 * request through RequestBuilder, RequestExecutor, UpdateChecker or a list fragment. It then
 * blocks in Hosts.waitUntil until a Recorder has seen an answer, and checks what the server echoed
 * or how the failure was reported. setUp builds a fresh server and host activity and hands
 * Hosts.initApp the server's "/update" url before every test, and tearDown stops the server. The
 * Recorder keeps its last values between calls, so before a second request a test nulls the field
 * that answered() watches; otherwise waitUntil would return at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mj.android.R;
import com.mj.android.fragment.BaseListFragment;
import com.mj.android.util.download.MJDownloadService;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParserException;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    /**
     * Local HTTP stub: url(path) builds addresses on it, and latestVersionCode sets the version
     * the update check receives.
     */
    private StubServer server;

    private Hosts.HostActivity activity;

    /**
     * One Recorder per test, since JUnit 4 creates a new test instance for each test method; it
     * collects the callbacks of every request in that test.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        activity = Robolectric.buildActivity(Hosts.HostActivity.class).setup().get();
        Hosts.initApp(activity, server.url("/update"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps whatever the last callback delivered, for both HTTP answers and update checks; nothing
     * is cleared on a new call, so onFailure after an earlier success leaves the old response in
     * place.
     */
    static class Recorder implements HttpCallback, UpdateListener {
        String url, response, tag;
        Gson gson;
        Exception error;
        Boolean hasUpdate;

        @Override
        public void onSuccess(String url, String response, Gson gson, String tag) {
            this.url = url;
            this.response = response;
            this.gson = gson;
            this.tag = tag;
        }

        @Override
        public void onFailure(String url, Exception e, String tag) {
            this.url = url;
            this.error = e;
            this.tag = tag;
        }

        @Override
        public void onCheckFinished(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        /**
         * Polled by Hosts.waitUntil: it turns true as soon as any of response, error or hasUpdate
         * is non-null, so whichever callback the request ends with releases the wait.
         */
        Callable<Boolean> answered() {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return response != null || error != null || hasUpdate != null;
                }
            };
        }
    }

    /**
     * Shape of the stub's "/json" echo; parsing day as a Date relies on the Gson handed to
     * onSuccess accepting the posted "yyyy-MM-dd" text.
     */
    static class Echo {
        String method;
        String page;
        Date day;
    }

    @Test
    public void httpRequestPostsItsParamsAndAnswersTheCallback() throws Exception {
        // The three-argument setUrl takes a name, the address and a null third value; the callback
        // later reports the name "echo" as its url, not the address.
        new RequestBuilder(activity).setUrl("echo", server.url("/json"), null)
                .addParam("day", "2026-12-15").addParam("ids", Arrays.asList("7")).setTag("t1").setListener(recorder).build().execute();
        Hosts.waitUntil(recorder.answered());

        assertEquals("echo", recorder.url);
        assertEquals("t1", recorder.tag);
        Echo echo = recorder.gson.fromJson(recorder.response, Echo.class);
        assertEquals("POST", echo.method);
        // Both sides are local midnight of the same day, because SimpleDateFormat parses with the
        // default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-15"), echo.day);
        // The list parameter ["7"] must reach the server, so its element shows up quoted in the
        // echoed body.
        assertTrue(recorder.response, recorder.response.contains("\"7\""));

        // a url with no path reaches its host, which has nothing at "/"
        recorder.response = null;
        // With the one-argument setUrl the callback url is the address itself, and here it is the
        // server root.
        new RequestBuilder(activity).setUrl(server.url("")).setListener(recorder).build().execute();
        Hosts.waitUntil(recorder.answered());
        // A non-success status comes back through onFailure as an HttpResponseException that
        // carries the code, here 404.
        assertEquals(404, ((HttpResponseException) recorder.error).getStatusCode());
    }

    @Test
    public void disabledSourceSendsAGet() throws Exception {
        // The disabled source is expected to send a GET; path is set after create, so the request
        // built next goes to "json" on the server.
        BasePathSource source = BasePathSource.create(server.url("")).setEnabled(false);
        source.path = "json";
        // Builds the executor directly from a source, a request, a handler that forwards to the
        // recorder and a parameter list, without going through RequestBuilder.
        new RequestExecutor(source, source.createRequest("echo"), new ObjectWebHandler(activity, "echo", null, null, recorder),
                Arrays.asList(new RequestParam("page", 3))).execute();
        Hosts.waitUntil(recorder.answered());

        Echo echo = recorder.gson.fromJson(recorder.response, Echo.class);
        assertEquals("GET", echo.method);
        // The integer parameter 3 reaches the server as a query value and is echoed back as the
        // string "3".
        assertEquals("3", echo.page);
    }

    @Test
    public void failuresReachTheCallbackWithAToastForTheirKind() throws Exception {
        String url = server.url("/json");
        // The url is taken before the server stops, so the request targets a closed port and fails
        // with ConnectException.
        server.stop();
        new RequestBuilder(activity).setUrl(url).setListener(recorder).build().execute();
        Hosts.waitUntil(recorder.answered());
        assertTrue(recorder.error instanceof ConnectException);
        assertEquals("网络连接错误.", ShadowToast.getTextOfLatestToast());

        // Calling onError directly checks each exception's toast without any network; the same
        // handler is reused for every row.
        ObjectWebHandler handler = new ObjectWebHandler(activity, "x", null, null, recorder);
        Object[][] kinds = {
                {new SocketTimeoutException(), "超时,请稍后重试"},
                {new JsonSyntaxException("x"), "字符串不能解析"},
                {new XmlPullParserException("x"), "获取或解析服务器数据出错."},
                {new IllegalStateException(), "服务器无法处理请求"}};
        for (Object[] kind : kinds) {
            handler.onError((Exception) kind[0]);
            assertEquals(kind[1], ShadowToast.getTextOfLatestToast());
            // The exception instance itself is passed on to onFailure, not a wrapper.
            assertEquals(kind[0], recorder.error);
        }
    }

    @Test
    public void progressDialogShowsWhileTheRequestRunsAndBackCancelsIt() throws Exception {
        new RequestBuilder(activity).setUrl(server.url("/json")).setProgressMessage("请稍候")
                .setListener(recorder).build().execute();
        // Runs one pending main-looper task, after which the progress dialog created by execute is
        // expected to be showing.
        shadowOf(Looper.getMainLooper()).runOneTask();
        final Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("请稍候", ((TextView) shown.findViewById(R.id.loading_tips_textview)).getText().toString());
        // The dialog closes when the answer arrives, and the stub then echoes only the method.
        Hosts.waitUntil(() -> !shown.isShowing());
        assertEquals("{\"method\":\"POST\"}", recorder.response);

        // the answer comes after the back key
        recorder.response = null;
        // delay=300 makes the stub answer late, so the back key below reaches the dialog first.
        new RequestBuilder(activity).setUrl(server.url("/json?delay=300")).setProgressMessage("请稍候")
                .setListener(recorder).build().execute();
        shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The sleep lasts longer than the 300 ms delay, so a late answer would have arrived by
        // now; idle() runs anything it posted, and a still-null response shows the cancelled
        // request never reached the callback.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(recorder.response);
    }

    @Test
    public void soapCallAnswersTheMethodsResult() throws Exception {
        // The third setUrl argument is a namespace for a SOAP call named "Add"; the stub answers
        // with the method and its parameters, as in "Add(a=1,b=2)".
        new RequestBuilder(activity).setUrl("Add", server.url("/soap"), "http://tempuri.org/")
                .addParam("a", 1).addParam("b", 2).setListener(recorder).build().execute();
        Hosts.waitUntil(recorder.answered());
        assertEquals("Add", recorder.url);
        assertEquals("Add(a=1,b=2)", recorder.response);

        recorder.response = null;
        // A blank service url surfaces through onFailure with the message "service url blank", not
        // as an exception from execute.
        new RequestBuilder(activity).setUrl("Add", " ", "http://tempuri.org/").setListener(recorder).build().execute();
        Hosts.waitUntil(recorder.answered());
        assertEquals("service url blank", recorder.error.getMessage());
    }

    /**
     * Replaces the active network that ConnectivityManager reports: type as given, subtype 0,
     * available, and CONNECTED or DISCONNECTED depending on connected.
     */
    private void setNetwork(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void updateCheckStartsTheDownloadOfANewerVersion() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        // Version 2 counts as newer, while version 1 in the next test gives "暂无更新".
        server.latestVersionCode = 2;
        UpdateChecker.getInstance(activity).setListener(recorder).checkUpdate(true);
        Hosts.waitUntil(recorder.answered());

        assertTrue(recorder.hasUpdate);
        // A newer version starts MJDownloadService, with a DownloadRequest stored as the
        // serializable "HTTP_FILE" extra.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(MJDownloadService.class.getName(), started.getComponent().getClassName());
        DownloadRequest request = (DownloadRequest) started.getSerializableExtra("HTTP_FILE");
        assertEquals("MJ@301", request.taskId);
        assertEquals("demo.apk", request.fileName);
        assertEquals(server.url("/files/update-2.apk?size=4096"), request.url);
    }

    @Test
    public void updateCheckRefusals() throws Exception {
        // The same checker serves all four cases below, so only the network, the server version
        // and updateUrl change between them.
        UpdateChecker checker = UpdateChecker.getInstance(activity).setListener(recorder);
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        checker.checkUpdate(false);
        Hosts.waitUntil(recorder.answered());
        assertFalse(recorder.hasUpdate);
        assertTrue(ShadowToast.showedToast("网络未连接"));

        // A connected mobile network still counts as refused, since the check requires WIFI.
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        // Reset so that waitUntil waits for this check's answer and not the previous one.
        recorder.hasUpdate = null;
        checker.checkUpdate(false);
        Hosts.waitUntil(recorder.answered());
        assertFalse(recorder.hasUpdate);
        assertTrue(ShadowToast.showedToast("WIFI网络未连接"));

        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        server.latestVersionCode = 1;
        recorder.hasUpdate = null;
        checker.checkUpdate(false);
        Hosts.waitUntil(recorder.answered());
        assertFalse(recorder.hasUpdate);
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());

        // With no update url the check answers false silently: it starts no download service and
        // shows no toast. ShadowToast.reset clears earlier toasts so the zero count covers this
        // call only.
        UpdateChecker.updateUrl = null;
        recorder.hasUpdate = null;
        ShadowToast.reset();
        checker.checkUpdate(true);
        Hosts.waitUntil(recorder.answered());
        assertFalse(recorder.hasUpdate);
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    public static class Item {
        String name;
    }

    /**
     * Minimal list fragment whose onSuccess forwards to its own Recorder; click, refresh and
     * load-more do nothing, so only loadPage and visibility send requests.
     */
    public static class PagedFragment extends BaseListFragment<Item, ArrayAdapterBase<Item>> {
        final Recorder answers = new Recorder();

        /**
         * Exposes the inherited items list, so the test can add to it and read it back after a
         * restore.
         */
        List<Item> loaded() {
            return items;
        }

        @Override
        public String getBaseUrl() {
            // Derives the address from the static UpdateChecker.updateUrl, e.g.
            // server.url("/update") becomes server.url("/json"), as asserted below; replace swaps
            // every "/update" in the string.
            return UpdateChecker.updateUrl.replace("/update", "/json");
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_divider;
        }

        @Override
        public void onConfigureRequest(RequestBuilder request) {
            // Sends pageNum as "page", so the echo shows which page was requested.
            request.addParam("page", pageNum);
        }

        @Override
        public void onSuccess(String url, String response, Gson gson, String tag) {
            answers.onSuccess(url, response, gson, tag);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
        }
    }

    @Test
    public void listFragmentLoadsPagesAndKeepsThem() throws Exception {
        PagedFragment fragment = new PagedFragment();
        // The fragment tag "news" is the request tag reported to onSuccess.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "news").commitNow();
        fragment.loadPage(2);
        Hosts.waitUntil(fragment.answers.answered());
        assertEquals("news", fragment.answers.tag);
        assertEquals(server.url("/json"), fragment.answers.url);
        assertEquals("2", fragment.answers.gson.fromJson(fragment.answers.response, Echo.class).page);
        // After a successful load of page 2, the fragment's current page is 2.
        assertEquals(2, fragment.getCurrentPage());

        // visible with items loaded: the current page again, 500 ms later
        Item item = new Item();
        item.name = "first";
        fragment.loaded().add(item);
        fragment.answers.response = null;
        // Once visible with items loaded, the fragment reloads its current page 500 ms later; 499
        // ms of idling sends nothing, and one more millisecond triggers it.
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(fragment.answers.response);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Hosts.waitUntil(fragment.answers.answered());
        assertEquals("2", fragment.answers.gson.fromJson(fragment.answers.response, Echo.class).page);

        Bundle state = new Bundle();
        // The saved state alone must carry the page number and the items into a new fragment
        // through onCreate.
        fragment.onSaveInstanceState(state);
        PagedFragment restored = new PagedFragment();
        restored.onCreate(state);
        List<Item> items = restored.loaded();
        assertEquals(2, restored.getCurrentPage());
        assertEquals("first", items.get(0).name);
    }
}

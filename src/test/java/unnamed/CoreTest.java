/*
 * Checks the app-wide setup and the helpers it relies on, all under Robolectric. It covers the
 * folders, the image loader, channel meta-data, the animation preference and remote sources that
 * AppSetup.init fixes, and the crash handler and foreground tracking that the application
 * installs. It also covers logger and toast rules, the Android helpers, the digit font cache and
 * every animation class. setUp reruns Hosts.initApp before each test, so static setup state starts
 * from the same meta-data each time. log() reads the one log file several tests inspect. The main
 * looper runs queued work only when a test idles it, so timings are stepped by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.mj.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Passing null as the update address leaves UpdateChecker.updateUrl null for these tests.
        app = RuntimeEnvironment.getApplication();
        Hosts.initApp(app, null);
    }

    /**
     * Reads the whole shared log file as UTF-8; it is rebuilt from disk on every call, so each
     * assertion sees what was written up to that moment.
     */
    private String log() throws Exception {
        return FileUtils.readFileToString(new File(AppSetup.rootDir + "log.log"), "UTF-8");
    }

    @Test
    public void initSetsUpTheApp() throws Exception {
        // The "demo" part comes from the app name given to AppConfig.create in Hosts.initApp; the
        // trailing separator lets callers append a bare file name such as "log.log".
        assertTrue(AppSetup.rootDir.endsWith(File.separator + "demo" + File.separator));
        assertTrue(new File(AppSetup.downloadDir).isDirectory());
        assertTrue(ImageLoader.getInstance().isInited());
        // These three values are the MJ_CHANNEL, MJ_CHANNEL_LAYOUT and MJ_CHANNEL_URL meta-data
        // that Hosts.initApp puts into the package info.
        assertEquals("store", AppSetup.channelInfo.channel);
        assertEquals(2, AppSetup.channelInfo.layout);
        assertEquals("http://127.0.0.1/channel", AppSetup.channelInfo.url);
        // The prefix is joined to the channel as it stands: "mj_" plus "store" gives "mj_store".
        assertEquals("mj_store", AppSetup.getChannelString(app, "mj_"));
        // With nothing stored, the choice is 0; the preference file name carries the app name, and
        // commit() writes synchronously so the next read sees 3.
        assertEquals(0, AppSetup.getAnimationChoice(app));
        app.getSharedPreferences("demo_PRE_CONFIG", 0).edit().putInt("PRE_KEY_ALTERNATIVE_ANIM_CHOICE", 3).commit();
        assertEquals(3, AppSetup.getAnimationChoice(app));
        DefaultRequestConfig resolver = new DefaultRequestConfig("http://127.0.0.1/soap", "urn:x");
        BasePathSource source = BasePathSource.create("http://127.0.0.1");
        // assertSame shows both objects are kept by reference and handed back unchanged.
        AppSetup.setSources(resolver, source);
        assertSame(resolver, AppSetup.getResourceResolver());
        assertSame(source, AppSetup.getRemoteSource());

        // Clearing the cached ChannelInfo instance makes the next init read the meta-data again
        // instead of reusing "store".
        Hosts.setStatic(ChannelInfo.class, "instance", null);
        // A channel of a single space must count as blank, so init has to throw.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("MJ_CHANNEL", " ");
        try {
            AppSetup.init(app, AppConfig.create("demo", null, 1));
            // Reached only if init accepted the blank channel.
            fail();
        } catch (RuntimeException e) {
            assertEquals("channel blank", e.getMessage());
        }
    }

    /**
     * Crash reporting is switched on, so onCreate installs the application's own
     * uncaught-exception handler.
     */
    public static class App extends BaseApplication {
        @Override
        public boolean isCrashReportEnabled() {
            return true;
        }
    }

    @Test
    public void applicationReportsCrashesAndForegroundChanges() throws Exception {
        // The recording handler is made the default before onCreate, so the application's handler
        // finds it as the previous one; handedOn shows whether a crash is passed on after being
        // logged.
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn.add(e);
            }
        });
        App application = new App();
        application.onCreate();
        try {
            IllegalStateException crash = new IllegalStateException("boom");
            // Calls the installed handler directly rather than crashing a thread. The log must
            // name the crash and this test method, taken from the stack of the exception made
            // here, and the earlier handler must still receive it exactly once.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertTrue(log().contains("uncaught exception in"));
            assertTrue(log().contains("applicationReportsCrashesAndForegroundChanges"));
            assertEquals(1, handedOn.size());
        } finally {
            // Restored in finally so a failed assertion does not leave later tests with this
            // handler.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }

        ForegroundTracker tracker = ForegroundTracker.getInstance();
        // The tracker is a singleton shared by all tests in the JVM. Its activity reference and
        // state are reset so the first resume below counts as a change to IN_FOREGROUND.
        Hosts.set(tracker, "activityRef", null);
        Hosts.set(tracker, "foregroundState", ForegroundState.NOT_IN_FOREGROUND);
        final List<ForegroundState> states = new ArrayList<ForegroundState>();
        tracker.addListener(new ForegroundListener() {
            @Override
            public void onForegroundChanged(ForegroundState newState) {
                states.add(newState);
            }
        });
        // The application registered itself as a listener during onCreate.
        assertTrue(((java.util.Set<?>) Hosts.get(tracker, "listeners")).contains(application));
        // setup() runs create, start and resume; one idle delivers the single IN_FOREGROUND
        // change.
        ActivityController<Hosts.HostActivity> activity = Robolectric.buildActivity(Hosts.HostActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[IN_FOREGROUND]", states.toString());
        // Stopping and restarting within 10 seconds reports nothing, even after another 30 seconds
        // pass.
        activity.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        activity.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("[IN_FOREGROUND]", states.toString());
        // After a stop, NOT_IN_FOREGROUND comes only once a full 30000 ms have run: at 29999 ms
        // there is still one state, and one more millisecond adds it.
        activity.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29999));
        assertEquals(1, states.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[IN_FOREGROUND, NOT_IN_FOREGROUND]", states.toString());
    }

    @Test
    public void loggerWritesByItsSwitchesAndToastsNeedText() throws Exception {
        // Logcat output is on and info lines are kept out of the file, while warnings still go to
        // both.
        Logger.logToLogcat = true;
        Logger.logInfoToFile = false;
        Logger.logInfo("tag", "hello");
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("tag").get(0).type);
        Logger.logWarn("tag", "careful");
        assertFalse(log().contains("hello"));
        // A file line is a date and time, one more token, then level "w", tag and message
        // separated by four spaces.
        assertTrue(log().matches("(?s)\\s*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} \\S+    w    tag    careful.*"));

        // Fills the log with 1 MiB of zero bytes; after the next error the file holds less than
        // 200 characters, so a file this large is started afresh rather than appended to.
        FileUtils.writeByteArrayToFile(new File(AppSetup.rootDir + "log.log"), new byte[1024 * 1024]);
        Logger.logError("tag", "fresh");
        assertTrue(log().length() < 200);
        // logThrowable writes the hint plus the class, method and file:line of the place the
        // exception was created.
        Logger.logThrowable(CoreTest.class, "the hint", new Exception());
        assertTrue(log().contains("the hint"));
        assertTrue(log().contains("unnamed.CoreTest loggerWritesByItsSwitchesAndToastsNeedText CoreTest.java:"));
        // The switch is static, so it is turned back off to keep other tests out of logcat.
        Logger.logToLogcat = false;

        // Text that is only whitespace shows no toast at all; non-blank text is shown unchanged.
        ToastUtils.showToast(app, " ");
        assertEquals(0, ShadowToast.shownToastCount());
        ToastUtils.showToast(app, "好");
        assertEquals("好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void androidUtils() throws Exception {
        float density = app.getResources().getDisplayMetrics().density;
        // The result is rounded by adding 0.5 before the int cast, for example density 2 gives
        // 20.5, cast to 20.
        assertEquals((int) (10 * density + 0.5f), AndroidUtils.dpToPx(app, 10));
        // The version name, version code and meta-data all come from the package info set up in
        // Hosts.initApp.
        assertEquals("1.0", AndroidUtils.getVersionName(app));
        assertEquals(1, AndroidUtils.getVersionCode(app));
        assertEquals("store", AndroidUtils.getMetaDataString(app, "MJ_CHANNEL"));
        // A missing key gives null for strings and -1 for ints.
        assertNull(AndroidUtils.getMetaDataString(app, "NONE"));
        assertEquals(2, AndroidUtils.getMetaDataInt(app, "MJ_CHANNEL_LAYOUT"));
        assertEquals(-1, AndroidUtils.getMetaDataInt(app, "NONE"));

        // With the target package absent, a document URI gets no intent; the upper-case DOCX
        // extension is still recognised once the package is installed.
        Uri doc = Uri.fromFile(new File("/x/report.DOCX"));
        assertNull(AndroidUtils.getIntentForUri(app, doc));
        assertFalse(AndroidUtils.isAppInstalled(app, "cn.wps.moffice_eng"));
        PackageInfo office = new PackageInfo();
        office.packageName = "cn.wps.moffice_eng";
        shadowOf(app.getPackageManager()).installPackage(office);
        assertTrue(AndroidUtils.isAppInstalled(app, "cn.wps.moffice_eng"));
        // The document intent is aimed at that package by component, not left to the chooser.
        assertEquals("cn.wps.moffice_eng", AndroidUtils.getIntentForUri(app, doc).getComponent().getPackageName());
        // An apk gets the package-archive MIME type, while getIntentForUri gives no intent for a
        // png.
        assertEquals("application/vnd.android.package-archive",
                AndroidUtils.getIntentForUri(app, Uri.fromFile(new File("/x/a.apk"))).getType());
        assertNull(AndroidUtils.getIntentForUri(app, Uri.fromFile(new File("/x/a.png"))));

        File image = new File(AppSetup.rootDir, "a.png");
        // openFile returns null for a file that does not exist.
        assertNull(AndroidUtils.openFile(app, image));
        FileUtils.writeByteArrayToFile(image, new byte[10]);
        // For an existing png, openFile both returns the image/png intent and starts it, as the
        // next started activity shows.
        Intent open = AndroidUtils.openFile(app, image);
        assertEquals("image/png", open.getType());
        assertSame(open, shadowOf(app).getNextStartedActivity());

        // Only the 2000×1000 bitmap comes back narrower for the 800×480 target; the 1000×1000 one
        // keeps its width.
        Bitmap wide = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        assertTrue(AndroidUtils.compressBitmap(wide, 800, 480).getWidth() < 2000);
        Bitmap square = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        assertEquals(1000, AndroidUtils.compressBitmap(square, 800, 480).getWidth());

        android.view.ViewConfiguration configuration = android.view.ViewConfiguration.get(app);
        // The flag is forced to true first, so the check below shows that disableMenuKey itself
        // cleared it on this context's configuration.
        Hosts.set(configuration, "sHasPermanentMenuKey", true);
        AndroidUtils.disableMenuKey(app);
        assertEquals(false, Hosts.get(configuration, "sHasPermanentMenuKey"));
    }

    @Test
    public void digitalFontIsInstalledOnceAndCached() throws Exception {
        File font = new File(AppFont.fontDir + "digit.ttf");
        // Deleting the font file and emptying the cache forces getTypeface to copy the raw
        // resource to disk again.
        FileUtils.deleteQuietly(font);
        ((java.util.Map<?, ?>) Hosts.get(AppFont.DIGITAL, "typefaceCache")).clear();
        assertNotNull(AppFont.DIGITAL.getTypeface(app));
        // The copied file must be exactly as long as R.raw.digit.
        assertEquals(IOUtils.toByteArray(app.getResources().openRawResource(R.raw.digit)).length, font.length());
        // A second call is served from typefaceCache and returns the same Typeface object.
        assertSame(AppFont.DIGITAL.getTypeface(app), AppFont.DIGITAL.getTypeface(app));
    }

    /**
     * True only when every transform property is at its identity value, so any property an
     * animation leaves changed fails it.
     */
    private static boolean atRest(View view) {
        return view.getAlpha() == 1 && view.getScaleX() == 1 && view.getScaleY() == 1
                && view.getTranslationX() == 0 && view.getTranslationY() == 0
                && view.getRotation() == 0 && view.getRotationX() == 0 && view.getRotationY() == 0;
    }

    @Test
    public void animationsCentreThePivotAndEndAtRest() {
        BaseAnimation[] animations = {new FadeInAnimation(), new FlipSideAnimation(), new FlipUpAnimation(),
                new FlipXAnimation(), new FlipYAnimation(), new ShakeAnimation(), new SlideInBottomAnimation(),
                new SlideInLeftAnimation(), new SpinZoomAnimation(), new SwingInAnimation(), new ZoomInAnimation(),
                new SlideInTopFadeAnimator(), new SlideInRightFadeAnimator(), new FlipScaleFadeAnimator()};
        for (BaseAnimation animation : animations) {
            View view = new View(app);
            // Measuring without layout sets a 100×60 size; start must put the pivot at half of it,
            // 50 and 30.
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
            String name = animation.getClass().getSimpleName();
            animation.start(view);
            assertEquals(name, 50f, view.getPivotX(), 0.01);
            assertEquals(name, 30f, view.getPivotY(), 0.01);
            // After 100 ms some property must have moved, and after 2 more seconds every one must
            // be back at rest with the AnimatorSet stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse(name, atRest(view));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(name, atRest(view));
            assertFalse(name, animation.getAnimatorSet().isRunning());
        }
    }
}

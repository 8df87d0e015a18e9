/*
 * initApp brings the app to one known state: mounted storage, a fresh meta-data bundle and
 * version, cleared singletons, then AppSetup.init. The steps must run in that order so init reads
 * the new values. setStatic and the get/set pair reach private state through reflection, and
 * waitUntil polls a condition while running the main looper between real sleeps.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.mj.android.R;
import com.mj.android.activity.BaseActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * What the tests share: the app set up as a program would do it, a plain activity to host
 * fragments, and a wait that runs the main looper.
 */
public class Hosts {

    /**
     * A BaseActivity whose only layout is R.layout.item_divider; fragments are added over it
     * through android.R.id.content.
     */
    public static class HostActivity extends BaseActivity {
        @Override
        public int getLayoutId() {
            return R.layout.item_divider;
        }
    }

    /**
     * Mounted storage, the channel meta-data, fresh singletons, then AppSetup.init.
     */
    public static void initApp(Context context, String updateUrl) throws Exception {
        // Storage is mounted before init, which builds the download folder under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        Bundle metaData = new Bundle();
        metaData.putString("MJ_CHANNEL", "store");
        metaData.putInt("MJ_CHANNEL_LAYOUT", 2);
        metaData.putString("MJ_CHANNEL_URL", "http://127.0.0.1/channel");
        // The whole bundle is replaced, so keys an earlier test changed, such as a blank channel,
        // are dropped.
        info.applicationInfo.metaData = metaData;
        info.versionName = "1.0";
        info.versionCode = 1;
        // Both singletons are cleared before init so it builds them again from this meta-data and
        // updateUrl.
        setStatic(ChannelInfo.class, "instance", null);
        setStatic(UpdateChecker.class, "instance", null);
        UpdateChecker.updateUrl = updateUrl;
        AppSetup.init(context, AppConfig.create("demo", "http://127.0.0.1", 1));
    }

    /**
     * Looks only at fields declared on clazz itself and passes a null owner, so it suits static
     * fields only.
     */
    public static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Walks up from the owner's own class and returns the nearest declaration, so a subclass field
     * hides one of the same name higher up. A name declared nowhere runs the loop to a null class
     * and throws NullPointerException.
     */
    private static Field field(Object owner, String name) {
        for (Class<?> clazz = owner.getClass(); ; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    public static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner);
    }

    public static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, ten seconds from the call.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs what other threads have posted to the main looper, and the short sleep
            // gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

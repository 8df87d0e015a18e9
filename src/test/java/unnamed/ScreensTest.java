/*
 * Tests screen classes with Robolectric: ClipImageActivity with its ClipImageView gestures and
 * clipping, the BaseFragment lifecycle, and StatedFragment keeping view state in its arguments.
 * The test class is itself an EventBus subscriber through onEvent, which captures what the clip
 * action posts. The helpers build raw MotionEvents: touch for one pointer, fingers and pinch for
 * two pointers on a horizontal line, and doubleTap followed by main-looper idling. setUp
 * initialises Hosts with the application and a null url before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mj.android.R;
import com.mj.android.fragment.BaseFragment;
import com.mj.android.fragment.StatedFragment;
import com.mj.android.image.ClipImageActivity;
import com.mj.android.image.widget.ClipImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Application app;

    /**
     * Set by onEvent, and only while the test is registered, which happens just around the clip
     * menu click.
     */
    public Object posted;

    /**
     * EventBus of this package delivers to public methods named onEvent, picked by parameter type,
     * so this receives every posted SimpleParamBean.
     */
    public void onEvent(SimpleParamBean event) {
        posted = event.obj;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Hosts.initApp(app, null);
    }

    private static void touch(View view, long time, int action, float x, float y) {
        // downTime and eventTime are both time, with metaState 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /**
     * Reads the horizontal offset of the image from the view's scale matrix, used to measure
     * drags.
     */
    private static float translateX(ClipImageView view) {
        float[] values = new float[9];
        ClipImageView.getScaleMatrix(view).getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /**
     * Fingers on one line at y 200, centred on x 160.
     */
    private static void fingers(View view, long time, int action, float span) {
        // One properties entry and one coords entry per finger, with ids 0 and 1 matching the
        // array index.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < coords.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits at 160 - span/2 and pointer 1 at 160 + span/2; for span 300 that
            // gives x values 10 and 310.
            coords[i].x = 160 + (i == 0 ? -1 : 1) * span / 2;
            coords[i].y = 200;
            coords[i].pressure = 1;
        }
        // Arguments after the arrays: metaState 0, buttonState 0, x and y precision 1, and device,
        // edge flags, source and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, coords.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void pinch(View view, float fromSpan, float toSpan) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, 160 - fromSpan / 2, 200);
        // Puts pointer index 1 into the action's index bits, so POINTER_DOWN and POINTER_UP refer
        // to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(view, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, fromSpan);
        // The fingers first move to fromSpan + 100 and only then to toSpan, so the gesture passes
        // through two move events before it ends.
        fingers(view, t + 20, MotionEvent.ACTION_MOVE, fromSpan + 100);
        fingers(view, t + 30, MotionEvent.ACTION_MOVE, toSpan);
        fingers(view, t + 40, MotionEvent.ACTION_POINTER_UP | second, toSpan);
        // The first finger lifts where fingers last placed pointer 0, which keeps the sequence
        // consistent.
        touch(view, t + 50, MotionEvent.ACTION_UP, 160 - toSpan / 2, 200);
    }

    private static void doubleTap(ClipImageView view) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, t + 10, MotionEvent.ACTION_UP, 150, 150);
        touch(view, t + 100, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, t + 110, MotionEvent.ACTION_UP, 150, 150);
        // Idling three seconds of main-looper time lets the double-tap handling and any scale
        // animation finish before the scale is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void clipImageActivityLoadsMovesZoomsAndClips() throws Exception {
        // A 1600 by 1000 PNG is written to disk, and the activity receives its path in the
        // "bitmap" extra.
        File image = new File(AppSetup.rootDir, "photo.png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ClipImageActivity activity = Robolectric.buildActivity(ClipImageActivity.class,
                new Intent(app, ClipImageActivity.class).putExtra("bitmap", image.getPath())).setup().get();
        final ClipImageView view = ClipImageActivity.getClipImageView(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("加载图片..", ((TextView) loading.findViewById(R.id.loading_tips_textview)).getText().toString());
        Hosts.waitUntil(() -> view.getVisibility() == View.VISIBLE);
        assertFalse(loading.isShowing());
        // A drawable narrower than 1600 shows that the activity scaled the file down while loading
        // it.
        assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() < 1600);

        float min = ClipImageView.getMinScale(view);
        assertEquals(min, view.getScale(), 0.001);
        float x = translateX(view);
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, 100, 100);
        // The drag from (100,100) to (200,150) moves 100 px along x, which the translation
        // assertion below expects exactly.
        touch(view, t + 10, MotionEvent.ACTION_MOVE, 160, 130);
        touch(view, t + 20, MotionEvent.ACTION_MOVE, 200, 150);
        touch(view, t + 30, MotionEvent.ACTION_UP, 200, 150);
        assertEquals(x + 100, translateX(view), 0.001);

        // Repeated double taps cycle the scale from min to mid, then to max, then back to min.
        doubleTap(view);
        assertEquals(ClipImageView.getMidScale(view), view.getScale(), 0.001);
        doubleTap(view);
        assertEquals(ClipImageView.getMaxScale(view), view.getScale(), 0.001);
        doubleTap(view);
        assertEquals(min, view.getScale(), 0.001);
        // spreading the fingers from 400 to 800 doubles the scale
        pinch(view, 300, 800);
        // The pinch from 300 to 800 is expected to leave the scale at the mid scale.
        assertEquals(ClipImageView.getMidScale(view), view.getScale(), 0.001);
        // A span of 5000 asks for more than the limit, and the scale is held at the max scale.
        pinch(view, 300, 5000);
        assertEquals(ClipImageView.getMaxScale(view), view.getScale(), 0.001);

        // Registration wraps only the click, so posted holds the bitmap produced by the clip
        // action.
        EventBus.getDefault().register(this);
        shadowOf(activity).clickMenuItem(R.id.action_clip);
        EventBus.getDefault().unregister(this);
        assertTrue(posted instanceof Bitmap);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the clipped image as a byte array under "bitmap".
        assertTrue(shadowOf(activity).getResultIntent().getByteArrayExtra("bitmap").length > 0);
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts the initViews calls and the setupActionBar calls that get a non-null ActionBar, so
     * the test can check how often each hook runs.
     */
    public static class Page extends BaseFragment {
        int inits;
        int actionBars;

        @Override
        public int getLayoutId() {
            return R.layout.item_divider;
        }

        @Override
        protected void initViews() {
            inits++;
        }

        @Override
        protected void setupActionBar(ActionBar actionBar) {
            actionBars += actionBar != null ? 1 : 0;
        }
    }

    @Test
    public void baseFragmentLifecycle() throws Exception {
        // Stored before the fragment is created, so that page.userInfo is expected to be filled
        // from this preference.
        app.getSharedPreferences("demo_session", 0).edit().putString("KEY_USER_INFO", "{}").commit();
        Hosts.HostActivity activity = Robolectric.buildActivity(Hosts.HostActivity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open, so the test can check that adding the fragment hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertNotNull(page.userInfo);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(1, page.actionBars);
        View view = page.getView();
        assertEquals(0xffe8e8e8, ((ColorDrawable) view.getBackground()).getColor());
        // Detaching and attaching again must reuse the same view and leave initViews at one call.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertSame(view, page.getView());
        assertEquals(1, page.inits);

        assertTrue(EventBus.getDefault().isRegistered(page));
        // File logging is switched on only around the post, so the event's "[obj=hello]" text is
        // written to log.log under rootDir.
        Logger.logInfoToFile = true;
        EventBus.getDefault().post(ReflectiveBean.createInstance(DefaultParamBean.class, "hello"));
        Logger.logInfoToFile = false;
        assertTrue(FileUtils.readFileToString(new File(AppSetup.rootDir + "log.log"), "UTF-8").contains("[obj=hello]"));
        // Removing the fragment must unregister it from EventBus.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(page));
    }

    /**
     * Saves "text" into the state bundle and records what the restore hands back, so the test can
     * follow a round trip.
     */
    public static class Stated extends StatedFragment {
        String text = "";
        String restored;
        int firstCreates;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare View is enough here, since only the state callbacks are under test.
            return new View(getActivity());
        }

        @Override
        protected void onFirstCreate() {
            firstCreates++;
        }

        @Override
        protected void onSaveState(Bundle bundle) {
            bundle.putString("text", text);
        }

        @Override
        protected void onRestoreState(Bundle state) {
            restored = state.getString("text");
        }
    }

    @Test
    public void statedFragmentKeepsItsViewStateInItsArguments() {
        Hosts.HostActivity activity = Robolectric.buildActivity(Hosts.HostActivity.class).setup().get();
        Stated fragment = new Stated();
        // Arguments are set before the add, because the fragment stores its view state in them.
        fragment.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.text = "draft";
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals("draft", fragment.restored);
        // onFirstCreate still ran only once after the detach and attach.
        assertEquals(1, fragment.firstCreates);

        fragment.text = "saved";
        // Saving writes the view state into the arguments under the internal key checked below,
        // not only into the given bundle.
        fragment.onSaveInstanceState(new Bundle());
        assertEquals("saved", fragment.getArguments().getBundle("internalSavedViewState8954201239547").getString("text"));
    }
}

package com.solnovel.lightapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.solnovel.lightapp.ui.activities.MainActivity;
import com.solnovel.lightapp.util.PrefsUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import org.json.JSONObject;

/**
 * Base of the tests: the stand-in server (TLS from the JDK, which it shares), views drawn as on a device, and the app's static stores
 * emptied (a new Robolectric application keeps the statics of the one before).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    /** The stand-in server, shared by every sandbox: it is called in the system class loader. */
    protected static final class Server {
        /**
         * The server lives in the system class loader, so its type is unknown to the sandbox and
         * it is reached only by reflection.
         */
        private final Object instance;

        Server() throws Exception {
            // start is static, so it is invoked on null. Because it is loaded outside the sandbox
            // loader, the one server and its state outlive every sandbox.
            instance = ClassLoader.getSystemClassLoader().loadClass("stubs.server.StubServer").getMethod("start").invoke(null);
        }

        @SuppressWarnings("unchecked")
        <T> T call(String method, Object... args) {
            try {
                for (Method m : instance.getClass().getMethods()) {
                    if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                        return (T) m.invoke(instance, args);
                    }
                }
                throw new NoSuchMethodException(method);
            } catch (Exception e) {
                // Every failure becomes an AssertionError that fails the test. This includes an
                // exception thrown inside the server, which arrives wrapped in
                // InvocationTargetException.
                throw new AssertionError(e);
            }
        }

        void reset() {
            call("reset");
        }

        /** Adds an entry (JSON text) to one of the server's data lists */
        public void add(String list, String json) {
            call("add", list, json);
        }

        /**
         * Results are JDK types, which both class loaders share, so they can be cast across the
         * loader boundary.
         */
        public List<String> requests() {
            return call("requests");
        }

        public JSONObject user(String userid) {
            // Null text means no such user and gives null. Malformed text fails the test.
            String json = call("user", userid);
            try {
                return json == null ? null : new JSONObject(json);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        public void setUserField(String userid, String key, String value) {
            call("setUserField", userid, key, value);
        }

        public Set<String> favorites(String userid) {
            return call("favorites", userid);
        }

        public List<Map<String, String>> feedback() {
            return call("feedback");
        }

        public void setDown(boolean down) {
            call("setDown", down);
        }

        public String tabs(String userid) {
            return call("tabs", userid);
        }

        public Set<String> forwards() {
            return call("forwards");
        }
    }

    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server();
    }

    @Before
    public void resetState() throws Exception {
        // views are drawn and animated frame by frame, as on a device
        ShadowView.setUseRealDrawTraversals(true);
        ShadowView.setUseRealViewAnimations(true);
        // The one server serves every test, so its data is reset first. The app's statics below
        // are then returned to their starting state.
        server.reset();
        ((List<?>) field("com.solnovel.lightapp.util.CloudAppManager", "apps").get(null)).clear();
        ((List<?>) field("com.solnovel.lightapp.util.HistoryStore", "history").get(null)).clear();
        // Cached favorites are dropped and the key is set to "LightAppFavJson", so each test
        // starts from the same store state.
        field("com.solnovel.lightapp.util.FavoriteStore", "favorites").set(null, null);
        field("com.solnovel.lightapp.util.FavoriteStore", "favoritesKey").set(null, "LightAppFavJson");
        // Clearing the singleton keeps the previous test's StatisticsCollector out of this test.
        field("com.solnovel.lightapp.util.StatisticsCollector", "instance").set(null, null);
        ((List<?>) field("com.crash.report.CrashReportHelper", "activities").get(null)).clear();
    }

    /**
     * Class.forName uses this class's loader, the sandbox one, so these are the statics the app
     * under test sees.
     */
    private static Field field(String type, String name) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** A private field of the app's object, read for an assertion */
    @SuppressWarnings("unchecked")
    protected static <T> T read(Object target, String name) throws Exception {
        // Only fields declared on the object's own class are found. An inherited field throws
        // NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    protected static LightAppApplication app() {
        return (LightAppApplication) RuntimeEnvironment.getApplication();
    }

    /** MainActivity as the splash opens it; firstRun shows the guide */
    protected static MainActivity main(boolean firstRun) {
        // The flag is written before the build, so it is in place while setup runs.
        PrefsUtil.putBoolean(app(), "lightapp_FIRST_IN_CLOUD_DESKTOP", firstRun);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This runs the tasks setup posted that are already due, without moving the clock.
        idle();
        return main;
    }

    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger pulls the list down from its top and lets go */
    protected static void pull(View list) {
        // All three events share one down time, so they form a single gesture. The finger moves
        // 390 px down, from y=10 to y=400, within 100 ms.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /** A finger drags the list up until its footer shows, holds still and lets go: the list comes to rest there */
    protected static void scrollToEnd(AbsListView list) {
        later(100);
        long time = SystemClock.uptimeMillis();
        // The drag starts 10 px above the bottom edge and moves up 30 px every 10 ms.
        int y = list.getHeight() - 10;
        int step = 0;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, y, 0));
        // At least one move is made. Moves stop once the last item is visible or after 200 moves,
        // which is 6000 px.
        while (step == 0 || step < 200 && list.getLastVisiblePosition() < list.getCount() - 1) {
            step++;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * step, MotionEvent.ACTION_MOVE, 50, y - 30 * step, 0));
        }
        // The 5 s gap leaves the earlier moves out of the velocity estimate, so lifting the finger
        // starts no fling.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 5000, MotionEvent.ACTION_MOVE, 50, y - 30 * step, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 5000, MotionEvent.ACTION_UP, 50, y - 30 * step, 0));
    }

    /** The activity set up from the intent, as the system starts it */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text the activity's view shows */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The class name of the next activity the activity started */
    protected static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A provider of the device (media scanner, SMS inbox): answers nothing unless a subclass says so */
    public abstract static class DeviceProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A server on this machine whose one answer breaks off after the first bytes, as a dropped connection does */
    protected static ServerSocket cutServer() throws IOException {
        // Port 0 lets the system pick a free port, which the caller reads from the socket. The
        // backlog is 1 and the address is loopback only, since one connection is served.
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = cut.accept()) {
                // One read of up to 4096 bytes takes in the request before anything is answered.
                socket.getInputStream().read(new byte[4096]);
                // The chunk header announces 0x400 = 1024 bytes, but only six follow before the
                // socket closes, so the body ends early.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\nGIF89a".getBytes());
            } catch (IOException e) {
                // the client's own error tells
            }
        }).start();
        // The thread closes only the accepted socket; closing the server socket is left to the
        // caller.
        return cut;
    }

    protected static void idle() {
        // Only tasks due now run. Delayed posts stay pending because the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // There are up to 200 rounds of 50 ms looper time plus 20 ms sleep, which is 10 s of
        // looper time and at least 4 s of real time. The condition is checked only after idling,
        // so even a condition that already holds costs one round.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met");
    }
}

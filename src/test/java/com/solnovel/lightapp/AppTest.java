package com.solnovel.lightapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * Base of the tests: the stand-in server, a fresh application, and the app's static stores
 * emptied (a new Robolectric application keeps the statics of the one before).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @Before
    public void resetState() throws Exception {
        server.reset();
        ((List<?>) field("com.solnovel.lightapp.util.CloudAppManager", "apps").get(null)).clear();
        ((List<?>) field("com.solnovel.lightapp.util.HistoryStore", "history").get(null)).clear();
        field("com.solnovel.lightapp.util.FavoriteStore", "favorites").set(null, null);
        field("com.solnovel.lightapp.util.FavoriteStore", "favoritesKey").set(null, "LightAppFavJson");
        field("com.solnovel.lightapp.util.StatisticsCollector", "instance").set(null, null);
    }

    private static Field field(String type, String name) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static LightAppApplication app() {
        return (LightAppApplication) RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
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

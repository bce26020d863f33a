/*
 * Resolves the manifest's launcher activity through the package manager and runs it. After 1800 ms
 * of main-looper time, that activity must have started MainActivity. MainActivity is then set up
 * from that intent and given time to load before its bottom bar is checked. Each screen is
 * rendered to a PNG file by draw().
 */
package com.solnovel.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.solnovel.lightapp.ui.activities.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the launcher activity of the manifest, its splash, then the main screen; both are
 * drawn to target/splash.png and target/main.png.
 */
public class AppStartTest extends AppTest {

    @Test
    public void launcherSplashOpensMainScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertNotNull(launcher);
        // The launcher's class name from the manifest is turned into an Activity class, so the
        // test does not hard-code which activity is the splash.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launch).setup().get();
        draw(splash, "target/splash.png");

        // Advances the main looper by 1800 ms; the splash's delayed start of MainActivity has to
        // fall within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Forty rounds of 100 ms of looper time and 50 ms of real sleep give 4 s of looper time
        // and about 2 s of real time. This lets work done on other threads reach the main looper.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        draw(main, "target/main.png");
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom).getVisibility());
    }

    static void draw(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; setup() has already measured and laid
        // out the window by this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

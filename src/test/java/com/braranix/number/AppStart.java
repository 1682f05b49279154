package com.braranix.number;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, run by `mvn -q test -Dtest=AppStart`: the host's part only. It launches the
 * manifest's launcher activity, lets the splash's 1.5 s pass, launches the activity the splash
 * started (the menu) and writes a screenshot of each to target/screens. The tests start the app
 * through launch().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        launch(true);
    }

    /** Returns the menu, the activity the splash opens. */
    public static Activity launch(boolean screenshots) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host knows the music track as a data source, as a device would.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.bg9), new ShadowMediaPlayer.MediaInfo(600000, 0));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launcher).get();
        if (screenshots) screenshot(splash.getWindow().getDecorView(), "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Activity menu = start(shadowOf(splash).getNextStartedActivity()).get();
        if (screenshots) screenshot(menu.getWindow().getDecorView(), "menu");
        return menu;
    }

    /** Launches the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Checks the application that AdApplication.onCreate sets up, with its package name stored in
 * AppConfig and itself as the default uncaught exception handler, and then the splash timing:
 * nothing is started at 1400 ms, the menu is started by 1500 ms, and the splash is then finishing.
 */
package com.braranix.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.braranix.base.AppConfig;
import com.braranix.number.ui.MenuMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NumberApplication);
        assertEquals("com.braranix.number", AppConfig.packageName);
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());

        Activity splash = AppStart.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        // 1400 ms stays just short of the splash delay, so no intent is recorded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The extra 100 ms brings the total to 1500 ms, which is when the splash starts the menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity menu = AppStart.start(shadowOf(splash).getNextStartedActivity()).get();
        assertTrue(menu instanceof MenuMainActivity);
        assertTrue(splash.isFinishing());
    }
}

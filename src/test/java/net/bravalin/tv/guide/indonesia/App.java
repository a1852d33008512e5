package net.bravalin.tv.guide.indonesia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.function.Supplier;

import com.anjlab.android.iab.v3.Purchases;

import net.bravalin.tv.guide.indonesia.base.Application;
import net.bravalin.tv.guide.indonesia.data.StaticData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.GuideServer;

/**
 * The tests' host: the stand-in guide API on this machine, and the app started from its launcher
 * activity and followed from screen to screen as a device would.
 */
public final class App {
    static GuideServer server;

    /** Starts the stand-in server once and points the app at it, unless a run names another. */
    static void serve() throws Exception {
        if (System.getProperty("tvguide.api.root") == null) {
            server = GuideServer.start(0);
            System.setProperty("tvguide.api.root", server.url());
        }
    }

    /** Launches SplashActivity unpaid and follows it to the main screen. */
    static MainActivity start() throws Exception {
        return start(false);
    }

    /** Launches SplashActivity, paid when asked (test code marks the monthly product owned). */
    static MainActivity start(boolean paid) throws Exception {
        serve();
        Purchases.clear();
        if (paid) Purchases.own("tvguide_monthly");
        return launch();
    }

    /** Starts the app again as a new process would: the Application first, then the splash. */
    static MainActivity restart() {
        ((Application) RuntimeEnvironment.getApplication()).onCreate();
        return launch();
    }

    static MainActivity launch() {
        // The device's clock shows the time of this machine, as the stand-in server's schedule does.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        StaticData.page = 1;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return follow(splash, MainActivity.class);
    }

    /** Waits until the activity starts a screen, checks that it is of the type given and starts it. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper, moving its clock on, until the value is there (not null nor false). */
    static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

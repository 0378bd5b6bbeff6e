package com.dorritix.hygj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import app.storage.AppPrefs;

/**
 * Runs the app against the stand-in server. Robolectric makes a new Application for each test, while the app
 * keeps the first one in AppPrefs (a device has one per process): each test points it at its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void useThisApplication() {
        ReflectionHelpers.setStaticField(AppPrefs.class, "app", RuntimeEnvironment.getApplication());
    }

    /** Lets the main looper and the app's worker threads run until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /** Opens the screen that from started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(intent[0]);
        if (!screen.getName().equals(intent[0].getComponent().getClassName())) {
            fail("opened " + intent[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }
}

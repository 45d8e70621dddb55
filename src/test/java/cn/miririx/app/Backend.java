package cn.miririx.app;

import android.os.Looper;

import java.util.concurrent.Callable;

import backend.LendingBackend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend stand-in of this JVM, and waiting for the app's HTTP replies. */
public class Backend {

    /** Starts the stand-in once per JVM and brings it back to its seed state. */
    public static LendingBackend fresh() {
        LendingBackend backend = LendingBackend.start();
        backend.reset();
        return backend;
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies arrive on it). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for the app");
    }
}

/*
 * Each round of idleUntil runs every task ready on the main looper, checks the condition, then
 * sleeps 20 ms so other threads can progress. It gives up after 250 rounds, at least 5 s in all.
 */
package testsupport;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in and waits for background work while the main looper runs. */
public final class TestSupport {
    private TestSupport() {
    }

    public static String server() {
        return StubServer.ensureStarted();
    }

    public static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and reports failure instead of waiting on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}

/*
 * Tests call await after starting work that reports back through the main looper, and call shown
 * after an action that commits a dialog fragment.
 */
package com.quanorix.englishtospanishtranslator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.function.BooleanSupplier;

/** Test helpers: run the main looper, wait for background work, find a shown dialog. */
public final class Robo {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post to it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus a looper run, about five seconds, before giving
        // up; the sleep lets background threads reach the point where they post.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        idle();
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // There is no break, so with several matches the last one in the manager's list is
            // returned; null when none match.
            if (type.isInstance(f)) found = type.cast(f);
        }
        return found;
    }
}

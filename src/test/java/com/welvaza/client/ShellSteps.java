package com.welvaza.client;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the shell's tests share: a login through LoginActivity and the screens started since. */
public final class ShellSteps {
    private ShellSteps() {
    }

    /** Logs the seed user 10001 (13800000000 / 123456) in through LoginActivity's own login. */
    public static void logIn() {
        // setup() runs the screen through create, start and resume, so login() can be called at
        // once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.login("13800000000", "123456", true);
        // The login goes through the backend, so this waits for the screen to finish rather than
        // checking once.
        assertTrue("login finished", settleUntil(login::isFinishing));
        // Drops what the login started, so a test's own started(X) sees only the activities it
        // starts itself.
        started(null);
    }

    /**
     * Settles until done holds, at most 20 s: on a busy machine a request can outlast settle's
     * quiet spell.
     */
    public static boolean settleUntil(BooleanSupplier done) {
        // The do-while settles at least once, even when done already holds.
        long end = System.currentTimeMillis() + 20000;
        do {
            AppTestRunner.settle(500);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        // done is checked once more after the deadline, so a success that lands in the last spell
        // still counts.
        return done.getAsBoolean();
    }

    /**
     * The first activity of this class started since the last call, dropping the ones before it;
     * null (and all dropped) when there is none. started(null) just drops them all.
     */
    public static Intent started(Class<?> type) {
        Intent intent;
        // Each call takes one started intent off the queue for good, so intents before the match
        // are lost to later calls.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (type != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The colour of the placeholder a view's background shows in its state now (native graphics). */
    public static int backgroundColour(View view) {
        // Reads the top-left pixel; the cast throws when the current drawable is not a
        // BitmapDrawable.
        return ((BitmapDrawable) view.getBackground().getCurrent()).getBitmap().getPixel(0, 0);
    }

    /** The WCAG contrast ratio of two colours; text reads from 3:1. */
    public static double contrast(int a, int b) {
        // (lighter + 0.05) / (darker + 0.05): 1 for two equal colours, 21 for black against white.
        double hi = Math.max(Color.luminance(a), Color.luminance(b));
        return (hi + 0.05) / (Math.min(Color.luminance(a), Color.luminance(b)) + 0.05);
    }

    /** How far apart two colours are, channel by channel. */
    public static int distance(int a, int b) {
        // Alpha is ignored; 0 for equal colours, at most 765 (3 × 255).
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }
}

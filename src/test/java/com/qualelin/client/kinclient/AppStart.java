/*
 * Starts the launcher screen under Robolectric. If a first-run dialog shows, it ticks the checkbox
 * and confirms, then advances the main looper 500 ms per try until that screen starts another. It
 * then follows up to five started screens, building each from its intent and printing the visible
 * texts of every screen it reaches. The walk stops when no screen is started or a screen starts
 * its own class again.
 */
package com.qualelin.client.kinclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gzzt.client.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches MyApplication and the launcher MainActivity under Robolectric against the
 * backend stand-in, accepts the terms as a first-time user does, and prints each screen it reaches.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog on " + screen.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            dialog.findViewById(R.id.cb_check).performClick();
            dialog.findViewById(R.id.tv_confirm_ok).performClick();
        }
        Activity splash = screen;
        // waitFor fails the test with "timed out" if no screen is started within its 1000 tries.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        for (int i = 0; i < 5; i++) {
            print(screen.getClass().getName(), screen.getWindow().getDecorView());
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Stops when nothing was started, or when the screen restarted itself, which would
            // repeat forever.
            if (next == null || next.getComponent().getClassName().equals(screen.getClass().getName())) break;
            try {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // The condition already holds, so this only idles the main looper once, letting the
            // new screen's posted work run before it is printed.
            waitFor(() -> true);
        }
    }

    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("== " + title + "\n");
        texts(root, out);
        System.out.println(out);
    }

    private static void texts(View v, StringBuilder out) {
        // Hidden views are skipped together with everything under them.
        if (!v.isShown()) return;
        // Subclasses of TextView, such as buttons and edit fields, are printed too; empty texts
        // are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("  ").append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}

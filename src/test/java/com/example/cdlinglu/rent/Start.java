/*
 * Launches the app from the launch intent that the package manager reports, then follows up to
 * three more screens that the app starts by itself. It prints each screen's visible text to
 * standard output. Between screens it advances the main looper 100 ms at a time, up to 100 times,
 * and it ends as soon as no new screen appears.
 */
package com.example.cdlinglu.rent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start, as a user meets it: runs the server stand-in and, under Robolectric (the app's host here),
 * launches the manifest's launcher activity and follows the app as it goes on its own, printing what each
 * screen shows. Run with the README's start command.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is resolved by name, so the manifest's launcher entry decides where the run
        // starts, not a fixed activity.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        show(screen);
        for (int i = 0; i < 3; i++) {
            Intent next = null;
            for (int waited = 0; next == null && waited < 100; waited++) {
                pass(100);
                Thread.sleep(20);
                next = shadowOf(app).getNextStartedActivity();
                // An intent without a component, such as a permission request or a view intent,
                // cannot be built as an activity, so it is printed and the wait goes on.
                if (next != null && next.getComponent() == null) {
                    System.out.println("-> " + next);
                    next = null;
                }
            }
            // Ten seconds of looper time (100 rounds of 100 ms) without a new screen ends the run
            // quietly instead of failing it.
            if (next == null) return;
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(screen);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        StringBuilder out = new StringBuilder();
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View v, StringBuilder out) {
        // Hidden views and everything under them are left out of the printout.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof EditText) {
            // An empty field prints its hint in brackets, so the output tells entry fields apart
            // from plain labels.
            out.append("  [").append(((EditText) v).getText().length() > 0 ? ((EditText) v).getText() : ((EditText) v).getHint()).append("]\n");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}

package com.example.cdlinglu.rent.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.example.cdlinglu.rent.AppTest;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests: input checks, the main screen's tabs, results handed back. */
abstract class AccountTest extends AppTest {

    /** The user has granted what the login screen asks for, so no permission request lies among the started screens. */
    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO", "android.permission.READ_CONTACTS");
    }

    /** Types each (view id, text), taps the button and expects the screen's own check to toast at once. */
    static void refused(Activity a, int button, String toast, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) type(a, (Integer) fields[i], (String) fields[i + 1]);
        ShadowToast.reset();
        click(a, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the main screen as the login does. */
    static MainActivity main() {
        return open(MainActivity.class, null);
    }

    /** The main screen built from an intent the app started. */
    static MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the footer's tab and waits until it shows; returns its fragment. */
    static Fragment showTab(MainActivity main, int position, Class<?> cls) {
        ((ViewGroup) main.findViewById(R.id.main_groupFooter)).getChildAt(position).performClick();
        return waitTab(main, cls);
    }

    /** Waits until the visible tab is of the class. */
    static Fragment waitTab(MainActivity main, Class<?> cls) {
        Fragment[] tab = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isAdded() && !f.isHidden()) return cls.isInstance(tab[0] = f);
            }
            return false;
        });
        return tab[0];
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}

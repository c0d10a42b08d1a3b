package com.example.cdlinglu.rent.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.AppTest;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the Mine tab's tests: list rows, tabs, dialogs and results. */
abstract class MineBase extends AppTest {

    /** The first list in the view, laid out so that its rows are bound. */
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 4000);
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView rv = list(((ViewGroup) v).getChildAt(i));
            if (rv != null) return rv;
        }
        return null;
    }

    static int rows(Activity a) {
        RecyclerView rv = list(a.getWindow().getDecorView());
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static View row(Activity a, int i) {
        return list(a.getWindow().getDecorView()).getChildAt(i);
    }

    static void tab(Activity a, int id, int i) {
        ((ViewGroup) ((TabLayout) a.findViewById(id)).getChildAt(0)).getChildAt(i).performClick();
    }

    /** A drag upwards on the view, as to load the next page. */
    static void dragUp(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
    }

    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Hands the finished screen's result to the screen that started it. */
    static void returnTo(Activity caller, Activity done) {
        ShadowActivity s = shadowOf(done);
        shadowOf(caller).receiveResult(done.getIntent(), s.getResultCode(), s.getResultIntent());
    }
}

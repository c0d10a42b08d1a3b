package com.example.cdlinglu.rent.order;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.AppTest;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.dialog.OrderdetailCarDialog;
import com.example.cdlinglu.rent.fragment.OrderFragment;
import com.example.cdlinglu.rent.ui.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;

/** Base of the order tests: the signed-in user's orders on the server and the orders tab that lists them. */
abstract class OrdersTest extends AppTest {
    protected Map<String, Object> user;
    protected MainActivity main;

    /** An order of the signed-in user in OrderEndpoints' row format, with these fields (name, value, ...) changed. */
    protected Map<String, Object> order(String orderStatus, String... fields) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("uid", user.get("id"));
        o.put("leixing", "5");
        o.put("type", "0");
        o.put("order_status", orderStatus);
        o.put("status", "0");
        o.put("agree", "0");
        o.put("form", "0");
        o.put("paytype", "1");
        o.put("total", "300");
        o.put("address", "成都东站");
        o.put("endress", "峨眉山");
        o.put("strtime", "2024-05-01 08:00");
        o.put("order_type", "0");
        for (int i = 0; i < fields.length; i += 2) o.put(fields[i], fields[i + 1]);
        StubServer.db().insert("orders", o);
        o.put("order_id", "D" + o.get("id"));
        return o;
    }

    /** The main screen on its orders tab, as the app opens it after an order is placed. */
    protected void openOrders() {
        Bundle b = new Bundle();
        b.putInt("C_FLAG2", 1);
        main = open(MainActivity.class, b);
        waitFor(() -> list() != null && rv().getAdapter() != null);
        // The tab asks twice as it starts (its kind, then its data): both replies are in before a page is turned.
        long end = System.currentTimeMillis() + 200;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected OrderFragment list() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) return (OrderFragment) f;
        }
        return null;
    }

    protected RecyclerView rv() {
        return list().getView().findViewById(R.id.recycle_refresh);
    }

    protected int count() {
        return rv().getAdapter().getItemCount();
    }

    /** The list's row at this position, scrolled into view. */
    protected View row(int position) {
        return row(rv(), position);
    }

    /** Taps the status tab (0 待付款, 1 待完成, 2 已完成, 3 投诉). */
    protected void tab(int i) {
        ((ViewGroup) ((ViewGroup) list().getView().findViewById(R.id.order_tab)).getChildAt(0)).getChildAt(i).performClick();
    }

    protected static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    protected static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Taps the merchant row and waits for its card. */
    protected static Dialog card(View row) {
        Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.lly_driver).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof OrderdetailCarDialog);
        return ShadowDialog.getLatestDialog();
    }
}

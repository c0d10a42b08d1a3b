/*
 * Walks the ride-share screens starting from the main screen: typing a destination into the ride
 * list, opening a trip, paying, then choosing a stop and a passenger count. Each screen is reached
 * with follow on the intent the previous one started. The trip screen is used again after the pay
 * screen to reach its grid of stops, and the last test opens the seat screen directly to check the
 * lower limit on passengers.
 */
package com.example.cdlinglu.rent.misc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.MainActivity;
import com.example.cdlinglu.rent.ui.user.PayCarActivity;
import com.example.cdlinglu.rent.ui.user.ShunFcarDetailActivity;
import com.example.cdlinglu.rent.ui.user.ShunFengCarActivity;
import com.example.cdlinglu.rent.ui.user.ShunfengcarTakeActivity;

import org.junit.Test;

/** The ride-share screens as far as their code goes: list, trip, paying, taking a seat. */
public class RideShareTest extends MiscTest {

    @Test
    public void rideFromListToPayAndTake() {
        signedIn();
        click(open(MainActivity.class, null), R.id.btn_shunfeng);
        ShunFengCarActivity rides = follow(ShunFengCarActivity.class);
        type(rides, R.id.edit_go, "重庆");
        // Typing the destination answers with a toast of that text; the list then holds ten rides.
        toasted("重庆");
        ListView list = rides.findViewById(R.id.my_list);
        assertEquals(10, list.getAdapter().getCount());
        View ride = list.getAdapter().getView(0, null, list);
        assertEquals("发车时间:15:30", ((TextView) ride.findViewById(R.id.txt_time)).getText().toString());
        ride.findViewById(R.id.btn_takecar).performClick();

        ShunFcarDetailActivity trip = follow(ShunFcarDetailActivity.class);
        click(trip, R.id.lly_comment);
        PayCarActivity pay = follow(PayCarActivity.class);
        click(pay, R.id.btn_pay);
        toasted("确认支付");

        GridView stops = trip.findViewById(R.id.grid);
        View first = stops.getAdapter().getView(0, null, stops);
        // Asks for position 2 while passing position 0's view as the convertView, so the
        // recycled-view path must still show the time field.
        assertEquals(View.VISIBLE, stops.getAdapter().getView(2, first, stops).findViewById(R.id.txt_time).getVisibility());
        // Taking a seat at stop 2 uses a view inflated fresh, not the recycled one.
        stops.getAdapter().getView(2, null, stops).findViewById(R.id.txt_takecar).performClick();
        ShunfengcarTakeActivity take = follow(ShunfengcarTakeActivity.class);
        // One passenger costs 30.0; the plus button makes it 2 passengers and 60.0.
        assertEquals("30.0元", text(take, R.id.txt_totalprice));
        click(take, R.id.img_jia);
        // The passenger count changes asynchronously, so it is polled rather than read at once.
        waitFor(() -> "2人".equals(text(take, R.id.txt_peoplenum)));
        assertEquals("60.0元", text(take, R.id.txt_totalprice));
        click(take, R.id.txt_ensure);
        toasted("确认搭车");
    }

    @Test
    public void fewerThanOnePassengerRefused() {
        ShunfengcarTakeActivity take = open(ShunfengcarTakeActivity.class, null);
        // Starting from one passenger, minus is refused with a toast and the count stays at "1".
        click(take, R.id.img_jian);
        toasted("乘客人数至少为一人");
        assertEquals("1", text(take, R.id.txt_number));
    }
}

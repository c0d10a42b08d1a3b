// Stand-in for Baidu location's LocationClient, a device stand-in: each start() posts one fix to the
// registered listeners on the main thread; stop() drops a fix not yet delivered.
// The fix comes from Java system properties that the run or a test sets before start():
//   location.lat, location.lng  the coordinates (decimal degrees)
//   location.city               the city, e.g. 成都市
//   location.district           the district (optional)
//   location.address            the address text (optional; default city + district)
// With lat, lng and city all set, the fix is a network fix (type 161); otherwise it is a failed fix
// (type 0, coordinates 0, no address text, no city or district).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = fix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(fix);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        main.post(deliver);
    }

    public void stop() {
        main.removeCallbacks(deliver);
    }

    private static BDLocation fix() {
        String lat = System.getProperty("location.lat");
        String lng = System.getProperty("location.lng");
        String city = System.getProperty("location.city");
        if (lat == null || lng == null || city == null) return new BDLocation(0, 0, 0, null, new Address(null, null));
        String district = System.getProperty("location.district");
        String addr = System.getProperty("location.address", city + (district == null ? "" : district));
        return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(lat), Double.parseDouble(lng), addr,
                new Address(city, district));
    }
}

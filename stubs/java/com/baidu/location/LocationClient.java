// Stand-in for the Baidu location SDK's client (com.baidu.location), as a device: start() reports one fix to the
// registered listeners on the main looper, read from the system properties baidu.location.lat, .lng,
// .province and .city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient implements Runnable {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.post(this);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("baidu.location.lat", "39.9042")),
                Double.parseDouble(System.getProperty("baidu.location.lng", "116.4074")),
                System.getProperty("baidu.location.province", "北京市"),
                System.getProperty("baidu.location.city", "北京市"));
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}

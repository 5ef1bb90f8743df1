/*
 * Stand-in for the Baidu location SDK (not served). It has no positioning of its own: it reports
 * the location it is given through setLocation to the listeners of every started client, at
 * start and whenever a new location is given.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final List<LocationClient> started = new ArrayList<>();
    private static BDLocation given;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    /** Gives the location that started clients report. */
    public static synchronized void setLocation(BDLocation location) {
        given = location;
        for (LocationClient client : new ArrayList<>(started)) {
            client.report();
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        synchronized (LocationClient.class) {
            if (!started.contains(this)) {
                started.add(this);
            }
        }
        report();
    }

    public void stop() {
        synchronized (LocationClient.class) {
            started.remove(this);
        }
    }

    private void report() {
        BDLocation location = given;
        if (location == null) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}

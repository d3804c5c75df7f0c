// Stand-in for the Baidu location SDK's client. The device's position is the one the phone stand-in sets
// (LocationClient.report, its "location LAT LON" action): a started client hands the position known when it starts,
// and each new one, to its registered listeners on the main thread; before any is set it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private static final List<LocationClient> started = new ArrayList<>();
    private static BDLocation position;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        synchronized (started) {
            if (!started.contains(this)) started.add(this);
            if (position != null) deliver(position);
        }
    }

    public void stop() {
        synchronized (started) {
            started.remove(this);
        }
    }

    /** The device's position changed: every started client reports it. */
    public static void report(BDLocation location) {
        synchronized (started) {
            position = location;
            for (LocationClient c : started) c.deliver(location);
        }
    }

    private void deliver(final BDLocation location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (started) {
                if (!started.contains(this)) return;
            }
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        });
    }
}

// Plain stand-in for the location SDK's LocationClient (no maker's code). start() reports, on the
// main thread, the fix given by the system properties location.city, location.latitude and
// location.longitude (type 161), else a failed fix (type 167, no city); with a scan span over
// 1000 ms it reports again at that interval until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started)
				return;
			BDLocation fix = currentFix();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
				listener.onReceiveLocation(fix);
			if (started && option.scanSpan > 1000) {
				handler.removeCallbacks(this);
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	/**
	 * The context is ignored in this stub; the real LocationClient needs it to run its location
	 * service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	private static BDLocation currentFix() {
		String city = System.getProperty("location.city");
		try {
			if (city != null && !city.isEmpty())
				return new BDLocation(BDLocation.TypeNetWorkLocation, city,
						Double.parseDouble(System.getProperty("location.latitude")),
						Double.parseDouble(System.getProperty("location.longitude")));
		} catch (RuntimeException e) {
			// A missing or malformed coordinate is no fix.
		}
		return new BDLocation(BDLocation.TypeServerError, null, 0, 0);
	}
}

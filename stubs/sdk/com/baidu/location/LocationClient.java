// Stand-in for the Baidu location SDK: hands on to Android's LocationManager and reports its fixes as BDLocations on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BDLocationListener listener;
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			report(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Reports the last known fix now, then each new fix Android gives at the scan span. */
	public void start() {
		started = true;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location last = null;
			for (String provider : manager.getProviders(true)) {
				Location l = manager.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
				manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
			}
			if (last != null) {
				report(last);
			}
		} catch (SecurityException e) {
			// no location permission: no fix is reported
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
	}

	/** The city is looked up with Android's Geocoder off the main thread. */
	private void report(final Location location) {
		new Thread() {
			@Override
			public void run() {
				String city = null;
				if (option.needAddress && Geocoder.isPresent()) {
					try {
						List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
						if (list != null && !list.isEmpty()) {
							city = list.get(0).getLocality();
						}
					} catch (Exception e) {
						// no address for this fix
					}
				}
				final BDLocation bd = new BDLocation(location.getLatitude(), location.getLongitude(), city, 61);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (started && listener != null) {
							listener.onReceiveLocation(bd);
						}
					}
				});
			}
		}.start();
	}
}

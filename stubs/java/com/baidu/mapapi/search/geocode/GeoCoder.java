// Plain stand-in for the map SDK's GeoCoder (no maker's code): looks the address (alone, or after
// the city) up in a small table and reports found (NO_ERROR with the point) or RESULT_NOT_FOUND
// to the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.HashMap;
import java.util.Map;

public class GeoCoder {
	/** The addresses the stand-in knows; the replacement server's data file uses the same ones. */
	private static final Map<String, LatLng> TABLE = new HashMap<String, LatLng>();
	static {
		TABLE.put("北京市朝阳区建国路88号", new LatLng(39.908, 116.461));
		TABLE.put("上海市浦东新区世纪大道100号", new LatLng(31.235, 121.506));
		TABLE.put("广州市天河区天河路208号", new LatLng(23.132, 113.327));
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void geocode(GeoCodeOption option) {
		String address = option.address.trim();
		// Reads a fixed table in this stub, where the SDK asks its online geocoding service, so
		// any other address gives RESULT_NOT_FOUND.
		LatLng found = TABLE.get(address);
		if (found == null)
			found = TABLE.get(option.city.trim() + address);
		final GeoCodeResult result = found == null
				? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
				: new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, found);
		handler.post(() -> {
			if (listener != null)
				listener.onGetGeoCodeResult(result);
		});
	}

	/** A result still on its way is then dropped. */
	public void destroy() {
		listener = null;
	}
}

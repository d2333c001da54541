// Plain stand-in for the map SDK's ReverseGeoCodeResult (no maker's code): the result of a
// point-to-address lookup. The stand-in geocoder makes none; the class exists for the listener.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	private LatLng location;

	public LatLng getLocation() {
		return location;
	}
}

// Plain stand-in for the map SDK's MapStatus (no maker's code): the map's centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	/**
	 * Only the centre in this stub; the SDK's MapStatus also carries zoom, rotation and overlook.
	 */
	public final LatLng target;

	MapStatus(LatLng target) {
		this.target = target;
	}
}

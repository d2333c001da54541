// Plain stand-in for the map SDK's BaiduMap (no maker's code): keeps the centre and the markers.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private MapStatus status = new MapStatus(null);
	private final List<Marker> markers = new ArrayList<Marker>();

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = new MapStatus(update.target);
	}

	/** Its target is null until a centre is set. */
	public MapStatus getMapStatus() {
		return status;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		if (overlay instanceof Marker)
			markers.add((Marker) overlay);
		return overlay;
	}

	/** The markers added, in order. */
	public List<Marker> getMarkers() {
		return markers;
	}
}

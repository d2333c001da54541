// Plain stand-in for the map SDK's BitmapDescriptorFactory (no maker's code).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		// Keeps only the id in this stub; the SDK's factory loads the image from the resource.
		return new BitmapDescriptor(resourceId);
	}
}

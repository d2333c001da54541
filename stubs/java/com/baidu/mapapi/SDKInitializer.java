// Plain stand-in for the map SDK's SDKInitializer (no maker's code): the stand-in needs no set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/**
	 * Empty in this stub; the Baidu map SDK's initialize sets the SDK up and must run before a
	 * MapView is made.
	 */
	public static void initialize(Context context) {
	}
}

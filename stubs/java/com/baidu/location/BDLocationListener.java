// Plain stand-in for the location SDK's BDLocationListener (no maker's code): receives each fix.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}

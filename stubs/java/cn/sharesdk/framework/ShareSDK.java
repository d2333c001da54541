// Plain stand-in for the share SDK's ShareSDK class (no maker's code): set-up calls only.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/** Nothing to set up: the stand-in platforms need no keys or connection. */
	public static void initSDK(Context context) {
	}

	/** The stand-in writes no debug output, so there is nothing to close. */
	public static void closeDebug() {
	}
}

/*
 * Runs once at process start. It ties MyLog's debug switch to the build's DEBUG flag, installs the
 * app's CrashHandler and disables the share SDK's own uncaught-exception handler. It then
 * initializes the share SDK with debug output off, followed by the Baidu map SDK.
 */
package com.meltador;

import android.app.Application;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.meltador.util.CrashHandler;
import com.meltador.util.MyLog;
import com.mob.tools.log.MobUncaughtExceptionHandler;

public class MeltaDorApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		MyLog.debug = BuildConfig.DEBUG;

		CrashHandler.getInstance().init(getApplicationContext());
		
		//分享日志
		MobUncaughtExceptionHandler.disable();
		//初始化分享
		ShareSDK.initSDK(this);
		ShareSDK.closeDebug();
		
		//百度SDK
		SDKInitializer.initialize(getApplicationContext());
	}
}

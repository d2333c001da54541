/*
 * Splash screen. On API 14 and later it hides the navigation bar, then waits three seconds on the
 * main looper. After that it either logs in automatically with the stored credentials or opens the
 * login screen. A successful login saves the returned user JSON and opens the home screen, and
 * every failure falls back to the login screen. Each path ends with finish, and back presses are
 * ignored so the wait cannot be cut short.
 */
package com.meltador.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.meltador.R;
import com.meltador.bean.SimpleUserInfo;
import com.meltador.request.Contants;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.MyLog;
import com.meltador.util.Tip;

public class MainActivity extends Activity{

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏导航栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Window window = getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Hides the navigation bar by setting the system UI visibility on the window's layout
			// params.
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			layoutParams.systemUiVisibility = uiOptions;
			window.setAttributes(layoutParams);
		}
		setContentView(R.layout.activity_main);
		// The 3000 ms delay is the splash display time; run fires on the main thread, so it can
		// start activities directly.
		new Handler(getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if( Contants.hasUser(MainActivity.this) ){
					//自动登陆
					String[] LoginInfo = Contants.getUserLoginInfo(MainActivity.this);
					// Index 0 is the user name and index 1 is the password, the order in which
					// LoginActivity saves them through saveUserLoginInfo.
					ShakeRequest.login(LoginInfo[0], LoginInfo[1], callBack);
				}else{
					startActivity(new Intent(MainActivity.this, LoginActivity.class));
					overridePendingTransition(R.anim.activity_slidin,R.anim.activity_static);
					finish();
				}
			}
		}, 3000);
	}

	ShakeCallBack callBack = new ShakeCallBack() {
		public void onUnknowError() {
			MyLog.log(this, "onUnknowError");
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
			overridePendingTransition(R.anim.activity_slidin,R.anim.activity_static);
			finish();
		};

		public void onSuccess(String data) {
			//登陆成功
			SimpleUserInfo userInfo = new Gson().fromJson(data, SimpleUserInfo.class);
			//记录用户信息
			Contants.saveUserSimpleInfo(MainActivity.this, data);
			// Only the user JSON is saved here, because the credentials that worked are already
			// stored.
			startActivity(new Intent(MainActivity.this, HomeActivity.class));
			overridePendingTransition(R.anim.activity_slidin,R.anim.activity_static);
			finish();
		};

		public void onNetError(int code) {
			Tip.showToast(MainActivity.this, "网络异常");
			// A network failure does not retry; it shows a toast and sends the user to manual
			// login.
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
			overridePendingTransition(R.anim.activity_slidin,R.anim.activity_static);
			finish();
		};

		public void onDataError(int code, String msg){
			Tip.showToast(MainActivity.this, msg);
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
			overridePendingTransition(R.anim.activity_slidin,R.anim.activity_static);
			finish();
		};
	};

	/**
	 * The body is empty, so back presses do nothing while the delayed task is pending.
	 */
	@Override
	public void onBackPressed() {
	}
}

/*
 * Lets the user type a text and post it to Sina Weibo. The header's right button checks the input,
 * shows the loading window and hands the text to the share SDK. The SDK's callbacks close that
 * window, and only a completed share thanks the user and finishes the screen. The left button goes
 * back.
 */
package com.meltador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.meltador.R;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;

import java.util.HashMap;

public class WeiboShareActivity extends SwipeBackActivity {

	@Bind(R.id.edit)
	EditText edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the feedback layout, which must contain a view with id edit for binding.
		setContentView(R.layout.activity_feedback);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyle);
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText("分享到新浪微博");
		configtitle.setTextColor(getResources().getColor(R.color.black));
		configright1.setVisable(View.VISIBLE);
		configright1.setText("完成");
		configright1.setTextColor(getResources().getColor(R.color.yellow));
		root.setBackgroundColor(getResources().getColor(R.color.white));
		setupHeadStype();
		initMenu();
	}

	@OnClick(R.id.head_left1)
	@Override
	protected void onLeft1Click() {
		super.onLeft1Click();
		onBackPressed();
	}

	@OnClick(R.id.head_right1)
	@Override
	protected void onRight1Click() {
		super.onRight1Click();
		// Empty input only shows a toast; otherwise the text is shared to Sina Weibo behind the
		// loading window.
		if (StringTool.isEmpty(edit.getText().toString()))
			Tip.showToast(this, "请输入分享内容");
		else {
			loadingWindow.show();
			share(edit.getText().toString());
		}
	}

	/** Shares the text, cut to 70 characters as WindowShare does for Sina Weibo, through the share SDK. */
	private void share(String text) {
		OnekeyShare oks = new OnekeyShare();
		oks.setPlatform(SinaWeibo.NAME);
		// substring counts UTF-16 chars, so a 100-char text keeps chars 0 to 69.
		oks.setText(text.length() > 70 ? text.substring(0, 70) : text);
		oks.setSilent(true);
		// Each callback does its UI work inside runOnUiThread, so the loading window and toasts
		// are touched on the UI thread whichever thread the SDK reports on.
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingWindow.dismiss();
						Tip.showToast(WeiboShareActivity.this, "感谢您的分享");
						finish();
					}
				});
			}

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingWindow.dismiss();
						// On error the screen stays open with the typed text, so the user can
						// press the button again.
						Tip.showToast(WeiboShareActivity.this, "分享失败，请稍候再分享");
					}
				});
			}

			@Override
			public void onCancel(Platform platform, int action) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Cancel only removes the loading window, with no toast.
						loadingWindow.dismiss();
					}
				});
			}
		});
		oks.show(this);
	}

}

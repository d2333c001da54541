/*
 * Registration screen. The user enters a phone number, asks for a verification code, optionally
 * picks interests in another screen, then submits account, code, password and interest ids to the
 * server. Both network actions check input in order and show a toast on the first failed check.
 * While a request is in flight the inherited loadingWindow is shown, and every callback branch
 * dismisses it before its toast. interesetIds is the only state carried between screens: it starts
 * empty and is filled from the result of InteresetingActivity.
 */
package com.meltador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;

public class RegisterActivity extends BaseActivity {
	@Bind(R.id.text_getcode)
	TextView text_getcode;
	@Bind(R.id.edit_account)
	EditText edit_account;
	@Bind(R.id.edit_pwd)
	EditText edit_pwd;
	@Bind(R.id.edit_vercode)
	EditText edit_vercode;
	@Bind(R.id.text_like)
	TextView text_like;
	@Bind(R.id.text_register)
	TextView text_register;
	/**
	 * Stays empty unless onActivityResult receives an OK result for request 1; register sends
	 * whatever it holds at that moment.
	 */
	private String interesetIds = "";//兴趣ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);
		// Must follow setContentView, since binding looks the views up in the inflated layout.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText("注册");
		configtitle.setTextColor(getResources().getColor(R.color.white));
		head_line.setVisibility(View.GONE);
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.back_register);
		setupHeadStype();
	}

	@Override
	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		// The header back button acts like the system back key once the base handler has run.
		onBackPressed();
	}

	@OnClick(R.id.text_getcode)
	public void onVerCodeClick() {
		String account = edit_account.getText().toString();
		// Checks run in order: empty number first, then format through StringTool.isMobile; only a
		// number passing both reaches the request.
		if (StringTool.isEmpty(account)) {
			Tip.showToast(this, "请输入手机号");
		} else if (!StringTool.isMobile(edit_account.getText().toString())) {
			Tip.showToast(this, "请输入正确的手机号");
		} else {
			loadingWindow.show();
			// The loading window stays up until one of the four callbacks runs; each of them
			// dismisses it.
			ShakeRequest.getVerCode(account,"1", new ShakeCallBack() {

				@Override
				public void onUnknowError() {
					loadingWindow.dismiss();
					Tip.showToast(RegisterActivity.this, "获取验证码失败");
				}

				@Override
				public void onSuccess(String data) {
					loadingWindow.dismiss();
					Tip.showToast(RegisterActivity.this, "验证码已发送");

				}

				@Override
				public void onNetError(int code) {
					loadingWindow.dismiss();
					Tip.showToast(RegisterActivity.this, "获取验证码失败");
				}

				@Override
				public void onDataError(int code, String msg) {
					loadingWindow.dismiss();
					// The server-supplied msg is appended so the user sees why the code was
					// refused.
					Tip.showToast(RegisterActivity.this, "获取验证码失败，"+msg);
				}
			});

		}
	}

	@OnClick(R.id.text_like)
	public void onLikeClick() {
		// Request code 1 is what onActivityResult matches to pick up the chosen interests.
		startActivityForResult(new Intent(this, InteresetingActivity.class), 1);
	}

	@OnClick(R.id.text_register)
	public void onRegisterClick() {
		// Order of checks: number present, number format, password present, code present. The
		// first failure toasts and stops; password and code are only checked for emptiness.
		if (StringTool.isEmpty(edit_account.getText().toString())) {
			Tip.showToast(this, "请输入手机号");
		} else if (!StringTool.isMobile(edit_account.getText().toString())) {
			Tip.showToast(this, "请输入正确的手机号");
		} else if (StringTool.isEmpty(edit_pwd.getText().toString())) {
			Tip.showToast(this, "请输入密码");
		}else if (StringTool.isEmpty(edit_vercode.getText().toString())) {
			Tip.showToast(this, "请输入验证码");
		}else{
			loadingWindow.show();
			ShakeRequest.register(edit_account.getText().toString(), edit_vercode.getText().toString(),edit_pwd.getText().toString(), 
					interesetIds, new ShakeCallBack() {
				
				@Override
				public void onUnknowError() {
				    loadingWindow.dismiss();
				    Tip.showToast(RegisterActivity.this, "注册失败");
				}
				
				@Override
				public void onSuccess(String data) {
    				loadingWindow.dismiss();
    				Tip.showToast(RegisterActivity.this, "注册成功,请登录");
    				// After a successful registration the screen closes, returning the user to the
    				// previous screen to log in.
    				onBackPressed();
				}
				
				@Override
				public void onNetError(int code) {
					loadingWindow.dismiss();
					Tip.showToast(RegisterActivity.this, "注册失败");
				}
				
				@Override
				public void onDataError(int code, String msg) {
					loadingWindow.dismiss();
					Tip.showToast(RegisterActivity.this, "注册失败，"+msg);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with an OK result is handled; the display text and the id string both
		// come from the returned extras under DataKeys keys.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			text_like.setText(data.getExtras().getString(DataKeys.USERINFO_LIKE));
			interesetIds = data.getExtras().getString(DataKeys.USERINFO_LIKE_ID);
		}
	}
}

/*
 * Signs a user in with a mobile number and a password. onLoginClick checks the input, keeps the
 * credentials, shows the loading window and sends the request. Every callback outcome dismisses
 * that window. On success it saves the credentials and the raw user JSON, opens the home screen
 * and finishes, so pressing back does not return here. The forget-password and register links open
 * other screens and leave this one open.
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

import com.google.gson.Gson;
import com.meltador.R;
import com.meltador.bean.SimpleUserInfo;
import com.meltador.request.Contants;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.MyLog;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;
import com.makeramen.roundedimageview.RoundedImageView;

public class LoginActivity extends BaseActivity {

	@Bind(R.id.image_logo)
	RoundedImageView image_logo;
	@Bind(R.id.text_forget)
	TextView text_forget;
	@Bind(R.id.text_register)
	TextView text_register;
	@Bind(R.id.edit_pwd)
	EditText edit_pwd;
	@Bind(R.id.edit_account)
	EditText edit_account;
	@Bind(R.id.text_login)
	TextView text_login;

	/**
	 * These hold the values that were actually sent, so onSuccess saves the same credentials the
	 * server accepted.
	 */
	private String username = "";
	private String pwd = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		head_line.setVisibility(View.GONE);
	}

	ShakeCallBack callBack = new ShakeCallBack() {
		public void onUnknowError() {
			loadingWindow.dismiss();
			MyLog.log(this, "onUnknowError");
			Tip.showToast(LoginActivity.this, "未知异常");
		};

		public void onSuccess(String data) {
			//登陆成功
			loadingWindow.dismiss();
			SimpleUserInfo simpleUserInfo = new Gson().fromJson(data, SimpleUserInfo.class);
			MyLog.log(this, "simpleUserInfo : "+data.toString());
			//记录登陆信息
			Contants.saveUserLoginInfo(LoginActivity.this, username, pwd);
			//记录用户信息
			Contants.saveUserSimpleInfo(LoginActivity.this, data.toString());

			// finish comes after the transition is set, so the login screen is removed from the
			// back stack once home opens.
			startActivity(new Intent(LoginActivity.this, HomeActivity.class));
			overridePendingTransition(R.anim.activity_slidin,
					R.anim.activity_static);
			finish();
		};

		public void onNetError(int code) {
			loadingWindow.dismiss();
			Tip.showToast(LoginActivity.this, "网络异常");
		};

		public void onDataError(int code, String msg) {
			loadingWindow.dismiss();
			Tip.showToast(LoginActivity.this, msg);
		};
	};

	@OnClick(R.id.text_forget)
	public void onForgetClick() {
		startActivity(new Intent(LoginActivity.this, FindPwdActivity.class));
	}

	@OnClick(R.id.text_register)
	public void onRegisterClick() {
		startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
	}

	@OnClick(R.id.text_login)
	public void onLoginClick() {
		this.pwd = edit_pwd.getText().toString();
		if (StringTool.isEmpty(edit_account.getText().toString())
				|| StringTool.isEmpty(edit_pwd.getText().toString())) {
			Tip.showToast(this, "请输入账号密码");
			return;
		}
		// Reached only when both fields are non-empty; the account must also pass
		// StringTool.isMobile before anything is sent.
		if (!StringTool.isMobile(edit_account.getText().toString())) {
			Tip.showToast(this, "请输入正确的手机号码");
			return;
		}
		this.username = edit_account.getText().toString();
		this.pwd = edit_pwd.getText().toString();
		// Shown before the request is sent; each of the four callback methods dismisses it, so no
		// outcome leaves it on screen.
		loadingWindow.show();
		ShakeRequest.login(username, pwd, callBack);
	}

	
}

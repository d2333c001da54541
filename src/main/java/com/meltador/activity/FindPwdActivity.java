/*
 * Screen for resetting a password by phone number. The user enters a phone number and requests a
 * verification code, then enters the code and a new password and submits. onCreate inflates the
 * layout, binds the views and styles the header. Both actions check their input locally, show
 * loadingWindow, and then close it in each server callback with a toast that reports the result. A
 * successful reset leaves the screen.
 */
package com.meltador.activity;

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
import com.meltador.util.StringTool;
import com.meltador.util.Tip;

public class FindPwdActivity extends BaseActivity {

    @Bind(R.id.edit_account)
    EditText edit_account;
    @Bind(R.id.edit_pwd)
    EditText edit_pwd;
    @Bind(R.id.text_getcode)
    TextView text_getcode;
    @Bind(R.id.edit_vercode)
    EditText edit_vercode;
    @Bind(R.id.text_submit)
    TextView text_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findback);
        // Binding has to come after setContentView, because the view lookups search the layout
        // that was just inflated.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The header gets a white title, a hidden divider line and a visible back button.
        // setupHeadStype is called only after all of these are set.
        configtitle.setVisable(View.VISIBLE);
        configtitle.setText("找回密码");
        configtitle.setTextColor(getResources().getColor(R.color.white));
        head_line.setVisibility(View.GONE);
        configleft1.setVisable(View.VISIBLE);
        configleft1.setBackgroundRes(R.drawable.back_register);
        setupHeadStype();
    }

    /**
     * The base class's handler runs first, and then the back press closes this screen.
     */
    @Override
    @OnClick(R.id.head_left1)
    protected void onLeft1Click() {
        super.onLeft1Click();
        this.onBackPressed();
    }


    @OnClick(R.id.text_getcode)
    public void onVerCodeClick(){
        String phone = edit_account.getText().toString();
        // The empty check comes before the format check, so blank input gets the "enter phone
        // number" prompt instead of the "invalid number" one.
        if (StringTool.isEmpty(phone)){
            Tip.showToast(this,"请输入手机号");
            return;
        }
        if (!StringTool.isMobile(edit_account.getText().toString())){
            Tip.showToast(this,"请输入正确的手机号");
            return;
        }
        // Each of the four callbacks below closes this window, so no reply from the server,
        // whether success or failure, leaves it on screen.
        loadingWindow.show();
        ShakeRequest.getVerCode(phone, "2", new ShakeCallBack() {
            @Override
            public void onUnknowError() {
                loadingWindow.dismiss();
                Tip.showToast(FindPwdActivity.this,"获取验证码失败");
            }

            @Override
            public void onSuccess(String data) {
                loadingWindow.dismiss();
                Tip.showToast(FindPwdActivity.this,"验证码已发送");
            }

            @Override
            public void onNetError(int code) {
                loadingWindow.dismiss();
                Tip.showToast(FindPwdActivity.this,"获取验证码失败");
            }

            @Override
            public void onDataError(int code, String msg) {
                loadingWindow.dismiss();
                // A data error adds the server's message after the generic failure text, so the
                // user sees why it failed.
                Tip.showToast(FindPwdActivity.this,"获取验证码失败，"+msg);
            }
        });
    }


    @OnClick(R.id.text_submit)
    public void onSubmitClick(){
        // The checks run in order: phone empty, phone format, code empty, password empty. The
        // first one that fails shows its toast and stops, so only one prompt appears per tap. The
        // password is only checked for being non-empty.
        if (StringTool.isEmpty(edit_account.getText().toString())){
            Tip.showToast(this,"请输入手机号");
            return;
        }

        if (!StringTool.isMobile(edit_account.getText().toString())){
            Tip.showToast(this,"请输入正确的手机号");
            return;
        }

        if (StringTool.isEmpty(edit_vercode.getText().toString())){
            Tip.showToast(this,"请输入验证码");
            return;
        }

        if (StringTool.isEmpty(edit_pwd.getText().toString())){
            Tip.showToast(this,"请输入密码");
            return;
        }

        loadingWindow.show();
        // The arguments are passed in the order phone, new password, then code. Each is read fresh
        // from its field.
        ShakeRequest.pwdReset(edit_account.getText().toString(), edit_pwd.getText().toString(), edit_vercode.getText().toString(), new ShakeCallBack() {
            @Override
            public void onUnknowError() {
                loadingWindow.dismiss();
                Tip.showToast(FindPwdActivity.this,"重置密码失败");
            }

            @Override
            public void onSuccess(String data) {
                loadingWindow.dismiss();
                Tip.showToast(FindPwdActivity.this,"重置密码成功，请重新登录");
                // After the success toast, the screen goes back so the user can log in again with
                // the new password.
                FindPwdActivity.this.onBackPressed();
            }

            @Override
            public void onNetError(int code) {
                loadingWindow.dismiss();
                Tip.showToast(FindPwdActivity.this,"重置密码失败");
            }

            @Override
            public void onDataError(int code, String msg) {
                loadingWindow.dismiss();
                Tip.showToast(FindPwdActivity.this,"重置密码失败，"+msg);
            }
        });

    }
}

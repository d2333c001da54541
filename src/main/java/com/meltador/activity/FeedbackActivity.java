/*
 * Collects a feedback text and submits it. The right header button checks the text, shows
 * loadingWindow and sends the text with the user's uid to ShakeRequest.feedback. The callback
 * dismisses the window on every outcome and shows a toast with the result. On success it leaves
 * the screen through onBackPressed, which the left header button also uses.
 */
package com.meltador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;

public class FeedbackActivity extends SwipeBackActivity {
    @Bind(R.id.edit) EditText edit;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        configleft1.setVisable(View.VISIBLE);
        configleft1.setBackgroundRes(R.drawable.backbtnstyle);
        configtitle.setVisable(View.VISIBLE);
        configtitle.setText("意见反馈");
        configtitle.setTextColor(getResources().getColor(R.color.black));
        configright1.setVisable(View.VISIBLE);
        configright1.setText("完成");
        configright1.setTextColor(getResources().getColor(R.color.yellow));
        root.setBackgroundColor(getResources().getColor(R.color.white));
        setupHeadStype();
        initMenu();
    }

    /**
     * Method to call when left1 is clicked
     */
    @Override @OnClick(R.id.head_left1)
    protected void onLeft1Click() {
        super.onLeft1Click();
        onBackPressed();
    }

    /**
     * Method to call when right1 is clicked
     */
    @Override @OnClick(R.id.head_right1)
    protected void onRight1Click() {
        super.onRight1Click();
        // Empty input only shows a toast and sends nothing; emptiness is decided by
        // StringTool.isEmpty on the current text.
        if(StringTool.isEmpty(edit.getText().toString())) {
            Tip.showToast(this, "请输入反馈内容");
        } else {
            // The window shown here is dismissed in each of the four callback methods, so no
            // outcome leaves it on screen.
            loadingWindow.show();
            ShakeRequest.feedback(userInfo.getUid(), edit.getText().toString(), new ShakeCallBack() {
                @Override public void onUnknowError() {
                    loadingWindow.dismiss();
                    Tip.showToast(FeedbackActivity.this, "无法反馈");
                }

                @Override public void onSuccess(String data) {
                    loadingWindow.dismiss();
                    Tip.showToast(FeedbackActivity.this, "反馈成功，我们将尽快处理您的意见");
                    // The screen closes only after a successful send; on any error the typed text
                    // stays for another try.
                    onBackPressed();
                }

                @Override public void onNetError(int code) {
                    loadingWindow.dismiss();
                    Tip.showToast(FeedbackActivity.this, "无法反馈");
                }

                @Override public void onDataError(int code, String msg) {
                    loadingWindow.dismiss();
                    Tip.showToast(FeedbackActivity.this, "无法反馈，" + msg);
                }
            });
        }
    }
}

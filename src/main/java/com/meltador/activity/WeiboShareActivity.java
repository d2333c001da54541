package com.meltador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;

public class WeiboShareActivity extends SwipeBackActivity {

	@Bind(R.id.edit)
	EditText edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the feedback layout, which must contain a view with id edit plus the head
		// buttons.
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
		// Empty input only shows a toast; otherwise just the loading window is shown, with nothing
		// sent here.
		if (StringTool.isEmpty(edit.getText().toString()))
			Tip.showToast(this, "请输入分享内容");
		else
			loadingWindow.show();
	}

}

/*
 * A form for adding or editing one of two payment accounts, chosen by the launching Intent. payWay
 * picks the layout and title, and payWayState says whether earlier values are prefilled. The
 * confirm button is enabled only while both the number and holder fields are non-empty, and this
 * is rechecked on every text change. Confirming hands the entered number and holder back as a
 * RESULT_OK Intent and leaves the screen.
 */
package com.meltador.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.util.DataKeys;
import com.meltador.util.StringTool;

public class AddAliWxActivity extends SwipeBackActivity{

	private int payWayState = 0;	//state 0是自带状态 1是已经添加信息的状态
	private int payWay = 0;	//pay 0是支付宝 1是微信
	/**
	 * Because these default to empty, in add mode both fields start blank and the confirm button
	 * starts disabled.
	 */
	private String lastBankUser = "";
	private String lastBankNum = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without the payway extra, no layout is set and no views are bound; the screen only goes
		// back.
		if(this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey(DataKeys.USERINFO_PAYWAY)){
			payWay = this.getIntent().getExtras().getInt(DataKeys.USERINFO_PAYWAY);
			// Any value other than 0 selects the second layout.
			setContentView(payWay == 0 ? R.layout.activity_add_ali : R.layout.activity_add_wx);
			
			// A missing state extra also leaves before binding, so initView is not called in that
			// case.
			if(!this.getIntent().getExtras().containsKey(DataKeys.USERINFO_PAYWAY_STATE))
				onBackPressed();
			else{
				payWayState = this.getIntent().getExtras().getInt(DataKeys.USERINFO_PAYWAY_STATE);
				if(payWayState == 1){
					lastBankNum = this.getIntent().getExtras().getString(DataKeys.USERINFO_BANK_NUM);
					lastBankUser = this.getIntent().getExtras().getString(DataKeys.USERINFO_BANK_USER);
				}
				
				ButterKnife.bind(this);
				initView();
			}
		}
		else{
			onBackPressed();
		}
		
	}
	
	private void initView(){
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyle);
		configtitle.setVisable(View.VISIBLE);
		// A payWay other than 0 or 1 leaves the title text unset.
		switch(payWay){
		case 0:
			configtitle.setText(payWayState == 0 ? "添加支付宝" : "修改支付宝信息");
			break;
		case 1:
			configtitle.setText(payWayState == 0 ? "添加微信支付" : "修改微信支付信息");
			break;
		}
		configtitle.setTextColor(getResources().getColor(R.color.black));
		// The watcher is attached before prefilling, so the setText calls below already update the
		// button; the check after them sets it again either way.
		edit_banknum.addTextChangedListener(textWatcher);
		edit_bankuser.addTextChangedListener(textWatcher);
		root.setBackgroundColor(getResources().getColor(R.color.white));
		
			edit_banknum.setText(lastBankNum);
			edit_bankuser.setText(lastBankUser);
		
		
        setupHeadStype();
        initMenu();     
        
        // For example, number "123" with an empty holder disables the button, while both fields
        // non-empty enables it.
        boolean undone1 = StringTool.isEmpty(edit_banknum.getText().toString());
		boolean undone2 = StringTool.isEmpty(edit_bankuser.getText().toString());
		if(undone1 || undone2)
			text_sure.setEnabled(false);
		else
			text_sure.setEnabled(true);
	}
	
	@Bind(R.id.edit_banknum)
	EditText edit_banknum;
	@Bind(R.id.edit_bankuser)
	EditText edit_bankuser;
	@Bind(R.id.text_sure)
	TextView text_sure;

	
	@Override
	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		
		onBackPressed();
	}

	@OnClick(R.id.text_sure)
	public void onSureClick(){
		String num = edit_banknum.getText().toString();
		String user = edit_bankuser.getText().toString();
		
		Intent data = new Intent();
		data.putExtra(DataKeys.USERINFO_BANK_NUM, num);
		data.putExtra(DataKeys.USERINFO_BANK_USER, user);
		// The result is set before leaving so it is in place when the caller receives it.
		setResult(Activity.RESULT_OK,data);
		
		onBackPressed();
	}
	
	/**
	 * Only onTextChanged acts: on each edit it reads both fields again, whichever field changed.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			boolean undone1 = StringTool.isEmpty(edit_banknum.getText().toString());
			boolean undone2 = StringTool.isEmpty(edit_bankuser.getText().toString());
			if(undone1 || undone2)
				text_sure.setEnabled(false);
			else
				text_sure.setEnabled(true);
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			
		}
	};
}

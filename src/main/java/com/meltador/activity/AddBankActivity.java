/*
 * A form for adding or editing a bank card. payWayState from the launching Intent says whether
 * earlier name, number and holder values are prefilled, and it picks the title. The confirm button
 * is enabled only while all three fields are non-empty, and this is rechecked on every edit.
 * Confirming returns the three values as a RESULT_OK Intent and leaves the screen.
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

public class AddBankActivity extends SwipeBackActivity{

	private int payWayState = 0;	//state 0是自带状态 1是已经添加信息的状态
	private String lastBankUser = "";
	private String lastBankNum = "";
	private String lastBankName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the extras check, so it is inflated even when the screen then
		// leaves at once.
		setContentView(R.layout.activity_add_bank);
		
		// Only the state extra is required; without it, views are not bound and the screen goes
		// back.
		if(this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey(DataKeys.USERINFO_PAYWAY_STATE)){
			payWayState = this.getIntent().getExtras().getInt(DataKeys.USERINFO_PAYWAY_STATE);
			// Only state 1 reads the previous values; any other state keeps the empty defaults, so
			// the fields start blank and confirm starts disabled.
			if(payWayState == 1){
				lastBankName = this.getIntent().getExtras().getString(DataKeys.USERINFO_BANK_NAME);
				lastBankNum = this.getIntent().getExtras().getString(DataKeys.USERINFO_BANK_NUM);
				lastBankUser = this.getIntent().getExtras().getString(DataKeys.USERINFO_BANK_USER);
			}
			
			ButterKnife.bind(this);
			initView();
		}
		else
			onBackPressed();
	}
	
	private void initView(){
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyle);
		configtitle.setVisable(View.VISIBLE);
		// The title uses the add wording for 0 and the edit wording for any other state.
		configtitle.setText(payWayState == 0 ? "添加银行卡" : "修改银行卡信息");
		configtitle.setTextColor(getResources().getColor(R.color.black));
		// All three watchers are attached before prefilling, so the setText calls already run the
		// check; the explicit check below repeats it.
		edit_bankname.addTextChangedListener(textWatcher);
		edit_banknum.addTextChangedListener(textWatcher);
		edit_bankuser.addTextChangedListener(textWatcher);
		root.setBackgroundColor(getResources().getColor(R.color.white));
		
		edit_bankname.setText(lastBankName);
		edit_banknum.setText(lastBankNum);
		edit_bankuser.setText(lastBankUser);
		
        setupHeadStype();
        initMenu();     
        
        // For example, a filled name and holder with an empty number leave the button disabled.
        boolean undone1 = StringTool.isEmpty(edit_banknum.getText().toString());
		boolean undone2 = StringTool.isEmpty(edit_bankuser.getText().toString());
		boolean undone3 = StringTool.isEmpty(edit_bankname.getText().toString());
		if(undone1 || undone2 || undone3)
			text_sure.setEnabled(false);
		else
			text_sure.setEnabled(true);
	}
	
	@Bind(R.id.edit_bankuser)
	EditText edit_bankuser;
	@Bind(R.id.edit_bankname)
	EditText edit_bankname;
	@Bind(R.id.edit_banknum)
	EditText edit_banknum;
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
		String name = edit_bankname.getText().toString();
		String num = edit_banknum.getText().toString();
		String user = edit_bankuser.getText().toString();
		
		Intent data = new Intent();
		data.putExtra(DataKeys.USERINFO_BANK_NAME, name);
		data.putExtra(DataKeys.USERINFO_BANK_NUM, num);
		data.putExtra(DataKeys.USERINFO_BANK_USER, user);
		// Setting the result before leaving puts it in place for when the caller is resumed.
		setResult(Activity.RESULT_OK,data);
		
		onBackPressed();
	}
	
	/**
	 * On every edit in any of the three fields, all three are read again.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			boolean undone1 = StringTool.isEmpty(edit_banknum.getText().toString());
			boolean undone2 = StringTool.isEmpty(edit_bankuser.getText().toString());
			boolean undone3 = StringTool.isEmpty(edit_bankname.getText().toString());
			if(undone1 || undone2 || undone3)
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

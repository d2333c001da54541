/*
 * Lets the user withdraw an amount to one of three payout ways held in the shared userInfo: a bank
 * card on row 1 and two further accounts on rows 2 and 3. defPayWay holds the chosen way as "1",
 * "2" or "3". initView sets it from the first filled account, row taps change it, and onSureClick
 * sends it with the typed amount through ShakeRequest.cash. Tapping a row with no account opens an
 * add screen for a result. onActivityResult shows the returned details at once and saves them with
 * changeUserInfo, whose shared callBack restores the labels from userInfo on failure.
 */
package com.meltador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.request.Contants;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;

public class CashActivity extends SwipeBackActivity {

	/**
	 * Request codes that pair each add screen with its branch in onActivityResult; rows 2 and 3
	 * open the same activity, so only these codes tell their results apart.
	 */
	private static final int CHANGE_BANK = 6;
	private static final int CHANGE_ALI = 7;
	private static final int CHANGE_WX = 8;
	
	/**
	 * Empty means no way is chosen, which onSureClick rejects; it stays empty when none of the
	 * three accounts is filled.
	 */
	private String defPayWay = "";
	
	@Bind(R.id.text_pay1)
	TextView text_pay1;
	
	@Bind(R.id.text_pay1_info)
	TextView text_pay1_info;
	
	@Bind(R.id.text_pay2_info)
	TextView text_pay2_info;
	
	@Bind(R.id.text_pay3_info)
	TextView text_pay3_info;
	
	@Bind(R.id.text_select1)
	TextView text_select1;
	
	@Bind(R.id.text_select2)
	TextView text_select2;
	
	@Bind(R.id.text_select3)
	TextView text_select3;
	
	@Bind(R.id.edit)
	TextView edit;
	
	@Bind(R.id.text_sure)
	TextView text_sure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);
		ButterKnife.bind(this);
		initView();
	}
	
	private void initView(){
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyle);
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText("提现");
		configtitle.setTextColor(getResources().getColor(
				R.color.black));
		root.setBackgroundColor(getResources().getColor(R.color.white));
		setupHeadStype();
		initMenu();
		// Row 1 falls back to the literal card label when no bank name is stored.
		text_pay1.setText(StringTool.isEmpty(userInfo.getBlindbank())?"银行卡":userInfo.getBlindbank());
		text_pay1_info.setText(userInfo.getBankaccount());
		text_pay2_info.setText(userInfo.getZhifuaccount());
		text_pay3_info.setText(userInfo.getWeixin());
		// Picks the default in the order bank, then row 2, then row 3. For example, with no bank
		// account but both other accounts filled, defPayWay becomes "2" and only dot 2 is
		// highlighted; the other dots keep their layout background.
		if(!StringTool.isEmpty(userInfo.getBankaccount())){
			defPayWay = "1";
			text_select1.setBackgroundResource(R.drawable.dot_selected);
		}else if(!StringTool.isEmpty(userInfo.getZhifuaccount())){
			defPayWay = "2";
			text_select2.setBackgroundResource(R.drawable.dot_selected);
		}else if(!StringTool.isEmpty(userInfo.getWeixin())){
			defPayWay = "3";
			text_select3.setBackgroundResource(R.drawable.dot_selected);
		}
		// reloadUserInfoDisplay writes this same hint, so the two texts must stay alike.
		edit.setHint("本次最多提现"+userInfo.getGold()+"元");
	}
	
	/**
	 * Refreshes the maximum-amount hint from the current gold value whenever the base class calls
	 * this hook.
	 */
	@Override
	public void reloadUserInfoDisplay() {
		super.reloadUserInfoDisplay();
		edit.setHint("本次最多提现"+userInfo.getGold()+"元");
	}
	
	/**
	 * A row that has an account selects it and resets the other two dots. A row without one opens
	 * AddBankActivity in add mode (state 0) with the stored bank fields, and its answer comes back
	 * under CHANGE_BANK.
	 */
	@OnClick(R.id.pay1)
	public void onPay1CLick(){
		if(!StringTool.isEmpty(userInfo.getBankaccount())){
			defPayWay = "1";
			text_select1.setBackgroundResource(R.drawable.dot_selected);
			text_select2.setBackgroundResource(R.drawable.dot_def);
			text_select3.setBackgroundResource(R.drawable.dot_def);
		}else{
			Intent i = new Intent(this,AddBankActivity.class);
			i.putExtra(DataKeys.USERINFO_PAYWAY_STATE, 0);
			i.putExtra(DataKeys.USERINFO_BANK_NAME, userInfo.getBlindbank());
			i.putExtra(DataKeys.USERINFO_BANK_NUM, userInfo.getBankaccount());
			i.putExtra(DataKeys.USERINFO_BANK_USER, userInfo.getBank_uname());
			startActivityForResult(i, CHANGE_BANK);
		}
	}
	
	@OnClick(R.id.pay2)
	public void onPay2CLick(){
		if(!StringTool.isEmpty(userInfo.getZhifuaccount())){
			defPayWay = "2";
			text_select1.setBackgroundResource(R.drawable.dot_def);
			text_select2.setBackgroundResource(R.drawable.dot_selected);
			text_select3.setBackgroundResource(R.drawable.dot_def);
		}else{
			Intent i = new Intent(this,AddAliWxActivity.class);
			i.putExtra(DataKeys.USERINFO_PAYWAY_STATE, 0);
			// USERINFO_PAYWAY is 0 here and 1 in onPay3CLick; it tells the shared AddAliWxActivity
			// which of the two accounts it edits.
			i.putExtra(DataKeys.USERINFO_PAYWAY, 0);
			i.putExtra(DataKeys.USERINFO_BANK_NUM, userInfo.getZhifuaccount());
			i.putExtra(DataKeys.USERINFO_BANK_USER, userInfo.getZhifu_uname());
			startActivityForResult(i, CHANGE_ALI);
		}
	}
	
	@OnClick(R.id.pay3)
	public void onPay3CLick(){
		if(!StringTool.isEmpty(userInfo.getWeixin())){
			defPayWay = "3";
			text_select1.setBackgroundResource(R.drawable.dot_def);
			text_select2.setBackgroundResource(R.drawable.dot_def);
			text_select3.setBackgroundResource(R.drawable.dot_selected);
		}else{
			Intent i = new Intent(this,AddAliWxActivity.class);
			i.putExtra(DataKeys.USERINFO_PAYWAY_STATE, 0);
			i.putExtra(DataKeys.USERINFO_PAYWAY, 1);
			i.putExtra(DataKeys.USERINFO_BANK_NUM, userInfo.getWeixin());
			i.putExtra(DataKeys.USERINFO_BANK_USER, userInfo.getWx_uname());
			startActivityForResult(i, CHANGE_WX);
		}
	}
	
	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		onBackPressed();
	}
	
	@OnClick(R.id.text_sure)
	public void onSureClick(){
		// Checks run in order: a payout way, then a non-empty amount, then a non-zero one.
		if(StringTool.isEmpty(defPayWay)){
			Tip.showToast(CashActivity.this, "请选择提现方式");
		}else if(StringTool.isEmpty(edit.getText().toString())){
			Tip.showToast(CashActivity.this, "请输入提现金额");
		}else if("0".equals(edit.getText().toString())){
			Tip.showToast(CashActivity.this, "提现金额不能为0");
		}else{
			// Every callback branch dismisses the loading window, so each outcome closes it.
			loadingWindow.show();
			ShakeRequest.cash(userInfo.getUid(), defPayWay, edit.getText().toString(), new ShakeCallBack() {
				
				@Override
				public void onUnknowError() {
					loadingWindow.dismiss();
					Tip.showToast(CashActivity.this, "提现失败");
				}
				
				@Override
				public void onSuccess(String data) {
					loadingWindow.dismiss();
					Tip.showToast(CashActivity.this, "提现成功，请留意到账提醒");
					ShakeRequest.updateUserInfo(CashActivity.this);
					// Clearing the field after success means a second tap on confirm is stopped by
					// the empty-amount check.
					edit.setText("");
				}
				
				@Override
				public void onNetError(int statuCode) {
					loadingWindow.dismiss();
					Tip.showToast(CashActivity.this, "提现失败");
				}
				
				@Override
				public void onDataError(int dataCode, String message) {
					loadingWindow.dismiss();
					Tip.showToast(CashActivity.this, "提现失败，"+message);
				}
			});
		}
	}
	
	/**
	 * Each branch runs only for its own request code together with RESULT_OK, so a cancelled add
	 * screen leaves the labels and userInfo untouched. The labels show the returned extras before
	 * the save finishes, and callBack resets them from userInfo if the save fails.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==CHANGE_BANK && resultCode==RESULT_OK){
			loadingWindow.show();
			String bankName = data.getExtras().getString(DataKeys.USERINFO_BANK_NAME);
			String bankNum = data.getExtras().getString(DataKeys.USERINFO_BANK_NUM);
			String bankUser = data.getExtras().getString(DataKeys.USERINFO_BANK_USER);
			text_pay1.setText(bankName);
			text_pay1_info.setText(bankNum);
			loadingWindow.show();
			// The arguments are positional: the bank name, number and user fill three slots in the
			// middle and every other slot is null; the two branches below fill their own pairs of
			// slots instead.
			ShakeRequest.changeUserInfo(userInfo.getUid(), null, null,
					null, null, null, null, null,
					null, bankName, bankNum, bankUser, null, null,
					null, callBack);
		}
		
		if(requestCode==CHANGE_ALI && resultCode==RESULT_OK){
			loadingWindow.show();
			String bankNum = data.getExtras().getString(DataKeys.USERINFO_BANK_NUM);
			String bankUser = data.getExtras().getString(DataKeys.USERINFO_BANK_USER);
			text_pay2_info.setText(bankNum);
			loadingWindow.show();
			ShakeRequest.changeUserInfo(userInfo.getUid(), null, null,
					null, null, null, null, bankNum,
					bankUser, null, null, null, null, null,
					null, callBack);
		}
		
		if(requestCode==CHANGE_WX && resultCode==RESULT_OK){
			loadingWindow.show();
			String bankNum = data.getExtras().getString(DataKeys.USERINFO_BANK_NUM);
			String bankUser = data.getExtras().getString(DataKeys.USERINFO_BANK_USER);
			text_pay3_info.setText(bankNum);
			loadingWindow.show();
			ShakeRequest.changeUserInfo(userInfo.getUid(), null, null,
					null, null, null, null, null,
					null, null, null, null, bankNum, bankUser,
					null, callBack);
		}
	}
	
	/**
	 * Shared by all three saves. The three failure paths differ only in their toast: each rewrites
	 * the four labels from userInfo, undoing the text set in onActivityResult. Success leaves
	 * defPayWay and the dots unchanged, so a newly added way is chosen only by a later tap on its
	 * row.
	 */
	ShakeCallBack callBack = new ShakeCallBack() {
		
		@Override
		public void onUnknowError() {
			loadingWindow.dismiss();
			Tip.showToast(CashActivity.this, "支付方式增加失败");
			text_pay1.setText(StringTool.isEmpty(userInfo.getBlindbank())?"银行卡":userInfo.getBlindbank());
			text_pay1_info.setText(userInfo.getBankaccount());
			text_pay2_info.setText(userInfo.getZhifuaccount());
			text_pay3_info.setText(userInfo.getWeixin());
		}
		
		@Override
		public void onSuccess(String data) {
			loadingWindow.dismiss();
			Contants.getUserLoginInfo(CashActivity.this);
			ShakeRequest.updateUserInfo(CashActivity.this);
		}
		
		@Override
		public void onNetError(int statuCode) {
			loadingWindow.dismiss();
			Tip.showToast(CashActivity.this, "支付方式增加失败");
			text_pay1.setText(StringTool.isEmpty(userInfo.getBlindbank())?"银行卡":userInfo.getBlindbank());
			text_pay1_info.setText(userInfo.getBankaccount());
			text_pay2_info.setText(userInfo.getZhifuaccount());
			text_pay3_info.setText(userInfo.getWeixin());
		}
		
		@Override
		public void onDataError(int dataCode, String message) {
			loadingWindow.dismiss();
			Tip.showToast(CashActivity.this, "支付方式增加失败，"+message);
			text_pay1.setText(StringTool.isEmpty(userInfo.getBlindbank())?"银行卡":userInfo.getBlindbank());
			text_pay1_info.setText(userInfo.getBankaccount());
			text_pay2_info.setText(userInfo.getZhifuaccount());
			text_pay3_info.setText(userInfo.getWeixin());
		}
	};
}

/*
 * Edits one text value passed in under USERINFO_CONTENT and hands the new text back to the caller
 * when the screen is left by a back press or the header button. The int extra "title" picks the
 * heading: 0 gives the nickname title and any other value gives the other label.
 */
package com.meltador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.util.DataKeys;

public class ChangeNickActivity extends SwipeBackActivity {
	
	@Bind(R.id.edit)
	EditText edit;
	
	
	private String mContent = "";
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeuserinfo);
		ButterKnife.bind(this);
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(
						DataKeys.USERINFO_CONTENT)) {
			mContent = getIntent().getExtras()
					.getString(DataKeys.USERINFO_CONTENT);
			type = getIntent().getExtras().getInt("title");
			initView();
		} else {
			// Without the content extra the screen closes at once, before initView, so the header
			// is never set up.
			onBackPressed();
		}
	}

	private void initView() {
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyle);
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText(type==0?getString(R.string.userinfo_nick_change):"月薪");
		configtitle.setTextColor(getResources().getColor(
				R.color.black));
		root.setBackgroundColor(getResources().getColor(R.color.white));
		edit.setText(mContent);
		if(mContent!=null && mContent.length()!=0){
			// Places the cursor after the existing text instead of at its start.
			edit.setSelection(mContent.length());
		}
		setupHeadStype();
		initMenu();
	}

	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// A result is set only for text that is not blank once spaces are removed, differs from
		// mContent, and was not closed by sliding. For example, with mContent "Tom", the text
		// "Tom" or "   " sets no result, so the caller gets the default cancelled result.
		if(edit.getText().toString()!=null && !edit.getText().toString().replace(" ", "").equals("") && !edit.getText().toString().equals(mContent) && !isFinishBySliding()){
			Intent i = new Intent();
			i.putExtra(DataKeys.USERINFO_CONTENT, edit.getText().toString());
			setResult(RESULT_OK, i);
		}
		super.onBackPressed();
	}
}

/*
 * Shows an about screen: it inflates its layout and binds its views, then initView sets up the
 * inherited header (back button, black title) on a white root and shows the app version. Three
 * rows act on click: one opens the feedback screen, one places a phone call, and one clears the
 * app's data and shows a toast. The header's left button runs the base handler and then navigates
 * back.
 */
package com.meltador.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.util.FileTool;
import com.meltador.util.Tip;
import com.meltador.util.VersionTool;
import com.makeramen.roundedimageview.RoundedImageView;

public class AboutUsActivity extends SwipeBackActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		
		// Binding must follow setContentView, since the annotated fields are looked up in the
		// inflated content.
		ButterKnife.bind(this);
		
		initView();
	}
	
	private void initView(){
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyle);
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText("关于我们");
		configtitle.setTextColor(getResources().getColor(R.color.black));
		
		root.setBackgroundColor(getResources().getColor(R.color.white));
		
        setupHeadStype();
        initMenu();        
        
        // For example, a version string of 1.0 is shown as v1.0.
        text_version.setText("v" + VersionTool.getVersion(this));
	}
	
	@Bind(R.id.image_logo)
	RoundedImageView logo;
	@Bind(R.id.text_appname)
	TextView text_appname;
	@Bind(R.id.text_version)
	TextView text_version;
	
	@OnClick(R.id.rl_about1)
	public void onAbout1Click(){
	}
	
	@OnClick(R.id.rl_about2)
	public void onAbout2Click(){
		startActivity(new Intent(AboutUsActivity.this, FeedbackActivity.class));
	}
	
	@OnClick(R.id.rl_about3)
	public void onAbout3Click(){
		
		Uri uri = Uri.parse("tel:055501234567");  
        // ACTION_CALL places the call without a dialer step and needs the CALL_PHONE permission;
        // without it, startActivity throws a SecurityException.
        Intent call = new Intent(Intent.ACTION_CALL, uri);  
        startActivity(call);
		
	}
	
	@OnClick(R.id.rl_about4)
	public void onAbout4Click(){
		
		FileTool.cleanApplicationData(this);
		Tip.showToast(this, "清理完毕");
		
	}
	
	@Override
	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		
		onBackPressed();
	}

}

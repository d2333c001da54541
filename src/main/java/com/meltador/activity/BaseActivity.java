/*
 * Base for activities that share a header bar and a cached user profile. Subclasses fill the
 * HeadConfig fields and call setupHeadStype to apply visibility, text, colour and background to
 * each header slot; the click hooks do nothing unless overridden, and the surrounding layouts
 * forward their clicks to them. The profile is read in onCreate and read again when a
 * LOAD_USERINFO broadcast arrives, after which reloadUserInfoDisplay lets a subclass refresh its
 * screen. Every activity started from here slides in with a custom animation.
 */
package com.meltador.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.bean.SimpleUserInfo;
import com.meltador.request.Contants;
import com.meltador.util.DataKeys;
import com.meltador.util.StringTool;
import com.meltador.widget.WindowLoading;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Activity基类
 */
public class BaseActivity extends FragmentActivity {
	
	@Bind(R.id.head_right1) TextView head_right1;
	@Bind(R.id.head_left1) TextView head_left1;
	@Bind(R.id.head_left2) RoundedImageView head_left2;
	@Bind(R.id.rlayout_head_right2)RelativeLayout rlayout_head_right2;
	@Bind(R.id.head_line) TextView head_line;
	@Bind(R.id.head_title) TextView head_title;
	@Bind(R.id.root) RelativeLayout root;
	@Bind(R.id.head_right2) TextView head_right2;
	@Bind(R.id.rlayout_head_right1)RelativeLayout rlayout_head_right1;
	@Bind(R.id.rlayout_head_left2) RelativeLayout rlayout_head_left2;
	@Bind(R.id.rlayout_head_left1) RelativeLayout rlayout_head_left1;

	/**
	 * Created once, as soon as head_title is bound (after onCreate, or else on the first window
	 * focus after that), and anchored to head_title.
	 */
	public WindowLoading loadingWindow;
    /**
     * Replaced in onCreate and on each LOAD_USERINFO broadcast; nothing in this class checks its
     * value before use.
     */
    SimpleUserInfo userInfo;
    
    /**
     * One config per header slot, created non-null so setupHeadStype styles every slot by default;
     * a subclass can set one to null to leave that slot as the layout has it.
     */
    protected HeadConfig configleft2 = new HeadConfig();
    protected HeadConfig configleft1 = new HeadConfig();
    protected HeadConfig configtitle = new HeadConfig();
    protected HeadConfig configright2 = new HeadConfig();//右二
    protected HeadConfig configright1 = new HeadConfig();//右一

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled before the subclass's own onCreate code continues after super.onCreate, so
        // subclasses can read userInfo straight away.
        loadUserInfo();
        // Registered after the first load, so each later broadcast triggers a reload followed by
        // reloadUserInfoDisplay.
        registerReceiver(receiver, new IntentFilter(DataKeys.LOAD_USERINFO));
    }

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// head_title is still null here when no layout with a header has been bound, and the
		// loading window is then left for onWindowFocusChanged to create.
		if (head_title != null) {
			loadingWindow = new WindowLoading(head_title);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		 // The loadingWindow check stops later focus changes from creating a second window; losing
		 // focus does nothing.
		 if (hasFocus && loadingWindow == null) {
	        	if(head_title != null){
	        		loadingWindow = new WindowLoading(head_title);
	        	}
	        }
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloading first means the subclass hook below already sees the fresh userInfo.
            loadUserInfo();
            reloadUserInfoDisplay();
        }
    };
    
    private void loadUserInfo(){
    	userInfo = Contants.getSimpleUserInfo(this);
    }

    /**
     * Empty hook, called only from the receiver after userInfo has been reloaded.
     */
    public void reloadUserInfoDisplay(){
        //子类重载
    }
	
    /**
     * Each head view is used without a null check, so this must be called after the header views
     * are bound, or it throws NullPointerException.
     */
    protected void setupHeadStype(){
        
    	if(this.configleft2 !=null){
    		// head_left2 is an image view, so only visibility and background are applied to it.
    		head_left2.setVisibility(this.configleft2.getVisable());
    		head_left2.setBackgroundResource(this.configleft2.getBackgroundRes());
    	}
    	
    	   if(this.configleft1 !=null){
    		   head_left1.setVisibility(this.configleft1.getVisable());
    		   // Only head_left1 keeps its existing text when the config text is empty; the title
    		   // and right slots below always overwrite theirs, so an empty config clears their
    		   // text.
    		   if(!StringTool.isEmpty(this.configleft1.getText())){
    			   head_left1.setText(this.configleft1.getText());
    		   }
    		
    		   head_left1.setTextColor(this.configleft1.getTextColor());
    		   head_left1.setBackgroundResource(this.configleft1.getBackgroundRes());
    	   }
    	   
    	    if(this.configtitle !=null){
    	    	head_title.setVisibility(this.configtitle.getVisable());
    	    	head_title.setText(this.configtitle.getText());
    	    	head_title.setTextColor(this.configtitle.getTextColor());
    	    	head_title.setBackgroundResource(this.configtitle.getBackgroundRes());
    	    }
    	    
    	    if(this.configright2 !=null){
    	    	 head_right2.setVisibility(this.configright2.getVisable());
    	         head_right2.setText(this.configright2.getText());
    	         head_right2.setTextColor(this.configright2.getTextColor());
    	         head_right2.setBackgroundResource(this.configright2.getBackgroundRes());
    	    }
    	   	 
    	    if(this.configright1 !=null){
    	    	head_right1.setVisibility(this.configright1.getVisable());
    	    	head_right1.setText(this.configright1.getText());
    	    	head_right1.setTextColor(this.configright1.getTextColor());
    	    	head_right1.setBackgroundResource(this.configright1.getBackgroundRes());
    	    }
    }
    
    
    
    /**
     * Empty click hooks for subclasses to override; the binder calls them through its debouncing
     * listeners.
     */
    @OnClick({R.id.head_left1})
	protected void onLeft1Click(){};
    
    @OnClick({R.id.head_left2})
	protected void onLeft2Click(){};
	
    @OnClick({R.id.head_title})
	protected void onTitleClick(){};
	
    @OnClick({R.id.head_right1})
	protected void onRight1Click(){};
	
    @OnClick({R.id.head_right2})
	protected void onRight2Click(){};
	
    /**
     * Each layout forwards to the hook of its inner view, so overriding onLeft1Click alone covers
     * taps on either area.
     */
    @OnClick({R.id.rlayout_head_left1})
    public void onLeft1LayoutClick(){
		onLeft1Click();
    }

    @OnClick({R.id.rlayout_head_left2})
    public void onLeft2LayoutClick(){
		onLeft2Click();
    }

    @OnClick({R.id.rlayout_head_right1})
    public void onRight1LayoutClick(){
		onRight1Click();
    }

    @OnClick({R.id.rlayout_head_right2})
    public void onRight2LayoutClick(){
		onRight2Click();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called right after the start so it applies to this transition; the 0 gives the outgoing
        // activity no exit animation.
        overridePendingTransition(R.anim.activity_slidin, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Overridden as well so both ways of starting an activity get the same slide-in.
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_slidin, 0);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, so broadcasts stop reaching the activity
        // once it is destroyed.
        unregisterReceiver(receiver);
    }
}

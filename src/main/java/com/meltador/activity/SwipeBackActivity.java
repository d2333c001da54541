/*
 * Lets an activity be closed by swiping from the left: initMenu attaches a left sliding menu with
 * zero behind offset, and opening that menu marks the finish as by sliding and goes back. Back
 * presses here add the slide-back exit animation. setSlidingEnable needs initMenu to have run
 * first, because menu is null until then.
 */
package com.meltador.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.meltador.R;

public class SwipeBackActivity extends BaseActivity {

	private SlidingMenu menu;

	private boolean isFinishBySliding = false;
	
	public boolean isFinishBySliding() {
		return isFinishBySliding;
	}

	public SwipeBackActivity() {
	}

	public void initMenu() {
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setBehindOffset(0);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.activity_swipeback_menu);
		
		// opening the (empty) menu by swiping finishes the activity
		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				isFinishBySliding = true;
				onBackPressed();
			}
		});
	}

	public void setSlidingEnable(boolean enabled){
		menu.setTouchModeAbove(enabled?SlidingMenu.TOUCHMODE_FULLSCREEN:SlidingMenu.TOUCHMODE_NONE);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.activity_slidback);
	}
}

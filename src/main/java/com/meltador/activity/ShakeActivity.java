/*
 * Runs the shake screen: a phone shake detected by SensorManagerHelper, or a tap on the shake
 * text, starts a looping three-frame animation and a vibration, then two seconds later asks the
 * server for a coupon or an advertisement, depending on the mode passed by the launching intent.
 * The isShaking flag blocks new shakes from the start of one until the request fails or a result
 * popup is dismissed. A successful reply shows either a gold popup, whose confirm button claims
 * the gold, or a coupon/advert popup that opens the matching detail screen with the stored id. The
 * sensor listener is started in onResume and stopped in onPause.
 */
package com.meltador.activity;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.meltador.R;
import com.meltador.bean.ShakeAdvertisement;
import com.meltador.bean.ShakeCoupon;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.SensorManagerHelper;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;
import com.meltador.widget.WindowShakeResult;
import com.meltador.widget.WindowShakeResultGold;
import com.nineoldandroids.animation.Animator;

import org.json.JSONObject;

public class ShakeActivity extends SwipeBackActivity {

	@Bind(R.id.hover2)
	View hover2;
	
	@Bind(R.id.text_shake)
	TextView text_shake;
	
	@Bind(R.id.image_shake)
	ImageView image_shake;
	
	@Bind(R.id.text_shaketip)
	TextView text_shaketip;
	
	@Bind(R.id.hover)
	View hover;

	/**
	 * Set when a shake begins and cleared on a failed request or when a result popup is dismissed;
	 * while it is set, further shakes are ignored.
	 */
	private boolean isShaking = false;
	
	/**
	 * Mode read from the intent extra under DataKeys.ACTIVE; EVENTS selects the coupon request and
	 * title, and any other value takes the advertisement path.
	 */
	private int active;
	
	private AnimationDrawable shakeAnim;
	//事件
	public static final int EVENTS = 0;
	//广告
	public static final int ADVERTISEMENT = 1;
	
	private SensorManagerHelper sensorHelper;		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		// Without the mode extra the screen goes back at once, and views are never bound, so
		// initView does not run.
		if(getIntent().getExtras()==null || !getIntent().getExtras().containsKey(DataKeys.ACTIVE)){
			onBackPressed();
		}else{
			active = getIntent().getExtras().getInt(DataKeys.ACTIVE);
			ButterKnife.bind(this);
			initView();			
		}
	}

	private void initView() {

		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyleyellow);
		
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText(active == EVENTS?"摇活动":"摇广告");
		configtitle.setTextColor(getResources().getColor(R.color.white));

		// The nearby-events button is shown only in events mode.
		configright1.setVisable(active == EVENTS?View.VISIBLE:View.GONE);
		configright1.setText("附近活动");
		configright1.setTextColor(getResources().getColor(R.color.white));
		
		root.setBackgroundColor(getResources().getColor(R.color.yellow));
		head_line.setVisibility(View.GONE);
		
		setupHeadStype();
		initShakeAnim();
		initMenu();
	}
	
	/**
	 * Builds a looping animation of three 300 ms frames, so one left-middle-right cycle takes 900
	 * ms; a shake starts it and the request callbacks stop it.
	 */
	private void initShakeAnim(){
		shakeAnim = new AnimationDrawable();
		Drawable dr_l = getResources().getDrawable(R.drawable.shake_l);
		Drawable dr_m = getResources().getDrawable(R.drawable.shake_m);
		Drawable dr_r = getResources().getDrawable(R.drawable.shake_r);
		shakeAnim.addFrame(dr_l, 300);
		shakeAnim.addFrame(dr_m, 300);
		shakeAnim.addFrame(dr_r, 300);
		shakeAnim.setOneShot(false);
		image_shake.setBackgroundDrawable(shakeAnim);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume only creates the helper and sets its listener; later resumes call start
		// on the existing helper, which onPause stops.
		if(null!=sensorHelper) sensorHelper.start(); else initSensor();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(null!=sensorHelper) sensorHelper.stop();
	}
	
	private void initSensor(){
		sensorHelper = new SensorManagerHelper(this);
		sensorHelper.setOnShakeListener(shakeListener);
	}
	
	private void onVibrator(){
		Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		// If the activity returns no vibrator service, the application context is asked instead.
		if(null == vibrator){
			vibrator = (Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE); 
		}
		vibrator.vibrate(1000);  
		YoYo.with(Techniques.Shake).duration(500).playOn(text_shake);
		
	}
	
	@OnClick(R.id.text_shake)
	public void onShakeClick(){
		// A tap goes through the same listener as a physical shake, so it obeys the same isShaking
		// guard.
		shakeListener.onShake();
	}
	
	SensorManagerHelper.OnShakeListener shakeListener = new SensorManagerHelper.OnShakeListener()
	{
		public void onShake()
		{
			// Only a shake while idle acts; the request is posted 2000 ms later on the main
			// looper, so the animation and vibration play before the server is asked.
			if(!isShaking){
			isShaking = true;
			shakeAnim.start();
			onVibrator();
			new Handler(getMainLooper()).postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(active == EVENTS){
						ShakeRequest.shakeCoupon(userInfo.getCity_id(),callBack);
					}else{
						ShakeRequest.shakeAdver(userInfo.getUid(),userInfo.getCity_id(),callBack);
					}
				}
			}, 2000);
			}
		}
	};
	
	/**
	 * Callback for the gold claim: on success it refreshes the user info through ShakeRequest;
	 * every error case does nothing.
	 */
	ShakeCallBack getGoldCallBack = new ShakeCallBack() {
		
		@Override
		public void onUnknowError() {
			
		}
		
		@Override
		public void onSuccess(String data) {
			ShakeRequest.updateUserInfo(ShakeActivity.this);
		}
		
		@Override
		public void onNetError(int code) {
			
		}
		
		@Override
		public void onDataError(int code, String msg) {
			
		}
	};
	
	/**
	 * Callback for the coupon or advert request; each failure clears isShaking, stops the
	 * animation if it is running and shows a retry toast.
	 */
	ShakeCallBack callBack = new ShakeCallBack() {
		
		@Override
		public void onUnknowError() {
			isShaking = false;
			if (shakeAnim.isRunning()) {
				shakeAnim.stop();
			}
			Tip.showToast(ShakeActivity.this, "没有摇出来,再试试");
		}
		
		@Override
		public void onSuccess(String data) {
			// A reply that arrives after the animation has stopped is dropped without showing
			// anything.
			if (shakeAnim.isRunning()) {
					shakeAnim.stop();
			}else{
				return;
			}
			
			// A non-empty gold field wins: the gold popup is shown and the coupon/advert parsing
			// is skipped; a JSON parse failure is swallowed and falls through to the Gson parsing
			// below.
			try {
				JSONObject jo = new JSONObject(data);
				String gold = jo.optString("gold","");
				String from = jo.optString("content","");
				String pic = jo.optString("pic","");
				if(!StringTool.isEmpty(gold)){	
					showResultGold(gold,from,pic);
					return;
				}
			} catch (Exception e) {
				
			}
			
			if(active == EVENTS){
				ShakeCoupon coupon = new Gson().fromJson(data, ShakeCoupon.class);
				// The ad id is kept in the field so the popup's confirm button can pass it to the
				// detail screen.
				id = coupon.getAdid();
				showResult(coupon.getPic(), coupon.getTitle());
			}else{
				ShakeAdvertisement advertisement = new Gson().fromJson(data, ShakeAdvertisement.class);
				id = advertisement.getAdid();
				showResult(advertisement.getPic(), advertisement.getTitle());
			}
		}
		
		@Override
		public void onNetError(int code) {
			Tip.showToast(ShakeActivity.this, "没有摇出来,再试试");
			isShaking = false;
			if (shakeAnim.isRunning()) {
				shakeAnim.stop();
			}
		}
		
		@Override
		public void onDataError(int code, String msg) {
			Tip.showToast(ShakeActivity.this, "没有摇出来,再试试");
			isShaking = false;
			if (shakeAnim.isRunning()) {
				shakeAnim.stop();
			}
		}
	};
	
	/**
	 * Each popup is created on its first result and reused through update on later ones.
	 */
	private WindowShakeResult result;
	private WindowShakeResultGold resultGold;
	
	private String id = "";
	/**
	 * Gold amount of the most recent gold result, sent when the gold popup is confirmed.
	 */
	private String goldNum = "";
	
	/**
	 * Makes the hover overlay visible as soon as the fade-in played on it begins.
	 */
	Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
		
		@Override
		public void onAnimationStart(Animator arg0) {
			hover.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onAnimationRepeat(Animator arg0) {
			
		}
		
		@Override
		public void onAnimationEnd(Animator arg0) {
			
		}
		
		@Override
		public void onAnimationCancel(Animator arg0) {
			
		}
	};
	
	Animator.AnimatorListener goldAnimationListener = new Animator.AnimatorListener() {
		
		@Override
		public void onAnimationStart(Animator arg0) {
			hover2.setVisibility(View.VISIBLE);
			hover.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onAnimationRepeat(Animator arg0) {
			
		}
		
		@Override
		public void onAnimationEnd(Animator arg0) {
			
		}
		
		@Override
		public void onAnimationCancel(Animator arg0) {
			
		}
	};
	
	/**
	 * Shared by both popups: hides both overlays and clears isShaking, which is what re-enables
	 * shaking after a result.
	 */
	PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		
		@Override
		public void onDismiss() {
			hover.setVisibility(View.GONE);
			hover2.setVisibility(View.GONE);
			isShaking = false;
		}
	};
	
	private void showResultGold(final String gold , String from , String pic){
		// Nothing is shown while the activity is finishing.
		if(!isFinishing()){
			if(resultGold==null){
				resultGold = new WindowShakeResultGold(image_shake,gold,from,pic);
				resultGold.setOnSureClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						resultGold.dismiss();
						ShakeRequest.shakeGoldGet(userInfo.getUid(), goldNum, getGoldCallBack);
					}
				});
				resultGold.setOnDismissListener(dismissListener);
			}else{
				resultGold.update(gold);
			}
			// The confirm handler claims goldNum, so it always claims the latest result's gold.
			goldNum = gold;
			resultGold.show();
			// The fade on hover2 starts goldAnimationListener, which makes both overlays visible.
			YoYo.with(Techniques.FadeIn).withListener(goldAnimationListener).duration(500).playOn(hover2);
		}
	}
	
	/**
	 * Confirming this popup dismisses it and opens the coupon or advert detail screen for the
	 * current id, depending on the mode.
	 */
	private void showResult(String pic , String title){
		if(!isFinishing()){
			if(result==null){
				result = new WindowShakeResult(image_shake,pic,title);
				result.setOnSureClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						result.dismiss();
						if(active==EVENTS)
							startActivity(new Intent(ShakeActivity.this,CouponContentActivity.class).putExtra(DataKeys.SHAKE_RESULT_ID, id));
						else
							startActivity(new Intent(ShakeActivity.this,AdverContentActivity.class).putExtra(DataKeys.SHAKE_RESULT_ID, id));
					}
				});
				result.setOnDismissListener(dismissListener);
			}else{
				result.update(pic, title);
			}
			result.show();
			YoYo.with(Techniques.FadeIn).withListener(animationListener).duration(500).playOn(hover);
		}
	}

	@Override
	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		// After the base handler runs, the screen goes back with the slide-back exit transition
		// added by SwipeBackActivity.
		onBackPressed();
	}
	
	@Override
	@OnClick(R.id.head_right1)
	protected void onRight1Click() {
		super.onRight1Click();
		startActivity(new Intent(this,NearbyActivity.class));
	}

	
}

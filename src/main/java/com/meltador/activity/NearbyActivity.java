/*
 * Shows coupons near the device. initLocation configures a location client that onResume starts
 * and onPause stops. The client's listener waits for the first fix that carries a city name, then
 * stops the client and requests coupons for the user's city id and the fix's coordinates. callBack
 * appends the parsed coupons to the list the adapter shows, and tapping a row opens that coupon's
 * detail screen.
 */
package com.meltador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltador.R;
import com.meltador.activity.adapter.NearByCouponAdapter;
import com.meltador.bean.CouponNearby;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.OnLoadMoreListener;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;

import java.util.ArrayList;

public class NearbyActivity extends SwipeBackActivity {
	@Bind(R.id.list)
	ListView list;

	private int page = 1;
	private NearByCouponAdapter adapter;

	private boolean loading = false;
	private ArrayList<CouponNearby> nearbyCoupons;

	private LocationClient client;

	/**
	 * Becomes true at the first usable fix and is never reset. Coupons are therefore requested at
	 * most once per screen, even after onResume restarts the client.
	 */
	private boolean gpsSuccess = false;

	private BDLocationListener listener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (!gpsSuccess) {
				String city = null;
				// GPS, network and offline fixes are all accepted, and any other type counts as a
				// failure. A fix without a city name is rejected too, so the client keeps
				// reporting every 2000 ms until one passes.
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					city = location.getCity();
					gpsSuccess = true;
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					city = location.getCity();
					gpsSuccess = true;
				} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
					city = location.getCity();
					gpsSuccess = true;
				} else {
					city = "定位失败";
					gpsSuccess = false;
				}
				if (StringTool.isEmpty(city)) {
					gpsSuccess = false;
				}
				if (gpsSuccess) {
					client.stop();
					// The coordinates are sent as decimal text of the bd09ll values; for example,
					// longitude 116.4 is sent as "116.4".
					ShakeRequest.getNearCoupons(userInfo.getCity_id(),
							new StringBuilder()
									.append(location.getLongitude()).toString(),
							new StringBuilder()
									.append(location.getLatitude()).toString(),
							callBack);
				}
			}
		}
	};

	OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		@Override
		public void loadMore() {
			if (!loading) {
				loading = true;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simplelist);
		ButterKnife.bind(this);
		initView();
		initLocation();
	}

	private void initView() {
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyle);
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText("附近的活动");
		configtitle.setTextColor(getResources().getColor(R.color.black));
		root.setBackgroundColor(getResources().getColor(R.color.white));
		setupHeadStype();
		initMenu();

		nearbyCoupons = new ArrayList<CouponNearby>();
		adapter = new NearByCouponAdapter(this, nearbyCoupons);
		list.setAdapter(adapter);
	}

	private void initLocation() {
		// Created in onCreate, so the client exists before onResume first calls start.
		client = new LocationClient(this);
		client.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(2000);// 设置发起定位请求的间隔时间为2000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(true);
		client.setLocOption(option);
	}

	@Override
	protected void onResume() {
		super.onResume();
		client.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		client.stop();
	}

	@Override
	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	ShakeCallBack callBack = new ShakeCallBack() {
		@Override
		public void onUnknowError() {
			loading = false;
			Tip.showToast(NearbyActivity.this, "无法获取附近的活动");
		}

		@Override
		public void onSuccess(String data) {
			try {
				Gson gson = new Gson();
				// The body is parsed directly as a JSON array of coupons. Any parse failure shows
				// the same toast as a network error.
				ArrayList<CouponNearby> tmp = gson.fromJson(data,
						new TypeToken<ArrayList<CouponNearby>>() {
						}.getType());
				// Results are appended and never replaced; the single request per screen keeps
				// entries from repeating.
				nearbyCoupons.addAll(tmp);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				Tip.showToast(NearbyActivity.this, "无法获取附近的活动");
			}
			loading = false;
		}

		@Override
		public void onNetError(int code) {
			loading = false;
			Tip.showToast(NearbyActivity.this, "无法获取附近的活动");
		}

		@Override
		public void onDataError(int code, String msg) {
			loading = false;
			Tip.showToast(NearbyActivity.this, msg);
		}
	};

	@OnItemClick(R.id.list)
	public void onAdverClick(int position) {
		startActivity(new Intent(this, CouponContentActivity.class).putExtra(
				DataKeys.SHAKE_RESULT_ID, nearbyCoupons.get(position).getId()));
	}
}

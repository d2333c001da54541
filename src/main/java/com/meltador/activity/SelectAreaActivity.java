/*
 * City picker that returns a chosen city name and area id to its caller through setResult. Two
 * sources feed it. The server's city list is sorted by pinyin and shown with letter section
 * headers and a side index bar. A one-shot device location yields a city name, which is sent to
 * the server to look up its area id. The location client starts in onResume, which also resets the
 * located-city label to a disabled state, and stops in onPause or after the first report.
 */
package com.meltador.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.sortlistview.CharacterParser;
import com.example.sortlistview.SideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltador.R;
import com.meltador.bean.Area;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.MyPinyin;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;

import java.util.ArrayList;
import java.util.Collections;

public class SelectAreaActivity extends SwipeBackActivity {
	@Bind(R.id.list)
	ListView list;
	@Bind(R.id.dialog)
	TextView dialog;
	@Bind(R.id.text_gps)
	TextView text_gps;
	private LocationAdapter adapter;
	@Bind(R.id.sidrbar)
	SideBar sideBar;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private MyPinyin pinyinComparator;
	private LocationClient client;
	/**
	 * Reset in onResume; true only after a fix of network, offline or GPS type with a non-empty
	 * city.
	 */
	private boolean gpsSuccess = false;
	/**
	 * Holds the device city name after a fix, then the server's name once getAreaId succeeds. Both
	 * this and gpsCityId are returned when text_gps is tapped.
	 */
	private String gpsCityName = "";
	private String gpsCityId = "";
	/**
	 * Shared by reference with the adapter, so appending here and calling notifyDataSetChanged
	 * updates the list.
	 */
	private ArrayList<Area> areas = new ArrayList<Area>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectarea);
		ButterKnife.bind(this);
		initView();
		initLocation();

	}

	private void initView() {
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyleyellow);
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText("选择所在地");
		configtitle.setTextColor(getResources().getColor(R.color.white));
		root.setBackgroundColor(getResources().getColor(R.color.yellow));
		setupHeadStype();
		initMenu();
		// The adapter is created over the still-empty areas list before getAllCity starts filling
		// it.
		adapter = new LocationAdapter(areas, this);
		list.setAdapter(adapter);
		getAllCity();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new MyPinyin();
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					list.setSelection(position);
				}

			}
		});
	}

	private void initLocation() {
		client = new LocationClient(this);
		client.registerLocationListener(listener);
		LocationClientOption op = new LocationClientOption();// 初始化LocationClientOption，并使用默认参数值
		op.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		op.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		op.setScanSpan(0);// 只定位一次
		op.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		op.setOpenGps(true);// 使用gps
		op.setLocationNotify(true);

		client.setLocOption(op);// 将LocationClientOption对象设置给LocationClient
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starting here and stopping in onPause ties location to visibility. Each resume asks for
		// a fresh fix and disables the label until the listener reports.
		client.start();
		gpsSuccess = false;
		text_gps.setText(getString(R.string.userinfo_gpsing));
		text_gps.setEnabled(gpsSuccess);
	}

	@Override
	protected void onPause() {
		super.onPause();
		client.stop();
	}

	private BDLocationListener listener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {

			String cityName = "";
			// Network, offline and GPS fixes all count as success; any other type is treated as a
			// failure.
			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				cityName = location.getCity();
				gpsSuccess = true;
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				cityName = location.getCity();
				gpsSuccess = true;
			} else if (location.getLocType() == BDLocation.TypeGpsLocation) {
				cityName = location.getCity();
				gpsSuccess = true;
			} else {
				cityName = "定位失败";
				gpsSuccess = false;
			}

			// A success type with an empty city name is downgraded to failure, so the label shows
			// the failure text instead.
			if (StringTool.isEmpty(cityName)) {
				cityName = "定位失败";
				gpsSuccess = false;
			}

			if (gpsSuccess) {// 定位成功
				gpsCityName = cityName;
				// The label is not updated here; callBack sets and enables it once the server
				// returns the matching area.
				ShakeRequest.getAreaId(gpsCityName, callBack);
			} else {
				text_gps.setText(cityName);
				text_gps.setEnabled(false);
			}
			// Stopped after the first report, whether or not it succeeded.
			client.stop();
		}

	};

	@OnClick(R.id.text_gps)
	public void onGPSLocationClick() {
		Intent i = new Intent();
		// Returns the located name and id. The label is disabled until callBack succeeds, so a tap
		// normally carries a pair confirmed by the server.
		i.putExtra(DataKeys.USERINFO_AREA, gpsCityName);
		i.putExtra(DataKeys.USERINFO_AREA_ID, gpsCityId);
		setResult(RESULT_OK, i);
		onBackPressed();
	}

	@OnItemClick(R.id.list)
	public void onListItemClick(int postion) {
		Intent i = new Intent();
		// The name's first two characters are cut out of it before returning, e.g. 'X-City' gives
		// prefix 'X-' and returns 'City'. Since replace is used, every occurrence of that pair is
		// removed.
		String s = areas.get(postion).getName().substring(0, 2);
		i.putExtra(DataKeys.USERINFO_AREA, areas.get(postion).getName().replace(s, ""));
		i.putExtra(DataKeys.USERINFO_AREA_ID, areas.get(postion).getAreaid());
		setResult(RESULT_OK, i);
		onBackPressed();
	}

	@Override
	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		onBackPressed();
	}

	class LocationAdapter extends BaseAdapter {
		private Context c;
		private ArrayList<Area> data;

		public LocationAdapter(ArrayList<Area> data, Context c) {
			this.data = data;
			this.c = c;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class Holder {
			@Bind(R.id.text_letter)
			TextView text_letter;
			@Bind(R.id.text_gps)
			TextView text;

			public Holder(View view) {
				ButterKnife.bind(this, view);
			}

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Rows are recycled: a new view is inflated and given a Holder only when none is
			// supplied; otherwise the Holder kept in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(c).inflate(R.layout.item_areatext, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// The header letter shows only on the first row of a run sharing a first character.
			// For names 'B-..', 'B-..', 'C-..', row 0 shows B, row 1 hides it, and row 2 shows C.
			// Both branches set visibility because recycled rows keep their old state.
			String alpha = data.get(position).getName().substring(0, 1);
			String pretalpha = position == 0 ? "" : data.get(position - 1).getName().substring(0, 1);
			if (!alpha.equals(pretalpha)) {
				holder.text_letter.setText(alpha);
				holder.text_letter.setVisibility(View.VISIBLE);
			} else {
				holder.text_letter.setVisibility(View.GONE);
			}
			// The display drops the 'letter-' prefix, so 'B-City' shows as 'City'.
			holder.text.setText(data.get(position).getName().replace(alpha + "-", ""));
			return convertView;
		}

		/**
		 * Linear scan comparing each row's uppercased first sort letter with the section's char
		 * code. It returns the first match, or -1 when nothing matches or the list is empty.
		 */
		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = data.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}

		public int getSectionForPosition(int position) {
			// Returns the char code of the first sort letter, without uppercasing it.
			return data.get(position).getSortLetters().charAt(0);
		}

		private String getAlpha(String str) {
			// First characters that are not A–Z map to '#'; str must be non-empty after trimming.
			String sortStr = str.trim().substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			} else {
				return "#";
			}
		}

	}

	ShakeCallBack callBack = new ShakeCallBack() {

		@Override
		public void onUnknowError() {
			text_gps.setText("无法定位");
			text_gps.setEnabled(false);
		}

		@Override
		public void onSuccess(String data) {
			// The response is parsed as a single Area, and its id and name replace the values
			// taken from the device.
			Area area = new Gson().fromJson(data, Area.class);
			gpsCityId = area.getAreaid();
			gpsCityName = area.getName();
			text_gps.setText(gpsCityName);
			text_gps.setEnabled(true);
		}

		@Override
		public void onNetError(int code) {
			text_gps.setText("无法定位");
			text_gps.setEnabled(false);
		}

		@Override
		public void onDataError(int code, String msg) {
			// Shows the device city name with the server's message in parentheses and keeps the
			// label disabled.
			text_gps.setText(gpsCityName + "(" + msg + ")");
			text_gps.setEnabled(false);
		}
	};

	public void getAllCity() {
		ShakeRequest.getAllCity(new ShakeCallBack() {

			@Override
			public void onUnknowError() {
				Tip.showToast(SelectAreaActivity.this, "获取已开通城市列表失败");
			}

			@Override
			public void onSuccess(String data) {
				try {
					java.lang.reflect.Type type = new TypeToken<ArrayList<Area>>() {
					}.getType();
					ArrayList<Area> tmp = new Gson().fromJson(data, type);
					// Results are appended to areas, and the whole list is re-sorted before the
					// adapter is told to redraw.
					areas.addAll(tmp);
					// 根据a-z进行排序源数据
					Collections.sort(areas, pinyinComparator);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					Tip.showToast(SelectAreaActivity.this, "无已开通城市");
				}
			}

			@Override
			public void onNetError(int code) {
				Tip.showToast(SelectAreaActivity.this, "获取已开通城市列表失败");

			}

			@Override
			public void onDataError(int code, String msg) {
				Tip.showToast(SelectAreaActivity.this, msg);
			}
		});
	}
}

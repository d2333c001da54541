/*
 * Lists the user's prizes and offers an edit mode in which the adapter can remove entries through
 * the ColloectionController callbacks. The prize list is requested with no page argument, and the
 * first successful parse sets done, which stops further requests. The right header button, the
 * left header button and the back key share the edit state. While editing, back only leaves edit
 * mode; it closes the screen only when not editing.
 */
package com.meltador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltador.R;
import com.meltador.activity.adapter.ColloectionController;
import com.meltador.activity.adapter.PrizeAdapter;
import com.meltador.bean.Prize;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.OnLoadMoreListener;
import com.meltador.util.Tip;

import java.util.ArrayList;

import org.json.JSONArray;

public class MyPrize extends SwipeBackActivity implements ColloectionController {
	@Bind(R.id.hover)
	View hover;
	
	@Bind(R.id.list)
	ListView list;

	private PrizeAdapter adapter;

	private ArrayList<Prize> datas;
	/**
	 * True while the adapter shows its edit state; setSlidingEnable(false) holds for as long as it
	 * stays true.
	 */
	private boolean edit = false;
	
	private boolean loading = false;
	/**
	 * Set only after a list parses and is appended; after that, scroll events request nothing
	 * more.
	 */
	private boolean done = false;
	private int useIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simplelist);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyle);
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText("我的奖品");
		configtitle.setTextColor(getResources().getColor(R.color.black));
		configright1.setVisable(View.VISIBLE);
		configright1.setText("编辑");
		configright1.setTextColor(getResources().getColor(R.color.yellow));
		root.setBackgroundColor(getResources().getColor(R.color.white));
		setupHeadStype();
		initMenu();

		datas = new ArrayList<Prize>();
		adapter = new PrizeAdapter(this, datas, this);
		adapter.setHover(hover);
		list.setAdapter(adapter);
		list.setOnScrollListener(loadMoreListener);
		adapter.setEditState(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The adapter receives the loading window here, on every focus change, rather than in
		// initView.
		adapter.setLoading(loadingWindow);
	}

	@Override
	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		onBackPressed();
	}

	@Override
	@OnClick(R.id.head_right1)
	protected void onRight1Click() {
		super.onRight1Click();
		if (edit) {
			edit = false;
			setSlidingEnable(true);
			head_right1.setText("编辑");
			adapter.setEditState(false);
			adapter.notifyDataSetChanged();
		} else {
			edit = true;
			setSlidingEnable(false);
			head_right1.setText("完成");
			adapter.setEditState(true);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// This branch mirrors the Done branch of onRight1Click. Because onLeft1Click also lands
		// here, the left header button in edit mode only ends editing.
		if (edit) {
			edit = false;
			setSlidingEnable(true);
			head_right1.setText("编辑");
			adapter.setEditState(false);
			adapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void remove(String id, int index) {
		// The row is dropped locally before the delete request goes out. No callback is passed, so
		// the server's answer never reaches this screen.
		datas.remove(index);
		adapter.notifyDataSetChanged();
		ShakeRequest.prizeDel(userInfo.getUid(), id, null);
	}

	@Override
	public void use(int index, String code) {
	}

	OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		@Override
		public void loadMore() {
			if (!loading) {
				loading = true;
				// Once done is set, loading is set and left set, so every later scroll is ignored.
				if (!done) {
					ShakeRequest.getPrizeList(userInfo.getUid(), callBack);
				}
			}
		}
	};

	ShakeCallBack callBack = new ShakeCallBack() {

		@Override
		public void onUnknowError() {
			loading = false;
			Tip.showToast(MyPrize.this, "获取我的奖品失败");
		}

		@Override
		public void onSuccess(String data) {
			try {
				// The body must be a bare JSON array. Parsing it first makes a non-array body fail
				// here, which leaves done false so a later scroll retries.
				JSONArray ja = new JSONArray(data);
				Gson gson = new Gson();
				ArrayList<Prize> tmp = gson.fromJson(ja.toString(),
						new TypeToken<ArrayList<Prize>>() {
						}.getType());
				datas.addAll(tmp);
				adapter.notifyDataSetChanged();
				done = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			loading = false;
		}

		@Override
		public void onNetError(int code) {
			loading = false;
			Tip.showToast(MyPrize.this, "获取我的奖品失败");
		}

		@Override
		public void onDataError(int code, String msg) {
			loading = false;
			Tip.showToast(MyPrize.this, msg);
		}
	};
}

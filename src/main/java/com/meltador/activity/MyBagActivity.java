/*
 * Shows the user's gold balance and a paged list of trade records, and links to the cash screen.
 * The load-more listener sets loading and calls loadRecords. loadRecords asks for the current page
 * and, on success, appends the parsed trades to the list the adapter shares, then advances page.
 * reloadUserInfoDisplay refreshes the balance and empties the list back to page one, while the
 * loading flag and the asked-page check drop answers that no longer fit. TradeAdapter and its
 * Holder render each trade as one row.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltador.R;
import com.meltador.bean.Trade;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.OnLoadMoreListener;
import com.meltador.util.Tip;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBagActivity extends SwipeBackActivity {
	@Bind(R.id.text_cash)
	TextView text_cash;
	@Bind(R.id.list)
	ListView list;
	@Bind(R.id.text_gold)
	TextView text_gold;

	private TradeAdapter adapter;

	/**
	 * Next page to request, starting at 1. It is advanced only after a page parses and is
	 * appended, so a failed page is asked for again on the next load.
	 */
	private int page = 1;
	/**
	 * Blocks overlapping requests. Every callback path in loadRecords resets it, including parse
	 * failures, except a stale answer, which asks again.
	 */
	private boolean loading = false;
	/**
	 * The same list instance is handed to TradeAdapter, so clearing or appending here changes what
	 * the adapter shows once it is notified.
	 */
	private ArrayList<Trade> trades = new ArrayList<Trade>();
	private boolean hasDone = false;

	OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		@Override
		public void loadMore() {
			// Set before the request leaves, so scroll events that arrive meanwhile start no
			// second request.
			if (!loading) {
				loading = true;
				loadRecords();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybag);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyle);
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText("我的钱包");
		configtitle.setTextColor(getResources().getColor(R.color.black));
		root.setBackgroundColor(getResources().getColor(R.color.white));
		setupHeadStype();
		initMenu();

		text_gold.setText(userInfo.getGold());
		adapter = new TradeAdapter(this, trades);
		list.setAdapter(adapter);
		// initView starts no request itself; records arrive only through loadMoreListener.
		list.setOnScrollListener(loadMoreListener);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	private void loadRecords() {
		// reloadUserInfoDisplay may reset page while this page is on its way.
		final int asked = page;
		ShakeRequest.getTrandeList(userInfo.getUid(), new StringBuilder()
				.append(page).toString(), new ShakeCallBack() {

			@Override
			public void onUnknowError() {
				loading = false;
				loadingWindow.dismiss();
				// Failures are announced only for the first page. A failed later page fails
				// silently and leaves page unchanged.
				if (page == 1) {
					Tip.showToast(MyBagActivity.this, "获取交易记录失败");
				}
			}

			@Override
			public void onSuccess(String data) {
				loadingWindow.dismiss();
				// An answer for a page asked before the list was reset is dropped; the first page is
				// asked for instead.
				if (asked != page) {
					// loading stays true across this re-request, so no scroll-driven request can
					// overlap it. For example, page 2 is asked, the list is reset to page 1, and
					// the page-2 answer then triggers a page-1 request.
					loadRecords();
					return;
				}
				try {
					// The body must be an object whose "list" holds the trade array. A missing key
					// or a malformed body lands in the catch without touching trades or page.
					JSONObject jo = new JSONObject(data);
					JSONArray ja = jo.getJSONArray("list");
					Gson gson = new Gson();
					ArrayList<Trade> tmp = gson.fromJson(ja.toString(),
							new TypeToken<ArrayList<Trade>>() {
							}.getType());
					trades.addAll(tmp);
					adapter.notifyDataSetChanged();
					// Example: page 1 is appended, page becomes 2, and the next load asks for page
					// 2.
					page++;
				} catch (Exception e) {
					e.printStackTrace();
					if (page == 1) {
						Tip.showToast(MyBagActivity.this, "获取交易记录失败");
					}
				}
				loading = false;
			}

			@Override
			public void onNetError(int code) {
				loading = false;
				loadingWindow.dismiss();
				if (page == 1) {
					Tip.showToast(MyBagActivity.this, "获取交易记录失败");
				}
			}

			@Override
			public void onDataError(int code, String msg) {
				loading = false;
				loadingWindow.dismiss();
				if (page == 1) {
					Tip.showToast(MyBagActivity.this, msg);
				}
			}
		});
	}

	@Override
	public void reloadUserInfoDisplay() {
		super.reloadUserInfoDisplay();
		text_gold.setText(userInfo.getGold());
		// This only resets state; the emptied list is refilled by the next loadRecords call.
		page = 1;
		trades.clear();
		adapter.notifyDataSetChanged();
	}

	@OnClick(R.id.text_cash)
	public void onCashClick() {
		startActivity(new Intent(this, CashActivity.class));
	}

	@Override
	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		onBackPressed();
	}

	class TradeAdapter extends BaseAdapter {
		Context context;
		ArrayList<Trade> trades;

		public TradeAdapter(Context context, ArrayList<Trade> trades) {
			this.context = context;
			this.trades = trades;
		}

		@Override
		public int getCount() {
			return trades.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Rows are inflated once and then reused, and the Holder kept in the tag saves the id
			// lookups on reuse. This relies on every recycled view having come from this branch.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_records, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.init(trades.get(position));

			return convertView;
		}

		class Holder {
			@Bind(R.id.text_time)
			TextView text_time;
			@Bind(R.id.text_left)
			TextView text_left;
			@Bind(R.id.text_type)
			TextView text_type;
			@Bind(R.id.text_cost)
			TextView text_cost;

			public Holder(View v) {
				ButterKnife.bind(this, v);
			}

			public void init(Trade trade) {
				if (trade != null) {
					text_type.setText(trade.getTypename());
					text_time.setText(trade.getAddtime());
					text_left.setText("余额：" + trade.getLeft_gold());
					String flag = "+";
					// Type "1" counts as income, so goldnum 50 shows "+50" in green. Any other
					// type, null included, shows "-50" in yellow.
					if ("1".equals(trade.getType())) {
						flag = "+";
					} else {
						flag = "-";
					}
					text_cost.setText(flag + trade.getGoldnum());
					text_cost.setTextColor(getResources().getColor(
							"1".equals(trade.getType()) ? R.color.green
									: R.color.yellow));
				}
			}
		}
	}
}

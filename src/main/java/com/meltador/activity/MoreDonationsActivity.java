/*
 * Shows the user's donation records page by page. Scroll events call loadMoreListener, which
 * requests the current page through ShakeRequest.beniftDetail when no request is pending. callBack
 * parses the response into a Benift, adds the juan_list entries when its state is 1, and advances
 * page. Network, data and unknown errors only clear loading and show no message. DonatrionAdapter
 * reads the same datas list that the callback adds to.
 */
package com.meltador.activity;

import android.content.Context;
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
import com.meltador.R;
import com.meltador.bean.Benift;
import com.meltador.bean.BeniftDonation;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.OnLoadMoreListener;

import java.util.ArrayList;

public class MoreDonationsActivity extends SwipeBackActivity {
	@Bind(R.id.list) ListView list;
	@Bind(R.id.hover) View hover;

	/**
	 * Shared with DonatrionAdapter by reference, so additions show after notifyDataSetChanged.
	 */
	private  ArrayList<BeniftDonation>datas = new ArrayList<BeniftDonation>();
	private DonatrionAdapter adapter;
	private int page = 1;
	/**
	 * Set when a request starts and cleared by each error callback, but cleared by onSuccess only
	 * inside its paging branch.
	 */
	private boolean loading = false;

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
		configtitle.setText("捐赠记录");
		configtitle.setTextColor(getResources().getColor(R.color.black));
		root.setBackgroundColor(getResources().getColor(R.color.white));
		setupHeadStype();
		initMenu();
		adapter = new DonatrionAdapter(this,datas) ;
		list.setAdapter(adapter);
		list.setOnScrollListener(loadMoreListener);
	}

	@Override
	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		onBackPressed();
	}

	class DonatrionAdapter extends BaseAdapter{
		Context c;
		ArrayList<BeniftDonation> donations;
		
		public DonatrionAdapter(Context c, ArrayList<BeniftDonation> donations) {
			this.c = c;
			this.donations = donations;
		}
		
		@Override
		public int getCount() {
			return donations.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup arg2) {
			Holder holder ;
			// A row view and its Holder are created only when no recycled view is offered; a
			// recycled view carries its Holder in its tag.
			if(convertView ==null){
				convertView = LayoutInflater.from(c).inflate(R.layout.item_welfare, null);
				holder =new Holder(convertView) ;
				convertView.setTag(holder) ;
			}else{
				holder = (Holder) convertView.getTag();
			}
			holder.init(donations.get(index));
			return convertView;
		}
		
		class Holder {
			@Bind(R.id.text_name)  TextView text_name;
			@Bind(R.id.text_time) TextView text_time;
			@Bind(R.id.text_cost) TextView text_cost;
			public Holder(View v) {
				ButterKnife.bind(this, v) ;
			}
			
			public void init(BeniftDonation donation ){
				
				// A null entry leaves a recycled row showing its previous donation's text.
				if(donation!=null){
					text_name.setText(donation.getNickname()) ;
					text_time.setText(donation.getAddtime()) ;
					text_cost.setText(donation.getGoldnum()) ;
				}
				
			}
		}
	}
	
	OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		@Override
		public void loadMore() {
			if (!loading) {
				loading = true;
				ShakeRequest.beniftDetail(page + "", callBack);
			}
		}
	};

	ShakeCallBack callBack = new ShakeCallBack() {

		@Override
		public void onUnknowError() {
			/**
			 * 网络错误，未知错误，不给出提示
			 */
			loading = false;
		}

		@Override
		public void onSuccess(String data) {
			Benift benift = new  Gson().fromJson(data, Benift.class) ;
			// Goes on when juan_list is missing, is not at its end, or nothing is shown yet, so a
			// first page flagged as the end is still shown. When the end comes with data already
			// listed, loading stays true and no further page is requested.
			if(benift.getJuan_list() == null||!benift.getJuan_list().isEnd()||datas.size()==0){  //end=0  代表可以翻页
				// Only state 1 adds entries and advances page; otherwise the list is just redrawn
				// and the same page is asked for again.
				if (benift.getJuan_list() != null && benift.getJuan_list().getState() == 1){
					datas.addAll(benift.getJuan_list().getList()) ;
					page++;
				}
					adapter.notifyDataSetChanged() ;
				loading = false;
			}
		}

		@Override
		public void onNetError(int code) {
			/**
			 * 网络错误，未知错误，不给出提示
			 */
			loading = false;
		}

		@Override
		public void onDataError(int code, String msg) {
			/**
			 * 网络错误，未知错误，不给出提示
			 */
			loading = false;
		}
	};
}

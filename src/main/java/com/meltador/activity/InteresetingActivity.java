/*
 * Lets the user pick up to three interest tags from a four-column grid and hands the picks back to
 * the caller. On create it reads any earlier picks from the intent, sets up the header and
 * requests the tag list. The callback appends the tags, resizes the adapter's selection flags,
 * marks tags whose ids match and rebuilds the label and the selected-id list. Grid taps toggle a
 * flag within the limit and rebuild the same two values, and the right header button returns them
 * with RESULT_OK. The adapter shares the tags list, and its flags array is the only record of
 * which tags are picked.
 */
package com.meltador.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltador.R;
import com.meltador.bean.InterestaItem;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.Tip;

import java.util.ArrayList;

public class InteresetingActivity extends SwipeBackActivity {
	@Bind(R.id.grid)
	GridView grid;
	@Bind(R.id.text_tag)
	TextView text_tag;
	private InteresetAdapter adapter;
	private ArrayList<InterestaItem> tags = new ArrayList<InterestaItem>();
	private ArrayList<String> tagsSelected = new ArrayList<String>();
	/**
	 * Starts empty so that, without the extra, the marking loop in onSuccess runs zero times.
	 */
	private String[] likeIds = new String[]{};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intereseting);
		ButterKnife.bind(this);
		if (getIntent().hasExtra(DataKeys.USERINFO_LIKE_ID)) {
			// The extra is a comma-separated id string, for example "3,7" becomes ["3","7"].
			likeIds = getIntent().getExtras().getString(DataKeys.USERINFO_LIKE_ID).split(",");
		}
		initView();
	}

	ShakeCallBack callBack = new ShakeCallBack(){
		@Override
		public void onUnknowError() {}
		@Override
		public void onSuccess(String data) {
			ArrayList<InterestaItem> tmp = new Gson().fromJson(data, new TypeToken<ArrayList<InterestaItem>>() {}.getType());
			tags.addAll(tmp);
			// This has to run after addAll, because it sizes the flags to tags.size() and resets
			// all of them to false; with the old array, the index j below would go out of range.
			adapter.updateSelection();
			for(int i = 0 ; i < likeIds.length ; i ++){
				for(int j = 0 ; j < tags.size() ; j ++){
					if(likeIds[i].equals(tags.get(j).getId())){
						adapter.getSelections()[j] = true;
						// Stops at the first tag whose id matches, so a duplicate id in the list
						// marks only the first of them.
						break;
					}
				}
			}
			if(tagsSelected == null){
				tagsSelected = new ArrayList<String>();
			}
			tagsSelected.clear();
			String s = "";
			for (int i = 0 ; i < adapter.getSelections().length ; i ++){
				if(adapter.getSelections()[i]){
					s += tags.get(i).getSignname() + " ";
					tagsSelected.add(tags.get(i).getId());
				}
			}
			if (s.length() != 0) {
				// Removes the trailing space, so "A B " becomes "A B"; an empty string is left as
				// it is.
				s = s.substring(0, s.length() - 1);
			}
			text_tag.setText(s);
			adapter.notifyDataSetChanged();
		}
		@Override
		public void onNetError(int code) {}
		@Override
		public void onDataError(int code, String msg) {}
	};
	
	private void initView(){
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyleyellow);
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText("我的专属");
		configtitle.setTextColor(getResources().getColor(R.color.white));
		configright1.setVisable(View.VISIBLE);
		configright1.setText("完成");
		configright1.setTextColor(getResources().getColor(R.color.white));
		root.setBackgroundColor(getResources().getColor(R.color.yellow));
		head_line.setVisibility(View.GONE);
		setupHeadStype();
		initMenu();
		grid.setNumColumns(4);
		adapter = new InteresetAdapter(this,tags);
		grid.setAdapter(adapter);
		ShakeRequest.getInterestaList(callBack);
	}
	
	@OnItemClick(R.id.grid)
	public void onGridSelected(int position){
		// A tap is allowed when it deselects, or when fewer than three are picked. tagsSelected
		// still holds the state from before this tap, so with three picked, tapping a picked tag
		// clears it and tapping any other tag shows the toast.
		if(adapter.getSelections()[position] || tagsSelected.size() < 3){
			adapter.getSelections()[position] = !adapter.getSelections()[position];
			adapter.notifyDataSetChanged();
			String s = "";
			if(tagsSelected == null){
				tagsSelected = new ArrayList<String>();
			}
			// The list is rebuilt from the flags, so ids and names come out in grid order, not in
			// tap order.
			tagsSelected.clear();
			for (int i = 0 ; i < adapter.getSelections().length ; i ++){
				if(adapter.getSelections()[i]){
					s += tags.get(i).getSignname() + " ";
					tagsSelected.add(tags.get(i).getId());
				}
			}
			if (s.length() != 0) {
				s = s.substring(0, s.length() - 1);
			}
			text_tag.setText(s);
		}else{
			Tip.showToast(this, "最多只能选择3项");
		}
	}

	@OnClick(R.id.head_left1)
	@Override
	protected void onLeft1Click() {
		super.onLeft1Click();
		onBackPressed();
	}
	
	@OnClick(R.id.head_right1)
	@Override
	protected void onRight1Click() {
		super.onRight1Click();
		Intent i = new Intent();
		i.putExtra(DataKeys.USERINFO_LIKE, text_tag.getText().toString());
		String ids = "";
		// Every id is followed by a comma, so picks 3 and 7 give "3,7,"; String.split on this
		// screen drops the trailing empty piece when the value comes back in.
		for(int j = 0 ; j < tagsSelected.size(); j ++){
			ids += tagsSelected.get(j) + ",";
		}
		i.putExtra(DataKeys.USERINFO_LIKE_ID, ids);
		this.setResult(RESULT_OK, i);
		onBackPressed();
	}
	
	class InteresetAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<InterestaItem> datas;
		/**
		 * Kept parallel to datas by index; getView and the activity both read it at the same
		 * positions.
		 */
		private boolean[] selections;
		public boolean[] getSelections() {
			return selections;
		}
		
		public InteresetAdapter(Context context,ArrayList<InterestaItem> datas) {
			this.context = context;
			this.datas = datas;
			// The activity builds the adapter while tags is still empty, so this array has length
			// 0 until updateSelection runs after the data arrives.
			selections = new boolean[datas.size()];
			for (int i = 0 ; i < selections.length; i ++){
				selections[i] = false;
			}
		}
		@Override
		public int getCount() {
			return datas.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		public void updateSelection(){
			selections = new boolean[datas.size()];
			for (int i = 0 ; i < selections.length; i ++){
				selections[i] = false;
			}
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h = null;
			// Recycled rows reuse the holder stored as the view's tag, so the text view is looked
			// up once per inflated row.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_inereseting_item, null);
				h = new Holder(convertView);
				convertView.setTag(h);
			}else{
				h = (Holder) convertView.getTag();
			}
			// The background is set on every call, because a recycled row would otherwise keep the
			// picked or unpicked look of its previous position.
			h.tv.setBackgroundResource(selections[position] ? R.drawable.interesetingbg_pressed:R.drawable.interesetingbg);
			h.tv.setText(datas.get(position).getSignname());
			return convertView;
		}
		class Holder {
			@Bind(R.id.text)
			TextView tv;
	        public Holder(View view) {
	            ButterKnife.bind(this, view);
	        }
	    }
	}
}

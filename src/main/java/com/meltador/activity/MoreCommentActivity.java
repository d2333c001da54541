/*
 * Shows a paged list of comments for one item, identified by the id and type extras of the
 * launching intent, and lets the user post a new comment on it. Scroll events reach
 * loadMoreListener, which requests the current page only while no request is in flight.
 * callBackCommentList then parses the response, appends it to datas, advances page and clears
 * loading. A posted comment goes through ShakeRequest.comment, and on success callBackComment
 * inserts a local copy at the top of the list with an HH:mm time instead of fetching again.
 */
package com.meltador.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltador.R;
import com.meltador.activity.adapter.ContentCommentAdapter;
import com.meltador.bean.ContentComment;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.OnLoadMoreListener;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreCommentActivity extends SwipeBackActivity {
	@Bind(R.id.list) ListView list;
	@Bind(R.id.rl_send) RelativeLayout rl_send ;
	@Bind(R.id.edit) EditText edit;
	
	/**
	 * The adapter holds this same list, so adding to it in place and calling notifyDataSetChanged
	 * is enough to redraw.
	 */
	private  ArrayList<ContentComment>datas = new ArrayList<ContentComment>();
	private ContentCommentAdapter adapter;
	private  String id ="";
	private  String type ="";
	/**
	 * Next page number to request, starting at 1; it only advances after a non-empty page has been
	 * parsed.
	 */
	private int page = 1;
	/**
	 * Keeps requests from overlapping; every branch of callBackCommentList resets it, including
	 * the empty-list return and the parse-failure path.
	 */
	private boolean loading = false;
	private boolean hasDone = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simplelist);
		ButterKnife.bind(this);
		// Both extras come from the starting intent. id and type are used for both listing and
		// posting.
		id= getIntent().getExtras().getString(DataKeys.SHAKE_RESULT_ID) ;
		type= getIntent().getExtras().getString(DataKeys.SHAKE_RESULT_TYPE) ;
		initView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
	}
	

	private void initView() {
		
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyle);
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText("评论");
		configtitle.setTextColor(getResources().getColor(R.color.black));
		root.setBackgroundColor(getResources().getColor(R.color.white));
		setupHeadStype();
		initMenu();
		
		// The send bar is made visible explicitly in the shared simple-list layout.
		rl_send.setVisibility(View.VISIBLE);
		adapter = new ContentCommentAdapter(this, datas);
		list.setAdapter(adapter);
		// Paging is driven entirely by scroll events through loadMoreListener.
		list.setOnScrollListener(loadMoreListener);
	}
	@Override
	@OnClick(R.id.head_left1)
	protected void onLeft1Click() {
		super.onLeft1Click();
		onBackPressed();
	}
	
	@OnClick(R.id.text_send)
	public void onSendClick(){
		String text = edit.getText().toString();
		// Empty input sends nothing and shows no loading window.
		if(!StringTool.isEmpty(text)){
			loadingWindow.show();
			//评论发到本页所列的type（广告为1，活动为2）
			ShakeRequest.comment(text, userInfo.getUid(), type, id, callBackComment);
		}
	}

	OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		@Override
		public void loadMore() {
			if (!loading) {
				loading = true;
				ShakeRequest.getComments(type,id,page + "",
						callBackCommentList);
			}
		}
	};

	ShakeCallBack callBackCommentList = new ShakeCallBack() {

		@Override
		public void onUnknowError() {
			loading = false;
			loadingWindow.dismiss();
			Tip.showToast(MoreCommentActivity.this, "获取评论列表失败");
		}

		@Override
		public void onSuccess(String data) {
			loadingWindow.dismiss();
			hasDone = true;
			
			try {
				JSONObject json =new JSONObject(data);
				JSONArray ja =  json.getJSONArray("list");
				// An empty list leaves page unchanged, so a later scroll asks for the same page
				// again.
				if(ja.length()==0){
					loading = false;
					return;
				}
				// The TypeToken keeps the generic element type, so Gson builds ContentComment
				// objects rather than untyped maps.
				ArrayList<ContentComment> tmp = new Gson().fromJson(ja.toString(),new TypeToken<ArrayList<ContentComment>>() {}.getType() );
				datas.addAll(tmp);
				adapter.notifyDataSetChanged();
				// Advances only after the entries are added, e.g. a first page with entries moves
				// page from 1 to 2.
				page++;
			} catch (Exception e) {
				// A parse failure also leaves page unchanged, so the same page is retried on the
				// next scroll.
				e.printStackTrace();
				Tip.showToast(MoreCommentActivity.this, "获取评论列表失败");
			}
			loading = false;
		}

		@Override
		public void onNetError(int code) {
			loading = false;
			loadingWindow.dismiss();
			Tip.showToast(MoreCommentActivity.this, "获取评论列表失败");
		}

		@Override
		public void onDataError(int code, String msg) {
			loading = false;
			loadingWindow.dismiss();
			Tip.showToast(MoreCommentActivity.this, "获取评论列表失败");
		}
	};


	ShakeCallBack callBackComment = new ShakeCallBack() {
		@Override
		public void onSuccess(String data) {
			loadingWindow.dismiss();
			Tip.showToast(MoreCommentActivity.this,"评论成功" ) ;
			
			ContentComment comment = new ContentComment();
			// The text is read here, before edit is cleared further down; reversing that order
			// would post an empty local comment.
			comment.setComment(edit.getText().toString());
			comment.setNickName(userInfo.getNickname());
			comment.setPic(userInfo.getAvatar());
			Time t = new Time();
			t.setToNow(); // 取得系统时间。
			// Zero-pads hour and minute to two digits, e.g. hour 9 and minute 5 give "09:05",
			// while hour 14 stays "14".
			String s = (new StringBuilder(t.hour + "").length() == 1) ? ("0" + t.hour):(t.hour+"");
			s+=":";
			s += (new StringBuilder(t.minute + "").length() == 1)?("0" + t.minute):(t.minute+"");
			comment.setTime(s);
			
			// Index 0 puts the new comment at the top; it is not counted by page, so later pages
			// are still fetched by number.
			datas.add(0, comment);
			adapter.notifyDataSetChanged();
			edit.setText("");
			//软键盘
			InputMethodManager imm = (InputMethodManager) MoreCommentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
	        if (imm.isActive()) {
	            imm.hideSoftInputFromWindow(MoreCommentActivity.this.getCurrentFocus().getWindowToken(), 
	                    InputMethodManager.HIDE_NOT_ALWAYS);
	        }
		}

		@Override
		public void onUnknowError() {
			// Error paths leave the typed text in edit, so the user can send it again.
			loadingWindow.dismiss();
			Tip.showToast(MoreCommentActivity.this, "无法评论");
		}

		@Override
		public void onNetError(int code) {
			loadingWindow.dismiss();
			Tip.showToast(MoreCommentActivity.this, "无法评论");
		}

		@Override
		public void onDataError(int code, String msg) {
			loadingWindow.dismiss();
			Tip.showToast(MoreCommentActivity.this, "无法评论");
		}
	};
}

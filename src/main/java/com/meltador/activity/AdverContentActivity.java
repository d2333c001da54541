/*
 * Shows one advertisement: the title, HTML body, an optional picture and an optional four-choice
 * question, with a comment list below. Detail and comments are fetched once, the first time the
 * window gains focus. Each callback fills views or updates shared state: id from the launching
 * intent, detail (null until the detail request succeeds), the chosen option in select, and the
 * comments list that backs the adapter. Favorite and share clicks do nothing until detail has
 * arrived. After an answer is submitted, disabling the submit button is what locks the option
 * selection.
 */
package com.meltador.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltador.R;
import com.meltador.activity.adapter.ContentCommentAdapter;
import com.meltador.bean.AdvertisementAnswerRight;
import com.meltador.bean.AdvertisementDetail;
import com.meltador.bean.ContentComment;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.ResizeView;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;
import com.meltador.widget.WindowAnswer;
import com.meltador.widget.WindowShare;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.animation.Animator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdverContentActivity extends SwipeBackActivity {
	@Bind(R.id.edit)
	EditText edit;
	@Bind(R.id.ll_adver)
	LinearLayout ll_adver;// 问题容器
	@Bind(R.id.text_d)
	TextView text_d;// D答案
	@Bind(R.id.rl_send)
	RelativeLayout rl_send;// 评论栏
	@Bind(R.id.img)
	RoundedImageView img;// 广告图片
	@Bind(R.id.hovershare)
	View hover;// 阴影
	@Bind(R.id.text_b_content)
	TextView text_b_content;// B答案内容
	@Bind(R.id.text_send)
	TextView text_send;

	@Bind(R.id.text_content_title)
	TextView text_content_title;// 标题

	@Bind(R.id.web)
	WebView web;// 广告内容

	@Bind(R.id.text_question)
	TextView text_question;// 问题

	@Bind(R.id.ll_coupons)
	LinearLayout ll_coupons;

	@Bind(R.id.text_b)
	TextView text_b;// B选项
	@Bind(R.id.text_a)
	TextView text_a;// A选项
	@Bind(R.id.text_c)
	TextView text_c;// C选项
	@Bind(R.id.text_c_content)
	TextView text_c_content;// C内容

	@Bind(R.id.text_question_submit)
	TextView text_question_submit;// 提交

	@Bind(R.id.text_a_content)
	TextView text_a_content;// A内容
	@Bind(R.id.text_d_content)
	TextView text_d_content;// D内容

	@Bind(R.id.ll_content)
	LinearLayout ll_content;// 整个容器

	private WindowShare share;

	@Bind(R.id.list)
	ListView list;// 评论

	private ContentCommentAdapter adapter;

	/**
	 * Empty until an option is tapped, then one of "A" to "D"; it is compared against
	 * detail.getAnswer() on submit.
	 */
	private String select = "";
	private AdvertisementDetail detail;// 广告详情
	/**
	 * The adapter keeps this exact list instance, so callbacks change it in place with clear,
	 * addAll or add and never reassign it.
	 */
	private ArrayList<ContentComment> comments = new ArrayList<>();

	/**
	 * Advertisement id from the launching intent; every request from this screen passes it.
	 */
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_adver_content);
		// Must come before initView, which uses web and list.
		ButterKnife.bind(this);
		id = getIntent().getExtras().getString(DataKeys.SHAKE_RESULT_ID);
		initView();
	}

	/**
	 * Configures the inherited header controls, then the WebView and the comment adapter; it loads
	 * no data itself.
	 */
	private void initView() {
		// 设置头部样式
		configleft1.setVisable(View.VISIBLE);
		configleft1.setBackgroundRes(R.drawable.backbtnstyle);
		configtitle.setVisable(View.VISIBLE);
		configtitle.setText("广告详情");
		configtitle.setTextColor(getResources().getColor(R.color.black));
		configright1.setVisable(View.VISIBLE);
		configright1.setBackgroundRes(R.drawable.sharebg);
		configright2.setVisable(View.VISIBLE);
		configright2.setBackgroundRes(R.drawable.favbg);

		root.setBackgroundColor(getResources().getColor(R.color.white));

		// 设置头部样式
		setupHeadStype();

		// 加载头部
		initMenu();

		// All link taps inside the ad body are handed to client, which sends them to outside apps.
		web.setWebViewClient(client);
		web.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setPluginState(WebSettings.PluginState.ON);// 可以加载插件 例如flash插件

		adapter = new ContentCommentAdapter(this, comments);
		adapter.setLimit(true);
		list.setAdapter(adapter);
		// Called again after every change to comments so the list's height follows its content.
		ResizeView.resizeListView(list);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the WebView together with the activity stops its page work while the screen is
		// hidden; onResume undoes it.
		web.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		web.onResume();
	}

	/**
	 * Makes loadData run only once per activity instance, even though window focus can be gained
	 * many times, for example after a dialog closes or on return from another screen.
	 */
	private boolean hasDone = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !hasDone) {
			loadData();
			hasDone = true;
		}
	}

	/**
	 * Starts the detail and comment requests together; only the detail callback dismisses the
	 * loading window, so that request alone decides when loading ends.
	 */
	private void loadData() {
		loadingWindow.show();
		// 获取广告详情
		ShakeRequest.adverDetail(userInfo.getUid(), id, callBack);
		ShakeRequest.getComments("1", id, "1", callBackCommentList);
	}

	/**
	 * Every outcome dismisses the loading window. Only success reveals the content and comment
	 * bar, so after a failure the screen stays without them.
	 */
	ShakeCallBack callBack = new ShakeCallBack() {

		@Override
		public void onUnknowError() {
			loadingWindow.dismiss();
		}

		@Override
		public void onSuccess(String data) {
			hasDone = true;
			loadingWindow.dismiss();
			ll_content.setVisibility(View.VISIBLE);
			rl_send.setVisibility(View.VISIBLE);
			detail = new Gson().fromJson(data, AdvertisementDetail.class);
			text_content_title.setText(detail.getTitle());
			// The body is an HTML string rather than a URL, so the base URL is null.
			web.loadDataWithBaseURL(null, detail.getContent(), "text/html", "UTF-8", null);// 广告内容
			// The favorite icon mirrors if_collection: 1 shows the selected drawable, any other
			// value shows the default one.
			head_right2
					.setBackgroundResource(detail.getIf_collection() == 1 ? R.drawable.fav_selected
							: R.drawable.favbg);
			if (!StringTool.isEmpty(detail.getPic())) {
				img.setVisibility(View.VISIBLE);
				Picasso.with(AdverContentActivity.this)
						.load(detail.getPic())
						.placeholder(R.drawable.def_coupon_icon).into(img);
			}

			if (detail.getOptions() != null) {// 有答题
				text_question.setText(detail.getQ_title());
				if (detail.getOptions() != null) {
					ll_adver.setVisibility(View.VISIBLE);
					// Options fill slots A to D in order and any missing slot shows "无". For
					// example, with two options A and B get text while C and D show "无"; a fifth
					// option or more is never shown.
					text_a_content
							.setText(detail.getOptions().size() >= 1 ? detail
									.getOptions().get(0) : "无");
					text_b_content
							.setText(detail.getOptions().size() >= 2 ? detail
									.getOptions().get(1) : "无");
					text_c_content
							.setText(detail.getOptions().size() >= 3 ? detail
									.getOptions().get(2) : "无");
					text_d_content
							.setText(detail.getOptions().size() >= 4 ? detail
									.getOptions().get(3) : "无");
				}

			}
		}

		@Override
		public void onNetError(int code) {
			loadingWindow.dismiss();
		}

		@Override
		public void onDataError(int code, String msg) {
			loadingWindow.dismiss();
		}
	};

	/**
	 * Comment-list failures are silent. On success the "list" array is parsed; any exception
	 * leaves the current comments untouched.
	 */
	ShakeCallBack callBackCommentList = new ShakeCallBack() {

		@Override
		public void onUnknowError() {

		}

		@Override
		public void onSuccess(String data) {
			try {
				JSONObject object = new JSONObject(data);
				JSONArray ja = object.getJSONArray("list");
				ArrayList<ContentComment> tmp = new Gson().fromJson(ja.toString(),
						new TypeToken<ArrayList<ContentComment>>() {
						}.getType());
				comments.clear();
				comments.addAll(tmp);
				adapter.notifyDataSetChanged();
				ResizeView.resizeListView(list);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onNetError(int code) {

		}

		@Override
		public void onDataError(int code, String msg) {

		}
	};

	/**
	 * On success, the new comment is shown locally instead of refetching the list.
	 */
	ShakeCallBack callBackComment = new ShakeCallBack() {

		@Override
		public void onUnknowError() {
			loadingWindow.dismiss();
			Tip.showToast(AdverContentActivity.this, "无法评论");
		}

		@Override
		public void onSuccess(String data) {
			loadingWindow.dismiss();
			Tip.showToast(AdverContentActivity.this, "评论成功");
			ContentComment comment = new ContentComment();
			// The edit text is read here, before it is cleared further down, so it still holds the
			// submitted comment.
			comment.setComment(edit.getText().toString());
			comment.setNickName(userInfo.getNickname());
			comment.setPic(userInfo.getAvatar());
			Time t = new Time();
			t.setToNow(); // 取得系统时间。
			String time = "";
			// Pads hour and minute to two digits; for example, 7 hours and 5 minutes gives
			// "07:05".
			time += (String.valueOf(t.hour).length() == 1 ? ("0" + t.hour) : String.valueOf(t.hour));
			time += ":";
			time += (String.valueOf(t.minute).length() == 1 ? ("0" + t.minute) : String.valueOf(t.minute));
			comment.setTime(time);
			// Inserted at index 0 so the newest comment appears first.
			comments.add(0, comment);
			adapter.notifyDataSetChanged();
			ResizeView.resizeListView(list);
			edit.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {// 如果开启
				imm.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		@Override
		public void onNetError(int code) {
			loadingWindow.dismiss();
			Tip.showToast(AdverContentActivity.this, "无法评论");
		}

		@Override
		public void onDataError(int code, String msg) {
			loadingWindow.dismiss();
			Tip.showToast(AdverContentActivity.this, "无法评论");
		}
	};

	/**
	 * 回答
	 */
	ShakeCallBack callBackAnswer = new ShakeCallBack() {

		@Override
		public void onUnknowError() {
			loadingWindow.dismiss();
			Tip.showToast(AdverContentActivity.this, "答题失败");
		}

		@Override
		public void onSuccess(String data) {
			loadingWindow.dismiss();
			// Skips showing the popup if the activity is already finishing when the reply arrives.
			if (!isFinishing()) {
				AdvertisementAnswerRight right = new Gson().fromJson(data,
						AdvertisementAnswerRight.class);
				WindowAnswer answer = new WindowAnswer(ll_adver,
						right.getAnswer(), right.getCredit(), true);
				answer.show();
				text_question_submit.setEnabled(false);

			}
		}

		@Override
		public void onNetError(int code) {
			loadingWindow.dismiss();
			Tip.showToast(AdverContentActivity.this, "答题失败");
		}

		@Override
		public void onDataError(int code, String msg) {
			loadingWindow.dismiss();
			Tip.showToast(AdverContentActivity.this, msg);
			// A data error also disables submit, so the question cannot be answered again after
			// the server rejects it.
			text_question_submit.setEnabled(false);
		}
	};

	WebViewClient client = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation from the content goes to an external ACTION_VIEW handler; a link that
			// no installed app handles does nothing. Returning true stops the WebView from loading
			// the page itself.
			Uri uri = Uri.parse(url);

			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// Limits the handler to activities that accept browsable links.
			it.addCategory(Intent.CATEGORY_BROWSABLE);
			try {
				startActivity(it);
			} catch (ActivityNotFoundException e) {
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	};

	@OnClick(R.id.head_left1)
	@Override
	protected void onLeft1Click() {
		super.onLeft1Click();
		onBackPressed();
	}

	/**
	 * Toggles the favorite: 0 means collect, any other value means remove. Both if_collection and
	 * the icon change only on success, so a failed request leaves both as they were.
	 */
	@OnClick(R.id.head_right2)
	@Override
	protected void onRight2Click() {
		super.onRight2Click();
		if (detail != null) {
			if (detail.getIf_collection() == 0) {// 未收藏
				loadingWindow.show();
				ShakeRequest.collect(id, userInfo.getUid(),
						new ShakeCallBack() {

							@Override
							public void onUnknowError() {
								loadingWindow.dismiss();
							}

							@Override
							public void onSuccess(String data) {
								loadingWindow.dismiss();
								detail.setIf_collection(1);
								head_right2
										.setBackgroundResource(R.drawable.fav_selected);
								Tip.showToastCenter(AdverContentActivity.this,
										"收藏成功");
							}

							@Override
							public void onNetError(int code) {
								loadingWindow.dismiss();
							}

							@Override
							public void onDataError(int code, String msg) {
								loadingWindow.dismiss();
							}
						});
			} else {// 取消收藏
				loadingWindow.show();
				ShakeRequest.deleteCollectionAdver(userInfo.getUid(), id,
						new ShakeCallBack() {

							@Override
							public void onUnknowError() {
								loadingWindow.dismiss();
							}

							@Override
							public void onSuccess(String data) {
								loadingWindow.dismiss();
								detail.setIf_collection(0);
								head_right2.setBackgroundResource(R.drawable.favbg);
								Tip.showToastCenter(AdverContentActivity.this,
										"移除收藏");
							}

							@Override
							public void onNetError(int code) {
								loadingWindow.dismiss();
							}

							@Override
							public void onDataError(int code, String msg) {
								loadingWindow.dismiss();
							}
						});
			}
		}
	}

	@OnClick(R.id.head_right1)
	@Override
	protected void onRight1Click() {
		super.onRight1Click();
		if (detail != null) {
			// The share window is built once, from the first detail, and reused on later clicks;
			// onDestroy unregisters it.
			if (share == null) {
				share = new WindowShare(head_title);
				share.setContent(detail.getContent());
				share.setGold(true);// 有金币
				share.setGoldGetter(userInfo.getUid(), id);// 设置获得金币提供者
				share.setTitle(detail.getTitle());
				share.setHover(hover);
				share.setUrl(ShakeRequest.getShareUrl(0, id));
			}
			share.show();
			// Fades the hover view in over 500 ms; the listener makes it visible when the
			// animation starts.
			YoYo.with(Techniques.FadeIn).withListener(animationListener)
					.duration(500).playOn(hover);
		}
	}

	Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator arg0) {
			hover.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {

		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}
	};

	/**
	 * Each option handler highlights its own letter, resets the other three and records it in
	 * select. It is ignored once submit is disabled, which locks the choice after answering.
	 */
	@OnClick(R.id.ll_a)
	public void onAClick() {
		if (text_question_submit.isEnabled()) {
			text_a.setBackgroundResource(R.drawable.answer_selected);
			text_b.setBackgroundResource(R.drawable.answer_def);
			text_c.setBackgroundResource(R.drawable.answer_def);
			text_d.setBackgroundResource(R.drawable.answer_def);
			select = "A";
		}
	}

	@OnClick(R.id.ll_b)
	public void onBClick() {
		if (text_question_submit.isEnabled()) {
			text_a.setBackgroundResource(R.drawable.answer_def);
			text_b.setBackgroundResource(R.drawable.answer_selected);
			text_c.setBackgroundResource(R.drawable.answer_def);
			text_d.setBackgroundResource(R.drawable.answer_def);
			select = "B";
		}
	}

	@OnClick(R.id.ll_c)
	public void onCClick() {
		if (text_question_submit.isEnabled()) {
			text_a.setBackgroundResource(R.drawable.answer_def);
			text_b.setBackgroundResource(R.drawable.answer_def);
			text_c.setBackgroundResource(R.drawable.answer_selected);
			text_d.setBackgroundResource(R.drawable.answer_def);
			select = "C";
		}
	}

	@OnClick(R.id.ll_d)
	public void onDClick() {
		if (text_question_submit.isEnabled()) {
			text_a.setBackgroundResource(R.drawable.answer_def);
			text_b.setBackgroundResource(R.drawable.answer_def);
			text_c.setBackgroundResource(R.drawable.answer_def);
			text_d.setBackgroundResource(R.drawable.answer_selected);
			select = "D";
		}
	}

	/**
	 * A correct choice goes to the server with callBackAnswer, which shows the result. A wrong,
	 * non-empty choice shows the correct answer at once, disables submit and still reports the
	 * answer with no callback. With nothing selected and no match, nothing happens.
	 */
	@OnClick(R.id.text_question_submit)
	public void onQuestionSubmitClick() {
		if (select.equals(detail.getAnswer())) {// 回答正确
			loadingWindow.show();
			ShakeRequest.adverAnswer(userInfo.getUid(), id, select,
					callBackAnswer);
		} else {
			if (!StringTool.isEmpty(select)) {// 回答完毕
				WindowAnswer answer = new WindowAnswer(ll_adver,
						detail.getAnswer(), "", false);
				answer.show();
				text_question_submit.setEnabled(false);
				// 发送答案
				ShakeRequest.adverAnswer(userInfo.getUid(), id, select, null);
			}
		}
	}

	@OnClick(R.id.text_send)
	public void onSendClick() {
		String text = edit.getText().toString();
		if (!StringTool.isEmpty(text)) {
			loadingWindow.show();
			ShakeRequest.comment(text, userInfo.getUid(), "1", id,
					callBackComment);
		}

	}

	@OnClick(R.id.text_morecomment)
	public void onMoreCommentClick() {
		// Opens the full comment list for this same advertisement, passing the id and type "1".
		this.startActivity(new Intent(this, MoreCommentActivity.class)
				.putExtra(DataKeys.SHAKE_RESULT_ID, id).putExtra(DataKeys.SHAKE_RESULT_TYPE, "1"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// share exists only if the share button was used after detail loaded.
		if (share != null) {
			share.unregister();
		}
	}

}

/*
 * Shows one coupon detail screen for the id passed in the intent extras. The first time the window
 * gains focus it requests the detail and the first page of comments together. The detail callback
 * fills the title, the HTML body, the images and, when a coupon is attached, the coupon card. The
 * comment callback replaces the list that backs the adapter. detail stays null until the detail
 * request succeeds, and the loading window is shown before each request and dismissed in its
 * callbacks. Taps share, dial, post a comment (added to the list locally on success), claim the
 * coupon, or geocode its address and open a map.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltador.R;
import com.meltador.activity.adapter.ContentCommentAdapter;
import com.meltador.bean.ContentComment;
import com.meltador.bean.CouponDetail;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.ResizeView;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;
import com.meltador.widget.WindowShare;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.animation.Animator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * configleft1, configtitle, configright1, root, head_title, loadingWindow and userInfo are not
 * declared in this class, so they come from its superclasses.
 */
public class CouponContentActivity extends SwipeBackActivity {
    @Bind(R.id.text_title) TextView text_title;
    @Bind(R.id.ll_coupons) LinearLayout ll_coupons;
    @Bind(R.id.rl_t) RelativeLayout rl_t;
    @Bind(R.id.text_belong) TextView text_belong;
    @Bind(R.id.ll_adver) LinearLayout ll_adver;
    @Bind(R.id.text_location) TextView text_location;
    @Bind(R.id.text_limittime) TextView text_limittime;
    @Bind(R.id.rl_send) RelativeLayout rl_send;
    @Bind(R.id.ll_content) LinearLayout ll_content;
    @Bind(R.id.text_call) TextView text_call;
    @Bind(R.id.text_useit) TextView text_useit;
    @Bind(R.id.text_del) TextView text_del;
    @Bind(R.id.text_send) TextView text_send;
    @Bind(R.id.text_content_title) TextView text_content_title;
    @Bind(R.id.text_vline) TextView text_vline;
    @Bind(R.id.image_icon) RoundedImageView image_icon;
    @Bind(R.id.image_del) ImageView image_del;
    @Bind(R.id.swipe) SwipeLayout swipe;
    @Bind(R.id.edit) EditText edit;
    @Bind(R.id.list) ListView list;
    @Bind(R.id.img) RoundedImageView img;
    @Bind(R.id.hovershare) View hover;
    @Bind(R.id.web) WebView web;
    /**
     * The adapter is built on this same list instance, so callbacks change it in place and never
     * reassign it.
     */
    private ArrayList<ContentComment> comments = new ArrayList<>();
    private String id = "";
    /**
     * Null until callBack.onSuccess parses the server reply.
     */
    private CouponDetail detail;
    private ContentCommentAdapter adapter;
    private WindowShare share;
    /**
     * Reset on each location tap and set from the geocode result.
     */
    private LatLng loc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_adver_content);
        ButterKnife.bind(this);
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with the SHAKE_RESULT_ID extra.
        id = getIntent().getExtras().getString(DataKeys.SHAKE_RESULT_ID);
        // Must run after ButterKnife.bind because initView uses the bound views.
        initView();
    }

    private void initView() {
        configleft1.setVisable(View.VISIBLE);
        configleft1.setBackgroundRes(R.drawable.backbtnstyle);
        configtitle.setVisable(View.VISIBLE);
        configtitle.setText("活动详情");
        configtitle.setTextColor(getResources().getColor(R.color.black));
        configright1.setVisable(View.VISIBLE);
        configright1.setBackgroundRes(R.drawable.sharebg);
        root.setBackgroundColor(getResources().getColor(R.color.white));
        setupHeadStype();
        initMenu();

        // The client sends every link tap to an external app, so links in the body never navigate
        // inside this WebView.
        web.setWebViewClient(client);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);

        adapter = new ContentCommentAdapter(this,comments);
        adapter.setLimit(true);
        list.setAdapter(adapter);
        // This is called again in callBackCommentList after each change to the list.
        ResizeView.resizeListView(list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity; onResume below resumes it.
        web.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        web.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasDone keeps data loading to a single run, because focus returns to the window again
        // later, for example after the share window closes or another screen returns.
        if(hasFocus && !hasDone){
            loadData();
            hasDone = true;
        }
    }

    /**
     * callBack.onSuccess also sets this to true.
     */
    private boolean hasDone = false;
    private void loadData() {
        // Only the detail callback dismisses the loading window; the comment list request, which
        // runs alongside it, never touches the window.
        loadingWindow.show();
        ShakeRequest.couponDetail(userInfo.getUid(),id,callBack);
        // "2" is the same type string that onSendClick and onMoreCommentClick use, so all three
        // work on the same comment thread for this id.
        ShakeRequest.getComments("2",id,"1",callBackCommentList);
    }

    @OnClick(R.id.head_left1) @Override protected void onLeft1Click() {
        super.onLeft1Click();
        onBackPressed();
    }
    @OnClick(R.id.text_call) public void onCallClick(){
        // ACTION_CALL dials directly instead of opening the dialer, and the number comes from
        // detail, so this needs the detail reply to have arrived.
        Uri uri = Uri.parse("tel:"+detail.getTel());
        Intent call = new Intent(Intent.ACTION_CALL, uri);
        startActivity(call);
    }
    @OnClick(R.id.head_right1) @Override protected void onRight1Click() {
        super.onRight1Click();
        // Nothing happens until the detail has loaded.
        if(detail != null){
            // The share window is built once with the detail's values, and later taps reuse it as
            // it is.
            if(share == null){
                share = new WindowShare(head_title);
                share.setContent(detail.getContent());
                share.setGold(false);
                share.setGoldGetter(userInfo.getUid(),id);
                share.setTitle(detail.getTitle());
                share.setHover(hover);
                share.setUrl(ShakeRequest.getShareUrl(1,id));
            }
            share.show();
            // The fade-in's listener makes hover visible when the animation starts, so it appears
            // as the fade begins.
            YoYo.with(Techniques.FadeIn).withListener(animationListener).duration(500).playOn(hover);
        }
    }
    @OnClick(R.id.text_send) public void onSendClick(){
        String text = edit.getText().toString();
        // Empty input sends no request and shows no loading window.
        if(!StringTool.isEmpty(text)){
            loadingWindow.show();
            ShakeRequest.comment(text,userInfo.getUid(),"2",id,callBackComment);
        }
    }
    @OnClick(R.id.text_morecomment) public void onMoreCommentClick(){
        startActivity(new Intent(this,MoreCommentActivity.class)
                .putExtra(DataKeys.SHAKE_RESULT_ID,id)
                .putExtra(DataKeys.SHAKE_RESULT_TYPE,"2"));
    }
    @OnClick(R.id.text_useit) public void onGetClick(){
        loadingWindow.show();
        // The claim uses the coupon's kaid from detail, not the screen id.
        ShakeRequest.couponGet(userInfo.getUid(),detail.getKaid(),callBackGet);
    }
    @OnClick(R.id.text_location) public void onTextLocationClick(){
        loadingWindow.show();
        // A new GeoCoder is made for each tap and destroyed in whichever callback answers.
        final GeoCoder mSearch = GeoCoder.newInstance();
        loc = null;
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                mSearch.destroy();
                loadingWindow.dismiss();
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Tip.showToast(CouponContentActivity.this, "没有查询到位置");
                } else{
                    loc = result.getLocation();
                    // The extra is "lat:lng:address", for example 31.2, 121.5 and "X" give
                    // "31.2:121.5:X"; with no location it becomes ":X".
                    String s = loc == null?"":loc.latitude+":"+loc.longitude;
                    s = s + ":" + detail.getAddress();
                    startActivity(new Intent(CouponContentActivity.this, MapActivity.class)
                            .putExtra(DataKeys.LATLNG,s));
                }
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                mSearch.destroy();
                loadingWindow.dismiss();
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Tip.showToast(CouponContentActivity.this, "没有查询到位置");
                } else{
                    loc = result.getLocation();
                    String s = loc == null?"":loc.latitude+":"+loc.longitude;
                    startActivity(new Intent(CouponContentActivity.this, MapActivity.class)
                            .putExtra(DataKeys.LATLNG,s));
                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        // The user's city limits the lookup for the coupon address.
        mSearch.geocode(new GeoCodeOption().city(userInfo.getCity())
                .address(detail.getAddress()));
    }

    ShakeCallBack callBack = new ShakeCallBack() {
        @Override
        public void onUnknowError() {
            loadingWindow.dismiss();
        }
        @Override
        public void onSuccess(String data) {
            hasDone = true;
            loadingWindow.dismiss();
            // The content block and the comment bar are made visible only once the detail has
            // arrived.
            ll_content.setVisibility(View.VISIBLE);
            rl_send.setVisibility(View.VISIBLE);
            // Gson maps the reply straight onto CouponDetail, and every later handler reads from
            // this object.
            detail = new Gson().fromJson(data,CouponDetail.class);
            text_content_title.setText(detail.getTitle());
            // Loaded as plain UTF-8 text, so '%' and '#' in the body are not read as URL escapes.
            web.loadDataWithBaseURL(null, detail.getContent(), "text/html", "UTF-8", null);
            // An empty picture URL skips the load, so image_icon keeps whatever the layout gives
            // it.
            if(!StringTool.isEmpty(detail.getKa_pic())){
                Picasso.with(CouponContentActivity.this)
                        .load(detail.getKa_pic())
                        .placeholder(R.drawable.def_coupon_icon)
                        .into(image_icon);
            }
            // img is made visible only when there is a picture URL.
            if(!StringTool.isEmpty(detail.getPic())){
                img.setVisibility(View.VISIBLE);
                Picasso.with(CouponContentActivity.this)
                        .load(detail.getPic())
                        .placeholder(R.drawable.def_coupon_icon)
                        .into(img);
            }
            // The coupon card is filled and shown only when the detail carries a non-empty kaid.
            if(!StringTool.isEmpty(detail.getKaid())){
                ll_coupons.setVisibility(View.VISIBLE);
                text_title.setText(detail.getKa_title()+"\n");
                text_limittime.setText("有效期至 "+detail.getEnd_date());
                text_belong.setText(detail.getCompany());
                text_location.setText(detail.getAddress());
                // Swiping is turned off so the coupon card cannot be swiped.
                swipe.setSwipeEnabled(false);
                // An if_ling of 0 shows the first label and leaves the button enabled; any other
                // value shows the second label and disables it.
                text_useit.setText(detail.getIf_ling() ==0?"领取":"已领取");
                text_useit.setEnabled(detail.getIf_ling()==0);
                rl_t.setBackgroundResource(R.drawable.content_ticket_border);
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
     * Errors are ignored here, and the previous comments stay on screen.
     */
    ShakeCallBack callBackCommentList = new ShakeCallBack() {
        @Override
        public void onUnknowError() {

        }

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject jo = new JSONObject(data);
                // The reply must be an object with a "list" array; a missing key or bad JSON ends
                // in the catch and leaves the current comments unchanged.
                JSONArray ja = jo.getJSONArray("list");
                ArrayList<ContentComment> tmp = new Gson().fromJson(ja.toString(),new TypeToken<ArrayList<ContentComment>>(){}.getType());
                // The list is cleared and refilled in place because the adapter holds this same
                // list.
                comments.clear();
                comments.addAll(tmp);
                adapter.notifyDataSetChanged();
                ResizeView.resizeListView(list);
            }catch (Exception e){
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
    ShakeCallBack callBackComment = new ShakeCallBack() {
        @Override
        public void onUnknowError() {
            loadingWindow.dismiss();
            Tip.showToast(CouponContentActivity.this,"无法评论");
        }
        @Override
        public void onSuccess(String data) {
            loadingWindow.dismiss();
            Tip.showToast(CouponContentActivity.this,"评论成功");
            ContentComment comment = new ContentComment();
            // The comment text is read from the edit box when the server reply arrives, and the
            // box is cleared afterwards.
            comment.setComment(edit.getText().toString());
            comment.setNickName(userInfo.getNickname());
            comment.setPic(userInfo.getAvatar());
            Time t = new Time();
            t.setToNow();
            String s = t.hour + "";
            // The hour and minute are padded to two digits, so 9:05 becomes "09:05" and 14:30
            // stays "14:30".
            s = s.length()==1?"0"+t.hour:t.hour+"";
            s = s + ":";
            s = s + ((t.minute+"").length()==1?"0"+t.minute:t.minute+"");
            comment.setTime(s);
            // The new comment goes first in the list locally; the comments are not fetched again.
            comments.add(0, comment);
            adapter.notifyDataSetChanged();
            edit.setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard through the token of the view that currently has focus.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        @Override
        public void onNetError(int code) {
            loadingWindow.dismiss();
            Tip.showToast(CouponContentActivity.this,"无法评论");
        }

        @Override
        public void onDataError(int code, String msg) {
            loadingWindow.dismiss();
            Tip.showToast(CouponContentActivity.this,"无法评论");
        }
    };
    /**
     * Only onDataError shows the server's message; the other failures show a fixed toast.
     */
    ShakeCallBack callBackGet = new ShakeCallBack() {
        @Override
        public void onUnknowError() {
            loadingWindow.dismiss();
            Tip.showToast(CouponContentActivity.this,"领取失败");
        }
        @Override
        public void onSuccess(String data) {
            loadingWindow.dismiss();
            // Disabled after a claim succeeds, which matches how a claimed if_ling is shown in
            // callBack.
            text_useit.setEnabled(false);
            text_useit.setText("已领取");
        }
        @Override
        public void onNetError(int code) {
            loadingWindow.dismiss();
            Tip.showToast(CouponContentActivity.this,"领取失败");
        }
        @Override
        public void onDataError(int code, String msg) {
            loadingWindow.dismiss();
            Tip.showToast(CouponContentActivity.this,msg);
        }
    };
    /**
     * Every link tapped in the body goes to an external app instead of loading in the WebView; a
     * link that no installed app handles does nothing. Returning true stops the in-page load.
     */
    WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri=Uri.parse(url);
            Intent it=new Intent(Intent.ACTION_VIEW,uri);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector means the intent is matched only by the view action,
            // the browsable category and the URI.
            it.setComponent(null);
            it.setSelector(null);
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
    /**
     * Only the start event is used, to make hover visible as the fade-in begins.
     */
    Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {
            hover.setVisibility(View.VISIBLE);
        }
        @Override public void onAnimationRepeat(Animator animation) {
        }
        @Override
        public void onAnimationEnd(Animator animation) {
        }
        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        // The share window exists only if the share button was tapped after the detail loaded, so
        // it is unregistered only in that case.
        if(share != null)share.unregister();
    }
}

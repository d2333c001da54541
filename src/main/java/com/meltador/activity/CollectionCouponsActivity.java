/*
 * Lists the user's coupons page by page and lets the user delete a coupon or redeem one with a
 * code. Paging runs through loadMoreListener and callBack, which share the page, loading and edit
 * fields: one request at a time, none while editing, and page advances only after a page parses.
 * The adapter calls back into remove and use through ColloectionController. use checks the code
 * locally and then sends an exchange, whose answer useCallBack applies to the row saved in
 * useIndex.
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
import com.meltador.activity.adapter.CollectionCouponsAdapter;
import com.meltador.activity.adapter.ColloectionController;
import com.meltador.bean.Coupon;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.OnLoadMoreListener;
import com.meltador.util.Tip;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionCouponsActivity extends SwipeBackActivity implements ColloectionController {
    @Bind(R.id.list) ListView list;
    @Bind(R.id.hover) View hover;
    private ArrayList<Coupon> datas;
    private CollectionCouponsAdapter adapter;
    private boolean edit = false;
    private int page = 1;
    private boolean loading = false;
    
    /**
     * Row of the pending exchange, or -1 before any exchange. useCallBack.onSuccess reads it to
     * find the row to mark.
     */
    private int useIndex = -1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplelist);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        configleft1.setVisable(View.VISIBLE);
        configleft1.setBackgroundRes(R.drawable.backbtnstyle);
        configtitle.setVisable(View.VISIBLE);
        configtitle.setText("我的礼券");
        configtitle.setTextColor(getResources().getColor(R.color.black));
        configright1.setVisable(View.VISIBLE);
        configright1.setText("编辑");
        configright1.setTextColor(getResources().getColor(R.color.yellow));
        root.setBackgroundColor(getResources().getColor(R.color.white));
        setupHeadStype();
        initMenu();
        datas = new ArrayList<Coupon>();
        adapter = new CollectionCouponsAdapter(this, datas, this);
        // The adapter is given the hover view before it is attached to the list.
        adapter.setHover(hover);
        list.setAdapter(adapter);
        list.setOnScrollListener(loadMoreListener);
        adapter.setEditState(false);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The adapter receives the base class's loadingWindow on every focus change rather than at
        // creation, so it has none until the window's focus first changes.
        adapter.setLoading(loadingWindow);
    }

    /**
     * Method to call when left1 is clicked
     */
    @Override @OnClick(R.id.head_left1)
    protected void onLeft1Click() {
        super.onLeft1Click();
        // Goes through onBackPressed, so in edit mode the header button leaves edit mode instead
        // of closing.
        onBackPressed();
    }

    /**
     * Method to call when right1 is clicked
     */
    @Override @OnClick(R.id.head_right1)
    protected void onRight1Click() {
        super.onRight1Click();
        // Entering edit mode turns sliding off and relabels the header button; leaving restores
        // both. The adapter's edit state follows, and the adapter is redrawn.
        if(edit) {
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

    OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override public void loadMore() {
            // These guards keep at most one page request in flight and stop paging while editing.
            if(!loading && !edit) {
                loading = true;
                ShakeRequest.collectionCoupons(userInfo.getUid(), page + "", callBack);
            }
        }
    };

    @Override public void onBackPressed() {
        if(edit) {
            edit = false;
            setSlidingEnable(true);
            head_right1.setText("编辑");
            adapter.setEditState(false);
            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    ShakeCallBack callBack = new ShakeCallBack() {
        @Override public void onUnknowError() {
            loading = false;
            // Errors show a toast only on the first page. A later-page failure just clears loading
            // so another scroll can retry.
            if(page == 1) {
                Tip.showToast(CollectionCouponsActivity.this, "获取我的礼券失败");
            }
        }

        @Override public void onSuccess(String data) {
            try {
                // Needs a "list" array in the response, which Gson maps to Coupon objects. Any
                // parse exception is caught and leaves datas and page unchanged, and loading is
                // cleared after the catch either way. For example, a second page of 5 coupons
                // added to 10 gives 15 rows and page 3.
                JSONObject json = new JSONObject(data);
                JSONArray ja = json.getJSONArray("list");
                ArrayList<Coupon> tmp = new Gson().fromJson(ja.toString(), new TypeToken<ArrayList<Coupon>>() {
                }.getType());
                datas.addAll(tmp);
                adapter.notifyDataSetChanged();
                page++;
            } catch(Exception e) {
                e.printStackTrace();
            }
            loading = false;
        }

        @Override public void onNetError(int code) {
            loading = false;
            if(page == 1) {
                Tip.showToast(CollectionCouponsActivity.this, "获取我的礼券失败");
            }
        }

        @Override public void onDataError(int code, String msg) {
            loading = false;
            if(page == 1) {
                Tip.showToast(CollectionCouponsActivity.this, msg);
            }
        }
    };

    @Override public void remove(String id, int index) {
        // Removed locally first. The delete request has no callback, so its outcome is never
        // shown. index must be a valid row.
        datas.remove(index);
        adapter.notifyDataSetChanged();
        ShakeRequest.deleteCollectionCoupon(userInfo.getUid(), id, null);
    }

    @Override public void use(int index, String code) {
        // The entered code must equal the coupon's stored code before any request goes out; a
        // mismatch only shows a toast. code must not be null, since equals is called on it. On a
        // match, the row index is saved for useCallBack and the coupon's kaid is sent with the
        // code.
        if(code.equals(datas.get(index).getCode())) {
            loadingWindow.show();
            useIndex = index;
            ShakeRequest.couponExchange(userInfo.getUid(), datas.get(index).getKaid(), code, useCallBack);
        } else {
            Tip.showToast(CollectionCouponsActivity.this, "兑换码错误，请重新输入");
        }
    }

    ShakeCallBack useCallBack = new ShakeCallBack() {
        @Override public void onUnknowError() {
            // Every outcome dismisses the loading window opened in use, and only success changes
            // data.
            loadingWindow.dismiss();
            Tip.showToast(CollectionCouponsActivity.this, "兑换失败");
        }

        @Override public void onSuccess(String data) {
            loadingWindow.dismiss();
            // Marks the stored coupon as redeemed with setDui("1"), and shows it.
            datas.get(useIndex).setDui("1");
            adapter.notifyDataSetChanged();
        }

        @Override public void onNetError(int code) {
            loadingWindow.dismiss();
            Tip.showToast(CollectionCouponsActivity.this, "兑换失败");
        }

        @Override public void onDataError(int code, String msg) {
            loadingWindow.dismiss();
            Tip.showToast(CollectionCouponsActivity.this, "兑换失败:" + msg);
        }
    };
}

/*
 * Shows the user's saved advertisements as a paged list with an edit mode. Pages arrive through
 * loadMoreListener, which asks ShakeRequest for the current page and hands the answer to callBack;
 * callBack parses the list, appends it and advances page. The fields edit and loading are shared
 * by these paths. edit blocks loading and opening details, is switched by the right header button
 * and is cleared by back. loading keeps at most one page request in flight. Deletions come back
 * from the adapter through the ColloectionController remove method.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltador.R;
import com.meltador.activity.adapter.CollectionAdverAdapter;
import com.meltador.activity.adapter.ColloectionController;
import com.meltador.bean.AdvertisementCollection;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.OnLoadMoreListener;
import com.meltador.util.Tip;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionAdverActivity extends SwipeBackActivity implements ColloectionController {
    @Bind(R.id.list) ListView list;
    /**
     * Backing list shared with the adapter. Rows are added only by callBack.onSuccess and removed
     * only by remove, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<AdvertisementCollection> advertisements;
    private CollectionAdverAdapter adapter;
    private boolean edit = false;
    /**
     * Next page to request, starting at 1. It advances only after a page parses, so page == 1 in a
     * callback means nothing has loaded yet.
     */
    private int page = 1;
    private boolean loading = false;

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
        configtitle.setText("我收藏的广告");
        configtitle.setTextColor(getResources().getColor(R.color.black));
        configright1.setVisable(View.VISIBLE);
        configright1.setText("编辑");
        configright1.setTextColor(getResources().getColor(R.color.yellow));
        root.setBackgroundColor(getResources().getColor(R.color.white));
        setupHeadStype();
        initMenu();
        // The list must exist before the adapter is built on it and before the scroll listener can
        // trigger a load, because results are appended into this same instance.
        advertisements = new ArrayList<AdvertisementCollection>();
        adapter = new CollectionAdverAdapter(this, advertisements, this);
        list.setAdapter(adapter);
        list.setOnScrollListener(loadMoreListener);
        adapter.setEditState(false);
    }

    /**
     * Method to call when left1 is clicked
     */
    @Override @OnClick(R.id.head_left1)
    protected void onLeft1Click() {
        super.onLeft1Click();
        onBackPressed();
    }

    /**
     * Method to call when right1 is clicked
     */
    @Override @OnClick(R.id.head_right1)
    protected void onRight1Click() {
        super.onRight1Click();
        // Toggles edit mode. Leaving it turns sliding back on and restores the first label;
        // entering it turns sliding off and shows the second label. Either way the adapter is told
        // the new state and redrawn.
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

    @Override public void onBackPressed() {
        // While editing, back only leaves edit mode and the activity closes on a later back.
        // onLeft1Click routes through here, so the header button behaves the same.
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

    @OnItemClick(R.id.list) public void onAdverClick(int position) {
        // Rows do nothing in edit mode. Otherwise the row's ad id is passed to
        // AdverContentActivity under DataKeys.SHAKE_RESULT_ID.
        if(!edit) {
            startActivity(new Intent(this, AdverContentActivity.class).putExtra(DataKeys.SHAKE_RESULT_ID,
                    advertisements.get(position).getAdid()));
        }
    }

    @Override public void remove(String id, int index) {
        // The row is dropped locally before the server call, and the request has no callback, so
        // the screen neither waits for nor reacts to the delete result. index must be within the
        // list, or ArrayList.remove throws.
        advertisements.remove(index);
        adapter.notifyDataSetChanged();
        ShakeRequest.deleteCollectionAdver(userInfo.getUid(), id, null);
    }

    OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override public void loadMore() {
            // Skips when a request is pending or while editing. The page number is sent as a
            // string, e.g. page 3 becomes "3".
            if(!loading && !edit) {
                loading = true;
                ShakeRequest.getCollectionAdver(userInfo.getUid(), page + "", callBack);
            }
        }
    };

    ShakeCallBack callBack = new ShakeCallBack() {
        @Override public void onUnknowError() {
            loading = false;
            // The toast shows only for the first page. A failure on a later page is silent, and a
            // later scroll can retry the same page.
            if(page == 1) {
                Tip.showToast(CollectionAdverActivity.this, "获取收藏广告列表失败");
            }
        }

        @Override public void onSuccess(String data) {
            try {
                // Expects an object with a "list" array, which Gson turns into
                // AdvertisementCollection items. A missing key or bad JSON lands in the catch and
                // leaves the list and page unchanged. Example: page 1 with 10 items appends them
                // and moves page to 2; an empty array still moves page on.
                JSONObject json = new JSONObject(data);
                JSONArray ja = json.getJSONArray("list");
                ArrayList<AdvertisementCollection> tmp =
                        new Gson().fromJson(ja.toString(),
                                new TypeToken<ArrayList<AdvertisementCollection>>() {
                                }.getType());
                advertisements.addAll(tmp);
                adapter.notifyDataSetChanged();
                page++;
            } catch(Exception e) {
                e.printStackTrace();
            }
            // Cleared after the try, so a parse failure does not leave loading stuck at true and
            // block further pages.
            loading = false;
        }

        @Override public void onNetError(int code) {
            loading = false;
            if(page == 1) {
                Tip.showToast(CollectionAdverActivity.this, "获取收藏广告列表失败");
            }
        }

        @Override public void onDataError(int code, String msg) {
            loading = false;
            if(page == 1) {
                Tip.showToast(CollectionAdverActivity.this, msg);
            }
        }
    };

    /**
     * Required by ColloectionController and left empty here.
     */
    @Override public void use(int index, String code) {
    }
}

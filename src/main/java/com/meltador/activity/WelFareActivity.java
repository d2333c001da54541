/*
 * Shows the details of one charity item and lets the user donate gold to it. onCreate binds the
 * views and sets up the header, WebView and donation list. The first time the window gains focus,
 * a detail request starts, and its callback fills in the title, picture, HTML content and recent
 * donations. A click on text_welfare first reveals the amount input; a second click sends the
 * donation, and on success the details are reloaded. The share popup is built from the loaded
 * details on first use and unregistered in onDestroy.
 */
package com.meltador.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.meltador.R;
import com.meltador.bean.Benift;
import com.meltador.bean.BeniftDonation;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.ResizeView;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;
import com.meltador.widget.WindowShare;
import com.nineoldandroids.animation.Animator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WelFareActivity extends SwipeBackActivity {

    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.text_content_title)
    TextView text_content_title;
    @Bind(R.id.hover)
    View hover;
    @Bind(R.id.text_welfarecontent)
    WebView text_welfarecontent;
    @Bind(R.id.text_welfare)
    TextView text_welfare;
    @Bind(R.id.rl_input)
    RelativeLayout rl_input;
    @Bind(R.id.list)
    ListView list;

    private DonatrionAdapter adapter;
    /**
     * Stays null until the first successful detail response; the share and donate handlers do
     * nothing while it is null.
     */
    private Benift benift;
    /**
     * Created on the first share click and reused afterwards, so it keeps the title and content
     * loaded at that moment.
     */
    private WindowShare share;
    /**
     * The same list instance is handed to the adapter. The detail callback clears and refills it
     * in place, so the adapter sees the new rows without being rebuilt.
     */
    private ArrayList<BeniftDonation> donations = new ArrayList<BeniftDonation>();

    // Links inside the content are not followed
    WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true marks every URL as handled, so the WebView never navigates away from
            // the HTML loaded by loadDataWithBaseURL.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wefare);
        // Binding must come after setContentView, because the lookups need the inflated layout. It
        // must also come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        configleft1.setVisable(View.VISIBLE);
        configleft1.setBackgroundRes(R.drawable.backbtnstyle);
        configtitle.setVisable(View.VISIBLE);
        configtitle.setText("摇摇公益");
        configtitle.setTextColor(getResources().getColor(R.color.black));
        configright1.setVisable(View.VISIBLE);
        configright1.setBackgroundRes(R.drawable.sharebg);
        root.setBackgroundColor(getResources().getColor(R.color.white));
        setupHeadStype();
        initMenu();
        text_welfarecontent.setWebViewClient(client);
        // SINGLE_COLUMN lays the content out in one column fitted to the view's width, so the HTML
        // does not scroll sideways inside the outer ScrollView.
        text_welfarecontent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        text_welfarecontent.getSettings().setJavaScriptEnabled(true);
        text_welfarecontent.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The adapter starts over the empty list, so the list shows no rows until the detail
        // callback fills it.
        adapter = new DonatrionAdapter(WelFareActivity.this, donations);
        list.setAdapter(adapter);
    }

    private boolean hasDone = false;

    // Loads the details once, the first time the window gains focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!hasDone) {
                // The flag is set before the request is sent, so a focus change while loading
                // cannot send a second request.
                hasDone = true;
                loadingWindow.show();
                // Uses the shared callBack field, which the donation success path also reuses to
                // refresh the screen.
                ShakeRequest.beniftDetail("1", callBack);
            }
        }
    }

    @Override
    @OnClick(R.id.head_left1)
    protected void onLeft1Click() {
        onBackPressed();
    }

    @Override
    @OnClick(R.id.head_right1)
    protected void onRight1Click() {
        super.onRight1Click();
        // Before the details have loaded there is nothing to share, so the click does nothing.
        if (benift != null) {
            if (share == null) {
                share = new WindowShare(head_title);
                share.setContent(benift.getContent());
                share.setGold(false);
                share.setTitle(benift.getTitle());
                share.setHover(hover);
                share.setUrl(ShakeRequest.getShareUrl(2, benift.getId()));
            }
            share.show();
            // The listener makes hover visible only when the 500 ms fade ends; the hover click or
            // the popup's own listener hides it again.
            YoYo.with(Techniques.FadeIn).withListener(animationListener).duration(500).playOn(hover);
        }
    }

    @OnClick(R.id.hover)
    protected void onHoverClick() {
        // Tapping the overlay hides both the overlay and the amount input, which cancels donation
        // entry without sending anything.
        hover.setVisibility(View.GONE);
        rl_input.setVisibility(View.GONE);
    }


    @OnClick(R.id.text_morecomment)
    public void onMoreCommentClick() {
        startActivity(new Intent(this, MoreDonationsActivity.class));
    }

    ShakeCallBack callBack = new ShakeCallBack() {
        @Override
        public void onUnknowError() {
            loadingWindow.dismiss();
            Tip.showToast(WelFareActivity.this, "无法查看摇摇公益");
        }

        @Override
        public void onSuccess(String data) {
            loadingWindow.dismiss();
            // Gson maps the response JSON onto Benift; every view update below reads from this
            // object.
            benift = new Gson().fromJson(data, Benift.class);
            text_content_title.setText(benift.getTitle());
            Picasso.with(WelFareActivity.this).load(benift.getPic()).into(image);
            text_welfarecontent.loadDataWithBaseURL(null, benift.getContent(), "text/html", "UTF-8", null);
            // The donation list is replaced only when juan_list is present and its state is 1;
            // otherwise the previously shown donations stay.
            if (benift.getJuan_list() != null && benift.getJuan_list().getState() == 1) {
                donations.clear();
                donations.addAll(benift.getJuan_list().getList());
            }
            // The notify call runs in every case, and resizeListView runs after it so it works
            // with the updated row count.
            adapter.notifyDataSetChanged();
            ResizeView.resizeListView(list);
            // One second after the content is set, the ScrollView is scrolled to its top. The
            // Handler is bound to the main looper, so the scroll runs on the UI thread.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sv.fullScroll(ScrollView.FOCUS_UP);
                }
            }, 1000);
        }

        @Override
        public void onNetError(int code) {
            loadingWindow.dismiss();
            Tip.showToast(WelFareActivity.this, "无法查看摇摇公益");
        }

        @Override
        public void onDataError(int code, String msg) {
            loadingWindow.dismiss();
            // Unlike the other failure paths, this toast ends with the message from the server.
            Tip.showToast(WelFareActivity.this, "无法查看摇摇公益，" + msg);
        }
    };

    @OnClick(R.id.text_welfare)
    public void onWelFareClick() {
        if (benift != null) {
            // Whether the input is showing decides what the click does. If it is hidden, the click
            // reveals it; if it is showing, the click submits the amount.
            if (rl_input.isShown()) {
                // Only empty text and the exact string "0" are rejected, with no message. Any
                // other text is sent exactly as typed, for example "10".
                if (!StringTool.isEmpty(edit.getText().toString()) && !"0".equals(edit.getText().toString())) {
                    loadingWindow.show();
                    ShakeRequest.contribute(userInfo.getUid(), edit.getText().toString(), benift.getId(), new ShakeCallBack() {
                        @Override
                        public void onUnknowError() {
                            loadingWindow.dismiss();
                            Tip.showToast(WelFareActivity.this, "捐赠失败");
                        }

                        @Override
                        public void onSuccess(String data) {
                            loadingWindow.dismiss();
                            Tip.showToast(WelFareActivity.this, "捐赠成功，感谢您的支持");
                            // On success the input is cleared and hidden along with the overlay.
                            // The details are then requested again through the shared callBack,
                            // which refreshes the content and donation list without showing the
                            // loading window.
                            edit.setText("");
                            hover.setVisibility(View.GONE);
                            rl_input.setVisibility(View.GONE);
                            ShakeRequest.beniftDetail("1", callBack);
                        }

                        @Override
                        public void onNetError(int code) {
                            loadingWindow.dismiss();
                            Tip.showToast(WelFareActivity.this, "捐赠失败");
                        }

                        @Override
                        public void onDataError(int code, String msg) {
                            loadingWindow.dismiss();
                            Tip.showToast(WelFareActivity.this, "捐赠失败，" + msg);
                        }
                    });
                }
            } else {
                // The overlay fades in at the same time as the input appears; the listener makes
                // the overlay visible once the fade ends.
                YoYo.with(Techniques.FadeIn).withListener(animationListener).duration(500).playOn(hover);
                rl_input.setVisibility(View.VISIBLE);
            }
        }
    }

    Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        // Only the end of the animation acts, switching the overlay to visible.
        @Override
        public void onAnimationEnd(Animator animation) {
            hover.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            hover.setVisibility(View.GONE);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // share exists only if the share button was used after the details loaded, so the null
        // check covers activities that never shared.
        if (share != null) {
            share.unregister();
        }
    }

    /**
     * Reads the activity's donations list by reference and shows the first rows through a recycled
     * Holder per row.
     */
    class DonatrionAdapter extends BaseAdapter {
        Context c;
        ArrayList<BeniftDonation> donations;

        public DonatrionAdapter(Context c, ArrayList<BeniftDonation> donations) {
            this.c = c;
            this.donations = donations;
        }

        // Shows at most five donations
        @Override
        public int getCount() {
            // The count is capped at five; for example, 8 donations give 5 rows and 3 donations
            // give 3.
            return donations.size() <= 5 ? donations.size() : 5;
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
            Holder h;

            // A new row is inflated only when there is no view to recycle. Its Holder is stored as
            // the view's tag and read back for recycled views, so ButterKnife binding runs once
            // per row view.
            if (convertView == null) {
                // Passing the parent with attachToRoot false gives the row the parent's layout
                // params without adding it; the ListView adds it itself.
                convertView = LayoutInflater.from(c).inflate(R.layout.item_welfare, parent, false);
                h = new Holder(convertView);
                convertView.setTag(h);
            } else
                h = (Holder) convertView.getTag();
            // position is always below getCount, which never exceeds the list size, so get cannot
            // go out of range.
            h.init(donations.get(position));
            return convertView;
        }

        class Holder {
            @Bind(R.id.text_name)
            TextView text_name;
            @Bind(R.id.text_time)
            TextView text_time;
            @Bind(R.id.text_cost)
            TextView text_cost;

            public Holder(View v) {
                ButterKnife.bind(this, v);
            }

            public void init(BeniftDonation donation) {
                // A null entry skips all three setText calls, so a recycled row keeps the text
                // from the donation it last showed.
                if (donation != null) {
                    text_name.setText(donation.getNickname());
                    text_time.setText(donation.getAddtime());
                    text_cost.setText(donation.getGoldnum());
                }
            }
        }
    }
}

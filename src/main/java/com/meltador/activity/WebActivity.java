/*
 * Shows a web page whose HTML is fetched through ShakeRequest and not by the WebView itself. When
 * the window first gains focus, loadUrl downloads the page, swaps its "#back" and "#share" markers
 * for two sentinel URLs, and hands the HTML to the WebView. The WebViewClient catches those URLs:
 * one goes back, the other opens a WindowShare built with the title, the handler and a vid taken
 * from url. A message to the handler then fetches the share call-back page the same way, and that
 * page replaces the one shown.
 */
package com.meltador.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltador.R;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.widget.WindowShare;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class WebActivity extends BaseActivity {

    /**
     * Header text, and also the share window's title and content.
     */
    private String title = "";
    /**
     * Set only in onCreate; loadUrl's parameter of the same name shadows it, so loading a share
     * call-back page never changes it.
     */
    private String url = "";
    /**
     * Becomes true once a successful response has been handed to the WebView; until then every
     * regain of window focus fetches the page again.
     */
    private boolean hasDone = false;
    /**
     * Created on the first share tap and reused afterwards, so its title and vid stay as they were
     * then.
     */
    private WindowShare share;

    @Bind(R.id.web)
    WebView web;

    WebViewClient client = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ("http://web.app.example//back.html".equals(url)) {
                WebActivity.super.onBackPressed();
                return true;
            } else if ("http://web.app.example//share.html".equals(url)) {
                if (share == null) {
                    share = new WindowShare(head_title);
                    share.setContent(title);
                    share.setGold(false);
                    share.setTitle(title);
                    share.setHover(head_left1);
                    String[] ss = WebActivity.this.url.split("=");
                    String vid = "";
                    for (int i = 0; i < ss.length; i++) {
                        if (ss[i].contains("vid")) {
                            vid = ss[i + 1].split("&")[0];
                        }
                    }
                    share.setPrize(true, handler, vid);
                }
                share.show();
                return true;
            } else {
                // Other links load straight into the WebView, outside the fetch-and-rewrite path,
                // so their markers are not replaced.
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    };

    /**
     * Gets the share platform in msg.obj and refetches the page through the share call-back URL
     * (vid, uid, platform), which counts the share before answering with the page, so the page
     * shown again already holds it. Runnables posted to it run directly and never reach handleMessage.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String plat = (String) msg.obj;
            // Same vid parsing as the share branch, always from the first page's url.
            String[] ss = url.split("=");
            String vid = "";
            for (int i = 0; i < ss.length; i++) {
                if (ss[i].contains("vid")) {
                    vid = ss[i + 1].split("&")[0];
                }
            }
            loadUrl(ShakeRequest.getShareCallBackUrl(vid, userInfo.getUid(), plat));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // getExtras() must be non-null: the intent has to carry the TITLE and URL extras.
        title = getIntent().getExtras().getString(DataKeys.TITLE);
        url = getIntent().getExtras().getString(DataKeys.URL);
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!hasDone) {
                loadUrl(url);
            }
        }
    }

    private void loadUrl(String url) {
        ShakeRequest.get(url, new ShakeCallBack() {

            @Override
            public void onUnknowError() {
            }

            @Override
            public void onSuccess(final String data) {
                // The HTML reaches the WebView through handler, which was created with the
                // activity on the main thread, so the WebView is touched on that thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The base URL lets relative links in the HTML resolve against the site.
                        web.loadDataWithBaseURL("http://web.app.example/", data,
                                "text/html;charset=UTF-8", null, null);
                    }
                });
            }

            @Override
            public void onResponse(Response response) {
                // A non-successful response or a failed body read leaves hasDone false, so the
                // next focus gain tries again.
                if (response.isSuccessful()) {
                    try {
                        String str = response.body().string().replace("#back", "http://web.app.example//back.html");
                        str = str.replace("#share", "http://web.app.example//share.html");
                        onSuccess(str);
                        hasDone = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNetError(int netfailcode) {
            }

            @Override
            public void onDataError(int code, String msg) {
            }
        });
    }

    private void initView() {
        configleft1.setVisable(View.VISIBLE);
        configleft1.setBackgroundRes(R.drawable.backbtnstyleyellow);
        configtitle.setVisable(View.VISIBLE);
        configtitle.setText(title);
        configtitle.setTextColor(getResources().getColor(R.color.white));
        root.setBackgroundColor(getResources().getColor(R.color.yellow));
        web.setWebViewClient(client);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        setupHeadStype();
    }

    @Override
    @OnClick(R.id.head_left1)
    protected void onLeft1Click() {
        super.onLeft1Click();
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity.
        web.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        web.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

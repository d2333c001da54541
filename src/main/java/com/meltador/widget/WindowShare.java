/*
 * Presents a bottom share sheet that sends the configured title, text and URL to one chosen
 * platform through OnekeyShare, then reacts to the result. The constructor builds the popup and a
 * loading indicator and registers a receiver for the DataKeys.SHARE_OK broadcast, so unregister
 * has to be called before the owner goes away. Every setter except setUrl takes effect only once
 * the popup exists. After a successful share, prize mode shows a toast and messages prizeHandler.
 * Gold mode marks a pending reward and broadcasts SHARE_OK, and the receiver then requests the
 * gold and shows a WindowAnswer. In all other cases a thank-you toast appears.
 */
package com.meltador.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.meltador.R;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.FileTool;
import com.meltador.util.MyLog;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowShare {
    private PopupWindow popupWindow;
    private View view;
    private View parent;
    //share item
    @Bind(R.id.text_qq)
    TextView text_qq;
    @Bind(R.id.text_weibo)
    TextView text_weibo;
    @Bind(R.id.text_email)
    TextView text_email;
    @Bind(R.id.text_shortmsg)
    TextView text_shortmsg;
    @Bind(R.id.text_cancel)
    TextView text_cancel;
    @Bind(R.id.text_weichat)
    TextView text_weichat;
    @Bind(R.id.text_weichatmoment)
    TextView text_weichatmoment;
    //share content
    private String title = "";
    private String content = "";
    private String url = "";
    private WindowLoading loading;
    //gold getter
    private boolean gold = false;
    private boolean prize = false;
    /**
     * Written in the share callback and read in the receiver. Every WindowShare registers for the
     * same broadcast, so this flag makes a receiver act only for a share that its own instance
     * completed.
     */
    private volatile boolean goldPending = false;
    private Handler prizeHandler;
    private String uid;
    private String aid;
    //hover
    private View hover;

    public WindowShare(View parent) {
        this.parent = parent;
        // With no context the popup is never built, and the guarded setters, show and unregister
        // then do nothing.
        if (this.parent == null || this.parent.getContext() == null)
            return;
        init();
    }

    public void setTitle(String title) {
        if (this.popupWindow == null || this.parent == null || this.parent.getContext() == null)
            return;
        this.title = title;
    }

    public void setContent(String content) {
        if (this.popupWindow == null || this.parent == null || this.parent.getContext() == null)
            return;
        this.content = content;
    }

    public void setGold(boolean gold) {
        if (this.popupWindow == null || this.parent == null || this.parent.getContext() == null)
            return;
        this.gold = gold;
    }

    /**
     * vid is later passed to ShakeRequest.getSharePrizeUrl to build the per-platform prize URL.
     * handler receives a message with what 0 and the platform name after each successful prize
     * share.
     */
    public void setPrize(boolean prize, Handler handler, String vid) {
        if (this.popupWindow == null || this.parent == null || this.parent.getContext() == null)
            return;
        this.prize = prize;
        this.prizeHandler = handler;
        this.vid = vid;
    }

    public void setGoldGetter(String uid, String aid) {
        if (this.popupWindow == null || this.parent == null || this.parent.getContext() == null)
            return;
        this.uid = uid;
        this.aid = aid;
    }

    public void setHover(View hover) {
        if (this.popupWindow == null || this.parent == null || this.parent.getContext() == null)
            return;
        this.hover = hover;
    }

    private void init() {
        loading = new WindowLoading(parent);
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.window_share, null);
        ButterKnife.bind(this, view);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_b2t);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The receiver stays registered until unregister is called. unregister uses the same guard
        // as the setters, so it unregisters only when init actually ran and registered.
        parent.getContext().registerReceiver(broadcastReceiver, new IntentFilter(DataKeys.SHARE_OK));
    }

    public void unregister() {
        if (this.popupWindow == null || this.parent == null || this.parent.getContext() == null)
            return;
        parent.getContext().unregisterReceiver(broadcastReceiver);
    }

    @OnClick(R.id.text_cancel)
    public void OnCancelClick() {
        dismiss();
        hover.setVisibility(View.GONE);
    }

    @OnClick(R.id.text_qq)
    public void OnQQClick() {
        // The share is started before the sheet is dismissed; its outcome arrives later through
        // the listener set up in share.
        share(QQ.NAME);
        dismiss();
    }

    @OnClick(R.id.text_weibo)
    public void OnWeiboClick() {
        share(SinaWeibo.NAME);
        dismiss();
    }

    @OnClick(R.id.text_weichat)
    public void OnWXClick() {
        share(Wechat.NAME);
        dismiss();
    }

    @OnClick(R.id.text_weichatmoment)
    public void OnMomentClick() {
        share(WechatMoments.NAME);
        dismiss();
    }

    @OnClick(R.id.text_shortmsg)
    public void OnShortmsgClick() {
        share(ShortMessage.NAME);
        dismiss();
    }

    @OnClick(R.id.text_email)
    public void OnEmailClick() {
        share(Email.NAME);
        dismiss();
    }

    public void show() {
        if (this.popupWindow == null || this.parent == null || this.parent.getContext() == null)
            return;
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
        hover.setVisibility(View.GONE);
    }

    /**
     * Unlike the other setters, setUrl has no guard, so it stores the URL even when the popup was
     * never built.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Bound to the thread that created this object. Share results are posted to it so that toasts
     * and loader changes run on that thread.
     */
    private Handler handler = new Handler();
    private String vid = "";

    private void share(String plat) {
        // Short-message and email shares get no loader and no result listener, so nothing would
        // ever dismiss a loader for them.
        if (!plat.equals(ShortMessage.NAME) && !plat.equals(Email.NAME))
            loading.show();
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(plat);
        oks.setTitle(title);
        String text = content;
        if (SinaWeibo.NAME.equals(plat))
            text = StringTool.isEmpty(content) ? "" : content.length() > 70 ? content.substring(0, 70) : content;
        oks.setText(text);
        oks.setSilent(true);
        oks.setShareFromQQAuthSupport(false);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setTitleUrl(url);
        // The launcher icon is copied out with FileTool.copy2Sd, and the returned path is used as
        // the share image.
        oks.setImagePath(FileTool.copy2Sd(parent.getContext(), R.drawable.ic_launcher));
        oks.setUrl(url);
        oks.setComment("");
        oks.setSite("摇摇广告");
        oks.setSiteUrl(url);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        // Runs for the target platform just before sending and overrides the generic parameters.
        // WeChat targets are sent as a web page, short messages carry the title and URL, and email
        // carries the title, content and URL. In prize mode all three URLs are replaced by a prize
        // URL built from vid and the platform name.
        final ShareContentCustomizeCallback customizeCallback = new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if (platform.getName().equals(ShortMessage.NAME) || platform.getName().equals(Email.NAME)) {
                    if (platform.getName().equals(ShortMessage.NAME))
                        paramsToShare.setText(title + " " + url);
                    else
                        paramsToShare.setText(title + " " + content + " " + url);
                }
                if (prize) {
                    String urlPrize = ShakeRequest.getSharePrizeUrl(vid, platform.getName());
                    paramsToShare.setTitleUrl(urlPrize);
                    paramsToShare.setUrl(urlPrize);
                    paramsToShare.setSiteUrl(urlPrize);
                }

            }

        };
        oks.setShareContentCustomizeCallback(customizeCallback);
        if (!plat.equals(ShortMessage.NAME) && !plat.equals(Email.NAME)) {
            PlatformActionListener listener = new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Tip.showToast(parent.getContext(), "分享失败，请稍候再分享");
                            loading.dismiss();
                        }
                    });
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // The toast and loader calls are posted to handler, while prizeHandler is
                    // messaged directly; Handler.sendMessage may be called from any thread.
                    if (prize) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                                Tip.showToast(parent.getContext(), "恭喜您获得一次摇奖机会");
                            }
                        });
                        prizeHandler.sendMessage(prizeHandler.obtainMessage(0, platform.getName()));
                    } else if (!gold)
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                                Tip.showToast(parent.getContext(), "感谢您的分享");
                            }
                        });
                    else {
                        // In gold mode the loader stays visible until the receiver's request
                        // finishes. The flag is set before the broadcast so the receiver sees it
                        // as pending.
                        goldPending = true;
                        Intent shareOk = new Intent(DataKeys.SHARE_OK);
                        // setPackage limits delivery to receivers inside this app.
                        shareOk.setPackage(parent.getContext().getPackageName());
                        parent.getContext().sendBroadcast(shareOk);
                    }
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                        }
                    });
                }
            };
            oks.setCallback(listener);
        }
        oks.hidden();
        oks.show(parent.getContext());
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!goldPending)
                return;
            // The flag is cleared before the request, so a repeated SHARE_OK broadcast cannot
            // start a second gold request for the same share.
            goldPending = false;
            ShakeRequest.shareGold(uid, aid, new ShakeCallBack() {
                @Override
                public void onSuccess(String data) {
                    if (loading != null)
                        loading.dismiss();
                    try {
                        // The response must be a JSON object with a string field gold, whose value
                        // is shown in a WindowAnswer. If parsing fails, only a stack trace is
                        // printed and no popup appears.
                        String gold = new JSONObject(data).getString("gold");
                        WindowAnswer windowAnswer = new WindowAnswer(parent, "", gold, true);
                        windowAnswer.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDataError(int errcode, String message) {
                    if (loading != null)
                        loading.dismiss();
                    // Data errors show the server's message to the user, while network and unknown
                    // errors are only logged. Every branch dismisses the loader first.
                    Tip.showToast(parent.getContext(), message);
                }

                @Override
                public void onNetError(int errcode) {
                    if (loading != null)
                        loading.dismiss();
                    MyLog.log(errcode, "code" + errcode);
                }

                @Override
                public void onUnknowError() {
                    if (loading != null)
                        loading.dismiss();
                    MyLog.log("onUnknowError", "onUnknowError");
                }
            });
        }
    };
}

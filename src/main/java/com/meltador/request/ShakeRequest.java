/*
 * Wraps the server's HTTP API as static methods, each naming one server action and its fields.
 * Almost every method fills a ShakeRequestBody with an action field plus parameters and hands it
 * to post. post sends a multipart POST to API on a shared OkHttpClient, registers the Call with
 * the ShakeCallBack and returns it so the caller can cancel. Results come back through the
 * ShakeCallBack's methods on the thread that created it. Other helpers build share-page URLs from
 * HOST, refresh the cached profile by logging in again with saved credentials, and download and
 * install an update package.
 */
package com.meltador.request;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.meltador.util.DataKeys;
import com.meltador.util.VersionTool;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

public class ShakeRequest {

    /**
     * Share URLs are built by appending paths to HOST, and API is the single endpoint every post
     * call targets.
     */
    public static final String HOST = "https://api.server.example/";
    public static final String API = HOST + "/api/index.php";
    /**
     * One client is shared by all requests, so its connection pool and the 10-second connect
     * timeout apply everywhere. Only the connect timeout is set here.
     */
    private static OkHttpClient client;

    static {
        client = new OkHttpClient();
        client.setConnectTimeout(10, TimeUnit.SECONDS);
    }

    /**
     * Sends a plain GET to a full URL. The Call is never given to back, so its call stays null,
     * cancelRequest has nothing to cancel and results are always delivered. A null back is
     * replaced by a callback that ignores the outcome.
     */
    public static void get(String url, ShakeCallBack back) {

        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(back == null ? new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        } : back);
    }
    /**
     * setCall runs before enqueue so that cancelRequest works even if the response arrives at
     * once. With a null back, the response goes to a do-nothing callback. The returned Call lets
     * the caller cancel directly.
     */
    private static Call post(ShakeRequestBody body, ShakeCallBack back) {

        Request request = new Request.Builder().url(API).post(body.bulid()).build();
        Call call = client.newCall(request);
        if (back != null)
            back.setCall(call);
        call.enqueue(back == null ? new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {

            }
            @Override
            public void onFailure(Request request, IOException e) {

            }
        }:back);
        return call;
    }

    // 注册
    public static Call register(String phone, String vercode, String pwd, String tag,
                                ShakeCallBack callback) {
        // ShakeRequestBody.add drops null values, so any of these fields may be left out. The tag
        // argument is sent under the key interest, and vercode under code.
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action", "register");
        body.add("mobile", phone);
        body.add("password", pwd);
        body.add("code", vercode);
        body.add("interest", tag);
        return post(body, callback);
    }

    // 获取验证码
    public static Call getVerCode(String mobile, String type, ShakeCallBack callback) {
        // The type value is passed through unchanged; the server decides what it means.
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action", "send_sms_code");
        body.add("mobile", mobile);
        body.add("type", type);
        return post(body, callback);
    }

    // 用户登陆
    public static Call login(String username, String pwd, ShakeCallBack callback) {
        // The user name is sent under the key mobile.
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action", "login");
        body.add("mobile", username);
        body.add("password", pwd);
        return post(body, callback);
    }

    // 更新用户信息
    public static void updateUserInfo(final Context context) {
        // Does nothing when no user name is stored. Because the callback is created here, this
        // method must run on a thread with a Looper, and the success handler runs on that same
        // thread.
        String[] info = Contants.getUserLoginInfo(context);
        if (info == null)
            return;
        ShakeCallBack callBackUpdate = new ShakeCallBack() {
            @Override
            public void onSuccess(String data) {
                // The login response's data JSON is cached as the SimpleUserInfo text that
                // Contants.getSimpleUserInfo later parses with Gson. The broadcast then tells
                // listeners to reload it.
                Contants.saveUserSimpleInfo(context, data);
                context.sendBroadcast(new Intent(DataKeys.LOAD_USERINFO));
            }

            // Every failure path is empty, so a failed refresh leaves the previously cached
            // profile in place.
            @Override
            public void onNetError(int code) {

            }

            @Override
            public void onDataError(int status, String msg) {

            }

            @Override
            public void onUnknowError() {

            }

        };
        // Reuses the stored user name and decrypted password. The returned Call is not kept, so
        // this refresh cannot be cancelled from outside.
        login(info[0], info[1], callBackUpdate);
    }

    // 获取areadid
    public static Call getAreaId(String cityName, ShakeCallBack callback) {
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action", "current_city");
        body.add("name", cityName);
        return post(body, callback);
    }

    // 获取首页列表
    public static Call getHomeList(int page, ShakeCallBack callback) {
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action", "home");
        // The page number is sent as decimal text; for example, 2 becomes "2".
        body.add("page", page + "");
        return post(body, callback);
    }
    // 获取注册多选列表
    public static Call getInterestaList(ShakeCallBack callback) {
        ShakeRequestBody body = new ShakeRequestBody();
        // Needs no user or page, only the action.
        body.add("action", "interest_tag_list");
        return post(body, callback);
    }

    // 重置密码
    public static Call pwdReset(String mobile, String password, String checkCode,
                                ShakeCallBack callback) {
        ShakeRequestBody body = new ShakeRequestBody();
        // The verification code goes under check_code, whereas register sends it as code.
        body.add("action", "passreset");
        body.add("mobile", mobile);
        body.add("password", password);
        body.add("check_code", checkCode);
        return post(body, callback);
    }

    // 更换头像
    public static Call avatar(String path, String uid, ShakeCallBack callback) {
        // The file becomes a form part named avatar that carries the file's own name. Its contents
        // are read when the request body is written, not here.
        File file = new File(path);
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action", "upload_avatar");
        body.add("uid", uid);
        body.addFile("avatar", file);
        return post(body, callback);
    }

    // 修改用户信息
    public static Call changeUserInfo(String uid, String nickname,String gender,
                                      String age,String areaid,String address,String interest,
                                      String zhifuacount, String zhifu_uname, String blindbank, String bankaccount,
                                      String bank_uname, String weixin, String wx_uname, String salary, ShakeCallBack callback) {
        // Apart from action and uid, every field is optional. Each null argument is skipped, so
        // only the given fields are sent for change. The zhifuacount argument is sent under the
        // key zhifuaccount.
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action", "userinfo_mod");
        body.add("uid", uid);
        if (nickname != null)
        body.add("nickname", nickname);
        if (gender != null)
            body.add("gender", gender);
        if (age != null)
            body.add("age", age);
        if (areaid != null)
             body.add("areaid", areaid);
        if (address != null)
         body.add("address", address);
        if (interest != null)
        body.add("interest", interest);
        if (zhifuacount != null)
        body.add("zhifuaccount", zhifuacount);
        if (zhifu_uname != null)
        body.add("zhifu_uname", zhifu_uname);
        if (blindbank != null)
        body.add("blindbank", blindbank);
        if (bankaccount != null)
        body.add("bankaccount", bankaccount);
        if (bank_uname != null)
        body.add("bank_uname", bank_uname);
        if (weixin != null)
        body.add("weixin", weixin);
        if (wx_uname != null)
        body.add("wx_uname", wx_uname);
        if (salary != null)
        body.add("salary", salary);
        return post(body, callback);
    }
    // 修改生日
    public static Call changeBirthday(String uid, String birthday,ShakeCallBack callback) {
        // Uses the same userinfo_mod action as changeUserInfo but sends only the birthday field.
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action", "userinfo_mod");
        body.add("uid", uid);
        body.add("birthday", birthday);
        return post(body, callback);
    }
    // 摇一摇 广告
    public static Call shakeAdver(String uid, String areaid,ShakeCallBack callback) {
        ShakeRequestBody body = new ShakeRequestBody();

        // Sends uid together with areaid.
        body.add("action", "shake_ad");
        body.add("areaid", areaid);
        body.add("uid", uid);
        return post(body, callback);
    }
    // 摇一摇 活动
    public static Call shakeCoupon(String areaid,ShakeCallBack callback) {
        // Unlike shakeAdver, this request sends only areaid and no uid.
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action", "shake_activity");
        body.add("areaid", areaid);
        return post(body, callback);
    }
    //获取收藏的广告
    public static Call getCollectionAdver(String uid,String page,ShakeCallBack callBack){
        // page is passed as ready-made text here, unlike getHomeList, which converts an int.
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action", "collection_list");
        body.add("uid", uid);
        body.add("page", page);
        return post(body, callBack);
    }
    //删除收藏的广告
    public static Call deleteCollectionAdver(String uid,String adid,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // The ad to remove is named by adid.
        body.add("action", "collection_delete");
        body.add("uid", uid);
        body.add("adid",adid);
        return post(body, callBack);
    }

    //删除收藏的优惠券
    public static Call deleteCollectionCoupon(String uid,String kaid,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Coupons use the kaquan_delete action and a kaid key, separate from ad collections.
        body.add("action", "kaquan_delete");
        body.add("uid", uid);
        body.add("kaid",kaid);
        return post(body, callBack);
    }
    //获取广告详情
    public static Call adverDetail(String uid,String adid,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Sends the ad id with the user id under the adver_detail action.
        body.add("action", "adver_detail");
        body.add("adid",adid);
        body.add("uid", uid);
        return post(body,callBack);
    }

    //获取优惠券详情
    public static Call couponDetail(String uid,String id,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Coupon details use the activity_detail action with an id key, not kaid.
        body.add("action", "activity_detail");
        body.add("id",id);
        body.add("uid", uid);
        return post(body,callBack);
    }

    //广告调查
    public static Call adverAnswer(String uid,String adid,String answer,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // The answer string is sent as given, together with the ad and user ids.
        body.add("action", "answer_credit");
        body.add("adid",adid);
        body.add("uid", uid);
        body.add("answer", answer);
        return post(body,callBack);
    }
    //获取评论
    public static Call getComments(String type,String aid,String page,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Sends the item id under aid together with type and page.
        body.add("action", "comment_list");
        body.add("aid", aid);
        body.add("type", type);
        body.add("page", page);
        return post(body,callBack);
    }

    //提交评论
    public static Call comment(String content,String uid,String type,String aid,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action", "comment_post");
        // The aid argument is sent under the key adid here, while getComments and collect send it
        // as aid.
        body.add("adid", aid);
        body.add("type", type);
        body.add("uid", uid);
        body.add("content", content);
        return post(body,callBack);
    }

    //收藏
    public static Call collect(String aid,String uid,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Sends the item id under aid with the user id.
        body.add("action", "collection");
        body.add("aid", aid);
        body.add("uid", uid);
        return post(body,callBack);
    }

    /**
     * Maps type to the query key: 0 gives adid, 1 activityid and 2 gid. For example, type 1 and
     * aid 42 give HOST + "/share/index.php?activityid=42&type=1". Any other type leaves the query
     * empty, so only &type=1 follows the question mark. Values are appended as given, without URL
     * encoding.
     */
    public static String getShareUrl(int type,String aid){
        String query = "";
        switch(type){
            case 0:
                query = "adid="+aid;
                break;
            case 1:
                query = "activityid="+aid;
                break;
            case 2:
                query = "gid="+aid;
                break;
        }
        return HOST +"/share/index.php?"+ query +"&type=1";
    }

    public static String getShareCallBackUrl(String vid,String uid,String plat){
        // Turns a ShareSDK platform NAME into the server's from code: QQ, Weixin, Friends, Weibo,
        // Tenweibo or QQzone. An unlisted platform leaves from empty. plat must not be null, since
        // equals is called on it.
        String from="";
        if (plat.equals(QQ.NAME))
            from = "QQ";
        if (plat.equals(Wechat.NAME))
            from = "Weixin";
        if (plat.equals(WechatMoments.NAME))
            from = "Friends";
        if (plat.equals(SinaWeibo.NAME))
            from = "Weibo";
        if (plat.equals(TencentWeibo.NAME))
            from = "Tenweibo";
        if (plat.equals(QZone.NAME))
            from = "QQzone";
        // vid, uid and from are concatenated as given into the prize.php query with action=home.
        return HOST +"/share/prize.php?action=home&vid="+vid+"&uid="+uid+"&from="+from;
    }

    /**
     * Uses the same platform-to-from mapping as getShareCallBackUrl. It builds the share_home page
     * instead, with no uid and with type=1.
     */
    public static String getSharePrizeUrl(String vid,String plat){
        String from="";
        if (plat.equals(QQ.NAME))
            from = "QQ";
        if (plat.equals(Wechat.NAME))
            from = "Weixin";
        if (plat.equals(WechatMoments.NAME))
            from = "Friends";
        if (plat.equals(SinaWeibo.NAME))
            from = "Weibo";
        if (plat.equals(TencentWeibo.NAME))
            from = "Tenweibo";
        if (plat.equals(QZone.NAME))
            from = "QQzone";
        return HOST +"/share/prize.php?action=share_home&vid="+vid+"&type=1&from="+from;
    }
    //摇福利详情
    public static Call beniftDetail(String page,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Lists the welfare entries a page at a time, with no user id.
        body.add("action", "shake_benift");
        body.add("page", page);
        return post(body,callBack);
    }

    //摇福利贡献金币
    public static Call contribute(String uid,String goldnum,String gid,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // The coin amount is sent as text, together with the user id and the gid of the entry
        // receiving it.
        body.add("action", "contribute");
        body.add("uid", uid);
        body.add("goldnum", goldnum);
        body.add("gid", gid);
        return post(body,callBack);
    }

    //摇福利交易记录
    public static Call getTrandeList(String uid,String page,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Lists the user's transactions a page at a time under the cash_list action.
        body.add("action", "cash_list");
        body.add("uid", uid);
        body.add("page", page);
        return post(body,callBack);
    }
    //摇福利提现
    public static Call cash(String uid,String cash_type,String goldnum,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // cash_type and goldnum are sent as text exactly as the caller passes them.
        body.add("action", "cash_advance");
        body.add("uid", uid);
        body.add("cash_type", cash_type);
        body.add("goldnum", goldnum);
        return post(body,callBack);
    }
    //分享广告可获取的金币
    public static Call shareGold(String uid,String adid,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Sends the user and ad ids under adver_share.
        body.add("action", "adver_share");
        body.add("uid", uid);
        body.add("adid", adid);
        return post(body,callBack);
    }

    //摇一摇可获取金币
    public static Call shakeGoldGet(String uid,String goldnum,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // The coin amount is supplied by the caller, not computed here.
        body.add("action", "adver_gaingold");
        body.add("uid", uid);
        body.add("goldnum", goldnum);
        return post(body,callBack);
    }

    //获取优惠券
    public static Call couponGet(String uid,String kaid,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Claims the coupon named by kaid for the user.
        body.add("action", "kaquan_gain");
        body.add("uid", uid);
        body.add("kaid", kaid);
        return post(body,callBack);
    }

    //兑换优惠券
    public static Call couponExchange(String uid,String kaid,String code,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Sends the redemption code with the coupon and user ids.
        body.add("action", "kaquan_dui");
        body.add("uid", uid);
        body.add("kaid", kaid);
        body.add("code",code);
        return post(body,callBack);
    }

    //收藏的优惠券
    public static Call collectionCoupons(String uid,String page,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Pages through the user's coupon collection under kaquan_list.
        body.add("action","kaquan_list");
        body.add("uid",uid);
        body.add("page",page);
        return post(body, callBack);
    }


    //反馈
    public static Call feedback(String uid,String content,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // The feedback text is sent under the key content.
        body.add("action","suggest_post");
        body.add("uid",uid);
        body.add("content",content);
        return post(body,callBack);
    }

    //所有城市
    public static Call getAllCity(ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Needs nothing beyond the action.
        body.add("action","open_city");
        return post(body,callBack);
    }

    //附近可获取优惠券列表
    public static Call getNearCoupons(String areaid,String longitude,String latitude,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Coordinates are passed as strings, formatted by the caller.
        body.add("action","activity_standby");
        body.add("areaid",areaid);
        body.add("longitude",longitude);
        body.add("latitude",latitude);
        return post(body,callBack);
    }

    //版本控制
    public static Call update(String version,ShakeCallBack callBack){
        // Sends the current version under the key vision, with type fixed at "1".
        ShakeRequestBody body = new ShakeRequestBody();
        body.add("action","check_vision");
        body.add("vision",version);
        body.add("type","1");
        return post(body,callBack);
    }

    //获取奖品列表
    public static Call getPrizeList(String uid,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Lists the user's prize history under the yao_history action.
        body.add("action","yao_history");
        body.add("uid",uid);
        return post(body,callBack);
    }

    //删除奖品
    public static Call prizeDel(String uid,String id,ShakeCallBack callBack){
        ShakeRequestBody body = new ShakeRequestBody();
        // Deletes the prize named by id for the given user.
        body.add("action","yao_del");
        body.add("uid",uid);
        body.add("id",id);
        return post(body,callBack);
    }


    /**
     * Blocks on network and disk I/O, so it must run off the main thread. Returns true only after
     * the whole file is written and the install step has been called. Any exception, including a
     * null external cache directory, is caught and yields false.
     */
    public static boolean downFile(String fileUrl,Context context){
        try{

            // Always writes to the same leshake.apk in the external cache, so an earlier download
            // is deleted first rather than reused.
            String filePath = context.getExternalCacheDir().toString() + File.separator+ "leshake.apk";
            if (new File(filePath).exists()) {
                new File(filePath).delete();
            }
            int count;
            URL url = new URL(fileUrl);
            URLConnection conexion = url.openConnection();
            conexion.connect();
            int lenghtOfFile = conexion.getContentLength();
            // download the file
            InputStream input = new BufferedInputStream(url.openStream());
            if (new File(filePath).exists())
                new File(filePath).delete();
            OutputStream output = new FileOutputStream(filePath);
            try {
                // Copies in 1 KB chunks until read returns -1; total counts the bytes written.
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                }
                output.flush();
            } finally {
                // closing streams, also when the download fails
                output.close();
                input.close();
            }
            // Installation starts only after both streams are closed, so the installer gets the
            // complete file.
            VersionTool.installNewApp(filePath,context);
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
}

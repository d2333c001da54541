/*
 * Replacement server's detail pages: an ad (AdvertisementDetail) and an activity with its coupon
 * (CouponDetail), their comments (ContentComment), favourite ads, the ad quiz and share gold, and
 * coupon claims. Per-user state lives in server.data under "collections", "answers", "shares",
 * "claims" and "comments"; gold is credited on the user's "gold" with a record in "trades".
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;


import server.ShakeServer.Form;
import server.ShakeServer.Refused;

class Content {

    static final int PAGE_SIZE = 10;
    private static final Random RANDOM = new Random();

    static void register(ShakeServer s) {
        s.actions.put("adver_detail", form -> adverDetail(s, form));
        s.actions.put("activity_detail", form -> activityDetail(s, form));
        s.actions.put("comment_list", form -> commentList(s, form));
        s.actions.put("comment_post", form -> commentPost(s, form));
        s.actions.put("collection", form -> collect(s, form));
        s.actions.put("collection_delete", form -> uncollect(s, form));
        s.actions.put("answer_credit", form -> answer(s, form));
        s.actions.put("adver_share", form -> share(s, form));
        s.actions.put("kaquan_gain", form -> claim(s, form));
    }

    static JsonObject ad(ShakeServer s, String id) {
        JsonObject ad = s.find("ads", "id", id == null ? "" : id);
        if (ad == null)
            throw new Refused("广告不存在");
        return ad;
    }

    static JsonObject activity(ShakeServer s, String id) {
        JsonObject activity = s.find("activities", "id", id == null ? "" : id);
        if (activity == null)
            throw new Refused("活动不存在");
        return activity;
    }

    /** The first object of list(key) with these field values (pairs of name, value), or null. */
    static JsonObject match(ShakeServer s, String key, String... pairs) {
        outer:
        for (JsonElement e : s.list(key)) {
            JsonObject o = e.getAsJsonObject();
            for (int i = 0; i < pairs.length; i += 2)
                if (!o.has(pairs[i]) || !o.get(pairs[i]).getAsString().equals(pairs[i + 1]))
                    continue outer;
            return o;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static JsonObject adverDetail(ShakeServer s, Form form) {
        JsonObject ad = ad(s, form.get("adid"));
        String uid = form.get("uid") == null ? "" : form.get("uid");
        JsonObject d = new JsonObject();
        for (String key : new String[] {"title", "content", "pic", "q_title", "answer"})
            d.addProperty(key, str(ad, key));
        if (ad.has("options"))
            d.add("options", ad.get("options").deepCopy());
        d.addProperty("if_collection", match(s, "collections", "uid", uid, "adid", str(ad, "id")) == null ? 0 : 1);
        return d;
    }

    private static JsonObject activityDetail(ShakeServer s, Form form) {
        JsonObject a = activity(s, form.get("id"));
        String uid = form.get("uid") == null ? "" : form.get("uid");
        JsonObject d = new JsonObject();
        for (String key : new String[] {"title", "content", "pic", "kaid", "ka_title", "ka_pic", "end_date",
                "company", "address", "tel"})
            d.addProperty(key, str(a, key));
        d.addProperty("if_ling", match(s, "claims", "uid", uid, "kaid", str(a, "kaid")) == null ? 0 : 1);
        return d;
    }

    /** Comments on the ad (type 1) or activity (type 2) aid, newest first, a page at a time. */
    private static JsonObject commentList(ShakeServer s, Form form) {
        String type = form.need("type", "缺少评论类型"), aid = form.need("aid", "缺少评论对象");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "type").equals(type) && str(c, "aid").equals(aid))
                all.add(0, c);
        }
        return Wallet.page(form, all, c -> {
            JsonObject user = s.find("users", "uid", str(c, "uid"));
            JsonObject row = new JsonObject();
            row.addProperty("id", str(c, "id"));
            row.addProperty("uid", str(c, "uid"));
            row.addProperty("nickname", user == null ? "" : str(user, "nickname"));
            row.addProperty("avatar", user == null ? "" : str(user, "avatar"));
            row.addProperty("content", str(c, "content"));
            row.addProperty("add_time", str(c, "add_time"));
            return row;
        });
    }

    private static Object commentPost(ShakeServer s, Form form) {
        JsonObject user = Accounts.user(s, form);
        String type = form.need("type", "缺少评论类型"), aid = form.need("adid", "缺少评论对象");
        String content = form.need("content", "请输入评论内容");
        if (type.equals("1"))
            ad(s, aid);
        else if (type.equals("2"))
            activity(s, aid);
        else
            throw new Refused("评论类型错误");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(s.list("comments").size() + 1));
        c.addProperty("uid", str(user, "uid"));
        c.addProperty("type", type);
        c.addProperty("aid", aid);
        c.addProperty("content", content);
        c.addProperty("add_time", now());
        s.list("comments").add(c);
        return null;
    }

    private static Object collect(ShakeServer s, Form form) {
        JsonObject user = Accounts.user(s, form);
        String adid = str(ad(s, form.get("aid")), "id");
        if (match(s, "collections", "uid", str(user, "uid"), "adid", adid) != null)
            throw new Refused("已收藏过该广告");
        JsonObject c = new JsonObject();
        c.addProperty("uid", str(user, "uid"));
        c.addProperty("adid", adid);
        c.addProperty("addtime", now());
        s.list("collections").add(c);
        return null;
    }

    private static Object uncollect(ShakeServer s, Form form) {
        JsonObject user = Accounts.user(s, form);
        JsonObject c = match(s, "collections", "uid", str(user, "uid"), "adid", form.need("adid", "缺少广告"));
        if (c == null)
            throw new Refused("该广告不在收藏中");
        s.list("collections").remove(c);
        return null;
    }

    /** One answer per user and ad; a right one credits the ad's gold. */
    private static JsonObject answer(ShakeServer s, Form form) {
        JsonObject user = Accounts.user(s, form);
        JsonObject ad = ad(s, form.get("adid"));
        String uid = str(user, "uid"), adid = str(ad, "id");
        if (str(ad, "answer").isEmpty())
            throw new Refused("该广告没有问题");
        if (match(s, "answers", "uid", uid, "adid", adid) != null)
            throw new Refused("您已经回答过这个问题了");
        String given = form.need("answer", "请选择答案");
        JsonObject record = new JsonObject();
        record.addProperty("uid", uid);
        record.addProperty("adid", adid);
        record.addProperty("answer", given);
        s.list("answers").add(record);
        boolean right = given.equals(str(ad, "answer"));
        int credit = right ? credit(s, user, str(ad, "gold"), "答题奖励") : 0;
        JsonObject d = new JsonObject();
        d.addProperty("answer", str(ad, "answer"));
        d.addProperty("credit", String.valueOf(credit));
        return d;
    }

    /** Share gold, once per user and ad. */
    private static JsonObject share(ShakeServer s, Form form) {
        JsonObject user = Accounts.user(s, form);
        JsonObject ad = ad(s, form.get("adid"));
        String uid = str(user, "uid"), adid = str(ad, "id");
        if (match(s, "shares", "uid", uid, "adid", adid) != null)
            throw new Refused("您已经分享过这个广告了");
        JsonObject record = new JsonObject();
        record.addProperty("uid", uid);
        record.addProperty("adid", adid);
        s.list("shares").add(record);
        JsonObject d = new JsonObject();
        d.addProperty("gold", String.valueOf(credit(s, user, str(ad, "share_gold"), "分享奖励")));
        return d;
    }

    private static JsonObject claim(ShakeServer s, Form form) {
        JsonObject user = Accounts.user(s, form);
        String uid = str(user, "uid"), kaid = form.need("kaid", "缺少优惠券");
        JsonObject activity = s.find("activities", "kaid", kaid);
        if (activity == null)
            throw new Refused("优惠券不存在");
        if (match(s, "claims", "uid", uid, "kaid", kaid) != null)
            throw new Refused("您已经领取过该优惠券");
        JsonObject c = new JsonObject();
        c.addProperty("uid", uid);
        c.addProperty("kaid", kaid);
        c.addProperty("activityid", str(activity, "id"));
        c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        c.addProperty("dui", "0");
        s.list("claims").add(c);
        return c;
    }

    /** Adds gold to the user's balance, records the trade, returns the amount. */
    static int credit(ShakeServer s, JsonObject user, String gold, String typename) {
        int amount = gold.isEmpty() ? 0 : Integer.parseInt(gold);
        trade(s, user, amount, typename);
        return amount;
    }

    static int gold(JsonObject user) {
        return str(user, "gold").isEmpty() ? 0 : Integer.parseInt(str(user, "gold"));
    }

    /** Changes the user's balance by change and records it as an income (1) or spending (2) trade. */
    static void trade(ShakeServer s, JsonObject user, int change, String typename) {
        int left = gold(user) + change;
        user.addProperty("gold", String.valueOf(left));
        JsonObject t = new JsonObject();
        t.addProperty("uid", str(user, "uid"));
        t.addProperty("typename", typename);
        t.addProperty("addtime", now());
        t.addProperty("type", change < 0 ? "2" : "1");
        t.addProperty("goldnum", String.valueOf(Math.abs(change)));
        t.addProperty("left_gold", String.valueOf(left));
        s.list("trades").add(t);
    }
}

/*
 * Replacement server's wallet side: the user's gold trades and withdrawals, favourite ads, claimed
 * coupons and their redeeming, prizes, and the charity item with its donations. Reads the lists that
 * Content keeps ("collections", "claims", "trades"); its own seed lives under "past_trades" (older
 * trades, kept apart so that "trades" starts empty), "prizes" and "benift" (the charity item, whose
 * "donations" grow with each gift).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;


import server.ShakeServer.Form;
import server.ShakeServer.Refused;

import static server.Content.PAGE_SIZE;
import static server.Content.match;
import static server.Content.str;

class Wallet {

    /** Payout ways of cash_advance: the user field holding the account, and the trade's name. */
    private static final String[][] WAYS = {{"bankaccount", "提现到银行卡"}, {"zhifuaccount", "提现到支付宝"},
            {"weixin", "提现到微信"}};

    static void register(ShakeServer s) {
        s.actions.put("cash_list", form -> more(form, page(form, mine(s, form, "trades"), Wallet::trade)));
        s.actions.put("cash_advance", form -> cash(s, form));
        s.actions.put("collection_list", form -> more(form, page(form, mine(s, form, "collections"), c -> favourite(s, c))));
        s.actions.put("kaquan_list", form -> more(form, page(form, mine(s, form, "claims"), c -> coupon(s, c))));
        s.actions.put("kaquan_dui", form -> redeem(s, form));
        s.actions.put("kaquan_delete", form -> remove(s, "claims", claim(s, form)));
        s.actions.put("yao_history", form -> prizes(s, form));
        s.actions.put("yao_del", form -> remove(s, "prizes", prize(s, form)));
        s.actions.put("shake_benift", form -> benift(s, form));
        s.actions.put("contribute", form -> contribute(s, form));
    }

    interface Row {
        JsonObject of(JsonObject record);
    }

    /**
     * The form user's records of list key, newest (last added) first; for "trades" the data file's
     * older ones under "past_trades" follow.
     */
    private static List<JsonObject> mine(ShakeServer s, Form form, String key) {
        String uid = str(Accounts.user(s, form), "uid");
        List<JsonObject> found = new ArrayList<>();
        for (String list : key.equals("trades") ? new String[] {"past_trades", key} : new String[] {key})
            for (JsonElement e : s.list(list))
                if (str(e.getAsJsonObject(), "uid").equals(uid))
                    found.add(0, e.getAsJsonObject());
        return found;
    }

    /** The form's page (from 1) of rows as {"list": [...]}; past the end the list is empty. */
    static JsonObject page(Form form, List<JsonObject> all, Row row) {
        int from = (Math.max(form.number("page", 1), 1) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++)
            list.add(row.of(all.get(i)));
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** A list's page past the first with no rows is refused: the app's lists stop asking on that error. */
    static JsonObject more(Form form, JsonObject page) {
        if (form.number("page", 1) > 1 && page.getAsJsonArray("list").size() == 0)
            throw new Refused("没有更多数据了");
        return page;
    }

    private static JsonObject trade(JsonObject t) {
        return copy(t, "typename", "addtime", "type", "goldnum", "left_gold");
    }

    /** A favourite as AdvertisementCollection (an ad may carry an "endtime"). */
    private static JsonObject favourite(ShakeServer s, JsonObject c) {
        JsonObject ad = s.find("ads", "id", str(c, "adid"));
        JsonObject row = copy(ad == null ? new JsonObject() : ad, "title", "endtime");
        row.addProperty("adid", str(c, "adid"));
        row.addProperty("pic", pic(s, ad == null ? "" : str(ad, "pic")));
        return row;
    }

    /** A claim as Coupon: dui 0 unused, 1 used, 2 expired (an unused one past its end_date). */
    private static JsonObject coupon(ShakeServer s, JsonObject claim) {
        JsonObject a = s.find("activities", "kaid", str(claim, "kaid"));
        JsonObject row = copy(a == null ? new JsonObject() : a, "end_date", "company", "address", "tel");
        row.addProperty("kaid", str(claim, "kaid"));
        row.addProperty("title", a == null ? "" : str(a, "ka_title"));
        row.addProperty("pic", pic(s, a == null ? "" : str(a, "ka_pic")));
        row.addProperty("code", str(claim, "code"));
        row.addProperty("dui", "1".equals(str(claim, "dui")) ? "1" : expired(row) ? "2" : "0");
        return row;
    }

    /** The favourites' and coupons' rows load their picture unchecked: an empty one is a missing image. */
    private static String pic(ShakeServer s, String url) {
        return url.isEmpty() ? s.base() + "/images/none.png" : url;
    }

    private static boolean expired(JsonObject coupon) {
        String end = str(coupon, "end_date");
        return !end.isEmpty() && end.compareTo(LocalDate.now().toString()) < 0;
    }

    private static JsonObject claim(ShakeServer s, Form form) {
        JsonObject c = match(s, "claims", "uid", str(Accounts.user(s, form), "uid"), "kaid", form.need("kaid", "缺少优惠券"));
        if (c == null)
            throw new Refused("您没有领取该优惠券");
        return c;
    }

    private static Object redeem(ShakeServer s, Form form) {
        JsonObject c = claim(s, form);
        JsonObject row = coupon(s, c);
        if ("1".equals(str(row, "dui")))
            throw new Refused("该优惠券已兑换");
        if ("2".equals(str(row, "dui")))
            throw new Refused("该优惠券已过期");
        if (!str(c, "code").equals(form.get("code")))
            throw new Refused("兑换码错误");
        c.addProperty("dui", "1");
        return null;
    }

    private static Object remove(ShakeServer s, String key, JsonObject record) {
        s.list(key).remove(record);
        return null;
    }

    private static JsonArray prizes(ShakeServer s, Form form) {
        JsonArray list = new JsonArray();
        for (JsonObject p : mine(s, form, "prizes"))
            list.add(copy(p, "id", "title", "jointime", "sponsor", "prize_status", "pic", "phone"));
        return list;
    }

    private static JsonObject prize(ShakeServer s, Form form) {
        JsonObject p = match(s, "prizes", "uid", str(Accounts.user(s, form), "uid"), "id", form.need("id", "缺少奖品"));
        if (p == null)
            throw new Refused("奖品不存在");
        return p;
    }

    private static JsonObject charity(ShakeServer s) {
        if (!s.data.has("benift"))
            throw new Refused("暂无公益项目");
        return s.data.getAsJsonObject("benift");
    }

    private static JsonArray donations(JsonObject item) {
        if (!item.has("donations"))
            item.add("donations", new JsonArray());
        return item.getAsJsonArray("donations");
    }

    /**
     * The charity item as Benift with the form's page of donations, newest first, in juan_list. end is
     * 1 on a page past the last donation: the app keeps asking until it sees that.
     */
    private static JsonObject benift(ShakeServer s, Form form) {
        JsonObject item = charity(s);
        JsonObject answer = copy(item, "id", "title", "pic", "content");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : donations(item))
            all.add(0, e.getAsJsonObject());
        JsonObject page = page(form, all, d -> copy(d, "nickname", "addtime", "goldnum"));
        page.addProperty("state", 1);
        page.addProperty("end", page.getAsJsonArray("list").size() == 0 ? 1 : 0);
        answer.add("juan_list", page);
        return answer;
    }

    private static Object cash(ShakeServer s, Form form) {
        JsonObject user = Accounts.user(s, form);
        int way = form.number("cash_type", 0);
        if (way < 1 || way > WAYS.length)
            throw new Refused("请选择提现方式");
        if (str(user, WAYS[way - 1][0]).isEmpty())
            throw new Refused("未绑定该提现方式");
        debit(s, user, form, WAYS[way - 1][1]);
        return null;
    }

    private static Object contribute(ShakeServer s, Form form) {
        JsonObject user = Accounts.user(s, form);
        JsonObject item = charity(s);
        if (!str(item, "id").equals(form.get("gid")))
            throw new Refused("公益项目不存在");
        int amount = debit(s, user, form, "爱心捐赠");
        JsonObject d = new JsonObject();
        d.addProperty("uid", str(user, "uid"));
        d.addProperty("nickname", str(user, "nickname"));
        d.addProperty("addtime", Content.now());
        d.addProperty("goldnum", String.valueOf(amount));
        donations(item).add(d);
        return null;
    }

    /** Takes the form's goldnum off the user's gold with a spending trade; refused when short. */
    private static int debit(ShakeServer s, JsonObject user, Form form, String typename) {
        int amount = form.number("goldnum", 0);
        if (amount <= 0)
            throw new Refused("金币数量不正确");
        if (amount > Content.gold(user))
            throw new Refused("金币余额不足");
        Content.trade(s, user, -amount, typename);
        return amount;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys)
            o.addProperty(key, str(from, key));
        return o;
    }

}

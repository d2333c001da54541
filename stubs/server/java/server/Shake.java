/*
 * Replacement server's shake actions: a shake for an activity or an ad of the user's area (sometimes
 * a gold award instead, drawn with the odds in data "shake"), crediting an award's gold once, and
 * the area's activities nearest a point first.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import server.ShakeServer.Form;
import server.ShakeServer.Refused;

class Shake {

    private static final Random RANDOM = new Random();

    static void register(ShakeServer server) {
        server.actions.put("shake_activity", form -> shake(server, form, "activities", ""));
        server.actions.put("shake_ad", form -> shake(server, form, "ads", Accounts.user(server, form).get("uid").getAsString()));
        server.actions.put("adver_gaingold", form -> gainGold(server, form));
        server.actions.put("activity_standby", form -> nearby(server, form));
    }

    /** The entries of list(key) in the form's area. */
    private static List<JsonObject> inArea(ShakeServer server, Form form, String key) {
        String areaid = form.need("areaid", "请先选择城市");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("areaid") && o.get("areaid").getAsString().equals(areaid))
                found.add(o);
        }
        return found;
    }

    /** A setting of data "shake", else def. */
    private static double setting(ShakeServer server, String name, double def) {
        JsonObject shake = server.data.getAsJsonObject("shake");
        return shake != null && shake.has(name) ? shake.get(name).getAsDouble() : def;
    }

    /**
     * One of the area's entries as {adid, title, pic}, or, with the odds gold_chance, a gold award
     * {gold, content, pic} from one of them, kept as the user's (uid "" for no user) one pending award.
     */
    private static JsonObject shake(ShakeServer server, Form form, String key, String uid) {
        List<JsonObject> found = inArea(server, form, key);
        if (found.isEmpty())
            throw new Refused("ads".equals(key) ? "该地区暂无广告" : "该地区暂无活动");
        JsonObject item = found.get(RANDOM.nextInt(found.size()));
        JsonObject answer = new JsonObject();
        JsonArray awards = server.list("shake_awards");
        for (int i = awards.size() - 1; i >= 0; i--)
            if (awards.get(i).getAsJsonObject().get("uid").getAsString().equals(uid))
                awards.remove(i);
        if (RANDOM.nextDouble() < setting(server, "gold_chance", 0.2)) {
            int max = Math.max(1, (int) setting(server, "gold_max", 10));
            int gold = 1 + RANDOM.nextInt(max);
            JsonObject award = new JsonObject();
            award.addProperty("uid", uid);
            award.addProperty("gold", String.valueOf(gold));
            awards.add(award);
            answer.addProperty("gold", String.valueOf(gold));
            answer.addProperty("content", "来自“" + item.get("title").getAsString() + "”");
            answer.addProperty("pic", Content.str(item, "pic"));
            return answer;
        }
        answer.addProperty("adid", item.get("id").getAsString());
        answer.addProperty("title", Content.str(item, "title"));
        answer.addProperty("pic", Content.str(item, "pic"));
        return answer;
    }

    /**
     * Credits the user's pending award (else an award of a shake with no user) of exactly goldnum,
     * once, with a trade record.
     */
    private static JsonObject gainGold(ShakeServer server, Form form) {
        JsonObject user = Accounts.user(server, form);
        String goldnum = form.need("goldnum", "金币数量不正确");
        JsonArray awards = server.list("shake_awards");
        JsonObject award = null;
        for (String uid : new String[] { user.get("uid").getAsString(), "" }) {
            for (JsonElement e : awards) {
                JsonObject a = e.getAsJsonObject();
                if (award == null && a.get("uid").getAsString().equals(uid) && a.get("gold").getAsString().equals(goldnum))
                    award = a;
            }
        }
        if (award == null)
            throw new Refused("没有可领取的金币");
        awards.remove(award);
        Content.credit(server, user, goldnum, "摇一摇奖励");
        JsonObject answer = new JsonObject();
        answer.addProperty("goldnum", goldnum);
        answer.addProperty("left_gold", user.get("gold").getAsString());
        return answer;
    }

    /** The area's activities with a place, as CouponNearby, nearest the form's point first. */
    private static JsonArray nearby(ShakeServer server, Form form) {
        double lng, lat;
        try {
            lng = Double.parseDouble(form.need("longitude", "定位失败"));
            lat = Double.parseDouble(form.need("latitude", "定位失败"));
        } catch (NumberFormatException e) {
            throw new Refused("定位失败");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : inArea(server, form, "activities")) {
            if (!a.has("latitude") || !a.has("longitude"))
                continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", a.get("id").getAsString());
            row.addProperty("title", Content.str(a, "title"));
            row.addProperty("pic", Content.str(a, "pic"));
            row.addProperty("end_date", Content.str(a, "end_date"));
            row.addProperty("meters", meters(lat, lng, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()));
            rows.add(row);
        }
        rows.sort((x, y) -> Double.compare(x.get("meters").getAsDouble(), y.get("meters").getAsDouble()));
        JsonArray answer = new JsonArray();
        for (JsonObject row : rows) {
            double m = row.remove("meters").getAsDouble();
            row.addProperty("distance", m < 1000 ? Math.round(m) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", m / 1000));
            answer.add(row);
        }
        return answer;
    }

    /** Great-circle distance in metres. */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}

/*
 * Replacement server's home screen side: the feed (home: the ads, then the prize web pages of data.json
 * "prize_pages"), the update check (check_vision against data.json "version", whose file is served under
 * /download/), and the prize pages at /share/prize.php: a user's draws (action=home&vid&uid), the share
 * call-back (the same with &from=platform), which adds a draw and answers with that page, and the page a
 * share links to (action=share_home&vid). Draws live in data "draws" as {vid, uid, from, time}.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import server.ShakeServer.Form;
import server.ShakeServer.Refused;
import server.ShakeServer.Response;

import static server.Content.str;

class Home {

    static void register(ShakeServer s) {
        s.actions.put("home", form -> feed(s, form));
        s.actions.put("check_vision", form -> vision(s, form));
        s.pages.put("/share/prize.php", (path, query) -> prizePage(s, query));
        JsonObject version = s.data.getAsJsonObject("version");
        byte[] file = ("摇米 " + str(version, "vision") + " 安装包").getBytes(StandardCharsets.UTF_8);
        s.pages.put("/download/" + str(version, "file"), (path, query) -> new Response("application/vnd.android.package-archive", file));
    }

    /** One page of the feed: every ad (classify 1), then every prize page (classify 2, its url ending in uid=). */
    private static JsonObject feed(ShakeServer s, Form form) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("ads"))
            all.add(item(e.getAsJsonObject(), "1", str(e.getAsJsonObject(), "id"), ""));
        for (JsonElement e : s.list("prize_pages"))
            all.add(item(e.getAsJsonObject(), "2", "", s.base() + "/share/prize.php?action=home&vid="
                    + str(e.getAsJsonObject(), "vid") + "&uid="));
        return Wallet.more(form, Wallet.page(form, all, item -> item));
    }

    private static JsonObject item(JsonObject source, String classify, String adid, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("adid", adid);
        item.addProperty("title", str(source, "title"));
        item.addProperty("pic", str(source, "pic"));
        item.addProperty("classify", classify);
        item.addProperty("url", url);
        return item;
    }

    /** The newer version for an Android client (type 1) of an older vision, else refused. */
    private static JsonObject vision(ShakeServer s, Form form) {
        String have = form.need("vision", "缺少版本号");
        if (!"1".equals(form.get("type")))
            throw new Refused("暂无该平台的版本");
        JsonObject version = s.data.getAsJsonObject("version");
        if (compare(str(version, "vision"), have) <= 0)
            throw new Refused("已是最新版本");
        JsonObject answer = new JsonObject();
        answer.addProperty("vision", str(version, "vision"));
        answer.addProperty("description", str(version, "description"));
        answer.addProperty("download", s.base() + "/download/" + str(version, "file"));
        return answer;
    }

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"; a missing part counts 0). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0)
                return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The prize pages; an unknown vid, user or action is not found (null: 404). */
    private static Response prizePage(ShakeServer s, Map<String, String> query) {
        JsonObject page = s.find("prize_pages", "vid", query.getOrDefault("vid", ""));
        String action = query.getOrDefault("action", "");
        if (page == null)
            return null;
        List<JsonObject> draws = new ArrayList<>();
        for (JsonElement e : s.list("draws"))
            if (str(e.getAsJsonObject(), "vid").equals(str(page, "vid")))
                draws.add(e.getAsJsonObject());
        StringBuilder body = new StringBuilder("<h3>" + esc(str(page, "title")) + "</h3><p>" + esc(str(page, "content")) + "</p>");
        if ("share_home".equals(action)) {
            body.append("<p>已有 ").append(draws.size()).append(" 人次分享了本活动，下载摇米一起来摇奖吧！</p>");
        } else if ("home".equals(action)) {
            JsonObject user = s.find("users", "uid", query.getOrDefault("uid", ""));
            if (user == null)
                return null;
            String from = query.getOrDefault("from", "").trim();
            if (!from.isEmpty()) {
                JsonObject draw = new JsonObject();
                draw.addProperty("vid", str(page, "vid"));
                draw.addProperty("uid", str(user, "uid"));
                draw.addProperty("from", from);
                draw.addProperty("time", Content.now());
                s.list("draws").add(draw);
                draws.add(draw);
            }
            StringBuilder rows = new StringBuilder();
            int count = 0;
            for (JsonObject d : draws)
                if (str(d, "uid").equals(str(user, "uid"))) {
                    count++;
                    rows.append("<li>").append(esc(str(d, "time"))).append(" 分享到").append(esc(str(d, "from"))).append("，摇奖机会+1</li>");
                }
            body.append("<p>").append(esc(str(user, "nickname"))).append("，您有 <b id=\"draws\">").append(count)
                    .append("</b> 次摇奖机会</p><ul>").append(rows).append("</ul>")
                    .append("<p><a href=\"#share\">分享给好友，再得一次摇奖机会</a></p><p><a href=\"#back\">返回</a></p>");
        } else {
            return null;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(str(page, "title"))
                + "</title></head><body>" + body + "</body></html>";
        return new Response("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

}

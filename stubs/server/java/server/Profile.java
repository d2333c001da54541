/*
 * Replacement server's profile actions: editing the user record (userinfo_mod), the avatar upload
 * and the page that serves it, and the open cities (open_city, current_city) from data.json "areas".
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import server.ShakeServer.Form;
import server.ShakeServer.Refused;

class Profile {

    /** The fields userinfo_mod stores as sent (areaid and interest are handled on their own). */
    static final String[] FIELDS = {"nickname", "gender", "age", "address", "zhifuaccount", "zhifu_uname",
            "blindbank", "bankaccount", "bank_uname", "weixin", "wx_uname", "salary", "birthday"};

    static void register(ShakeServer server) {
        server.actions.put("userinfo_mod", form -> modify(server, form));
        server.actions.put("upload_avatar", form -> avatar(server, form));
        server.actions.put("open_city", form -> server.list("areas").deepCopy());
        server.actions.put("current_city", form -> currentCity(server, form.need("name", "定位城市为空")));
    }

    /** Checks every sent value first, then stores them all, so a refused change stores nothing. */
    static Object modify(ShakeServer server, Form form) {
        JsonObject user = Accounts.user(server, form);
        JsonObject changed = new JsonObject();
        for (String field : FIELDS)
            if (form.get(field) != null)
                changed.addProperty(field, form.get(field).trim());
        check(changed);
        if (form.get("areaid") != null) {
            JsonObject area = server.find("areas", "areaid", form.get("areaid").trim());
            if (area == null)
                throw new Refused("该城市未开通");
            String name = plainName(area);
            changed.addProperty("city_id", area.get("areaid").getAsString());
            changed.addProperty("city", name);
            changed.addProperty("citySimple", name);
        }
        if (form.get("interest") != null) {
            String[] interest = Registration.interest(server, form.get("interest"));
            changed.addProperty("interest", interest[0]);
            changed.addProperty("interest_tagname", interest[1]);
        }
        for (String key : changed.keySet())
            user.add(key, changed.get(key));
        return Accounts.userInfo(user);
    }

    private static void check(JsonObject changed) {
        if (changed.has("nickname")) {
            String nick = changed.get("nickname").getAsString();
            if (nick.isEmpty())
                throw new Refused("昵称不能为空");
            if (nick.length() > 16)
                throw new Refused("昵称不能超过16个字");
        }
        if (changed.has("gender") && !changed.get("gender").getAsString().matches("[012]"))
            throw new Refused("性别有误");
        if (changed.has("age") && !changed.get("age").getAsString().matches("\\d{1,3}"))
            throw new Refused("年龄有误");
        if (changed.has("salary") && !changed.get("salary").getAsString().matches("\\d+(\\.\\d+)?"))
            throw new Refused("月薪请填写数字");
        if (changed.has("bankaccount") && !changed.get("bankaccount").getAsString().matches("\\d{12,19}"))
            throw new Refused("银行卡号有误");
        if (changed.has("birthday")) {
            try {
                if (LocalDate.parse(changed.get("birthday").getAsString()).isAfter(LocalDate.now()))
                    throw new Refused("生日不能晚于今天");
            } catch (java.time.format.DateTimeParseException e) {
                throw new Refused("生日有误");
            }
        }
    }

    /** Keeps the uploaded bytes and points the user's avatar at a page of this server serving them. */
    static Object avatar(ShakeServer server, Form form) {
        JsonObject user = Accounts.user(server, form);
        byte[] bytes = form.file("avatar");
        if (bytes == null || bytes.length == 0)
            throw new Refused("请选择头像");
        String uid = user.get("uid").getAsString();
        String path = "/avatar/" + uid + ".png";
        server.pages.put(path, (p, query) -> new ShakeServer.Response("image/png", bytes));
        // A new query per upload, so image caches keyed by URL fetch the new picture.
        String url = server.base() + path + "?v=" + System.currentTimeMillis();
        user.addProperty("avatar", url);
        JsonObject data = new JsonObject();
        data.addProperty("avatar", url);
        return data;
    }

    /** The open area of a located city ("上海" or "上海市"), its name without the letter prefix. */
    static Object currentCity(ShakeServer server, String name) {
        for (JsonElement e : server.list("areas")) {
            JsonObject area = e.getAsJsonObject();
            String plain = plainName(area);
            if (plain.equals(name) || (plain + "市").equals(name)) {
                JsonObject found = new JsonObject();
                found.addProperty("areaid", area.get("areaid").getAsString());
                found.addProperty("name", plain);
                return found;
            }
        }
        throw new Refused("该城市暂未开通");
    }

    /** "B-北京" -> "北京". */
    static String plainName(JsonObject area) {
        String name = area.get("name").getAsString();
        return name.matches("^[A-Z#]-.*") ? name.substring(2) : name;
    }
}

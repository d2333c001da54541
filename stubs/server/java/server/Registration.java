/*
 * Replacement server's registration: sms codes (printed, standing in for the sms gateway), sign-up,
 * password reset and the interest tags. Codes live in data "sms_codes" as "mobile/type" -> code.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import server.ShakeServer.Form;
import server.ShakeServer.Refused;

class Registration {

    static final String REGISTER = "1", RESET = "2";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShakeServer server) {
        server.actions.put("send_sms_code", form -> sendCode(server, form));
        server.actions.put("register", form -> signUp(server, form));
        server.actions.put("passreset", form -> reset(server, form));
        server.actions.put("interest_tag_list", form -> server.list("interest_tags"));
    }

    private static String mobile(Form form) {
        String mobile = form.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}"))
            throw new Refused("手机号格式不正确");
        return mobile;
    }

    private static Object sendCode(ShakeServer server, Form form) {
        String mobile = mobile(form);
        String type = form.need("type", "验证码类型错误");
        boolean known = server.find("users", "mobile", mobile) != null;
        if (REGISTER.equals(type) && known)
            throw new Refused("该手机号已注册");
        if (RESET.equals(type) && !known)
            throw new Refused("该手机号未注册");
        if (!REGISTER.equals(type) && !RESET.equals(type))
            throw new Refused("验证码类型错误");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes(server).addProperty(mobile + "/" + type, code);
        System.out.println("[sms] " + mobile + " 验证码 " + code);
        return null;
    }

    private static JsonObject codes(ShakeServer server) {
        if (!server.data.has("sms_codes"))
            server.data.add("sms_codes", new JsonObject());
        return server.data.getAsJsonObject("sms_codes");
    }

    /** Uses up the code kept for this mobile and type, else refused (a newer code replaces an older one). */
    private static void useCode(ShakeServer server, String mobile, String type, String code) {
        JsonElement kept = codes(server).get(mobile + "/" + type);
        if (kept == null || !kept.getAsString().equals(code))
            throw new Refused("验证码错误");
        codes(server).remove(mobile + "/" + type);
    }

    private static Object signUp(ShakeServer server, Form form) {
        String mobile = mobile(form);
        String password = form.need("password", "请输入密码");
        String code = form.need("code", "请输入验证码");
        if (server.find("users", "mobile", mobile) != null)
            throw new Refused("该手机号已注册");
        String[] interest = interest(server, form.get("interest"));
        useCode(server, mobile, REGISTER, code);
        int uid = 0;
        for (JsonElement e : server.list("users"))
            uid = Math.max(uid, Integer.parseInt(e.getAsJsonObject().get("uid").getAsString()));
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(uid + 1));
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nickname", "摇米用户");
        user.addProperty("gender", "0");
        user.addProperty("gold", "0");
        // The default picture until an upload.
        user.addProperty("avatar", server.base() + "/images/avatar.png");
        for (String key : new String[]{"birthday", "age", "city", "city_id", "citySimple", "salary",
                "address", "zhifuaccount", "zhifu_uname", "blindbank", "bankaccount", "bank_uname", "weixin", "wx_uname"})
            user.addProperty(key, "");
        user.addProperty("interest", interest[0]);
        user.addProperty("interest_tagname", interest[1]);
        server.list("users").add(user);
        return null;
    }

    /** The app's "1,2," as {"1,2", "美食,旅游"}; refused on an unknown tag id. */
    static String[] interest(ShakeServer server, String ids) {
        StringBuilder idList = new StringBuilder(), names = new StringBuilder();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (id.trim().isEmpty())
                continue;
            JsonObject tag = server.find("interest_tags", "id", id.trim());
            if (tag == null)
                throw new Refused("兴趣标签不存在");
            idList.append(idList.length() > 0 ? "," : "").append(id.trim());
            names.append(names.length() > 0 ? "," : "").append(tag.get("signname").getAsString());
        }
        return new String[]{idList.toString(), names.toString()};
    }

    private static Object reset(ShakeServer server, Form form) {
        String mobile = mobile(form);
        String code = form.need("check_code", "请输入验证码");
        String password = form.need("password", "请输入密码");
        JsonObject user = server.find("users", "mobile", mobile);
        if (user == null)
            throw new Refused("该手机号未注册");
        useCode(server, mobile, RESET, code);
        user.addProperty("password", password);
        return null;
    }
}

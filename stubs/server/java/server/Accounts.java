/*
 * Replacement server's accounts: log-in and the user record that every screen reads (SimpleUserInfo).
 */
package server;

import com.google.gson.JsonObject;

import server.ShakeServer.Form;
import server.ShakeServer.Refused;

class Accounts {

    static void register(ShakeServer server) {
        server.actions.put("login", form -> userInfo(login(server, form.get("mobile"), form.get("password"))));
    }

    /** The user with this mobile and password, else refused with the message the app shows. */
    static JsonObject login(ShakeServer server, String mobile, String password) {
        JsonObject user = server.find("users", "mobile", mobile == null ? "" : mobile);
        if (user == null)
            throw new Refused("该手机号未注册");
        if (!user.get("password").getAsString().equals(password))
            throw new Refused("密码错误");
        return user;
    }

    /** The user of the form's uid, else refused. */
    static JsonObject user(ShakeServer server, Form form) {
        JsonObject user = server.find("users", "uid", form.need("uid", "请先登录"));
        if (user == null)
            throw new Refused("用户不存在");
        return user;
    }

    /** The user as the app's SimpleUserInfo: every field but the password. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        return info;
    }
}

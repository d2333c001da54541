/*
 * Replacement server's feedback: suggest_post keeps the user's opinion under data.json "suggestions".
 */
package server;

import com.google.gson.JsonObject;

class Feedback {

    static void register(ShakeServer server) {
        server.actions.put("suggest_post", form -> {
            JsonObject user = Accounts.user(server, form);
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("uid", user.get("uid").getAsString());
            suggestion.addProperty("content", form.need("content", "反馈内容不能为空"));
            suggestion.addProperty("time", Content.now());
            server.list("suggestions").add(suggestion);
            return null;
        });
    }
}

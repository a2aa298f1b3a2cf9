/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the chat part: im/getToken, the token the chat kit (the RongIM stand-in on the
 * device) connects with.
 */
package backend;

import static backend.StandInBackend.Req;
import static backend.StandInBackend.id;
import static backend.StandInBackend.ok;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat handlers. An IM token is "<userId>.<32 hex>"; the device's chat kit reads the user from it.
 * One token per user, kept until the backend stops.
 */
final class ChatRoutes {
    private final StandInBackend b;
    /** user id -> IM token */
    private final Map<Integer, String> tokens = new HashMap<>();

    private ChatRoutes(StandInBackend b) {
        this.b = b;
    }

    static void register(StandInBackend b) {
        ChatRoutes c = new ChatRoutes(b);
        b.route("GET", "im/getToken", c::token);
    }

    /**
     * GET im/getToken -> data {token, userId} for the signed-in user. The token is also put next to
     * retCode, where the app's callers read it (they parse the raw body with optString("token")).
     */
    private Object token(Req r) {
        JsonObject u = b.requireUser(r);
        String token = tokens.computeIfAbsent(id(u), k -> k + "." + StandInBackend.randomHex(16));
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("userId", id(u));
        JsonObject answer = ok(d);
        answer.addProperty("token", token);
        return answer;
    }
}

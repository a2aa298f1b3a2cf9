/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the shell part: the update feed (appCommon/welvaza/android.html, read by
 * UpdateReq) and the start advert (appCommon/adv.html, read by HomeManager).
 */
package backend;

import static backend.StandInBackend.Raw;
import static backend.StandInBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Shell handlers. Both answer the seed's config entry when there is one ("appVersion": a
 * VersionInfo; "advert": an AdvertVo), else: no newer version (versionId 0) and an advert with no
 * items, which the app stores as "nothing to show".
 */
final class ShellRoutes {
    private ShellRoutes() {
    }

    static void register(StandInBackend b) {
        b.route("GET", "appCommon/welvaza/android", r -> ok(b.config.has("appVersion") ? b.config.get("appVersion") : noUpdate()));
        // The advert is read as a plain AdvertVo, without the {retCode, retMsg, data} envelope.
        b.route("GET", "appCommon/adv", r -> new Raw(200, "application/json;charset=UTF-8",
                (b.config.has("advert") ? b.config.get("advert") : noAdvert()).toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonObject noUpdate() {
        JsonObject v = new JsonObject();
        v.addProperty("versionId", 0);
        v.addProperty("versionName", "");
        v.addProperty("updateContext", "");
        v.addProperty("updateStyle", 0);
        v.addProperty("latestForceUpdateVer", 0);
        v.addProperty("updateUrl", "");
        return v;
    }

    private static JsonObject noAdvert() {
        JsonObject a = new JsonObject();
        a.addProperty("advID", "0");
        a.addProperty("showType", 0);
        a.addProperty("showSec", 1.5);
        a.add("itemList", new JsonArray());
        return a;
    }
}

/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the shell part: the update feed (appCommon/welvaza/android.html, read by
 * UpdateReq) with the APK files it names (apk/*), the start advert (appCommon/adv.html, read by
 * HomeManager) with its image, and the home tab's page (views/index.jsp).
 */
package backend;

import static backend.StandInBackend.Raw;
import static backend.StandInBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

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
        // The APK the update dialog downloads (updateUrl + "lanlarex_" + channel + ".apk"): a small
        // file named after itself, so each address has its own bytes.
        b.route("GET", "apk/**", r -> new Raw(200, "application/vnd.android.package-archive",
                ("stand-in update " + r.p("_rest") + "\n").getBytes(StandardCharsets.UTF_8)));
        // The advert is read as a plain AdvertVo, without the {retCode, retMsg, data} envelope; an
        // item's relative imageUrl is served here (appCommon/advert.png).
        b.route("GET", "appCommon/adv", r -> {
            JsonObject advert = b.config.has("advert") ? b.config.getAsJsonObject("advert").deepCopy() : noAdvert();
            for (JsonElement item : advert.getAsJsonArray("itemList")) {
                JsonObject i = item.getAsJsonObject();
                i.addProperty("imageUrl", AccountRoutes.url(r, StandInBackend.str(i, "imageUrl")));
            }
            return new Raw(200, "application/json;charset=UTF-8", advert.toString().getBytes(StandardCharsets.UTF_8));
        });
        b.route("GET", "appCommon/advert.png", r -> new Raw(200, "image/png", advertImage()));
        b.route("GET", "views/index.jsp", r -> new Raw(200, "text/html;charset=UTF-8", HOME.getBytes(StandardCharsets.UTF_8)));
    }

    /** The home tab's page: the app's booking routes as links. */
    private static final String HOME = "<!DOCTYPE html><html><head><meta charset='utf-8'>"
            + "<meta name='viewport' content='width=device-width'><title>Home</title></head><body>"
            + "<h2>Welcome</h2>"
            + "<p><a id='meeting' href='lanlarex://meetingRoom'>Book a meeting room</a></p>"
            + "<p><a id='desk' href='lanlarex://ShortRentDesk'>Book a desk</a></p>"
            + "<p><a id='venue' href='lanlarex://fieldMap'>Find a venue</a></p>"
            + "<p><a id='events' href='lanlarex://ActivitesOrderList'>My event tickets</a></p>"
            + "<p><a id='door' href='lanlarex://qrcode'>Open a door</a></p>"
            + "</body></html>";

    /** The advert's picture: a plain portrait card, one solid colour with a lighter band. */
    private static byte[] advertImage() throws IOException {
        BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(30, 136, 229));
        g.fillRect(0, 0, 360, 640);
        g.setColor(new Color(255, 138, 0));
        g.fillRect(0, 440, 360, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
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

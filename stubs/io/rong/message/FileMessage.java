/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which isn't served here and whose server can't
 * be had. FileMessage: a file FilePlugin sends, kept as its Uri and name (nothing is uploaded).
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FileMessage extends MessageContent {
    private Uri localPath;
    private String name;

    public static FileMessage obtain(Uri localPath, String name) {
        FileMessage m = new FileMessage();
        m.localPath = localPath;
        m.name = name;
        return m;
    }

    private FileMessage() {
    }

    public FileMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            localPath = Uri.parse(o.optString("localPath"));
            name = o.optString("name");
        } catch (JSONException e) {
            localPath = Uri.EMPTY;
            name = "";
        }
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("localPath", String.valueOf(localPath)).put("name", name)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getSummary() {
        return "[File] " + name;
    }
}

/*
 * Stand-in backend: a small working replacement of the app's server for local runs and tests.
 * This file holds the upload part: the upload token (getImgToken) and a Qiniu-style upload
 * server (form upload and chunked mkblk/bput/mkfile) that keeps files in memory; the core serves
 * them back with GET /<key>.
 */
package backend;

import static backend.StandInBackend.Part;
import static backend.StandInBackend.Raw;
import static backend.StandInBackend.Req;
import static backend.StandInBackend.log;
import static backend.StandInBackend.ok;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Upload handlers. Tokens have Qiniu's form "accessKey:sign:encodedPutPolicy" (policy
 * {scope, deadline}, sign = url-safe base64 HMAC-SHA1 of the encoded policy with
 * config.qiniuSecretKey), so the Qiniu SDK accepts them and the upload endpoints can check them.
 * Upload answers are Qiniu's: 200 {"key","hash"} (hash = Qiniu etag), errors as {"error": msg}
 * with an HTTP status (401 bad token, 400 bad request, 406 crc32 mismatch), always with X-Reqid.
 * Endpoints are served both at the root and under upload/, so the SDK works whether its upload
 * host is "host:port" or "host:port/upload".
 */
final class MediaRoutes {
    private final StandInBackend b;
    /** chunked uploads in progress: block id -> bytes so far */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    private MediaRoutes(StandInBackend b) {
        this.b = b;
    }

    static void register(StandInBackend b) {
        MediaRoutes m = new MediaRoutes(b);
        b.route("GET", "getImgToken", m::imgToken);
        b.route("GET", "user/getImgToken", m::imgToken);
        for (String base : new String[]{"", "upload/"}) {
            b.route("POST", base.isEmpty() ? "" : "upload", m::formUpload);
            b.route("POST", base + "mkblk/{blockSize}", m::mkblk);
            b.route("POST", base + "bput/{ctx}/{offset}", m::bput);
            b.route("POST", base + "mkfile/{fsize}/**", m::mkfile);
        }
    }

    /** GET getImgToken -> data: an upload token valid for config.uploadTokenSeconds (default 3600). */
    private Object imgToken(Req r) throws Exception {
        b.requireUser(r);
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", b.cfg("uploadBucket", "standin"));
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + b.cfg("uploadTokenSeconds", 3600));
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ok(b.cfg("qiniuAccessKey", "standin-ak") + ":" + sign(encoded) + ":" + encoded);
    }

    /** POST upload (multipart: token, key, file, optional crc32 and x:* fields) -> {key, hash}. */
    private Object formUpload(Req r) throws Exception {
        JsonObject policy = verify(r.p("token"));
        if (policy == null) return qiniuError(401, "bad token");
        Part file = r.parts.get("file");
        if (file == null) return qiniuError(400, "file is required");
        if (r.p("crc32") != null && !r.p("crc32").isEmpty()) {
            CRC32 crc = new CRC32();
            crc.update(file.bytes);
            if (!r.p("crc32").trim().equals(String.valueOf(crc.getValue()))) return qiniuError(406, "crc32 not match");
        }
        return store(policy, r.p("key"), file.bytes, file.contentType, file.filename);
    }

    /** POST mkblk/{blockSize} (Authorization: UpToken ..., body: first chunk) -> {ctx, checksum, crc32, offset, host, expired_at}. */
    private Object mkblk(Req r) throws Exception {
        if (verify(upToken(r)) == null) return qiniuError(401, "bad token");
        String blockId = StandInBackend.randomHex(8);
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        blocks.put(blockId, block);
        return chunkAnswer(r, blockId, block, r.body);
    }

    /** POST bput/{ctx}/{offset} (body: next chunk of the block) -> as mkblk. */
    private Object bput(Req r) throws Exception {
        if (verify(upToken(r)) == null) return qiniuError(401, "bad token");
        String blockId = r.p("ctx").split("_")[0];
        ByteArrayOutputStream block = blocks.get(blockId);
        if (block == null) return qiniuError(701, "context expired");
        if (r.i("offset", -1) != block.size()) return qiniuError(701, "bad offset");
        return chunkAnswer(r, blockId, block, r.body);
    }

    /** POST mkfile/{fsize}[/key/<b64>][/mimeType/<b64>][/fname/<b64>][/x:..] (body: last ctx of each block, comma-separated) -> {key, hash}. */
    private Object mkfile(Req r) throws Exception {
        JsonObject policy = verify(upToken(r));
        if (policy == null) return qiniuError(401, "bad token");
        Map<String, String> opts = new HashMap<>();
        String[] rest = r.p("_rest").split("/");
        for (int i = 0; i + 1 < rest.length; i += 2) {
            opts.put(rest[i], new String(Base64.getUrlDecoder().decode(rest[i + 1]), StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        String ctxList = new String(r.body, StandardCharsets.UTF_8).trim();
        for (String ctx : ctxList.isEmpty() ? new String[0] : ctxList.split(",")) {
            ByteArrayOutputStream block = blocks.remove(ctx.trim().split("_")[0]);
            if (block == null) return qiniuError(701, "context expired");
            block.writeTo(all);
        }
        if (all.size() != r.i("fsize", -1)) return qiniuError(400, "file size does not match");
        return store(policy, opts.get("key"), all.toByteArray(), opts.get("mimeType"), opts.get("fname"));
    }

    private Object chunkAnswer(Req r, String blockId, ByteArrayOutputStream block, byte[] chunk) throws Exception {
        block.write(chunk);
        CRC32 crc = new CRC32();
        crc.update(chunk);
        JsonObject o = new JsonObject();
        o.addProperty("ctx", blockId + "_" + block.size());
        o.addProperty("checksum", b64(MessageDigest.getInstance("SHA-1").digest(chunk)));
        o.addProperty("crc32", crc.getValue());
        o.addProperty("offset", block.size());
        o.addProperty("host", "http://" + r.host() + (r.path.startsWith("upload/") ? "/upload" : ""));
        // The block stays until mkfile takes it, however long that is: expired_at is only reported
        // here, whereas Qiniu refuses a ctx used after that time with 701.
        o.addProperty("expired_at", System.currentTimeMillis() / 1000 + 86400);
        return qiniuJson(200, o);
    }

    private Object store(JsonObject policy, String key, byte[] bytes, String contentType, String filename) throws Exception {
        String hash = etag(bytes);
        if (key == null || key.isEmpty()) key = hash;
        while (key.startsWith("/")) key = key.substring(1);
        String scope = policy.has("scope") ? policy.get("scope").getAsString() : "";
        int colon = scope.indexOf(':');
        if (colon >= 0 && !scope.substring(colon + 1).equals(key)) return qiniuError(403, "key doesn't match with scope");
        // Any existing key is overwritten here, whatever the scope. Qiniu overwrites only when the
        // scope names the key ("bucket:key"), and otherwise answers 614 for an existing key with
        // different content.
        b.files.put(key, bytes);
        b.fileTypes.put(key, contentType(bytes, contentType, filename != null ? filename : key));
        log("stored upload " + key + " (" + bytes.length + " bytes, " + b.fileTypes.get(key) + ")");
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        return qiniuJson(200, o);
    }

    // ------------------------------------------------------------------ helpers

    private static String upToken(Req r) {
        String auth = r.header("Authorization");
        return auth != null && auth.startsWith("UpToken ") ? auth.substring(8).trim() : null;
    }

    /** The put policy of a valid, unexpired token issued by this server, else null. */
    private JsonObject verify(String token) throws Exception {
        if (token == null) return null;
        String[] p = token.split(":");
        if (p.length != 3 || !p[0].equals(b.cfg("qiniuAccessKey", "standin-ak")) || !p[1].equals(sign(p[2]))) return null;
        try {
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            long deadline = policy.has("deadline") ? policy.get("deadline").getAsLong() : 0;
            return deadline * 1000 < System.currentTimeMillis() ? null : policy;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String sign(String encodedPolicy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(b.cfg("qiniuSecretKey", "standin-sk").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return b64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /** Qiniu's etag: 4 MB blocks; one block -> 0x16 + sha1(data), more -> 0x96 + sha1(sha1 of each block). */
    static String etag(byte[] data) throws Exception {
        int blockSize = 4 * 1024 * 1024;
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] out;
        if (data.length <= blockSize) {
            byte[] d = sha1.digest(data);
            out = new byte[21];
            out[0] = 0x16;
            System.arraycopy(d, 0, out, 1, 20);
        } else {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += blockSize) {
                MessageDigest s = MessageDigest.getInstance("SHA-1");
                s.update(data, off, Math.min(blockSize, data.length - off));
                all.write(s.digest());
            }
            byte[] d = sha1.digest(all.toByteArray());
            out = new byte[21];
            out[0] = (byte) 0x96;
            System.arraycopy(d, 0, out, 1, 20);
        }
        return b64(out);
    }

    private static String contentType(byte[] b, String declared, String name) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 11 && b[0] == 'R' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        if (declared != null && !declared.isEmpty() && !declared.startsWith("application/octet-stream")) return declared;
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static Raw qiniuJson(int status, JsonObject o) {
        return new Raw(status, "application/json", o.toString().getBytes(StandardCharsets.UTF_8))
                .header("X-Reqid", StandInBackend.randomHex(8)).header("X-Log", "stand-in");
    }

    private static Raw qiniuError(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return qiniuJson(status, o);
    }
}

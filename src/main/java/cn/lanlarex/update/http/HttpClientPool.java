/*
 * Streams a URL into a DownloadClient's file on OkHttp's threads. A network failure goes straight
 * to onFailure. A response goes through save, which writes a temporary file, reports throttled
 * progress, checks the interrupt flag on each read and renames the file into place. onSuccess
 * follows only if save returned without throwing.
 */
package cn.lanlarex.update.http;

import cn.lanlarex.update.DownloadClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs downloads on OkHttp's background threads; all instances share one client and so one
 * connection and thread pool.
 */
public class HttpClientPool {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    // progress is reported at most this often
    private static final long PROGRESS_INTERVAL_MS = 200;

    /**
     * Downloads url into client.getFile(). The content goes to a ".tmp" file first and is renamed
     * only when complete, so a file at getFile() is always a whole download.
     */
    public void download(String url, final DownloadClient client) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                client.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response, client);
                    client.onSuccess(new byte[0]);
                } catch (IOException e) {
                    client.onFailure(e);
                } finally {
                    // Closing in finally frees the connection even when save threw.
                    response.close();
                }
            }
        });
    }

    private static void save(Response response, DownloadClient client) throws IOException {
        // A non-2xx status fails before any file is touched; for example, a 404 reaches onFailure
        // as "HTTP 404".
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        File file = client.getFile();
        File tmp = new File(file.getPath() + ".tmp");
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        ResponseBody body = response.body();
        // This is -1 when the server sends no length, and the total > 0 check below then
        // suppresses every progress report.
        long total = body.contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked once per read, so a stop takes effect within one 8192-byte chunk; the
                // exception goes through the catch below, which removes the partial file.
                if (client.isInterrupt()) {
                    throw new InterruptedIOException("download interrupted");
                }
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                // current == total forces a last report: with total 20000, the chunk reaching
                // 20000 is reported even 50 ms after the previous one. Math.max keeps the divisor
                // at least 1 ms.
                if (total > 0 && (now - lastReport >= PROGRESS_INTERVAL_MS || current == total)) {
                    lastReport = now;
                    // bytes per millisecond is about KB/s
                    client.onProgress(total, current, current / Math.max(1, now - start));
                }
            }
        } catch (IOException e) {
            // Drops the partial data; rethrowing lets download report onFailure.
            tmp.delete();
            throw e;
        }
        // The old file is removed first, since File.renameTo is not guaranteed to replace an
        // existing target.
        if (file.exists()) {
            file.delete();
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot write " + file);
        }
    }
}

package cn.lanlarex.urhttp.interceptor;

import cn.lanlarex.urhttp.HttpSettings;
import cn.lanlarex.www.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * Network interceptor that logs each request and its answer through LogUtils, only while
 * HttpSettings.isShowLog() is on. Multipart (upload) bodies are not logged; an answer is logged
 * from a copy of at most 1 MB, so the caller still reads the whole body.
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";
    private static final long MAX_LOG_BYTES = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Checked on every request, so turning logging on or off takes effect without rebuilding
        // the client.
        if (!HttpSettings.getInstance().isShowLog())
            return chain.proceed(request);

        LogUtils.d(TAG, "--> " + request.method() + " " + request.url() + " " + requestBody(request.body()));
        long start = System.nanoTime();
        // The time covers sending the request and reading the response headers; the body is still
        // unread at this point.
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        LogUtils.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms) " + responseBody(response));
        return response;
    }

    private static String requestBody(RequestBody body) throws IOException {
        if (body == null)
            return "";
        // These bodies are not written out. A one-shot or duplex body can be written only once,
        // and a multipart body may hold a large file. contentLength may be -1.
        if (body instanceof MultipartBody || body.isOneShot() || body.isDuplex())
            return "(" + body.contentLength() + "-byte body)";
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    private static String responseBody(Response response) {
        try {
            // peekBody copies up to 1 MB without consuming the real body; a longer answer is cut
            // off at that size.
            BufferedSource source = response.peekBody(MAX_LOG_BYTES).source();
            // A network interceptor sees the body still compressed when the server gzipped it.
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding")))
                source = Okio.buffer(new GzipSource(source));
            return source.readUtf8();
        } catch (IOException e) {
            // A read failure is logged as text rather than failing the request.
            return "(body not readable: " + e.getMessage() + ")";
        }
    }
}

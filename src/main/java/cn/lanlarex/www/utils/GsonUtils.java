package cn.lanlarex.www.utils;

import com.google.gson.Gson;

/**
 * One shared Gson instance (Gson is thread-safe).
 */
public class GsonUtils {

    /**
     * Created once at class load, so Gson's type adapter cache is shared by all callers.
     */
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}

package cn.lanlarex.www.utils.logger;

/**
 * Logging API. t() sets the tag and method count used for the next call and returns the printer so
 * calls can be chained.
 */
public interface Printer
{
    Printer t(String tag, int methodCount);

    void d(Object object);

    void d(String message, Object... args);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    /**
     * Formats the json content and print it
     *
     * @param json the json content
     */
    void json(String json);

    /**
     * Formats the xml content and print it
     *
     * @param xml the xml content
     */
    void xml(String xml);

    /**
     * Takes an android.util.Log style priority value.
     */
    void log(int priority, String tag, String message, Throwable throwable);

    Settings getSettings();

    /**
     * Sets the default tag and returns the Settings to configure further.
     */
    Settings init(String tag);

    void resetSettings();
}

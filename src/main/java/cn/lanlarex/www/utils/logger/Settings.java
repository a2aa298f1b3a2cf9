package cn.lanlarex.www.utils.logger;

/**
 * Configuration of a Printer: default tag, number of stack methods shown, whether anything is
 * logged (LogLevel) and where lines go (LogAdapter). Setters return this for chaining.
 */
public final class Settings {

    private String tag;
    /**
     * Two stack methods are shown by default, and 0 shows no stack section.
     */
    private int methodCount = 2;
    private LogLevel logLevel = LogLevel.FULL;
    /**
     * Null until logAdapter is called, since no adapter is created by default.
     */
    private LogAdapter logAdapter;

    public Settings tag(String tag) {
        this.tag = tag;
        return this;
    }

    public Settings methodCount(int methodCount) {
        // Negative counts become 0.
        this.methodCount = Math.max(0, methodCount);
        return this;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public Settings logAdapter(LogAdapter logAdapter) {
        this.logAdapter = logAdapter;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public LogAdapter getLogAdapter() {
        return logAdapter;
    }
}

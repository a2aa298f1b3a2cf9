package cn.lanlarex.www.utils.logger;

/**
 * The contract for the output backend: one method per log priority, each taking a tag and a
 * finished message.
 */
public interface LogAdapter
{

    void v(String tag, String message);
    void i(String tag, String message);
    void d(String tag, String message);
    void w(String tag, String message);
    void e(String tag, String message);
    void wtf(String tag, String message);
}

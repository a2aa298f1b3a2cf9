package cn.lanlarex.www.utils.logger;

/**
 * A two-valued setting, FULL or NONE, with no fields or methods of its own.
 */
public enum LogLevel
{
    FULL, NONE
}

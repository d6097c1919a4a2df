package io.zaltevia.baselibrary.utils.log;

/**
 * 日志常量
 */
public class LogConstants {
    /** 系统换行符 */
    public static final String LINE_SEP = System.getProperty("line.separator");
}

/*
 * Two int values, 0 and 1, used for configuration switches.
 */
package io.zaltevia.lib.basic.config;

public final class ServerSideConfigDefaultValue {

    /**
     * 关闭
     */
    public static final int VALUE_FALSE = 0;
    /**
     * 开启
     */
    public static final int VALUE_TRUE = 1;
}

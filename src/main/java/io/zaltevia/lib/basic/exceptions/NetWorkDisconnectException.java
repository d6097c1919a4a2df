/*
 * Unchecked, so callers need not declare it; carries only a message.
 */
package io.zaltevia.lib.basic.exceptions;

/**
 * 自定义网络没有连接异常
 */

public class NetWorkDisconnectException extends RuntimeException {
    public NetWorkDisconnectException(String message) {
        super(message);
    }
}

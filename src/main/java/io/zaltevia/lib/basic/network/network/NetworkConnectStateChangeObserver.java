package io.zaltevia.lib.basic.network.network;

/**
 * 网络连接状态改变通知
 */

public interface NetworkConnectStateChangeObserver {

    /**
     * 网络连接状态改变的时候通知
     *
     * @param networkType
     */
    void onNetConnected(int networkType);

    /**
     * 网络断开的时候通知
     */
    void onNetDisconnected();
}

package io.zaltevia.valmeto.service;

/**
 * Callbacks from NetworkConnectChangeReceiver; only the most recently registered observer receives
 * them.
 */
public interface NetworkConnectStateChangeObserver {

    /**
     * 网络连接回调
     * @param networkType 网络类型
     */
    void onNetConnected(int networkType);

    /**
     * 网络断开回调
     */
    void onNetDisconnected();
}

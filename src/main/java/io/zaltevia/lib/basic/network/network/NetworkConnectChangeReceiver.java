/*
 * Watches connectivity changes through one shared broadcast receiver and passes each change on to
 * a list of observers. The static helpers all work on the single instance held by InstanceHolder:
 * registerObserver and unregisterObserver edit its observer list, while registerReceiver and
 * unregisterReceiver attach it to or detach it from a Context. On each broadcast, onReceive asks
 * NetWorkUtils for the current type, and notifyObservers turns NO_NETWORK into onNetDisconnected
 * and any other value into onNetConnected with that value.
 */
package io.zaltevia.lib.basic.network.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态广播接受者
 */

public class NetworkConnectChangeReceiver extends BroadcastReceiver {
    public static final String TAG = NetworkConnectChangeReceiver.class.getName();

    private int mLastNetWorkType = NetworkType.NO_NETWORK;

    private List<NetworkConnectStateChangeObserver> mObservers = new ArrayList<>();


    /**
     * Integer codes compared against the result of NetWorkUtils.getNetworkType; only NO_NETWORK is
     * treated specially, as a disconnect.
     */
    public static class NetworkType {
        public static final int WIFI = 1;
        public static final int MOBILE = 2;
        public static final int NO_NETWORK = 3;
    }

    /**
     * 初始化实例
     */
    public static class InstanceHolder {
        /**
         * Holder-class idiom: the JVM creates INSTANCE once, on first use of this class, without
         * explicit locking.
         */
        private static final NetworkConnectChangeReceiver INSTANCE = new NetworkConnectChangeReceiver();

        private InstanceHolder() {}
    }


    /**
     * 通知所有的观察者
     *
     * @param networkType
     */
    private void notifyObservers(int networkType) {

        if (mObservers.size() == 0) {
            return;
        }

        for (NetworkConnectStateChangeObserver observer : mObservers) {
            if (NetworkType.NO_NETWORK == networkType) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(networkType);
            }
        }


    }


    /**
     * 添加一个观察者
     *
     * @param observer
     */
    public static void registerObserver(NetworkConnectStateChangeObserver observer) {
        if (observer == null) {
            return;
        }

        // contains uses equals, so an observer already in the list is not added twice and is
        // notified once per broadcast.
        if (!InstanceHolder.INSTANCE.mObservers.contains(observer)) {
            InstanceHolder.INSTANCE.mObservers.add(observer);
        }

    }


    /**
     * 注册广播
     *
     * @param context
     */
    public static void registerReceiver(@NonNull Context context) {

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.INSTANCE, intentFilter);

    }

    /**
     * 移除一个监听
     *
     * @param observer
     */
    public static void unregisterObserver(NetworkConnectStateChangeObserver observer) {

        if (observer == null) {
            return;
        }

        if (InstanceHolder.INSTANCE.mObservers == null) {
            return;
        }

        InstanceHolder.INSTANCE.mObservers.remove(observer);
    }

    /**
     * 解除广播接受者
     *
     * @param context
     */
    public static void unregisterReceiver(@NonNull Context context) {
        // Android throws IllegalArgumentException if this instance is not currently registered
        // with that context.
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        int netWorkState = NetWorkUtils.getNetworkType(context);
        //通知网络变化
        notifyObservers(netWorkState);
    }
}

/*
 * Watches for connectivity broadcasts through one shared receiver instance and reports changes of
 * network type to observers. registerReceiver binds that instance to CONNECTIVITY_ACTION on a
 * given context. registerObserver and unregisterObserver edit a list held on the same instance, so
 * observers can be added before or after the receiver is bound. On each broadcast, onReceive asks
 * NetWorkUtils for the current type and, only when it differs from the last type seen, calls the
 * most recently registered observer.
 */
package io.zaltevia.valmeto.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkConnectChangeReceiver extends BroadcastReceiver {

    public static final String TAG = NetworkConnectChangeReceiver.class.getName();

    /**
     * Holder idiom: INSTANCE is built the first time a static method touches InstanceHolder, and
     * the JVM's class initialisation guarantees that happens once.
     */
    private static class InstanceHolder{
        private static final NetworkConnectChangeReceiver INSTANCE = new NetworkConnectChangeReceiver();
    }

    /**
     * notifyObservers treats NO_NETWORK as a disconnect; any other value counts as connected and
     * is passed to onNetConnected unchanged.
     */
    public static class NetworkType{
        public static final int WIFI = 1;
        public static final int MOBILE = 2;
        public static final int NO_NETWORK = 3;
    }

    /**
     * Kept in registration order without duplicates; only the last element is ever notified.
     */
    private List<NetworkConnectStateChangeObserver> mObservers = new ArrayList<>();

    /**
     * Starts at NO_NETWORK, so a first broadcast while offline notifies nobody, while a first
     * broadcast on WIFI calls onNetConnected(1).
     */
    private int mLastNetWorkType = NetworkType.NO_NETWORK;

    @Override
    public void onReceive(Context context, Intent intent) {
        int networkType = NetWorkUtils.getNetworkType(context);
        // Repeated broadcasts of the same type, for example WIFI then WIFI, are dropped here.
        if (mLastNetWorkType != networkType){
            mLastNetWorkType = networkType;
            notifyObservers(mLastNetWorkType);
        }
    }

    private void notifyObservers(int networkType){
        if (networkType == NetworkType.NO_NETWORK){
            // Only the newest observer hears the change: with A then B registered, B is called;
            // after B is unregistered, A becomes the target. An empty list means nothing happens.
            if (this.mObservers.size() != 0){
                this.mObservers.get(this.mObservers.size() - 1).onNetDisconnected();
            }
        } else {
            if (this.mObservers.size() != 0){
                this.mObservers.get(this.mObservers.size() - 1).onNetConnected(networkType);
            }
        }
    }

    /**
     * 注册观察者
     * @param observer
     */
    public static void registerObserver(NetworkConnectStateChangeObserver observer){
        if (observer == null){
            return;
        }
        // contains uses equals, so registering the same observer twice leaves a single entry.
        if (!InstanceHolder.INSTANCE.mObservers.contains(observer)){
            InstanceHolder.INSTANCE.mObservers.add(observer);
        }
    }

    /**
     * 注册广播接收者
     * @param context
     */
    public static void registerReceiver(@NonNull Context context){
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.INSTANCE, intentFilter);
    }

    /**
     * 注销观察者
     * @param observer
     */
    public static void unregisterObserver(NetworkConnectStateChangeObserver observer){
        if(observer == null){
            return;
        }
        if(InstanceHolder.INSTANCE.mObservers == null) {
            return;
        }
        // Removing an observer that is not in the list does nothing.
        InstanceHolder.INSTANCE.mObservers.remove(observer);
    }

    /**
     * 解除注册广播接收者
     * @param context
     */
    public static void unregisterReceiver(@NonNull Context context){
        // Android throws IllegalArgumentException if this instance is not currently registered on
        // the context.
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

}

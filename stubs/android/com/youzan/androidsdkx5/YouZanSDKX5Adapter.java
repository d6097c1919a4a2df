/*
 * Stand-in for the Youzan shop SDK (x5sdk 6.x): com.youzan.androidsdkx5.YouZanSDKX5Adapter, which
 * tells YouzanSDK.init to use the X5 web core.
 */
package com.youzan.androidsdkx5;

public class YouZanSDKX5Adapter {
}

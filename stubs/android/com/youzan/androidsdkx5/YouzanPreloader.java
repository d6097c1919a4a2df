/*
 * Stand-in for the Youzan shop SDK (x5sdk 6.x): com.youzan.androidsdkx5.YouzanPreloader. Nothing
 * is preloaded; the page loads when a YouzanBrowser opens it.
 */
package com.youzan.androidsdkx5;

import android.content.Context;

public class YouzanPreloader {

    public static void preloadHtml(Context context, String url) {
    }
}

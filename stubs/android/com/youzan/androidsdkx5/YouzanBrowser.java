/*
 * Stand-in for the Youzan shop SDK (x5sdk 6.x): com.youzan.androidsdkx5.YouzanBrowser, the shop's
 * web view. It loads pages as the (stand-in) X5 WebView does; the shop's page bridge is not
 * rebuilt, so the subscribed events never fire and share, file and login sync calls reach no page.
 */
package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.Event;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private final List<Event> events = new ArrayList<>();

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void subscribe(Event event) {
        events.add(event);
    }

    public void sharePage() {
    }

    public void receiveFile(int requestCode, Intent data) {
    }

    public void sync(YouzanToken token) {
    }

    /** Goes back one page when there is one; false when the history is at its start. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}

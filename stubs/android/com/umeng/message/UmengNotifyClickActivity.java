/*
 * Stand-in for Umeng Push SDK (com.umeng.umsdk:push 6.x): com.umeng.message.UmengNotifyClickActivity, the screen that a vendor channel opens for a clicked notification; it hands its intent to onMessage.
 * A push service is not rebuilt: nothing registers with a server and no message arrives.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onMessage(intent);
    }

    /** The clicked notification; its message JSON is the "body" extra. */
    public void onMessage(Intent intent) {
    }
}

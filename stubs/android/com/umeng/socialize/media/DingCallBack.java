/*
 * Stand-in for Umeng Share SDK's DingTalk channel: com.umeng.socialize.media.DingCallBack, the
 * screen DingTalk opens to return a share result. No DingTalk app is here to return one: the
 * screen closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

/*
 * Stand-in for Umeng Share SDK's Weibo channel: com.umeng.socialize.media.WBShareCallBackActivity,
 * the screen Weibo opens to return a share result. No Weibo app is here to return one: the
 * screen closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

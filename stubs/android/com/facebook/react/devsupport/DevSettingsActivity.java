/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.devsupport.DevSettingsActivity, the developer settings screen. The JS developer tools are not rebuilt: the screen closes at once.
 */
package com.facebook.react.devsupport;

import android.app.Activity;
import android.os.Bundle;

public class DevSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

/*
 * Stand-in for the React Native host (0.5x-0.6x Android API): com.facebook.react.bridge.ActivityEventListener.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}

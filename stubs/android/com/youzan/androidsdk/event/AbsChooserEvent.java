/*
 * Stand-in for the Youzan shop SDK (x5sdk 6.x): com.youzan.androidsdk.event.AbsChooserEvent, the shop page asks to pick a file.
 */
package com.youzan.androidsdk.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent extends Event {
    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}

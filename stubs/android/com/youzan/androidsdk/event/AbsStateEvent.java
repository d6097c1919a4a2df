/*
 * Stand-in for the Youzan shop SDK (x5sdk 6.x): com.youzan.androidsdk.event.AbsStateEvent, the shop page is ready.
 */
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent extends Event {
    public abstract void call(Context context);
}

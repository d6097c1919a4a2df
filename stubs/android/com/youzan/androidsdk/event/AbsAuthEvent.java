/*
 * Stand-in for the Youzan shop SDK (x5sdk 6.x): com.youzan.androidsdk.event.AbsAuthEvent, the shop page asks for the user's login.
 */
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent extends Event {
    public abstract void call(Context context, boolean needLogin);
}

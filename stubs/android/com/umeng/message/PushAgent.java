/*
 * Stand-in for Umeng Push SDK (com.umeng.umsdk:push 6.x): com.umeng.message.PushAgent; registration, aliases and tags answer failure.
 * A push service is not rebuilt: nothing registers with a server and no message arrives.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    static final String NO_SERVICE = "no push service in this build";
    private static PushAgent instance;

    private final TagManager tagManager = new TagManager();
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * The callback runs at once on the caller's thread, before register returns, whereas the real
     * SDK answers later, after contacting its server.
     */
    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure(NO_SERVICE, "");
        }
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setPushCheck(boolean check) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(false, NO_SERVICE);
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(false, NO_SERVICE);
        }
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}

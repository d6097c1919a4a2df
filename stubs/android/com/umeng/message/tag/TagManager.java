/*
 * Stand-in for Umeng Push SDK (com.umeng.umsdk:push 6.x): com.umeng.message.tag.TagManager; adding tags answers failure.
 * A push service is not rebuilt: nothing registers with a server and no message arrives.
 */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean success, ITagManager.Result result);
    }

    public void addTags(TCallBack callback, String... tags) {
        if (callback != null) {
            callback.onMessage(false, null);
        }
    }
}

/*
 * Stand-in for Umeng Push SDK (com.umeng.umsdk:push 6.x): com.umeng.message.entity.UMessage (the fields the app reads).
 * A push service is not rebuilt: nothing registers with a server and no message arrives.
 */
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String title;
    public Map<String, String> extra;
}

/*
 * Stand-in for Umeng Push SDK (com.umeng.umsdk:push 6.x): the obfuscated name of the push message (UMessage) in the older build the legacy code calls; B is its extra map.
 * A push service is not rebuilt: nothing registers with a server and no message arrives.
 */
package com.umeng.message.a;

import java.util.Map;

public class a_2 {
    public Map<String, String> B;
}

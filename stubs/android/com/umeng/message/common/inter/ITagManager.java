/*
 * Stand-in for Umeng Push SDK (com.umeng.umsdk:push 6.x): com.umeng.message.common.inter.ITagManager (the result type of tag calls).
 * A push service is not rebuilt: nothing registers with a server and no message arrives.
 */
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
    }
}

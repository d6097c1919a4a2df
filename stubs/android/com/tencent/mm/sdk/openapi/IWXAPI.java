/*
 * Stand-in for the old WeChat SDK (libammsdk): com.tencent.mm.sdk.openapi.IWXAPI.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}

/*
 * Stand-in for the old WeChat SDK (libammsdk): com.tencent.mm.sdk.openapi.WXAPIFactory. The old
 * API hands on to the served WeChat OpenSDK (com.tencent.mm.opensdk), which sends the request to
 * the WeChat app when one is installed and answers false when none is.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        final com.tencent.mm.opensdk.openapi.IWXAPI api =
                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId);
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return api.registerApp(id);
            }

            @Override
            public boolean sendReq(PayReq req) {
                com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
                request.appId = req.appId;
                request.partnerId = req.partnerId;
                request.prepayId = req.prepayId;
                request.packageValue = req.packageValue;
                request.nonceStr = req.nonceStr;
                request.timeStamp = req.timeStamp;
                request.sign = req.sign;
                return api.sendReq(request);
            }
        };
    }
}

/*
 * Retrofit declaration of two form POSTs to pay/wePayPrepay, both returning
 * WePayPrepayResponseModel, with the same field sets as the Alipay interface.
 */
package io.zaltevia.app.program.api;

import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WeiXin {

    /**
     * ProgramApiService.weixinPayRechargeCreate calls this with source fixed at RECHARGE_SOURCE.
     */
    @FormUrlEncoded
    @POST("pay/wePayPrepay")
    Observable<WePayPrepayResponseModel> recharge(
            @Field("token") String token,
            @Field("source") int source,
            @Field("rechargeId") int rechargeId
    );

    /**
     * 续期
     *
     * @param token
     * @param years
     * @return
     */
    @FormUrlEncoded
    @POST("pay/wePayPrepay")
    Observable<WePayPrepayResponseModel> renewal(
            @Field("token") String token,
            @Field("years") int years
    );
}

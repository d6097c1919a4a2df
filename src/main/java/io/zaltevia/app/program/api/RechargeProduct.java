/*
 * Retrofit interface with a single JSON POST that returns the recharge list wrapped in
 * BaseJavaResponseModel; the caller builds the body Map, and the relative path resolves against
 * the Retrofit base URL.
 */
package io.zaltevia.app.program.api;

import io.zaltevia.app.program.expose.entity.RechargeListModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The recharge products offered for a scene (the body's "scenes" key), on HOST.
 */
public interface RechargeProduct {
    @Headers({
            "Content-Type: application/json; charset=utf-8",
            "Accept: application/json"
    })
    @POST("order-orchestration/orderWeb/recharge/v100/rechargeProduct")
    Observable<BaseJavaResponseModel<RechargeListModel>> getRechargeProduct(@Body Map<String, Object> requestBody);
}

/*
 * Retrofit declaration of two form POSTs to the same Pay/RechargeByVirtualCurrency path, told
 * apart only by their fields: albumId for buyAlbum and amount for openVip.
 */
package io.zaltevia.app.program.api;

import io.zaltevia.lib.basic.model.CoinPayModel;
import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VirtualCurrency {
    /**
     * The album id is a string, so coinBuyAlbum converts its long album id before calling.
     */
    @FormUrlEncoded
    @POST("Pay/RechargeByVirtualCurrency")
    Observable<CoinPayModel> buyAlbum(
            @Field("token") String token,
            @Field("albumId") String albumId);

    /**
     * 开通会员
     *
     * @param token
     * @param amount
     * @return
     */
    @FormUrlEncoded
    @POST("Pay/RechargeByVirtualCurrency")
    Observable<CoinPayModel> openVip(
            @Field("token") String token,
            @Field("amount") String amount);

}

package io.zaltevia.lib.basic.youzan;

import android.content.Context;

import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.lib.basic.youzan.bean.YouzanLoginBean;
import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Exchanges the user's token for a login of the Youzan shop (its access token, cookie key and
 * value), on the older API host.
 */
public class YouzanApi extends BaseApi {

    private interface Youzan {
        @FormUrlEncoded
        @POST("Youzan/Login")
        Observable<YouzanLoginBean> login(@Field("token") String token);
    }

    public static Observable<YouzanLoginBean> youzanLogin(Context context, String token) {
        return retrofit(context, DOT_NET_HOST).create(Youzan.class).login(token);
    }
}

/*
 * Retrofit declaration of a single form POST that fetches a user's account balance by token;
 * ProgramApiService.getBalance maps the result to a Double.
 */
package io.zaltevia.app.program.api;

import io.zaltevia.baselibrary.user.bean.UserAccountBalanceTemp;
import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserBalance {

    @FormUrlEncoded
    @POST("UserInfo/UserAccountBalance")
    Observable<UserAccountBalanceTemp> accountBalance(
            @Field("token") String token
    );

}

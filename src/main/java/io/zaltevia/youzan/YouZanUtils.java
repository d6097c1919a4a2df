/*
 * Builds the Youzan login request as a cold Observable. Each subscription calls
 * YouzanApi.youzanLogin on an IO thread, using the application context and the current user's
 * token. Callers pick the thread on which results are delivered.
 */
package io.zaltevia.youzan;

import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.lib.basic.youzan.YouzanApi;
import io.zaltevia.lib.basic.youzan.bean.YouzanLoginBean;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class YouZanUtils {

    public static Observable<YouzanLoginBean> youzanLogin() {
        return Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<YouzanLoginBean>>() {
                    @Override
                    public ObservableSource<YouzanLoginBean> apply(Integer integer) throws Exception {
                        // The token is read when the chain runs, not when youzanLogin() is called,
                        // so each subscription uses the user bean held at that moment.
                        return YouzanApi.youzanLogin(MainApplication.getApplication().getApplicationContext(), UserService.getInstance().getUserBean().getToken());
                    }
                });
    }

}

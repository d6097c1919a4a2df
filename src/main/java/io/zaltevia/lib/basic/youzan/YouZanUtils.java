/*
 * Wraps the Youzan login request in an Observable that reads the current user's token and calls
 * YouzanApi.youzanLogin on an IO thread.
 */
package io.zaltevia.lib.basic.youzan;

import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.youzan.bean.YouzanLoginBean;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class YouZanUtils {
    public static Observable<YouzanLoginBean> youzanLogin(){
       // Starting from a dummy item and switching to the io scheduler before flatMap moves the
       // token lookup and login call off the subscriber's thread, so callers must switch back
       // themselves, as YouzanActivity does.
       return Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<YouzanLoginBean>>() {
                    @Override
                    public ObservableSource<YouzanLoginBean> apply(Integer integer) throws Exception {
                        return YouzanApi.youzanLogin(BaseLibApplication.getApplication().getApplicationContext(),
                                UserService.getInstance().getUserBean().getToken());
                    }
                });
    }
}

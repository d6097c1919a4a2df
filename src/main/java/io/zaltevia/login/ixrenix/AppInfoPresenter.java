/*
 * Fetches app info for a package and client version off the main thread and hands the result to an
 * AppInfoView. Each onRequestAppInfo call starts a new RxJava chain: the network call runs on the
 * io scheduler, and the result is switched back to the Android main thread before the view is
 * touched. The view and context passed to the constructor are kept for the presenter's lifetime
 * and used on every request.
 */
package io.zaltevia.login.ixrenix;

import android.content.Context;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.login.api.LoginApi;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AppInfoPresenter implements AppInfoContract.AppInfoPresenter {

    private AppInfoContract.AppInfoView mView;
    private Context mContext;
    public AppInfoPresenter(AppInfoContract.AppInfoView view,Context context){
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void onRequestAppInfo(final String packageName,final String clientVesion) {
        // Starting from just(1) and moving to the io scheduler before flatMap makes
        // LoginApi.getAppInfo run on a background thread rather than on the caller's thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<IxreNixAppInfoModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<IxreNixAppInfoModel>> apply(@NonNull Integer integer) throws Exception {
                        return LoginApi.getAppInfo(mContext,packageName,clientVesion);
                    }
                }).observeOn( AndroidSchedulers.mainThread() )
                  .subscribe(new Consumer<BaseJavaResponseModel<IxreNixAppInfoModel>>() {
                      @Override
                      public void accept(BaseJavaResponseModel<IxreNixAppInfoModel> result) throws Exception {
                          // Whatever getData() returns is passed to the view as is. Errors only
                          // reach the log and never reach the view.
                          if (result != null){
                              LUtils.e("获取玄武参数成功");
                              mView.onResponseAppInfoSuccess(result.getData());
                          }
                      }
                  }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LUtils.e("获取玄武参数失败=="+throwable.getMessage());
                    }
                });
    }

}

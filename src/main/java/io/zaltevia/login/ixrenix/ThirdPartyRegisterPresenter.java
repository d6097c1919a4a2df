/*
 * Registers a user through a third-party login provider and hands the result to a view.
 * onRequestThirdPartyRegister calls LoginApi.requestThirdPartyRegister on an IO thread, adding the
 * app channel from AppInfoUtils. It then switches to the main thread, where a success is enriched
 * with the provider's access token and login type before it reaches the view. The activity is kept
 * in a WeakReference and read inside the IO callback, while the view is held directly.
 */
package io.zaltevia.login.ixrenix;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.login.api.LoginApi;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ThirdPartyRegisterPresenter implements ThirdPartyRegisterContract.ThirdPartyRegisterPresenter {

    private ThirdPartyRegisterContract.ThirdPartyRegisterView mView;
    private WeakReference<FragmentActivity> mActivityRef;

    public ThirdPartyRegisterPresenter(ThirdPartyRegisterContract.ThirdPartyRegisterView  view, FragmentActivity activity){
        mView = view;
        mActivityRef = new WeakReference<>(activity);
    }


    @Override
    public void onRequestThirdPartyRegister(String provider,String accessToken,String openid,String unionId,String mobile,String code,String position,String latitudeLongitude,
                                            String token, String authCode, String carrier) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<UserInfoModel>>() {
                    @Override
                    public Observable<UserInfoModel> apply(@NonNull Integer integer) throws Exception {
                        // The activity is read from the weak reference twice, once for the API
                        // call and once for the channel lookup, and either read may return null if
                        // the activity has been collected.
                        return LoginApi.requestThirdPartyRegister(mActivityRef.get(),provider,accessToken,openid,unionId,mobile,code, AppInfoUtils.getChannel(mActivityRef.get()),position,latitudeLongitude,token, authCode, carrier);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoModel>() {
                    @Override
                    public void accept(UserInfoModel userInfoModel) throws Exception {
                        if(null != userInfoModel && null != mView){
                            // The access token passed in is written onto the returned model,
                            // replacing whatever token the response carried.
                            userInfoModel.setAccessToken(accessToken);
                            // provider must be a decimal integer string; for example "2" gives
                            // login type 2, while a non-numeric value makes Integer.valueOf throw
                            // NumberFormatException.
                            userInfoModel.setLoginType(Integer.valueOf(provider));
                            mView.onResultRegisterSuccess(userInfoModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(null != mView){
                            mView.onResultRegisterFailure(throwable);
                        }
                    }
                });

    }

}

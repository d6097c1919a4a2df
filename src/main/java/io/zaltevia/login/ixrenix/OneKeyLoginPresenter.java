/*
 * Sends a one-key login request and reports the outcome to a view. onRequestOneKeyLogin passes its
 * arguments to LoginApi.oclLogin on an IO thread, then delivers the user model or the error to
 * mView on the Android main thread. The activity is held only through a WeakReference, so a
 * pending request does not keep it reachable, while the view is held directly.
 */
package io.zaltevia.login.ixrenix;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.login.api.LoginApi;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class OneKeyLoginPresenter implements OneKeyLoginContract.OneKeyLoginPresenter {

    private OneKeyLoginContract.OneKeyLoginView mView;
    private WeakReference<FragmentActivity> mActivityRef;

    public OneKeyLoginPresenter(OneKeyLoginContract.OneKeyLoginView view, FragmentActivity activity){
        mView = view;
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onRequestOneKeyLogin(String token, String authCode,String carrier, String source, String positioning, String latitudeLongitude,String channel) {
        // The emitted 1 only seeds the chain and is ignored; observeOn(io) before flatMap is what
        // moves the network call off the calling thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<UserInfoModel>>() {
                    @Override
                    public Observable<UserInfoModel> apply(@NonNull Integer integer) throws Exception {
                        // get() returns null once the activity has been collected, and that null
                        // is passed to oclLogin unchanged.
                        return LoginApi.oclLogin(mActivityRef.get(),token,authCode,carrier,source,positioning,latitudeLongitude,channel);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoModel>() {
                    @Override
                    public void accept(UserInfoModel userInfoModel) throws Exception {
                        // A null model or missing view drops the success without any callback.
                        if(null != userInfoModel && null != mView){
                            mView.onRequestOneKeyLoginSuccess(userInfoModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(null != mView){
                            mView.onRequestOneKeyLoginFailure(throwable);
                        }
                    }
                });
    }

}

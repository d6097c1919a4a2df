/*
 * Loads the signed-in user's info in the background and passes it to the view on the main thread.
 * The call runs on the io scheduler with the application context and the token held by
 * UserService, then returns to the main thread. A result reaches the view only while the activity
 * is still alive and not finishing, and only if it is non-null. Errors end the stream without any
 * callback, since UserInfoView has no failure method.
 */
package io.zaltevia.valmeto.club.task;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.user.bean.UserInfoResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class UserInfoPresenter implements UserInfoContract.UserInfoPresenter {
    /**
     * Held weakly so a request in progress does not keep the activity from being collected.
     */
    private final WeakReference<FragmentActivity> mRef;
    private final UserInfoContract.UserInfoView mView;

    public UserInfoPresenter(UserInfoContract.UserInfoView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestUserInfo() {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<UserInfoResponseModel>>() {
                    @Override
                    public ObservableSource<UserInfoResponseModel> apply(Integer integer) throws Exception {
                        // The token is read at request time on the io thread, so it reflects
                        // whoever is signed in when the request starts.
                        return AppApi.getUserInfo(BaseLibApplication.getApplication(), UserService.getInstance().getUserBean().getToken());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoResponseModel>() {
                    @Override
                    public void accept(UserInfoResponseModel model) throws Exception {
                        // Dropped when the activity is gone or finishing, because the response may
                        // arrive after the screen has closed.
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (model == null) {
                            return;
                        }
                        mView.onResponseUserInfoSuccess(model);
                    }
                }, new Consumer<Throwable>() {
                    // Errors stop here: the view is not told, so on failure it keeps whatever it
                    // showed before.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}

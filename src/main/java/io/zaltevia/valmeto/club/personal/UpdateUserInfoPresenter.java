/*
 * Sends a single user-info field update for an activity and reports the outcome to a separate view
 * callback. The request runs on an IO thread with the current user's token, while a loading dialog
 * is shown on subscribe and hidden when the chain ends. Success or failure reaches the view on the
 * main thread. The activity is held weakly, and neither callback fires once it is gone or
 * finishing.
 */
package io.zaltevia.valmeto.club.personal;

import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UpdateUserInfoPresenter implements UpdateUserInfoContract.UpdateUserInfoPresenter{

    /**
     * Weak, so a pending request does not keep the activity alive; mView is held strongly and is
     * called only after the activity check passes.
     */
    private final WeakReference<SkeletonUMBaseActivity> mRef;
    private final UpdateUserInfoContract.UpdateUserInfoView mView;

    public UpdateUserInfoPresenter(UpdateUserInfoContract.UpdateUserInfoView view, SkeletonUMBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestUpdateUserInfo(final String key, final String value) {
        Observable.just(Integer.valueOf(1))
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<HashMap<String, String>>>() {
                    @Override
                    public Observable<HashMap<String, String>> apply(@NonNull Integer integer) throws Exception {
                        // Here the token is read on the IO thread when the request starts, and the
                        // response map is not passed to the view.
                        return AppApi.updateUserInfo(
                                mRef.get(),
                                UserService.getInstance().getUserBean().getToken(),
                                key,
                                value
                        );
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<HashMap<String, String>>() {
                    @Override
                    public void accept(HashMap<String, String> hashMap) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResponseUpdateUserInfoSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are dropped without notice once the activity is collected or
                        // finishing, the same rule as for success.
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResponseUpdateUserInfoFailure(throwable);
                    }
                });
    }
}

/*
 * Sends a follow or unfollow request for a user on an IO thread and reports the outcome to the
 * view on the main thread. The fragment is held weakly, and both result paths first check it still
 * exists and is visible, dropping the result otherwise. A response counts as success only when its
 * status is "0000" and it carries data. Everything else, including thrown errors, reaches
 * onFollowFailed with a message.
 */
package io.zaltevia.valmeto.find.focus;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FocusPresenter implements FocusContract.Presenter {
    private final FocusContract.View mView;
    private final WeakReference<Fragment> mRef;

    public FocusPresenter(FocusContract.View view, Fragment fragment) {
        this.mRef = new WeakReference<>(fragment);
        this.mView = view;
    }

    private boolean isPageVisable() {
        return mRef.get() != null && mRef.get().isVisible();
    }

    @Override
    public void follow(final boolean follow, final long userId) {
        // Label for the requested action, used as the prefix of the fallback failure messages
        // below.
        final String followDisplay = follow ? "关注" : "取消关注";
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<Boolean>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<Boolean>> apply(Integer integer) throws Exception {
                        return AppJavaApi.follow(follow, userId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<Boolean>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<Boolean> model) throws Exception {
                        if (!isPageVisable()) {
                            return;
                        }
                        // The boolean data is passed on as the first onFollowSuccess argument,
                        // alongside the requested follow flag and user id.
                        if ("0000".equals(model.getStatus()) && model.getData() != null) {
                            mView.onFollowSuccess(model.getData(), follow, userId);
                        } else {
                            // A non-empty server message is shown as is; otherwise the view gets
                            // the label plus a fixed failure suffix.
                            mView.onFollowFailed(TextUtils.isEmpty(model.getMsg()) ? followDisplay + "失败" : model.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (!isPageVisable()) {
                            return;
                        }
                        // The exception text is not passed on; the view only gets the label plus a
                        // fixed suffix.
                        mView.onFollowFailed(followDisplay + "异常");

                    }
                });
    }

}

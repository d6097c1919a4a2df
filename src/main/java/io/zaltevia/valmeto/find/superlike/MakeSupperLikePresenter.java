/*
 * Sends one super-like request and delivers its result to a view on the main thread. The presenter
 * holds the activity and the view only through weak references. Both handlers drop the result when
 * the activity is gone or finishing, or when the view has been collected. The request starts from
 * a single dummy item so that flatMap calls the API on the io scheduler.
 */
package io.zaltevia.valmeto.find.superlike;

import android.annotation.SuppressLint;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 点赞Presenter
 */

public class MakeSupperLikePresenter implements MakeSuperLikeContract.Presenter {

    /**
     * Checked before each callback, so a result that arrives after the activity closes is ignored.
     */
    private WeakReference<SkeletonBaseActivity> mRef;

    //回调
    private WeakReference<MakeSuperLikeContract.View> mViewRef;

    public MakeSupperLikePresenter(MakeSuperLikeContract.View view, SkeletonBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mViewRef = new WeakReference<>(view);
    }

    private void handleSuccess(BaseJavaResponseModel model) throws Exception {
        MakeSuperLikeContract.View view = mViewRef.get();
        if (mRef.get() == null || mRef.get().isFinishing() || view == null) {
            return;
        }
        String msg = model.getMsg();
        view.onMakeSuperLikeSuccess(msg);
    }

    private void handleFailure(Throwable throwable) throws Exception {
        MakeSuperLikeContract.View view = mViewRef.get();
        if (mRef.get() == null || mRef.get().isFinishing() || view == null) {
            return;
        }
        view.onMakeSuperLikeFailed(throwable);
    }

    @SuppressLint("CheckResult")
    @Override
    public void makeSuperClick(String resourceId, int resourceType, int count) {
        // No Disposable is kept here, so the weak-reference checks in the handlers are what stop a
        // late result from reaching a closed screen.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(integer -> AppJavaApi.makeSuperLike(resourceId, resourceType, count))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> handleSuccess(model), throwable -> handleFailure(throwable));
    }
}

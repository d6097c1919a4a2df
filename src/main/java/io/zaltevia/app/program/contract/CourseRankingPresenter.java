/*
 * Fetches the course ranking list off the main thread and hands the list or the error to the view
 * on the main thread. The activity and view are held weakly, so each handler first checks that the
 * view is still reachable and drops the result if it is not.
 */
package io.zaltevia.app.program.contract;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.program.api.CourseRankingModel;
import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class CourseRankingPresenter extends SkeletonBasePresenterImpl
        implements CourseRankingContract.CourseRankingPresenter {

    /**
     * Weak references let the activity and view be garbage-collected while a request is still
     * running.
     */
    private WeakReference<AppCompatActivity> mRef;
    private WeakReference<CourseRankingContract.CourseRankingView> mView;

    public CourseRankingPresenter(CourseRankingContract.CourseRankingView view, AppCompatActivity appCompatActivity) {
        mRef = new WeakReference<>(appCompatActivity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestCourseRankingList() {
        // The just(1) value only starts the chain. observeOn(Schedulers.io()) runs the flatMap and
        // its API call on an IO thread, and the second observeOn switches back to the main thread
        // for both handlers. The subscription is passed to addDisposable.
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<CourseRankingModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<CourseRankingModel>>> apply(@NonNull Integer integer) throws Exception {
                        return ProgramApiService.getCourseRankingList();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(courseRankingModelBaseResponseModel -> handleRankingList(courseRankingModelBaseResponseModel),
                        throwable -> handleRankingError(throwable)));

    }

    /**
     * Forwards the list only when the view is reachable and getData() is non-null. A null payload
     * is dropped without calling the failure callback, while an empty list is still delivered.
     */
    private void handleRankingList(BaseJavaResponseModel baseResponseModel) throws Exception {
        if (mView.get() != null && baseResponseModel.getData() != null) {
            // The raw response type leaves getData() untyped, so this cast is unchecked.
            mView.get().onResponseCourseRankingListSuccess((List<CourseRankingModel>) baseResponseModel.getData());
        }

    }

    /**
     * Errors are dropped in the same way once the view is gone.
     */
    private void handleRankingError(Throwable throwable ) throws Exception {
        if (mView.get() != null) {
            mView.get().onResponseCourseRankingListFailed(throwable);
        }

    }
}

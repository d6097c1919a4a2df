/*
 * Runs two one-shot server calls for a book-detail screen, each as an RxJava chain that makes its
 * request on an io thread and returns to the Android main thread. The status result reaches the
 * view only while the weakly held activity is alive and not finishing. The red-point call discards
 * its outcome.
 */
package io.zaltevia.valmeto.contentactivty;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.VipRightModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BookDetailVipRightPresenter implements BookDetailVipRightContract.BookDetailVipRightPresenter {

    private BookDetailVipRightContract.BookDetailVipRightView mView;
    /**
     * Held weakly so that a pending request does not keep the activity alive.
     */
    private WeakReference<FragmentActivity> mRef;

    public BookDetailVipRightPresenter(BookDetailVipRightContract.BookDetailVipRightView view, FragmentActivity fragmentActivity) {
        mRef = new WeakReference<>(fragmentActivity);
        mView = view;
    }

    @Override
    public void onRequestVipRightStatus(long bookid) {
        // observeOn(io) sits before flatMap, so the AppJavaApi call made for the single dummy item
        // runs off the UI thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<VipRightModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<VipRightModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getVipRightStatus(bookid);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<VipRightModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<VipRightModel> errorBody) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            // A response with null data is ignored, so the view only ever receives
                            // a non-null model.
                            if (errorBody.getData() != null) {
                                mView.onResponseVipRightStatusSuccess(errorBody.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Swallows failures, because without an error consumer RxJava 2 routes them to
                    // RxJavaPlugins, which crashes by default.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onRequestDeleteRedPoint() {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.deleteRedPoint();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    // The response is ignored, so the caller learns nothing about whether the
                    // removal worked.
                    @Override
                    public void accept(BaseJavaResponseModel errorBody) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }
}

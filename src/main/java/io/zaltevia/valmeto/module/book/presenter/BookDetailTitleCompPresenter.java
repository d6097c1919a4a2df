/*
 * Issues network calls for the book detail title bar and feeds the status results back to its
 * view. Each chain starts from just(1) and uses observeOn(Schedulers.io()) before flatMap, so the
 * API call is made on an IO thread. It then moves back to the main thread with a second observeOn.
 * The video-click report and the red-point deletion ignore both their result and their error. The
 * two status queries pass non-null data to the view only while the weakly held activity exists and
 * is not finishing, and they drop errors.
 */
package io.zaltevia.valmeto.module.book.presenter;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.VipRightModel;
import io.zaltevia.valmeto.module.book.contract.BookDetailTitleCompContract;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BookDetailTitleCompPresenter implements BookDetailTitleCompContract.BookDetailTitlePresenter {

    /**
     * Weak, so a pending call does not keep the activity reachable. Delivery code checks get() and
     * isFinishing() before calling the view.
     */
    private WeakReference<FragmentActivity> mRef;
    private BookDetailTitleCompContract.BookDetailTitleView mView;

    public BookDetailTitleCompPresenter(BookDetailTitleCompContract.BookDetailTitleView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onReportBookVideoClick() {
        // The token is fetched inside flatMap, so it is read on the IO thread at the moment the
        // request is made, not when this method is called.
        Observable.just(1).observeOn(Schedulers.io()).flatMap((Function<Integer, Observable<BaseJavaResponseModel>>) integer -> AppJavaApi.reportBookVideoClick(UserService.getInstance().getUserBean().getToken()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, throwable -> {
                });
    }

    @Override
    public void onRequestDeleteRedPoint() {
        // Same flow as the video-click report but written with anonymous Function and Consumer
        // classes. Both consumers are empty, so neither success nor failure reaches the view.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.deleteRedPoint();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }


    @Override
    public void onRequestVideoUseStatus() {
        Observable.just(1).observeOn(Schedulers.io()).flatMap(integer -> {
                    // The token is read here on the IO thread, as in onReportBookVideoClick.
                    return AppJavaApi.getBookVideoClickStatus(UserService.getInstance().getUserBean().getToken());
                }

        ).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            handleVideoClickStatus(response);
        }, throwable -> {
        });
    }

    private void handleVideoClickStatus(BaseJavaResponseModel<Boolean> response) throws Exception {
        // Runs on the main thread after the second observeOn. If the activity has gone or is
        // finishing, the status is dropped.
        if (null != mRef && null != mRef.get() &&  !mRef.get().isFinishing()) {
            // Null data leaves the view untouched, so the view keeps whatever status it showed
            // before.
            if (null != response.getData()) {
                mView.onResponseVideoClickStatus(response.getData());
            }
        }
    }

    @Override
    public void onRequestVipRightStatus(long bookId) {
        // bookId is captured by the anonymous Function, so the value passed to this call is the
        // one sent, even if another request starts later.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<VipRightModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<VipRightModel>> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.getVipRightStatus(bookId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<VipRightModel>>() {
            @Override
            public void accept(BaseJavaResponseModel<VipRightModel> response) throws Exception {
                // Same guard as handleVideoClickStatus: the VIP right result reaches the view only
                // while the activity is alive and not finishing, and only when the data is
                // non-null.
                if (null != mRef && null != mRef.get() && !mRef.get().isFinishing()) {
                    if (null != response.getData()) {
                        mView.onResponseVipRightStatusSuccess(response.getData());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        });
    }
}

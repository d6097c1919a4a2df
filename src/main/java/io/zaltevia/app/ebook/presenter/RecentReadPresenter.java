/*
 * Fetches and deletes recent-reading entries through EBookApi and reports the results to a
 * RecentReadView. Both requests make the API call on the io scheduler and deliver results on the
 * main thread, with no loading dialog. mtActivity is the context passed to the API, and mRef is
 * checked only before success callbacks. Success callbacks hand back the caller's own arguments or
 * the whole response model rather than unpacked data.
 */
package io.zaltevia.app.ebook.presenter;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.EBookRecentRead;
import io.zaltevia.app.ebook.contract.RecentReadContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecentReadPresenter implements RecentReadContract.RecentReadPresenter{

    private WeakReference<BaseActivity> mRef;
    private AppCompatActivity mtActivity;
    private RecentReadContract.RecentReadView mView;

    public RecentReadPresenter(RecentReadContract.RecentReadView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        this.mtActivity = activity;
        this.mView = view;
    }

    @Override
    public void onDeleteRecentRead(List<String> idList, boolean isDelAll) {
        // just(1) followed by observeOn(io) makes deleteRecentReading get called on a background
        // thread rather than on the caller's.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseResponseModel>>() {
                    @Override
                    public Observable<BaseResponseModel> apply(@NonNull Integer integer) throws Exception {
                        // isDelAll is passed alongside idList rather than replacing it, so the
                        // caller supplies both.
                        return EBookApi.deleteRecentReading(mtActivity, idList, isDelAll);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel responseModel) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            if (responseModel != null) {
                                // The view gets back the same idList and isDelAll it asked for,
                                // not data from the response; the response only has to be
                                // non-null.
                                mView.onSuccessDeleteRecent(idList,isDelAll);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors reach the view without the activity check used on the success
                        // path.
                        mView.onFailDeleteRecent(throwable);
                    }
                });
    }

    @Override
    public void onRequestRecentRead(long statTime) {
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseArrayModel<EBookRecentRead.EBookInfo>>>() {
            @Override
            public Observable<BaseJavaResponseArrayModel<EBookRecentRead.EBookInfo>> apply(@NonNull Integer integer) throws Exception {
                // statTime is passed through unchanged.
                return EBookApi.getRecentList(mtActivity,statTime);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseArrayModel<EBookRecentRead.EBookInfo>>() {
                    @Override
                    public void accept(BaseJavaResponseArrayModel<EBookRecentRead.EBookInfo> responseModel) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            if (responseModel != null) {
                                // The whole array model goes to the view, not just its data.
                                mView.onSuccessRecentRead(responseModel);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // As with deletion, errors reach the view without the activity check.
                        mView.onFailRecentRead(throwable);
                    }
                });
    }

}

/*
 * Fetches an e-book's saved reading position and its reading record from the server on an IO
 * thread, then hands each result to the view on the main thread. Both requests pass the weakly
 * held activity into EBookApi and drop their callbacks once it is gone or finishing. Only the
 * position request also sets a refresh flag in shared preferences.
 */
package io.zaltevia.app.ebook.presenter;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 电子书阅读位置与进度记录
 */
public class EBookPositionSchedulePresenter implements EBookPositionScheduleContract.EBookPositionSchedulePresenter {
    /**
     * mRef gates the callbacks and supplies the activity that the request calls receive.
     */
    private WeakReference<FragmentActivity> mRef;
    private EBookPositionScheduleContract.EBookPositionScheduleView mView;

    public EBookPositionSchedulePresenter(EBookPositionScheduleContract.EBookPositionScheduleView mView, FragmentActivity mtActivity) {
        this.mRef = new WeakReference<FragmentActivity>(mtActivity);
        this.mView = mView;
    }

    /**
     * The emitted 1 is only a trigger. The activity is read at request time and may already be
     * null when it is passed to the API.
     */
    @Override
    public void onRequestEBookGetPosition(String ebookid) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookLocationStr>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<EBookLocationStr>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.eBookGetPosition(mRef.get(), ebookid);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<EBookLocationStr>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookLocationStr> model) throws Exception {
                        // The flag is written whenever the activity is alive, even if the model
                        // turns out to be null.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            //加一个状态，在电子书主页面的最近在读刷新
                            SharePreferencesUtil.getInstance().putBoolean(mRef.get(), "zaltevia_normal", "KEY_REFRESH_RECENT", true);
                            if (model != null) {
                                // The data inside the model is forwarded without a null check.
                                mView.onResponseEBookGetPositionSuccess(model.getData());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseEBookGetPositionFailed(e);
                        }
                    }
                });
    }

    /**
     * Mirrors the position request, but writes no preference flag.
     */
    @Override
    public void onRequestEBookGetRecord(String ebookid) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookScheduleStr>>>() {

                    @Override
                    public Observable<BaseJavaResponseModel<EBookScheduleStr>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.eBookGetRecord(mRef.get(), ebookid);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<EBookScheduleStr>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookScheduleStr> model) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            if (model != null) {
                                mView.onResponseEBookGetRecordSuccess(model.getData());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Once the activity is gone or finishing, the error is swallowed with no
                        // callback.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseEBookGetRecordFailed(e);
                        }
                    }
                });
    }

}

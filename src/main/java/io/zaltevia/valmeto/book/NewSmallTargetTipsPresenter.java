/*
 * Fetches small target task tips from the API and delivers the data to a view. The request is
 * subscribed on an io thread and observed on the main thread. The subscription is registered with
 * the base presenter through addDisposable. The view and activity are both held weakly, and
 * failures are ignored, so the view only ever hears about success.
 */
package io.zaltevia.valmeto.book;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.model.NewTargetBookModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class NewSmallTargetTipsPresenter extends SkeletonBasePresenterImpl implements NewSmallTargetContract.IPresenter {

    private WeakReference<AppCompatActivity> mRef;
    /**
     * Weak, so the success callback checks get() and skips delivery when the view has been
     * collected.
     */
    private WeakReference<NewSmallTargetContract.IView> mView;

    public NewSmallTargetTipsPresenter(NewSmallTargetContract.IView view, AppCompatActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }


    @Override
    public void requestSmallTargetTaskTips() {
        // subscribeOn(io) here, so both the trigger emission and the flatMap call to the API run
        // on an io thread.
        addDisposable(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<NewTargetBookModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<NewTargetBookModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.requestSmallTargetTaskTips();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<NewTargetBookModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<NewTargetBookModel> bean) throws Exception {
                        if (mView != null && mView.get() != null) {
                            // A null response wrapper yields no callback; the data inside is
                            // forwarded as returned, even if null.
                            if (bean != null) {
                                mView.get().onResultSmallTargetTaskTipsSuccess(bean.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 失败时不做处理
                    }
                }));
    }
}

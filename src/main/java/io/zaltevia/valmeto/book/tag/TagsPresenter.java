/*
 * Fetches and submits preferred tags by running each AppJavaApi call on the RxJava io scheduler
 * and handing the outcome to the view on the main thread. Both requests take the same path. A
 * dummy Observable.just seed is flatMapped into the API observable, so the network call itself
 * runs under subscribeOn(io). observeOn then moves to the UI thread before the success or error
 * consumer runs. The activity and view are held only weakly, and every callback rechecks them so a
 * closed screen receives nothing.
 */
package io.zaltevia.valmeto.book.tag;

import android.content.Context;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.PreTagsModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class TagsPresenter implements TagsContract.TagsPresenter {

    /**
     * Weak so an in-flight request does not keep the activity alive; get() may return null by the
     * time a callback runs, hence the repeated null checks.
     */
    private final WeakReference<BaseActivity> mRef;
    private final WeakReference<TagsContract.TagsView> mView;

    public TagsPresenter(TagsContract.TagsView view, BaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = new WeakReference<>(view);
    }

    /**
     * Success reaches the view only when the activity exists and is not finishing, the view is
     * still referenced and the response is non-null; the response body itself is not inspected.
     */
    @Override
    public void onRequestSubmitTags(final Long[] tagIds) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseResponseModel>>() {
                    @Override
                    public Observable<BaseResponseModel> apply(Integer integer) throws Exception {
                        return AppJavaApi.submitPreferTags(tagIds);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel s) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing() || mView.get() == null || s == null) {
                            return;
                        }
                        mView.get().onResponseSubmitTags();
                    }
                }, new Consumer<Throwable>() {
                    // Both the view callback and the ShowToast.Short call with the error message
                    // are skipped once the activity is gone or finishing; if only the view was
                    // collected, the message is still passed to ShowToast.Short.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (mView.get() != null) {
                            mView.get().onFailSubmitTags(throwable);
                        }
                        ShowToast.Short((Context) mRef.get(), throwable.getMessage());
                    }
                });
    }

    /**
     * Unlike submit, success here is gated on s.getData() being non-null, and that data is what
     * onResponseTags receives.
     */
    @Override
    public void onRequestTags() {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseArrayModel<PreTagsModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseArrayModel<PreTagsModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getPreferTags();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseArrayModel<PreTagsModel>>() {
                    @Override
                    public void accept(BaseJavaResponseArrayModel<PreTagsModel> s) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing() || mView.get() == null || s.getData() == null) {
                            return;
                        }
                        mView.get().onResponseTags(s.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (mView.get() != null) {
                            mView.get().onFailTags(throwable);
                        }
                        ShowToast.Short((Context) mRef.get(), throwable.getMessage());
                    }
                });
    }
}

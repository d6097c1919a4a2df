/*
 * Fetches share info for the book being read and passes it to the view on the main thread, but
 * only while the activity is alive and not finishing. Failures are ignored. The activity is held
 * two ways: weakly to check liveness, and strongly as the context passed to the API.
 */
package io.zaltevia.app.ebook.presenter;

import android.app.Activity;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.EBookReadShareInfo;
import io.zaltevia.app.ebook.contract.EBookReadContract;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 阅读器主 Presenter
 */
public class EBookReadPresenter implements EBookReadContract.EBookReadPresenter {

    private WeakReference<Activity> mRef;
    private EBookReadContract.EBookReadView mView;
    /**
     * A strong reference. This is the context the share-info request receives, while mRef only
     * gates the callback.
     */
    private Activity mtActivity;

    public EBookReadPresenter(EBookReadContract.EBookReadView view, Activity activity) {
        super();
        this.mRef = new WeakReference<Activity>(activity);
        this.mtActivity = activity;
        this.mView = view;
    }


    @Override
    public void onRequestEBookReadShareInfo(String ebookId) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookReadShareInfo>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<EBookReadShareInfo>> apply(@NonNull Integer integer) throws Exception {
                        // The strong activity reference is used here, so the request is built even
                        // if the activity has finished.
                        return EBookApi.getEBookReadShareInfo(mtActivity, ebookId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<EBookReadShareInfo>>() {

                    @Override
                    public void accept(BaseJavaResponseModel<EBookReadShareInfo> model) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            if (model != null) {
                                mView.onResponseEBookReadShareInfoSuccess(model.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors produce no callback, so the view never learns that the share-info
                    // request failed.
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                    }
                });
    }


}

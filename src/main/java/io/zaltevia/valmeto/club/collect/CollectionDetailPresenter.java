/*
 * Fetches the detail of one collection by id in the background and hands the result to a view on
 * the main thread. The request is delivered only while the host activity still exists and is not
 * finishing. `Observable.just(1)` is only a trigger: `observeOn(Schedulers.io())` moves the
 * `flatMap` that performs the API call onto an io thread. The second `observeOn` then moves both
 * the success and the error consumers back to the Android main thread, so the view is only touched
 * there.
 */
package io.zaltevia.valmeto.club.collect;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 收藏详情的 presenter
 */
public class CollectionDetailPresenter implements CollectionDetailContract.CollectionDetailPresenter {

    /**
     * The activity is kept only through a weak reference and is used solely as a liveness check
     * before each callback.
     */
    private final WeakReference<FragmentActivity> mRef;
    private final CollectionDetailContract.CollectionDetailView mView;

    public CollectionDetailPresenter(CollectionDetailContract.CollectionDetailView view, FragmentActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestCollectionDetail(final Long id) {
        // The emitted 1 is ignored; it exists so the API call runs inside `flatMap` on the io
        // scheduler instead of on the calling thread.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<CollectionDetailModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<CollectionDetailModel>> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                return AppJavaApi.getCollectionDetail(id);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<CollectionDetailModel>>() {
                                                          @Override
                                                          public void accept(BaseJavaResponseModel<CollectionDetailModel> model) throws Exception {
                                                              // A null response model is dropped without calling
                                                              // either view method. `model.getData()` is passed on
                                                              // unchecked and may itself be null.
                                                              if (mRef.get() != null && !mRef.get().isFinishing()) {
                                                                  if (model != null) {
                                                                      mView.onResponseCollectionDetailSuccess(model.getData());
                                                                  }
                                                              }
                                                          }
                                                      }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Errors are discarded, not reported, once the activity has been collected
                        // or is finishing.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseCollectionDetailFailed(throwable);
                        }
                    }
                });
    }


}

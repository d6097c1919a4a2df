/*
 * Fetches one page of gifts on an I/O thread and delivers it, or the error, to the view on the
 * main thread. The activity is held weakly, and results arriving after it is destroyed are
 * dropped. The requested pageNum is passed back with the list so the view can tell a first page
 * from a later one.
 */
package io.zaltevia.valmeto.club.gift;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.GiftListModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class GiftListPresenter implements GiftListContract.GiftListPresenter {
    private GiftListContract.GiftListView mView;
    private WeakReference<SkeletonBaseActivity> mRef;

    public GiftListPresenter(GiftListContract.GiftListView view, SkeletonBaseActivity activity) {
        this.mView = view;
        mRef = new WeakReference<>(activity);
    }

    @Override
    public void onRequestGiftList(final int pageSize, final int pageNum, final long last_tid) {
        // just(1) only starts the chain; observeOn(Schedulers.io()) moves the flatMap, and with it
        // the API call, off the calling thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseArrayModel<GiftListModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseArrayModel<GiftListModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getGiftList(pageSize, pageNum, last_tid);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseArrayModel<GiftListModel>>() {
                    @Override
                    public void accept(BaseJavaResponseArrayModel<GiftListModel> listModel) throws Exception {
                        // Skips delivery once the activity has been destroyed, so views are not
                        // touched after teardown.
                        if (mRef == null || mRef.get().isDestroyed()) {
                            return;
                        }
                        if (mView != null) {
                            // Hands back the requested pageNum, not a value from the response.
                            mView.onResponseGiftList(listModel.getData(), pageNum);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef == null || mRef.get().isDestroyed()) {
                            return;
                        }
                        if (mView != null) {
                            mView.onFailGiftList(throwable);
                        }
                    }
                });
    }
}

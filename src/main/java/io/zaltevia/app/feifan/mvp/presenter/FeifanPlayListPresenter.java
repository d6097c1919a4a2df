/*
 * Loads the book list for the Feifan play list and hands it to a view. onRequestGetFeifanBookList
 * picks one of two requests by albumId: it fetches either the album detail or the speaker detail
 * through FeifanApiService on an io thread. It reduces either response to its books list and
 * delivers the list or the error to the view on the main thread. The view and the activity used as
 * the request Context are both held weakly, so the presenter does not keep them alive while a
 * request is in flight.
 */
package io.zaltevia.app.feifan.mvp.presenter;

import android.content.Context;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.feifan.model.FeifanAlbumDetailModel;
import io.zaltevia.app.feifan.model.FeifanSpeakerDetailModel;
import io.zaltevia.app.feifan.mvp.contract.FeifanPlayListContract;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FeifanPlayListPresenter implements FeifanPlayListContract.IPresenter {

    /**
     * Held weakly and checked in both callbacks; if the view has been collected by the time a
     * result arrives, the list or error is dropped.
     */
    private WeakReference<FeifanPlayListContract.IView> mView;
    /**
     * Weak reference to the activity passed as the Context to each API call; it is read inside the
     * flatMap, on the io thread, when the request starts.
     */
    private WeakReference<SkeletonBaseActivity> mRef;

    public FeifanPlayListPresenter(FeifanPlayListContract.IView view, SkeletonBaseActivity mRef) {
        this.mRef = new WeakReference<>(mRef);
        this.mView = new WeakReference<>(view);
    }

    /**
     * 请求飞翻 专辑详情返回列表
     *
     * @param albumId
     * @param speakerId
     */
    @Override
    public void onRequestGetFeifanBookList(long albumId, String speakerId) {
        Observable<List<FeifanBookListItemModel>> observable;
        // A positive albumId selects the album request; zero or negative falls through to the
        // speaker request keyed by speakerId, where albumId only seeds the chain. For example,
        // albumId 0 with speakerId "s1" fetches the speaker detail for "s1".
        if (albumId > 0) {
            observable = Observable.just(albumId)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Long, Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>> apply(@NonNull Long aLong) throws Exception {
                            return FeifanApiService.getAlbumDetail((Context) mRef.get(), aLong);
                        }
                    })
                    .map(new Function<BaseJavaResponseModel<FeifanAlbumDetailModel>, List<FeifanBookListItemModel>>() {
                        @Override
                        public List<FeifanBookListItemModel> apply(BaseJavaResponseModel<FeifanAlbumDetailModel> model) throws Exception {
                            // A response with no data maps to a new empty list, so the view gets
                            // onResultGetFeifanBookList with no items instead of an error.
                            if (model.getData() != null) {
                                return model.getData().getBooks();
                            }
                            return new ArrayList<>();
                        }
                    });
        } else {
            observable = Observable.just(albumId)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Long, Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>> apply(@NonNull Long aLong) throws Exception {
                            return FeifanApiService.getSpeakerDetail((Context) mRef.get(), speakerId);
                        }
                    })
                    .map(new Function<BaseJavaResponseModel<FeifanSpeakerDetailModel>, List<FeifanBookListItemModel>>() {
                        @Override
                        public List<FeifanBookListItemModel> apply(BaseJavaResponseModel<FeifanSpeakerDetailModel> model) throws Exception {
                            if (model.getData() != null) {
                                return model.getData().getBooks();
                            }
                            return new ArrayList<>();
                        }
                    });
        }
        // Both branches join here so that delivery runs on the main thread; an exception from
        // either request or from a map step reaches the error consumer instead of the list
        // consumer.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FeifanBookListItemModel>>() {
                    @Override
                    public void accept(@NonNull List<FeifanBookListItemModel> data) throws Exception {
                        if (mView != null && mView.get() != null) {
                            mView.get().onResultGetFeifanBookList(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (mView != null && mView.get() != null) {
                            mView.get().onResultGetFeifanBookListFailure(e);
                        }
                    }
                });
    }
}

/*
 * Builds the play list's book list from one of two sources and gives it to the view as a plain
 * list on the main thread. When the album id is positive, it fetches the album detail and takes
 * its books. Otherwise it fetches the speaker's detail and converts that speaker's books with
 * FeifanApi.asBookList. Both branches produce a List of FeifanBookListItemModel, so a single
 * subscriber handles either one. The activity and the view are held weakly.
 */
package io.zaltevia.valmeto.mvp.presenter;

import io.zaltevia.app.feifan.model.FeifanSpeakerDetailModel;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumDetailModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.mvp.contract.FeifanPlayListContract;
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
     * Typed as SkeletonBaseActivity, not BaseActivity, and used only as the argument to the API
     * calls.
     */
    private WeakReference<SkeletonBaseActivity> mRef;
    private WeakReference<FeifanPlayListContract.IView> mView;
    public FeifanPlayListPresenter(FeifanPlayListContract.IView view, SkeletonBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestGetFeifanBookList(final long albumId, final String speakerId) {
        // a positive album id loads the album's books, otherwise the speaker's books
        (albumId > 0 ? Observable.just(albumId)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<Long, Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>>>() {
                            // subscribeOn puts the just and the flatMap on an io thread, so the
                            // album request starts there.
                            @Override
                            public Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>> apply(@NonNull Long albumId) throws Exception {
                                return FeifanApi.getAlbumDetail(mRef.get(), albumId);
                            }
                        })
                        .map(new Function<BaseJavaResponseModel<FeifanAlbumDetailModel>, List<FeifanBookListItemModel>>() {
                            // An album with null data becomes an empty list, so the view gets an
                            // empty play list, not an error.
                            @Override
                            public List<FeifanBookListItemModel> apply(BaseJavaResponseModel<FeifanAlbumDetailModel> model) throws Exception {
                                if(model.getData() != null)
                                    return model.getData().getBooks();
                                else
                                    return new ArrayList<FeifanBookListItemModel>();
                            }
                        })
                        : Observable.just(albumId)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<Long, Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>>>() {
                            // The emitted album id is ignored in this branch; just(albumId) only
                            // starts the chain, and the request uses the captured speakerId.
                            @Override
                            public Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>> apply(@NonNull Long aLong) throws Exception {
                                return FeifanApi.getSpeakerDetail(mRef.get(), speakerId);
                            }
                        })
                        .map(new Function<BaseJavaResponseModel<FeifanSpeakerDetailModel>, List<FeifanBookListItemModel>>() {
                            // Speaker books come in a different type and pass through
                            // FeifanApi.asBookList so both branches give the same element type.
                            // Null data again gives an empty list.
                            @Override
                            public List<FeifanBookListItemModel> apply(BaseJavaResponseModel<FeifanSpeakerDetailModel> model) throws Exception {
                                if(model.getData() != null)
                                    return FeifanApi.asBookList(model.getData().getBooks());
                                else
                                    return new ArrayList<FeifanBookListItemModel>();
                            }
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FeifanBookListItemModel>>() {
                    // observeOn makes sure the list reaches the view on the main thread, whichever
                    // branch produced it.
                    @Override
                    public void accept(@NonNull List<FeifanBookListItemModel> models) throws Exception {
                        if(mView.get() != null)
                            mView.get().onResultGetFeifanBookList(models);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors from either branch, or from either mapping, come here as one
                        // failure callback.
                        if(mView.get() != null)
                            mView.get().onResultGetFeifanBookListFailure(throwable);
                    }
                });
    }
}

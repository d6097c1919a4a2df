/*
 * Loads the details of a book or an album for a payment order and passes the result, with whether
 * it was already bought, to a weakly held GetDetailView. onRequestDetail shows a loading dialog
 * first, picks a request by type, parses the id string into an int on an io thread and handles the
 * response on the main thread. Every success and error callback hides the dialog before it
 * notifies the view.
 */
package io.zaltevia.valmeto.module.pay.presenter;

import android.content.Context;

import io.zaltevia.baselibrary.base.mvp.BasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.helper.DetailModelConvertHelper;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class GetDetailPresenterImpl extends BasePresenterImpl implements IGetDetailPresenter {

    /**
     * Weak reference to the view; each callback checks get() for null before notifying it.
     */
    private WeakReference<GetDetailView> mView;

    public GetDetailPresenterImpl(Context context, GetDetailView getDetailView) {
        super(new WeakReference<>(context));
        mView = new WeakReference<>(getDetailView);
    }

    /**
     * id must parse as an int; otherwise parseInt throws NumberFormatException inside flatMap, and
     * the error consumer passes it to GetDetailFail.
     */
    @Override
    public void onRequestDetail(final int type, final String id) {
        showLoadingDialog();
        // 5: book, 4: album
        if (type == 5) {
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BookDetailModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<BookDetailModel>> apply(@NonNull Integer integer) throws Exception {
                            return AppJavaApi.getPayOrderBookDetail(Integer.parseInt(id));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    })
                    .subscribe(new Consumer<BaseJavaResponseModel<BookDetailModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<BookDetailModel> bookDetailResponse) throws Exception {
                            hideLoadingDialog();
                            // A null response or null data counts as not found: the exception
                            // thrown below leaves this consumer, RxJava routes it to the error
                            // consumer, and that consumer hides the dialog again and passes the
                            // exception to GetDetailFail.
                            if (bookDetailResponse != null && bookDetailResponse.getData() != null) {
                                // The converted model, not the raw response data, supplies both
                                // the object and the hasBuy flag sent to the view.
                                BookDetailModel bookDetailModel = DetailModelConvertHelper.addBookBaseField(bookDetailResponse.getData());
                                if (mView.get() != null) {
                                    mView.get().GetDetailSuccess(bookDetailModel, bookDetailModel.isHasBought());
                                }
                            } else {
                                throw new Exception("未找到指定的内容");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            hideLoadingDialog();
                            // Both branches call GetDetailFail with the same throwable, so the
                            // not-found message and any other error reach the view in the same
                            // way.
                            if (throwable != null&&throwable.getMessage()!=null&&throwable.getMessage().contains("未找到指定的内容")) {
                                if (mView.get() != null) {
                                    mView.get().GetDetailFail(throwable);
                                }
                            } else {
                                if (mView.get() != null) {
                                    mView.get().GetDetailFail(throwable);
                                }
                            }
                        }
                    });
        } else if (type == 4) {
            // The album branch seeds with a Long, but only the parsed id matters; like the book
            // branch, the request runs on the io thread.
            Observable.just(1L)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Long, ObservableSource<BaseJavaResponseModel<AlbumDetailResponseModel>>>() {
                        @Override
                        public ObservableSource<BaseJavaResponseModel<AlbumDetailResponseModel>> apply(@NonNull Long aLong) throws Exception {
                            return AppJavaApi.getPayOrderAlbumInfo(Integer.parseInt(id));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<AlbumDetailResponseModel>>() {
                        @Override
                        public void accept(@NonNull BaseJavaResponseModel<AlbumDetailResponseModel> albumDetailResponseModel) throws Exception {
                            hideLoadingDialog();
                            // Only a status of "0000" counts as success, and isIsBuyed then gives
                            // the hasBuy flag; any other status, or a cleared view, just closes
                            // the dialog without notifying the view.
                            if (mView.get() != null && "0000".equals(albumDetailResponseModel.getStatus())) {
                                AlbumDetailResponseModel albumDetailDTO = albumDetailResponseModel.getData();
                                mView.get().GetDetailSuccess(albumDetailDTO, albumDetailDTO.isIsBuyed());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideLoadingDialog();
                            if (mView.get() != null) {
                                mView.get().GetDetailFail(throwable);
                            }
                        }
                    });
        }

    }
}

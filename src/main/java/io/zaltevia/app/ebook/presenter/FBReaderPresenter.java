/*
 * Sends the reader screen's e-book requests through EBookApi and reports their results to an
 * FBReaderView. Every request has the same shape. A single dummy item is moved onto the io
 * scheduler and flatMapped into the API call, so the network call is made there, and results are
 * then switched back to the Android main thread. The activity is held weakly in mRef, which
 * callbacks check before touching dialogs or the view, and directly in mtActivity, which is passed
 * to the API calls as their context. Only the details request and the two share-info requests show
 * a loading dialog.
 */
package io.zaltevia.app.ebook.presenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.CancelDrawLine;
import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.bean.EBookSchedule;
import io.zaltevia.app.ebook.bean.EBookShareInfo;
import io.zaltevia.app.ebook.bean.ShareContentDrawLineInfo;
import io.zaltevia.app.ebook.contract.FBReaderContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.bean.EBookAllMark;
import io.zaltevia.bean.EBookDrawLine;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class FBReaderPresenter implements FBReaderContract.FBReaderPresenter {

    /**
     * Read by the callbacks below before they touch dialogs or the view, so an activity that has
     * already been collected is skipped rather than used.
     */
    private WeakReference<BaseActivity> mRef;
    /**
     * Same activity as mRef, passed as the context argument to most EBookApi calls; getEBookInfo
     * is called without it.
     */
    private AppCompatActivity mtActivity;
    /**
     * Receives the success and failure callbacks and is never null-checked, so callers must pass a
     * non-null view.
     */
    private FBReaderContract.FBReaderView mView;

    public FBReaderPresenter(FBReaderContract.FBReaderView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        this.mtActivity = activity;
        this.mView = view;
    }

    /**
     * Called from doOnSubscribe, so it runs on the thread that calls onRequestEBookDetails, before
     * the request starts; it checks only that the activity is still reachable, not whether it is
     * finishing.
     */
    private void showLoadingDialogForEBook(Disposable disposable) throws Exception {
        if (mRef.get() != null) {
            mRef.get().showLoadingDialog();
        }
    }

    /**
     * Called from doFinally placed after the main-thread switch, so it runs on the main thread
     * once the request succeeds, fails or is disposed, closing the dialog opened by
     * showLoadingDialogForEBook.
     */
    private void hideLoadingDialogForEBook() throws Exception {
        if (mRef.get() != null) {
            mRef.get().hideLoadingDialog();
        }
    }

    /**
     * A null response is dropped; otherwise getData() is forwarded as returned, and only while the
     * activity is alive and not finishing.
     */
    private void handleEBookDetailsResponse(BaseJavaResponseModel<EBookInfoModel> baseJavaResponseModel) throws Exception {
        if (mRef.get() != null && !mRef.get().isFinishing() && baseJavaResponseModel != null) {
            mView.onResponseEBookDetailsSuccess(baseJavaResponseModel.getData());
        }
    }

    /**
     * In RxJava an exception thrown by the success consumer is routed to the error consumer, so
     * this can also receive failures from handleEBookDetailsResponse, not only from the API call.
     */
    private void handleEBookDetailsError(Throwable throwable) throws Exception {
        if (mRef.get() != null && !mRef.get().isFinishing()) {
            mView.onResponseEBookDetailsFailed(throwable);
        }
    }

    @Override
    public void onRequestEBookDetails(String ebookId) {
        // Observable.just(1) is only a trigger: observeOn(io) moves its emission to a background
        // thread, so the flatMap lambda, and with it getEBookInfo, is called there instead of on
        // the caller's thread. The second observeOn brings results back to the main thread so the
        // consumers may touch views.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(integer -> EBookApi.getEBookInfo(ebookId))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showLoadingDialogForEBook(disposable);
                })
                .doFinally(() -> {
                    hideLoadingDialogForEBook();
                })
                .subscribe(baseJavaResponseModel -> {
                    handleEBookDetailsResponse(baseJavaResponseModel);
                }, throwable -> {
                    handleEBookDetailsError(throwable);
                });
    }

    @Override
    public void onRequestEBookReadShareInfo(String ebookId) {
        // Same chain shape as the details request, but the dialog callbacks also skip a finishing
        // activity, and the view is called only on success.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<ShareContentDrawLineInfo>>>() {
            @Override
            public Observable<BaseJavaResponseModel<ShareContentDrawLineInfo>> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.getShareContentDrawLineInfo(mtActivity, ebookId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // doOnSubscribe fires on the calling thread at subscribe time, before the io hop,
                // so the dialog appears as soon as the request is issued.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mRef.get().showLoadingDialog();
                }
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // Runs after success, error or dispose; a finishing activity is skipped so a
                // window that is being torn down is not touched.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mRef.get().hideLoadingDialog();
                }
            }
        }).subscribe(new Consumer<BaseJavaResponseModel<ShareContentDrawLineInfo>>() {
            @Override
            public void accept(BaseJavaResponseModel<ShareContentDrawLineInfo> shareContentDrawLineInfoBaseJavaResponseModel) throws Exception {
                // A null response is dropped; otherwise its data goes to the view as returned.
                if (mRef.get() != null && !mRef.get().isFinishing() && shareContentDrawLineInfoBaseJavaResponseModel != null) {
                    mView.onResponseEBookReadShareInfoSuccess(shareContentDrawLineInfoBaseJavaResponseModel.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onRequestEBookShareInfo(String ebookId) {
        // Identical to onRequestEBookReadShareInfo except for the API call, getEBookShareInfo, and
        // the view callback it feeds.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookShareInfo>>>() {
            @Override
            public Observable<BaseJavaResponseModel<EBookShareInfo>> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.getEBookShareInfo(mtActivity, ebookId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mRef.get().showLoadingDialog();
                }
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mRef.get().hideLoadingDialog();
                }
            }
        }).subscribe(new Consumer<BaseJavaResponseModel<EBookShareInfo>>() {
            @Override
            public void accept(BaseJavaResponseModel<EBookShareInfo> ebookShareInfoBaseJavaResponseModel) throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing() && ebookShareInfoBaseJavaResponseModel != null) {
                    mView.onResponseEBookShareInfoSuccess(ebookShareInfoBaseJavaResponseModel.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onRequestEBookTrialRead(String ebookId) {
        // Runs without a loading dialog and produces no view callback.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.eBookTrialRead(mtActivity, ebookId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
            @Override
            public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onRequestEBookUploadPosition(String ebookId, String position) {
        // Sends ebookId and position unchanged on the io thread, with no dialog.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.eBookUploadPosition(mtActivity, ebookId, position);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
            @Override
            public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                // Reached only after a successful upload, so a failed upload never sets
                // KEY_REFRESH_RECENT in zaltevia_normal.
                SharePreferencesUtil.getInstance().putBoolean((Context) mRef.get(), "zaltevia_normal", "KEY_REFRESH_RECENT", true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onRequestEBookUploadRecord(String ebookId, EBookSchedule eBookSchedule) {
        // Uploads the EBookSchedule for ebookId; like the trial-read call it runs without a dialog
        // and produces no view callback.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.eBookUploadRecord(mtActivity, ebookId, eBookSchedule);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
            @Override
            public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onRequestGetMarkList(String itemId) {
        // Loads all marks for itemId without a dialog; the result is delivered through the
        // draw-line list callback.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookAllMark>>>() {
            @Override
            public Observable<BaseJavaResponseModel<EBookAllMark>> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.getAllMarks(mtActivity, itemId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((new Consumer<BaseJavaResponseModel<EBookAllMark>>() {
            @Override
            public void accept(BaseJavaResponseModel<EBookAllMark> eBookAllMarkBaseJavaResponseModel) throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing() && eBookAllMarkBaseJavaResponseModel != null) {
                    mView.onResponseGetDrawLineListSuccess(eBookAllMarkBaseJavaResponseModel.getData());
                }
            }
        }), new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onRequestRemoveDrawLineList(CancelDrawLine cancelDrawLine) {
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                // Only the ids go to the server; the matching EBookDrawLine objects stay in
                // cancelDrawLine for the success callback.
                return EBookApi.removeDrawLineList(mtActivity, cancelDrawLine.ids);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
            @Override
            public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                // Any emitted response counts as success because its contents are not inspected;
                // the view gets the local line objects, not the ids.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mView.onResponseRemoveDrawLineListSuccess(cancelDrawLine.eBookDrawLineList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void onRequestSetDrawLineList(List<EBookDrawLine> eBookDrawLineList) {
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<Long>>>>() {
            @Override
            public Observable<BaseJavaResponseModel<List<Long>>> apply(@NonNull Integer integer) throws Exception {
                // Sends the whole list in one call; the response carries a List<Long>.
                return EBookApi.setDrawLineList(mtActivity, eBookDrawLineList);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<List<Long>>>() {
            @Override
            public void accept(BaseJavaResponseModel<List<Long>> response) throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    // Both lists go back to the view: the one that was submitted and the one the
                    // server returned.
                    mView.onResponseSetDrawLineListSuccess(eBookDrawLineList, response.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Failure hands back the same list, so the view knows which lines this call
                // covered.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mView.onResponseSetDrawLineListFailed(eBookDrawLineList);
                }
            }
        });
    }

    @Override
    public void onRequestUpdateDrawLine(int id, int updateType) {
        // id and updateType are sent as given with no range check, and the outcome produces no
        // view callback.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.updateDrawLine(mtActivity, id, updateType);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
            @Override
            public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }
}

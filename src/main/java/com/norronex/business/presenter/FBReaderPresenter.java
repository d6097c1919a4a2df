/*
 * Runs the reader screen's server calls for an e-book: two kinds of share info, trial read,
 * reading position and progress uploads, and listing, adding, removing and restyling draw lines.
 * Each method builds the same chain: a one-item Observable moves onto an io thread, calls EBookApi
 * with the stored activity, then returns to the main thread to report to the view. Before any
 * dialog or view call the code checks that the activity behind the WeakReference is still alive
 * and not finishing. Only the two share-info requests show the activity's loading dialog while
 * they run.
 */
package com.norronex.business.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.norronex.business.api.EBookApi;
import com.norronex.business.bean.CancelDrawLine;
import com.norronex.business.bean.EBookSchedule;
import com.norronex.business.bean.EBookShareInfo;
import com.norronex.business.bean.ShareContentDrawLineInfo;
import com.norronex.business.contract.FBReaderContract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.bean.EBookDrawLine;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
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
    private FBReaderContract.FBReaderView mView;
    /**
     * The same activity as mRef, held strongly; it is the first argument to every EBookApi call in
     * this class.
     */
    private AppCompatActivity mtActivity;
    /**
     * Typed as BaseActivity so showLoadingDialog and hideLoadingDialog can be called; it is only
     * read to test liveness or drive those dialogs.
     */
    private WeakReference<BaseActivity> mRef;

    public FBReaderPresenter(FBReaderContract.FBReaderView pView, BaseActivity pActivity) {
        mRef = new WeakReference<>(pActivity);
        mtActivity = pActivity;
        mView = pView;
    }

    @Override
    public void onRequestEBookReadShareInfo(String ebookId) {
        // The emitted 1 is ignored; observeOn(Schedulers.io()) puts the flatMap, and the EBookApi
        // call inside it, on an io thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<ShareContentDrawLineInfo>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<ShareContentDrawLineInfo>> apply(@NonNull Integer integer) throws Exception {
                        // This method's request is getShareContentDrawLineInfo, and its result
                        // type is ShareContentDrawLineInfo, which is what the view receives.
                        return EBookApi.getShareContentDrawLineInfo(mtActivity, ebookId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<ShareContentDrawLineInfo>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<ShareContentDrawLineInfo> response) throws Exception {
                        // The response object must be non-null, but getData() is passed to the
                        // view without a check.
                        if (mRef.get() != null && !mRef.get().isFinishing() && response != null) {
                            mView.onResponseEBookReadShareInfoSuccess(response.getData());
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
        // Same dialog-wrapped chain as the method above, but it calls getEBookShareInfo and
        // delivers an EBookShareInfo to onResponseEBookShareInfoSuccess.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<EBookShareInfo>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<EBookShareInfo>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getEBookShareInfo(mtActivity, ebookId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<EBookShareInfo>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookShareInfo> response) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing() && response != null) {
                            mView.onResponseEBookShareInfoSuccess(response.getData());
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
        // The result reaches neither the view nor a dialog; the call only sends the book id to the
        // server.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.eBookTrialRead(mtActivity, ebookId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onRequestEBookUploadPosition(String ebookId, String eBookRecord) {
        // eBookRecord is sent to the server as the string it arrives as; the view hears nothing
        // back.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.eBookUploadPosition(mtActivity, ebookId, eBookRecord);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onRequestEBookUploadRecord(String ebookId, EBookSchedule eBookSchedule) {
        // Like the position upload, but the progress goes up as an EBookSchedule object; no view
        // callback and no dialog.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.eBookUploadRecord(mtActivity, ebookId, eBookSchedule);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onRequestGetDrawLineList(String ebookId, int pageNo, int pageSize) {
        // pageNo and pageSize go to getDrawLineList as given; this chain shows no loading dialog.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<List<EBookDrawLine>>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<List<EBookDrawLine>>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getDrawLineList(mtActivity, ebookId,pageNo,pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<EBookDrawLine>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<EBookDrawLine>> response) throws Exception {
                        // The list from getData() goes to the view only for a non-null response
                        // while the activity is live.
                        if (mRef.get() != null && !mRef.get().isFinishing() && response != null) {
                            mView.onResponseGetDrawLineListSuccess(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onRequestRemoveDrawLineList(CancelDrawLine cancelDrawLine) {
        // Only cancelDrawLine.ids is sent; the view later gets back
        // cancelDrawLine.eBookDrawLineList from the caller's own object, not from the response, so
        // ids and list must describe the same lines.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.removeDrawLineList(mtActivity, cancelDrawLine.ids);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel response) throws Exception {
                        // The response body is never read here, so there is no response null
                        // check, only the activity check.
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
        // The submitted list is captured by both callbacks, so success and failure hand the view
        // the same lines it asked to save.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<List<Long>>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<List<Long>>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.setDrawLineList(mtActivity, eBookDrawLineList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<Long>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<Long>> response) throws Exception {
                        // The view gets the lines it sent together with the List<Long> from the
                        // response, in one call.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseSetDrawLineListSuccess(eBookDrawLineList, response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On any error, including an exception thrown by the EBookApi call inside
                        // flatMap, which RxJava routes here, the view gets the original list back
                        // through the failure callback.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseSetDrawLineListFailed(eBookDrawLineList);
                        }
                    }
                });
    }

    @Override
    public void onRequestUpdateDrawLine(int id, int style) {
        // The draw line id and its new style value are sent as given; nothing is reported to the
        // view and no dialog is shown.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.updateDrawLine(mtActivity, id, style);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel response) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }
}

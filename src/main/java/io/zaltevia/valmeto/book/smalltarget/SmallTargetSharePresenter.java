/*
 * Fetches certificate data for sharing a small target and passes it to a view. It holds the
 * fragment and view through weak references so that a pending request does not keep them alive.
 * Each of the two request methods builds a one-shot RxJava chain that calls a certificate API on a
 * new thread and switches to the main thread. The chain calls showLoadingDialog on subscribe and
 * hideLoadingDialog in doFinally, then hands the result to onResultSmallTargetShare or the error
 * to onResultAddVipFailed. The dialog field is shared by both requests and by the show and hide
 * methods.
 */
package io.zaltevia.valmeto.book.smalltarget;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.view.LoadingDialog;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.CertificatesViewResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SmallTargetSharePresenter implements SmallTargetCertificateShareContract.SmallTargetSharePresenter {

    /**
     * Supplies the Activity that is used both as the API context and as the dialog context; being
     * weak, it can become null while a request is pending.
     */
    private final WeakReference<SmallTargetCertificateShareFragment> mRef;
    /**
     * Receives results and errors; every callback checks get() for null and drops the outcome if
     * the view has been collected.
     */
    private final WeakReference<SmallTargetCertificateShareContract.SmallTargetView> mView;

    /**
     * Shared by both requests; set by showLoadingDialog and reset to null by hideLoadingDialog
     * only after a dismiss.
     */
    private LoadingDialog mLoadingDialog;


    public SmallTargetSharePresenter(SmallTargetCertificateShareFragment refFragment , SmallTargetCertificateShareContract.SmallTargetView mView) {
        this.mRef = new WeakReference<>(refFragment);
        this.mView = new WeakReference<>(mView);
    }

    /**
     * Does nothing unless the dialog exists and is showing, so calling it more than once is
     * harmless.
     */
    public void hideLoadingDialog() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing())
        {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onRequestSmallTargetNewShareInfo(boolean b) {
        // Observable.just(1) only starts the flatMap and its value is ignored; the token is read
        // from the current user each time the request is built.
        Observable.just(1).subscribeOn(Schedulers.newThread())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<CertificatesViewResponseModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<CertificatesViewResponseModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getCertificates(mRef.get().getActivity() , UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs once while the subscription is being set up, before any response
                    // arrives, and is skipped if the fragment has been collected.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    // Runs once after success, error or disposal, on the main thread because it
                    // sits after observeOn.
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<CertificatesViewResponseModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<CertificatesViewResponseModel> certificatesViewResponseModelBaseJavaResponseModel) throws Exception {
                        // This API returns a wrapped response, so both the wrapper and its data
                        // must be non-null; otherwise nothing is delivered and the view gets no
                        // callback.
                        if(mView.get() != null && certificatesViewResponseModelBaseJavaResponseModel != null && certificatesViewResponseModelBaseJavaResponseModel.getData() != null){
                            mView.get().onResultSmallTargetShare(certificatesViewResponseModelBaseJavaResponseModel.getData());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors thrown while building the request or while calling the API both
                        // end here, through the same failure callback the other request uses.
                        if (mView.get() != null) {
                            mView.get().onResultAddVipFailed(throwable);
                        }
                    }
                });
    }

    /**
     * Same chain as onRequestSmallTargetNewShareInfo, but AppApi emits the model unwrapped, so it
     * goes to the view without a data check.
     */
    @Override
    public void onRequestSmallTargetShareInfo(boolean b) {
        Observable.just(1).subscribeOn(Schedulers.newThread())
                .flatMap(new Function<Integer, ObservableSource<CertificatesViewResponseModel>>() {
                    @Override
                    public ObservableSource<CertificatesViewResponseModel> apply(Integer integer) throws Exception {
                        return AppApi.getCertificates(mRef.get().getActivity() , UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<CertificatesViewResponseModel>() {
                    @Override
                    public void accept(CertificatesViewResponseModel certificatesViewResponseModel) throws Exception {
                        if(mView.get() != null){
                            mView.get().onResultSmallTargetShare(certificatesViewResponseModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mView.get() != null) {
                            mView.get().onResultAddVipFailed(throwable);
                        }
                    }
                });
    }


    /**
     * Creates a new dialog on the fragment's Activity when there is none or the current one is not
     * showing; a dialog that is already showing is kept.
     */
    public void showLoadingDialog() {
        if (null == mLoadingDialog || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(mRef.get().getActivity());
        }
    }
}

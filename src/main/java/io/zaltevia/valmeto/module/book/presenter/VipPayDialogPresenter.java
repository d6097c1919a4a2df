/*
 * Loads data for the VIP pay dialog: whether an extra pay option is enabled, and the dialog detail
 * for a given type. When the flag passed in is true, that option is appended to the detail's
 * pay-mode list. Both requests run on IO, return to the main thread through a LoadingTransformer
 * bound to the weakly held activity, and register their Disposable via addDisposable.
 * onRequestDetail takes the flag as a parameter, so a caller that wants the option must get it
 * first, for example from onUnionPayEnable. Every view callback first checks that the weakly held
 * view still exists.
 */
package io.zaltevia.valmeto.module.book.presenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.module.book.contract.VipPayDialogContract;
import io.zaltevia.valmeto.module.pay.model.PayModeModel;
import io.zaltevia.valmeto.module.pay.model.UnionPayInfoModel;
import io.zaltevia.valmeto.module.pay.model.VipPayDialogDetailModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VipPayDialogPresenter extends SkeletonBasePresenterImpl implements VipPayDialogContract.IPresenter {

    private WeakReference<AppCompatActivity> mRef;
    /**
     * The view is held weakly as well as the activity. This is why each handler checks mView.get()
     * before every callback.
     */
    private WeakReference<VipPayDialogContract.IView> mView;

    public VipPayDialogPresenter(VipPayDialogContract.IView view, AppCompatActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void getUnionPayEnable() {
        addDisposable(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> fetchUnionPayEnable(integer))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<UnionPayInfoModel>>() {
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return false;
                    }
                })
                .subscribe(response -> {
                    handleUnionPayEnable(response);
                }, throwable -> {
                    handleUnionPayError(throwable);
                }));
    }

    private void handleUnionPayEnable(BaseJavaResponseModel<UnionPayInfoModel> response) throws Exception {
        // Null data counts as disabled, and handleUnionPayError also reports false. While the view
        // exists it therefore gets exactly one onUnionPayEnable answer per request.
        if (null != mView && null != mView.get()) {
            if (null != response.getData()) {
                mView.get().onUnionPayEnable(response.getData().isEnable());
            } else {
                mView.get().onUnionPayEnable(false);
            }
        }
    }

    private void handleUnionPayError(Throwable throwable) throws Exception {
        if (null != mView && null != mView.get()) {
            mView.get().onUnionPayEnable(false);
        }
    }

    private Observable<BaseJavaResponseModel<UnionPayInfoModel>> fetchUnionPayEnable(Integer integer) throws Exception {
        return AppJavaApi.getUnionPayEnable(mRef.get());
    }

    @Override
    public void onRequestDetail(int type, boolean unionPayEnable) {
        addDisposable(Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<VipPayDialogDetailModel>>>() {
            @Override
            public ObservableSource<BaseJavaResponseModel<VipPayDialogDetailModel>> apply(@NonNull Integer id) throws Exception {
                return fetchVipPayDialogDetail(type, id);
            }
        }).map(new Function<BaseJavaResponseModel<VipPayDialogDetailModel>, BaseJavaResponseModel<VipPayDialogDetailModel>>() {
            @Override
            public BaseJavaResponseModel<VipPayDialogDetailModel> apply(BaseJavaResponseModel<VipPayDialogDetailModel> response) throws Exception {
                VipPayDialogDetailModel detailModel = response.getData();
                if (null == detailModel) {
                    return response;
                }
                List<PayModeModel> oldPayTypeList = detailModel.getPayTypeInfo();
                // A null list is replaced with an empty one so the option can still be added. For
                // example, a null server list with unionPayEnable true ends up as a list of
                // exactly one entry.
                if (null == oldPayTypeList) {
                    oldPayTypeList = new ArrayList<>();
                }

                if (unionPayEnable) {
                    // Built with id 44, payModeSeq 44 and a fixed label, then appended after any
                    // entries from the server.
                    PayModeModel payModeModel = new PayModeModel(44, "云闪付", 0);
                    payModeModel.setPayModeSeq(44);
                    oldPayTypeList.add(payModeModel);
                }
                // Needed so that a newly created list is stored on the detail model before the
                // response moves on.
                detailModel.setPayTypeInfo(oldPayTypeList);
                return response;
            }
        }).observeOn(AndroidSchedulers.mainThread()).compose(new LoadingTransformer<BaseJavaResponseModel<VipPayDialogDetailModel>>() {
            @Override
            public Context getContext() {
                return mRef.get();
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        }).subscribe(response -> {
            handleVipPayDialogDetail(response);
        }, throwable -> {
            handleVipPayDialogDetailError(throwable);
        }));

    }

    private void handleVipPayDialogDetailError(Throwable throwable) throws Exception {
        if (null != mView && null != mView.get()) {
            mView.get().onErrorDetail(throwable);
        }
    }

    private void handleVipPayDialogDetail(BaseJavaResponseModel<VipPayDialogDetailModel> response) throws Exception {
        // A response with null data triggers neither onResponseDetail nor onErrorDetail, so the
        // view gets no callback for it.
        if (null != mView && null != mView.get() && null != response.getData()) {
            mView.get().onResponseDetail(response.getData());
        }
    }

    /**
     * Only type is sent to the API. The returned Observable is raw and is matched to the flatMap's
     * declared type when it is returned.
     */
    private Observable fetchVipPayDialogDetail(int type, Integer id) throws Exception {
        return AppJavaApi.getVipPayDialogDetail(mRef.get(), type);
    }

    /**
     * Plain int constants rather than an enum, so any int is accepted wherever a page type is
     * expected. Values are compared by number: 0, 1 or 2.
     */
    public static class PayPageType {
        public static final int ILLEGAL = 0;
        public static final int DIALOG = 1;
        public static final int WEB = 2;
    }
}

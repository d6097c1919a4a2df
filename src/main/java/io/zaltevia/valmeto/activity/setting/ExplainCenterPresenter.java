/*
 * Runs the two network calls behind ExplainCenterContract off the main thread and reports each
 * outcome to the view on the main thread. Each request wraps its API call in
 * Observable.just(1).flatMap so the call is made on an io scheduler thread, then switches to the
 * main thread before touching the view. The activity is held only through a weak reference and
 * serves as a liveness check: results or errors that arrive after it is collected, or while it is
 * finishing, are dropped. The view is held strongly and receives every call that gets past that
 * check.
 */
package io.zaltevia.valmeto.activity.setting;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.CommitExplainResponseModel;
import io.zaltevia.valmeto.api.ExplainTypesModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExplainCenterPresenter implements ExplainCenterContract.ExplainCenterPresenter{
    /**
     * Weak, so this reference alone does not keep the activity reachable; it is checked before
     * every callback.
     */
    private WeakReference<FragmentActivity> mRef;
    private ExplainCenterContract.ExplainCenterView mView;

    public ExplainCenterPresenter(FragmentActivity activity, ExplainCenterContract.ExplainCenterView view){
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestCommitExplain(int explainType,String explainContent, List<String> picUrls, String contactWay) {
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<CommitExplainResponseModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<CommitExplainResponseModel>> apply(@NonNull Integer integer) throws Exception {
                // The API call is built inside flatMap so it runs on the io thread chosen by
                // subscribeOn, not on the caller's thread.
                return AppJavaApi.commitExplain(explainType, explainContent, picUrls, contactWay);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<CommitExplainResponseModel>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseModel<CommitExplainResponseModel> explainResultModel) throws Exception {
                if (mRef.get() == null || explainResultModel == null || mRef.get().isFinishing()) {
                    return;
                }
                // A response without data counts as a failure, and the view then gets a Throwable
                // with no message.
                if (explainResultModel.getData() != null) {
                    mView.onResponseCommitExplain(explainResultModel.getData().isResult());
                }else {
                    mView.onFailCommitExplain(new Throwable());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Errors are dropped in the same way as results when the activity is gone or
                // finishing.
                if (mRef.get() == null || mRef.get().isFinishing()) {
                    return;
                }
                mView.onFailCommitExplain(throwable);
            }
        });
    }

    @Override
    public void onRequestExplainCenterTypeList() {
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap((Function<Integer, Observable<BaseJavaResponseArrayModel<ExplainTypesModel>>>) integer -> AppJavaApi.getExplainTypes()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseArrayModel<ExplainTypesModel>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseArrayModel<ExplainTypesModel> explainTypesModelBaseJavaResponseArrayModel) throws Exception {
                if (mRef.get() == null || explainTypesModelBaseJavaResponseArrayModel == null || mRef.get().isFinishing()) {
                    return;
                }
                // Unlike the commit path, getData() is passed on as is, without a null check.
                mView.onResponseExplainCenterTypeList(explainTypesModelBaseJavaResponseArrayModel.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (mRef.get() == null || mRef.get().isFinishing()) {
                    return;
                }
                mView.onFailExplainCenterTypeList(throwable);
            }
        });
    }
}

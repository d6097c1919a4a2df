/*
 * Loads the knowledge shop home data, passes it to the view and stores a JSON copy in the local
 * cache. The request method fetches on an io thread and wraps the chain in LoadingTransformer so a
 * dialog can be shown. On the main thread it checks the status before calling the view. The cache
 * is written only after a successful delivery. The subscription is handed to addDisposable from
 * the base presenter.
 */
package io.zaltevia.app.program.presenter;

import android.content.Context;

import com.google.gson.Gson;

import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.app.program.contract.IKnowledgeShopMainContract;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.KnowledgeMainResponseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 知识商城首页 p层
 *
 */
public class KnowledgeShopMainPresenter extends SkeletonBasePresenterImpl implements IKnowledgeShopMainContract.IKnowledgeShopMainPresenter {

    private IKnowledgeShopMainContract.IKnowledgeShopMainView mView;
    private WeakReference<SkeletonBaseActivity> mRef;

    public KnowledgeShopMainPresenter(SkeletonBaseActivity activity, IKnowledgeShopMainContract.IKnowledgeShopMainView mView) {
        this.mRef = new WeakReference<>(activity);
        this.mView = mView;
    }

    @Override
    public void onRequestKnowledgeShopMain(final boolean showLoadingDialog) {
        addDisposable(Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<KnowledgeMainResponseModel>>>() {
            @Override
            public ObservableSource<BaseJavaResponseModel<KnowledgeMainResponseModel>> apply(@NonNull Integer integer) throws Exception {
                return ProgramApiService.mainList();
            }
        }).observeOn(AndroidSchedulers.mainThread()).compose(new LoadingTransformer<BaseJavaResponseModel<KnowledgeMainResponseModel>>() {
            @Override
            public Context getContext() {
                return mRef.get();
            }

            @Override
            public boolean showLoadingDialog() {
                return showLoadingDialog;
            }
        }).subscribe(new Consumer<BaseJavaResponseModel<KnowledgeMainResponseModel>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseModel<KnowledgeMainResponseModel> responseModel) throws Exception {
                // Success requires status "0000" and non-null data. The view is updated first and
                // the cache written after, both from the same data object.
                if ("0000".equals(responseModel.getStatus()) && responseModel.getData() != null) {
                    mView.onRequestSuccess(responseModel.getData());
                    setCache(responseModel.getData());
                } else {
                    // Any other status becomes a RuntimeException carrying the server message.
                    mView.onRequestFailure(new RuntimeException(responseModel.getMsg()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Network and parsing errors reach the view through the same failure callback.
                mView.onRequestFailure(throwable);
            }
        }));
    }

    /**
     * Stores the model as a Json row keyed per user. data_type is the prefix plus the uid, for
     * example KNOWLEDGE_MAIN_RESPONSE_MODEL_42 for uid 42, or the bare prefix when no one is
     * logged in. The data is the Gson serialization of the model, and the creation time is the
     * current epoch milliseconds as text.
     */
    private void setCache(KnowledgeMainResponseModel responseModel) {
        Json json = new Json();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("KNOWLEDGE_MAIN_RESPONSE_MODEL_");
        stringBuffer.append(UserService.getInstance().isLoggedIn() ? UserService.getInstance().getUserBean().getUid() : "");
        json.setData_type(stringBuffer.toString());
        json.setData(new Gson().toJson(responseModel));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }
}

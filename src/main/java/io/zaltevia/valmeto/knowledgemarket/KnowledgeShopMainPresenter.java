/*
 * Fetches the knowledge-shop main data for a view. The request runs on the IO scheduler and its
 * result is delivered on the Android main thread. A successful payload is passed to the view and
 * then cached as JSON for the current user.
 */
package io.zaltevia.valmeto.knowledgemarket;

import android.annotation.SuppressLint;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.bean.knowledge.KnowledgeMainResponseModel;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class KnowledgeShopMainPresenter implements IKnowledgeShopMainContract.IKnowledgeShopMainPresenter {

    private IKnowledgeShopMainContract.IKnowledgeShopMainView mView;

    public KnowledgeShopMainPresenter(IKnowledgeShopMainContract.IKnowledgeShopMainView view) {
        mView = view;
    }

    /**
     * The returned Disposable is discarded, so the request cannot be cancelled and the view stays
     * referenced until the request finishes.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onRequestKnowledgeShopMain() {
        // just(1) only serves to start the chain on Schedulers.io(), so AppJavaApi.mainList() is
        // called off the main thread; the emitted value itself is ignored.
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<KnowledgeMainResponseModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<KnowledgeMainResponseModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.mainList();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<KnowledgeMainResponseModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<KnowledgeMainResponseModel> model) throws Exception {
                        // Success requires status '0000' and non-null data; any other response
                        // becomes a RuntimeException carrying the server message. An exception
                        // thrown inside this consumer, including from setCache, is routed by
                        // RxJava to the error consumer below.
                        if("0000".equals(model.getStatus()) && model.getData()!=null) {
                            mView.onRequestSuccess(model.getData());
                            setCache(model.getData());

                        }else{
                            mView.onRequestFailure(new RuntimeException(model.getMsg()));
                        }
                        }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onRequestFailure(throwable);
                    }
                });
    }

    private void setCache(KnowledgeMainResponseModel model){
        Json json = new Json();
        // The cache key ends with the uid when the user is logged in and with nothing otherwise,
        // so each account has its own entry while guests share one.
        json.setData_type("KNOWLEDGE_MAIN_RESPONSE_MODEL_" + (UserService.getInstance().isLoggedIn() ?""+ UserService.getInstance().getUserBean().getUid() : ""));
        json.setData((new Gson()).toJson(model));
        // The creation time is stored as epoch milliseconds in string form.
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }
}

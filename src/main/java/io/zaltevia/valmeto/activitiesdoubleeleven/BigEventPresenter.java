/*
 * Requests the activity configuration and caches the response data as Gson JSON through
 * JsonDaoHelper under the keys DATA_504 and DATA_505. Both methods build the same chain: a
 * one-item Observable moved to the io scheduler, a flatMap into the matching BigEventApi call, a
 * switch to the main thread, and a map that writes the cache and emits true. The map emits false
 * instead when the response or its data is null. Network and parsing failures reach subscribers as
 * onError, not as false.
 */
package io.zaltevia.valmeto.activitiesdoubleeleven;

import android.content.Context;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BigEventPresenter {

    /**
     * Held weakly so the presenter does not keep the Context alive; if it has been collected by
     * the time the chain runs, null is what gets passed to BigEventApi.
     */
    private WeakReference<Context> mContext;

    public BigEventPresenter(Context context) {
        mContext = new WeakReference<>(context);
    }

    public Observable<Boolean> onRequestActivityConfig() {

        // The value 1 is ignored; it only gives subscribeOn something to run, so the flatMap
        // below, which builds the API call, executes on an io thread.
        return Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BigEventActivityConfigModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<BigEventActivityConfigModel>> apply(@NonNull Integer integer) throws Exception {
                        return BigEventApi.getActivityConfig(mContext.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseJavaResponseModel<BigEventActivityConfigModel>, Boolean>() {
                    @Override
                    public Boolean apply(BaseJavaResponseModel<BigEventActivityConfigModel> activityConfigModelBaseJavaResponseModel) throws Exception {
                        if (activityConfigModelBaseJavaResponseModel == null || activityConfigModelBaseJavaResponseModel.getData() == null) {
                            return false;
                        } else {
                            // Reuses the stored DATA_504 record when there is one, else starts a
                            // new Json, then overwrites its type and data before handing it to
                            // addData.
                            Json activityConfigJson = JsonDaoHelper.getInstance().getDataById("DATA_504");
                            if (activityConfigJson == null) {
                                activityConfigJson = new Json();
                            }
                            activityConfigJson.setData_type("DATA_504");
                            activityConfigJson.setData(new Gson().toJson(activityConfigModelBaseJavaResponseModel.getData()));
                            JsonDaoHelper.getInstance().addData(activityConfigJson);

                            return true;
                        }
                    }
                });
    }

    public Observable<Boolean> ctrlWithParticipationInfo() {

        return Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BigEventActivityConfigModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<BigEventActivityConfigModel>> apply(@NonNull Integer integer) throws Exception {
                        return BigEventApi.ctrlWithParticipationInfo(mContext.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseJavaResponseModel<BigEventActivityConfigModel>, Boolean>() {
                    @Override
                    public Boolean apply(BaseJavaResponseModel<BigEventActivityConfigModel> activityConfigModelBaseJavaResponseModel) throws Exception {
                        if (activityConfigModelBaseJavaResponseModel == null || activityConfigModelBaseJavaResponseModel.getData() == null) {
                            return false;
                        } else {
                            //需要参与的信息
                            Json activityConfigJson = JsonDaoHelper.getInstance().getDataById("DATA_505");
                            if (activityConfigJson == null) {
                                activityConfigJson = new Json();
                            }
                            activityConfigJson.setData_type("DATA_505");
                            activityConfigJson.setData(new Gson().toJson(activityConfigModelBaseJavaResponseModel.getData()));
                            JsonDaoHelper.getInstance().addData(activityConfigJson);

                            //基础活动信息
                            activityConfigJson = new Json();
                            // The same payload is also written under DATA_504, but on a fresh Json
                            // instead of the stored record, so after success both keys hold
                            // identical JSON.
                            activityConfigJson.setData_type("DATA_504");
                            activityConfigJson.setData(new Gson().toJson(activityConfigModelBaseJavaResponseModel.getData()));
                            JsonDaoHelper.getInstance().addData(activityConfigJson);

                            return true;
                        }
                    }
                });
    }

}

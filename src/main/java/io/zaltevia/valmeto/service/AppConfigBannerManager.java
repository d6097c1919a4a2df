/*
 * Fetches the banner configuration from the server, caches it locally as JSON, and later filters
 * cached banners by group and date. getAllBanner sends the last stored dataVersion. Only when the
 * response carries a different version does it save that version and add a cache row typed
 * ALL_BANNER_CACHE. getBannerListByModelId reads that row back, finds the group whose groupCode
 * equals the given id, and keeps the banners CalendarUtils reports as effective for their start
 * and end dates.
 */
package io.zaltevia.valmeto.service;

import android.content.Context;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.api.AllBannerModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.GroupBannerModel;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AppConfigBannerManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppConfigBannerManager mInstance;

    public static AppConfigBannerManager getInstance() {
        if (null == mInstance) {
            mInstance = new AppConfigBannerManager();
        }
        return mInstance;
    }

    public static final String ALL_BANNER_CACHE = "ALL_BANNER_CACHE";

    /**
     * Returns immediately and reports nothing to the caller. A successful fetch is visible only
     * through the cache.
     */
    public void getAllBanner(Context context) {
        // just(1) only seeds the chain. observeOn(io) moves the flatMap, and so the network
        // request, onto an IO thread, and the result is handled on the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<AllBannerModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<AllBannerModel>> apply(@NonNull Integer count) throws Exception {
                        String lastDataVersion = AppConfigManager.getInstance()
                                .getString("ALL_BANNER_LAST_DATAVERSION");
                        return AppJavaApi.getAllBanner(context, "", lastDataVersion);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<AllBannerModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<AllBannerModel> response) throws Exception {
                        // A response without data or without dataVersion leaves the stored version
                        // and the cache unchanged.
                        if (null == response || null == response.getData() || null == response.getData().dataVersion) {
                            return;
                        }
                        AllBannerModel allBannerModel = response.getData();
                        // A version equal to the stored one means the cached row is current, so
                        // nothing is written.
                        if (allBannerModel.dataVersion.equals(AppConfigManager.getInstance().getString
                                ("ALL_BANNER_LAST_DATAVERSION"))) {
                            return;
                        }

                        AppConfigManager.getInstance().setConfig("ALL_BANNER_LAST_DATAVERSION",
                                allBannerModel.dataVersion);
                        Json json = new Json();
                        json.setData_type(ALL_BANNER_CACHE);
                        json.setData(new Gson().toJson(response.getData()));
                        json.setCreateTime("" + System.currentTimeMillis());
                        JsonDaoHelper.getInstance()
                                .addData(json);
                    }
                }, new Consumer<Throwable>() {
                    // This consumer does nothing, so a failed request keeps the previous version
                    // and cache in place.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Returns null rather than an empty list in several cases: the id is null, no group matches,
     * the matching group has no effective banners, or reading or parsing the cache throws.
     */
    public List<BannerResponseModel> getBannerListByModelId(Context context, String modelId){
        if(null == modelId){
            return null;
        }
        Json newestJson = JsonDaoHelper.getInstance()
                .getDataById(ALL_BANNER_CACHE);
        try {
            AllBannerModel allBannerModel = new Gson().fromJson(newestJson.getData(), AllBannerModel.class);
            if (null != allBannerModel) {
                List<GroupBannerModel> list = allBannerModel.list;
                if(null != list) {
                    for (GroupBannerModel item : list) {
                        // Only the first group with this code is used, because the method returns
                        // from inside the loop.
                        if (modelId.equals(item.groupCode)) {
                            List<BannerResponseModel> tempList = new ArrayList<>();
                            for(BannerResponseModel subItem : item.list) {
                                // Null entries and banners outside their start and end dates are
                                // left out.
                                if(null != subItem && CalendarUtils.isEffectiveDate(context, subItem.startDate, subItem.endDate)) {
                                    tempList.add(subItem);
                                }
                            }
                            if(tempList.size() == 0){
                                return null;
                            }
                            return tempList;
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

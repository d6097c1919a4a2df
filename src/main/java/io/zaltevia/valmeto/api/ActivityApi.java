/*
 * Declares the Retrofit service interfaces for the reading-life activity screens and wraps each
 * one in a static method that returns an RxJava Observable. Each method sends the caller's token,
 * plus paging fields for the list calls, as a form-encoded POST body and passes the response model
 * on unchanged. The config call is the exception: it maps its response down to the configs map. No
 * state is kept between calls, and requests run only when the returned Observable is subscribed.
 */
package io.zaltevia.valmeto.api;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.zaltevia.baselibrary.http.BaseApi;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Static entry points for the reading-life activity endpoints. Each call builds a fresh service
 * from BaseApi against one of the two hosts below.
 */
public class ActivityApi {
    /**
     * ReadingLife paths go to HOST_D_NET and advertising-system paths go to HOST_JAVA: the .NET
     * API and the gateway of the app's API switch, as BaseApi holds them. Relative paths resolve
     * against these bases, so each base keeps its trailing slash.
     */
    public static final String HOST_D_NET = BaseApi.DOT_NET_HOST;
    public static final String HOST_JAVA = BaseApi.HOST;

    /**
     * The map step drops the wrapper model, so subscribers only see the configs map. If getConfigs
     * returns null, RxJava 2 turns that into a NullPointerException delivered to onError rather
     * than a null item.
     */
    public static Observable<HashMap<String, String>> getActivityConfig(Context context, String token) {
        return BaseApi.retrofit(context, HOST_D_NET).create(ActivityConfig.class)
                .getActivityConfig(token).map(new Function<ActivityConfigDataModel, HashMap<String, String>>() {
                    @Override
                    public HashMap<String, String> apply(ActivityConfigDataModel activityConfigDataModel) throws Exception {
                        return activityConfigDataModel.getConfigs();
                    }
                });
    }

    /**
     * Sends only the token and emits the whole ActivityMainDataModel, including the share and
     * button texts the screen shows.
     */
    public static Observable<ActivityMainDataModel> getActivityMainData(Context context, String token) {
        return BaseApi.retrofit(context, HOST_D_NET).create(ActivityMain.class)
                .getActivityMain(token);
    }

    public static Observable<LightsRecordDataModel> getLightsRecord(Context context, String token, String pageNo, String pageSize) {
        return BaseApi.retrofit(context, HOST_JAVA).create(LightsRecord.class)
                .getLightsRecord(token, pageNo, pageSize);
    }

    /**
     * Same paging fields as the record call. The response carries the first-place entry, the
     * caller's own rank and the prize alongside the page of ranks.
     */
    public static Observable<LightsRankDataModel> getLightsRank(Context context, String token, String pageNo, String pageSize) {
        return BaseApi.retrofit(context, HOST_JAVA).create(LightsRank.class)
                .getLightsRank(token, pageNo, pageSize);
    }

    public static Observable<LightsHistoryDataModel> getLightsHistory(Context context, String token, String pageNo, String pageSize) {
        return BaseApi.retrofit(context, HOST_JAVA).create(LightsHistory.class)
                .getLightsHistory(token, pageNo, pageSize);
    }

    /**
     * Takes no paging fields; only the token is posted.
     */
    public static Observable<RankPrizeDateModel> getPrizeList(Context context, String token) {
        return BaseApi.retrofit(context, HOST_JAVA).create(RankPrizeList.class)
                .getRankPrizeList(token);
    }

    private interface ActivityConfig {
        @POST("ReadingLife/Configs")
        @FormUrlEncoded
        Observable<ActivityConfigDataModel> getActivityConfig(@Field("token") String token);
    }

    private interface ActivityMain {
        @POST("ReadingLife/MainEvent")
        @FormUrlEncoded
        Observable<ActivityMainDataModel> getActivityMain(@Field("token") String token);
    }

    private interface LightsRecord {
        @POST("advertising-system/423/v100/listLightsrecord")
        @FormUrlEncoded
        Observable<LightsRecordDataModel> getLightsRecord(@Field("token") String token, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);
    }

    private interface LightsRank {
        @POST("advertising-system/423/v100/listRank")
        @FormUrlEncoded
        Observable<LightsRankDataModel> getLightsRank(@Field("token") String token, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);
    }

    private interface LightsHistory {
        /**
         * The path segment must match the server route exactly as spelled here; changing its
         * letters changes the endpoint.
         */
        @POST("advertising-system/423/v100/listLightHistroy")
        @FormUrlEncoded
        Observable<LightsHistoryDataModel> getLightsHistory(@Field("token") String token, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);
    }

    private interface RankPrizeList {
        @POST("advertising-system/423/v100/listPrize")
        @FormUrlEncoded
        Observable<RankPrizeDateModel> getRankPrizeList(@Field("token") String token);
    }
}

/*
 * Static wrappers that turn app requests for books, albums, speakers, tags, posters, beta status,
 * dialogs and likes into Retrofit POST calls, each returning an RxJava Observable of a
 * BaseJavaResponseModel. Each wrapper takes the map from getBasedBody, adds its own keys, builds a
 * Retrofit instance for HOST through BaseApi, and calls one method of the nested Feifan interface,
 * which fixes the path and JSON headers. Only getFeifanDetail has an offline branch, which answers
 * from the local audio cache when there is no connection and a cached entry exists. Nothing is
 * sent until the caller subscribes to the returned Observable.
 */
package io.zaltevia.valmeto.api.feifan;

import io.zaltevia.app.feifan.model.FeifanSubscribeModel;

import io.zaltevia.app.feifan.model.FeifanSubscribeDialogModel;

import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;
import io.zaltevia.app.feifan.model.FeifanSpeakerDetailModel;


import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.bean.FeifanUserBean;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.PosterCodeModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Gets HOST and getBasedBody from AppJavaApi and keeps no state of its own, so each method builds
 * its request from scratch on every call.
 */
public class FeifanApi extends AppJavaApi {

    /**
     * Returns the section detail for fragmentId, from the cache when offline and from the network
     * otherwise. The context argument is used only for the network request; the connectivity check
     * uses the application context.
     */
    public static Observable<BaseJavaResponseModel<FeifanDetailModel>> getFeifanDetail(Context context, final long fragmentId) {
        // The cache is read only when there is no connection; while online, any cached entry is
        // ignored and the server is always asked.
        if (!NetWorkUtils.isNetConnect(MainApplication.getApplication().getApplicationContext())) {
            // The cache key combines the FEIFAN project type with fragmentId, so an entry cached
            // under another project type with the same id is not returned here.
            ProjectResourceIdModel model = new ProjectResourceIdModel.Builder()
                    .setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                    .setFragmentId(fragmentId)
                    .create();
            // A null result means nothing is cached for this section; control then falls through
            // to the network call below, which is built even while offline.
            final Json json = JsonDaoHelper.getInstance().getAudioCacheData(model);
            if (json != null) {
                // The cached JSON is parsed only when the Observable is subscribed; if Gson throws
                // inside subscribe, Observable.create passes the exception to the subscriber as
                // onError.
                return Observable.create(new ObservableOnSubscribe<BaseJavaResponseModel<FeifanDetailModel>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<BaseJavaResponseModel<FeifanDetailModel>> emitter) throws Exception {
                        // Only data is set on this response, and its other fields keep their
                        // BaseJavaResponseModel defaults. A caller that checks status fields
                        // therefore sees those defaults rather than a value from the server.
                        BaseJavaResponseModel response = new BaseJavaResponseModel();
                        response.setData(new Gson().fromJson(json.getData(), FeifanDetailModel.class));
                        // Emits one item and then completes, the same single-response shape the
                        // network Observable has.
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                });
            }
        }
        // Network path: the base body plus fragmentId. For example, fragmentId 1024 sends
        // "fragmentId": 1024 alongside the base keys.
        Map<String, Object> param = getBasedBody();
        param.put("fragmentId", fragmentId);
        return BaseApi.retrofit(context, HOST).create(Feifan.class).feifanDetail(param);
    }

    /**
     * Adds no keys of its own; the base map is the whole body.
     */
    public static Observable<BaseJavaResponseModel<FeiFanMainModel>> getFeifanMainData(Context context) {
        return BaseApi.retrofit(context, HOST).create(Feifan.class).mainData(getBasedBody());
    }

    /**
     * pageNo and pageSize are sent as given; nothing here checks for zero or negative values.
     */
    public static Observable<BaseJavaResponseModel<List<FeifanAlbumListItemModel>>> getFeifanAlbumList(Context context, int pageNo, int pageSize) {
        Map<String, Object> param = getBasedBody();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        return BaseApi.retrofit(context, HOST).create(Feifan.class).albumList(param);
    }

    public static Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>> getAlbumDetail(Context context, long albumId) {
        Map<String, Object> param = getBasedBody();
        param.put("albumId", albumId);
        return BaseApi.retrofit(context, HOST).create(Feifan.class).albumDetail(param);
    }

    /**
     * Always asks for page 1 with a size of 500, so an album with more than 500 books returns only
     * the first 500, and no later page is requested.
     */
    public static Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> getAlbumBookList(Context context, long albumId) {
        Map<String, Object> param = getBasedBody();
        param.put("albumId", albumId);
        param.put("pageNo", 1);
        param.put("pageSize", 500);
        return BaseApi.retrofit(context, HOST).create(Feifan.class).albumBookList(param);
    }

    public static Observable<BaseJavaResponseModel<List<FeifanSpeakerListItemModel>>> getFeifanSpeakerList(Context context,
                                                                                                          int pageNo, int pageSize) {
        Map<String, Object> param = getBasedBody();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        return BaseApi.retrofit(context, HOST).create(Feifan.class).speakerList(param);
    }

    /**
     * The speaker detail's books (the feifan module's item) as this API's items, for the play list:
     * the two share their JSON names field for field.
     */
    public static List<FeifanBookListItemModel> asBookList(List<io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel> books) {
        // Serialises the source list to JSON and reads it back as this package's item type, so
        // only keys that match a field here survive. A null list serialises as JSON null and comes
        // back as null.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(books), new TypeToken<List<FeifanBookListItemModel>>() { }.getType());
    }

    /**
     * speakerId is a String here, so it goes out as a JSON string, while the album and fragment
     * ids go out as numbers.
     */
    public static Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>> getSpeakerDetail(Context context,
                                                                                               String speakerId) {
        Map<String, Object> param = getBasedBody();
        param.put("speakerId", speakerId);
        return BaseApi.retrofit(context, HOST).create(Feifan.class).speakerDetail(param);
    }

    /**
     * Fixed at page 1 with a size of 500, as in getAlbumBookList; a speaker's books beyond the
     * first 500 are not fetched.
     */
    public static Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> getSpeakerBookList(Context context,
                                                                                                       String speakerId) {
        Map<String, Object> param = getBasedBody();
        param.put("speakerId", speakerId);
        param.put("pageNo", 1);
        param.put("pageSize", 500);
        return BaseApi.retrofit(context, HOST).create(Feifan.class).speakerBookList(param);
    }

    public static Observable<BaseJavaResponseModel<List<FeifanBookTagModel>>> getFeifanBookTag(Context context) {
        return BaseApi.retrofit(context, HOST).create(Feifan.class).bookTag(getBasedBody());
    }

    /**
     * The tag filter goes into the body next to the paging keys; pageNo and pageSize pass through
     * unchanged.
     */
    public static Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> getFeifanBookList(Context context, String tagId,
                                                                                                    int pageNo, int pageSize) {
        Map<String, Object> param = getBasedBody();
        param.put("tagId", tagId);
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        return BaseApi.retrofit(context, HOST).create(Feifan.class).bookList(param);
    }

    /**
     * Paging values pass through as given, the same as in getFeifanAlbumList.
     */
    public static Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> getFeifanFreeBookList(Context context, int pageNo, int pageSize) {
        Map<String, Object> param = getBasedBody();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        return BaseApi.retrofit(context, HOST).create(Feifan.class).freeBookList(param);
    }

    /**
     * Fetches page 1 with up to 1000 items in one call; later pages are never requested.
     */
    public static Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> getAllFreeBookList(Context context) {
        Map<String, Object> param = getBasedBody();
        param.put("pageNo", 1);
        param.put("pageSize", 1000);
        return BaseApi.retrofit(context, HOST).create(Feifan.class).allFreeBookList(param);
    }

    /**
     * Sends the section id to the share endpoint, and the reply is parsed as a PosterCodeModel.
     */
    public static Observable<BaseJavaResponseModel<PosterCodeModel>> getBookPoster(Context context, long fragmentId) {
        Map<String, Object> param = getBasedBody();
        param.put("fragmentId", fragmentId);
        return BaseApi.retrofit(context, HOST).create(Feifan.class).bookPoster(param);
    }

    /**
     * This wrapper and the member, open beta, subscribe dialog, first click and threshold dialog
     * wrappers below send only the base body, with no keys of their own.
     */
    public static Observable<BaseJavaResponseModel<FeifanBetaInfoModel>> getBetaInfo(Context context) {
        return BaseApi.retrofit(context, HOST).create(Feifan.class).betaInfo(getBasedBody());
    }

    public static Observable<BaseJavaResponseModel<FeifanUserBean>> getMemberInfo(Context context) {
        return BaseApi.retrofit(context, HOST).create(Feifan.class).memberInfo(getBasedBody());
    }

    public static Observable<BaseJavaResponseModel<FeifanSubscribeModel>> joinFeifanOpenBeta(Context context) {
        return BaseApi.retrofit(context, HOST).create(Feifan.class).joinOpenBeta(getBasedBody());
    }

    public static Observable<BaseJavaResponseModel<FeifanSubscribeDialogModel>> getFeiFanSubscribeDialog(Context context) {
        return BaseApi.retrofit(context, HOST).create(Feifan.class).subscribeDialog(getBasedBody());
    }

    /**
     * Returns a Boolean from the speaker firstStudy endpoint; isFirstClickAlbumListen differs only
     * in posting to the album path.
     */
    public static Observable<BaseJavaResponseModel<Boolean>> isFirstClickSpeakerListen(Context context) {
        return BaseApi.retrofit(context, HOST).create(Feifan.class).firstClickSpeakerListen(getBasedBody());
    }

    public static Observable<BaseJavaResponseModel<Boolean>> isFirstClickAlbumListen(Context context) {
        return BaseApi.retrofit(context, HOST).create(Feifan.class).firstClickAlbumListen(getBasedBody());
    }

    /**
     * The threshold dialog has three separate calls: fetch its content, close it, and ask whether
     * one exists. Nothing here enforces an order among them.
     */
    public static Observable<BaseJavaResponseModel<FeifanThresholdDialogModel>> getThresholdDialog(Context context) {
        return BaseApi.retrofit(context, HOST).create(Feifan.class).thresholdDialog(getBasedBody());
    }

    public static Observable<BaseJavaResponseModel<Boolean>> closeThresholdDialog(Context context) {
        return BaseApi.retrofit(context, HOST).create(Feifan.class).closeThresholdDialog(getBasedBody());
    }

    public static Observable<BaseJavaResponseModel<Boolean>> hasThresholdDialog(Context context) {
        return BaseApi.retrofit(context, HOST).create(Feifan.class).hasThresholdDialog(getBasedBody());
    }

    /**
     * The context argument is not used; the Retrofit instance is built from the application
     * context. type and resourceId are sent as JSON numbers.
     */
    public static Observable<BaseJavaResponseModel> setLike(Context context, int type, long resourceId) {
        Map<String, Object> param = getBasedBody();
        param.put("type", type);
        param.put("resourceId", resourceId);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(), HOST).create(Feifan.class).setLike(param);
    }

    /**
     * Sends the same body as setLike, type and resourceId, but posts it to the dislike path.
     */
    public static Observable<BaseJavaResponseModel> setUnLike(Context context, int type, long resourceId) {
        Map<String, Object> param = getBasedBody();
        param.put("type", type);
        param.put("resourceId", resourceId);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(), HOST).create(Feifan.class).setUnLike(param);
    }

    /**
     * Retrofit service in which every method posts its map as the JSON body with JSON Content-Type
     * and Accept headers. Each path starts with a slash, so Retrofit resolves it against the root
     * of HOST and replaces any path part HOST has.
     */
    interface Feifan {
        /**
         * The generic type on each returned Observable tells the converter how to parse the data
         * field of the reply.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/book/v101/content")
        Observable<BaseJavaResponseModel<FeifanDetailModel>> feifanDetail(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/fragment/v101/share")
        Observable<BaseJavaResponseModel<PosterCodeModel>> bookPoster(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/v100/index")
        Observable<BaseJavaResponseModel<FeiFanMainModel>> mainData(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/speaker/v100/list")
        Observable<BaseJavaResponseModel<List<FeifanSpeakerListItemModel>>> speakerList(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/speaker/v100/collection")
        Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>> speakerDetail(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/speaker/v100/books")
        Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> speakerBookList(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/album/v100/list")
        Observable<BaseJavaResponseModel<List<FeifanAlbumListItemModel>>> albumList(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/album/v100/info")
        Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>> albumDetail(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/album/v100/books")
        Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> albumBookList(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/book/v100/tags")
        Observable<BaseJavaResponseModel<List<FeifanBookTagModel>>> bookTag(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/book/v100/list")
        Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> bookList(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/book/v100/freeBooks")
        Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> freeBookList(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/book/v100/allFreeBooks")
        Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> allFreeBookList(@Body Map<String, Object> param);

        /**
         * setLike and setUnLike declare the raw BaseJavaResponseModel, so the data field of their
         * reply is not parsed into any specific type.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/book/v100/like")
        Observable<BaseJavaResponseModel> setLike(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/book/v100/dislike")
        Observable<BaseJavaResponseModel> setUnLike(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/v100/betaInfo")
        Observable<BaseJavaResponseModel<FeifanBetaInfoModel>> betaInfo(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/v100/joinOpenBeta")
        Observable<BaseJavaResponseModel<FeifanSubscribeModel>> joinOpenBeta(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/v100/getDialogInfo")
        Observable<BaseJavaResponseModel<FeifanSubscribeDialogModel>> subscribeDialog(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/speaker/v100/firstStudy")
        Observable<BaseJavaResponseModel<Boolean>> firstClickSpeakerListen(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/album/v100/firstStudy")
        Observable<BaseJavaResponseModel<Boolean>> firstClickAlbumListen(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/v100/memberInfo")
        Observable<BaseJavaResponseModel<FeifanUserBean>> memberInfo(@Body Map<String, Object> param);

        /**
         * dialogInfo3, closeDialog3 and hasDialog3 back getThresholdDialog, closeThresholdDialog
         * and hasThresholdDialog, in that order.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/v100/dialogInfo3")
        Observable<BaseJavaResponseModel<FeifanThresholdDialogModel>> thresholdDialog(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/v100/closeDialog3")
        Observable<BaseJavaResponseModel<Boolean>> closeThresholdDialog(@Body Map<String, Object> param);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/athena-orchestration-system/app/v100/hasDialog3")
        Observable<BaseJavaResponseModel<Boolean>> hasThresholdDialog(@Body Map<String, Object> param);

    }
}

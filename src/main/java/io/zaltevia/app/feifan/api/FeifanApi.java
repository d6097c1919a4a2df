/*
 * Declares the feifan service's HTTP calls for Retrofit, which generates the implementation at
 * runtime. Each method posts its Map argument as the JSON body. It returns an RxJava Observable
 * that yields the server's envelope, BaseJavaResponseModel or BaseJavaResponseArrayModel, wrapping
 * the typed payload the caller reads. Every method repeats the same JSON Content-Type and Accept
 * headers, so a new endpoint must copy both. Paths begin with a slash, so Retrofit resolves them
 * against the host of the base URL and drops any path the base URL carries.
 */
package io.zaltevia.app.feifan.api;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.model.FeiFanMainModel;
import io.zaltevia.app.feifan.model.FeifanAlbumDetailModel;
import io.zaltevia.app.feifan.model.FeifanBookTagModel;
import io.zaltevia.app.feifan.model.FeifanSpeakerDetailModel;
import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;
import io.zaltevia.app.feifan.model.FeifanSubscribeDialogModel;
import io.zaltevia.app.feifan.model.FeifanSubscribeModel;
import io.zaltevia.valmeto.api.feifan.FeifanThresholdDialogModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.bean.FeifanUser;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the feifan (audio book) service, called by FeifanApiService with the JSON
 * body it builds. The paths are those of the older valmeto.api.feifan.FeifanApi.Feifan; the
 * purchase-info ones follow the other modules' purchaseInfo endpoints.
 */
public interface FeifanApi {

    /**
     * Book detail is on a v101 path while most book calls here use v100. Its payload type,
     * FeifanDetailModel, is shared with feifanBookPayDetail, so a change to that model touches
     * both responses.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/book/v101/content")
    Observable<BaseJavaResponseModel<FeifanDetailModel>> feifanDetail(@Body Map<String, Object> param);

    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/v100/index")
    Observable<BaseJavaResponseModel<FeiFanMainModel>> mainData(@Body Map<String, Object> param);

    /**
     * Same resource as getFeifanSkuList but the v100 version, and the list arrives inside the
     * generic envelope as List<FeifanBookListItemModel> rather than the array envelope.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/book/v100/list")
    Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> bookList(@Body Map<String, Object> param);

    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/book/v100/purchaseInfo")
    Observable<BaseJavaResponseModel<FeifanDetailModel>> feifanBookPayDetail(@Body Map<String, Object> param);

    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/speaker/v100/list")
    Observable<BaseJavaResponseModel<List<FeifanSpeakerListItemModel>>> speakerList(@Body Map<String, Object> param);

    /**
     * Returns the same item type as bookList.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/book/v100/freeBooks")
    Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> freeBookList(@Body Map<String, Object> param);

    /**
     * Despite the collection path, the payload is a single FeifanSpeakerDetailModel, not a list.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/speaker/v100/collection")
    Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>> speakerDetail(@Body Map<String, Object> param);

    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/album/v100/list")
    Observable<BaseJavaResponseModel<List<AlbumListItemModel>>> albumList(@Body Map<String, Object> param);

    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/album/v100/info")
    Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>> albumDetail(@Body Map<String, Object> param);

    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/book/v100/tags")
    Observable<BaseJavaResponseModel<List<FeifanBookTagModel>>> bookTag(@Body Map<String, Object> param);

    /**
     * Album purchase info reuses AlbumListItemModel, the element type of albumList, instead of a
     * separate detail model.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/album/v100/purchaseInfo")
    Observable<BaseJavaResponseModel<AlbumListItemModel>> feifanAlbumPayDetail(@Body Map<String, Object> param);

    /**
     * dialogInfo3, hasDialog3 and closeDialog3 form one family: this one returns the dialog
     * content, and the next two return only a Boolean in the envelope.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/v100/dialogInfo3")
    Observable<BaseJavaResponseModel<FeifanThresholdDialogModel>> thresholdDialog(@Body Map<String, Object> param);

    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/v100/hasDialog3")
    Observable<BaseJavaResponseModel<Boolean>> hasThresholdDialog(@Body Map<String, Object> param);

    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/v100/closeDialog3")
    Observable<BaseJavaResponseModel<Boolean>> closeThresholdDialog(@Body Map<String, Object> param);

    /**
     * getDialogInfo has no 3 suffix and returns the subscribe dialog model rather than the
     * threshold one.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/v100/getDialogInfo")
    Observable<BaseJavaResponseModel<FeifanSubscribeDialogModel>> subscribeDialog(@Body Map<String, Object> param);

    /**
     * The album and speaker first-listen calls differ only in path, and both return a bare
     * Boolean.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/album/v100/firstStudy")
    Observable<BaseJavaResponseModel<Boolean>> firstClickAlbumListen(@Body Map<String, Object> param);

    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/speaker/v100/firstStudy")
    Observable<BaseJavaResponseModel<Boolean>> firstClickSpeakerListen(@Body Map<String, Object> param);

    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/v100/joinOpenBeta")
    Observable<BaseJavaResponseModel<FeifanSubscribeModel>> joinOpenBeta(@Body Map<String, Object> param);

    /**
     * Member info is typed as FeifanUser from the shared bean package rather than as a feifan
     * model.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/v100/memberInfo")
    Observable<BaseJavaResponseModel<FeifanUser>> loadVipInfo(@Body Map<String, Object> param);

    /**
     * Uses BaseJavaResponseArrayModel, so the items come through that envelope type rather than as
     * a List payload.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/book/v101/list")
    Observable<BaseJavaResponseArrayModel<FeifanBookListItemModel>> getFeifanSkuList(@Body Map<String, Object> param);

    /**
     * Like and dislike use the raw envelope type with no payload parameter, so only the envelope
     * fields are typed for the caller.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/book/v100/like")
    Observable<BaseJavaResponseModel> setLike(@Body Map<String, Object> param);

    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/athena-orchestration-system/app/book/v100/dislike")
    Observable<BaseJavaResponseModel> setUnLike(@Body Map<String, Object> param);

    /**
     * Order creation goes to the order-orchestration service on the same host, not to the athena
     * prefix used above, and returns a PayOrderModel.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/order-orchestration/orderWeb/appPay/v100/create")
    Observable<BaseJavaResponseModel<PayOrderModel>> feifanOrderCreate(@Body Map<String, Object> param);
}

/*
 * Declares the base module's HTTP calls for Retrofit, which builds the implementation at runtime,
 * so each method only fixes a path, headers, how the request is encoded and the type the response
 * is parsed into. Fifty of the methods post a Map as a JSON body under the shared JSON header;
 * three send url-encoded form fields, one sends no parameters, and three return a Flowable instead
 * of an Observable. No method keeps state or depends on another. With Retrofit's RxJava adapter, a
 * request is made when the returned stream is subscribed, not when the method is called.
 */
package io.zaltevia.lib.basic.api;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.feifan.expose.model.FeifanBetaInfoModel;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.search.expose.model.CouponRedDotModel;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseDataModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.user.bean.UserAccountBalanceTemp;
import io.zaltevia.baselibrary.user.bean.UserGiftCardCountModel;
import io.zaltevia.baselibrary.user.bean.UserInfoResponseModel;
import io.zaltevia.lib.basic.address.ResponseIdModel;
import io.zaltevia.lib.basic.club.model.AddCollectionSuccessModel;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.zaltevia.lib.basic.model.ABTestModel;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.model.AllEventPopupModel;
import io.zaltevia.lib.basic.model.AppUpdateModel;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.BookListResponseModel;
import io.zaltevia.lib.basic.model.CreateBookListModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.model.FreeBookFragmentModel;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.zaltevia.lib.basic.model.LimitOpenBookModel;
import io.zaltevia.lib.basic.model.NotificationListResponseModel;
import io.zaltevia.lib.basic.model.PayActivityConfigModel;
import io.zaltevia.lib.basic.model.PosterCodeModel;
import io.zaltevia.lib.basic.model.ShareGuideContentModel;
import io.zaltevia.lib.basic.model.SimpleResponseModel;
import io.zaltevia.lib.basic.model.SmallTargetDbModel;
import io.zaltevia.lib.basic.model.SpecialAnniversaryADModel;
import io.zaltevia.lib.basic.model.TopNotificationInfoModel;
import io.zaltevia.lib.basic.model.UserSettingModel;
import io.zaltevia.lib.basic.pay.model.UnionPayOrderModel;
import io.zaltevia.lib.basic.playlist.base.model.Recover365PlayListItemModel;
import io.zaltevia.lib.basic.sensorpop.bean.PopConfig;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.zaltevia.lib.basic.share.model.ShareScreenshotModel;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the base module. ApiService creates it on BaseApi.HOST (the Java API) or
 * BaseApi.DOT_NET_HOST (the older API), the login module through its RetrofitCreator. Bodies are
 * JSON maps unless a method takes form fields.
 */
public interface ApiBase {

    String JSON = "Content-Type: application/json; charset=utf-8";

    /**
     * A path that starts with "/" replaces the whole path of the base URL and keeps only its
     * scheme, host and port. For a base path /api/, this call goes to
     * /resource-orchestration-system/favorite/v100/folder/add, not to
     * /api/resource-orchestration-system/favorite/v100/folder/add.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/favorite/v100/folder/add")
    Observable<BaseJavaResponseModel<AddCollectionSuccessModel>> addCollection(@Body Map<String, Object> params);

    /**
     * The raw BaseJavaResponseModel leaves the payload without a static type, so callers get only
     * what the wrapper itself declares.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/favorite/v100/folder/move")
    Observable<BaseJavaResponseModel> moveCollection(@Body Map<String, Object> params);

    /**
     * The payload is ResponseIdModel, so the single int id is what the caller gets back from the
     * save.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/user-orchestration/user/addr/v100/save")
    Observable<BaseJavaResponseModel<ResponseIdModel>> addressSave(@Body Map<String, Object> params);

    /**
     * A single address comes in the object wrapper, whereas addressList below parses the same
     * UserAddressModel through BaseJavaResponseArrayModel.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/user-orchestration/user/addr/v100/info")
    Observable<BaseJavaResponseModel<UserAddressModel>> addressInfo(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/user-orchestration/user/addr/v100/list")
    Observable<BaseJavaResponseArrayModel<UserAddressModel>> addressList(@Body Map<String, Object> params);

    /**
     * The Boolean result sits inside SimpleResponseModel inside the wrapper, so it is two levels
     * below the response.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/user-orchestration/user/addr/v100/del")
    Observable<BaseJavaResponseModel<SimpleResponseModel<Boolean>>> addressDel(@Body Map<String, Object> params);

    /**
     * A raw HashMap parameter accepts any key and value types at compile time; the JSON converter
     * alone decides how its entries are written.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/fragment/articleReadCount")
    Observable<BaseJavaResponseModel<BaseResponseModel>> addArticleReadCount(@Body HashMap params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/playRecord/v100/batchAdd")
    Observable<BaseJavaResponseModel<ContentShareModel>> batchAddPlayRecord(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/playRecord/v100/playCount")
    Observable<BaseJavaResponseModel> setPlayCount(@Body Map<String, Object> params);

    /**
     * Typing the payload as EmptyData means no data beyond the wrapper is mapped from this
     * response.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/playRecord/v100/record")
    Observable<BaseJavaResponseModel<EmptyData>> playRecorder(@Body Map<String, Object> params);

    /**
     * Without a leading slash, the path is appended to the base URL's path, so with a base path
     * /api/ it becomes /api/PlayRecords/Upload. Retrofit rejects a base URL that does not end in
     * "/", which is what keeps that last segment. None of the relative-path calls in this
     * interface use BaseJavaResponseModel; this one parses the plain BaseResponseModel.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("PlayRecords/Upload")
    Observable<BaseResponseModel> uploadPlayRecord(@Body HashMap<String, Object> params);

    /**
     * Reports a shown popup; its path is the "/Showed" child of the one that getAllPopupConfigs
     * below posts to.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("AppContentPopupConfigs/Showed")
    Observable<BaseResponseModel> normalpopupShowed(@Body Map<String, Object> params);

    /**
     * The response is parsed straight into AllEventPopupModel, with no wrapper class around it.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("AppContentPopupConfigs")
    Observable<AllEventPopupModel> getAllPopupConfigs(@Body Map<String, Object> params);

    /**
     * Observable<Object> asks the converter for no particular model, so the emitted value has no
     * fields a caller can rely on by type.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/advertising-system/content/v100/close")
    Observable<Object> closeContentAd(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/favorite/v100/add")
    Observable<BaseJavaResponseModel<FavoriteSuccessModel>> setFavorite(@Body Map<String, Object> params);

    /**
     * Removing a favorite returns an untyped Object, while setFavorite above parses
     * FavoriteSuccessModel from the add path of the same family.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/favorite/v100/del")
    Observable<Object> setUnFavorite(@Body Map<String, Object> params);

    /**
     * unionPayCreate and orderCreate post to sibling paths under appPay/v100 and differ in the
     * payload model they parse: UnionPayOrderModel here, PayOrderModel below.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/order-orchestration/orderWeb/appPay/v100/unionpayCreate")
    Observable<BaseJavaResponseModel<UnionPayOrderModel>> unionPayCreate(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/order-orchestration/orderWeb/appPay/v100/create")
    Observable<BaseJavaResponseModel<PayOrderModel>> orderCreate(@Body Map<String, Object> params);

    /**
     * This is a relative path, resolved under the base URL's path like the other calls without a
     * leading slash; the reply parses directly into AppUpdateModel.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("app/update")
    Observable<AppUpdateModel> update(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/config-system/abtest/v100/info")
    Observable<BaseJavaResponseModel<ABTestModel>> getABTestInfo(@Body Map<String, Object> params);

    @FormUrlEncoded
    @POST("Album/Info")
    Observable<AlbumDetailResponseModel> getAlbumDetail(@Field("token") String token, @Field("albumId") Long albumId);

    /**
     * Only the token is sent, and the reply parses straight into UserAccountBalanceTemp without a
     * wrapper.
     */
    @FormUrlEncoded
    @POST("UserInfo/UserAccountBalance")
    Observable<UserAccountBalanceTemp> accountBalance(@Field("token") String token);

    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/books/freeList")
    Observable<BaseJavaResponseModel<BookListResponseModel>> getBookFreeList(@Body Map<String, Object> params);

    @POST("/resource-orchestration-system/books/freeFragments")
    Observable<BaseJavaResponseModel<List<FreeBookFragmentModel>>> getFreeFragments();

    @Headers({JSON, "Accept: application/json"})
    @POST("/info-system/info/v100/detail")
    Observable<BaseJavaResponseModel<FindDetailModel>> getFindDetail(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/fragment/v100/detail")
    Observable<BaseJavaResponseModel<BookDetailModel>> bookDetail(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/athena-orchestration-system/fragment/v101/share")
    Observable<BaseJavaResponseModel<PosterCodeModel>> bookPoster(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/books/limitOpenList")
    Observable<BaseJavaResponseModel<LimitOpenBookModel>> getLimitOpenBookList(@Body Map<String, Object> params);

    /**
     * getMessageList and getNotificationList parse NotificationListResponseModel directly, without
     * the BaseJavaResponseModel wrapper that getNotificationConfig between them uses.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/notify-system/appNotify/v100/messageList")
    Observable<NotificationListResponseModel> getMessageList(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/notify-system/appNotify/v100/topConfig")
    Observable<BaseJavaResponseModel<TopNotificationInfoModel>> getNotificationConfig(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/notify-system/appNotify/v100/list")
    Observable<NotificationListResponseModel> getNotificationList(@Body Map<String, Object> params);

    /**
     * Shares the favorite/v100/folder paths with addCollection and moveCollection, and carries a
     * List of CreateBookListModel in the wrapper's payload.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/favorite/v100/folder/list")
    Observable<BaseJavaResponseModel<List<CreateBookListModel>>> getCreateBookList(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/share/v100/image")
    Observable<BaseJavaResponseModel<ShareControllerModel>> getShareData(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/share/v100/userShare")
    Observable<BaseJavaResponseModel> userShareInfo(@Body Map<String, Object> params);

    /**
     * Relative path with the BaseResponseDataModel wrapper, which is a different class from
     * BaseJavaResponseModel.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("Share/GuideContent")
    Observable<BaseResponseDataModel<ShareGuideContentModel>> getShareGuideContent(@Body Map<String, Object> params);

    /**
     * albumBookList, speakerBookList and allFreeBookList all parse into
     * List<FeifanBookListItemModel>, so a change to that model changes what all three calls read.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/athena-orchestration-system/app/album/v100/books")
    Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> albumBookList(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/athena-orchestration-system/app/speaker/v100/books")
    Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> speakerBookList(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/athena-orchestration-system/app/book/v100/allFreeBooks")
    Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> allFreeBookList(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/order-orchestration/orderWeb/appPay/v100/activityConfig")
    Observable<BaseJavaResponseModel<PayActivityConfigModel>> payActivityConfig(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/product-system/productManager/outer/giftCard/v100/count")
    Observable<BaseJavaResponseModel<UserGiftCardCountModel>> getUserGiftCardCount(@Body Map<String, Object> params);

    /**
     * This is the only form call on an absolute path and the only one whose reply comes in
     * BaseJavaResponseModel. Like the others it sends the token as a field, and a null token
     * leaves the form empty.
     */
    @FormUrlEncoded
    @POST("/user-orchestration/user/api/v101/userInfo")
    Observable<BaseJavaResponseModel<UserInfoResponseModel>> get(@Field("token") String token);

    /**
     * The only call here parsed through BaseJavaPageResponseModel.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/order-orchestration/coupon/v100/redDot")
    Observable<BaseJavaPageResponseModel<CouponRedDotModel>> getMyCouponRedDotData(@Body Map<String, Object> params);

    /**
     * The second and third info calls differ only in path and share SmallTargetDbModel as their
     * payload.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/task-orchestration/smallTarget/v100/secondInfo")
    Observable<BaseJavaResponseModel<SmallTargetDbModel>> getSmallTargetDbSecondInfo(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/task-orchestration/smallTarget/v100/thirdInfo")
    Observable<BaseJavaResponseModel<SmallTargetDbModel>> getSmallTargetDbThirdInfo(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/athena-orchestration-system/app/v100/betaInfo")
    Observable<BaseJavaResponseModel<FeifanBetaInfoModel>> betaInfo(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/user-orchestration/user/v100/inspector/status")
    Observable<BaseJavaResponseModel<InspectorResultData>> getInspectorStatus(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/config-system/popup/v100/list")
    Observable<BaseJavaResponseModel<List<PopConfig>>> getPopup(@Body Map<String, Object> params);

    /**
     * Returns a Flowable, so it composes with Flowable chains without conversion; its body uses
     * the array wrapper, as addressList does.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/user-orchestration/user/v100/srceen/event")
    Flowable<BaseJavaResponseArrayModel<SpecialAnniversaryADModel>> screenEvent(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/share/v100/screenshot")
    Observable<BaseJavaResponseModel<ShareScreenshotModel>> screenshotShare(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/user-orchestration/user/setting/v100/allowContact")
    Observable<BaseJavaResponseModel> allowContact(@Body Map<String, Object> params);

    @Headers({JSON, "Accept: application/json"})
    @POST("/resource-orchestration-system/playList/v100/recover")
    Observable<BaseJavaResponseModel<List<Recover365PlayListItemModel>>> get365PlayListRecoverData(@Body Map<String, Object> params);

    /**
     * This BaseJavaResponseModel is the class in io.zaltevia.baselibrary.api, not the imported
     * http.bean one. The full name is required because the import already owns the simple name,
     * and the two types are not interchangeable for callers.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/user-orchestration/user/setting/v100/info")
    Flowable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<List<UserSettingModel>>> userSettingInfo(@Body Map<String, Object> params);

    /**
     * Same wrapper class as userSettingInfo, carrying a Boolean payload.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/user-orchestration/user/setting/v100/updateSetting")
    Flowable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<Boolean>> updateUserSetting(@Body Map<String, Object> params);

    /**
     * Raw wrapper again, so no payload type is fixed, as with moveCollection, setPlayCount,
     * userShareInfo and allowContact.
     */
    @Headers({JSON, "Accept: application/json"})
    @POST("/user-orchestration/user/v100/device/activate")
    Observable<BaseJavaResponseModel> activateDevice(@Body Map<String, Object> params);
}

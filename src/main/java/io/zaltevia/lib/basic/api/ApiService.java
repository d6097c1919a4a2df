/*
 * Static facade over a Retrofit interface, ApiBase, plus a few delegations to HDApiService,
 * covering addresses, favorites, orders, play records, content details, popups, notifications and
 * user settings. Most methods start from the map returned by the inherited getBasedBody(), add
 * their own keys, and pass the map to one ApiBase method. The target base address is either HOST
 * or DOT_NET_HOST, both inherited from BaseApi. The class keeps no fields, so calls share no state
 * and need no particular order. getFindDetail and getBookDetail check connectivity first and may
 * answer from the local JSON cache instead of the network.
 */
package io.zaltevia.lib.basic.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.feifan.expose.model.FeifanBetaInfoModel;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.search.expose.model.CouponRedDotModel;
import io.zaltevia.baselibrary.api.HDApiService;
import io.zaltevia.baselibrary.appconfig.bean.JavaConfigModel;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseDataModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.user.bean.UserAccountBalanceTemp;
import io.zaltevia.baselibrary.user.bean.UserGiftCardCountModel;
import io.zaltevia.baselibrary.user.bean.UserInfoResponseModel;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.address.ResponseIdModel;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.club.model.AddCollectionSuccessModel;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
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
import io.zaltevia.lib.basic.model.PlayRecordRequestModel;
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
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.POST;

/**
 * Inherits getBasedBody(), retrofit(Context, String), HOST and DOT_NET_HOST from BaseApi and holds
 * no state of its own. Every method calls retrofit(...).create(ApiBase.class) afresh; any caching
 * of the client would live in BaseApi.
 */
public class ApiService extends BaseApi {

    /**
     * Adds title, coverImage and intro to the base body and returns the raw wrapper, so callers
     * read the AddCollectionSuccessModel and check the response themselves.
     */
    public static Observable<BaseJavaResponseModel<AddCollectionSuccessModel>> addCollection(String title, String coverImage, String intro) {
        Map<String, Object> params = getBasedBody();
        params.put("title", title);
        params.put("coverImage", coverImage);
        params.put("intro", intro);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).addCollection(params);
    }

    @POST("/user-orchestration/user/addr/v100/save")
    public static Observable<BaseJavaResponseModel<ResponseIdModel>> addressSave(UserAddressModel userAddressModel) {
        // Flattens the UserAddressModel one getter per key, so a field added to the model is not
        // sent until a matching put is added here. The id goes out under "addressId", while
        // addressInfo and addressDel send it under "id".
        Map<String, Object> params = getBasedBody();
        params.put("addressId", userAddressModel.getAddressId());
        params.put("provinceId", userAddressModel.getProvinceId());
        params.put("provinceName", userAddressModel.getProvinceName());
        params.put("cityId", userAddressModel.getCityId());
        params.put("cityName", userAddressModel.getCityName());
        params.put("countyId", userAddressModel.getCountyId());
        params.put("countyName", userAddressModel.getCountyName());
        params.put("streetId", userAddressModel.getStreetId());
        params.put("streetName", userAddressModel.getStreetName());
        params.put("detailedAddress", userAddressModel.getDetailedAddress());
        params.put("defaultAddress", userAddressModel.isDefaultAddress());
        params.put("contactName", userAddressModel.getContactName());
        params.put("contactMobile", userAddressModel.getContactMobile());
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).addressSave(params);
    }

    /**
     * Sends the address id under the key "id" and returns the wrapped single address.
     */
    public static Observable<BaseJavaResponseModel<UserAddressModel>> addressInfo(int addressId) {
        Map<String, Object> params = getBasedBody();
        params.put("id", addressId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).addressInfo(params);
    }

    /**
     * Copies only pageNo and pageSize from the PageModel and returns an array-style wrapper rather
     * than a single-object one.
     */
    public static Observable<BaseJavaResponseArrayModel<UserAddressModel>> addressList(PageModel pageModel) {
        Map<String, Object> params = getBasedBody();
        params.put("pageNo", pageModel.getPageNo());
        params.put("pageSize", pageModel.getPageSize());
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).addressList(params);
    }

    /**
     * Same "id" body as addressInfo, but routed to the delete endpoint. The result carries a
     * Boolean inside SimpleResponseModel.
     */
    public static Observable<BaseJavaResponseModel<SimpleResponseModel<Boolean>>> addressDel(int addressId) {
        Map<String, Object> params = getBasedBody();
        params.put("id", addressId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).addressDel(params);
    }

    public static Observable<BaseResponseModel> addArticleReadCount(Context context, String token, long fragmentId) {
        // Built from a fresh raw HashMap rather than getBasedBody(), so the body holds only token
        // and fragmentId and none of the base fields.
        HashMap hashMap = new HashMap();
        hashMap.put("token", token);
        hashMap.put("fragmentId", fragmentId);
        // getDataWithCheck is applied in map, so subscribers get its return value rather than the
        // raw response; the string argument is the message it uses when the check fails.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).addArticleReadCount(hashMap).map(model -> model.getDataWithCheck("增加图文热力值失败"));
    }

    /**
     * The caller's list goes under "list" unchanged; its element type is Object, so the converter
     * decides how each record is serialised.
     */
    public static Observable<BaseJavaResponseModel<ContentShareModel>> batchAddPlayRecord(Context context, List<Object> arrayList) {
        Map<String, Object> params = getBasedBody();
        params.put("list", arrayList);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).batchAddPlayRecord(params);
    }

    /**
     * Sends only the resource id on top of the base body, and the result type is a raw
     * BaseJavaResponseModel with no payload type.
     */
    public static Observable<BaseJavaResponseModel> setPlayCount(Context context, String resourceId) {
        Map<String, Object> params = getBasedBody();
        params.put("resourceId", resourceId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).setPlayCount(params);
    }

    /**
     * Forwards the caller's map unchanged to DOT_NET_HOST without merging getBasedBody(), so the
     * caller must supply every field the endpoint needs.
     */
    public static Observable<BaseResponseModel> setNormalContenShowed(Context context, Map<String, Object> params) {
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(ApiBase.class).normalpopupShowed(params);
    }

    /**
     * Unlike most methods here, this one builds the client from the passed context rather than the
     * application context.
     */
    public static Observable<Object> closeContentAd(Context context, int advertisingId) {
        Map<String, Object> params = getBasedBody();
        params.put("advertisingId", advertisingId);
        return retrofit(context, HOST).create(ApiBase.class).closeContentAd(params);
    }

    /**
     * Favourite and unfavourite build identical bodies (sourceType, resourceType, id); they differ
     * only in the ApiBase method called and the result type.
     */
    public static Observable<BaseJavaResponseModel<FavoriteSuccessModel>> setFavorite(int sourceType, int resourceType, String id) {
        Map<String, Object> params = getBasedBody();
        params.put("sourceType", sourceType);
        params.put("resourceType", resourceType);
        params.put("id", id);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).setFavorite(params);
    }

    /**
     * Mirror of setFavorite, typed as Observable<Object>, so subscribers get an untyped response.
     */
    public static Observable<Object> setUnFavorite(int sourceType, int resourceType, String id) {
        Map<String, Object> params = getBasedBody();
        params.put("sourceType", sourceType);
        params.put("resourceType", resourceType);
        params.put("id", id);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).setUnFavorite(params);
    }

    /**
     * Sends the number of years and the product id to the union-pay order endpoint via
     * ApiBase.unionPayCreate.
     */
    public static Observable<BaseJavaResponseModel<UnionPayOrderModel>> unionOrderCreate(int years, int productId) {
        Map<String, Object> params = getBasedBody();
        params.put("years", years);
        params.put("productId", productId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).unionPayCreate(params);
    }

    /**
     * Convenience overload that delegates with addressId 0 and bindActual false, so orders made
     * through it carry no address binding.
     */
    public static Observable<BaseJavaResponseModel<PayOrderModel>> orderCreate(Context context, @PayConstant.ProductTypeModel int productType, @PayConstant.PayTypeModel int orderType, String productId, int count, Object giftCardInfo, String couponId) {
        return orderCreate(context, productType, orderType, productId, count, giftCardInfo, couponId, 0, false);
    }

    public static Observable<BaseJavaResponseModel<PayOrderModel>> orderCreate(Context context, @PayConstant.ProductTypeModel int productType, @PayConstant.PayTypeModel int orderType, String productId, int count, Object giftCardInfo, String couponId, int addressId, boolean bindActual) {
        // productType and orderType sit at the top level, while product id, count and giftCardInfo
        // are nested in a separate map under "productInfoMap". For example, productId "p1" with
        // count 2 yields {productInfoMap: {productId: "p1", count: 2, giftCardInfo: ...}}.
        Map<String, Object> params = getBasedBody();
        params.put("productType", productType);
        params.put("orderType", orderType);
        Map<String, Object> productInfoMap = new HashMap<>();
        productInfoMap.put("productId", productId);
        productInfoMap.put("count", count);
        productInfoMap.put("giftCardInfo", giftCardInfo);
        params.put("productInfoMap", productInfoMap);
        // couponId, addressId and bindActual are put unconditionally, so a null couponId is still
        // present as a key in the map.
        params.put("couponId", couponId);
        params.put("addressId", addressId);
        params.put("bindActual", bindActual);
        return retrofit(context, HOST).create(ApiBase.class).orderCreate(params);
    }

    public static Observable<BaseResponseModel> uploadPlayRecord(Context context, String token, ArrayList<PlayRecordRequestModel> playRecordRequestModelList) {
        // Also a fresh map with no base body: only the playRecords list and the token go to
        // DOT_NET_HOST.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("playRecords", playRecordRequestModelList);
        hashMap.put("token", token);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(ApiBase.class).uploadPlayRecord(hashMap);
    }

    public static Observable<EmptyData> playRecorder(Context context, Map<String, Object> params) {
        // The third argument supplies EmptyData.INSTANCE, matching the Observable<EmptyData>
        // return type. The caller's params are sent as given, with no base body merged in.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).playRecorder(params).map(model -> model.getDataWithCheck("", false, EmptyData.INSTANCE));
    }

    public static Observable<String> requestAppConfig(String configKey) {
        // Pure delegation to HDApiService; no ApiBase call and no base body are involved here.
        return HDApiService.requestAppConfig(configKey);
    }

    public static Observable<AppUpdateModel> requestAppUpdate(Context context, Map<String, Object> params) {
        // Caller-built params go straight to the DOT_NET_HOST update endpoint, which returns the
        // AppUpdateModel directly with no wrapper.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(ApiBase.class).update(params);
    }

    public static Observable<BaseJavaResponseModel<ABTestModel>> getABTestInfo(String token, @Nullable List<String> keys) {
        // The token travels inside the body, next to the base fields.
        Map<String, Object> params = getBasedBody();
        params.put("token", token);
        // The "keys" entry is omitted when the list is null or empty, so a call with an empty list
        // sends the same body as a call with null.
        if (keys != null && !keys.isEmpty()) {
            params.put("keys", keys);
        }
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getABTestInfo(params);
    }

    public static Observable<AlbumDetailResponseModel> getAlbumDetail(Context context, String token, Long albumId) {
        // TextUtils.isEmpty treats null as empty, so a null token is replaced by "" before the
        // call; albumId is passed as a separate argument rather than in a map.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(ApiBase.class).getAlbumDetail(TextUtils.isEmpty(token) ? "" : token, albumId);
    }

    public static Observable<Double> getBalance(Context context, String accountId) {
        // Maps the temporary balance model down to a bare Double, so subscribers never see the
        // wrapper. RxJava 2 rejects a null returned from a mapper, so a null balance would end the
        // stream with an error.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(ApiBase.class).accountBalance(accountId).map(new Function<UserAccountBalanceTemp, Double>() {
            @Override
            public Double apply(@NonNull UserAccountBalanceTemp userAccountBalanceTemp) throws Exception {
                return userAccountBalanceTemp.getAccountBalance();
            }
        });
    }

    public static Observable<BaseJavaResponseModel<JavaConfigModel>> getAppConfig(Context context, long dataVersion) {
        // dataVersion is added to the base body here, but the request itself is issued by
        // HDApiService.getAppConfig, not ApiBase.
        Map<String, Object> params = getBasedBody();
        params.put("dataVersion", dataVersion);
        return HDApiService.getAppConfig(params);
    }

    public static Observable<BookListResponseModel> getFreeBookList(Map<String, Object> params) {
        // Unwraps through getDataWithCheck, so subscribers receive the BookListResponseModel
        // itself; the params come from the caller with no base body merged.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getBookFreeList(params).map(model -> model.getDataWithCheck("获取免费书籍列表失败"));
    }

    public static Observable<BaseJavaResponseModel<List<FreeBookFragmentModel>>> getFreeFragments() {
        // Takes no body at all, so none of the getBasedBody() fields are sent with this request.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getFreeFragments();
    }

    public static Observable<BaseJavaResponseModel<FindDetailModel>> getFindDetail(Context context, String resourceId) {
        // Offline: answer from the local cache if present
        if (!NetWorkUtils.isNetConnect(BaseLibApplication.getApplication().getApplicationContext())) {
            // The cache key is the resource id combined with the FIND project type, so entries
            // stored under another project type are not found.
            ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder().setResourceId(resourceId).setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).create();
            Json cacheData = JsonDaoHelper.getInstance().getAudioCacheData(resourceIdModel);
            if (cacheData != null) {
                BaseJavaResponseModel<FindDetailModel> baseDataModel = new BaseJavaResponseModel<>();
                // The cached JSON is parsed with a new Gson into FindDetailModel, and only data is
                // set on a freshly built wrapper; every other field of the response model keeps
                // its default value.
                FindDetailModel model = new Gson().fromJson(cacheData.getData(), FindDetailModel.class);
                baseDataModel.setData(model);
                // Observable.just emits the cached response at once and completes.
                return Observable.just(baseDataModel);
            }
            return null;
        }
        // Online path: the resource id is added to the base body and the detail is fetched from
        // HOST.
        Map<String, Object> params = getBasedBody();
        params.put("resourceId", resourceId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getFindDetail(params);
    }

    public static Observable<BaseJavaResponseModel<BookDetailModel>> getBookDetail(Context context, long fragmentId) {
        // Offline: answer from the local cache if present
        if (!NetWorkUtils.isNetConnect(BaseLibApplication.getApplication().getApplicationContext())) {
            ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder().setFragmentId(fragmentId).setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).create();
            Json cacheData = JsonDaoHelper.getInstance().getAudioCacheData(resourceIdModel);
            if (cacheData != null) {
                BaseJavaResponseModel<BookDetailModel> baseDataModel = new BaseJavaResponseModel<>();
                // Parsed into BookDetailModel and wrapped the same way as the FindDetail cache
                // hit.
                BookDetailModel model = new Gson().fromJson(cacheData.getData(), BookDetailModel.class);
                baseDataModel.setData(model);
                return Observable.just(baseDataModel);
            }
            return null;
        }
        // Online path: the fragment id is added to the base body and sent to the bookDetail
        // endpoint.
        Map<String, Object> params = getBasedBody();
        params.put("fragmentId", fragmentId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).bookDetail(params);
    }

    /**
     * Builds the client from the passed context and requests poster data for the given fragment.
     */
    public static Observable<BaseJavaResponseModel<PosterCodeModel>> getBookPoster(Context context, long fragmentId) {
        Map<String, Object> params = getBasedBody();
        params.put("fragmentId", fragmentId);
        return retrofit(context, HOST).create(ApiBase.class).bookPoster(params);
    }

    /**
     * Sends the base body alone; no extra keys are needed for the limit-open list.
     */
    public static Observable<BaseJavaResponseModel<LimitOpenBookModel>> getLimitOpenBookList() {
        Map<String, Object> params = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getLimitOpenBookList(params);
    }

    public static Observable<NotificationListResponseModel> getMessageList(Context context, long beginTime, long endTime, int pageSize) {
        Map<String, Object> params = getBasedBody();
        // Each time bound is sent only when it is positive. For example, beginTime 0 with endTime
        // 1000 sends endPublishTime 1000 and no beginPublishTime.
        if (beginTime > 0)
            params.put("beginPublishTime", beginTime);
        if (endTime > 0)
            params.put("endPublishTime", endTime);
        // pageSize is always added, so the caller's value (even 0) reaches the server.
        params.put("pageSize", pageSize);
        return retrofit(context, HOST).create(ApiBase.class).getMessageList(params);
    }

    public static Observable<BaseJavaResponseModel<TopNotificationInfoModel>> getNotificationConfig(Context context) {
        // Sends only the base body, built inline.
        return retrofit(context, HOST).create(ApiBase.class).getNotificationConfig(getBasedBody());
    }

    public static Observable<NotificationListResponseModel> getNotificationList(Context context, @Nullable String sincePublishTime) {
        Map<String, Object> params = getBasedBody();
        // Unlike getMessageList, the since value is put even when it is null, so the key is
        // present in the map either way.
        params.put("sincePublishTime", sincePublishTime);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getNotificationList(params);
    }

    /**
     * Base body only; the result is a list of CreateBookListModel inside the wrapper.
     */
    public static Observable<BaseJavaResponseModel<List<CreateBookListModel>>> getCreateBookList() {
        Map<String, Object> params = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getCreateBookList(params);
    }

    /**
     * resourceId and type together select the share image data returned in ShareControllerModel.
     */
    public static Observable<BaseJavaResponseModel<ShareControllerModel>> getShareImageInfo(Context context, String resourceId, int type) {
        Map<String, Object> params = getBasedBody();
        params.put("resourceId", resourceId);
        params.put("type", type);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getShareData(params);
    }

    /**
     * Sends the resource id only, and the payload type is left raw.
     */
    public static Observable<BaseJavaResponseModel> userShareInfo(Context context, String resourceId) {
        Map<String, Object> params = getBasedBody();
        params.put("resourceId", resourceId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).userShareInfo(params);
    }

    /**
     * Goes to DOT_NET_HOST and returns a BaseResponseDataModel, a different wrapper from the
     * BaseJavaResponseModel used on HOST.
     */
    public static Observable<BaseResponseDataModel<ShareGuideContentModel>> getShareGuideContent(Context context, String shareSource) {
        Map<String, Object> params = getBasedBody();
        params.put("shareSource", shareSource);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(ApiBase.class).getShareGuideContent(params);
    }

    /**
     * Caller-built params are forwarded to DOT_NET_HOST unchanged, and the popup model comes back
     * unwrapped.
     */
    public static Observable<AllEventPopupModel> getAllPopConfig(Context context, Map<String, Object> params) {
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(ApiBase.class).getAllPopupConfigs(params);
    }

    /**
     * Always requests page 1 with a page size of 500, so one call returns at most 500 books and
     * later pages are never fetched here.
     */
    public static Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> getAlbumBookList(Context context, long albumId) {
        Map<String, Object> params = getBasedBody();
        params.put("albumId", albumId);
        params.put("pageNo", 1);
        params.put("pageSize", 500);
        return retrofit(context, HOST).create(ApiBase.class).albumBookList(params);
    }

    /**
     * Same single-page pattern as getAlbumBookList, filtered by speaker id and capped at 500
     * entries.
     */
    public static Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> getSpeakerBookList(Context context, String speakerId) {
        Map<String, Object> params = getBasedBody();
        params.put("speakerId", speakerId);
        params.put("pageNo", 1);
        params.put("pageSize", 500);
        return retrofit(context, HOST).create(ApiBase.class).speakerBookList(params);
    }

    /**
     * Single page capped at 1000 entries, with no filter beyond the base body.
     */
    public static Observable<BaseJavaResponseModel<List<FeifanBookListItemModel>>> getAllFreeBookList(Context context) {
        Map<String, Object> params = getBasedBody();
        params.put("pageNo", 1);
        params.put("pageSize", 1000);
        return retrofit(context, HOST).create(ApiBase.class).allFreeBookList(params);
    }

    public static Observable<BaseJavaResponseModel<PayActivityConfigModel>> getPayActivityConfig() {
        // Passes the Application object itself as the context rather than getApplicationContext().
        return retrofit(BaseLibApplication.getApplication(), HOST).create(ApiBase.class).payActivityConfig(getBasedBody());
    }

    /**
     * Builds the client from the caller's context and sends the base body only.
     */
    public static Observable<BaseJavaResponseModel<UserGiftCardCountModel>> getUserGiftCardCount(Context context) {
        Map<String, Object> params = getBasedBody();
        return retrofit(context, HOST).create(ApiBase.class).getUserGiftCardCount(params);
    }

    public static Observable<UserInfoResponseModel> getUserInfo(Context context, String token) {
        // The token is passed as a direct argument to ApiBase.get, not in a body map; the result
        // is unwrapped through getDataWithCheck into UserInfoResponseModel.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).get(token).map(model -> model.getDataWithCheck("更新用户信息失败"));
    }

    /**
     * Uses the Application object as context and returns a page-style wrapper of
     * CouponRedDotModel.
     */
    public static Observable<BaseJavaPageResponseModel<CouponRedDotModel>> getMyCouponRedDotData() {
        Map<String, Object> params = getBasedBody();
        return retrofit(BaseLibApplication.getApplication(), HOST).create(ApiBase.class).getMyCouponRedDotData(params);
    }

    /**
     * The second- and third-info calls send the same base body and differ only in the ApiBase
     * endpoint they hit.
     */
    public static Observable<BaseJavaResponseModel<SmallTargetDbModel>> getSmallTargetDbSecondInfo() {
        Map<String, Object> params = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getSmallTargetDbSecondInfo(params);
    }

    /**
     * Counterpart of getSmallTargetDbSecondInfo, hitting the third-info endpoint with the same
     * body.
     */
    public static Observable<BaseJavaResponseModel<SmallTargetDbModel>> getSmallTargetDbThirdInfo() {
        Map<String, Object> params = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getSmallTargetDbThirdInfo(params);
    }

    /**
     * Caller's context, base body only, with the result typed as FeifanBetaInfoModel.
     */
    public static Observable<BaseJavaResponseModel<FeifanBetaInfoModel>> getBetaInfo(Context context) {
        return retrofit(context, HOST).create(ApiBase.class).betaInfo(getBasedBody());
    }

    /**
     * Base body only; the result carries InspectorResultData.
     */
    public static Observable<BaseJavaResponseModel<InspectorResultData>> getInspectorStatus() {
        Map<String, Object> params = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getInspectorStatus(params);
    }

    /**
     * For position 7 the body gets both "id" (the planId) and "position"; for position 3 only
     * "position" is sent and planId is ignored.
     */
    public static Observable<BaseJavaResponseModel<List<PopConfig>>> getPopup(String planId, int position) {
        Map<String, Object> params = getBasedBody();
        // Only these positions are tied to a specific id
        if (4 == position || 5 == position
                || 7 == position || 11 == position) {
            params.put("id", planId);
        }
        // position is added in every case, after the conditional id.
        params.put("position", position);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).getPopup(params);
    }

    /**
     * Returns a Flowable rather than an Observable, so callers subscribe with Flowable operators
     * and backpressure rules.
     */
    public static Flowable<BaseJavaResponseArrayModel<SpecialAnniversaryADModel>> screenEvent() {
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).screenEvent(getBasedBody());
    }

    /**
     * Base body only; the result carries ShareScreenshotModel.
     */
    public static Observable<BaseJavaResponseModel<ShareScreenshotModel>> screenshotShare() {
        Map<String, Object> params = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).screenshotShare(params);
    }

    /**
     * The boolean argument goes out under the key "contactFlag".
     */
    public static Observable<BaseJavaResponseModel> allowContact(boolean may) {
        Map<String, Object> params = getBasedBody();
        params.put("contactFlag", may);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).allowContact(params);
    }

    public static Observable<BaseJavaResponseModel<List<Recover365PlayListItemModel>>> get365PlayListRecoverData(String userKey) {
        Map<String, Object> params = getBasedBody();
        // userKey is turned into bytes with the platform default charset and Base64-encoded with
        // NO_WRAP, so no line breaks appear. For example, "abc" is sent as "YWJj". A null userKey
        // throws before any request is built.
        params.put("userId", Base64.encodeToString(userKey.getBytes(), Base64.NO_WRAP));
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).get365PlayListRecoverData(params);
    }

    /**
     * The id array and target folder are put as-is; a null targetFolder still leaves the key in
     * the map.
     */
    public static Observable<BaseJavaResponseModel> moveCollection(Integer[] ids, Long targetFolder) {
        Map<String, Object> params = getBasedBody();
        params.put("favoriteIds", ids);
        params.put("targetFolder", targetFolder);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).moveCollection(params);
    }

    /**
     * Returns a Flowable of io.zaltevia.baselibrary.api.BaseJavaResponseModel, a different class
     * from the imported http.bean wrapper used by most methods here.
     */
    public static Flowable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<List<UserSettingModel>>> userSettingInfo() {
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).userSettingInfo(getBasedBody());
    }

    /**
     * Sends one key/value pair taken from the model, and the result is a Boolean in the
     * api-package wrapper.
     */
    public static Flowable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<Boolean>> updateUserSetting(UserSettingModel settingModel) {
        Map<String, Object> params = getBasedBody();
        params.put("settingKey", settingModel.getSettingKey());
        params.put("settingValue", settingModel.getSettingValue());
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).updateUserSetting(params);
    }

    /**
     * Sends the base body alone, and the response type is a raw BaseJavaResponseModel.
     */
    public static Observable<BaseJavaResponseModel> activateDevice() {
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ApiBase.class).activateDevice(getBasedBody());
    }

}

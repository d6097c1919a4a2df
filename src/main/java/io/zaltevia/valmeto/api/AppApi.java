/*
 * Static gateway from app code to two HTTP back ends. Each public method picks a host
 * (DOT_NET_HOST or JAVA_HOST), builds a Retrofit client for it from the application context,
 * creates one of the nested endpoint interfaces and returns that call as an RxJava Observable.
 * Form-encoded interfaces send @Field values, while the JSON ones send a Map body, often seeded by
 * getBasedBody from BaseApi. Many JAVA_HOST replies arrive in a BaseJavaResponseModel envelope
 * that the method maps through getDataWithCheck to the inner model; other replies are returned as
 * received or reduced by a further map to one Boolean, number or string. Arguments, the token
 * included, are read when a method is called, not when its Observable is subscribed.
 */
package io.zaltevia.valmeto.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.api.SimpleResponseModel;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.http.exception.StatusErrorException;
import io.zaltevia.baselibrary.user.bean.UserInfoResponseModel;
import io.zaltevia.valmeto.bean.CreditsData;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.vip.model.VipBookTagModel;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.BookListResponseModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookRandomLikeResponseModel;
import io.zaltevia.lib.basic.model.CategoryModel;
import io.zaltevia.lib.basic.model.CoinPayModel;
import io.zaltevia.lib.basic.model.ContentPopupEventModel;
import io.zaltevia.lib.basic.model.SmallTargetInfoResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.share.model.ShareRecordModel;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Extends BaseApi, from which the retrofit factory, getBasedBody and the inherited DOT_NET_HOST
 * are reached without qualification. The nested interfaces carry no host of their own, so the
 * method that creates an interface decides which server it talks to.
 */
public class AppApi extends BaseApi {

    /**
     * Base URL for the calls whose replies mostly come wrapped in BaseJavaResponseModel. It equals
     * Api.API_JAVA_HOST, which promoCodeDIY and getPromoCodeIndex use directly, so both spellings
     * reach the same server.
     */
    public static final String JAVA_HOST = Api.API_JAVA_HOST;

    /**
     * Sent as the source form field by both recharge calls (WeiXin.recharge and Alipay.recharge).
     * The renewal calls on the same paths send years and productId instead and carry no source
     * field.
     */
    public static final int RECHARGE_SOURCE = 2;

    /***
     * 微信支付 充值
     *
     * @param rechargeId
     */
    public static Observable<WePayPrepayResponseModel> weixinPayRechargeCreate(
        int rechargeId
    ) {
        // The token comes from the UserService singleton at the moment this method runs, not from
        // a parameter, so the prepay order is created for whichever user is stored there then.
        // rechargeId goes into the rechargeId form field of pay/wePayPrepay, with source 2.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(WeiXin.class)
            .recharge(UserService.getInstance().getUserBean().getToken(), RECHARGE_SOURCE, rechargeId);
    }

    /***
     * 支付宝支付 充值
     *
     * @param rechargeId
     */
    public static Observable<AlipayCreateResponseModel> alipayRechargeCreate(
        int rechargeId
    ) {
        // Same shape as weixinPayRechargeCreate, but it posts to pay/alipayCreate and returns the
        // Alipay order model. The token is again read from UserService when the method is called.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(Alipay.class)
            .recharge(UserService.getInstance().getUserBean().getToken(), RECHARGE_SOURCE, rechargeId);
    }

    /**
     * WeChat Pay renewal for a number of years of one product. It shares the pay/wePayPrepay path
     * with the recharge call, and the two requests differ only in the fields they carry (token,
     * years, productId here).
     */
    public static Observable<WePayPrepayResponseModel> weixinPayRenewCreate(Context mContext, String token, int years, int
        productId
    ) {
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(WeiXin.class)
            .renewal(token, years, productId);
    }

    /**
     * Alipay twin of weixinPayRenewCreate: the same three form fields, posted to pay/alipayCreate.
     */
    public static Observable<AlipayCreateResponseModel> alipayRenewCreate(Context mContext, String token, int years, int
        productId
    ) {
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(Alipay.class)
            .renewal(token, years, productId);
    }

    //易源余额支付
    public static Observable<CoinPayModel> rechargeByVirtualCurrency(
        Context mContext, String token, int amount, int productId
    ) {
        // Pays from the in-app balance. amount is turned into its decimal string for the amount
        // field (e.g. 30 → "30"), while productId stays an int field. coinBuyAlbum posts to the
        // same Pay/RechargeByVirtualCurrency path with albumId instead.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(VirtualCurrency.class)
            .openVip(token, String.valueOf(amount), productId);
    }

    //获取个人中心Activity红点的最新数量
    public static Observable<RedDotNewestCountModel> getRedDotNewestCount(
        AppCompatActivity mContext, String token
    ) {
        // The token key is left out entirely when token is null, so a logged-out caller sends a
        // map with no entries rather than one holding a null value.
        HashMap<String, String> map = new HashMap<>();
        if (token != null) {
            map.put("token", token);
        }
        // The reply is unwrapped to its RedDotNewestCountModel through getDataWithCheck, with an
        // empty message.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(RedDotNewestCount.class)
            .getRedDotNewestCount(map)
            .map(model -> model.getDataWithCheck(""));
    }

    //获取近期会点数据
    public static Observable<SignInRecordResponseModel> getSignInNearlyPoints(Context mContext, String token) {
        // Form post of the token alone to CheckIn/Record on DOT_NET_HOST; the reply model is
        // returned as received.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(CheckIn.class)
            .getNearlyPoints(token);
    }

    /**
     * 签到
     *
     * @param mContext
     * @param token
     */
    public static Observable<SignInResponseModel> checkIn(Context mContext, String token) {
        // Posts to the relative checkin path on DOT_NET_HOST. Compare checkInActivityByUser, which
        // has the same doc text but targets JAVA_HOST.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(CheckIn.class).checkIn(token);
    }

    /**
     * 签到
     *
     * @param mContext
     * @param token
     */
    public static Observable<BaseJavaResponseModel<SignInResponseModel>> checkInActivityByUser(Context mContext,
                                                                                               String token) {
        // Unlike checkIn, this call goes to JAVA_HOST on an absolute config-system path. The
        // BaseJavaResponseModel envelope is handed to the caller unopened, so reading its status
        // is left to the caller.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(CheckIn.class).checkInActivityByUser(token);
    }

    /**
     * 获取签到状态
     *
     * @param mContext
     * @param token
     */
    public static Observable<CheckInStatusResponseModel> checkInStatus(Context mContext, String token) {
        // Form post of the token to checkin/status; no mapping is applied to the reply.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(CheckIn.class).checkInStatus(token);
    }

    public static Observable<Boolean> signInSharedQueryGetGiftStatus(Context mContext, String token, String
        activityId, int prizeCount
    ) {
        // prizeCount is sent as its decimal string (e.g. 3 → "3") because the interface declares
        // that field as a String.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(CheckIn.class).queryGetGiftStatus(token, activityId, String.valueOf(prizeCount))
            .map(new io.reactivex.functions.Function<SignInSharedQueryGetGiftStatusResponseModel, Boolean>() {
                @Override
                public Boolean apply(SignInSharedQueryGetGiftStatusResponseModel model) throws Exception {
                    // Only an award value of exactly 1 yields true; 0, 2 or any other value yields
                    // false.
                    return model.getAward() == 1;
                }
            });
    }

    public static Observable<Boolean> signInGetGiftEnterAddress(Context mContext, String token, String activityId, String realName,
                                                                String mobile, String provinceId, String cityId, String countyId,
                                                                String detailAddress) {
        // Every address part, the region ids included, is a String here and is posted as text to
        // CheckIn/UpdateAddress. The reply is then reduced to a success flag.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(CheckIn.class).updateAddress(token, activityId, realName, mobile, provinceId, cityId, countyId, detailAddress)
            .map(new io.reactivex.functions.Function<SimpleResponseModel, Boolean>() {
                @Override
                public Boolean apply(SimpleResponseModel model) throws Exception {
                    // Status 1 maps to true and any other status to false. intValue() is called on
                    // the boxed status, so a null status makes map throw, and subscribers receive
                    // an error instead of false.
                    return 1 == model.getStatus().intValue();
                }
            });
    }

    /**
     * The caller's map is posted as the JSON body to updateUserBasicInfo, and the envelope's data
     * map is returned. Unlike updateUserInfo, no token is added here: whatever the caller put in
     * the map is all that is sent.
     */
    public static Observable<HashMap<String, String>> updatePwd(Context mContext, Map<String, String> map) {
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(UserInfo.class).update(map)
            .map(model -> model.getDataWithCheck(""));
    }

    public static Observable<HashMap<String, String>> updateUserInfo(Context mContext, final String token,
                                                                     final String key, final Object value) {
        // Builds a two-entry body: the token plus one field named by key, holding
        // value.toString(). For example, key "nickName" with value 42 gives token plus nickName →
        // "42". A key of "token" overwrites the token entry. A null value throws
        // NullPointerException here, before any Observable is returned.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put(key, value.toString());
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(UserInfo.class).update(map)
            .map(model -> model.getDataWithCheck("更新用户信息失败"));
    }

    public static Observable<UserInfoResponseModel> getUserInfo(Context context, String token) {
        // Form post of the token to the absolute user-orchestration userInfo path. The message
        // passed to getDataWithCheck is the same one updateUserInfo uses.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(UserInfo.class).get(token)
            .map(model -> model.getDataWithCheck("更新用户信息失败"));
    }

    public static Observable<HashMap<String, String>> logout(Context mContext, String token) {
        // UserInfo is used against DOT_NET_HOST here, and logout's relative path resolves against
        // that host. The interface's absolute user-orchestration paths are used with JAVA_HOST
        // elsewhere in this class.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(UserInfo.class)
            .logout(token);
    }

    public static Observable<MessageModel> clearPlayHistoryList(final AppCompatActivity mContext,
                                                                final String token,
                                                                final int playHistoryType) {
        // Posts to Play/DeletePlayHistory with only the token and playHistoryType.
        // deletePlayHistoryList uses the same path with the item's ids added.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(PlayHistory.class).clearPlayHistoryList(token, playHistoryType);
    }

    public static Observable<MessageModel> deletePlayHistoryList(final AppCompatActivity mContext,
                                                                 final String token,
                                                                 final int playHistoryType,
                                                                 final int bookId,
                                                                 final long albumId,
                                                                 final long programId,
                                                                 final long fragmentId,
                                                                 final String promoCode,
                                                                 final String classifyId) {
        // Arguments map one to one onto form fields, except promoCode, which is sent as the
        // resourceId field. bookId, albumId, programId and fragmentId all go as their decimal
        // text.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(PlayHistory.class).deletePlayHistoryList(token,
                playHistoryType,
                bookId,
                albumId,
                programId,
                fragmentId,
                promoCode,
                classifyId);
    }

    public static Observable<PlayHistoryModels> getPlayHistoryList(final AppCompatActivity mContext,
                                                                   final String token,
                                                                   final int playHistoryType,
                                                                   final int pageSize,
                                                                   final long maxTime) {
        // Every value travels as a String, because PlayHistory.getPlayHistoryList declares a Map
        // of strings. For example, type 1 and page size 20 become "1" and "20".
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("playHistoryType", playHistoryType + "");
        map.put("pageSize", pageSize + "");
        // A maxTime of 0 leaves the key out, so the request carries no time bound; any other
        // value, negatives included, is sent.
        if (maxTime != 0) {
            map.put("maxTime", maxTime + "");
        }
        // /Play/HistoriesV2 starts with a slash, so Retrofit resolves it from the root of
        // DOT_NET_HOST, not below any path the base URL may have.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(PlayHistory.class).getPlayHistoryList(map);
    }

    public static Observable<Boolean> coinBuyAlbum(Context mContext, final String token, final long albumId) {
        // albumId is sent as its decimal string on the same Pay/RechargeByVirtualCurrency path
        // that rechargeByVirtualCurrency uses.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(VirtualCurrency.class).buyAlbum(token, String.valueOf(albumId))
            .map(new io.reactivex.functions.Function<CoinPayModel, Boolean>() {
                @Override
                public Boolean apply(@io.reactivex.annotations.NonNull CoinPayModel coinPayModel) throws Exception {
                    // Every reply that arrives is reported as true without looking at the
                    // CoinPayModel. This stream never emits false; a request failure reaches
                    // subscribers only through onError.
                    return true;
                }
            });
    }

    public static Observable<RecordListModel> onRequestRecords(final AppCompatActivity mContext,
                                                               final String mToken,
                                                               final int page) {
        // Page size is fixed at 10 and deviceType at 2; only the token and the page number come
        // from the caller.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(Records.class).records(
            mToken, 10, page, 2);
    }

    public static Observable<MyPurchaseModel> getMyPurchaseList(String token) {
        // Takes no Context at all. Only the token is posted to KnowledgeSupermarket/BuyRecords.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(KnowledgeSupermarket.class)
            .getPurchaseList(token);
    }

    public static Observable<HashMap<String, String>> changeAddress(Context mContext, final String token,
                                                                    final long provinceId, final long cityId, final long districtId,
                                                                    final String detailAddress) {
        // The three region ids are longs sent as decimal text. The reply is the plain string map
        // from Update/UpdateUserAddress.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(UserInfo.class).changeAddress(
            token, provinceId, cityId, districtId, detailAddress);
    }

    public static Observable<MedalModel> getMedalInfo(Context mContext, String token) {
        // Form post of the token to medals; the MedalModel is returned unchanged.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(GetMedalInfo.class)
            .getMedalInfo(token);
    }

    public static Observable<Integer> medalSharePoint(Context mContext, final String token, final long medalId) {
        // Shares a medal through Medals/ShareMedal. The SharePoint method is also named
        // getMedalInfo, so look at the interface, not the method name, to tell the two calls
        // apart.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(SharePoint.class)
            .getMedalInfo(token, medalId)
            .map(new io.reactivex.functions.Function<HashMap<String, String>, Integer>() {
                @Override
                public Integer apply(HashMap<String, String> stringStringHashMap) throws Exception {
                    // Parses the reply's point entry as an int (e.g. "15" → 15). A missing entry
                    // or non-numeric text makes Integer.valueOf throw NumberFormatException, which
                    // map delivers to subscribers as onError.
                    return Integer.valueOf(stringStringHashMap.get("point"));
                }
            });
    }

    public static Observable<UserQRCodeModel> userQRCode(Context mContext, String token, int type, int imgSource, long id) {
        // type, imgSource and id are passed straight through as form fields of App/QrCode.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(UserQRCode.class)
            .getQRCode(token, type, imgSource, id);
    }

    public static Observable<BlackCardStatusModel> getBlackCardStatus(Context mContext, String token) {
        // Form post of the token to blackCard/status; getBlackCardPopup differs only in its path.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(BlackCard.class)
            .getBlackCardStatus(token);
    }

    public static Observable<BlackCardPopupModel> getBlackCardPopup(Context mContext, String token) {
        // Token-only form post to blackCard/popup; the model is returned as received.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(BlackCard.class)
            .getBlackCardPopup(token);
    }

    public static Observable<RewardFundInfoModel> getRewardFundInfo(Context mContext, String token) {
        // Token-only form post to the bonus path on DOT_NET_HOST.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(RewardFundInfo.class)
            .getRewardFundInfo(token);
    }

    public static Observable<FragmentListResponseModel> getFavorites(Context context, Map<String, Object> map) {
        // The caller's map becomes the JSON body as it is; no token or base fields are added.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(Favorites.class).favorites(map);
    }

    public static Observable<CreditsData> getPointChange(Context context, Map<String, Object> map) {
        // Same pass-through as getFavorites, posted to userInfo/pointChangeList.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(PointChangeList.class).pointChange(map);
    }

    public static Observable<RewardFundRecordsListModel> getRewardFundRecords(Context mContext, String token, int
        page, int pageSize
    ) {
        // Here both page and pageSize are chosen by the caller, whereas onRequestRecords fixes the
        // page size.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(RewardFundRecords.class)
            .getRewardFundRecords(token, page, pageSize);
    }

    public static Observable<PopularizeModel> getPromoCode(Context mContext, String token) {
        // Token-only form post to promo/code.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(PromoCode.class)
            .getPromoCode(token);
    }

    public static Observable<PopularizeModel> changePromoCode(Context mContext, String token, String codeData) {
        // codeData is sent with two fixed string fields: type "jpg" and escapeClause "true".
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(PromoCode.class)
            .changePromoCode(token, codeData, "jpg", "true");
    }

    public static Observable<PopularizeHistoryModel> getPromoHistory(Context mContext, String token, String resolution,
                                                                     long recordId, int pageSize
    ) {
        // recordId and pageSize are passed through as numeric form fields of promo/promoRecord.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(PopularizeHistory.class)
            .getPromoHistory(resolution, token, recordId, pageSize);
    }

    public static Observable<PromoCountModel> getInviteCount(final AppCompatActivity mContext,
                                                             final String token) {
        // As in getRedDotNewestCount, a null token leaves the body map empty instead of holding a
        // null entry.
        HashMap<String, String> map = new HashMap<>();
        if (token != null) {
            map.put("token", token);
        }
        // Sent as a JSON body to Promo/GetPromoCountByPromoUserId on DOT_NET_HOST.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(InviteCount.class)
            .getInviteCount(map);
    }

    public static Observable<ShareRecordModel> getShareRecord(Context mContext, String token) {
        // Token-only form post to promo/shareRecord.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(ShareRecord.class)
            .getShareRecord(token);
    }

    public static Observable<String> getPayBindAuthUrl(Context mContext, String token) {
        // Emits only the oauthParam entry of the reply. If that entry is absent, the mapper
        // returns null, which RxJava 2 reports to subscribers as a NullPointerException through
        // onError.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(BindPayAccountAuthUrl.class)
            .authUrl(token).map(new io.reactivex.functions.Function<HashMap<String, String>, String>() {
                @Override
                public String apply(HashMap<String, String> stringStringHashMap) throws Exception {
                    return stringStringHashMap.get("oauthParam");
                }
            });
    }

    public static Observable<String> uploadAuthCode(Context mContext, String token, String authCode) {
        // The state field carries System.currentTimeMillis() as decimal text, so each call sends a
        // fresh value taken when this method runs.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(UploadPayAccountAuthCode.class)
            .uploadAuthCode(token, authCode, String.valueOf(System.currentTimeMillis()))
            .map(new io.reactivex.functions.Function<HashMap<String, String>, String>() {
                @Override
                public String apply(HashMap<String, String> stringStringHashMap) throws Exception {
                    // Only the account entry is emitted. A missing entry gives a null mapper
                    // result, which RxJava 2 turns into an error.
                    return stringStringHashMap.get("account");
                }
            });
    }

    public static Observable<BaseResponseModel> requestVerificationCode(Context mContext, String mobile) {
        // The source field is always "withdraw". StatusErrorException.check() runs on each reply
        // in doOnNext, before subscribers receive it.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(VerificationCode.class)
            .verificationCode(mobile, "withdraw")
            .doOnNext(StatusErrorException.check());
    }

    public static Observable<Double> transferToMyAccount(Context mContext, final String token, final Double money, String verificationCode) {
        // money.toString() runs when this method is called, so a null money throws
        // NullPointerException before any Observable exists. An amount of 12.5 is sent as "12.5",
        // and 100.0 as "100.0".
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(TransferToMyAccount.class)
            .transferToMyAccount(token, money.toString(), verificationCode).map(new io.reactivex.functions.Function<HashMap<String,
                String>, Double>() {
                @Override
                public Double apply(HashMap<String, String> stringStringHashMap) throws Exception {
                    // The reply map is only written to the error log; none of its entries is read.
                    Log.e("transferToMyAccount", stringStringHashMap.toString());
                    // The emitted value is the amount the caller asked for, not a figure read from
                    // the reply.
                    return money;
                }
            });
    }

    public static Observable<JSONObject> requestPayStatus(Context mContext, String token, String orderNumber) {
        // The reply is unwrapped, serialised again with a new Gson and parsed into an org.json
        // JSONObject, so callers read it with JSONObject accessors. For example, a data map with
        // one entry a → "1" gives a JSONObject where getString("a") returns "1".
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(PayStatus.class)
            .payStatus(token, orderNumber)
            .map(model -> model.getDataWithCheck(""))
            .map(map -> new JSONObject(new Gson().toJson(map)));
    }

    public static Observable<FragmentListResponseModel> getReadFragmentList(Context context, String token,
                                                                            @Nullable String maxId) {
        // A null or empty token is sent as an empty string. A null maxId is left out of the form,
        // because Retrofit skips null @Field values.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(ReadFragment.class)
            .readFragment(TextUtils.isEmpty(token) ? "" : token, maxId);
    }

    public static Observable<EmptyData> setLike(AppCompatActivity mContext, String token, long fragmentId) {
        // Form post to the fragment like path on JAVA_HOST. The three-argument getDataWithCheck is
        // given EmptyData.INSTANCE, which matches the EmptyData result type.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(FragmentLike.class)
            .setLike(token, fragmentId)
            .map(model -> model.getDataWithCheck("", false, EmptyData.INSTANCE));
    }

    public static Observable<EmptyData> setUnLike(AppCompatActivity mContext, String token, long fragmentId) {
        // Mirror of setLike against the unlike path, with the same unwrapping.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(FragmentLike.class)
            .setUnLike(token, fragmentId)
            .map(model -> model.getDataWithCheck("", false, EmptyData.INSTANCE));
    }

    public static Observable<CommentListResponseModel> getCommentList(Context context, Map<String, Object> params) {
        // The caller's params form the JSON body, and the reply is unwrapped with the failure
        // message given here.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(Comment.class).getComments(
                params)
            .map(model -> model.getDataWithCheck("获取评论列表失败"));
    }

    public static Observable<SendCommentResponseModel> comment(Context context, Map<String, Object> params) {
        // Posts a comment; what is emitted is the envelope's SendCommentResponseModel.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(Comment.class).comment(params)
            .map(model -> model.getDataWithCheck(""));
    }

    public static Observable<EmptyData> commentDelete(Context context, Map<String, Object> params) {
        // Delete, like and unlike of comments all use the same EmptyData unwrapping as setLike.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(Comment.class)
            .commentDelete(params)
            .map(model -> model.getDataWithCheck("", false, EmptyData.INSTANCE));
    }

    public static Observable<EmptyData> commentLike(Context context, Map<String, Object> params) {
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(Comment.class).commentLike(
                params)
            .map(model -> model.getDataWithCheck("", false, EmptyData.INSTANCE));
    }

    public static Observable<EmptyData> commentUnLike(Context context, Map<String, Object> params) {
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(Comment.class).commentUnlike(
                params)
            .map(model -> model.getDataWithCheck("", false, EmptyData.INSTANCE));
    }

    public static Observable<BookListResponseModel> getBookList(Map<String, Object> params) {
        // The result type here is the imported io.zaltevia.lib.basic.model.BookListResponseModel.
        // That single-type import shadows the class of the same name in this package, which
        // getFreeBookList writes out in full.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(BookList.class).getBookList(
                params)
            .map(model -> model.getDataWithCheck("获取书籍列表页失败"));
    }

    public static Observable<BookInfoResponseModel> getBookInfo(Context context, Map<String, Object> params) {
        // Returns the BookInfoResponseModel from book/info on DOT_NET_HOST as received, with no
        // envelope handling.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST).create(BookInfo.class)
            .getBookInfo(params);
    }

    public static Observable<BaseJavaResponseModel<BookOverviewResponseModel>> getBookOverView() {
        // Only the base body from getBasedBody is posted, and the envelope is returned unopened
        // for the caller to read.
        Map<String, Object> params = getBasedBody();
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(BookFragment.class)
            .bookOverview(params);
    }

    public static Observable<BaseJavaResponseModel<CategoryModel>> getCategory() {
        // Same base-body-only request as getBookOverView, sent to the v104 category path.
        Map<String, Object> params = getBasedBody();
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(BookFragment.class)
            .getCategory(params);
    }

    public static Observable<BaseJavaResponseModel<BookRandomLikeResponseModel>> getUserLikeBook(Context context, List<Integer> ids,
                                                                                                 int loopIndex) {
        // historyIds and loopIndex are added on top of the base body. The List itself is stored,
        // and its conversion is left to the body converter.
        Map<String, Object> params = getBasedBody();
        params.put("historyIds", ids);
        params.put("loopIndex", loopIndex);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(BookFragment.class)
            .userLikeBook(params);
    }

    public static Observable<SmallTargetQuizeesModel> getSmallTargetQuizzes(Context mContext, String token) {
        // A one-entry JSON body holding the token. SmallTarget/Quizzes is a relative path, while
        // getSmallTargetInfo uses the absolute /SmallTarget/Info on a separate interface.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(SmallTarget.class)
            .getSmallTargetQuizzes(params);
    }

    public static Observable<SmallTargetInfoResponseModel> getSmallTargetInfo(Context mContext, String token) {
        // Same one-entry token body, sent through the SmallTargetInfo interface.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(SmallTargetInfo.class).getSmallTargetInfo(params);
    }

    public static Observable<BaseResponseModel> generatetQuizzes(Context mContext, String token, List<Map<String, Object>> answers) {
        // userAnswers carries the caller's list of answer maps unchanged, alongside the token.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userAnswers", answers);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(SmallTarget.class)
            .generatetQuizzes(params);
    }

    public static Observable<BaseResponseModel> hideSmallTarget(Context mContext, String token) {
        // Token-only JSON body posted to SmallTarget/Hide.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(SmallTarget.class)
            .hideSmallTarget(params);
    }

    public static Observable<BaseJavaResponseModel<VipBookTagModel>> loadVipBookTags() {
        // Base body only, sent to the relative v102 category path. getCategory reaches a v104
        // category path through BookFragment.
        Map<String, Object> params = getBasedBody();
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(Vip.class)
            .vipTagList(params);
    }

    public static Observable<TricalCodeModel> getTrialCodeWithPosition(Context mContext, String token,
                                                                       long promoCodeID) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // trialCodeId is sent only for a positive id; 0 or a negative value leaves it out. For
        // example, promoCodeID 0 gives a body holding just the token.
        if (promoCodeID > 0) {
            params.put("trialCodeId", promoCodeID);
        }
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(TrialCodeWithPosition.class)
            .getTrialCodeWithPosition(params).map(model -> model.getDataWithCheck(""));
    }

    public static Observable<PromoCodeResponseModel> getTrialCode(Context mContext, String token) {
        // Token-only form post to promo/trialCode on DOT_NET_HOST, returned without envelope
        // handling.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(TrialCode.class).getTrialCode(token);
    }

    public static Observable<EmptyData> buyGiftCard(Context context, GiftCardOrderInfoModel orderInfoModel) {
        // Builds its client from the caller's context, not from the application context as the
        // other methods here do. The order model is placed in the base body under giftCardInfo.
        Map<String, Object> params = BaseApi.getBasedBody();
        params.put("giftCardInfo", orderInfoModel);
        // Unwrapped with a gift-card failure message and EmptyData.INSTANCE as the third argument.
        return AppApi.retrofit(context, JAVA_HOST).create(GiftCardBuy.class).giftCardBuy(params)
            .map(data -> data.getDataWithCheck("礼品卡购买失败", false, EmptyData.INSTANCE));
    }

    public static Observable<BaseJavaResponseModel<DrawCardInfoModel>> drawCard() {
        // Base body only, posted to drawCard; the envelope goes to the caller unopened.
        Map<String, Object> params = BaseApi.getBasedBody();
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(ActivityCardTask.class)
            .drawCard(params);
    }

    public static Observable<BaseJavaResponseModel<TaskDetailInfoModel>> getTaskDetailInfo() {
        // Same base-body request, sent to getTaskDetailInfo.
        Map<String, Object> params = BaseApi.getBasedBody();
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(ActivityCardTask.class)
            .getTaskDetailInfo(params);
    }

    public static Observable<BaseResponseModel> changeUserFavoriteBooklist(String[] tags) {
        Map<String, Object> params = BaseApi.getBasedBody();
        // A null tags array leaves the key out, while an empty array is still sent under tags.
        if (tags != null) {
            params.put("tags", tags);
        }
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST).create(ActivityCardTask.class)
            .changeUserFavoriteBooklist(params);
    }

    public static Observable<DefaultBannerModel> getDefaultBanner(Context mContext, String token, String type) {
        // The caller's type string is sent as the bannerType form field.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(GetDefaultBanner.class)
            .getDefaultBanner(token, type);
    }

    public static Observable<Object> addVip(Context mContext, String token) {
        // The token is wrapped in a JSON body, and the reply is left untyped as Object.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), AppApi.DOT_NET_HOST).create(VipControl.class)
                     .addVip(map);
    }

    public static Observable<CertificatesViewResponseModel> getCertificates(Context mContext, String token) {
        // Token-only JSON body posted to the absolute /SmallTarget/Certificate path on
        // DOT_NET_HOST.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), AppApi.DOT_NET_HOST).create(Certificate.class)
            .getCertificates(map);
    }

    public static Observable<VoteUrlModel> getVoteUrl(Context mContext, String token) {
        // The token is posted to a path named commonEmptyMethod, and the unwrapped VoteUrlModel is
        // emitted.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(GetVoteUrl.class)
            .getVoteUrl(token).map(rawData -> rawData.getDataWithCheck("获取讲书人活动地址失败"));
    }

    public static Observable<SignInShareGiftResponseModel> getSignInGiftShareContent(Context mContext, final String token, final String shareDays,
                                                                                     final String prizeId) {
        // shareDays and prizeId are strings passed through as form fields of CheckIn/PrizeShare.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(CheckIn.class)
            .getGiftShareInfo(token, shareDays, prizeId);
    }

    public static Observable<List<SignInActivitiesModel.SignInContentActivity>> getSignInTopFiveActivities(Context mContext, String token) {
        // Two mapping steps: the envelope is unwrapped, then only its activities list is emitted.
        // If getActivities returns null, RxJava 2 reports that to subscribers as an error.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(SignInActivities.class)
            .getTopFiveActivities(TextUtils.isEmpty(token) ? "" : token)
            .map(activitiesModel -> activitiesModel.getDataWithCheck("获取精彩活动失败"))
            .map(SignInActivitiesModel::getActivities);
    }

    public static Observable<List<SignInActivitiesModel.SignInContentActivity>> getSignInActivities(Context mContext, String token,
                                                                                                    int page) {
        // The page and the fixed page size 10 are sent as strings; for example, page 2 sends page
        // "2" and pageSize "10".
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(SignInActivities.class)
            .getActivities(TextUtils.isEmpty(token) ? "" : token, String.valueOf(page), String.valueOf(10))
            .map(activitiesModel -> activitiesModel.getDataWithCheck("获取精彩活动失败"))
            .map(SignInActivitiesModel::getActivities);
    }

    public static Observable<PromoCodeDIYModel> promoCodeDIY(Context mContext, final String token, final String bgImgId, final String imgUrl, final String greetId, final String
        greet) {
        // All five DIY values plus a fixed appId string go into one JSON body. Nulls passed by the
        // caller are stored as null entries in the map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("bgImgId", bgImgId);
        params.put("imgUrl", imgUrl);
        params.put("greetId", greetId);
        params.put("greet", greet);
        params.put("appId", "2001");
        // Uses Api.API_JAVA_HOST directly, which is the same value JAVA_HOST holds.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), Api.API_JAVA_HOST)
            .create(PromoCode.class)
            .promoCodeDIY(params);
    }

    public static Observable<PromoCodeIndexModel> getPromoCodeIndex(Context mContext, String token) {
        // The body is a map of strings holding the token and the same fixed appId that
        // promoCodeDIY sends.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("appId", "2001");
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), Api.API_JAVA_HOST)
            .create(PromoCode.class)
            .getPromoCodeIndex(params);

    }

    public static Observable<ContentPopupEventModel> getAppContenConfig(Context mContext, Map<String, Object> params) {
        // The caller's map is posted unchanged to AppContentPopupConfigs.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), AppApi.DOT_NET_HOST)
            .create(AppContentConfig.class)
            .configs(params);
    }

    public static Observable<ContentPopupEventModel> getNormalContenConfig(Context mContext, Map<String, Object> params) {
        // Same as getAppContenConfig, but posted to the MarketingPopup sub-path.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), AppApi.DOT_NET_HOST)
            .create(AppContentConfig.class)
            .normalConfigs(params);
    }

    /**
     * One page of an album's programs; subscribers get the list model, or a StatusErrorException
     * when the envelope reports a failure.
     */
    public static Observable<AlbumProgramListModel> getAlbumPlayList(Context context, String token, Long albumId, int page, int pageSize) {
        // albumId is a Long unboxed into the interface's long field, so a null albumId throws
        // NullPointerException when this method runs. A null or empty token is sent as "".
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(PlayRecords.class)
            .getAlbumPlayList(TextUtils.isEmpty(token) ? "" : token, albumId, page, pageSize)
            .map(model -> model.getDataWithCheck("获取专辑播放列表失败"));
    }

    public static Observable<io.zaltevia.valmeto.api.BookListResponseModel> getFreeBookList(Context context, Map<String, Object> params) {
        // The result is this package's model class, written out in full because the imported class
        // with the same simple name would otherwise be used.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(PlayRecords.class)
            .getBookFreeList(params)
            .map(model -> model.getDataWithCheck("获取免费书籍列表失败"));
    }

    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.valmeto.module.book.model.BookDetailModel>> getBookDetail(Context context, Long fragmentId) {
        // fragmentId is added to the base body. The return type is the BaseJavaResponseModel from
        // io.zaltevia.baselibrary.api, a different class from the imported http.bean one despite
        // the shared name.
        Map<String, Object> params = getBasedBody();
        params.put("fragmentId", fragmentId);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(PlayRecords.class)
            .bookDetail(params);
    }

    /**
     * Only the play records and the token are sent, without the base body.
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseResponseModel> uploadPlayRecord(Context context, String token, java.util.ArrayList<PlayRecordRequestModel> playRecords) {
        // The ArrayList itself is stored under playRecords, and the token is stored next to it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("playRecords", playRecords);
        params.put("token", token);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(PlayRecords.class)
            .uploadPlayRecord(params);
    }

    /**
     * The caller's map is sent as it is.
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseResponseModel> playRecorder(Context context, Map<String, Object> params) {
        // Posted to the absolute playRecord v100 path on JAVA_HOST; the baselibrary.api
        // BaseResponseModel is returned as received.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(PlayRecords.class)
            .playRecorder(params);
    }

    /**
     * The start-up config as its JSON text.
     */
    public static Observable<String> requestAppConfig(Context context, String token) {
        // No client is built here. Only the token is passed on to HDApiService.requestAppConfig,
        // and its Observable is returned.
        return io.zaltevia.baselibrary.api.HDApiService.requestAppConfig(token);
    }

    public static Observable<AppUpdateModel> requestAppUpdate(Context context, Map<String, Object> params) {
        // The caller's map is posted as JSON to app/update on DOT_NET_HOST, and the AppUpdateModel
        // is returned as received.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(PlayRecords.class)
            .update(params);
    }

    public static Observable<io.zaltevia.baselibrary.api.BaseResponseDataModel<ShareGuideContentModel>> getShareGuideContent(Context context, String shareSource) {
        // shareSource is added to the base body, and the BaseResponseDataModel wrapper is returned
        // as it is.
        Map<String, Object> params = getBasedBody();
        params.put("shareSource", shareSource);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(PlayRecords.class)
            .getShareGuideContent(params);
    }

    /**
     * 增加图文热力值: the envelope is unwrapped, a failed status reaches subscribers as an error.
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseResponseModel> addArticleReadCount(Context context, String token, long fragmentId) {
        // token and fragmentId are added to the base body. If getBasedBody already holds a token
        // entry, this put replaces it.
        Map<String, Object> params = getBasedBody();
        params.put("token", token);
        params.put("fragmentId", fragmentId);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(Content.class)
            .addArticleReadCount(params)
            .map(model -> model.getDataWithCheck("增加图文热力值失败"));
    }

    /** 节目(课程)详情 of one album, program and fragment. */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<ProgramDetailModel>> getProgramDetail(Context context, long albumId, long programId, long fragmentId) {
        // The three ids are added to the base body as long values.
        Map<String, Object> params = getBasedBody();
        params.put("albumId", albumId);
        params.put("programId", programId);
        params.put("fragmentId", fragmentId);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), JAVA_HOST)
            .create(Content.class)
            .programDetail(params);
    }

    /** Whether the user has bought the album. */
    public static Observable<PurchaseStatusModel> requestPurchaseStatus(Context context, String token, long albumId) {
        // Form post of token and albumId to UserInfo/HasUserBuyed on DOT_NET_HOST, even though the
        // method is declared on Content.
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(Content.class)
            .purchaseStatus(token, albumId);
    }

    public static Observable<io.zaltevia.lib.basic.model.AlbumDetailResponseModel> getAlbumDetail(Context context, String token, Long albumId) {
        // Forwards all three arguments to ApiService.getAlbumDetail; no client is built here.
        return io.zaltevia.lib.basic.api.ApiService.getAlbumDetail(context, token, albumId);
    }

    /** The account balance of the user whose token is given. */
    public static Observable<Double> getBalance(Context context, String token) {
        // Forwards context and token to ApiService.getBalance and returns its Observable.
        return io.zaltevia.lib.basic.api.ApiService.getBalance(context, token);
    }

    /** 知识超市海报 of an album or course. */
    public static Observable<io.zaltevia.baselibrary.api.BaseResponseDataModel<AlbumPosterModel>> getAlbumPoster(Context context, long albumOrCourseId) {
        // A single id field is used for both albums and courses.
        Map<String, Object> params = getBasedBody();
        params.put("albumOrCourseId", albumOrCourseId);
        return AppApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), DOT_NET_HOST)
            .create(Content.class)
            .albumPoster(params);
    }

    /**
     * Program details, article read counts and album purchase state.
     */
    public interface Content {
        /**
         * The leading slash makes this path replace any path of the base URL, whereas
         * programDetail has no slash and resolves relative to it. Both reach the same server
         * directory only when JAVA_HOST has no path part.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/resource-orchestration-system/fragment/articleReadCount")
        Observable<BaseJavaResponseModel<io.zaltevia.baselibrary.api.BaseResponseModel>> addArticleReadCount(@Body Map<String, Object> params);

        /**
         * Returns the baselibrary.api BaseJavaResponseModel, not the imported http.bean one that
         * addArticleReadCount uses.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("resource-orchestration-system/program/content")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<ProgramDetailModel>> programDetail(@Body Map<String, Object> params);

        /**
         * Called with DOT_NET_HOST by getAlbumPoster, with a base body holding albumOrCourseId.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("KnowledgeSupermarketPoster/DefaultAction")
        Observable<io.zaltevia.baselibrary.api.BaseResponseDataModel<AlbumPosterModel>> albumPoster(@Body Map<String, Object> params);

        /**
         * The only form-encoded method in Content; it is called against DOT_NET_HOST.
         */
        @FormUrlEncoded
        @POST("UserInfo/HasUserBuyed")
        Observable<PurchaseStatusModel> purchaseStatus(@Field("token") String token, @Field("albumId") long albumId);
    }

    /**
     * Play lists, free books, book details, play records, updates and share guides, in the forms
     * that the app's services read.
     */
    public interface PlayRecords {
        /**
         * The only form-encoded method in PlayRecords; the others send JSON bodies.
         */
        @FormUrlEncoded
        @POST("resource-orchestration-system/program/programList")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<AlbumProgramListModel>> getAlbumPlayList(@Field("token") String token, @Field("albumId") long albumId,
                                                              @Field("page") int page, @Field("pageSize") int pageSize);

        /**
         * Same path as BookList.getBookFreeList, but typed with this package's
         * BookListResponseModel.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/books/freeList")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.valmeto.api.BookListResponseModel>> getBookFreeList(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/fragment/v100/detail")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.valmeto.module.book.model.BookDetailModel>> bookDetail(@Body Map<String, Object> params);

        /**
         * Relative path, used with DOT_NET_HOST by uploadPlayRecord. The body is declared as
         * HashMap, not Map.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("PlayRecords/Upload")
        Observable<io.zaltevia.baselibrary.api.BaseResponseModel> uploadPlayRecord(@Body HashMap<String, Object> params);

        /**
         * Absolute path, used with JAVA_HOST by playRecorder.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/playRecord/v100/record")
        Observable<io.zaltevia.baselibrary.api.BaseResponseModel> playRecorder(@Body Map<String, Object> params);

        /**
         * Relative path, used with DOT_NET_HOST by requestAppUpdate.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("app/update")
        Observable<AppUpdateModel> update(@Body Map<String, Object> params);

        /**
         * Relative path, used with DOT_NET_HOST by getShareGuideContent.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("Share/GuideContent")
        Observable<io.zaltevia.baselibrary.api.BaseResponseDataModel<ShareGuideContentModel>> getShareGuideContent(@Body Map<String, Object> params);
    }

    /**
     * Check-in endpoints, all form-encoded. Only checkInActivityByUser has an absolute path,
     * matching its use with JAVA_HOST.
     */
    public interface CheckIn {

        /**
         * 签到
         *
         * @param token
         */
        @FormUrlEncoded
        @POST("checkin")
        Observable<SignInResponseModel> checkIn(@Field("token") String token);

        /**
         * 签到
         *
         * @param token
         */
        @FormUrlEncoded
        @POST("/config-system/checkIn/v100/checkInActivitiesByUser")
        Observable<BaseJavaResponseModel<SignInResponseModel>> checkInActivityByUser(@Field("token") String token);

        /**
         * 获取签到状态
         *
         * @param token
         */
        @FormUrlEncoded
        @POST("checkin/status")
        Observable<CheckInStatusResponseModel> checkInStatus(@Field("token") String token);

        /**
         * prizeCount is a String field; signInSharedQueryGetGiftStatus converts it from int before
         * calling.
         */
        @FormUrlEncoded
        @POST("CheckIn/Share")
        Observable<SignInSharedQueryGetGiftStatusResponseModel> queryGetGiftStatus(@Field("token") String token,
                                                                                   @Field("activityId") String activityId, @Field("prizeCount") String prizeCount);

        /**
         * Eight form fields, all strings, including the region ids.
         */
        @FormUrlEncoded
        @POST("CheckIn/UpdateAddress")
        Observable<SimpleResponseModel> updateAddress(@Field("token") String token, @Field("activityId") String activityId, @Field("realName") String realName,
                                                      @Field("mobile") String mobile, @Field("provinceId") String provinceId, @Field("cityId") String cityId, @Field("countyId") String countyId,
                                                      @Field("detailAddress") String detailAddress);

        /**
         * 签到幸运礼包中的指定奖品
         */
        @FormUrlEncoded
        @POST("CheckIn/PrizeShare")
        Observable<SignInShareGiftResponseModel> getGiftShareInfo(@Field("token") String token,
                                                                  @Field("shareDays") String shareDays, @Field("prizeId") String prizeId);

        /**
         * 获取近期会点数据
         */
        @FormUrlEncoded
        @POST("CheckIn/Record")
        Observable<SignInRecordResponseModel> getNearlyPoints(@Field("token") String token);
    }

    public interface VerificationCode {
        /**
         * Form post of mobile and source; requestVerificationCode fixes source to "withdraw".
         */
        @FormUrlEncoded
        @POST("verificationCode")
        Observable<BaseResponseModel> verificationCode(@Field("mobile") String mobile, @Field("source") String source);
    }

    /**
     * Kept apart from SmallTarget, with an absolute path that resolves from the host root.
     */
    public interface SmallTargetInfo {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/SmallTarget/Info")
        Observable<SmallTargetInfoResponseModel> getSmallTargetInfo(@Body Map<String, Object> params);
    }

    /**
     * Relative paths, each taking a JSON map body that holds at least the token.
     */
    public interface SmallTarget {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("SmallTarget/Quizzes")
        Observable<SmallTargetQuizeesModel> getSmallTargetQuizzes(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("SmallTarget/Generate")
        Observable<BaseResponseModel> generatetQuizzes(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("SmallTarget/Hide")
        Observable<BaseResponseModel> hideSmallTarget(@Body Map<String, Object> params);
    }

    public interface KnowledgeSupermarket {
        /**
         * Token-only form post used by getMyPurchaseList.
         */
        @FormUrlEncoded
        @POST("KnowledgeSupermarket/BuyRecords")
        Observable<MyPurchaseModel> getPurchaseList(@Field("token") String token);
    }

    /**
     * Mixes relative paths (changeAddress, logout), used with DOT_NET_HOST, and absolute
     * user-orchestration paths, used with JAVA_HOST. The calling method decides which host
     * applies.
     */
    public interface UserInfo {
        @FormUrlEncoded
        @POST("Update/UpdateUserAddress")
        Observable<HashMap<String, String>> changeAddress(@Field("token") String token,
                                                          @Field("provinceId") long provinceId,
                                                          @Field("cityId") long cityId,
                                                          @Field("districtId") long districtId,
                                                          @Field("detailAddress") String detailAddress);

        @FormUrlEncoded
        @POST("logout")
        Observable<HashMap<String, String>> logout(@Field("token") String token);

        /**
         * Returns the imported http.bean envelope, which getUserInfo unwraps.
         */
        @FormUrlEncoded
        @POST("/user-orchestration/user/api/v101/userInfo")
        Observable<BaseJavaResponseModel<UserInfoResponseModel>> get(@Field("token") String token);
        /**
         * 更新用户基本信息
         *
         * @param params
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/user-orchestration/userWeb/appUser/v100/updateUserBasicInfo")
        Observable<BaseJavaResponseModel<HashMap<String, String>>> update(@Body Map<String, String> params);
    }

    /**
     * Order status lookup by order number; requestPayStatus turns the data map into a JSONObject.
     */
    public interface PayStatus {

        @FormUrlEncoded
        @POST("/order-orchestration/orderWeb/appPay/v100/orderStatus")
        Observable<BaseJavaResponseModel<HashMap<String, String>>> payStatus(@Field("token") String token, @Field("orderNumber") String orderNumber);
    }

    /**
     * Both methods post to pay/alipayCreate. recharge sends source and rechargeId, renewal sends
     * years and productId, and the requests differ only in those fields.
     */
    public interface Alipay {
        /**
         * 充值
         */
        @FormUrlEncoded
        @POST("pay/alipayCreate")
        Observable<AlipayCreateResponseModel> recharge(@Field("token") String token, @Field("source") int source, @Field("rechargeId") int rechargeId);

        /**
         * 续费
         */
        @FormUrlEncoded
        @POST("pay/alipayCreate")
        Observable<AlipayCreateResponseModel> renewal(@Field("token") String token, @Field("years") int years, @Field("productId") int productId);
    }

    /**
     * Same pairing as Alipay, on pay/wePayPrepay, with the same two field sets.
     */
    public interface WeiXin {
        /**
         * 充值
         */
        @FormUrlEncoded
        @POST("pay/wePayPrepay")
        Observable<WePayPrepayResponseModel> recharge(@Field("token") String token, @Field("source") int source, @Field("rechargeId") int rechargeId);

        /**
         * 续费
         */
        @FormUrlEncoded
        @POST("pay/wePayPrepay")
        Observable<WePayPrepayResponseModel> renewal(@Field("token") String token, @Field("years") int years, @Field("productId") int productId);
    }

    /**
     * Both methods post to Pay/RechargeByVirtualCurrency. buyAlbum sends albumId, and openVip
     * sends amount and productId.
     */
    public interface VirtualCurrency {

        /**
         * 购买
         */
        @FormUrlEncoded
        @POST("Pay/RechargeByVirtualCurrency")
        Observable<CoinPayModel> buyAlbum(@Field("token") String token, @Field("albumId") String albumId);

        /**
         * 开通会员
         */
        @FormUrlEncoded
        @POST("Pay/RechargeByVirtualCurrency")
        Observable<CoinPayModel> openVip(@Field("token") String token, @Field("amount") String amount, @Field("productId") int productId);
    }

    /**
     * The history list uses a JSON body; delete and clear use form posts on one shared path.
     */
    public interface PlayHistory {

        /**
         * The body is a map of strings, which is why getPlayHistoryList turns every value into a
         * String.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/Play/HistoriesV2")
        Observable<PlayHistoryModels> getPlayHistoryList(@Body Map<String, String> params);

        /**
         * The resourceId field is filled from the promoCode argument of deletePlayHistoryList.
         */
        @FormUrlEncoded
        @POST("Play/DeletePlayHistory")
        Observable<MessageModel> deletePlayHistoryList(@Field("token") String token,
                                                       @Field("playHistoryType") int playHistoryType,
                                                       @Field("bookId") int bookId,
                                                       @Field("albumId") long albumId,
                                                       @Field("programId") long programId,
                                                       @Field("fragmentId") long fragmentId,
                                                       @Field("resourceId") String resourceId,
                                                       @Field("classifyId") String classifyId);

        /**
         * Same path as deletePlayHistoryList, with only the token and type fields.
         */
        @FormUrlEncoded
        @POST("Play/DeletePlayHistory")
        Observable<MessageModel> clearPlayHistoryList(@Field("token") String token,
                                                      @Field("playHistoryType") int playHistoryType);
    }


    public interface UserQRCode {
        /**
         * Token, type, imgSource and id as form fields of App/QrCode.
         */
        @FormUrlEncoded
        @POST("App/QrCode")
        Observable<UserQRCodeModel> getQRCode(@Field("token") String token, @Field("type") int type, @Field("imgSource") int imgSource, @Field("id") long id);
    }


    public interface GetMedalInfo {
        /**
         * Token-only form post to medals.
         */
        @FormUrlEncoded
        @POST("medals")
        Observable<MedalModel> getMedalInfo(@Field("token") String token);
    }

    public interface SharePoint {
        /**
         * Posts to Medals/ShareMedal despite the method name; medalSharePoint reads point from the
         * returned map.
         */
        @FormUrlEncoded
        @POST("Medals/ShareMedal")
        Observable<HashMap<String, String>> getMedalInfo(@Field("token") String token, @Field("medalId") long medalId);
    }

    public interface TransferToMyAccount {
        /**
         * money is a String field, filled with the Double's toString by transferToMyAccount.
         */
        @FormUrlEncoded
        @POST("AliPay/Transfer")
        Observable<HashMap<String, String>> transferToMyAccount(@Field("token") String token, @Field("money") String money,
                                                                @Field("verificationCode") String verificationCode);
    }


    /**
     * getPayBindAuthUrl emits the reply map's oauthParam entry.
     */
    public interface BindPayAccountAuthUrl {
        @FormUrlEncoded
        @POST("AliPay/OauthParam")
        Observable<HashMap<String, String>> authUrl(@Field("token") String token);
    }


    public interface UploadPayAccountAuthCode {
        /**
         * The code field takes the auth code, and state takes the time text supplied by
         * uploadAuthCode.
         */
        @FormUrlEncoded
        @POST("AliPay/Oauth")
        Observable<HashMap<String, String>> uploadAuthCode(@Field("token") String token, @Field("code") String authCode, @Field("state")
            String currentTime);
    }

    /**
     * Two token-only form posts under blackCard.
     */
    public interface BlackCard {
        @FormUrlEncoded
        @POST("blackCard/status")
        Observable<BlackCardStatusModel> getBlackCardStatus(@Field("token") String token);

        @FormUrlEncoded
        @POST("blackCard/popup")
        Observable<BlackCardPopupModel> getBlackCardPopup(@Field("token") String token);
    }

    public interface RewardFundInfo {
        /**
         * Token-only form post to bonus.
         */
        @FormUrlEncoded
        @POST("bonus")
        Observable<RewardFundInfoModel> getRewardFundInfo(@Field("token") String token);
    }

    public interface RewardFundRecords {
        /**
         * The caller supplies both paging fields.
         */
        @FormUrlEncoded
        @POST("bonus/List")
        Observable<RewardFundRecordsListModel> getRewardFundRecords(@Field("token") String token,
                                                                    @Field("page") int page,
                                                                    @Field("pageSize") int pageSize);
    }

    /**
     * Form-encoded on DOT_NET_HOST; getTrialCodeWithPosition uses a separate JSON interface on
     * JAVA_HOST.
     */
    public interface TrialCode {
        @FormUrlEncoded
        @POST("promo/trialCode")
        Observable<PromoCodeResponseModel> getTrialCode(@Field("token") String token);
    }

    public interface ShareRecord {
        /**
         * Token-only form post to promo/shareRecord.
         */
        @FormUrlEncoded
        @POST("promo/shareRecord")
        Observable<ShareRecordModel> getShareRecord(@Field("token") String token);
    }

    /**
     * Mixes form posts on relative promo paths with JSON posts on advertising-system paths. The
     * JSON ones are called with Api.API_JAVA_HOST and the form ones with DOT_NET_HOST.
     */
    public interface PromoCode {
        /***
         * 普通创建二维码
         * @param token
         * @param codeData
         * @param type
         * @param escapeClause
         */
        @FormUrlEncoded
        @POST("promo/changeCode")
        Observable<PopularizeModel> changePromoCode(@Field("token") String token,
                                                    @Field("codeData") String codeData,
                                                    @Field("type") String type,
                                                    @Field("escapeClause") String escapeClause);

        /**
         * Token-only form post to promo/code.
         */
        @FormUrlEncoded
        @POST("promo/code")
        Observable<PopularizeModel> getPromoCode(@Field("token") String token);

        /***
         * 推广二维码详情
         * @param token
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("advertising-system/promo/v101/promoCodeIndex")
        Observable<PromoCodeIndexModel> getPromoCodeIndex(@Body Map<String, String> token);

        /***
         * 自定制创建二维码
         * @param params
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("advertising-system/promo/v100/promoCodeDIYFormatURL")
        Observable<PromoCodeDIYModel> promoCodeDIY(@Body Map<String, Object> params);

    }

    public interface PopularizeHistory {
        /**
         * Four form fields posted to promo/promoRecord.
         */
        @FormUrlEncoded
        @POST("promo/promoRecord")
        Observable<PopularizeHistoryModel> getPromoHistory(@Field("token") String token,
                                                           @Field("type") String type,
                                                           @Field("recordId") long recordId,
                                                           @Field("pageSize") int pageSize);
    }

    public interface InviteCount {
        /**
         * The body is declared as HashMap of strings, and getInviteCount may send it empty.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("Promo/GetPromoCountByPromoUserId")
        Observable<PromoCountModel> getInviteCount(@Body HashMap<String, String> params);
    }

    public interface ReadFragment {
        /**
         * maxId may be null, in which case Retrofit omits that field.
         */
        @FormUrlEncoded
        @POST("fragments")
        Observable<FragmentListResponseModel> readFragment(@Field("token") String token, @Field("maxId") String maxId);
    }

    /**
     * All five methods take a JSON map and return the imported http.bean envelope.
     */
    public interface Comment {
        /**
         * 某段的评论列表
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/resource-orchestration-system/fragment/comments")
        Observable<BaseJavaResponseModel<CommentListResponseModel>> getComments(@Body Map<String, Object> params);

        /**
         * 评论
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/resource-orchestration-system/fragment/comment")
        Observable<BaseJavaResponseModel<SendCommentResponseModel>> comment(@Body Map<String, Object> params);

        /**
         * 评论删除
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/resource-orchestration-system/fragment/commentDelete")
        Observable<BaseJavaResponseModel<EmptyData>> commentDelete(@Body Map<String, Object> params);

        /**
         * 点赞
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/resource-orchestration-system/fragment/commentLike")
        Observable<BaseJavaResponseModel<EmptyData>> commentLike(@Body Map<String, Object> params);

        /**
         * 取消点赞
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/resource-orchestration-system/fragment/commentUnlike")
        Observable<BaseJavaResponseModel<EmptyData>> commentUnlike(@Body Map<String, Object> params);
    }

    /**
     * Two popup-config paths, both taking the caller's JSON map.
     */
    public interface AppContentConfig {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("AppContentPopupConfigs")
        Observable<ContentPopupEventModel> configs(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("AppContentPopupConfigs/MarketingPopup")
        Observable<ContentPopupEventModel> normalConfigs(@Body Map<String, Object> params);
    }

    public interface Favorites {
        /**
         * JSON body on a relative path, used with DOT_NET_HOST.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("fragment/favorites")
        Observable<FragmentListResponseModel> favorites(@Body Map<String, Object> params);

    }

    public interface PointChangeList {
        /**
         * JSON body on a relative path, used with DOT_NET_HOST by getPointChange.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("userInfo/pointChangeList")
        Observable<CreditsData> pointChange(@Body Map<String, Object> params);
    }

    public interface GetDefaultBanner {
        /**
         * bannerType is the form name under which the type argument is sent.
         */
        @FormUrlEncoded
        @POST("Banner/defaultAction")
        Observable<DefaultBannerModel> getDefaultBanner(@Field("token") String token, @Field("bannerType") String type);
    }

    /**
     * Another value for a request's source field; RECHARGE_SOURCE (2) is the one the recharge
     * calls here send.
     */
    public static final int MEET_SOURCE = 1;

    /**
     * Absolute path on DOT_NET_HOST with an untyped reply.
     */
    public interface VipControl {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/AddVip/DefaultAction")
        Observable<Object> addVip(@Body Map<String, Object> map);
    }

    /**
     * Absolute order-orchestration path; buyGiftCard unwraps the EmptyData envelope with a failure
     * message.
     */
    public interface GiftCardBuy {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/giftCard/v100/giftCardCreate")
        Observable<BaseJavaResponseModel<EmptyData>> giftCardBuy(@Body Map<String, Object> params);
    }

    public interface GetVoteUrl {
        /**
         * Form post of the token alone.
         */
        @FormUrlEncoded
        @POST("/resource-orchestration-system/empty/v100/commonEmptyMethod")
        Observable<BaseJavaResponseModel<VoteUrlModel>> getVoteUrl(@Field("token") String token);
    }

    /**
     * Three task-orchestration endpoints with JSON bodies. changeUserFavoriteBooklist returns a
     * plain BaseResponseModel, and the other two return an envelope.
     */
    public interface ActivityCardTask {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/task-orchestration/activityCardTask/v100/changeUserFavoriteBooklist")
        Observable<BaseResponseModel> changeUserFavoriteBooklist(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/task-orchestration/activityCardTask/v100/drawCard")
        Observable<BaseJavaResponseModel<DrawCardInfoModel>> drawCard(@Body Map<String, Object> params);


        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/task-orchestration/activityCardTask/v100/getTaskDetailInfo")
        Observable<BaseJavaResponseModel<TaskDetailInfoModel>> getTaskDetailInfo(@Body Map<String, Object> params);
    }

    /**
     * JSON endpoint; getTrialCodeWithPosition adds trialCodeId only for positive ids.
     */
    public interface TrialCodeWithPosition {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/advertising-system/promo/v100/trialCodeWithPosition")
        Observable<BaseJavaResponseModel<TricalCodeModel>> getTrialCodeWithPosition(@Body Map<String, Object> params);
    }


    /**
     * Both methods are form-encoded with String fields; getSignInActivities converts the page
     * values to text.
     */
    public interface SignInActivities {
        @FormUrlEncoded
        @POST("/config-system/checkIn/v100/getTopCheckInActivities")
        Observable<BaseJavaResponseModel<SignInActivitiesModel>> getTopFiveActivities(@Field("token") String token);

        @FormUrlEncoded
        @POST("/config-system/checkIn/v100/getCheckInActivityPage")
        Observable<BaseJavaResponseModel<SignInActivitiesModel>> getActivities(
            @Field("token") String token,
            @Field("page") String page,
            @Field("pageSize") String pageSize
        );
    }

    /**
     * Relative v102 category path taking the base body.
     */
    public interface Vip {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("resource-orchestration-system/bookPortal/v102/category")
        Observable<BaseJavaResponseModel<VipBookTagModel>> vipTagList(@Body Map<String, Object> params);
    }

    public interface RedDotNewestCount {
        /**
         * The body may be empty when no token is given.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/user-orchestration/userWeb/appUser/v100/trackPoint")
        Observable<BaseJavaResponseModel<RedDotNewestCountModel>> getRedDotNewestCount(@Body HashMap<String, String> params);
    }

    public interface Certificate {
        /**
         * Absolute SmallTarget path, used with DOT_NET_HOST.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/SmallTarget/Certificate")
        Observable<CertificatesViewResponseModel> getCertificates(@Body Map<String, Object> params);
    }

    /**
     * Relative chief-orch and resource paths with JSON bodies built on getBasedBody.
     */
    public interface BookFragment {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("chief-orch/home/bookPortal/v104/forApp")
        Observable<BaseJavaResponseModel<BookOverviewResponseModel>> bookOverview(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("chief-orch/home/bookPortal/v104/category")
        Observable<BaseJavaResponseModel<CategoryModel>> getCategory(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("resource-orchestration-system/books/randomLike")
        Observable<BaseJavaResponseModel<BookRandomLikeResponseModel>> userLikeBook(@Body Map<String, Object> params);
    }

    /**
     * Typed with the imported lib BookListResponseModel. Its getBookFreeList shares a path with
     * PlayRecords.getBookFreeList, which uses this package's model type instead.
     */
    public interface BookList {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/resource-orchestration-system/books/bookInfoByCategory")
        Observable<BaseJavaResponseModel<BookListResponseModel>> getBookList(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/resource-orchestration-system/books/freeList")
        Observable<BaseJavaResponseModel<BookListResponseModel>> getBookFreeList(@Body Map<String, Object> params);
    }


    public interface BookInfo {
        /**
         * JSON body on a relative path, used with DOT_NET_HOST.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("book/info")
        Observable<BookInfoResponseModel> getBookInfo(@Body Map<String, Object> params);
    }

    public interface FragmentLike {
        /**
         * Form posts of token and fragmentId; setLike and setUnLike unwrap the EmptyData envelope.
         */
        @FormUrlEncoded
        @POST("/resource-orchestration-system/fragment/like")
        Observable<BaseJavaResponseModel<EmptyData>> setLike(@Field("token") String token, @Field("fragmentId") long fragmentId);


        @FormUrlEncoded
        @POST("/resource-orchestration-system/fragment/unlike")
        Observable<BaseJavaResponseModel<EmptyData>> setUnLike(@Field("token") String token, @Field("fragmentId") long fragmentId);
    }

    /**
     * 充值记录
     */
    public interface Records {
        /**
         * onRequestRecords supplies pageSize and deviceType as 10 and 2.
         */
        @FormUrlEncoded
        @POST("KnowledgeSupermarket/RechargeRecords")
        Observable<RecordListModel> records(@Field("token") String token, @Field("pageSize") int pageSize, @Field("page") int page, @Field("deviceType") int deviceType);
    }
}

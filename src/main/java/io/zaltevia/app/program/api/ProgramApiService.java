/*
 * Static entry points that build the Retrofit service for a host and return an Observable the
 * caller subscribes to. Each method gets a Retrofit instance from BaseApi.retrofit, using the
 * application from BaseLibApplication and either HOST or DOT_NET_HOST, then creates the interface
 * it needs. JSON endpoints first add their own keys to the map from BaseApi.getBasedBody. Some
 * calls map the wrapped response to a plain value. getProgramDetail alone can answer from the
 * local audio cache when the network is down, and it returns null when that cache has no entry.
 */
package io.zaltevia.app.program.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.zaltevia.app.program.entity.AlbumPosterModel;
import io.zaltevia.app.program.entity.CommentsModel;
import io.zaltevia.app.program.expose.entity.KnowledgeBoughtCourseVo;
import io.zaltevia.app.program.expose.entity.KnowledgeCourseVo;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.expose.entity.RechargeListModel;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.bean.common.AlbumProgramListModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseDataModel;
import io.zaltevia.baselibrary.user.bean.UserAccountBalanceTemp;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.model.CoinPayModel;
import io.zaltevia.lib.basic.model.KnowledgeMainResponseModel;
import io.zaltevia.lib.basic.model.PurchaseStatusModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public class ProgramApiService extends BaseApi {

    /**
     * 充值业务来源
     */
    public static final int RECHARGE_SOURCE = 2;

    /**
     * The token is read from UserService when this method runs, so the request built here keeps
     * that token even if the user changes before subscription.
     */
    public static Observable<AlipayCreateResponseModel> alipayRechargeCreate(int rechargeId) {
        Retrofit retrofit = retrofit(BaseLibApplication.getApplication(), DOT_NET_HOST);
        return retrofit.create(Alipay.class).recharge(
                UserService.getInstance().getUserBean().getToken(),
                RECHARGE_SOURCE,
                rechargeId
        );
    }

    /**
     * albumId is sent as its decimal string, e.g. 1024 becomes "1024", because buyAlbum declares a
     * String field. Any CoinPayModel that arrives maps to true, so the Observable never emits
     * false, and a failed request shows up only as onError.
     */
    public static Observable<Boolean> coinBuyAlbum(Context context, String token, long albumId) {
        Observable<Boolean> observable = retrofit(BaseLibApplication.getApplication(), DOT_NET_HOST)
                .create(VirtualCurrency.class)
                .buyAlbum(token, String.valueOf(albumId))
                .map(new Function<CoinPayModel, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull CoinPayModel coinPayModel) throws Exception {
                        return true;
                    }
                });
        return observable;
    }

    public static Observable<CommentsModel> getAlbumComments(Context context, long albumId) {
        // The base body from BaseApi is extended with albumId and posted to HOST.
        Map<String, Object> requestBody = BaseApi.getBasedBody();
        requestBody.put("albumId", albumId);
        return retrofit(BaseLibApplication.getApplication(), HOST)
                .create(ProgramApi.class)
                .albumComments(requestBody);
    }

    public static Observable<AlbumDetailResponseModel> getAlbumDetail(Context context, String token, Long albumId) {
        Retrofit retrofit = retrofit(BaseLibApplication.getApplication(), DOT_NET_HOST);
        ProgramApi programApi = retrofit.create(ProgramApi.class);
        return programApi.getAlbumDetail(TextUtils.isEmpty(token) ? "" : token, albumId);
    }

    /**
     * Goes through the Knowledge interface on HOST, not ProgramApi, and unwraps the
     * BaseJavaResponseModel with getDataWithCheck, so subscribers get the AlbumProgramListModel
     * itself.
     */
    public static Observable<AlbumProgramListModel> getAlbumPlayList(Context context, String token, long albumId, int page, int pageSize) {
        return retrofit(BaseLibApplication.getApplication(), HOST)
                .create(Knowledge.class)
                .getAlbumPlayList(token, albumId, page, pageSize)
                .map(model -> {
                    return model.getDataWithCheck("获取专辑播放列表失败");
                });
    }

    /**
     * Unlike getAlbumComments, this JSON call targets DOT_NET_HOST; the caller's id goes under
     * albumOrCourseId.
     */
    public static Observable<BaseResponseDataModel<AlbumPosterModel>> getAlbumPoster(Context context, long albumOrCourseId) {
        Map<String, Object> requestBody = BaseApi.getBasedBody();
        requestBody.put("albumOrCourseId", albumOrCourseId);
        return retrofit(BaseLibApplication.getApplication(), DOT_NET_HOST)
                .create(ProgramApi.class)
                .albumPoster(requestBody);
    }

    /**
     * Emits only the balance figure taken from UserAccountBalanceTemp; the Double comes straight
     * from getAccountBalance.
     */
    public static Observable<Double> getBalance(Context context, String token) {
        Retrofit retrofit = retrofit(BaseLibApplication.getApplication(), DOT_NET_HOST);
        UserBalance userBalance = retrofit.create(UserBalance.class);
        return userBalance
                .accountBalance(token)
                .map(new Function<UserAccountBalanceTemp, Double>() {
                    @Override
                    public Double apply(@androidx.annotation.NonNull UserAccountBalanceTemp userAccountBalanceTemp) throws Exception {
                        return userAccountBalanceTemp.getAccountBalance();
                    }
                });
    }

    /**
     * Takes no parameters: the token comes from UserService at call time, and the wrapped list is
     * returned without unwrapping.
     */
    public static Observable<BaseJavaResponseModel<List<CourseRankingModel>>> getCourseRankingList() {
        Retrofit retrofit = retrofit(BaseLibApplication.getApplication(), HOST);
        Knowledge knowledge = retrofit.create(Knowledge.class);
        return knowledge.getCourseRankingList(UserService.getInstance().getUserBean().getToken());
    }

    /**
     * Same body shape as getMarketInfoByType, except the filter key is categoryType; pageNo and
     * pageSize go to the server as given.
     */
    public static Observable<BaseJavaResponseArrayModel<KnowledgeCourseVo>> getMarketInfoByCategoryType(int categoryType,
                                                                                                        int sortType,
                                                                                                        int pageNo,
                                                                                                        int pageSize) {
        Map<String, Object> requestBody = BaseApi.getBasedBody();
        requestBody.put("categoryType", categoryType);
        requestBody.put("sortType", sortType);
        requestBody.put("pageNo", pageNo);
        requestBody.put("pageSize", pageSize);
        return retrofit(BaseLibApplication.getApplication(), HOST)
                .create(Knowledge.class)
                .getMarketInfoByCategoryType(requestBody);
    }

    /**
     * Filters by courseType; sortType, pageNo and pageSize are copied into the body unchanged.
     */
    public static Observable<BaseJavaResponseArrayModel<KnowledgeCourseVo>> getMarketInfoByType(int courseType,
                                                                                                int sortType,
                                                                                                int pageNo,
                                                                                                int pageSize) {
        Map<String, Object> requestBody = BaseApi.getBasedBody();
        requestBody.put("courseType", courseType);
        requestBody.put("sortType", sortType);
        requestBody.put("pageNo", pageNo);
        requestBody.put("pageSize", pageSize);
        return retrofit(BaseLibApplication.getApplication(), HOST)
                .create(Knowledge.class)
                .getMarketInfoByType(requestBody);
    }

    /**
     * Returns a network Observable when connected and a cache-backed one when offline. Callers
     * must check for null before subscribing, because the offline branch has no fallback when the
     * cache misses.
     */
    public static Observable<BaseJavaResponseModel<ProgramDetailModel>> getProgramDetail(long albumId, long programId, long fragmentId) {

        if (!(NetWorkUtils.isNetConnect(BaseLibApplication.getApplication().getApplicationContext()))) {
            // The cache key uses albumId, fragmentId and the KNOWLEDGE project type only.
            // programId takes no part, so calls that differ only in programId read the same entry.
            ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                    .setAlbumId(albumId)
                    .setFragmentId(fragmentId)
                    .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                    .create();
            Json json = JsonDaoHelper.getInstance().getAudioCacheData(projectResourceIdModel);
            if (json != null) {
                // The cached JSON string is parsed with Gson into ProgramDetailModel and wrapped
                // in a new response whose only field set here is data; Observable.just emits it
                // once.
                BaseJavaResponseModel<ProgramDetailModel> baseJavaResponseModel = new BaseJavaResponseModel<>();
                baseJavaResponseModel.setData(new Gson().fromJson(json.getData(), ProgramDetailModel.class));
                return Observable.just(baseJavaResponseModel);
            } else {
                // Offline with no cache entry, no Observable is returned at all.
                return null;
            }
        } else {
            // When online, all three ids go into the body.
            Map<String, Object> requestBody = BaseApi.getBasedBody();
            requestBody.put("albumId", albumId);
            requestBody.put("programId", programId);
            requestBody.put("fragmentId", fragmentId);
            return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST)
                    .create(ProgramApi.class)
                    .programDetail(requestBody);
        }
    }

    public static Observable<BaseJavaResponseArrayModel<KnowledgeBoughtCourseVo>> getProgramSkuList(int pageSize, int pageNo,
                                                                                                    int viewType, int[] categoryIds) {
        Map<String, Object> requestBody = BaseApi.getBasedBody();
        requestBody.put("pageSize", pageSize);
        requestBody.put("pageNo", pageNo);
        requestBody.put("viewType", viewType);
        // The int array is stored as is, and the converter decides its JSON form.
        requestBody.put("categoryIds", categoryIds);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST)
                .create(ProgramApi.class)
                .getProgramSkuList(requestBody);
    }

    /**
     * Reads a Boolean flag for the token through Knowledge.getProgramVideoShowStatus;
     * reportProgramVideoClick below posts the same token body to a different endpoint.
     */
    public static Observable<BaseJavaResponseModel<Boolean>> getProgramVideoClickStatus(String token) {
        Map<String, Object> requestBody = BaseApi.getBasedBody();
        requestBody.put("token", token);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST)
                .create(Knowledge.class)
                .getProgramVideoShowStatus(requestBody);
    }

    /**
     * scenes is passed through as a string, and the RechargeProduct service on HOST answers with a
     * wrapped RechargeListModel.
     */
    public static Observable<BaseJavaResponseModel<RechargeListModel>> getRechargeProduct(String scenes) {
        Map<String, Object> requestBody = BaseApi.getBasedBody();
        requestBody.put("scenes", scenes);
        Retrofit retrofit = retrofit(BaseLibApplication.getApplication(), HOST);
        RechargeProduct rechargeProduct = retrofit.create(RechargeProduct.class);
        return rechargeProduct.getRechargeProduct(requestBody);
    }


    /**
     * Sends only the base body, with no extra keys.
     */
    public static Observable<BaseJavaResponseModel<KnowledgeMainResponseModel>> mainList() {
        Map<String, Object> requestBody = BaseApi.getBasedBody();
        return retrofit(BaseLibApplication.getApplication(), HOST)
                .create(Knowledge.class)
                .mainList(requestBody);
    }

    /**
     * Returns a BaseJavaResponseModel with no type argument, so subscribers get no typed data from
     * it.
     */
    public static Observable<BaseJavaResponseModel> reportProgramVideoClick(String token) {
        Map<String, Object> requestBody = BaseApi.getBasedBody();
        requestBody.put("token", token);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST)
                .create(Knowledge.class)
                .reportProgramVideoClick(requestBody);
    }

    /**
     * 购买状态
     *
     * @param context
     * @param token
     * @param albumId 专辑id
     */
    public static Observable<PurchaseStatusModel> requestPurchaseStatus(Context context, String token, long albumId) {
        // A form call on DOT_NET_HOST. The token is passed through as given, unlike
        // getAlbumDetail, which replaces a null token.
        return retrofit(BaseLibApplication.getApplication(), DOT_NET_HOST)
                .create(ProgramApi.class)
                .purchaseStatus(token, albumId);
    }

    /**
     * Unwraps with getDataWithCheck("", false, EmptyData.INSTANCE), so a success emits EmptyData
     * rather than the wrapper. setUnLike does the same against the unlike path.
     */
    public static Observable<EmptyData> setLike(AppCompatActivity activity, String token, long fragmentId) {
        return retrofit(BaseLibApplication.getApplication(), HOST)
                .create(ProgramApi.class)
                .setLike(token, fragmentId)
                .map(model -> {
                    return model.getDataWithCheck("", false, EmptyData.INSTANCE);
                });
    }

    public static Observable<EmptyData> setUnLike(AppCompatActivity activity, String token, long fragmentId) {
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST)
                .create(ProgramApi.class)
                .setUnLike(token, fragmentId)
                .map(model -> {
                    return model.getDataWithCheck("", false, EmptyData.INSTANCE);
                });
    }

    /**
     * Mirrors alipayRechargeCreate for WeiXin: the token is looked up at call time, with the same
     * RECHARGE_SOURCE and rechargeId.
     */
    public static Observable<WePayPrepayResponseModel> weixinPayRechargeCreate(int rechargeId) {
        return retrofit(BaseLibApplication.getApplication(), DOT_NET_HOST)
                .create(WeiXin.class)
                .recharge(
                        UserService.getInstance().getUserBean().getToken(),
                        RECHARGE_SOURCE,
                        rechargeId
                );
    }
}

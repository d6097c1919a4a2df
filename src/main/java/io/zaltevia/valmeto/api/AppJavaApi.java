/*
 * Wraps the app's back-end endpoints as static methods that each return an RxJava stream for one
 * request. A typical method builds a body map, usually starting from getBasedBody() inherited from
 * BaseApi, and adds its own keys, sometimes only when a value is present. It then passes the map
 * to one of the nested Retrofit interfaces, created on the client that the inherited
 * retrofit(context, host) helper returns. The nested interfaces hold each endpoint's path, HTTP
 * method and headers. The only class state is two constants; every method builds its own map and
 * calls create again. With Retrofit's RxJava adapter, the map is built when the static method
 * runs, but the request is sent only once the returned stream is subscribed.
 */
package io.zaltevia.valmeto.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.program.expose.entity.RechargeListModel;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.appconfig.bean.UserSettingModel;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.bean.TagModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.DeviceUtil;
import io.zaltevia.valmeto.api.learnmanager.LearnManagerSatisfactionSurveyModel;
import io.zaltevia.valmeto.bean.LearnCenterRedPointInfoModel;
import io.zaltevia.valmeto.bean.PurchaseEBook;
import io.zaltevia.valmeto.book.ThemeBookListListModel;
import io.zaltevia.valmeto.book.rankinglist.BookRankingModel;
import io.zaltevia.valmeto.book.rankinglist.RankingConfigModel;
import io.zaltevia.valmeto.club.MedalListModel;
import io.zaltevia.valmeto.club.collect.AddCollectionSuccessModel;
import io.zaltevia.valmeto.club.collect.ArticleDataModel;
import io.zaltevia.valmeto.club.collect.BookReadingModel;
import io.zaltevia.valmeto.club.collect.CollectionDetailModel;
import io.zaltevia.valmeto.club.collect.CreateBookListModel;
import io.zaltevia.valmeto.club.medal.MeetDateChangeRecordDataModel;
import io.zaltevia.valmeto.club.personal.AllowEditNameImgModel;
import io.zaltevia.valmeto.club.personal.ChangeAvatarModel;
import io.zaltevia.valmeto.club.task.MyRewardModel;
import io.zaltevia.valmeto.club.task.RewardModel;
import io.zaltevia.valmeto.club.task.TaskCenterModel;
import io.zaltevia.valmeto.contentactivty.send.FirstOrderFavorModel;
import io.zaltevia.valmeto.contentactivty.send.SendRecordModel;
import io.zaltevia.valmeto.contentactivty.send.VipRightSendModel;
import io.zaltevia.valmeto.find.readingfree.MyLikeBookListDataModel;
import io.zaltevia.valmeto.homepage.data.FollowModel;
import io.zaltevia.valmeto.homepage.data.HomePageIdeaModel;
import io.zaltevia.valmeto.homepage.data.HomePageModel;
import io.zaltevia.valmeto.homepage.data.HomePageOpusModel;
import io.zaltevia.valmeto.invoice.data.InvoiceDetailModel;
import io.zaltevia.valmeto.invoice.data.InvoiceHistoryTotalCountWrapperModel;
import io.zaltevia.valmeto.invoice.data.InvoiceOrderListModel;
import io.zaltevia.valmeto.invoice.data.InvoiceTaxHeaderModel;
import io.zaltevia.valmeto.invoice.data.OrderCountModel;
import io.zaltevia.valmeto.invoice.data.OrderDetailModel;
import io.zaltevia.valmeto.invoice.data.SimpleBooleanResultModel;
import io.zaltevia.valmeto.invoice.data.SimpleContentModel;
import io.zaltevia.valmeto.invoice.data.SimpleResultModel;
import io.zaltevia.valmeto.module.pay.model.UnionPayInfoModel;
import io.zaltevia.valmeto.module.pay.model.VipPayDialogDetailModel;
import io.zaltevia.valmeto.signin.model.CheckInListModel;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.BookListResponseModel;
import io.zaltevia.lib.basic.model.DailyRecommendModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.model.HomePageReplyModel;
import io.zaltevia.lib.basic.model.HomePageTopicModel;
import io.zaltevia.lib.basic.model.IdeaCommentModel;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.zaltevia.lib.basic.model.NewTargetBookModel;
import io.zaltevia.lib.basic.model.NotificationDetailModel;
import io.zaltevia.lib.basic.model.SmallTargetInfoResponseModel;
import io.zaltevia.lib.basic.model.SpecialAnniversaryADModel;
import io.zaltevia.lib.basic.model.VerifyMobileModel;
import io.zaltevia.lib.basic.model.WebStaticResourceModel;
import io.zaltevia.lib.basic.pay.model.AlipaySubscriptionCreateResponseModel;
import io.zaltevia.lib.basic.pay.model.PayOrderModel;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class AppJavaApi extends BaseApi {

    public static final String JAVA_HOST_PLAT_FORM = "1";
    /**
     * Base URL that only getNotice uses. Every other method passes HOST, which is not declared in
     * this class and so comes through BaseApi. getWebStaticResource also passes HOST, but its GET
     * path is absolute, so Retrofit ignores the base URL for that call.
     */
    public static final String SERVER_HOST = Api.SERVER_NOTICE;

    /**
     * Builds the feedback body. type is always sent. content, pictures, contact and the two device
     * fields are added only when they hold something, so an empty value never reaches the server.
     * Example: content "", pictures an empty list and contact "a@b" send type, contact and
     * whichever device strings are non-empty.
     */
    public static Observable<BaseJavaResponseModel<CommitExplainResponseModel>> commitExplain(int type,
                                                                                              String content,
                                                                                              List<String> pictures,
                                                                                              String contact) {
        Map<String, Object> body = getBasedBody();
        body.put("type", type);
        if (StringUtil.isNotEmpty(content)) {
            body.put("content", content);
        }
        if (pictures != null && !pictures.isEmpty()) {
            body.put("pictures", pictures);
        }
        if (StringUtil.isNotEmpty(contact)) {
            body.put("contact", contact);
        }
        // The device model is read twice, once for the test and once for the value stored. The
        // same holds for getOsTitleName two lines below, so the stored string comes from a
        // separate call from the one that was checked.
        if (StringUtil.isNotEmpty(DeviceUtil.getDeviceModel())) {
            body.put("systemModel", DeviceUtil.getDeviceModel());
        }
        if (StringUtil.isNotEmpty(DeviceUtil.getOsTitleName())) {
            body.put("deviceBrand", DeviceUtil.getOsTitleName());
        }
        // The client is built from the application context rather than an Activity, so this call
        // needs no screen to be alive. The finished map goes to ExplainCenter's feedback add
        // endpoint.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ExplainCenter.class).commitExplain(body);
    }


    /**
     * 获取问题类型
     */
    public static Observable<BaseJavaResponseArrayModel<ExplainTypesModel>> getExplainTypes() {
        // Sends the base body with nothing added. The response is an array wrapper, so callers
        // read a list of feedback types rather than a single object.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ExplainCenter.class).getExplainTypes(body);
    }

    /**
     * 获取反馈内容
     */
    public static Observable<BaseJavaResponseModel<FeedbackDetailModel>> getFeedbackDetailInfo(String token,
                                                                                                int feedBackId,
                                                                                                int reviewId) {
        // token is put into the body explicitly, next to whatever the base body already holds.
        // feedBackId and reviewId are primitives, so they are always present, zero included.
        Map<String, Object> body = getBasedBody();
        body.put("token", token);
        body.put("feedBackId", feedBackId);
        body.put("reviewId", reviewId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ExplainCenter.class).getFeedbackDetailInfo(body);
    }


    /**
     * 订单列表
     */
    public static Observable<BaseJavaResponseModel<InvoiceOrderListModel>> getOrderList(int type,
                                                                                        @Nullable Integer totalCount,
                                                                                        @Nullable Integer pageSize,
                                                                                        int pageNo) {
        // totalCount and pageSize are nullable and are put even when null, unlike productTypeList,
        // which leaves them out. pageNo is a primitive and is always present. The request goes to
        // the v101 user-order list path.
        Map<String, Object> body = getBasedBody();
        body.put("type", type);
        body.put("totalCount", totalCount);
        body.put("pageSize", pageSize);
        body.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Order.class).getOrderList(body);
    }

    /**
     * 电子书订单详情接口
     */
    public static Observable<BaseJavaResponseModel<OrderDetailModel>> getEBookOrderDetail(long orderNumber) {
        // orderNumber is sent as a long here. getPackageOrderDetail sends the same key as a String
        // to the v101 detail path, and getOrderDetail sends a long to the order-orchestration
        // path. Each method must be paired with the kind of order it reads.
        Map<String, Object> body = getBasedBody();
        body.put("orderNumber", orderNumber);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Order.class).getEBookOrderDetail(body);
    }

    /**
     * 电子书下单: count copies of one product, with the coupon chosen (the first e-book pay screen's call)
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<PayOrderModel>> eBookCreate(Context context, int productType,
                                                                                                           int orderType, String productId, int count, String couponId) {
        // Unlike getPurchaseInfo, product id and count do not sit at the top level. They are
        // nested under productInfoMap, and couponId is put at the top level even when null.
        Map<String, Object> body = getBasedBody();
        body.put("productType", productType);
        body.put("orderType", orderType);
        // A new HashMap is made on each call, so the nested object carries exactly productId and
        // count and nothing from getBasedBody.
        Map<String, Object> productInfoMap = new HashMap<>();
        productInfoMap.put("productId", productId);
        productInfoMap.put("count", count);
        body.put("productInfoMap", productInfoMap);
        body.put("couponId", couponId);
        // Uses the caller's context. The declared wrapper is
        // io.zaltevia.baselibrary.api.BaseJavaResponseModel, a different class from the http.bean
        // one imported at the top. Order.eBookCreate declares the same class, and the two
        // signatures must keep matching.
        return retrofit(context, HOST).create(Order.class).eBookCreate(body);
    }

    /**
     * 电子书购买信息 (prices as the first e-book pay screen shows them)
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.valmeto.ebook.bean.EBookPurchaseInfoModel>> getPurchaseInfo(String productId,
                                                                                                                                                      int productType) {
        // Sends productId and productType flat at the top level, unlike the nested form
        // eBookCreate uses. The result is parsed into the baselibrary.api wrapper around
        // EBookPurchaseInfoModel.
        Map<String, Object> body = getBasedBody();
        body.put("productId", productId);
        body.put("productType", productType);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Order.class).getPurchaseInfo(body);
    }

    /**
     * 订单详情接口
     */
    public static Observable<BaseJavaResponseModel<OrderDetailModel>> getOrderDetail(long orderNumber) {
        // Same key and the same long type as getEBookOrderDetail, but it hits the
        // order-orchestration user-order detail path rather than the e-book order path.
        Map<String, Object> body = getBasedBody();
        body.put("orderNumber", orderNumber);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Order.class).getOrderDetail(body);
    }


    /**
     * 查询包月商品订单详情
     */
    public static Observable<BaseJavaResponseModel<OrderDetailModel>> getPackageOrderDetail(String orderNumber) {
        // orderNumber is a String here, not a long. It goes to the v101 detail path under the same
        // prefix that getEBookOrderDetail uses at v100.
        Map<String, Object> body = getBasedBody();
        body.put("orderNumber", orderNumber);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Order.class).getPackageOrderDetail(body);
    }


    /**
     * 签到活动列表
     */
    public static Observable<BaseJavaResponseModel<CheckInListModel>> checkInActivityList() {
        // Sends the base body only. The SignIn endpoint declares no @Headers, so the request
        // carries only what the converter and client set.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SignIn.class).checkInActivityList(body);
    }

    /**
     * 重新发起开票操作
     */
    public static Observable<BaseJavaResponseModel<SimpleBooleanResultModel>> resendInvoice(int id) {
        // Sends only the invoice id on top of the base body. The result is a boolean-result model
        // from the userReceipt send path.
        Map<String, Object> body = getBasedBody();
        body.put("id", id);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Invoice.class).resendInvoice(body);
    }


    /**
     * 订单数量
     */
    public static Observable<BaseJavaResponseModel<OrderCountModel>> getOrderCount() {
        // Base body only. The server works out the counts on its side, and the method returns them
        // in OrderCountModel.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Order.class).getOrderCount(body);
    }


    /**
     * 查找可以开票列表
     */
    public static Observable<BaseJavaResponseModel<InvoiceOrderListModel>> getInvoiceList(int type,
                                                                                           @Nullable Integer totalCount,
                                                                                           @Nullable Integer pageSize,
                                                                                           int pageNo) {
        // Builds the same four keys as getOrderList, with null paging values also put. It calls
        // Order.getInvoiceOrOrderList, which is the v100 list path, whereas getOrderList uses
        // v101.
        Map<String, Object> body = getBasedBody();
        body.put("type", type);
        body.put("totalCount", totalCount);
        body.put("pageSize", pageSize);
        body.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Order.class).getInvoiceOrOrderList(body);
    }


    /**
     * 按商品类型查找订单列表
     */
    public static Observable<BaseJavaResponseModel<InvoiceOrderListModel>> productTypeList(
            @PayConstant.ProductTypeModel int productType,
            @Nullable Integer totalCount,
            @Nullable Integer pageSize,
            int pageNo) {
        // productType is limited by the ProductTypeModel annotation. The nullable paging fields
        // are added only when non-null. Example: totalCount null, pageSize 20 and pageNo 1 give
        // productType, pageSize and pageNo, with no totalCount key.
        Map<String, Object> body = getBasedBody();
        body.put("productType", productType);
        if (totalCount != null) {
            body.put("totalCount", totalCount);
        }
        if (pageSize != null) {
            body.put("pageSize", pageSize);
        }
        body.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Order.class).productTypeList(body);
    }



    /**
     * 根据发票查找关联订单列表
     */
    public static Observable<BaseJavaResponseModel<InvoiceOrderListModel>>
    getRelatedOrders(int id, @Nullable Integer totalCount, @Nullable Integer pageSize, int pageNo) {
        // id names the invoice whose orders are listed. totalCount and pageSize are put even when
        // null, in the same way as getOrderList.
        Map<String, Object> body = getBasedBody();
        body.put("id", id);
        body.put("totalCount", totalCount);
        body.put("pageSize", pageSize);
        body.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Order.class).getRelatedOrders(body);
    }


    /**
     * 创建发票
     */
    public static Observable<BaseJavaResponseModel<SimpleBooleanResultModel>> createInvoice(List<Long> orderNumbers,
                                                                                             int receiptType,
                                                                                             String content,
                                                                                             double fee,
                                                                                             int headerType,
                                                                                             String receiptHeader,
                                                                                             @Nullable String taxCode,
                                                                                             String email,
                                                                                             boolean sendOrderFlag) {
        // All nine fields are put unconditionally, so a null taxCode is put into the map as well.
        // orderNumbers goes in as the caller's list object, and sendOrderFlag goes in as a
        // boolean.
        Map<String, Object> body = getBasedBody();
        body.put("orderNumbers", orderNumbers);
        body.put("receiptType", receiptType);
        body.put("content", content);
        body.put("fee", fee);
        body.put("headerType", headerType);
        body.put("receiptHeader", receiptHeader);
        body.put("taxCode", taxCode);
        body.put("email", email);
        body.put("sendOrderFlag", sendOrderFlag);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Invoice.class).createInvoice(body);
    }

    /**
     * 查询发票详情
     */
    public static Observable<BaseJavaResponseModel<InvoiceDetailModel>> getInvoiceDetail(int id) {
        // Only the invoice id is added to the base body. The same id feeds cancelInvoice,
        // resendInvoice and getRelatedOrders.
        Map<String, Object> body = getBasedBody();
        body.put("id", id);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Invoice.class).getInvoiceDetail(body);
    }

    /**
     * 查询发票历史列表
     */
    public static Observable<BaseJavaResponseModel<InvoiceHistoryTotalCountWrapperModel>> getInvoiceHistory(int pageSize,
                                                                                                             int pageNo,
                                                                                                             @Nullable Integer totalCount) {
        // The argument order here is pageSize, pageNo, totalCount, which differs from
        // getOrderList's (type, totalCount, pageSize, pageNo). totalCount may be null and is still
        // put.
        Map<String, Object> body = getBasedBody();
        body.put("pageSize", pageSize);
        body.put("pageNo", pageNo);
        body.put("totalCount", totalCount);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Invoice.class).getInvoiceHistory(body);
    }


    /**
     * 取消发票申请
     */
    public static Observable<BaseJavaResponseModel<SimpleResultModel>> cancelInvoice(int id) {
        // Sends the invoice id. The reply is a SimpleResultModel, not the boolean-result model
        // that resendInvoice and createInvoice return.
        Map<String, Object> body = getBasedBody();
        body.put("id", id);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Invoice.class).cancelInvoice(body);
    }


    /**
     * 获取税务公司信息列表
     */
    public static Observable<BaseJavaResponseModel<List<InvoiceTaxHeaderModel>>> getTaxInfo(String header) {
        // header is the text typed so far. The reply is a list of tax header models wrapped in the
        // usual response model.
        Map<String, Object> body = getBasedBody();
        body.put("header", header);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Invoice.class).getTaxInfo(body);
    }


    /**
     * 是否允许修改姓名头像
     */
    public static Observable<BaseJavaResponseModel<AllowEditNameImgModel>> getAllowEditNameImgInfo() {
        // Base body only. It returns whether name and avatar may be edited, from the
        // user-orchestration allowModifyNameImg path.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(AllowEditNameImg.class).getAllowEditNameImgInfo(body);
    }

    /**
     * 获取学习经理的调查反馈详情
     */
    public static Observable<BaseJavaResponseModel<LearnManagerSatisfactionSurveyModel>> getSatisfactionSurveyDetail() {
        // Sends the base body unchanged to LearnManager.satisfactionSurveyDetail, which is the
        // satisfy getInfo path.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(LearnManager.class).satisfactionSurveyDetail(body);
    }

    /**
     * 提交学习经理反馈问题
     */
    public static Observable<BaseJavaResponseModel<String>> commitLearnManagerFeedBack(int levelId,
                                                                                         List<String> options,
                                                                                         String othersRemark) {
        // levelId, options and othersRemark are all put as given. A null options list or remark is
        // put into the map as well, because nothing here filters them.
        Map<String, Object> body = getBasedBody();
        body.put("levelId", levelId);
        body.put("options", options);
        body.put("othersRemark", othersRemark);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(LearnManager.class).commitFeedBack(body);
    }


    /**
     * 获取短链接
     */
    public static Observable<BaseJavaResponseModel<String>> getShortLink(String originalUrl) {
        // originalUrl is the only added key. The reply's data is a plain String, read from the
        // redPacket-system shortlink path.
        Map<String, Object> body = getBasedBody();
        body.put("originalUrl", originalUrl);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SendRecordList.class).getShortLink(body);
    }


    /**
     * 获取赠送记录列表
     */
    public static Observable<BaseJavaResponseModel<List<SendRecordModel>>> getSendRecordList(int pageNo,
                                                                                                int pageSize) {

        // Paging keys are pageNo and pageSize. The data is a list of SendRecordModel rather than a
        // page wrapper.
        Map<String, Object> body = getBasedBody();
        body.put("pageNo", pageNo);
        body.put("pageSize", pageSize);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SendRecordList.class).getSendRecordList(body);
    }


    /**
     * 获取主题书单列表
     */
    public static Observable<ThemeBookListListModel> getThemeBookList(int pageNo,
                                                                      int pageSize) {
        // The response type is ThemeBookListListModel itself, not a BaseJavaResponseModel, so
        // callers read that model's own fields for status and data.
        Map<String, Object> body = getBasedBody();
        body.put("pageNo", pageNo);
        body.put("pageSize", pageSize);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ThemeBookList.class).getThemeBookList(body);
    }


    /**
     * 送书详情数据
     */
    public static Observable<BaseJavaResponseModel<VipRightSendModel>> getVipRightSendInfo(long bookId,
                                                                                              boolean allowMany) {

        // bookId is a long. allowMany is sent as a boolean and is always present, whether it is
        // true or false.
        Map<String, Object> body = getBasedBody();
        body.put("bookId", bookId);
        body.put("allowMany", allowMany);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(VipRight.class).getVipRightSendInfo(body);
    }


    /**
     * 删除小红点
     */
    public static Observable<BaseJavaResponseModel> deleteRedPoint() {

        // Base body only. The reply is a raw BaseJavaResponseModel with no data type.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(VipRight.class).deleteRedPoint(body);
    }

    /**
     * vip送书祝福
     */
    public static Observable<BaseJavaResponseModel> saveWishMessage(int id,
                                                                    String senderName,
                                                                    String wishMessage,
                                                                    String receiverName) {

        // Puts id, the two names and the message, without checking for empty or null. An empty
        // wish text is therefore sent as given.
        Map<String, Object> body = getBasedBody();
        body.put("id", id);
        body.put("senderName", senderName);
        body.put("wishMessage", wishMessage);
        body.put("receiverName", receiverName);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(VipRight.class).saveWishMessage(body);
    }

    /**
     * vip送书状态
     */
    public static Observable<BaseJavaResponseModel<VipRightModel>> getVipRightStatus(long bookId) {

        // Its VipRight path starts with "/", while the other VipRight paths do not. Retrofit
        // resolves a leading-slash path from the host root and the others against the base URL's
        // own path.
        Map<String, Object> body = getBasedBody();
        body.put("bookId", bookId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(VipRight.class).getVipRightStatus(body);
    }

    /**
     * Uses the caller's context for the client. position is the only added key, sent to the
     * chief-orch rightInfo path.
     */
    public static Observable<BaseJavaResponseModel<VipPayDialogDetailModel>> getVipPayDialogDetail(Context context, int position) {
        Map<String, Object> body = getBasedBody();
        body.put("position", position);
        return retrofit(context, HOST).create(VipPay.class).vipPayDialogDetail(body);
    }

    /**
     * 是否首次领取
     */
    public static Observable<BaseJavaResponseModel<IsFirstGetModel>> isFirstGet(Context context) {
        // Uses the caller's context. The method is declared on GiftCard, but its path lies under
        // redPacket-system rather than product-system.
        Map<String, Object> body = getBasedBody();
        return retrofit(context, HOST).create(GiftCard.class).isFirstGet(body);
    }

    /**
     * 用户礼包卡状态和祝福语提示
     */
    public static Observable<BaseJavaResponseModel<GiftCardStateAndTextModel>> getUserGiftCardStateAndText(Context context) {
        // Uses the caller's context and sends only the base body. The reply carries the card state
        // together with the message text.
        Map<String, Object> body = getBasedBody();
        return retrofit(context, HOST).create(GiftCard.class).getUserGiftCardStateAndText(body);
    }

    /**
     * 查看已经获得代金卡详情
     */
    public static Observable<BaseJavaResponseModel<AlreadyObtainedGiftCardDetailModel>> getAlreadyObtainedGiftCardDetail(Context context, long cardId, String code) {
        // cardId is a long and code a String. Both are put unconditionally.
        Map<String, Object> body = getBasedBody();
        body.put("cardId", cardId);
        body.put("code", code);
        return retrofit(context, HOST).create(GiftCard.class).alreadyObtainedGiftCardDetail(body);
    }

    /**
     * 查看用户礼包卡
     */
    public static Observable<BaseJavaResponseModel<GiftCardBoughtDetailModel>> getUserGiftCards(Context context,
                                                                                                    String type,
                                                                                                    int pageSize,
                                                                                                    int pageIndex,
                                                                                                    int sendableCount,
                                                                                                    int receivedCount,
                                                                                                    int expiredCount) {
        // The paging keys are pageIndex and pageSize, not pageNo. type is a String here, while
        // getGiftCardsByType takes an int type.
        Map<String, Object> body = getBasedBody();
        body.put("pageIndex", pageIndex);
        body.put("pageSize", pageSize);
        body.put("type", type);

        // The three counts travel together, and only when sendableCount is non-zero. Example:
        // sendable 0, received 5, expired 2 sends none of them. Sendable 3, received 0, expired 0
        // sends all three, zeros included.
        if (sendableCount != 0) {
            body.put("sendableCount", sendableCount);
            body.put("receivedCount", receivedCount);
            body.put("expiredCount", expiredCount);

        }

        // Goes through UserGiftCards rather than GiftCard, although both paths sit under the same
        // product-system giftCard prefix.
        return retrofit(context, HOST).create(UserGiftCards.class).getUserGiftCards(body);
    }

    /**
     * 通过type查看用户礼包卡卡券列表
     */
    public static Observable<BaseJavaResponseModel<VipGiftCardsModel>> getGiftCardsByType(Context context,
                                                                                               int type,
                                                                                               String sourceId,
                                                                                               int sourceType) {
        // type, sourceId and sourceType are always put. A null sourceId is still put into the map.
        Map<String, Object> body = getBasedBody();
        body.put("type", type);
        body.put("sourceId", sourceId);
        body.put("sourceType", sourceType);

        return retrofit(context, HOST).create(GiftCard.class).getGiftCardsByType(body);
    }

    /**
     * 赠送获得代金码
     */
    public static Observable<BaseJavaResponseModel<SendGiftCardToSelfModel>> sendGiftCardToSelf(Context context,
                                                                                                     long cardId,
                                                                                                     String code) {
        // Same two keys as getAlreadyObtainedGiftCardDetail, cardId and code, sent to the
        // sendGiftCardToSelf path instead.
        Map<String, Object> body = getBasedBody();
        body.put("cardId", cardId);
        body.put("code", code);
        return retrofit(context, HOST).create(GiftCard.class).sendGiftCardToSelf(body);
    }


    /**
     * 保存代金卡祝福语
     */
    public static Observable<BaseJavaResponseModel<WishMessageModel>> saveGiftCardWishMessage(Context context,
                                                                                                  String code,
                                                                                                  String receiverName,
                                                                                                  String content,
                                                                                                  String senderName) {
        // The arguments are positional: code, receiverName, content, senderName. A caller that
        // swaps the two names sends them under each other's keys.
        Map<String, Object> body = getBasedBody();
        body.put("code", code);
        body.put("senderName", senderName);
        body.put("content", content);
        body.put("receiverName", receiverName);
        return retrofit(context, HOST).create(GiftCard.class).saveGiftCardWishMessage(body);
    }

    /**
     * 获取代金礼券详情
     */
    public static Observable<BaseJavaResponseModel<GiftCardInfoModel>> getGiftCardInfo(Context context,
                                                                                           String giftCardStyleId) {
        // giftCardStyleId is a String. It is the only key added to the base body.
        Map<String, Object> body = getBasedBody();
        body.put("giftCardStyleId", giftCardStyleId);
        return retrofit(context, HOST).create(GiftCard.class).getGiftCardInfo(body);
    }


    /**
     * 选择礼品卡 替换
     */
    public static Observable<BaseJavaResponseModel<AllGiftCardStylesModel>> getGiftCardStyles(Context context, int pageIndex, int pageSize) {
        // Paging uses pageIndex, like getUserGiftCards, not the pageNo key that most other lists
        // here use.
        Map<String, Object> body = getBasedBody();
        body.put("pageIndex", pageIndex);
        body.put("pageSize", pageSize);
        return retrofit(context, HOST).create(GiftCard.class).getGiftCardStyles(body);
    }


    /**
     * 送卡回调
     */
    public static Observable<BaseJavaResponseModel> updateGiftCardShareDate(Context context, long giftCardId) {
        // giftCardId is sent under the key giftCardId, unlike deleteGiftCardCustomImg, which
        // renames its argument.
        Map<String, Object> body = getBasedBody();
        body.put("giftCardId", giftCardId);
        return retrofit(context, HOST).create(GiftCard.class).updateGiftCardShareDate(body);
    }


    /**
     * 保存代金卡自定义图片
     */
    public static Observable<BaseJavaResponseModel<WishMessageModel>> saveGiftCardCustomImg(Context context, String code, String customImgUrl) {
        // code and customImgUrl are put as given. The reply uses WishMessageModel, the same type
        // as saveGiftCardWishMessage.
        Map<String, Object> body = getBasedBody();
        body.put("code", code);
        body.put("customImgUrl", customImgUrl);
        return retrofit(context, HOST).create(GiftCard.class).saveGiftCardCustomImg(body);
    }

    /**
     * 删除代金卡自定义图片
     */
    public static Observable<BaseJavaResponseModel> deleteGiftCardCustomImg(Context context, long giftCardId, String code, String customImgCode) {
        // The giftCardId argument is sent under the key cardId.
        Map<String, Object> body = getBasedBody();
        body.put("cardId", giftCardId);
        body.put("code", code);
        // customImgCode is added only when non-empty, so an empty value leaves the key out of the
        // body.
        if (StringUtil.isNotEmpty(customImgCode)) {
            body.put("customImgCode", customImgCode);
        }

        return retrofit(context, HOST).create(GiftCard.class).deleteGiftCardCustomImg(body);
    }


    /**
     * 隐藏新用户书单
     */
    public static Observable<BaseResponseModel> hideUserBookList() {
        // Base body only, sent through PreferTags to the newUserBookList hide path.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PreferTags.class).hideUserBookList(body);
    }

    /**
     * 隐藏小目标
     */
    public static Observable<BaseResponseModel> hideSmallTarget(Context context, String token) {
        // Starts from an empty HashMap rather than getBasedBody, so the body holds only the token.
        // The client comes from the application context, not from the context argument.
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PreferTags.class).hideSmallTarget(body);
    }

    /**
     * 隐藏小目标入口
     */
    public static Observable<BaseJavaResponseModel<Boolean>> HideSmallTargetEntrance() {
        // Base body only. The boolean reply comes from the activityCardTask hide path, a different
        // path from hideSmallTarget's favor hide.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PreferTags.class).HideSmallTargetEntrance(body);
    }

    /**
     * 获取7天vip
     */
    public static Observable<BaseJavaResponseModel<ReceiveSevenVipModel>> isRecv7vip(Context context, String token) {
        // Like hideSmallTarget, this starts from a bare HashMap holding only the token. The
        // request goes to a user-system path.
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(VipState.class).isRecv7vip(body);
    }

    /**
     * 小目标信息
     */
    public static Observable<BaseJavaResponseModel<SmallTargetInfoResponseModel>> getSmallTargetInfo(Context context, String token) {
        // Body is a plain HashMap with only the token, so none of the base body fields are sent.
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SmallTargetInfo.class).getSmallTargetInfo(body);
    }

    /**
     * 获取小记目标书单返回
     */
    public static Observable<BaseJavaResponseModel<NewTargetBookModel>> requestSmallTargetTaskTips() {
        // Base body only, sent to the activityCardTask tips path.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PreferTags.class).requestSmallTargetTaskTips(body);
    }


    /**
     * 创建新的小记目标
     */
    public static Observable<BaseResponseModel> createNewSmallTargetBookList(String[] tags) {
        // The array goes under the key tags. createNewBookList sends its array as tagIds, so the
        // two keys must not be swapped.
        Map<String, Object> body = getBasedBody();
        body.put("tags", tags);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(NewTag.class).createNewSmallTargetBookList(body);
    }

    /**
     * 偏好标签
     */
    public static Observable<BaseJavaResponseArrayModel<PreTagsModel>> getPreferTags() {
        // Base body only. The reply is an array wrapper of preference tags.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PreferTags.class).getPreferTags(body);
    }

    /**
     * tid and actionType are always put, zero included. The call reaches TaskCenter's getReward
     * path.
     */
    public static Observable<BaseJavaResponseModel<RewardModel>> receiveReward(int tid, int actionType) {
        Map<String, Object> body = getBasedBody();
        body.put("tid", tid);
        body.put("actionType", actionType);

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(TaskCenter.class).receiveReward(body);
    }

    /**
     * 已购书籍
     */
    public static Observable<BaseJavaResponseArrayModel<BoughtBookModel>> getBoughtBooks(int pageSize,
                                                                                              int pageNo) {
        // Paging is pageSize then pageNo, and both are always present.
        Map<String, Object> body = getBasedBody();
        body.put("pageSize", pageSize);
        body.put("pageNo", pageNo);

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(BoughtBooks.class).getBoughtBooks(body);
    }



    /**
     * 发布小记
     */
    public static Observable<BaseJavaResponseModel<NewIdeaModel>> publishIdea(Context context,
                                                                                 long bookId,
                                                                                 String content,
                                                                                 int source) {
        // Uses the caller's context. bookId is a long, and content and source are put as given.
        Map<String, Object> body = getBasedBody();
        body.put("bookId", bookId);
        body.put("content", content);
        body.put("source", source);
        return retrofit(context, HOST).create(Idea.class).publishIdea(body);
    }


    /**
     * 点赞
     */
    public static Observable<BaseJavaResponseModel> likeIdea(String noteId) {
        // noteId is a String here, sent to the Idea liked path.
        Map<String, Object> body = getBasedBody();
        body.put("noteId", noteId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Idea.class).likeIdea(body);
    }


    /**
     * 点赞评论
     */
    public static Observable<BaseJavaResponseModel> likeComment(String commentId) {
        // This String overload goes to the Idea note commentLiked path. The likeComment(Context,
        // int) overload goes to the comment-system path, so the chosen overload picks the back
        // end.
        Map<String, Object> body = getBasedBody();
        body.put("commentId", commentId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Idea.class).likeComment(body);
    }

    /**
     * 删除小记评论
     */
    public static Observable<BaseJavaResponseModel> deleteComment(String commentId) {
        // This one-argument overload goes to the Idea deleteComment path. deleteComment(String,
        // int) goes to Inspect, a different back-end path.
        Map<String, Object> body = getBasedBody();
        body.put("commentId", commentId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Idea.class).deleteComment(body);
    }

    /**
     * 删除我的小记
     */
    public static Observable<BaseJavaResponseModel> deleteMyIdea(String noteId) {
        // noteId is the only added key, sent to the Idea deleteNote path.
        Map<String, Object> body = getBasedBody();
        body.put("noteId", noteId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Idea.class).deleteMyIdea(body);
    }


    /**
     * 回复
     */
    public static Observable<BaseJavaResponseModel<IdeaCommentModel>> publishComment(Context context,
                                                                                         long bookId,
                                                                                         String content,
                                                                                         String noteId,
                                                                                         String commentId) {
        // All four keys are put even when null. A reply to the note itself may therefore carry a
        // null commentId, and the map holds it as null.
        Map<String, Object> body = getBasedBody();
        body.put("bookId", bookId);
        body.put("content", content);
        body.put("noteId", noteId);
        body.put("commentId", commentId);
        return retrofit(context, HOST).create(Idea.class).publishComment(body);
    }

    /**
     * 删除评论
     */
    public static Observable<BaseJavaResponseModel<InspectorResultData>> deleteComment(String id, int type) {
        // The id and type overload goes to Inspect's info deleteComment path. Its reply is an
        // InspectorResultData, not a bare wrapper.
        Map<String, Object> body = getBasedBody();
        body.put("id", id);
        body.put("type", type);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Inspect.class).deleteComment(body);
    }

    /**
     * 上传头像接口
     */
    public static Observable<BaseJavaResponseModel<ChangeAvatarModel>> changeAvatar(String avatarUrl) {
        // avatarUrl is the only added key. The reply model carries the outcome of the change.
        Map<String, Object> body = getBasedBody();
        body.put("avatarUrl", avatarUrl);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Avatar.class).changeAvatar(body);
    }

    /**
     * 获取小红点的状态
     */
    public static Observable<BaseJavaResponseModel<LearnCenterRedPointInfoModel>> getLearnCenterRedPoint(String token) {
        // token is put explicitly next to the base body fields.
        Map<String, Object> body = getBasedBody();
        body.put("token", token);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(LearnCenterTrackPoint.class).getLearnCenterRedPoint(body);
    }


    /**
     * 添加评论！！！！
     */

    public static Observable<BaseJavaResponseModel<AddCommentResModel>> addComment(Context context,
                                                                                       Map<String, Object> map) {
        // The caller's map is copied over the base body, so a caller key with the same name as a
        // base key replaces the base value.
        Map<String, Object> body = getBasedBody();
        body.putAll(map);
        // skipKeywords is put after putAll, so it is always false, whatever the caller's map held.
        body.put("skipKeywords", false);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Comment.class).addComment(body);
    }


    /**
     * 获取留言列表
     */

    public static Observable<BaseJavaResponseModel<FindCommentListResponseModel>> getCommentList(Context context,
                                                                                                     Map<String, Object> map) {
        // Only putAll is applied to the base body. Caller keys replace base keys of the same name,
        // and nothing is forced afterwards.
        Map<String, Object> body = getBasedBody();
        body.putAll(map);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Comment.class).getCommentList(body);
    }

    /**
     * 点赞留言！！！
     */
    public static Observable<BaseJavaResponseModel<BaseResponseModel>> likeComment(Context context,
                                                                                       int commentId) {
        // commentId is an int here, and the request goes to the comment-system likeComment path.
        // unlikeComment sends the same key to the unlike path.
        Map<String, Object> body = getBasedBody();
        body.put("commentId", commentId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Comment.class).likeComment(body);
    }


    /**
     * 删除留言
     */
    public static Observable<BaseJavaResponseModel<BaseResponseModel>> updateComment(Context context,
                                                                                         int id) {
        // Sends id with a fixed status, so callers cannot send any other status through this
        // method.
        Map<String, Object> body = getBasedBody();
        body.put("id", id);
        // The status is fixed at 3 for every call.
        body.put("status", 3);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Comment.class).updateComment(body);
    }


    public static Observable<BaseJavaResponseModel<BaseResponseModel>> unlikeComment(Context context,
                                                                                         int commentId) {
        // Mirror of likeComment(Context, int): same key, sent to the comment-system unlikeComment
        // path.
        Map<String, Object> body = getBasedBody();
        body.put("commentId", commentId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Comment.class).unlikeComment(body);
    }


    /**
     * 获取小记本
     */
    public static Observable<BaseJavaResponseModel<IdeaContentModel>> getNoteContent(String noteId,
                                                                                         String commentId,
                                                                                         String sinceId,
                                                                                         int pageSize) {
        // noteId and pageSize are always sent. commentId and sinceId depend on each other through
        // the two tests below.
        Map<String, Object> map = getBasedBody();
        map.put("noteId", noteId);
        map.put("pageSize", pageSize);
        // commentId goes in only when sinceId is also non-empty. Example: commentId "c1" with
        // sinceId "" sends neither. Both non-empty sends both. commentId "" with sinceId "s9"
        // sends only sinceId.
        if (!TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(sinceId)) {
            map.put("commentId", commentId);
        }
        if (StringUtil.isNotEmpty(sinceId)) {
            map.put("sinceId", sinceId);
        }
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Idea.class).getNoteContent(map);
    }

    /**
     * 获取七牛上传token
     */
    public static Observable<QiNiuTokenModel> getQiNiuToken(Context context) {
        // Uses the caller's context and sends the base body. The reply is QiNiuTokenModel itself,
        // not a wrapper.
        Map<String, Object> body = getBasedBody();
        return retrofit(context, HOST).create(QiNiu.class).getQiNiuToken(body);
    }

    /**
     * 服务端通知
     */
    public static Observable<BaseJavaResponseModel<ServerNoticeModel>> getNotice(Context context) {
        // No body map. The GET carries the current time in milliseconds as t, so every call asks
        // for a different URL, and no URL-keyed cache can return an earlier reply.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), SERVER_HOST).create(ServerNotice.class).getNotice(System.currentTimeMillis());
    }

    /**
     * 我的奖励列表
     */
    public static Observable<BaseJavaResponseModel<List<MyRewardModel>>> getMyRewardList(int pageNo, int pageSize) {
        // pageNo and pageSize are always present. The data is a list of MyRewardModel.
        Map<String, Object> body = getBasedBody();
        body.put("pageNo", pageNo);
        body.put("pageSize", pageSize);


        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(TaskCenter.class).getMyRewardList(body);
    }

    /**
     * 任务中心数据
     */
    public static Observable<BaseJavaResponseModel<TaskCenterModel>> getTaskCenterInfo() {
        // Base body only, sent to TaskCenter's taskList path.
        Map<String, Object> body = getBasedBody();

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(TaskCenter.class).getTaskCenterInfo(body);
    }

    /**
     * 获取学习任务配置
     */
    public static Observable<BaseJavaResponseModel<TaskCenterModel.TaskGroup.TaskInfo>> getStudyTaskConfig() {
        // The reply is parsed straight into the nested TaskCenterModel.TaskGroup.TaskInfo type.
        Map<String, Object> body = getBasedBody();

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(TaskCenter.class).getStudyTaskConfig(body);
    }


    /**
     * 获取兑换礼品列表
     */
    public static Observable<BaseJavaResponseArrayModel<GiftListModel>> getGiftList(int pageSize, int pageNo, long tid) {
        // pageSize and pageNo are always sent.
        Map<String, Object> body = getBasedBody();
        body.put("pageSize", pageSize);
        body.put("pageNo", pageNo);
        // tid is sent only when positive. Example: tid 0 or -1 lists gifts without that filter.
        if (tid > 0) {
            body.put("tid", tid);
        }


        // Passes the Application object itself to retrofit, not getApplicationContext().
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Gift.class).getGiftList(body);
    }


    /**
     * 获取兑换礼品详情
     */
    public static Observable<BaseJavaPageResponseModel<GiftInfoModel>> getGiftInfo(long id) {
        // The reply is declared as BaseJavaPageResponseModel, not as the plain wrapper that
        // getGiftList's array model uses.
        Map<String, Object> body = getBasedBody();
        body.put("id", id);


        return retrofit(BaseLibApplication.getApplication(), HOST).create(Gift.class).getGiftInfo(body);
    }

    /**
     * 更新兑换礼品购买信息
     */
    public static Observable<BaseJavaResponseModel> bindGiftAddress(long id, int addressId) {
        // id is a long and addressId an int. Both are always put.
        Map<String, Object> body = getBasedBody();
        body.put("id", id);
        body.put("addressId", addressId);


        return retrofit(BaseLibApplication.getApplication(), HOST).create(Gift.class).bindGiftAddress(body);
    }

    /**
     * 账号绑定
     */
    public static Observable<BaseJavaResponseModel<AccountBindResultModel>> bind(AppCompatActivity activity, int pid, String openId, String unionId, String userId, String token) {
        // Field names differ from the argument names. pid goes out as provider, userId as
        // boundUserId and token as accessToken.
        Map<String, Object> map = getBasedBody();
        map.put("provider", pid);
        // id is always 0 in this body. The endpoint is the addOrUpdateOauthUser path.
        map.put("id", 0);
        map.put("openId", openId);
        // The key unionid is all lower case, while openId keeps its capital.
        map.put("unionid", unionId);
        map.put("boundUserId", userId);
        map.put("accessToken", token);
        return retrofit(activity, HOST).create(AccountBind.class).bind(map);
    }

    /**
     * 授权查询用户是否绑定
     */
    public static Observable<BaseJavaResponseArrayModel<AccountBindModel>> getBindList(AppCompatActivity activity, String userId) {
        // Sends only userId. The reply is an array of AccountBindModel.
        Map<String, Object> map = getBasedBody();
        map.put("userId", userId);
        return retrofit(activity, HOST).create(AccountBind.class).getAccountBindList(map);
    }

    /**
     * 解除绑定
     */
    public static Observable<BaseJavaResponseModel<AccountBindResultModel>> unBound(AppCompatActivity activity, String userId, int provider) {
        // Sends userId and provider to a user-system unboundAll path. The other two AccountBind
        // calls go to user-orchestration.
        Map<String, Object> map = getBasedBody();
        map.put("userId", userId);
        map.put("provider", provider);
        return retrofit(activity, HOST).create(AccountBind.class).unbound(map);
    }


    /**
     * Creates an order for a book, course or camp; the same order as the base library's
     * {@link io.zaltevia.lib.basic.api.ApiService#orderCreate}, without a coupon.
     */
    public static Observable<BaseJavaResponseModel<io.zaltevia.app.base.expose.pay.PayOrderModel>> orderCreate(Context context,
            @PayConstant.ProductTypeModel int productType, @PayConstant.PayTypeModel int orderType, String productId, int count, Object giftCardInfo) {
        // Builds no body here. All work is delegated to ApiService.orderCreate with the same
        // arguments, and the coupon argument is fixed at null.
        return io.zaltevia.lib.basic.api.ApiService.orderCreate(context, productType, orderType, productId, count, giftCardInfo, null);
    }

    /**
     * Creates a feifan order for the resource named by key at the given price.
     */
    public static Observable<BaseJavaResponseModel<FeiFanPayOrderModel>> feifanOrderCreate(Context context,
            @PayConstant.ProductTypeModel int productType, @PayConstant.PayTypeModel int orderType, String key, String price) {
        // key is sent as resourceId and price stays a String. The request goes to VipPay's appPay
        // create path.
        Map<String, Object> map = getBasedBody();
        map.put("productType", productType);
        map.put("orderType", orderType);
        map.put("resourceId", key);
        map.put("price", price);
        return retrofit(context, HOST).create(VipPay.class).feifanOrderCreate(map);
    }

    /**
     * 银联支付是否可用
     */
    public static Observable<BaseJavaResponseModel<UnionPayInfoModel>> getUnionPayEnable(Context context) {
        // Uses the caller's context and sends the base body only.
        Map<String, Object> map = getBasedBody();
        return retrofit(context, HOST).create(VipPay.class).getUnionPayEnable(map);
    }

    /**
     * 创建阿里sign数据
     */
    public static Observable<BaseJavaResponseModel<AlipaySubscriptionCreateResponseModel>> aliSign(long userId, String productId) {
        // userId is a long and productId a String. The client comes from the application context.
        Map<String, Object> map = getBasedBody();
        map.put("userId", userId);
        map.put("productId", productId);

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Subscription.class).aliSign(map);
    }


    /**
     * 积分列表
     */
    public static Observable<BaseJavaResponseModel<List<GetPointExtensionModel>>>
    getPointList() {
        // getBasedBody is passed straight into the call, with no keys added.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Point.class).pointList(getBasedBody());
    }

    /**
     * 好书推荐列表
     */
    public static Observable<BaseJavaResponseModel<List<BookListModel>>> getBookListIndex(Context context, int pageNo, int pageSize) {
        // pageNo and pageSize are turned into strings before they are put. Example: 1 and 20
        // become "1" and "20".
        Map<String, Object> map = getBasedBody();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(BookList.class).getBookListIndex(map);
    }

    /**
     * 书单详情
     */
    public static Observable<BaseJavaResponseModel<BookListModel>> getBookListById(String id) {
        // id is a String, and the request goes to the freeRead getFreeReadBookListById path.
        Map<String, Object> map = getBasedBody();
        map.put("id", id);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(BookList.class).getBookListById(map);
    }

    /**
     * 收藏的书单详情
     */
    public static Observable<BaseJavaResponseModel<BookListModel>> getCollectFreeReadBookListById(String id) {
        // Same body as getBookListById, sent to the collect variant of that path.
        Map<String, Object> map = getBasedBody();
        map.put("id", id);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(BookList.class).getCollectFreeReadBookListById(map);
    }

    /**
     * 按分类获取书籍列表
     */
    public static Observable<BaseJavaResponseModel<BookListResponseModel>> getBookListByCategory(int pageSize, int page, int order,
                                                                                                   int bookReadStatus, int[] categoryIds) {
        // The page number goes under the key page, not pageNo. categoryIds is put as the int array
        // given.
        Map<String, Object> map = getBasedBody();
        map.put("pageSize", pageSize);
        map.put("page", page);
        map.put("order", order);
        map.put("bookReadStatus", bookReadStatus);
        map.put("categoryIds", categoryIds);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SkuBook.class).getBookListByCategory(map);
    }

    /**
     * Base body only. The reply is a SimpleContentModel from the player trans path.
     */
    public static Observable<BaseJavaResponseModel<SimpleContentModel>> playerTrans() {
        Map<String, Object> map = getBasedBody();

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Player.class).playerTrans(map);
    }


    /**
     * 获取web静态资源配置
     */

    public static Observable<BaseJavaResponseModel<WebStaticResourceModel>> getWebStaticResource(String group, String name) {
        // Passes no body. group and name are placed into the absolute GET URL that
        // WebStaticResource declares, so HOST does not decide where this goes.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(WebStaticResource.class).getWebStaticResource(group, name);
    }

    /**
     * 收藏夹详情
     */
    public static Observable<BaseJavaResponseModel<CollectionDetailModel>> getCollectionDetail(Long id) {
        // id is a boxed Long, so a null id is put into the map as null.
        Map<String, Object> map = getBasedBody();
        map.put("id", id);


        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyCollect.class).getCollectionDetail(map);
    }

    /**
     * 修改集合描述
     */
    public static Observable<BaseJavaResponseModel> editCollection(Long id, String title, String coverImage, String intro) {
        // All four keys are put, and title, cover and intro are each sent even when null.
        Map<String, Object> map = getBasedBody();
        map.put("id", id);
        map.put("title", title);
        map.put("coverImage", coverImage);
        map.put("intro", intro);


        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyCollect.class).editCollection(map);
    }

    /**
     * 删除集合
     */
    public static Observable<BaseJavaResponseModel> deleteCollection(Long id) {
        // Sends only the folder id to the folder del path.
        Map<String, Object> map = getBasedBody();
        map.put("id", id);


        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyCollect.class).deleteCollection(map);
    }

    /**
     * 删除集合信息
     */
    public static Observable<BaseJavaResponseModel> deleteBookFromCollection(Integer[] favoriteIds) {
        // favoriteIds is put as the Integer array given, sent to the folder favorite del path.
        Map<String, Object> map = getBasedBody();
        map.put("favoriteIds", favoriteIds);


        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyCollect.class).deleteBookFromCollection(map);
    }

    /**
     * 书籍排序
     */
    public static Observable<BaseJavaResponseModel> collectionBookSort(Integer[] favoriteIds) {
        // Sends the ids in the array's order. That order is the only sorting data in the body.
        Map<String, Object> map = getBasedBody();
        map.put("favoriteIds", favoriteIds);


        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyCollect.class).collectionBookSort(map);
    }

    /**
     * 新建收藏夹
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<AddCollectionSuccessModel>> addCollection(String title, String coverImage, String intro) {
        // title, coverImage and intro are put unconditionally. The reply is the baselibrary.api
        // wrapper around AddCollectionSuccessModel.
        Map<String, Object> map = getBasedBody();
        map.put("title", title);
        map.put("coverImage", coverImage);
        map.put("intro", intro);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyCollect.class).addCollection(map);
    }

    /**
     * 移动收藏到收藏夹
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel> moveCollection(Integer[] favoriteIds, Long targetFolder) {
        // favoriteIds and targetFolder are both put. targetFolder is a boxed Long and may be null.
        Map<String, Object> map = getBasedBody();
        map.put("favoriteIds", favoriteIds);
        map.put("targetFolder", targetFolder);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyCollect.class).moveCollection(map);
    }

    /**
     * 我创建的收藏夹
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<List<CreateBookListModel>>> getCreateBookList() {
        // Base body only. The reply lists the folders the user created.
        Map<String, Object> map = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyCollect.class).getCreateBookList(map);
    }

    /**
     * 已购电子书
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<List<PurchaseEBook>>> getPurchasedEbooks(int pageNo, int pageSize) {
        // Sends pageNo and pageSize to the innovation-orchestration purchasedEbooks path.
        Map<String, Object> map = getBasedBody();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PurchasedEbooks.class).getPurchasedEbooks(map);
    }

    /**
     * 获取所有banner
     */
    public static Observable<BaseJavaResponseModel<AllBannerModel>>
    getAllBanner(Context context, String groupCode, String dataVersion) {
        // Uses the caller's context. groupCode and dataVersion are both put as Strings.
        Map<String, Object> map = getBasedBody();
        map.put("groupCode", groupCode);
        map.put("dataVersion", dataVersion);
        return retrofit(context, HOST).create(Banner.class).getAllBanner(map);
    }


    /**
     * 设置推送
     */
    public static Observable<BaseJavaResponseModel> setPushSetting(Context context, boolean value, int type) {
        // The argument order is (value, type), but the keys are put type first. Map order does not
        // matter, but the argument order does.
        Map<String, Object> map = getBasedBody();
        map.put("type", type);
        map.put("value", value);
        return retrofit(context, HOST).create(Notification.class).setNotificationSetting(map);
    }


    /**
     * 获取推送设置
     */
    public static Observable<BaseJavaResponseModel<PushSettingModel>> getPushSetting(Context context) {
        // Uses the caller's context and sends the base body to the pushNoticeQuery path.
        Map<String, Object> map = getBasedBody();
        return retrofit(context, HOST).create(Notification.class).getNotificationSetting(map);
    }

    /**
     * 获取通知详情
     */
    public static Observable<BaseJavaResponseModel<NotificationDetailModel>> getNotificationDetail(Context context, long id, int type) {
        // id is a long and type an int. Both go to the getNotificationInfoById path.
        Map<String, Object> map = getBasedBody();
        map.put("id", id);
        map.put("type", type);
        return retrofit(context, HOST).create(Notification.class).notificationDetail(map);
    }

    /**
     * 获取收藏文章列表
     */
    public static Observable<BaseJavaResponseModel<ArticleDataModel>> getArticleList(int pageNo, int pageSize, int isCollect) {
        // The isCollect argument is sent under the key type. getBookReadingList calls the same
        // favoriteList path and parses the reply as a different model.
        Map<String, Object> map = getBasedBody();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("type", isCollect);


        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyCollect.class).getArticleList(map);
    }

    /**
     * 获取收藏听书文章列表
     */
    public static Observable<BaseJavaResponseModel<BookReadingModel>> getBookReadingList(int pageNo, int pageSize, int type) {
        // Same path and keys as getArticleList. Only the reply model, BookReadingModel, differs.
        Map<String, Object> map = getBasedBody();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("type", type);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyCollect.class).getBookReadingList(map);
    }

    /**
     * 获取MyLikeBook
     */
    public static Observable<MyLikeBookListDataModel> getMyLikeBookList(int pageNo, int pageSize) {
        // The reply is MyLikeBookListDataModel itself, not wrapped.
        Map<String, Object> map = getBasedBody();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyLikeBookBookDetail.class).getMyLikeBookList(map);
    }


    /**
     * 更新手机号
     */
    public static Observable<Object> getUpdateMobile(String areaCode, String mobile) {
        // areaCode and mobile go to the updateMobile path. The reply is an untyped Object.
        Map<String, Object> map = getBasedBody();
        map.put("areaCode",areaCode);
        map.put("mobile",mobile);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(VerifyCode.class).getUpdateMobile(map);
    }

    /**
     * 校验验证码
     */
    public static Observable<Object> getVerifyCode(String areaCode, String mobile, String code) {
        // This three-argument getVerifyCode checks a code on the verifyCode path. The two-argument
        // overload sends a code, so the argument count picks the action.
        Map<String, Object> map = getBasedBody();
        map.put("areaCode", areaCode);
        map.put("mobile", mobile);
        map.put("code", code);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(VerifyCode.class).getVerifyCode(map);
    }


    /**
     * 验证手机号
     */
    public static Observable<BaseJavaResponseModel<VerifyMobileModel>> getVerifyMobile(String areaCode,
                                                                                      String mobile,
                                                                                      int type) {
        // type is always sent next to areaCode and mobile, on BindedMobile's verifyMobile path.
        Map<String, Object> map = getBasedBody();
        map.put("areaCode", areaCode);
        map.put("mobile", mobile);
        map.put("type", type);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(BindedMobile.class).getVerifyMobile(map);
    }

    /**
     * 发送验证码
     */
    public static Observable<Object> getVerifyCode(String areaCode,
                                                              String mobile) {
        // Two arguments with no code field, sent to sendVerifyCode rather than to the verifyCode
        // path of the three-argument overload.
        Map<String, Object> map = getBasedBody();
        map.put("areaCode", areaCode);
        map.put("mobile", mobile);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(BindedMobile.class).getSendVerifyCode(map);
    }


    /**
     * 生成新用户书单
     */
    public static Observable<BaseResponseModel> createNewBookList
    (String[] tagIds) {
        // The array goes under tagIds, unlike createNewSmallTargetBookList's tags key.
        Map<String, Object> map = getBasedBody();
        map.put("tagIds", tagIds);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(NewTag.class).createNewBookList(map);
    }

    /**
     * 获取专属书单
     */
    public static Observable<BaseJavaResponseModel<ExclusiveBookListDetailModel>> getExclusiveBookListDetail() {
        // Calls ExclusiveBookList.getTagList, which is the newUserBookList info path, not
        // NewTag.getTagList, despite the shared method name.
        Map<String, Object> map = getBasedBody();

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ExclusiveBookList.class).getTagList(map);
    }

    /**
     * 获取专属书单奖励
     */
    public static Observable<BaseJavaResponseModel<RewardSucessModel>> getReward(int rewardNumber) {
        // rewardNumber is an int and is always sent.
        Map<String, Object> map = getBasedBody();
        map.put("rewardNumber", rewardNumber);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ExclusiveBookList.class).getReward(map);
    }


    /**
     * 获取书单标签
     */
    public static Observable<BaseJavaResponseModel<List<TagModel>>> getTagList() {
        // Calls NewTag.getTagList, which is the newUserBookList tags path, and reads a list of
        // TagModel.
        Map<String, Object> map = getBasedBody();

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(NewTag.class).getTagList(map);
    }


    /**
     * 每日推荐
     */
    public static Observable<BaseJavaResponseArrayModel<DailyRecommendModel>> getDailyRecommends(String userId,
                                                                                                      int pageSize,
                                                                                                      String classifyId,
                                                                                                      int sortField,
                                                                                                      int loadType,
                                                                                                      String resourceId) {
        // sortField, loadType and pageSize are always sent. userId, classifyId and resourceId each
        // appear only when non-empty.
        Map<String, Object> map = getBasedBody();
        // TextUtils.isEmpty is true for null as well as for "". Example: userId null, classifyId
        // "7" and resourceId "" send only classifyId of the three.
        if(!TextUtils.isEmpty(userId)){
            map.put("userId", userId);
        }
        if(!TextUtils.isEmpty(classifyId)){
            map.put("classifyId", classifyId);
        }
        if(!TextUtils.isEmpty(resourceId)){
            map.put("resourceId", resourceId);
        }


        map.put("sortField",sortField);
        map.put("loadType",loadType);
        map.put("pageSize",pageSize);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(DailyRecommends.class).getDailyRecommends(map);
    }

    /**
     * 会员日期变更记录
     */
    public static Observable<BaseJavaResponseModel<MeetDateChangeRecordDataModel>> getMeetDateChangeRecordList(int pageNo, int pageSize) {
        // Paging only. The path is the user-orchestration userUpdateVipInfo endpoint.
        Map<String, Object> body = getBasedBody();
        body.put("pageNo", pageNo);
        body.put("pageSize", pageSize);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MeetDateChangeRecord.class).getMeetDateChangeRecordList(body);
    }


    /**
     * 获取知识字典
     */
    public static Observable<BaseJavaResponseArrayModel<DictionaryModel>> getDictionary(Context context,
                                                                                     int pageSize, int pageNo, String classifyId, String resourceId) {
        // classifyId is always put, while resourceId is added only when non-empty.
        Map<String, Object> map = getBasedBody();
        map.put("classifyId", classifyId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        if (StringUtil.isNotEmpty(resourceId)) {
            map.put("resourceId", resourceId);
        }
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Dictionary.class).getDictionary(map);
    }

    /**
     * 好书推荐文章列表
     */
    public static Observable<BaseJavaResponseArrayModel<GoodArticleListModel>> getGoodArticleList(Context context,
                                                                                                       int pageSize, int pageNo, String parentId, String classifyId) {
        // parentId and classifyId are put even when null, along with the paging keys.
        Map<String, Object> map = getBasedBody();
        map.put("parentId", parentId);
        map.put("classifyId", classifyId);
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(GoodArticle.class).getGoodArticleList(map);
    }

    /**
     * 好书推荐详情
     */
    public static Observable<BaseJavaResponseModel<GoodArticleListModel>>
    getGoodArticleDetail(Context context, String historyArticleId, int pageNo, int pageSize) {
        // Sends a page number and size together with the article id, but the reply is a single
        // GoodArticleListModel.
        Map<String, Object> map = getBasedBody();
        map.put("historyArticleId", historyArticleId);
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(GoodArticle.class).getGoodArticleDetail(map);
    }


    /**
     * 知识胶囊列表
     */
    public static Observable<BaseJavaResponseModel<List<KnowledgeCapsulesModel>>>
    getKnowledgeCapsulesList(Context context, String parentId,
                             String classifyId, int pageNo,
                             int pageSize) {
        // Same four keys as getImageTypeList. Only the interface and path differ.
        Map<String, Object> map = getBasedBody();
        map.put("parentId",parentId);
        map.put("classifyId",classifyId);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(KnowledgeCapsules.class).getKnowledgeCapsules(map);
    }


    /**
     * 图文列表
     */
    public static Observable<BaseJavaResponseModel<List<KnowledgeCapsulesModel>>>
    getImageTypeList(Context context, String parentId,
                     String classifyId, int pageNo,
                     int pageSize) {
        // Same body as getKnowledgeCapsulesList, sent to the picturesAndArticleList path.
        Map<String, Object> map = getBasedBody();
        map.put("parentId",parentId);
        map.put("classifyId",classifyId);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(ImageType.class).getImageTypeList(map);
    }


    /**
     * 获取新闻列表
     */
    public static Observable<BaseJavaResponseArrayModel<NewsListModel>> getNewsList(Context context, int pageSize,
                                                                                        int pageNo,
                                                                                        String parentId, String classifyId) {
        // Keys match getWonderfulActivityList exactly. The news list path is the only difference.
        Map<String, Object> map = getBasedBody();
        map.put("classifyId", classifyId);
        map.put("parentId", parentId);
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(News.class).getNewsList(map);
    }

    /**
     * 获取精彩活动
     */
    public static Observable<BaseJavaResponseArrayModel<WonderfulActivityListModel>> getWonderfulActivityList(Context context,
                                                                                                                 int pageSize,
                                                                                                                 int pageNo,
                                                                                                                 String parentId,
                                                                                                                 String classifyId) {
        // classifyId, parentId and paging are always put. The request goes to the
        // info-orchestration wonderfulActivityList path.
        Map<String, Object> map = getBasedBody();
        map.put("classifyId", classifyId);
        map.put("parentId", parentId);
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(WonderfulActivity.class).getWonderfulActivityList(map);
    }

    /**
     * 获取关注列表
     */
    public static Observable<BaseJavaResponseModel<FindMineFocusInfoModel>> getFocusList(long pageNo) {
        // Only pageNo, as a long, is added. No page size is sent.
        Map<String, Object> body = getBasedBody();
        body.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(FocusList.class).getFocusList(body);
    }

    /**
     * 获取信息列表
     */
    public static Observable<BaseJavaResponseArrayModel<FocusListModel>> getInfoList(String id, long pageNo) {
        // pageSize is fixed at 10, so callers control only pageNo.
        Map<String, Object> body = getBasedBody();
        body.put("id", id);
        body.put("pageNo", pageNo);
        body.put("pageSize", 10);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(InfoList.class).getInfoList(body);
    }


    /**
     * 获取文章信息
     */
    public static Observable<BaseJavaResponseModel<JumpArticleOutsideModel>> getJumpArticle(int transId, int pageNo) {
        // Like getInfoList, the page size is fixed at 10. transId is an int.
        Map<String, Object> body = getBasedBody();
        body.put("transId", transId);
        body.put("pageNo", pageNo);
        body.put("pageSize", 10);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(getJumpArticle.class).getJumpArticle(body);
    }

    /**
     * 发现页概览
     */
    public static Observable<BaseJavaResponseModel<FindOverViewModel>> getFindRecOverView(Context context, long date) {
        // date is sent only when non-zero. Example: 0 gives no date key, and any other value is
        // sent as given.
        Map<String, Object> body = getBasedBody();
        if (date != 0) {
            body.put("date", date);
        }
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(FindOverView.class).getFindRecOverView(body);
    }

    /**
     * 问候语
     */
    public static Observable<BaseJavaResponseModel<GreetingsModel>> getGreetings(Context context) {
        // Passes a new base body straight into the greetings call, using the same FindOverView
        // service as the overview call.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(FindOverView.class).getGreetings(getBasedBody());
    }

    /**
     * 获取学习管家内容
     */
    public static Observable<HouseKeeperModel> getHouseKeeper(Context context, String token) {
        // A bare HashMap with only the token, so no base body fields are sent.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(HouseKeeper.class).getHouseKeeper(hashMap);
    }

    /**
     * 获取精选小记列表
     */
    public static Observable<BaseJavaResponseModel<CommentListResponseModel>> getCarefullyChosenIdeaList(Context context, long bookId,
                                                                                                         int pageNo,
                                                                                                         int pageSize,
                                                                                                         int source) {
        // Uses the caller's context. Sends bookId, paging and source to the mostFeatured path.
        Map<String, Object> map = getBasedBody();
        map.put("bookId", bookId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("source", source);
        return retrofit(context, HOST).create(Idea.class).carefullyChosenIdeaList(map);
    }

    /**
     * 小记数据
     */
    public static Observable<BaseJavaResponseModel<CommentListResponseModel>> getIdeaList(Context context, long bookId,
                                                                                              String sinceId,
                                                                                              int pageSize,
                                                                                              int source) {
        // Pages by the sinceId cursor rather than by page number. sinceId is put even when null.
        Map<String, Object> map = getBasedBody();
        map.put("bookId", bookId);
        map.put("sinceId", sinceId);
        map.put("pageSize", pageSize);
        map.put("source", source);
        return retrofit(context, HOST).create(Idea.class).ideaList(map);
    }


    /**
     * 专辑列表
     */
    public static Observable<BaseJavaResponseArrayModel<AlbumListItemModel>>
    getPurchasedFeiFanAlbums(int pageNo, int pageSize) {
        // pageNo and pageSize only. The reply is an array of AlbumListItemModel.
        Map<String, Object> map = getBasedBody();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PurchasedFeiFanAlbums.class).getPurchasedFeiFanAlbums(map);
    }


    /**
     * 获取后台热词数据
     */
    public static Observable<BaseJavaResponseArrayModel<UserInfoKeywordsModel>> getKeywords(String keyword) {
        // keyword is the only added key and is put as given.
        Map<String, Object> map = getBasedBody();
        map.put("keyword", keyword);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Keywords.class).getKeywords(map);
    }

    /**
     * 获取播放历史列表
     */
    public static Observable<BaseJavaResponseModel<PlayHistoryModels>> getPlayHistoryList(AppCompatActivity mContext, String token, int pageSize, long maxTime) {
        // A raw HashMap without getBasedBody. Every value is a String, to match the Map of String
        // to String that PlayHistory declares.
        HashMap hashMap = new HashMap();
        hashMap.put("token", token);
        hashMap.put("pageSize", pageSize + "");
        // maxTime is sent only when non-zero, as text. Example: pageSize 20 with maxTime 0 sends
        // token and "20" only.
        if (maxTime != 0) {
            hashMap.put("maxTime", maxTime + "");
        }

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PlayHistory.class).getPlayHistoryList(hashMap);
    }

    /**
     * 删除播放历史
     */
    public static Observable<BaseJavaResponseModel> deletePlayHistoryList(AppCompatActivity mContext, String token,
                                                                           String resourceId, int resourceType) {
        // No map at all. The three values become form fields on a url-encoded POST, and Retrofit
        // leaves out any @Field whose value is null.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PlayHistory.class).deletePlayHistoryList(token, resourceId, resourceType);
    }

    /**
     * 清空播放列表
     */
    public static Observable<BaseJavaResponseModel> clearPlayHistoryList(AppCompatActivity mContext, String token) {

        // Form-encoded with the token as its only field, sent to the deleteAll path.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PlayHistory.class).clearPlayHistoryList(token);
    }


    /**
     * 获取徽章数据
     */
    public static Observable<BaseJavaResponseModel<MedalModel>> getMedalInfo() {

        // Base body only, sent to the medals getMedals path.
        Map<String, Object> map = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyMedal.class).getMedalInfo(map);
    }

    /**
     * 获取团队徽章列表
     */
    public static Observable<BaseJavaResponseModel<List<MedalListModel>>> getTeamMedalList(@Nullable String source) {
        // source is added only when non-empty, so null or "" asks without that filter.
        Map<String, Object> map = getBasedBody();
        if (StringUtil.isNotEmpty(source)) {
            map.put("source", source);
        }
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyMedal.class).getTeamMedalList(map);
    }

    /**
     * 设置为已查看状态
     */
    public static Observable<Object> updateMedalByIdList(List<Integer> list) {
        // The list goes under the key idList. The reply is an untyped Object.
        Map<String, Object> map = getBasedBody();
        map.put("idList", list);

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(MyMedal.class).updateMedalByIdList(map);
    }

    /**
     * 获取用户设置
     */
    public static Flowable<BaseJavaResponseModel<List<UserSettingModel>>> userSettingInfo() {
        // Returns a Flowable rather than an Observable. The UserSetting interface declares it that
        // way and has no @Headers.
        Map<String, Object> map = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(UserSetting.class).userSettingInfo(map);
    }

    /**
     * 更新用户设置
     */
    public static Flowable<BaseJavaResponseModel<Boolean>> updateUserSetting(UserSettingModel userSettingModel) {
        // Reads both fields from userSettingModel, so a null model throws before any request is
        // built.
        Map<String, Object> map = getBasedBody();
        map.put("settingKey", userSettingModel.getSettingKey());
        map.put("settingValue", userSettingModel.getSettingValue());
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(UserSetting.class).updateUserSetting(map);
    }

    /**
     * 用户点赞
     */
    public static Observable<BaseJavaResponseModel> userLike(Context context,
                                                              boolean likeStatus,
                                                              String resourceId) {
        // Sends resourceId and likeStatus to UserLike.getShareData, whose path is the infoLike
        // userLike endpoint.
        Map<String, Object> map = getBasedBody();
        map.put("resourceId", resourceId);
        map.put("likeStatus", likeStatus);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(UserLike.class).getShareData(map);
    }


    /*******************************************HOME_PAGE****************************************************************/
    /**
     * 主页
     */
    public static Observable<BaseJavaResponseModel<HomePageModel>> homePage(boolean self, long userId) {
        // self and userId are both always sent. self is a boolean, so false is sent as well.
        Map<String, Object> map = getBasedBody();

        map.put("self", self);
        map.put("userId", userId);
        // Like every method in this home-page group, it passes the Application itself to retrofit.
        return retrofit(BaseLibApplication.getApplication(), HOST).create(HomePage.class).homePage(map);
    }


    /**
     * 想法列表
     */
    public static Observable<BaseJavaPageResponseModel<List<HomePageIdeaModel>>> posts(long userId, PageModel page) {
        // page is a PageModel object put into the map. How it is written out depends on the
        // converter. The path is v100 posts.
        Map<String, Object> map = getBasedBody();

        map.put("userId", userId);
        map.put("page", page);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(HomePage.class).posts(map);
    }


    /**
     * 主页想法列表
     */
    public static Observable<BaseJavaPageResponseModel<List<FocusListModel>>>
    getHomePageIdeaList(long userId, PageModel page) {
        // Same keys as posts, but it goes to the v101 posts path and reads FocusListModel items.
        Map<String, Object> map = getBasedBody();

        map.put("userId", userId);
        map.put("page", page);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(HomePage.class).getHomePageIdeaList(map);
    }

    /**
     * 主页回复列表
     */
    public static Observable<BaseJavaPageResponseModel<List<HomePageReplyModel>>> getHomeReplyList(long userId, long pageNo) {
        // Pages by pageNo, a long, rather than by a PageModel.
        Map<String, Object> map = getBasedBody();

        map.put("userId", userId);
        map.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(HomePage.class).getHomeReplyList(map);
    }


    /**
     * 主页话题列表
     */
    public static Observable<BaseJavaPageResponseModel<List<HomePageTopicModel>>> getHomeTopicList(long userId, long pageNo) {
        // Same shape as getHomeReplyList, sent to the homePage topic path.
        Map<String, Object> map = getBasedBody();

        map.put("userId", userId);
        map.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(HomePage.class).getHomeTopicList(map);
    }

    /**
     * 主页信息列表
     */
    public static Observable<BaseJavaResponseArrayModel<FocusListModel>> getHomePageInfoList(long userId, long pageNo) {
        // The reply is an array wrapper, not the page wrapper that the reply and topic lists use.
        Map<String, Object> map = getBasedBody();

        map.put("userId", userId);
        map.put("pageNo", pageNo);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(HomePage.class).getHomeInfoList(map);
    }


    /**
     * 粉丝列表
     */
    public static Observable<BaseJavaPageResponseModel<List<FollowModel>>> followers(boolean self, long userId, PageModel page) {
        // self, userId and page are all put. The reply is a page of FollowModel.
        Map<String, Object> map = getBasedBody();

        map.put("self", self);
        map.put("userId", userId);
        map.put("page", page);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(HomePage.class).followers(map);
    }

    /**
     * 主页作品
     */
    public static Observable<BaseJavaResponseModel<HomePageOpusModel>> getHomePageOpus(long userId, boolean self) {
        // userId and self only, with no paging.
        Map<String, Object> map = getBasedBody();

        map.put("userId", userId);
        map.put("self", self);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(HomePage.class).getHomePageOpus(map);
    }


    /**
     * 关注列表
     */
    public static Observable<BaseJavaPageResponseModel<List<FollowModel>>> followings(boolean self, long userId, PageModel page) {
        // Same three keys as followers, sent to the followings path.
        Map<String, Object> map = getBasedBody();

        map.put("self", self);
        map.put("userId", userId);
        map.put("page", page);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(HomePage.class).followings(map);
    }

    /**
     * follow关注用户 true，取消关注false，
     */
    public static Observable<BaseJavaResponseModel<Boolean>> follow(boolean follow, long userId) {
        // follow true asks to follow userId and false to unfollow. The reply is a Boolean.
        Map<String, Object> map = getBasedBody();

        map.put("follow", follow);
        map.put("userId", userId);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(HomePage.class).follow(map);
    }


    /**
     * 小目标礼品卡样式
     */
    public static Observable<BaseJavaResponseArrayModel<SmallTargetGiftCardModel>> getSmallTargetGiftCard(Context context) {
        // The body is an empty HashMap, so the request carries none of the base body fields.
        HashMap<String, Object> map = new HashMap<>();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SmallTargetGiftCard.class).getSmallTargetGiftCard(map);
    }

    /**
     * 我的证书
     */
    public static Observable<BaseJavaResponseModel<CertificatesViewResponseModel>> getCertificates(Context context, String token) {
        // The body holds only the token, with no base body fields.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Certificate.class).getCertificates(map);
    }


    /**
     * 获取书籍排行列表
     */
    public static Observable<BaseJavaResponseModel<RankingDetailResponseModel>> getBookRankingList(int type) {
        // This int overload goes to the bookranking list path. The no-argument overload goes to
        // chief-orch ranklist and returns a different model.
        Map<String, Object> map = getBasedBody();
        map.put("type", type);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Ranking.class).getBookRankingList(map);
    }

    /**
     * 获取榜单的排行榜
     */
    public static Observable<BaseJavaResponseModel<List<BookRankingModel>>> getBookRankingList() {
        // Base body only. It shares its name with the int overload but reaches a different service
        // path.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Ranking.class).getNewBookRankingList(body);
    }

    /**
     * 获取排行榜配置
     */
    public static Observable<BaseJavaResponseModel<List<RankingConfigModel>>> getRankConfig() {
        // Base body only, sent to the chief-orch getRankConfig path.
        Map<String, Object> map = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Ranking.class).getRankConfig(map);
    }

    /**
     * 获取充值商品
     */
    public static Observable<BaseJavaResponseModel<RechargeListModel>> getRechargeProduct(String scenes) {
        // scenes is a String and is put as given.
        Map<String, Object> map = getBasedBody();
        map.put("scenes", scenes);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(RechargeProduct.class).getRechargeProduct(map);
    }

    /**
     * topicId is a long. The request goes to the app topic share path.
     */
    public static Observable<BaseJavaResponseModel<TopicShareInfoModel>> getTopicShareInfo(long topicId) {
        Map<String, Object> body = getBasedBody();
        body.put("topicId", topicId);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Topic.class).getTopicShareInfo(body);
    }

    /**
     * Same key as getTopicShareInfo, sent to the topic detail path.
     */
    public static Observable<BaseJavaResponseModel<TopicDetailModel>> getTopicDetail(long topicId) {
        Map<String, Object> body = getBasedBody();
        body.put("topicId", topicId);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Topic.class).getTopicDetail(body);
    }

    /**
     * commentId, repliedCommentId and topicId are all put, so a null repliedCommentId is still
     * put.
     */
    public static Observable<BaseJavaResponseModel<TopicCommentDetailModel>> getTopicCommentDetail(String commentId, String repliedCommentId, long topicId) {
        Map<String, Object> body = getBasedBody();
        body.put("commentId", commentId);
        body.put("repliedCommentId", repliedCommentId);
        body.put("topicId", topicId);

        return retrofit(BaseLibApplication.getApplication(), HOST).create(Topic.class).getTopicCommentDetail(body);
    }

    /**
     * sortType and paging are always put. The reply is a single TopicDiscussInfoModel.
     */
    public static Observable<BaseJavaResponseModel<TopicDiscussInfoModel>> getTopicDiscussInfo(long topicId, int sortType, int pageNo, int pageSize) {
        Map<String, Object> body = getBasedBody();
        body.put("topicId", topicId);
        body.put("sortType", sortType);
        body.put("pageNo", pageNo);
        body.put("pageSize", pageSize);

        return retrofit(BaseLibApplication.getApplication(), HOST).create(Topic.class).getTopicDiscussInfo(body);
    }

    /**
     * Pages by sinceId. topicReplyId, sinceId and replyIds are put even when null.
     */
    public static Observable<BaseJavaPageResponseModel<List<DiscussCommentInfoModel>>> getDiscussCommentList(long topicId, String topicReplyId, String sinceId, int pageSize, String replyIds) {
        Map<String, Object> body = getBasedBody();
        body.put("topicId", topicId);
        body.put("topicReplyId", topicReplyId);
        body.put("sinceId", sinceId);
        body.put("pageSize", pageSize);
        body.put("replyIds", replyIds);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Topic.class).getDiscussCommentList(body);
    }

    /**
     * repliedCommentId and topicReplyId are put even when null. The request goes to the addComment
     * path.
     */
    public static Observable<BaseJavaResponseModel<DiscussInfoModel>> makeDiscussComment(long topicId, String content, String repliedCommentId, String topicReplyId) {
        Map<String, Object> body = getBasedBody();
        body.put("topicId", topicId);
        body.put("content", content);
        body.put("repliedCommentId", repliedCommentId);
        body.put("topicReplyId", topicReplyId);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Topic.class).makeDiscussComment(body);
    }

    /**
     * commentId and topicReplyId go to the delComment path.
     */
    public static Observable<BaseJavaResponseModel<Object>> deleteReply(String commentId, String topicReplyId) {
        Map<String, Object> body = getBasedBody();
        body.put("commentId", commentId);
        body.put("topicReplyId", topicReplyId);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Topic.class).deleteReply(body);
    }

    /**
     * type is always put, together with both ids, sent to the comment likeComment path.
     */
    public static Observable<BaseJavaResponseModel<Object>> makeDiscussOrReplyVote(String topicReplyId, String commentId, int type) {
        Map<String, Object> body = getBasedBody();
        body.put("topicReplyId", topicReplyId);
        body.put("commentId", commentId);
        body.put("type", type);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Topic.class).makeDiscussOrReplyVote(body);
    }

    /**
     * id and informReason each appear only when non-empty. type and informType always do.
     */
    public static Observable<BaseJavaResponseModel<Object>> makeReportSubmit(String id, int type, int informType, String informReason) {
        Map<String, Object> body = getBasedBody();
        if (!TextUtils.isEmpty(id)) {
            body.put("id", id);
        }

        body.put("type", type);
        body.put("informType", informType);
        if (!TextUtils.isEmpty(informReason)) {
            body.put("informReason", informReason);
        }
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Report.class).makeReportSubmit(body);
    }

    /**
     * id is optional in the same way as in makeReportSubmit. type and num are always sent.
     */
    public static Observable<BaseJavaResponseModel<Object>> makeSuperLike(String id, int type, int num) {
        Map<String, Object> body = getBasedBody();
        if (!TextUtils.isEmpty(id)) {
            body.put("id", id);
        }
        body.put("type", type);
        body.put("num", num);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(SuperLike.class).makeSuperLike(body);
    }

    /**
     * follow is sent as a boolean, so one method both follows and unfollows.
     */
    public static Observable<BaseJavaResponseModel<Boolean>> changeTopicFollowStatus(long topicId, boolean follow) {
        Map<String, Object> body = getBasedBody();
        body.put("topicId", topicId);
        body.put("follow", follow);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Topic.class).changeTopicFollowStatus(body);
    }

    /**
     * The id argument is sent under the key topicSectionId, and join is a boolean.
     */
    public static Observable<BaseJavaResponseModel<Object>> changeCircleJoinStatus(long id, boolean join) {
        Map<String, Object> body = getBasedBody();
        body.put("topicSectionId", id);
        body.put("join", join);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Topic.class).changeCircleJoinStatus(body);
    }

    /**
     * topicSectionId is the only added key. The reply is a TopicCircleInfoModel.
     */
    public static Observable<BaseJavaResponseModel<TopicCircleInfoModel>> getTopicCircleInfo(long topicSectionId) {
        Map<String, Object> body = getBasedBody();
        body.put("topicSectionId", topicSectionId);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Topic.class).getTopicCircleInfo(body);
    }

    /**
     * Base body only. The request is declared on Note, not on Topic, and reads a page of circle
     * models.
     */
    public static Observable<BaseJavaPageResponseModel<List<TopicCircleInfoModel>>> getCircleList() {
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Note.class).getCircleList(body);
    }

    /**
     * Base body only. The reply is a Boolean from the note button path.
     */
    public static Observable<BaseJavaResponseModel<Boolean>> getIsShowNotePublishButton() {
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication(), HOST).create(Note.class).getIsShowNotePublishButton(body);
    }

    /**
     * Arguments are renamed on the way out: title becomes infoTitle, content becomes infoContent,
     * sections becomes sectionIds and images becomes noteImages.
     */
    public static Observable<BaseJavaResponseModel<NotePublishResultModel>> publishNote(String title, String content, List<Long> sections, List<String> images) {
        Map<String, Object> body = getBasedBody();
        body.put("infoTitle", title);
        body.put("infoContent", content);
        body.put("sectionIds", sections);
        body.put("noteImages", images);

        return retrofit(BaseLibApplication.getApplication(), HOST).create(Note.class).publishNote(body);
    }

    /**
     * tagIds is added only when the array is non-null. An empty array is still sent.
     */
    public static Observable<BaseResponseModel> submitPreferTags(Long[] tagIds) {
        Map<String, Object> body = getBasedBody();
        if (tagIds != null) {
            body.put("tagIds", tagIds);
        }
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PreferTags.class).submitPreferTags(body);
    }

    /**
     * token goes next to the base body fields. The Boolean reply comes from the Video hasClick
     * path.
     */
    public static Observable<BaseJavaResponseModel<Boolean>> getBookVideoClickStatus(String token) {
        Map<String, Object> body = getBasedBody();
        body.put("token", token);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(BookVideoClick.class).getVideoShowStatus(body);
    }

    /**
     * Same body as getBookVideoClickStatus, sent to the Video click path.
     */
    public static Observable<BaseJavaResponseModel> reportBookVideoClick(String token) {
        Map<String, Object> body = getBasedBody();
        body.put("token", token);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(BookVideoClick.class).reportVideoClick(body);
    }

    /**
     * Passes a new base body straight into the call, with nothing added.
     */
    public static Observable<BaseJavaResponseModel<WxServiceNumberFollowModel>> getWxServiceNumberFollowDetail() {
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(WxServiceNumber.class).wxServiceNumberFollowDetail(getBasedBody());
    }

    /**
     * Base body only. The reply is FirstOrderFavorModel from the ceiltip path.
     */
    public static Observable<BaseJavaResponseModel<FirstOrderFavorModel>> getFirstOrderFavorHint() {
        Map<String, Object> body = getBasedBody();

        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(FirstOrderFavor.class).getFirstOrderFavorHint(body);
    }

    /**
     * 判断隐藏年报入口
     */
    public static Observable<HiddenEntranceModel> getHiddenEntrance() {
        // The reply is HiddenEntranceModel itself, not wrapped.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(YearReport.class).getHiddenEntrance(body);
    }

    /**
     * 启动屏事件
     */
    public static Flowable<BaseJavaResponseArrayModel<SpecialAnniversaryADModel>> screenEvent() {
        // Returns a Flowable of an array wrapper. The base body is passed in directly.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(WelcomeScreen.class).screenEvent(getBasedBody());
    }

    /**
     * 获取支付订单专辑详情
     */
    public static Observable<BaseJavaResponseModel<AlbumDetailResponseModel>> getPayOrderAlbumInfo(int albumId) {
        // albumId is an int here, sent to the album purchaseInfo path.
        Map<String, Object> body = getBasedBody();
        body.put("albumId", albumId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(OrderDetail.class).getPayOrderAlbumInfo(body);
    }

    /**
     * 获取支付订单书籍详情
     */
    public static Observable<BaseJavaResponseModel<BookDetailModel>> getPayOrderBookDetail(int bookId) {
        // bookId is an int here, while other book calls in this class take a long.
        Map<String, Object> body = getBasedBody();
        body.put("bookId", bookId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(OrderDetail.class).getPayOrderBookDetail(body);
    }


    /**
     * 个人主页
     */
    /**
     * Notifications published after sincePublishTime ("" when none is stored yet).
     */
    public static Observable<NotificationListResponseModel> getNotificationList(Context context, @Nullable String sincePublishTime) {
        // sincePublishTime is put even when null, because nothing here checks it.
        Map<String, Object> body = getBasedBody();
        body.put("sincePublishTime", sincePublishTime);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(AppNotify.class).getNotificationList(body);
    }

    /**
     * Messages between the two publish times; a time of 0 or below leaves that side open.
     */
    public static Observable<NotificationListResponseModel> getMessageList(Context context, long beginTime, long endTime, int pageSize) {
        // Uses the caller's context. Example: beginTime 0 and endTime 500 send endPublishTime and
        // pageSize only.
        Map<String, Object> body = getBasedBody();
        if (beginTime > 0) {
            body.put("beginPublishTime", beginTime);
        }
        if (endTime > 0) {
            body.put("endPublishTime", endTime);
        }
        body.put("pageSize", pageSize);
        return retrofit(context, HOST).create(AppNotify.class).getMessageList(body);
    }

    /**
     * 免费试听的书籍片段
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<List<FreeBookFragment>>> getFreeFragments() {
        // No body argument at all. FreeBooks.getFreeFragments takes no parameters and declares no
        // @Headers.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(FreeBooks.class).getFreeFragments();
    }

    /**
     * 限时开放的书籍
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.valmeto.contentactivty.send.LimitOpenBookModel>> getLimitOpenBookList() {
        // Passes a new base body to the limitOpenList path. The reply uses the baselibrary.api
        // wrapper.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(FreeBooks.class).getLimitOpenBookList(getBasedBody());
    }

    /**
     * App config changed since dataVersion (0 when none is stored).
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<JavaConfigModel>> getAppConfig(Context context, long dataVersion) {
        // dataVersion is always put, zero included. The call is declared on PlayRecord.
        Map<String, Object> body = getBasedBody();
        body.put("dataVersion", dataVersion);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PlayRecord.class).getAppConfig(body);
    }

    /**
     * The list goes under the key list exactly as given. The reply is a ContentShareModel.
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<ContentShareModel>> batchAddPlayRecord(Context context, List<Object> list) {
        Map<String, Object> body = getBasedBody();
        body.put("list", list);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PlayRecord.class).batchAddPlayRecord(body);
    }

    /**
     * resourceId is the only added key, sent to the playCount path.
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel> setPlayCount(Context context, String resourceId) {
        Map<String, Object> body = getBasedBody();
        body.put("resourceId", resourceId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PlayRecord.class).setPlayCount(body);
    }

    /**
     * The plan id is sent only for the positions that are tied to one (4, 5, 7 and 11).
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<List<io.zaltevia.valmeto.sensorpop.bean.PopConfig>>> getPopup(String planId, int position) {
        // Example: position 6 sends only position, and planId is ignored. Position 5 sends both
        // the id and position.
        Map<String, Object> body = getBasedBody();
        if (4 == position || 5 == position || 7 == position || 11 == position) {
            body.put("id", planId);
        }
        body.put("position", position);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PlayRecord.class).getPopup(body);
    }

    /**
     * "keys" is sent only when the list holds some.
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<ABTestModel>> getABTestInfo(String token, @Nullable List<String> keys) {
        // Example: a null or empty list leaves keys out entirely, while ["a"] sends it. token is
        // always put.
        Map<String, Object> body = getBasedBody();
        body.put("token", token);
        if (keys != null && !keys.isEmpty()) {
            body.put("keys", keys);
        }
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PlayRecord.class).getABTestInfo(body);
    }

    /**
     * The body comes from favoriteBody, the same builder as setUnFavorite, so add and remove
     * always send the same three keys.
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<FavoriteSuccessModel>> setFavorite(int sourceType, int resourceType, String id) {
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PlayRecord.class).setFavorite(favoriteBody(sourceType, resourceType, id));
    }

    /**
     * Same body as setFavorite, sent to the del path. The reply is an untyped Object.
     */
    public static Observable<Object> setUnFavorite(int sourceType, int resourceType, String id) {
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PlayRecord.class).setUnFavorite(favoriteBody(sourceType, resourceType, id));
    }

    /**
     * Shared by setFavorite and setUnFavorite. sourceType, resourceType and id are put
     * unconditionally, with id sent even when null.
     */
    private static Map<String, Object> favoriteBody(int sourceType, int resourceType, String id) {
        Map<String, Object> body = getBasedBody();
        body.put("sourceType", sourceType);
        body.put("resourceType", resourceType);
        body.put("id", id);
        return body;
    }

    /**
     * Sends resourceId to the share userShare path and returns a raw wrapper.
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel> userShareInfo(Context context, String resourceId) {
        Map<String, Object> body = getBasedBody();
        body.put("resourceId", resourceId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(PlayRecord.class).userShareInfo(body);
    }

    /**
     * Builds nothing here. The call and the advertising id are handed straight to
     * ApiService.closeContentAd.
     */
    public static Observable<Object> closeContentAd(Context context, int advertisingId) {
        return io.zaltevia.lib.basic.api.ApiService.closeContentAd(context, advertisingId);
    }

    /** 发现(资讯)详情 of one resource. */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.valmeto.module.find.model.FindDetailModel>> getFindDetail(Context context, String resourceId) {
        // resourceId is the only added key, sent to the info detail path.
        Map<String, Object> body = getBasedBody();
        body.put("resourceId", resourceId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(FindDetail.class).getFindDetail(body);
    }

    /** How many gift cards the signed-in user holds. */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<UserGiftCardCountModel>> getUserGiftCardCount(Context context) {
        // Base body only, sent to the product-system giftCard count path.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(FindDetail.class).getUserGiftCardCount(body);
    }

    /** 综合搜索: the first results of every kind for a key word. */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.app.search.model.SearchUnitModel>> searchUnited(Context context, String keyword) {
        // Sends the word under the key keyword, in lower case. searchPage uses keyWord with the
        // same endpoint.
        Map<String, Object> body = getBasedBody();
        body.put("keyword", keyword);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Search.class).searchUnited(body);
    }

    /** One page of one kind of result (resourceType), continued after scrollId when given. */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.app.search.model.SearchUnitModel>> searchPage(Context context, String keyword, int page, int pageSize, int resourceType, String scrollId) {
        // Calls the same searchUnited endpoint as searchUnited, but with the key keyWord plus
        // paging and resourceType.
        Map<String, Object> body = getBasedBody();
        body.put("keyWord", keyword);
        body.put("pageNo", page);
        body.put("pageSize", pageSize);
        body.put("resourceType", resourceType);
        // Only null leaves scrollId out, so an empty string is still sent.
        if (scrollId != null) {
            body.put("scrollId", scrollId);
        }
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Search.class).searchUnited(body);
    }

    /** 搜索联想: suggestions while the key word is typed. */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.app.search.model.SearchAssociationModel>> searchAssociation(String keyword) {
        // Uses the keyWord key, matching searchPage rather than searchUnited.
        Map<String, Object> body = getBasedBody();
        body.put("keyWord", keyword);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Search.class).searchAssociation(body);
    }

    /** 知识超市 main page. */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.valmeto.bean.knowledge.KnowledgeMainResponseModel>> mainList() {
        // Base body only, sent to the knowledge mainList path.
        Map<String, Object> body = getBasedBody();
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Search.class).mainList(body);
    }

    /** 知识超市 course lists: a hot module's by categoryType, a category tab's by courseType. */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseArrayModel<io.zaltevia.valmeto.bean.knowledge.KnowledgeCourseVo>> getMarketInfoByCategoryType(int categoryType, int sortType, int pageNo, int pageSize) {
        // Delegates to marketListBody with the key categoryType.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Search.class).listByCategoryType(marketListBody("categoryType", categoryType, sortType, pageNo, pageSize));
    }

    /**
     * Same builder with the key courseType, sent to the listByType path.
     */
    public static Observable<io.zaltevia.baselibrary.api.BaseJavaResponseArrayModel<io.zaltevia.valmeto.bean.knowledge.KnowledgeCourseVo>> getMarketInfoByType(int courseType, int sortType, int pageNo, int pageSize) {
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Search.class).listByType(marketListBody("courseType", courseType, sortType, pageNo, pageSize));
    }

    /**
     * typeKey decides which key type is stored under. Example: ("courseType", 3, 1, 2, 20) gives
     * courseType 3, sortType 1, pageNo 2 and pageSize 20.
     */
    private static Map<String, Object> marketListBody(String typeKey, int type, int sortType, int pageNo, int pageSize) {
        Map<String, Object> body = getBasedBody();
        body.put(typeKey, type);
        body.put("sortType", sortType);
        body.put("pageNo", pageNo);
        body.put("pageSize", pageSize);
        return body;
    }

    /** The comments on an album. */
    public static Observable<CommentsModel> getAlbumComments(Context context, Long albumId) {
        // albumId is a boxed Long. The request goes through Search, although its path is under
        // resource-orchestration.
        Map<String, Object> body = getBasedBody();
        body.put("albumId", albumId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(Search.class).albumComments(body);
    }

    public interface Search {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/search-orch/app/search/v100/searchUnited")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.app.search.model.SearchUnitModel>> searchUnited(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/search-orch/app/search/v100/searchAssociation")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.app.search.model.SearchAssociationModel>> searchAssociation(@Body Map<String, Object> body);

        /**
         * Paths without a leading "/" are resolved by Retrofit against the base URL's own path.
         * Paths starting with "/" are resolved from the host root.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("smart-orch/knowledge/v100/mainList")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.valmeto.bean.knowledge.KnowledgeMainResponseModel>> mainList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("smart-orch/knowledge/v100/listByCategoryType")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseArrayModel<io.zaltevia.valmeto.bean.knowledge.KnowledgeCourseVo>> listByCategoryType(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("smart-orch/knowledge/v100/listByType")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseArrayModel<io.zaltevia.valmeto.bean.knowledge.KnowledgeCourseVo>> listByType(@Body Map<String, Object> body);

        /**
         * The reply is CommentsModel itself, not wrapped.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/resource-orchestration-system/album/comments")
        Observable<CommentsModel> albumComments(@Body Map<String, Object> body);
    }

    /**
     * Find detail and gift card count, both taking a JSON map body.
     */
    public interface FindDetail {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/info-system/info/v100/detail")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.valmeto.module.find.model.FindDetailModel>> getFindDetail(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCard/v100/count")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<UserGiftCardCountModel>> getUserGiftCardCount(@Body Map<String, Object> body);
    }

    /**
     * Home-page endpoints. Both v100 and v101 paths appear, so a method name alone does not tell
     * the version.
     */
    public interface HomePage {
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/sns-orchestration-system/homePage/api/v101/homePage")
        Observable<BaseJavaResponseModel<HomePageModel>> homePage(@Body Map<String, Object> body);


        /**
         * v100 posts, parsed as HomePageIdeaModel. The v101 posts path below is parsed as
         * FocusListModel.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/homePage/api/v100/posts")
        Observable<BaseJavaPageResponseModel<List<HomePageIdeaModel>>> posts(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/homePage/api/v101/infoList")
        Observable<BaseJavaResponseArrayModel<FocusListModel>> getHomeInfoList(@Body Map<String, Object> body);

        /**
         * v101 posts, used by getHomePageIdeaList.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/homePage/api/v101/posts")
        Observable<BaseJavaPageResponseModel<List<FocusListModel>>> getHomePageIdeaList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/homePage/api/v100/reply")
        Observable<BaseJavaPageResponseModel<List<HomePageReplyModel>>> getHomeReplyList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/homePage/api/v100/topic")
        Observable<BaseJavaPageResponseModel<List<HomePageTopicModel>>> getHomeTopicList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/homePage/api/v100/opus")
        Observable<BaseJavaResponseModel<HomePageOpusModel>> getHomePageOpus(@Body Map<String, Object> body);


        /**
         * The followers and followings paths are siblings. Their bodies match in the wrappers
         * above.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/homePage/api/v100/followers")
        Observable<BaseJavaPageResponseModel<List<FollowModel>>> followers(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/homePage/api/v100/follow")
        Observable<BaseJavaResponseModel<Boolean>> follow(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/homePage/api/v100/followings")
        Observable<BaseJavaPageResponseModel<List<FollowModel>>> followings(@Body Map<String, Object> body);
    }

    /**
     * 已购专辑
     */
    public interface PurchasedFeiFanAlbums {
        /**
         * Relative path from the root, returning an array of albums.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/athena-orchestration-system/app/album/owner/v100/list")
        Observable<BaseJavaResponseArrayModel<AlbumListItemModel>> getPurchasedFeiFanAlbums(@Body Map<String, Object> body);
    }

    /**
     * 意见反馈
     */
    public interface ExplainCenter {
        /**
         * Paths without a leading "/", resolved against the base URL's path.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/api/feedback/v100/add")
        Observable<BaseJavaResponseModel<CommitExplainResponseModel>> commitExplain(@Body Map<String, Object> body);


        /**
         * 获取问题类型
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/api/feedback/v100/getTypes")
        Observable<BaseJavaResponseArrayModel<ExplainTypesModel>> getExplainTypes(@Body Map<String, Object> body);

        /**
         * 获取反馈内容
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/api/feedback/v100/content")
        Observable<BaseJavaResponseModel<FeedbackDetailModel>> getFeedbackDetailInfo(@Body Map<String, Object> body);


    }

    /**
     * 支付宝订阅签约
     */
    public interface Subscription {
        /**
         * Its path starts with "/", so it resolves from the host root.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/pay-orchestration/v100/aliSign")
        Observable<BaseJavaResponseModel<AlipaySubscriptionCreateResponseModel>> aliSign(@Body Map<String, Object> body);
    }

    public interface ShareController {
    }

    /**
     * 积分
     */
    public interface Point {
        /**
         * v101 getPointList. The reply is a list of GetPointExtensionModel.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/userPoint/point/v101/getPointList")
        Observable<BaseJavaResponseModel<List<GetPointExtensionModel>>> pointList(@Body Map<String, Object> body);
    }

    /**
     * 笔记
     */
    public interface Note {
        /**
         * Note section list, returned as a page wrapper.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/discover/note/v100/sections")
        Observable<BaseJavaPageResponseModel<List<TopicCircleInfoModel>>> getCircleList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/discover/note/v100/button")
        Observable<BaseJavaResponseModel<Boolean>> getIsShowNotePublishButton(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/discover/note/v100/publish")
        Observable<BaseJavaResponseModel<NotePublishResultModel>> publishNote(@Body Map<String, Object> body);
    }

    /**
     * 话题
     */
    public interface Topic {
        /**
         * Topic detail and share are on the app topic path, while comments use the topic comment
         * path.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/app/topic/v100/detail")
        Observable<BaseJavaResponseModel<TopicDetailModel>> getTopicDetail(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/app/topic/v100/share")
        Observable<BaseJavaResponseModel<TopicShareInfoModel>> getTopicShareInfo(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/topic/comment/v100/notify/info")
        Observable<BaseJavaResponseModel<TopicCommentDetailModel>> getTopicCommentDetail(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/topic/comment/v100/list")
        Observable<BaseJavaResponseModel<TopicDiscussInfoModel>> getTopicDiscussInfo(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/topic/comment/v100/list/more")
        Observable<BaseJavaPageResponseModel<List<DiscussCommentInfoModel>>> getDiscussCommentList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/topic/comment/v100/addComment")
        Observable<BaseJavaResponseModel<DiscussInfoModel>> makeDiscussComment(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/app/topic/v100/followTopic")
        Observable<BaseJavaResponseModel<Boolean>> changeTopicFollowStatus(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/app/topicSection/v100/detail")
        Observable<BaseJavaResponseModel<TopicCircleInfoModel>> getTopicCircleInfo(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/app/topicSection/v100/join")
        Observable<BaseJavaResponseModel<Object>> changeCircleJoinStatus(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/topic/comment/v100/delComment")
        Observable<BaseJavaResponseModel<Object>> deleteReply(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/topic/comment/v100/likeComment")
        Observable<BaseJavaResponseModel<Object>> makeDiscussOrReplyVote(@Body Map<String, Object> body);

    }


    /**
     * 服务端通知
     */
    public interface ServerNotice {
        /**
         * A GET on index.html relative to SERVER_HOST, with the timestamp added as the query
         * parameter t.
         */
        @GET("index.html")
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        Observable<BaseJavaResponseModel<ServerNoticeModel>> getNotice(@Query("t") long time);
    }

    public interface Report {
        /**
         * Report submission to the comment inform path.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/comment/v100/inform")
        Observable<BaseJavaResponseModel<Object>> makeReportSubmit(@Body Map<String, Object> body);
    }

    public interface SuperLike {
        /**
         * The privilege add path, used by makeSuperLike.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/sns-orchestration-system/like/privilege/v100/add")
        Observable<BaseJavaResponseModel<Object>> makeSuperLike(@Body Map<String, Object> body);
    }

    public interface GoodArticle {
        /**
         * historyArticleList, used for the article list.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-system/index/v100/historyArticleList")
        Observable<BaseJavaResponseArrayModel<GoodArticleListModel>> getGoodArticleList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-system/historyGoodArticle/v100/getDetailById")
        Observable<BaseJavaResponseModel<GoodArticleListModel>> getGoodArticleDetail(@Body Map<String, Object> body);
    }

    public interface Dictionary {
        /**
         * dictionaryList under the info-system index path.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-system/index/v100/dictionaryList")
        Observable<BaseJavaResponseArrayModel<DictionaryModel>> getDictionary(@Body Map<String, Object> body);

    }

    public interface LearnCenterTrackPoint {
        /**
         * v101 trackPoint, without a leading slash.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/userWeb/appUser/v101/trackPoint")
        Observable<BaseJavaResponseModel<LearnCenterRedPointInfoModel>> getLearnCenterRedPoint(@Body Map<String, Object> body);
    }

    public interface DailyRecommends {
        /**
         * index v100 recommends, returning an array.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/sns-orchestration-system/index/v100/recommends")
        Observable<BaseJavaResponseArrayModel<DailyRecommendModel>> getDailyRecommends(@Body Map<String, Object> body);
    }

    public interface Keywords {
        /**
         * user api keywords, returning an array.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/user/api/v100/keywords")
        Observable<BaseJavaResponseArrayModel<UserInfoKeywordsModel>> getKeywords(@Body Map<String, Object> body);

    }


    public interface Avatar {
        /**
         * v100 changeAvatar.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/userWeb/appUser/v100/changeAvatar")
        Observable<BaseJavaResponseModel<ChangeAvatarModel>> changeAvatar(@Body Map<String, Object> body);
    }

    /**
     * Account binding: one list call and two calls that change bindings.
     */
    public interface AccountBind {
        /**
         * 授权查询用户是否绑定
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("user-orchestration/user/api/v100/getUserOauthList")
        Observable<BaseJavaResponseArrayModel<AccountBindModel>> getAccountBindList(@Body Map<String, Object> map);

        /**
         * 解除绑定
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("user-system/userManager/oauthUser/v100/unboundAll")
        Observable<BaseJavaResponseModel<AccountBindResultModel>> unbound(@Body Map<String, Object> map);

        /**
         * 添加或者更新授权信息
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("user-orchestration/user/api/v100/addOrUpdateOauthUser")
        Observable<BaseJavaResponseModel<AccountBindResultModel>> bind(@Body Map<String, Object> map);

    }

    public interface UserGiftCards {
        /**
         * getUserGiftCards under the product-system giftCard v100 path.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCard/v100/getUserGiftCards")
        Observable<BaseJavaResponseModel<GiftCardBoughtDetailModel>> getUserGiftCards(@Body Map<String, Object> body);

    }

    public interface MeetDateChangeRecord {
        /**
         * userUpdateVipInfo path, parsed as MeetDateChangeRecordDataModel.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/userWeb/appUser/v100/userUpdateVipInfo")
        Observable<BaseJavaResponseModel<MeetDateChangeRecordDataModel>> getMeetDateChangeRecordList(@Body Map<String, Object> body);
    }

    public interface VerifyCode {
        /**
         * updateMobile and verifyCode, both returning Object.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/userWeb/appUser/v100/updateMobile")
        Observable<Object> getUpdateMobile(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/userWeb/appUser/v100/verifyCode")
        Observable<Object> getVerifyCode(@Body Map<String, Object> body);

    }

    public interface BindedMobile {
        /**
         * verifyMobile and sendVerifyCode under the same appUser prefix.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/userWeb/appUser/v100/verifyMobile")
        Observable<BaseJavaResponseModel<VerifyMobileModel>> getVerifyMobile(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/userWeb/appUser/v100/sendVerifyCode")
        Observable<Object> getSendVerifyCode(@Body Map<String, Object> body);

    }

    public interface MyMedal {
        /**
         * Medal endpoints without a leading slash.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("task-orchestration/medals/v100/getMedals")
        Observable<BaseJavaResponseModel<MedalModel>> getMedalInfo(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("task-orchestration/medals/v100/updateMedalByIdList")
        Observable<Object> updateMedalByIdList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("task-orchestration/medals/v100/getTeamMedalList")
        Observable<BaseJavaResponseModel<List<MedalListModel>>> getTeamMedalList(@Body Map<String, Object> body);
    }

    public interface AllowEditNameImg {
        /**
         * allowModifyNameImg.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("user-orchestration/user/api/v100/allowModifyNameImg")
        Observable<BaseJavaResponseModel<AllowEditNameImgModel>> getAllowEditNameImgInfo(@Body Map<String, Object> map);


    }

    public interface getJumpArticle {
        /**
         * The jumpArticle endpoint, parsed as JumpArticleOutsideModel.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system//fragment/jumpArticleNOSmallImg")
        Observable<BaseJavaResponseModel<JumpArticleOutsideModel>> getJumpArticle(@Body Map<String, Object> body);

    }

    public interface SmallTargetGiftCard {
        /**
         * getSmallTargetGiftCardStyles, returning an array.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCardStyle/v100/getSmallTargetGiftCardStyles")
        Observable<BaseJavaResponseArrayModel<SmallTargetGiftCardModel>> getSmallTargetGiftCard(@Body Map<String, Object> body);

    }

    public interface Banner {
        /**
         * listCache under config-system banner.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/config-system/banner/v100/listCache")
        Observable<BaseJavaResponseModel<AllBannerModel>> getAllBanner(@Body Map<String, Object> body);

    }

    public interface Gift {
        /**
         * Gift list, info and saveAddress under order-orchestration.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/gift/v100/list")
        Observable<BaseJavaResponseArrayModel<GiftListModel>> getGiftList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/gift/v100/info")
        Observable<BaseJavaPageResponseModel<GiftInfoModel>> getGiftInfo(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/gift/v100/saveAddress")
        Observable<BaseJavaResponseModel> bindGiftAddress(@Body Map<String, Object> body);

    }


    public interface BookList {
        /**
         * queryBookList and the two freeRead detail paths.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-system/index/v100/queryBookList")
        Observable<BaseJavaResponseModel<List<BookListModel>>> getBookListIndex(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-system/freeReadInfo/v100/getFreeReadBookListById")
        Observable<BaseJavaResponseModel<BookListModel>> getBookListById(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-system/freeReadInfo/v100/getCollectFreeReadBookListById")
        Observable<BaseJavaResponseModel<BookListModel>> getCollectFreeReadBookListById(@Body Map<String, Object> body);

    }


    public interface SkuBook {
        /**
         * bookInfoByCategory, used by getBookListByCategory.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/books/bookInfoByCategory")
        Observable<BaseJavaResponseModel<BookListResponseModel>> getBookListByCategory(@Body Map<String, Object> body);

    }

    public interface GiftCard {
        /**
         * Gift card style and gift card endpoints, most of them under product-system.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCardStyle/v100/getGiftCardStyles")
        Observable<BaseJavaResponseModel<AllGiftCardStylesModel>> getGiftCardStyles(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCardStyle/v100/getGiftCardStyleDetail")
        Observable<BaseJavaResponseModel<GiftCardInfoModel>> getGiftCardInfo(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCard/v100/getGiftCardsByType")
        Observable<BaseJavaResponseModel<VipGiftCardsModel>> getGiftCardsByType(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCard/v100/getUserGiftCardStateAndText")
        Observable<BaseJavaResponseModel<GiftCardStateAndTextModel>> getUserGiftCardStateAndText(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCard/v100/getGiftCardDetail")
        Observable<BaseJavaResponseModel<AlreadyObtainedGiftCardDetailModel>> alreadyObtainedGiftCardDetail(@Body Map<String, Object> body);


        /**
         * isFirstGet is on GiftCard but points at a redPacket-system path.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/redPacket-system/bookList/v100/isFirstGet")
        Observable<BaseJavaResponseModel<IsFirstGetModel>> isFirstGet(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCard/v100/sendGiftCardToSelf")
        Observable<BaseJavaResponseModel<SendGiftCardToSelfModel>> sendGiftCardToSelf(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCard/v100/updateGiftCardRemarks")
        Observable<BaseJavaResponseModel<WishMessageModel>> saveGiftCardWishMessage(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCard/v100/deleteCustomImg")
        Observable<BaseJavaResponseModel> deleteGiftCardCustomImg(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCard/v100/saveGiftCardCustomImg")
        Observable<BaseJavaResponseModel<WishMessageModel>> saveGiftCardCustomImg(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/product-system/productManager/outer/giftCard/v100/updateGiftCardShareDate")
        Observable<BaseJavaResponseModel> updateGiftCardShareDate(@Body Map<String, Object> body);

    }

    public interface News {
        /**
         * consultationList, used by getNewsList.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-system/index/v100/consultationList")
        Observable<BaseJavaResponseArrayModel<NewsListModel>> getNewsList(@Body Map<String, Object> body);

    }

    public interface WonderfulActivity {
        /**
         * v400 wonderfulActivityList.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-orchestration-system/index/v400/discoverChange/wonderfulActivityList")
        Observable<BaseJavaResponseArrayModel<WonderfulActivityListModel>> getWonderfulActivityList(@Body Map<String, Object> body);

    }

    public interface FindOverView {
        /**
         * The overview and greetings endpoints are grouped here.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-orchestration-system/index/v101/overview")
        Observable<BaseJavaResponseModel<FindOverViewModel>> getFindRecOverView(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-system/greetings/v100/getUserGreetings")
        Observable<BaseJavaResponseModel<GreetingsModel>> getGreetings(@Body Map<String, Object> body);

    }

    public interface FocusList {
        /**
         * v101 focusList.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-orchestration-system/list/v101/focusList")
        Observable<BaseJavaResponseModel<FindMineFocusInfoModel>> getFocusList(@Body Map<String, Object> body);

    }

    public interface InfoList {
        /**
         * v101 infoList, returning an array.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-orchestration-system/list/v101/infoList")
        Observable<BaseJavaResponseArrayModel<FocusListModel>> getInfoList(@Body Map<String, Object> body);

    }

    public interface ImageType {
        /**
         * picturesAndArticleList, returning a list model.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-system/index/v100/picturesAndArticleList")
        Observable<BaseJavaResponseModel<List<KnowledgeCapsulesModel>>> getImageTypeList(@Body Map<String, Object> body);

    }

    public interface KnowledgeCapsules {
        /**
         * v400 todayCard, returning a list.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-system/index/v400/discoverChange/todayCard")
        Observable<BaseJavaResponseModel<List<KnowledgeCapsulesModel>>> getKnowledgeCapsules(@Body Map<String, Object> body);

    }

    public interface Ranking {
        /**
         * The bookranking list path. The next two entries use chief-orch instead.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/bookranking/list")
        Observable<BaseJavaResponseModel<RankingDetailResponseModel>> getBookRankingList(@Body Map<String, Object> body);

        /**
         * chief-orch ranklist, used by the no-argument getBookRankingList.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("chief-orch/home/bookPortal/v100/ranklist")
        Observable<BaseJavaResponseModel<List<BookRankingModel>>> getNewBookRankingList(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("chief-orch/home/bookPortal/v100/getRankConfig")
        Observable<BaseJavaResponseModel<List<RankingConfigModel>>> getRankConfig(@Body Map<String, Object> body);

    }


    public interface WxServiceNumber {
        /**
         * The wechat opening text path, used by getWxServiceNumberFollowDetail.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("notify-system/push/v100/wechat/opening/text")
        Observable<BaseJavaResponseModel<WxServiceNumberFollowModel>> wxServiceNumberFollowDetail(@Body Map<String, Object> body);
    }

    public interface Comment {
        /**
         * comment-system endpoints. All five take a JSON map body.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/comment-system/comment/v100/addCommentAPP")
        Observable<BaseJavaResponseModel<AddCommentResModel>> addComment(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/comment-system/comment/v100/comments")
        Observable<BaseJavaResponseModel<FindCommentListResponseModel>> getCommentList(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/comment-system/comment/v100/likeComment")
        Observable<BaseJavaResponseModel<BaseResponseModel>> likeComment(@Body Map<String, Object> body);


        /**
         * updateCommentStatus, which updateComment calls with status 3.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/comment-system/comment/v100/updateCommentStatus")
        Observable<BaseJavaResponseModel<BaseResponseModel>> updateComment(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/comment-system/comment/v100/unlikeComment")
        Observable<BaseJavaResponseModel<BaseResponseModel>> unlikeComment(@Body Map<String, Object> body);


    }

    public interface UserLike {
        /**
         * infoLike userLike, reached through the method named getShareData.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/info-system/infoLike/v100/userLike")
        Observable<BaseJavaResponseModel> getShareData(@Body Map<String, Object> body);

    }

    public interface UserSetting {
        @POST("/user-orchestration/user/setting/v100/info")
        Flowable<BaseJavaResponseModel<List<UserSettingModel>>> userSettingInfo(@Body Map<String, Object> body);

        @POST("/user-orchestration/user/setting/v100/updateSetting")
        Flowable<BaseJavaResponseModel<Boolean>> updateUserSetting(@Body Map<String, Object> body);

    }

    public interface Certificate {
        /**
         * favor certificate, returning CertificatesViewResponseModel.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/favor/api/v100/certificate")
        Observable<BaseJavaResponseModel<CertificatesViewResponseModel>> getCertificates(@Body Map<String, Object> body);

    }

    public interface PreferTags {
        /**
         * Favour, new-user booklist and activity-card calls, grouped here.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/favor/api/v100/tags")
        Observable<BaseJavaResponseArrayModel<PreTagsModel>> getPreferTags(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/favor/api/v100/hide")
        Observable<BaseResponseModel> hideSmallTarget(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/favor/api/v100/submit")
        Observable<BaseResponseModel> submitPreferTags(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/newUserBookList/api/v100/hide")
        Observable<BaseResponseModel> hideUserBookList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/activityCardTask/v100/getActivityCardTaskTips")
        Observable<BaseJavaResponseModel<NewTargetBookModel>> requestSmallTargetTaskTips(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/activityCardTask/v100/hide")
        Observable<BaseJavaResponseModel<Boolean>> HideSmallTargetEntrance(@Body Map<String, Object> body);

    }


    public interface SmallTargetInfo {
        /**
         * favor info, used by getSmallTargetInfo.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/favor/api/v100/info")
        Observable<BaseJavaResponseModel<SmallTargetInfoResponseModel>> getSmallTargetInfo(@Body Map<String, Object> body);

    }

    public interface QiNiu {
        /**
         * getUploadToken under files-system.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("files-system/v100/getUploadToken")
        Observable<QiNiuTokenModel> getQiNiuToken(@Body Map<String, Object> body);

    }

    public interface Notification {
        /**
         * Push setting set and query, plus the notification detail path.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("notify-system/push/v100/pushNoticeSet")
        Observable<BaseJavaResponseModel> setNotificationSetting(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("notify-system/push/v100/pushNoticeQuery")
        Observable<BaseJavaResponseModel<PushSettingModel>> getNotificationSetting(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/notify-system/appNotify/v100/getNotificationInfoById")
        Observable<BaseJavaResponseModel<NotificationDetailModel>> notificationDetail(@Body Map<String, Object> body);

    }

    public interface TaskCenter {
        /**
         * Task center endpoints without a leading slash.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/taskCenter/api/v100/rewardList")
        Observable<BaseJavaResponseModel<List<MyRewardModel>>> getMyRewardList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/taskCenter/api/v100/taskList")
        Observable<BaseJavaResponseModel<TaskCenterModel>> getTaskCenterInfo(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/taskCenter/api/v100/getStudyTaskConfig")
        Observable<BaseJavaResponseModel<TaskCenterModel.TaskGroup.TaskInfo>> getStudyTaskConfig(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/taskCenter/api/v100/getReward")
        Observable<BaseJavaResponseModel<RewardModel>> receiveReward(@Body Map<String, Object> body);
    }

    public interface PurchasedEbooks {
        /**
         * purchasedEbooks, returning a list in the baselibrary.api wrapper.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/v100/purchasedEbooks")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<List<PurchaseEBook>>> getPurchasedEbooks(@Body Map<String, Object> map);
    }

    public interface BoughtBooks {
        /**
         * v102 alreadyBoughtBooks.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/book/v102/alreadyBoughtBooks")
        Observable<BaseJavaResponseArrayModel<BoughtBookModel>> getBoughtBooks(@Body Map<String, Object> body);
    }


    public interface VipRight {
        /**
         * VIP right giveaway endpoints. Only the status path starts with a slash.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("redPacket-system/vipright/v101/giveaway/info")
        Observable<BaseJavaResponseModel<VipRightSendModel>> getVipRightSendInfo(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("redPacket-system/vipright/v100/giveaway/depoint")
        Observable<BaseJavaResponseModel> deleteRedPoint(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("redPacket-system/vipright/v100/giveaway/wishmsg")
        Observable<BaseJavaResponseModel> saveWishMessage(@Body Map<String, Object> body);

        /**
         * v101 giveaway status.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/redPacket-system/vipright/v101/giveaway/status")
        Observable<BaseJavaResponseModel<VipRightModel>> getVipRightStatus(@Body Map<String, Object> body);

    }

    public interface Inspect {
        /**
         * info deleteComment, returning InspectorResultData.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/info/v100/deleteComment")
        Observable<BaseJavaResponseModel<InspectorResultData>> deleteComment(@Body Map<String, Object> body);
    }

    public interface SendRecordList {
        /**
         * Giveaway records and the short link path.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("redPacket-system/vipright/v100/giveaway/records")
        Observable<BaseJavaResponseModel<List<SendRecordModel>>> getSendRecordList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("redPacket-system/shortlink/getshortlink")
        Observable<BaseJavaResponseModel<String>> getShortLink(@Body Map<String, Object> body);
    }

    public interface ThemeBookList {
        /**
         * getFreeReadBookList. The reply is not wrapped.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("info-system/freeReadInfo/v100/getFreeReadBookList")
        Observable<ThemeBookListListModel> getThemeBookList(@Body Map<String, Object> body);
    }

    public interface BookVideoClick {
        /**
         * Video hasClick and click.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/user-orchestration/user/api/Video/v100/hasClick")
        Observable<BaseJavaResponseModel<Boolean>> getVideoShowStatus(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/user-orchestration/user/api/Video/v100/click")
        Observable<BaseJavaResponseModel> reportVideoClick(@Body Map<String, Object> body);
    }

    public interface Invoice {
        /**
         * userReceipt endpoints for invoices.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/outer/userReceipt/v100/create")
        Observable<BaseJavaResponseModel<SimpleBooleanResultModel>> createInvoice(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/outer/userReceipt/v100/detail")
        Observable<BaseJavaResponseModel<InvoiceDetailModel>> getInvoiceDetail(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/outer/userReceipt/v100/history")
        Observable<BaseJavaResponseModel<InvoiceHistoryTotalCountWrapperModel>> getInvoiceHistory(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/outer/userReceipt/v100/cancel")
        Observable<BaseJavaResponseModel<SimpleResultModel>> cancelInvoice(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/outer/userReceipt/v100/send")
        Observable<BaseJavaResponseModel<SimpleBooleanResultModel>> resendInvoice(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/outer/userReceipt/v100/getTaxInfo")
        Observable<BaseJavaResponseModel<List<InvoiceTaxHeaderModel>>> getTaxInfo(@Body Map<String, Object> body);


    }

    /**
     * User order and e-book order endpoints.
     */
    public interface Order {
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/outer/userOrder/v100/list")
        Observable<BaseJavaResponseModel<InvoiceOrderListModel>> getInvoiceOrOrderList(@Body Map<String, Object> body);

        @POST("/order-orchestration/orderWeb/outer/userOrder/v101/productTypeList")
        Observable<BaseJavaResponseModel<InvoiceOrderListModel>> productTypeList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/outer/userOrder/v101/list")
        Observable<BaseJavaResponseModel<InvoiceOrderListModel>> getOrderList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/outer/userOrder/v100/count")
        Observable<BaseJavaResponseModel<OrderCountModel>> getOrderCount(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/outer/userReceipt/v100/getRelatedOrders")
        Observable<BaseJavaResponseModel<InvoiceOrderListModel>> getRelatedOrders(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/outer/userOrder/v100/detail")
        Observable<BaseJavaResponseModel<OrderDetailModel>> getOrderDetail(@Body Map<String, Object> body);


        /**
         * e-book order detail at v100. The v101 path below serves getPackageOrderDetail.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/innovation-orchestration/api/order/v100/detail")
        Observable<BaseJavaResponseModel<OrderDetailModel>> getEBookOrderDetail(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/innovation-orchestration/api/order/v101/detail")
        Observable<BaseJavaResponseModel<OrderDetailModel>> getPackageOrderDetail(@Body Map<String, Object> body);

        /**
         * e-book create and purchaseInfo, both returning the baselibrary.api wrapper.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/innovation-orchestration/api/order/v100/create")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<PayOrderModel>> eBookCreate(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/innovation-orchestration/api/order/v100/purchaseInfo")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.valmeto.ebook.bean.EBookPurchaseInfoModel>> getPurchaseInfo(@Body Map<String, Object> body);
    }

    public interface ExclusiveBookList {
        /**
         * newUserBookList info and getReward.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/newUserBookList/api/v100/info")
        Observable<BaseJavaResponseModel<ExclusiveBookListDetailModel>> getTagList(@Body Map<String, Object> body);


        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/newUserBookList/api/v100/getReward")
        Observable<BaseJavaResponseModel<RewardSucessModel>> getReward(@Body Map<String, Object> body);
    }

    public interface NewTag {
        /**
         * generatorBooklist, acceptActivityCardTask and tags.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/newUserBookList/api/v100/generatorBooklist")
        Observable<BaseResponseModel> createNewBookList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/activityCardTask/v100/acceptActivityCardTask")
        Observable<BaseResponseModel> createNewSmallTargetBookList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("task-orchestration/newUserBookList/api/v100/tags")
        Observable<BaseJavaResponseModel<List<TagModel>>> getTagList(@Body Map<String, Object> body);
    }

    public interface SignIn {
        @POST("/config-system/checkIn/v100/checkInActivityList")
        Observable<BaseJavaResponseModel<CheckInListModel>> checkInActivityList(@Body Map<String, Object> body);
    }

    public interface Player {
        /**
         * player trans.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/config-system/player/v100/trans")
        Observable<BaseJavaResponseModel<SimpleContentModel>> playerTrans(@Body Map<String, Object> map);
    }

    public interface WebStaticResource {
        /**
         * An absolute URL, so Retrofit ignores the base URL. group and name are substituted as
         * path segments.
         */
        @GET("https://card.reader.example/{group}/{name}/dist/android.json")
        Observable<BaseJavaResponseModel<WebStaticResourceModel>> getWebStaticResource(@Path("group") String group,
                                                                                      @Path("name") String name);
    }

    /**
     * Favourite folder endpoints under resource-orchestration.
     */
    public interface MyCollect {

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-orchestration-system/favorite/v100/folder/add")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<AddCollectionSuccessModel>> addCollection(@Body Map<String, Object> map);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-orchestration-system/favorite/v100/folder/move")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel> moveCollection(@Body Map<String, Object> map);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-orchestration-system/favorite/v100/folder/list")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<List<CreateBookListModel>>> getCreateBookList(@Body Map<String, Object> map);

        /**
         * 收藏夹详情
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-orchestration-system/favorite/v100/folder/detail")
        Observable<BaseJavaResponseModel<CollectionDetailModel>> getCollectionDetail(@Body Map<String, Object> map);


        /**
         * 收藏文章列表
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-orchestration-system/favorite/v101/favoriteList")
        Observable<BaseJavaResponseModel<ArticleDataModel>> getArticleList(@Body Map<String, Object> map);

        /**
         * 编辑收藏夹
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-orchestration-system/favorite/v100/folder/edit")
        Observable<BaseJavaResponseModel> editCollection(@Body Map<String, Object> map);

        /**
         * folder del.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-orchestration-system/favorite/v100/folder/del")
        Observable<BaseJavaResponseModel> deleteCollection(@Body Map<String, Object> map);

        /**
         * folder favorite del, which removes single entries from a folder.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-orchestration-system/favorite/v100/folder/favorite/del")
        Observable<BaseJavaResponseModel> deleteBookFromCollection(@Body Map<String, Object> map);

        /**
         * folder sort.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-orchestration-system/favorite/v100/folder/sort")
        Observable<BaseJavaResponseModel> collectionBookSort(@Body Map<String, Object> map);


        /**
         * 收藏听书列表
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-orchestration-system/favorite/v101/favoriteList")
        Observable<BaseJavaResponseModel<BookReadingModel>> getBookReadingList(@Body Map<String, Object> map);
    }

    /**
     * myBookCollection, whose reply is not wrapped.
     */
    public interface MyLikeBookBookDetail {
        /**
         * 获取我喜欢的书籍 列表
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-orchestration-system/favorite/v101/myBookCollection")
        Observable<MyLikeBookListDataModel> getMyLikeBookList(@Body Map<String, Object> map);

    }

    /**
     * 播放历史
     */
    public interface PlayHistory {

        /**
         * histories, taking a String-to-String map.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("resource-behavior-orchestration/play/v100/histories")
        Observable<BaseJavaResponseModel<PlayHistoryModels>> getPlayHistoryList(@Body Map<String, String> map);

        /**
         * Form-encoded delete of one record.
         */
        @FormUrlEncoded
        @POST("resource-behavior-orchestration/play/v100/delete")
        Observable<BaseJavaResponseModel> deletePlayHistoryList(@Field("token") String toke,
                                                                @Field("resourceId") String resourceId,
                                                                @Field("resourceType") int resourceType);

        /**
         * Form-encoded delete of all records.
         */
        @FormUrlEncoded
        @POST("resource-behavior-orchestration/play/v100/deleteAll")
        Observable<BaseJavaResponseModel> clearPlayHistoryList(@Field("token") String toke);

    }


    /**
     * 小记
     */
    public interface Idea {
        /**
         * 小记列表
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/note/v101/notes")
        Observable<BaseJavaResponseModel<CommentListResponseModel>> ideaList(@Body Map<String, Object> map);

        /**
         * 精选小记列表
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/note/v101/mostFeatured")
        Observable<BaseJavaResponseModel<CommentListResponseModel>> carefullyChosenIdeaList(@Body Map<String, Object> map);

        /**
         * 删除评论
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/note/deleteComment")
        Observable<BaseJavaResponseModel> deleteComment(@Body Map<String, Object> map);

        /**
         * 我的小记
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/note/myNotes")
        Observable<BaseJavaResponseModel<MyIdeaDataModel>> getMyIdeas(@Body Map<String, Object> map);

        /**
         * 删除小记
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/note/deleteNote")
        Observable<BaseJavaResponseModel> deleteMyIdea(@Body Map<String, Object> map);

        /**
         * 点赞评论
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/note/commentLiked")
        Observable<BaseJavaResponseModel> likeComment(@Body Map<String, Object> map);


        /**
         * 小记内容
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/note/v101/content")
        Observable<BaseJavaResponseModel<IdeaContentModel>> getNoteContent(@Body Map<String, Object> map);


        /**
         * 点赞
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/note/liked")
        Observable<BaseJavaResponseModel> likeIdea(@Body Map<String, Object> map);

        /**
         * 回复
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/note/addComment")
        Observable<BaseJavaResponseModel<IdeaCommentModel>> publishComment(@Body Map<String, Object> body);

        /**
         * 发布小记
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/resource-orchestration-system/note/v101/addNote")
        Observable<BaseJavaResponseModel<NewIdeaModel>> publishIdea(@Body Map<String, Object> body);
    }


    /**
     * isRecv7vip under user-system.
     */
    public interface VipState {
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-system/userManager/adapter/v100/isRecv7vip")
        Observable<BaseJavaResponseModel<ReceiveSevenVipModel>> isRecv7vip(@Body Map<String, Object> map);
    }


    /**
     * satisfy getInfo and addSatisfyFeedBack.
     */
    public interface LearnManager {
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/satisfy/api/v100/getInfo")
        Observable<BaseJavaResponseModel<LearnManagerSatisfactionSurveyModel>> satisfactionSurveyDetail(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/satisfy/api/v100/addSatisfyFeedBack")
        Observable<BaseJavaResponseModel<String>> commitFeedBack(@Body Map<String, Object> body);


    }

    /**
     * user api ceiltip.
     */
    public interface FirstOrderFavor {
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/user/api/v100/ceiltip")
        Observable<BaseJavaResponseModel<FirstOrderFavorModel>> getFirstOrderFavorHint(@Body Map<String, Object> body);

    }

    /**
     * 判断隐藏年报入口
     */
    public interface YearReport {
        /**
         * annualReport getHiddenEntrance, whose reply is not wrapped.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("redPacket-system/annualReport/v100/getHiddenEntrance")
        Observable<HiddenEntranceModel> getHiddenEntrance(@Body Map<String, Object> body);

    }

    public interface WelcomeScreen {
        @POST("/user-orchestration/user/v100/srceen/event")
        Flowable<BaseJavaResponseArrayModel<SpecialAnniversaryADModel>> screenEvent(@Body Map<String, Object> map);

    }

    /**
     * learningHousekeeper v101 info, whose reply is not wrapped.
     */
    public interface HouseKeeper {
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-orchestration/learningHousekeeper/v101/info")
        Observable<HouseKeeperModel> getHouseKeeper(@Body Map<String, Object> map);

    }

    public interface OrderDetail {

        @POST("/resource-orchestration-system/album/v100/purchaseInfo")
        Observable<BaseJavaResponseModel<AlbumDetailResponseModel>> getPayOrderAlbumInfo(@Body Map<String, Object> map);

        @POST("/resource-orchestration-system/book/v100/purchaseInfo")
        Observable<BaseJavaResponseModel<BookDetailModel>> getPayOrderBookDetail(@Body Map<String, Object> map);

    }

    /**
     * unionpayInfo, appPay create and chief-orch rightInfo.
     */
    public interface VipPay {

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/appPay/v100/unionpayInfo")
        Observable<BaseJavaResponseModel<UnionPayInfoModel>> getUnionPayEnable(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/order-orchestration/orderWeb/appPay/v100/create")
        Observable<BaseJavaResponseModel<FeiFanPayOrderModel>> feifanOrderCreate(@Body Map<String, Object> body);

        /**
         * rightInfo, used by getVipPayDialogDetail.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/chief-orch/config/right/rightInfo")
        Observable<BaseJavaResponseModel<VipPayDialogDetailModel>> vipPayDialogDetail(@Body Map<String, Object> body);

    }

    /**
     * rechargeProduct, without a leading slash.
     */
    public interface RechargeProduct {
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("order-orchestration/orderWeb/recharge/v100/rechargeProduct")
        Observable<BaseJavaResponseModel<RechargeListModel>> getRechargeProduct(@Body Map<String, Object> body);
    }
    /**
     * Notification list and message list, both parsed as NotificationListResponseModel.
     */
    public interface AppNotify {
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/notify-system/appNotify/v100/list")
        Observable<NotificationListResponseModel> getNotificationList(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/notify-system/appNotify/v100/messageList")
        Observable<NotificationListResponseModel> getMessageList(@Body Map<String, Object> body);
    }

    public interface FreeBooks {
        @POST("/resource-orchestration-system/books/freeFragments")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<List<FreeBookFragment>>> getFreeFragments();

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/books/limitOpenList")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<io.zaltevia.valmeto.contentactivty.send.LimitOpenBookModel>> getLimitOpenBookList(@Body Map<String, Object> body);
    }

    /**
     * Play records, favourites, shares, pop-ups, A/B tests and the app config, in the forms that
     * the app's presenters and services read.
     */
    public interface PlayRecord {
        /**
         * config listCache, without a leading slash.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("config-system/config/v100/listCache")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<JavaConfigModel>> getAppConfig(@Body Map<String, Object> body);

        /**
         * playRecord batchAdd.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/playRecord/v100/batchAdd")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<ContentShareModel>> batchAddPlayRecord(@Body Map<String, Object> body);

        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/playRecord/v100/playCount")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel> setPlayCount(@Body Map<String, Object> body);

        /**
         * popup list, returning a list of PopConfig.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/config-system/popup/v100/list")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<List<io.zaltevia.valmeto.sensorpop.bean.PopConfig>>> getPopup(@Body Map<String, Object> body);

        /**
         * abtest info.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/config-system/abtest/v100/info")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<ABTestModel>> getABTestInfo(@Body Map<String, Object> body);

        /**
         * favorite add. The del path below takes the same body.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/favorite/v100/add")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel<FavoriteSuccessModel>> setFavorite(@Body Map<String, Object> body);

        /**
         * favorite del, returning an untyped Object.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/favorite/v100/del")
        Observable<Object> setUnFavorite(@Body Map<String, Object> body);

        /**
         * share userShare.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("/resource-orchestration-system/share/v100/userShare")
        Observable<io.zaltevia.baselibrary.api.BaseJavaResponseModel> userShareInfo(@Body Map<String, Object> body);
    }
}

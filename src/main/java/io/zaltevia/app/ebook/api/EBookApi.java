/*
 * Builds and sends the e-book feature's JSON POST requests: catalogue and detail pages, reading
 * records and positions, trial reads, orders and purchases, the bookshelf, recent reads,
 * highlights, sharing and book reviews. Each static wrapper starts from a fresh map that may hold
 * the login token, adds its own keys, creates the matching Retrofit interface declared below
 * against HOST and returns that interface's Observable. Wrappers that take an Activity read the
 * token through SharePreferencesUtil and build the client from that Activity. The rest read the
 * token from UserService and build the client from an application-wide context. The map itself
 * becomes the request body, so the key names set here form the contract with each endpoint.
 */
package io.zaltevia.app.ebook.api;

import android.app.Activity;
import android.content.Context;

import io.zaltevia.app.base.expose.pay.PayOrderModel;
import io.zaltevia.app.ebook.bean.BooleanRespModel;
import io.zaltevia.app.ebook.bean.CommentModel;
import io.zaltevia.app.ebook.bean.EBookDataModel;
import io.zaltevia.app.ebook.bean.EBookFromThemeLibraryModel;
import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.bean.EBookLimitDiscount;
import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookMainModel;
import io.zaltevia.app.ebook.bean.EBookPurchaseInfoModel;
import io.zaltevia.app.ebook.bean.EBookReadShareInfo;
import io.zaltevia.app.ebook.bean.EBookRecentRead;
import io.zaltevia.app.ebook.bean.EBookSchedule;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.bean.EBookShareInfo;
import io.zaltevia.app.ebook.bean.EBookShelfMainModel;
import io.zaltevia.app.ebook.bean.EBookShelfModel;
import io.zaltevia.app.ebook.bean.EBookShelfUploadModel;
import io.zaltevia.app.ebook.bean.GuessLike;
import io.zaltevia.app.ebook.bean.HotRecommend;
import io.zaltevia.app.ebook.bean.IdeaCommentModel;
import io.zaltevia.app.ebook.bean.NewIdeaModel;
import io.zaltevia.app.ebook.bean.PackageLimitDiscount;
import io.zaltevia.app.ebook.bean.PurchasedThemePackageModel;
import io.zaltevia.app.ebook.bean.ShareContentDrawLineInfo;
import io.zaltevia.app.ebook.bean.ThemeLibraryModel;
import io.zaltevia.app.ebook.expose.entity.PurchaseEBook;
import io.zaltevia.app.ebook.expose.entity.ThemePackagePurchaseInfoModel;
import io.zaltevia.app.ebook.fragment.sku.SkulistBookBean;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.EBookAllMark;
import io.zaltevia.bean.EBookDrawLine;
import io.zaltevia.bean.EBookDrawLineDataModel;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Holds no per-call state: every wrapper makes its own body map and asks BaseApi.retrofit for a
 * client and a new service proxy, so calls can be made from anywhere without setup or ordering
 * between them.
 */
public class EBookApi extends BaseApi {

    /**
     * Base URL for every interface below. By Retrofit's URL rules, paths that start with a slash
     * resolve from the root of this host, while paths without one are appended to whatever path
     * HOST already carries, so the two forms used below only coincide when HOST ends at its root.
     */
    public static final String HOST = Api.API_JAVA_HOST;
    public static final String JAVA_HOST_APP_ID = "2001";


    /**
     * Starts a request body for callers that have no Activity at hand. The token comes from the
     * user bean held by UserService, and the "token" key is left out entirely when
     * StringUtil.isNotEmpty rejects the value, so an anonymous call sends a body without the key
     * rather than an empty string. A new HashMap is returned each time, so callers may add or
     * overwrite keys freely.
     */
    public static Map<String, Object> getBasedBody() {
        Map<String, Object> baseBody = new HashMap<>();

        // Read afresh on every call, so a change to the user bean, such as a login, is picked up
        // by the next request built here without any cache to clear.
        String token = UserService.getInstance().getUserBean().getToken();
        if (StringUtil.isNotEmpty(token)) {
            baseBody.put("token", token);
        }

        return baseBody;
    }

    /**
     * Activity variant with the same shape as the overload above, but the token is read through
     * SharePreferencesUtil using the names "TOKEN_STR" and "TOKEN" for this Activity. The two
     * overloads read different stores, so wrappers using one and wrappers using the other send the
     * same token only while both stores hold it.
     */
    public static Map<String, Object> getBasedBody(Activity activity) {
        Map<String, Object> baseBody = new HashMap<>();

        String token = SharePreferencesUtil.getInstance().getString(activity, "TOKEN_STR", "TOKEN");
        if (StringUtil.isNotEmpty(token)) {
            baseBody.put("token", token);
        }

        return baseBody;
    }

    /**
     * 获取电子书列表
     *
     * @param pageNumber 页数
     * @param pageSize   每页数量
     * @param categoryId 分类
     */
    public static Observable<BaseJavaResponseModel<EBookDataModel>> getEBookList(int pageNumber, int pageSize, String categoryId) {
        // Paging goes in as pageNo and pageSize. categoryId is put even when it is null, because a
        // HashMap accepts null values; the key is then in the map and the converter decides how it
        // is written.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("pageNo", pageNumber);
        baseBody.put("pageSize", pageSize);
        baseBody.put("categoryId", categoryId);

        // The proxy is created on every call, and with Retrofit's RxJava return type nothing goes
        // over the network until the returned Observable is subscribed.
        EBookList services = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookList.class);
        return services.getEBookList(baseBody);
    }

    /**
     * sku获取电子书列表
     */
    public static Observable<BaseJavaResponseArrayModel<SkulistBookBean>> getEbookSkuList(int pageSize,
                                                                                          int pageNo,
                                                                                          int type,
                                                                                          int[] taginfos) {
        // Parameter order here is pageSize then pageNo, the reverse of the other paged wrappers,
        // so positional callers must match it. type travels as viewType and taginfos as the
        // categoryIds array; for example getEbookSkuList(20, 1, 0, new int[]{3, 5}) posts pageSize
        // 20, pageNo 1, viewType 0 and categoryIds [3, 5].
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("pageSize", pageSize);
        baseBody.put("pageNo", pageNo);
        baseBody.put("viewType",type);
        baseBody.put("categoryIds",taginfos);

        // Builds the client from BaseLibApplication's application context instead of
        // BlankJUtils.getApp() as its neighbours do, and parses the reply as a
        // BaseJavaResponseArrayModel rather than a BaseJavaResponseModel.
        SkuEbooks skulist = BaseApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SkuEbooks.class);
        return skulist.getEbookSkuList(baseBody);
    }


    /**
     * 电子书详情
     */
    public static Observable<BaseJavaResponseModel<EBookInfoModel>> getEBookInfo(String ebookId) {
        // Same body as getThinkReadEBookInfo; only the endpoint on EBookDetails differs, and both
        // parse the reply into EBookInfoModel.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("ebookId", ebookId);

        // retrofit is called unqualified because this class extends BaseApi; it is the same static
        // helper that other wrappers call as BaseApi.retrofit.
        EBookDetails details = retrofit(BlankJUtils.getApp(), HOST).create(EBookDetails.class);
        return details.getEBookInfo(baseBody);
    }

    /**
     * 分页热推电子书
     */
    public static Observable<BaseJavaResponseModel<List<HotRecommend.EBookInfo>>> getHotRecommendPage(int pageNumber,
                                                                                                     int pageSize) {
        // Plain paging: pageNumber is sent as pageNo and pageSize as is, and the reply is a list
        // of HotRecommend.EBookInfo inside BaseJavaResponseModel.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("pageNo", pageNumber);
        baseBody.put("pageSize", pageSize);

        EBookHotRecommend hotRecommend = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookHotRecommend.class);
        return hotRecommend.getHotRecommendPage(baseBody);
    }

    /**
     * 大家都在看推荐（换一批）
     */
    public static Observable<BaseJavaResponseModel<List<GuessLike.EBookInfo>>> getHaveChange(int pageNumber) {
        // Only a page number is sent and no page size, so the size of each batch is left to the
        // endpoint; successive pageNumber values ask for successive batches.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("pageNo", pageNumber);

        EBookMain eBookMain = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookMain.class);
        return eBookMain.getHaveChange(baseBody);
    }

    /**
     * 获取电子书首页信息
     */
    public static Observable<BaseJavaResponseModel<EBookMainModel>> getEBookMainInfo() {
        // The body carries nothing but the token when one exists, so an anonymous user reaches the
        // same endpoint with an empty map.
        Map<String, Object> baseBody = getBasedBody();

        EBookMain eBookMain = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookMain.class);
        return eBookMain.getEBookMainInfo(baseBody);
    }

    /**
     * 获取最近阅读
     */
    public static Observable<BaseJavaResponseModel<EBookRecentRead>> getRecentRead() {
        // Shares the EBookMain interface with the home-page calls; the reply is a single
        // EBookRecentRead, unlike getRecentList, which returns an array model of its EBookInfo
        // items.
        Map<String, Object> baseBody = getBasedBody();

        EBookMain eBookMain = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookMain.class);
        return eBookMain.getRecentRead(baseBody);
    }

    /**
     * 切换推荐
     */
    public static Observable<BaseJavaResponseModel> getToggle(String ebookId) {
        // Sends only the book id to EBookMain.getToggle; the reply type has no payload parameter,
        // so callers can only read its status fields.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("ebookId", ebookId);

        EBookMain eBookMain = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookMain.class);
        return eBookMain.getToggle(baseBody);
    }

    /**
     * 获取个人阅读记录
     */
    public static Observable<BaseJavaResponseModel<EBookScheduleStr>> eBookGetRecord(Activity activity, String ebookId) {
        // Activity path: the token comes from the Activity overload of getBasedBody and the client
        // is built from the same Activity. Its counterpart eBookUploadRecord posts to the matching
        // record set endpoint.
        Map<String, Object> baseBody = getBasedBody(activity);
        baseBody.put("ebookId", ebookId);

        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.eBookGetRecord(baseBody);
    }

    /**
     * 上传个人阅读记录
     */
    public static Observable<BaseJavaResponseModel> eBookUploadRecord(Activity activity, String ebookId, EBookSchedule eBookRecord) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // The EBookSchedule object is put as is, so the converter serializes it as a nested object
        // under ebookRecord and its field names become part of the body.
        baseBody.put("ebookRecord", eBookRecord);
        baseBody.put("ebookId", ebookId);

        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.eBookUploadRecord(baseBody);
    }

    /**
     * 获取位置
     */
    public static Observable<BaseJavaResponseModel<EBookLocationStr>> eBookGetPosition(Activity activity, String ebookId) {
        // Mirrors eBookGetRecord against the position endpoints; the reply arrives as
        // EBookLocationStr.
        Map<String, Object> baseBody = getBasedBody(activity);
        baseBody.put("ebookId", ebookId);

        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.eBookGetPosition(baseBody);
    }

    /**
     * 上传位置
     */
    public static Observable<BaseJavaResponseModel> eBookUploadPosition(Activity activity, String ebookId, String eBookRecord) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // Here the position string goes under eBookRecord with a capital B, while
        // eBookUploadRecord uses ebookRecord; map keys are case sensitive, so keep each spelling
        // exactly as it is when changing either call.
        baseBody.put("ebookId", ebookId);
        baseBody.put("eBookRecord", eBookRecord);

        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.eBookUploadPosition(baseBody);
    }

    /**
     * 领取试读
     */
    public static Observable<BaseJavaResponseModel> eBookTrialRead(Activity activity, String ebookId) {
        // Sends only the book id to the trial-read endpoint, and the reply type has no payload
        // parameter.
        Map<String, Object> baseBody = getBasedBody(activity);
        baseBody.put("ebookId", ebookId);

        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.eBookTrialRead(baseBody);
    }

    /**
     * 电子书支付
     */
    public static Observable<BaseJavaResponseModel<PayOrderModel>> eBookCreate(Context context, int productType, int orderType,
                                                                               String productId, int count, String couponId,
                                                                               int addressId, boolean bindActual) {
        // Takes its token from UserService even though a Context is passed; the Context only feeds
        // BaseApi.retrofit. productType and orderType sit at the top level of the body, next to
        // the nested product map and the coupon and address fields added below.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("productType", productType);
        baseBody.put("orderType", orderType);

        // The product goes in its own nested map, so the JSON has the shape {"productInfoMap":
        // {"productId": "p1", "count": 1}} beside the other top-level fields.
        Map<String, Object> productInfoMap = new HashMap<>();
        productInfoMap.put("productId", productId);
        productInfoMap.put("count", count);
        baseBody.put("productInfoMap", productInfoMap);

        // couponId is put even when null, while addressId and bindActual are primitives and always
        // carry a value, so a caller without an address must still pass some int.
        baseBody.put("couponId", couponId);
        baseBody.put("addressId", addressId);
        baseBody.put("bindActual", bindActual);

        EBookPayment ebookPayment = BaseApi.retrofit(context, HOST).create(EBookPayment.class);
        return ebookPayment.eBookCreate(baseBody);
    }

    /**
     * 电子书（新版支付中心）
     */
    public static Observable<BaseJavaResponseModel<EBookPurchaseInfoModel>> getPurchaseInfo(String productId, int productType) {
        // Uses the same productId and productType keys as eBookCreate, but flat at the top level
        // rather than nested under productInfoMap.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("productId", productId);
        baseBody.put("productType", productType);

        EBookPayment ebookPayment = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookPayment.class);
        return ebookPayment.getPurchaseInfo(baseBody);
    }

    /**
     * 已经购买的电子书
     */
    public static Observable<BaseJavaResponseModel<List<PurchaseEBook>>> getPurchasedEbooks(int pageNo, int pageSize) {
        // pageNo and pageSize paging; the reply is a list of PurchaseEBook items.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("pageNo", pageNo);
        baseBody.put("pageSize", pageSize);

        EBookPurchasePackage packageServices = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookPurchasePackage.class);
        return packageServices.getPurchasedEbooks(baseBody);
    }

    /**
     * 已经购买的订阅
     */
    public static Observable<BaseJavaResponseModel<List<PurchasedThemePackageModel>>> getPurchasedEbookPackages() {
        // No paging keys are sent, only the token when present.
        Map<String, Object> baseBody = getBasedBody();

        EBookPurchasePackage packageServices = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookPurchasePackage.class);
        return packageServices.getPurchasedEbookPackages(baseBody);
    }

    /**
     * 电子书码洋专栏详情
     */
    public static Observable<BaseJavaResponseModel<EBookFromThemeLibraryModel>> getPackageDetails(String packageId) {
        // The package id is sent under packageTid, the same key createPackageOrder uses.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("packageTid", packageId);
        EBookThemeLibraryDetails packageInfo = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookThemeLibraryDetails.class);
        return packageInfo.getPackageDetails(baseBody);
    }

    /**
     * 码洋专栏购买
     */
    public static Observable<BaseJavaResponseModel<PayOrderModel>> createPackageOrder(int orderType, String packageTid, int addressId, boolean bindActual) {
        // Package orders go to their own endpoint: unlike eBookCreate there is no productInfoMap
        // and no couponId, and the package is named by packageTid alone.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("orderType", orderType);
        baseBody.put("packageTid", packageTid);
        baseBody.put("addressId", addressId);
        baseBody.put("bindActual", bindActual);

        EBookThemeLibraryPay libraryPurchase = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookThemeLibraryPay.class);
        return libraryPurchase.createPackageOrder(baseBody);
    }

    /**
     * 查看电子书专栏购买信息
     */
    public static Observable<BaseJavaResponseModel<ThemePackagePurchaseInfoModel>> getPackagePurchaseInfo(String productId) {
        // Names the package under productId, not packageTid as getPackageDetails and
        // createPackageOrder do.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("productId", productId);
        EBookThemeLibraryPay libraryPurchase = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookThemeLibraryPay.class);
        return libraryPurchase.getPackagePurchaseInfo(baseBody);
    }

    /**
     * 查看爆款组合列表
     */
    public static Observable<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>> getPackageList(int pageNumber,
                                                                                                           int pageSize) {
        // pageNumber is sent as pageNo; the reply is a list of PackageLimitDiscount.PackageInfo.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("pageNo", pageNumber);
        baseBody.put("pageSize", pageSize);

        EBookPackageList eBookPackageList = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookPackageList.class);
        return eBookPackageList.getPackageList(baseBody);
    }

    /**
     * 查看单本电子书列表
     */
    public static Observable<BaseJavaResponseModel<List<EBookLimitDiscount.EBookInfo>>> getSingleBookList(int pageNumber,
                                                                                                          int pageSize) {
        // Same paging keys as getPackageList; the reply is a list of EBookLimitDiscount.EBookInfo.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("pageNo", pageNumber);
        baseBody.put("pageSize", pageSize);

        EBookSingleList eBookSingleList = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookSingleList.class);
        return eBookSingleList.getSingleBookList(baseBody);
    }


    /**
     * 查看专题列表（主题书库）
     */
    public static Observable<BaseJavaResponseModel<List<ThemeLibraryModel>>> getThemeLibraryList(int pageNumber,
                                                                                                 int pageSize) {
        // Same paging keys again; the reply is a list of ThemeLibraryModel.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("pageNo", pageNumber);
        baseBody.put("pageSize", pageSize);

        EBookThemeLibrary eBookThemeLibrary = BaseApi.retrofit(BlankJUtils.getApp(), HOST).create(EBookThemeLibrary.class);
        return eBookThemeLibrary.getThemeLibraryList(baseBody);
    }

    /**
     * 思考阅读详情
     */
    public static Observable<BaseJavaResponseModel<EBookInfoModel>> getThinkReadEBookInfo(String ebookId) {
        // Shares EBookDetails and EBookInfoModel with getEBookInfo; only the path, under
        // like/v101/detail, differs.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("ebookId", ebookId);

        EBookDetails details = retrofit(BlankJUtils.getApp(), HOST).create(EBookDetails.class);
        return details.getThinkReadEBookInfo(baseBody);
    }

    /**
     * 获取最近阅读列表
     * lastTime 大于0时才作为查询条件上传
     */
    public static Observable<BaseJavaResponseArrayModel<EBookRecentRead.EBookInfo>> getRecentList(Activity activity, long lastTime) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // Zero or a negative value means no cursor: lastTime 0 sends only the token, while
        // lastTime 42 adds "lastTime": 42.
        if (lastTime > 0) {
            baseBody.put("lastTime", lastTime);
        }

        RecentRead details = retrofit(activity, HOST).create(RecentRead.class);
        return details.getRecentList(baseBody);
    }

    /**
     * 删除最近阅读
     * erase 是否全部清除
     * arrayList 待删除的bookId列表
     */
    public static Observable<BaseResponseModel> deleteRecentReading(Activity activity, List<String> arrayList, boolean erase) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // A null or empty list leaves ebookIds out of the body rather than sending an empty array.
        if (arrayList != null && !arrayList.isEmpty()) {
            baseBody.put("ebookIds", arrayList);
        }
        // isCleanOut is always present: deleteRecentReading(activity, null, true) sends only the
        // token and isCleanOut true, while passing ["a", "b"] with false sends ebookIds ["a", "b"]
        // and isCleanOut false.
        baseBody.put("isCleanOut", erase);

        RecentRead details = retrofit(activity, HOST).create(RecentRead.class);
        // The reply is a BaseResponseModel, not the BaseJavaResponseModel used by the other
        // wrappers, so callers handle it through that type.
        return details.deleteRecentReading(baseBody);
    }

    /**
     * 电子书书架
     */
    public static Observable<BaseJavaResponseModel<EBookShelfMainModel>> bookShelfInfo(long time) {
        // time is sent on every call, including 0; there is no guard like the one in
        // getRecentList.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("time", time);

        EBookShelf shelf = retrofit(BlankJUtils.getApp(), HOST).create(EBookShelf.class);
        return shelf.bookShelfInfo(baseBody);
    }

    /**
     * 书架上传
     */
    public static Observable<BaseJavaResponseModel<BooleanRespModel>> uploadingShelf(List<EBookShelfUploadModel> list) {
        Map<String, Object> baseBody = getBasedBody();
        // The EBookShelfUploadModel list is serialized under list; its endpoint is declared
        // without the JSON @Headers the other endpoints carry.
        baseBody.put("list", list);

        EBookShelf shelf = retrofit(BlankJUtils.getApp(), HOST).create(EBookShelf.class);
        return shelf.uploadingShelf(baseBody);
    }

    /**
     * 书架位置调整
     */
    public static Observable<BaseJavaResponseModel<EBookShelfModel>> bookShelves(Activity activity, String ebookId) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // Takes one book id and returns an EBookShelfModel, through the BookShelf interface rather
        // than EBookShelf.
        baseBody.put("ebookId", ebookId);

        BookShelf shelf = retrofit(activity, HOST).create(BookShelf.class);
        return shelf.bookShelves(baseBody);
    }

    /**
     * 下架
     */
    public static Observable<BaseJavaResponseModel<BooleanRespModel>> underShelf(Activity activity, List<String> ebookId) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // A list of ids is sent under the singular key ebookId, so the endpoint receives an array
        // for that key.
        baseBody.put("ebookId", ebookId);

        BookShelf shelf = retrofit(activity, HOST).create(BookShelf.class);
        return shelf.underShelf(baseBody);
    }

    /**
     * 获取分享内容（电子书分享）
     */
    public static Observable<BaseJavaResponseModel<EBookShareInfo>> getEBookShareInfo(Activity activity, String ebookId) {
        // Reads the share card for one book from the shareInfo path, which is not the share path
        // used by getShareContentDrawLineInfo and getEBookReadShareInfo.
        Map<String, Object> baseBody = getBasedBody(activity);
        baseBody.put("ebookId", ebookId);
        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.getEBookShareInfo(baseBody);
    }

    /**
     * 查看书评
     */
    public static Observable<BaseJavaResponseModel<List<CommentModel>>> getCommentList(int pageNo, int pageSize, String ebookId) {
        // ebookId plus pageNo and pageSize, sent to a user-orchestration path rather than to the
        // ebook ones.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("ebookId", ebookId);
        baseBody.put("pageNo", pageNo);
        baseBody.put("pageSize", pageSize);

        Comment comment = retrofit(BlankJUtils.getApp(), HOST).create(Comment.class);
        return comment.getCommentList(baseBody);
    }

    /**
     * 点赞
     */
    public static Observable<BaseJavaResponseModel> likeComment(String noteId) {
        // Only noteId is sent; the body carries no flag that would tell a like from an unlike.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("noteId", noteId);

        Comment comment = retrofit(BlankJUtils.getApp(), HOST).create(Comment.class);
        return comment.likeComment(baseBody);
    }

    /**
     * 删除书评
     */
    public static Observable<BaseJavaResponseModel> deleteComment(String noteId) {
        // Same single-key body as likeComment, sent to the deleteNote endpoint.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("noteId", noteId);

        Comment comment = retrofit(BlankJUtils.getApp(), HOST).create(Comment.class);
        return comment.deleteComment(baseBody);
    }

    /**
     * 评论书评或回复评论
     */
    public static Observable<BaseJavaResponseModel<IdeaCommentModel>> publishComment(String bookId, String content, String noteId, String commentId) {
        // All four values are put even when null, and comments and replies go to the same endpoint
        // with the same keys; which one it is depends only on the values passed, commentId
        // included.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("bookId", bookId);
        baseBody.put("content", content);
        baseBody.put("noteId", noteId);
        baseBody.put("commentId", commentId);

        Comment comment = retrofit(BlankJUtils.getApp(), HOST).create(Comment.class);
        return comment.publishComment(baseBody);
    }

    /**
     * 发布书评
     */
    public static Observable<BaseJavaResponseModel<NewIdeaModel>> publishIdea(String bookId, String content) {
        // Only bookId and content are sent; the new review comes back as NewIdeaModel.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("bookId", bookId);
        baseBody.put("content", content);

        Comment comment = retrofit(BlankJUtils.getApp(), HOST).create(Comment.class);
        return comment.publishIdea(baseBody);
    }

    /**
     * 获取划线信息（电子书阅读）
     */
    public static Observable<BaseJavaResponseModel<List<EBookDrawLineDataModel>>> getDrawLineList(Activity activity, String ebookId, int offset, int lastId) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // offset is sent as pageNo and lastId as pageSize: getDrawLineList(activity, "b1", 2, 50)
        // posts pageNo 2 and pageSize 50.
        baseBody.put("ebookId", ebookId);
        baseBody.put("pageNo", offset);
        baseBody.put("pageSize", lastId);
        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.getDrawLineList(baseBody);
    }

    /**
     * 划线 列表（批量）
     */
    public static Observable<BaseJavaResponseModel<List<Long>>> setDrawLineList(Activity activity, List<EBookDrawLine> drawLines) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // Batch upload under list; the reply is a list of Long values from the mark set endpoint.
        baseBody.put("list", drawLines);
        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.setDrawLineList(baseBody);
    }

    /**
     * 获取分享内容
     */
    public static Observable<BaseJavaResponseModel<ShareContentDrawLineInfo>> getShareContentDrawLineInfo(Activity activity, String ebookId) {
        // Posts to the same ebook/v100/share path as getEBookReadShareInfo, but parses the reply
        // into ShareContentDrawLineInfo.
        Map<String, Object> baseBody = getBasedBody(activity);
        baseBody.put("ebookId", ebookId);
        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.getShareContentDrawLineInfo(baseBody);
    }

    /**
     * 批量删除划线
     */
    public static Observable<BaseJavaResponseModel> removeDrawLineList(Activity activity, List<Integer> ids) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // Integer ids go under ids in one request, so a single call removes the whole batch at the
        // remove endpoint.
        baseBody.put("ids", ids);
        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.removeDrawLineList(baseBody);
    }


    /**
     * 更新划线信息
     *
     * @param id        划线id
     * @param styleType 划线样式
     */
    public static Observable<BaseJavaResponseModel> updateDrawLine(Activity activity, int id, int styleType) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // The highlight id goes under tid, not id, and styleType is sent as the raw int passed in.
        baseBody.put("tid", id);
        baseBody.put("styleType", styleType);
        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.updateDrawLine(baseBody);
    }

    /**
     * 阅读分享内容
     */
    public static Observable<BaseJavaResponseModel<EBookReadShareInfo>> getEBookReadShareInfo(Activity activity, String ebookId) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // Same path as getShareContentDrawLineInfo; only the reply type EBookReadShareInfo
        // differs.
        baseBody.put("ebookId", ebookId);
        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.getEBookReadShareInfo(baseBody);
    }

    /**
     * 阅读全部划线
     */
    public static Observable<BaseJavaResponseModel<EBookAllMark>> getAllMarks(Activity activity, String ebookId) {
        Map<String, Object> baseBody = getBasedBody(activity);
        // Calls EBook.getAllMark, whose name is singular unlike this wrapper's, on the allMark
        // path.
        baseBody.put("ebookId", ebookId);
        EBook book = BaseApi.retrofit(activity, HOST).create(EBook.class);
        return book.getAllMark(baseBody);
    }


    /**
     * A single catalogue endpoint; its relative path resolves against HOST.
     */
    public interface EBookList {

        /**
         * 获取电子书列表
         */
        @POST("innovation-orchestration/api/ebook/v100/ebooks")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookDataModel>> getEBookList(@Body Map<String, Object> baseBody);
    }


    /**
     * Its path starts with a slash, so it resolves from the root of HOST, and it replies with an
     * array model.
     */
    public interface SkuEbooks {

        /**
         * 获取电子书SKU列表
         */
        @POST("/innovation-orchestration/api/ebook//v101/ebooks")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseArrayModel<SkulistBookBean>> getEbookSkuList(@Body Map<String, Object> baseBody);

    }

    /**
     * Two detail endpoints with relative paths, both parsing into EBookInfoModel.
     */
    public interface EBookDetails {

        /**
         * 获取电子书详情
         */
        @POST("innovation-orchestration/api/ebook/v100/ebookInfo")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookInfoModel>> getEBookInfo(@Body Map<String, Object> baseBody);

        /**
         * 获取思考阅读详情
         */
        @POST("innovation-orchestration/api/ebook/like/v101/detail")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookInfoModel>> getThinkReadEBookInfo(@Body Map<String, Object> baseBody);
    }

    /**
     * eBookCreate's path is absolute while getPurchaseInfo's is relative; they share a base only
     * when HOST has no path of its own.
     */
    public interface EBookPayment {

        /**
         * 电子书支付
         */
        @POST("/innovation-orchestration/api/order/v100/create")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<PayOrderModel>> eBookCreate(@Body Map<String, Object> baseBody);

        /**
         * 电子书（新版支付中心）
         */
        @POST("innovation-orchestration/api/order/v100/purchaseInfo")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookPurchaseInfoModel>> getPurchaseInfo(@Body Map<String, Object> baseBody);
    }

    /**
     * Reading-session endpoints used by the Activity-based wrappers: records, positions, trial
     * reads, sharing and highlights. getAllMark is the only absolute path here; the rest resolve
     * relative to HOST.
     */
    public interface EBook {

        /**
         * 获取电子书记录
         */
        @POST("innovation-orchestration/api/ebook/record/v100/get")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookScheduleStr>> eBookGetRecord(@Body Map<String, Object> baseBody);

        /**
         * 上传电子书记录
         */
        @POST("innovation-orchestration/api/ebook/record/v100/set")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel> eBookUploadRecord(@Body Map<String, Object> baseBody);

        /**
         * 获取电子书位置
         */
        @POST("innovation-orchestration/api/ebook/position/v100/get")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookLocationStr>> eBookGetPosition(@Body Map<String, Object> baseBody);

        /**
         * 上传电子书位置
         */
        @POST("innovation-orchestration/api/ebook/position/v100/set")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel> eBookUploadPosition(@Body Map<String, Object> baseBody);

        /**
         * 领取试读
         */
        @POST("innovation-orchestration/api/ebook/trialRead/v100/set")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel> eBookTrialRead(@Body Map<String, Object> baseBody);

        /**
         * 获取分享内容（电子书分享）
         */
        @POST("innovation-orchestration/api/ebook/v100/shareInfo")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookShareInfo>> getEBookShareInfo(@Body Map<String, Object> baseBody);

        /**
         * 获取划线信息
         */
        @POST("innovation-orchestration/api/ebook/mark/v100/list")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<List<EBookDrawLineDataModel>>> getDrawLineList(@Body Map<String, Object> baseBody);

        /**
         * 批量设置划线
         */
        @POST("innovation-orchestration/api/ebook/mark/v100/set")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<List<Long>>> setDrawLineList(@Body Map<String, Object> baseBody);

        /**
         * 获取分享内容
         */
        @POST("innovation-orchestration/api/ebook/v100/share")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<ShareContentDrawLineInfo>> getShareContentDrawLineInfo(@Body Map<String, Object> baseBody);

        /**
         * 批量删除划线
         */
        @POST("innovation-orchestration/api/ebook/mark/v100/remove")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel> removeDrawLineList(@Body Map<String, Object> baseBody);

        /**
         * 更新划线信息
         */
        @POST("innovation-orchestration/api/ebook/mark/v100/update")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel> updateDrawLine(@Body Map<String, Object> baseBody);

        /**
         * 阅读分享
         */
        @POST("innovation-orchestration/api/ebook/v100/share")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookReadShareInfo>> getEBookReadShareInfo(@Body Map<String, Object> baseBody);

        /**
         * 全部划线
         */
        @POST("/innovation-orchestration/api/ebook/mark//v100/allMark")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookAllMark>> getAllMark(@Body Map<String, Object> baseBody);
    }

    /**
     * Home-page endpoints: getRecentRead's path is absolute, while the other three are relative.
     */
    public interface EBookMain {

        /**
         * 获取电子书首页信息
         */
        @POST("innovation-orchestration/api/ebook/v101/mainList")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookMainModel>> getEBookMainInfo(@Body Map<String, Object> baseBody);

        /**
         * 获取最近阅读
         */
        @POST("/innovation-orchestration/api/ebook/readRecord/refreshHomeData")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookRecentRead>> getRecentRead(@Body Map<String, Object> baseBody);

        /**
         * 专栏多电子书切换
         */
        @POST("innovation-orchestration/api/ebook/v100/like/toggle")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel> getToggle(@Body Map<String, Object> baseBody);

        /**
         * 大家都在看推荐
         */
        @POST("innovation-orchestration/api/ebook/v101/guess/change")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<List<GuessLike.EBookInfo>>> getHaveChange(@Body Map<String, Object> baseBody);

    }

    /**
     * One paged hot-recommendation endpoint with a relative path.
     */
    public interface EBookHotRecommend {

        /**
         * 分页热推电子书
         */
        @POST("innovation-orchestration/api/ebook/v100/hotRecommendPage")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<List<HotRecommend.EBookInfo>>> getHotRecommendPage(@Body Map<String, Object> baseBody);
    }

    /**
     * One paged package-list endpoint with a relative path.
     */
    public interface EBookPackageList {

        /**
         * 爆款组合 列表
         */
        @POST("innovation-orchestration/api/ebook/v100/getPackageList")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>> getPackageList(@Body Map<String, Object> baseBody);
    }

    /**
     * One paged single-book list endpoint with a relative path.
     */
    public interface EBookSingleList {

        /**
         * 爆款单本 列表
         */
        @POST("innovation-orchestration/api/ebook/v100/getSingleBookList")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<List<EBookLimitDiscount.EBookInfo>>> getSingleBookList(@Body Map<String, Object> baseBody);
    }

    /**
     * One paged theme-library endpoint with a relative path.
     */
    public interface EBookThemeLibrary {

        /**
         * 获取专题列表（主题书库）
         */
        @POST("innovation-orchestration/api/ebook/v100/libraryPage")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<List<ThemeLibraryModel>>> getThemeLibraryList(@Body Map<String, Object> baseBody);
    }

    /**
     * Package detail endpoint, keyed in the body by packageTid.
     */
    public interface EBookThemeLibraryDetails {

        /**
         * 获取专栏内容
         */
        @POST("innovation-orchestration/api/ebook/v100/getPackageInfo")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookFromThemeLibraryModel>> getPackageDetails(@Body Map<String, Object> baseBody);
    }

    /**
     * Package order and purchase-info endpoints, both relative under order/v100.
     */
    public interface EBookThemeLibraryPay {
        /**
         * 电子书专栏支付
         */
        @POST("innovation-orchestration/api/order/v100/createPackageOrder")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<PayOrderModel>> createPackageOrder(@Body Map<String, Object> baseBody);

        /**
         * 查看电子书专栏购买信息
         */
        @POST("innovation-orchestration/api/order/v100/getPackagePurchaseInfo")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<ThemePackagePurchaseInfoModel>> getPackagePurchaseInfo(@Body Map<String, Object> baseBody);
    }

    /**
     * Purchase history endpoints: packages are requested without paging, books with pageNo and
     * pageSize.
     */
    public interface EBookPurchasePackage {

        /**
         * 查看已经购买的订阅
         */
        @POST("innovation-orchestration/api/ebook/v100/purchasedEbookPackages")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<List<PurchasedThemePackageModel>>> getPurchasedEbookPackages(@Body Map<String, Object> baseBody);

        /**
         * 查看已经购买的电子书
         */
        @POST("innovation-orchestration/api/ebook/v100/purchasedEbooks")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<List<PurchaseEBook>>> getPurchasedEbooks(@Body Map<String, Object> baseBody);
    }

    /**
     * Both paths are absolute; the delete call replies with a BaseResponseModel rather than a
     * BaseJavaResponseModel.
     */
    public interface RecentRead {

        /**
         * 获取最近阅读列表
         */
        @POST("/innovation-orchestration/api/ebook/readRecord/queryRecentReads")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseArrayModel<EBookRecentRead.EBookInfo>> getRecentList(@Body Map<String, Object> baseBody);

        /**
         * 删除最近阅读
         */
        @POST("/innovation-orchestration/api/ebook/readRecord/deleteRecentReads")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseResponseModel> deleteRecentReading(@Body Map<String, Object> baseBody);
    }


    /**
     * bookShelfInfo declares the JSON headers, while uploadingShelf declares none, so its
     * Content-Type is whatever the configured converter sets for the body.
     */
    public interface EBookShelf {

        /**
         * 获取书架列表
         */
        @POST("/innovation-orchestration/api/ebook/v100/bookshelfInfo")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookShelfMainModel>> bookShelfInfo(@Body Map<String, Object> baseBody);

        /**
         * 上传书架信息
         */
        @POST("/innovation-orchestration/api/ebook/v100/uploadingShelf")
        Observable<BaseJavaResponseModel<BooleanRespModel>> uploadingShelf(@Body Map<String, Object> baseBody);
    }


    /**
     * Shelf adjustment and removal, both on absolute paths under ebook/v100.
     */
    public interface BookShelf {

        /**
         * 调整书架
         */
        @POST("/innovation-orchestration/api/ebook/v100/bookShelves")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<EBookShelfModel>> bookShelves(@Body Map<String, Object> baseBody);

        /**
         * 下架处理
         */
        @POST("/innovation-orchestration/api/ebook/v100/underShelf")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<BooleanRespModel>> underShelf(@Body Map<String, Object> baseBody);
    }

    /**
     * Review endpoints span two service prefixes: getCommentList is relative under
     * user-orchestration, while the four write calls are absolute under
     * resource-orchestration-system.
     */
    public interface Comment {

        /**
         * 查看书评
         */
        @POST("user-orchestration/userWeb/appUser/v100/ebookInfo")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<List<CommentModel>>> getCommentList(@Body Map<String, Object> baseBody);

        /**
         * 点赞
         */
        @POST("/resource-orchestration-system/note/liked")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel> likeComment(@Body Map<String, Object> baseBody);

        /**
         * 删除书评
         */
        @POST("/resource-orchestration-system/note/deleteNote")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel> deleteComment(@Body Map<String, Object> baseBody);

        /**
         * 发布书评或者针对其他人的书评的回复
         */
        @POST("/resource-orchestration-system/note/addComment")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<IdeaCommentModel>> publishComment(@Body Map<String, Object> baseBody);

        /**
         * 发布书评
         */
        @POST("/resource-orchestration-system/note/addNote")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<NewIdeaModel>> publishIdea(@Body Map<String, Object> baseBody);
    }

}

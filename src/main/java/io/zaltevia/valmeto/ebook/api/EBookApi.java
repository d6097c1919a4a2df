/*
 * Wraps the Java backend's e-book, theme-library package, package ordering and note/comment
 * endpoints as Retrofit calls that return RxJava Observables. Each nested interface declares POST
 * endpoints that take a JSON map body and return a BaseJavaResponseModel. The static method paired
 * with each endpoint starts from getBasedBody, adds its own fields, and builds a Retrofit client
 * for HOST through BaseApi.retrofit with the application context. It then creates the interface
 * and returns the call's Observable without subscribing to it. The class keeps no state between
 * calls; the only outside input is the user token, which is read again for every request.
 */
package io.zaltevia.valmeto.ebook.api;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.ebook.bean.CommentModel;
import io.zaltevia.valmeto.ebook.bean.EBookDataModel;
import io.zaltevia.valmeto.ebook.bean.EBookFromThemeLibraryModel;
import io.zaltevia.valmeto.ebook.bean.EBookInfoModel;
import io.zaltevia.valmeto.ebook.bean.EBookLimitDiscount;
import io.zaltevia.valmeto.ebook.bean.EBookMainModel;
import io.zaltevia.valmeto.ebook.bean.GuessLike;
import io.zaltevia.valmeto.ebook.bean.HotRecommend;
import io.zaltevia.valmeto.ebook.bean.IdeaCommentModel;
import io.zaltevia.valmeto.ebook.bean.NewIdeaModel;
import io.zaltevia.valmeto.ebook.bean.PackageLimitDiscount;
import io.zaltevia.valmeto.ebook.bean.PurchasedThemePackageModel;
import io.zaltevia.valmeto.ebook.bean.ThemeLibraryModel;
import io.zaltevia.valmeto.ebook.bean.ThemePackagePurchaseInfoModel;
import io.zaltevia.lib.basic.pay.model.PayOrderModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class EBookApi {
    //JAVA接口主域名
    public static final String HOST = Api.API_JAVA_HOST;

    public static final String JAVA_HOST_APP_ID = "2001";

    /**
     * 添加公共请求参数
     */
    public static Map<String,Object> getBasedBody(){
        // A new map is built on each call, so each request method can add its own keys without
        // touching any other request's body.
        Map<String, Object> map = new HashMap<>();
        // The token is looked up when the request is built, not cached, so a change of signed-in
        // user shows up in the next request created.
        String token = UserService.getInstance().getUserBean().getToken();
        // When the token is null or empty, the key is left out rather than sent blank. For
        // example, getEBookMainInfo then posts an empty map.
        if (StringUtil.isNotEmpty(token)){
            map.put("token",token);
        }
        // The caller owns the returned map and fills it further before handing it to Retrofit as
        // the @Body.
        return map;
    }

    //电子书列表接口
    public interface EBookList{
        /**
         * Every endpoint in this class carries this same header pair, which declares a UTF-8 JSON
         * request body and asks for a JSON reply.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/v100/ebooks")
        Observable<BaseJavaResponseModel<EBookDataModel>> getEBookList(@Body Map<String, Object> map);
    }

    /**
     * 电子书列表
     * @param categoryId 目录分类Id
     */
    public static Observable<BaseJavaResponseModel<EBookDataModel>> getEBookList(int pageNo, int pageSize, String categoryId){
        // Paging values pass through unchecked. Whatever the caller gives, including zero or
        // negative numbers, reaches the server as is.
        Map<String,Object> map = getBasedBody();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        // categoryId is put even when it is null, because HashMap accepts null values.
        map.put("categoryId",categoryId);
        // A client is obtained from BaseApi.retrofit on every call. Retrofit's create then builds
        // an implementation of EBookList whose method returns the Observable for this one request.
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookList.class)
                .getEBookList(map);
    }

    //电子书详情接口
    public interface EBookDetails{
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/v100/ebookInfo")
        Observable<BaseJavaResponseModel<EBookInfoModel>> getEBookInfo(@Body Map<String, Object> map);

        /**
         * This endpoint replies with the same EBookInfoModel type as ebookInfo but comes from a
         * separate path under ebook/like, so callers handle both detail replies with one model.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/like/v101/detail")
        Observable<BaseJavaResponseModel<EBookInfoModel>> getThinkReadEBookInfo(@Body Map<String, Object> map);
    }

    /**
     * 电子书详情
     */
    public static Observable<BaseJavaResponseModel<EBookInfoModel>> getEBookInfo(String ebookId){
        // The body is the token plus ebookId. getThinkReadEBookInfo sends an identical body, and
        // the two methods differ only in which EBookDetails method, and so which path, is called.
        Map<String,Object> map = getBasedBody();
        map.put("ebookId",ebookId);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookDetails.class)
                .getEBookInfo(map);
    }


    /**
     * 想法读详情
     */
    public static Observable<BaseJavaResponseModel<EBookInfoModel>> getThinkReadEBookInfo(String ebookId){
        // Same body as getEBookInfo; only the target endpoint changes.
        Map<String,Object> map =getBasedBody();
        map.put("ebookId",ebookId);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookDetails.class)
                .getThinkReadEBookInfo(map);
    }

    //电子主界面接口
    public interface EBookMain{
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/v100/mainList")
        Observable<BaseJavaResponseModel<EBookMainModel>> getEBookMainInfo(@Body Map<String, Object> map);

        /**
         * The guess-change endpoint returns a bare list of GuessLike.EBookInfo items rather than a
         * wrapper model, so the list sits directly in the response data.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/v101/guess/change")
        Observable<BaseJavaResponseModel<List<GuessLike.EBookInfo>>> getHaveChange(@Body Map<String, Object> map);

        /**
         * The return type is the raw BaseJavaResponseModel, so the reply's data is not bound to
         * any model type.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/v100/like/toggle")
        Observable<BaseJavaResponseModel> getToggle(@Body Map<String, Object> map);


    }

    /**
     * 获取电子书首页数据
     */
    public static Observable<BaseJavaResponseModel<EBookMainModel>> getEBookMainInfo(){
        // The home-page request adds no fields of its own. Its body is only what getBasedBody
        // produced, which is empty when there is no token.
        Map<String,Object> map = getBasedBody();
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookMain.class)
                .getEBookMainInfo(map);
    }

    /**
     * 换一页的时候
     */
    public static Observable<BaseJavaResponseModel<List<GuessLike.EBookInfo>>> getHaveChange(int pageNo){
        Map<String,Object> map =getBasedBody();
        // Only pageNo is sent, with no pageSize, so the client does not choose how many items come
        // back per change.
        map.put("pageNo",pageNo);

        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookMain.class)
                .getHaveChange(map);
    }

    /**
     * 点击 感谢 的时候
     */
    public static Observable<BaseJavaResponseModel> getToggle(String ebookId){
        // The body is the token plus ebookId, and the raw response type matches the getToggle
        // declaration in EBookMain.
        Map<String,Object> map =getBasedBody();
        map.put("ebookId",ebookId);

        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookMain.class)
                .getToggle(map);
    }

    /**
     * 单本书限免列表接口
     */
    public interface EBookSingleList {
        /**
         * As with the other paged list endpoints here, the data is a plain list of items. There is
         * no total count or page wrapper in the declared type.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/v100/getSingleBookList")
        Observable<BaseJavaResponseModel<List<EBookLimitDiscount.EBookInfo>>>
        getSingleBookList(@Body Map<String, Object> map);
    }

    public static Observable<BaseJavaResponseModel<List<EBookLimitDiscount.EBookInfo>>>
        getSingleBookList(int pageNo, int pageSize){
        // The body is the token, pageNo and pageSize. The same three keys are used by
        // getPackageList, getHotRecommendPage and getThemeLibraryList.
        Map<String,Object> map = getBasedBody();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookSingleList.class)
                .getSingleBookList(map);
    }

    /**
     * 专辑限免列表接口
     */
    public interface EBookPackageList{
        /**
         * The same paged body shape as getSingleBookList, but this list holds
         * PackageLimitDiscount.PackageInfo entries.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/v100/getPackageList")
        Observable<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>>
        getPackageList(@Body Map<String, Object> map);

    }

    public static Observable<BaseJavaResponseModel<List<PackageLimitDiscount.PackageInfo>>> getPackageList(int pageNo, int pageSize){
        // The paging keys are identical to the single-book list, so one pair of pageNo and
        // pageSize values can drive either list.
        Map<String,Object> map = getBasedBody();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookPackageList.class)
                .getPackageList(map);
    }



    /**
     * 书籍热推
     * 书籍热推更多
     */
    public interface EBookHotRecommend{
        /**
         * This one paged endpoint serves both the hot-recommend block and its "more" list.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/v100/hotRecommendPage")
        Observable<BaseJavaResponseModel<List<HotRecommend.EBookInfo>>>
        getHotRecommendPage(@Body Map<String, Object> map);
    }

    /**
     * 书籍热推分页数据
     */
    public static Observable<BaseJavaResponseModel<List<HotRecommend.EBookInfo>>> getHotRecommendPage(int pageNo, int pageSize){
        // The page number and size are passed unchanged, and the list for that page is returned.
        Map<String,Object> map = getBasedBody();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        return BaseApi
                .retrofit(MainApplication.getApplication()
                        .getApplicationContext(),HOST)
                .create(EBookHotRecommend.class)
                .getHotRecommendPage(map);
    }



    /**
     * 已购买的主题图书馆专辑
     */
    public interface EBookPurchasePackage{
        /**
         * There are no paging fields, so the whole purchased list comes back in one reply.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/v100/purchasedEbookPackages")
        Observable<BaseJavaResponseModel<List<PurchasedThemePackageModel>>>
        getPurchasedEbookPackages(@Body Map<String, Object> map);
    }

    public static Observable<BaseJavaResponseModel<List<PurchasedThemePackageModel>>> getPurchasedEbookPackages(){
        // The only identifying field this body can carry is the token. Without a token the map is
        // empty.
        Map<String,Object> map = getBasedBody();
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookPurchasePackage.class)
                .getPurchasedEbookPackages(map);
    }

    /**
     * 获取主题图书馆列表
     */
    public interface EBookThemeLibrary {
        /**
         * The theme-library list is paged with the same pageNo and pageSize keys as the e-book
         * lists.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/v100/libraryPage")
        Observable<BaseJavaResponseModel<List<ThemeLibraryModel>>>
        getThemeLibraryList(@Body Map<String, Object> map);
    }

    public static Observable<BaseJavaResponseModel<List<ThemeLibraryModel>>>
        getThemeLibraryList(int pageNo, int pageSize){
        // The paging values pass through unchecked, as in the other list methods.
        Map<String,Object> map = getBasedBody();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookThemeLibrary.class)
                .getThemeLibraryList(map);
    }

    /**
     * 获取主题图书馆专辑详情
     */
    public interface EBookThemeLibraryDetails {
        /**
         * A package is identified by packageTid. The same key is later used by createPackageOrder.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/ebook/v100/getPackageInfo")
        Observable<BaseJavaResponseModel<EBookFromThemeLibraryModel>>
        getPackageDetails(@Body Map<String, Object> map);
    }

    public static Observable<BaseJavaResponseModel<EBookFromThemeLibraryModel>>
        getPackageDetails(String packageTid){
        // The body is the token plus packageTid. A null packageTid is put into the map as is.
        Map<String,Object> map = getBasedBody();
        map.put("packageTid",packageTid);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookThemeLibraryDetails.class)
                .getPackageDetails(map);
    }

    /**
     * 主题图书馆电子书购买相关
     */
    public interface EBookThemeLibraryPay {
        /**
         * The ordering endpoints live under the order/ path instead of ebook/, but they use the
         * same HOST and headers.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/order/v100/createPackageOrder")
        Observable<BaseJavaResponseModel<PayOrderModel>>
        createPackageOrder(@Body Map<String, Object> map);

        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("innovation-orchestration/api/order/v100/getPackagePurchaseInfo")
        Observable<BaseJavaResponseModel<ThemePackagePurchaseInfoModel>>
        getPackagePurchaseInfo(@Body Map<String, Object> map);
    }

    public static Observable<BaseJavaResponseModel<ThemePackagePurchaseInfoModel>>
        getPackagePurchaseInfo(String productId){
        // The purchase-info request keys the package as productId, while the detail and order
        // requests use packageTid.
        Map<String,Object> map = getBasedBody();
        map.put("productId",productId);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookThemeLibraryPay.class)
                .getPackagePurchaseInfo(map);
    }

    public static Observable<BaseJavaResponseModel<PayOrderModel>>
        createPackageOrder(int orderType, String packageTid){
        // orderType is an int passed through unchanged, and it is sent together with packageTid.
        // No check ties it to the purchase info fetched before.
        Map<String,Object> map = getBasedBody();
        map.put("orderType",orderType);
        map.put("packageTid",packageTid);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(EBookThemeLibraryPay.class)
                .createPackageOrder(map);
    }


    /**
     * 想法读详情页的评论相关接口
     */
    public interface Comment{
        /**
         * The comment list uses a relative path like the rest of the class. The four note
         * endpoints below begin with "/", which Retrofit resolves from the root of HOST's address
         * instead of appending to any path in the base URL.
         */
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("user-orchestration/userWeb/appUser/v100/ebookInfo")
        Observable<BaseJavaResponseModel<List<CommentModel>>> getCommentList(@Body Map<String, Object> map);
        //添加评论接口
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("/resource-orchestration-system/note/addComment")
        Observable<BaseJavaResponseModel<IdeaCommentModel>> publishComment(@Body Map<String, Object> map);
        // 点赞的接口
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("/resource-orchestration-system/note/liked")
        Observable<BaseJavaResponseModel> likeComment(@Body Map<String, Object> map);
        //删除评论的接口
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("/resource-orchestration-system/note/deleteNote")
        Observable<BaseJavaResponseModel> deleteComment(@Body Map<String, Object> map);

        //添加想法接口
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        @POST("/resource-orchestration-system/note/addNote")
        Observable<BaseJavaResponseModel<NewIdeaModel>> publishIdea(@Body Map<String, Object> map);

    }

    /**
     * 拿评论列表的接口
     */
    public static Observable<BaseJavaResponseModel<List<CommentModel>>> getCommentList(int pageNo, int pageSize, String ebookId){
        // The body is the token, ebookId and the two paging values. Key order in the map does not
        // matter.
        Map<String, Object> map = getBasedBody();
        map.put("ebookId",ebookId);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(Comment.class)
                .getCommentList(map);
    }

    /**
     * 添加评论的接口
     */
    public static Observable<BaseJavaResponseModel<IdeaCommentModel>> publishComment(String bookId, String content, String nodeId,String rootPid){
        // The nodeId parameter is sent under the key noteId and rootPid under commentId. The book
        // is keyed as bookId, not ebookId as in the e-book endpoints. Null values stay in the map.
        Map<String, Object> map = getBasedBody();
        map.put("bookId",bookId);
        map.put("content",content);
        map.put("noteId",nodeId);
        map.put("commentId",rootPid);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(Comment.class)
                .publishComment(map);
    }

    /**
     * 创建想法的接口
     */
    public static Observable<BaseJavaResponseModel<NewIdeaModel>> publishIdea(String bookId, String content){
        // A new idea carries only bookId and content on top of the token. The reply is parsed as
        // NewIdeaModel.
        Map<String, Object> map = getBasedBody();
        map.put("bookId",bookId);
        map.put("content",content);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(),HOST)
                .create(Comment.class)
                .publishIdea(map);
    }

    /**
     * 删除评论的接口
     */
    public static Observable<BaseJavaResponseModel> deleteComment(String nodeId) {
        // The nodeId parameter is sent as noteId, and the reply is a raw BaseJavaResponseModel
        // with no bound data type.
        Map<String ,Object> map = getBasedBody();
        map.put("noteId", nodeId);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(), HOST)
                .create(Comment.class)
                .deleteComment(map);
    }

    /**
     * 点赞的接口
     */
    public static Observable<BaseJavaResponseModel> likeComment(String nodeId) {
        // This body is the same as deleteComment's, token plus noteId; only the target endpoint
        // differs.
        Map<String ,Object> map = getBasedBody();
        map.put("noteId", nodeId);
        return BaseApi.retrofit(MainApplication.getApplication().getApplicationContext(), HOST)
                .create(Comment.class)
                .likeComment(map);
    }



}

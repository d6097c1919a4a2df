/*
 * Static helpers that turn typed arguments into the request maps CampApi expects and start the
 * matching call. Each method takes the common body from getBasedBody(), adds its own keys, builds
 * a CampApi through retrofit(...) with the application context and HOST, and returns the
 * Observable untouched. Threading, subscription and error handling are left to the caller. The key
 * names must match what the server reads, so renaming one changes the request without any
 * compile-time error.
 */
package io.zaltevia.app.camp.api;

import androidx.annotation.Nullable;

import io.zaltevia.app.camp.model.CampCommentModel;
import io.zaltevia.app.camp.model.CampCommentsRespModel;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.app.camp.model.CampMainListModel;
import io.zaltevia.app.camp.model.CampMainRespModel;
import io.zaltevia.app.camp.model.ShareModel;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.reactivex.Observable;

import java.util.Map;

public class CampApiService extends BaseApi {

    /**
     * 获取购买的训练营信息
     */
    public static Observable<BaseJavaResponseModel<CampInfoRespModel>> getPayOrderCampInfo(int phaseId) {
        Map<String,Object> params = getBasedBody();
        params.put("phaseId",phaseId);
        // Using the application context instead of a caller's context means none of these helpers
        // needs an Activity argument.
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(),
                HOST).create(CampApi.class).getPayOrderCampInfo(params);
    }

    /**
     * 训练营主页数据
     */
    public static Observable<BaseJavaPageResponseModel<CampMainRespModel>> trainingCampIndex(PageModel pageModel) {
        Map<String,Object> params = getBasedBody();
        // The page model passes through PageModel.cleanTotalCount before it is placed under
        // "page", so the result is sent and not pageModel itself.
        params.put("page",PageModel.cleanTotalCount(pageModel));
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(),
                HOST).create(CampApi.class).index(params);
    }

    /**
     * 期刊详情数据
     */
    public static Observable<BaseJavaResponseModel<CampInfoRespModel>> campInfo(int trainingCampId) {
        Map<String,Object> params = getBasedBody();
        params.put("trainingCampId",trainingCampId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(),
                HOST).create(CampApi.class).campInfo(params);
    }

    /**
     * 评论数据
     */
    public static Observable<BaseJavaPageResponseModel<CampCommentsRespModel>> campComments(int campId, boolean includeHot, int hotCount, String sinceId, int
            pageSize) {
        // All five keys are always put, sinceId included even when it is null. campAddComments
        // does the opposite and leaves repliedCommentId out when it is null.
        Map<String,Object> params = getBasedBody();
        params.put("campId",campId);
        params.put("includeHot",includeHot);
        params.put("hotCount",hotCount);
        params.put("sinceId",sinceId);
        params.put("pageSize",pageSize);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(),
                HOST).create(CampApi.class).comments(params);
    }


    /**
     * 增加评论
     *
     * @param repliedCommentId 被回复的评论id，为null时不回复任何评论
     */
    public static Observable<BaseJavaResponseModel<CampCommentModel>> campAddComments(int campId, String content, @Nullable String repliedCommentId) {
        Map<String,Object> params = getBasedBody();
        params.put("campId",campId);
        params.put("content",content);
        // Omitting the key, rather than putting a null value, keeps a top-level comment request
        // free of any repliedCommentId entry.
        if (repliedCommentId != null) {
            params.put("repliedCommentId",repliedCommentId);
        }
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(),
                HOST).create(CampApi.class).addComment(params);
    }

    /**
     *删除评论
     */
    public static Observable<BaseJavaResponseModel<Void>> campDelComments(String commentId){
        Map<String,Object> params = getBasedBody();
        params.put("commentId",commentId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(),
                HOST).create(CampApi.class).delComment(params);
    }

    /**
     *点赞/取消 评论
     */
        public static Observable<BaseJavaResponseModel<Void>> campLikeComments(String commentId,boolean cancel){
        Map<String,Object> params = getBasedBody();
        params.put("commentId",commentId);
        // One endpoint handles both directions, and the boolean cancel is forwarded as is to
        // select between them.
        params.put("cancel",cancel);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(),
                HOST).create(CampApi.class).likeComment(params);
    }

    /**
     * 分享数据
     */
    public static Observable<BaseJavaResponseModel<ShareModel>> campShareInfo(int trainingCampId) {
        Map<String,Object> params = getBasedBody();
        params.put("trainingCampId",trainingCampId);
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(),
                HOST).create(CampApi.class).campShareInfo(params);
    }

    /**
     * 训练营列表数据
     * @param pageSize 每页条数
     * @param pageNo 页码
     * @param viewType 展示类型
     * @param categoryIds 分类id
     */
    public static Observable<BaseJavaResponseArrayModel<CampMainListModel>> getCampSkuList(int pageSize, int pageNo, int viewType, int[] categoryIds) {
        Map<String,Object> params = getBasedBody();
        // Paging here uses explicit pageNo and pageSize keys, unlike trainingCampIndex, which
        // sends a PageModel under "page".
        params.put("pageSize",pageSize);
        params.put("pageNo",pageNo);
        params.put("viewType",viewType);
        // categoryIds goes into the map as an int array, not a List, and an empty or null array is
        // forwarded unchanged.
        params.put("categoryIds",categoryIds);
        CampApi campApi = retrofit(BaseLibApplication.getApplication().getApplicationContext(),HOST).create(CampApi.class);
        return campApi.getCampSkuList(params);
    }
}

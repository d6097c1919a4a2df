/*
 * Declares the Retrofit endpoints of the camp-orch service that the camp feature uses: purchase
 * and camp details, the camp home index, the comment list with its add, delete and like actions,
 * share data, and the camp list. Every method posts a Map as the request body and returns an
 * RxJava Observable of a response wrapper. CampApiService builds those maps and gets an
 * implementation through Retrofit's create.
 */
package io.zaltevia.app.camp.api;

import io.zaltevia.app.camp.model.CampCommentModel;
import io.zaltevia.app.camp.model.CampCommentsRespModel;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.app.camp.model.CampMainListModel;
import io.zaltevia.app.camp.model.CampMainRespModel;
import io.zaltevia.app.camp.model.ShareModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CampApi {

    @POST("/camp-orch/app/camp/v100/purchaseInfo")
    Observable<BaseJavaResponseModel<CampInfoRespModel>> getPayOrderCampInfo(@Body Map<String,Object> map);

    @POST("/camp-orch/app/camp/v100/index")
    Observable<BaseJavaPageResponseModel<CampMainRespModel>> index(@Body Map<String,Object> map);

    @POST("/camp-orch/app/camp/v100/campInfo")
    Observable<BaseJavaResponseModel<CampInfoRespModel>> campInfo(@Body Map<String,Object> map);

    @POST("/camp-orch/comment/v100/comments")
    Observable<BaseJavaPageResponseModel<CampCommentsRespModel>> comments(@Body Map<String,Object> map);

    @POST("/camp-orch/comment/v100/addComment")
    Observable<BaseJavaResponseModel<CampCommentModel>> addComment(@Body Map<String,Object> map);

    /**
     * The Void payload type means delete and like return no typed data, only the wrapper itself.
     */
    @POST("/camp-orch/comment/v100/delComment")
    Observable<BaseJavaResponseModel<Void>> delComment(@Body Map<String,Object> map);

    @POST("/camp-orch/comment/v100/likeComment")
    Observable<BaseJavaResponseModel<Void>> likeComment(@Body Map<String,Object> map);

    @POST("/camp-orch/app/camp/v100/share")
    Observable<BaseJavaResponseModel<ShareModel>> campShareInfo(@Body Map<String,Object> map);

    /**
     * Only this endpoint sets explicit JSON content-type and accept headers. It returns an array
     * wrapper rather than the paged wrapper that index and comments use.
     */
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("/camp-orch/app/camp/v101/list")
    Observable<BaseJavaResponseArrayModel<CampMainListModel>> getCampSkuList(@Body Map<String,Object> map);
}

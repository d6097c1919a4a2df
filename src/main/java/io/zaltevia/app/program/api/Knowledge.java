/*
 * Retrofit interface whose methods each map one POST endpoint to an RxJava Observable, which sends
 * the request when it is subscribed. Two request styles appear. getAlbumPlayList and
 * getCourseRankingList send form fields, so they need @FormUrlEncoded with @Field parameters. The
 * others send a caller-built Map as a JSON body, with explicit Content-Type and Accept headers.
 * Single values come wrapped in BaseJavaResponseModel and lists in BaseJavaResponseArrayModel.
 */
package io.zaltevia.app.program.api;

import io.zaltevia.app.program.expose.entity.KnowledgeCourseVo;
import io.zaltevia.baselibrary.bean.common.AlbumProgramListModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.model.KnowledgeMainResponseModel;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The course market's calls on HOST: its main page, its lists by category or course type, the
 * course ranking, the lesson play list and the lesson video click report.
 */
public interface Knowledge {

    /**
     * page and pageSize select which slice of the album's lesson list is returned.
     */
    @FormUrlEncoded
    @POST("resource-orchestration-system/program/programList")
    Observable<BaseJavaResponseModel<AlbumProgramListModel>> getAlbumPlayList(
            @Field("token") String token,
            @Field("albumId") long albumId,
            @Field("page") int page,
            @Field("pageSize") int pageSize);

    /**
     * Only the token is sent, and the ranking comes back as a plain List inside the envelope.
     */
    @FormUrlEncoded
    @POST("smart-orch/knowledge/v100/courseRanking")
    Observable<BaseJavaResponseModel<List<CourseRankingModel>>> getCourseRankingList(@Field("token") String token);

    /**
     * The converter serializes the Map into a JSON object, so its keys become the field names the
     * server reads.
     */
    @Headers({
            "Content-Type: application/json; charset=utf-8",
            "Accept: application/json"
    })
    @POST("smart-orch/knowledge/v100/listByCategoryType")
    Observable<BaseJavaResponseArrayModel<KnowledgeCourseVo>> getMarketInfoByCategoryType(@Body Map<String, Object> requestBody);

    @Headers({
            "Content-Type: application/json; charset=utf-8",
            "Accept: application/json"
    })
    @POST("smart-orch/knowledge/v100/listByType")
    Observable<BaseJavaResponseArrayModel<KnowledgeCourseVo>> getMarketInfoByType(@Body Map<String, Object> requestBody);

    /**
     * The data is one Boolean inside the envelope.
     */
    @Headers({
            "Content-Type: application/json; charset=utf-8",
            "Accept: application/json"
    })
    @POST("smart-orch/knowledge/v100/programVideoShowStatus")
    Observable<BaseJavaResponseModel<Boolean>> getProgramVideoShowStatus(@Body Map<String, Object> requestBody);

    @Headers({
            "Content-Type: application/json; charset=utf-8",
            "Accept: application/json"
    })
    @POST("smart-orch/knowledge/v100/mainList")
    Observable<BaseJavaResponseModel<KnowledgeMainResponseModel>> mainList(@Body Map<String, Object> requestBody);

    /**
     * The envelope is raw, with no data type, so any data in the reply arrives untyped.
     */
    @Headers({
            "Content-Type: application/json; charset=utf-8",
            "Accept: application/json"
    })
    @POST("smart-orch/knowledge/v100/programVideoClick")
    Observable<BaseJavaResponseModel> reportProgramVideoClick(@Body Map<String, Object> requestBody);
}

/*
 * Retrofit declarations for the program and album endpoints used by ProgramApiService. Two request
 * styles are mixed. JSON calls take a Map body serialized by the Retrofit converter and carry
 * explicit JSON Content-Type and Accept headers, while form calls send each @Field as a
 * form-encoded pair. Paths starting with a slash resolve from the host root and ignore any path
 * part of the base URL; the others resolve relative to it.
 */
package io.zaltevia.app.program.api;

import io.zaltevia.app.program.entity.AlbumPosterModel;
import io.zaltevia.app.program.entity.CommentsModel;
import io.zaltevia.app.program.expose.entity.KnowledgeBoughtCourseVo;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.bean.common.AlbumProgramListModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseDataModel;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.model.PurchaseStatusModel;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ProgramApi {
    /**
     * The body carries albumId on top of the BaseApi base body; see
     * ProgramApiService.getAlbumComments.
     */
    @Headers({
            "Content-Type: application/json; charset=utf-8",
            "Accept: application/json"
    })
    @POST("/resource-orchestration-system/album/comments")
    Observable<CommentsModel> albumComments(@Body Map<String, Object> requestBody);

    @Headers({
            "Content-Type: application/json; charset=utf-8",
            "Accept: application/json"
    })
    @POST("KnowledgeSupermarketPoster/DefaultAction")
    Observable<BaseResponseDataModel<AlbumPosterModel>> albumPoster(@Body Map<String, Object> requestBody);

    @FormUrlEncoded
    @POST("Album/Info")
    Observable<AlbumDetailResponseModel> getAlbumDetail(
            @Field("token") String token,
            @Field("albumId") Long albumId);

    @FormUrlEncoded
    @POST("resource-orchestration-system/program/programList")
    Observable<BaseJavaResponseModel<AlbumProgramListModel>> getAlbumPlayList(
            @Field("token") String token,
            @Field("albumId") long albumId,
            @Field("page") int page,
            @Field("pageSize") int pageSize);

    /**
     * categoryIds arrives in the body as an int array from ProgramApiService.getProgramSkuList.
     */
    @Headers({
            "Content-Type: application/json; charset=utf-8",
            "Accept: application/json"
    })
    @POST("smart-orch/knowledge/v101/list")
    Observable<BaseJavaResponseArrayModel<KnowledgeBoughtCourseVo>> getProgramSkuList(@Body Map<String, Object> requestBody);

    @Headers({
            "Content-Type: application/json; charset=utf-8",
            "Accept: application/json"
    })
    @POST("resource-orchestration-system/program/content")
    Observable<BaseJavaResponseModel<ProgramDetailModel>> programDetail(@Body Map<String, Object> body);

    /**
     * A form call answered with PurchaseStatusModel directly, not wrapped in a
     * BaseJavaResponseModel.
     */
    @FormUrlEncoded
    @POST("UserInfo/HasUserBuyed")
    Observable<PurchaseStatusModel> purchaseStatus(
            @Field("token") String token,
            @Field("albumId") long albumId);


    /**
     * Like and unlike differ only in their path. Both return an EmptyData payload that
     * ProgramApiService unwraps.
     */
    @FormUrlEncoded
    @POST("/resource-orchestration-system/fragment/like")
    Observable<BaseJavaResponseModel<EmptyData>> setLike(
            @Field("token") String token,
            @Field("fragmentId") long fragmentId
    );

    @FormUrlEncoded
    @POST("/resource-orchestration-system/fragment/unlike")
    Observable<BaseJavaResponseModel<EmptyData>> setUnLike(
            @Field("token") String token,
            @Field("fragmentId") long fragmentId
    );
}

package io.zaltevia.app.abtest.api;

import io.zaltevia.app.abtest.entity.ExperimentRequestVO;
import io.zaltevia.app.abtest.entity.ExperimentResponse;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit endpoint of the A/B experiment service: the groups of the asked layers for this user.
 * Like the other gateway endpoints (BaseJavaResponseModel), it goes to the Java gateway host.
 */
public interface ExperimentApi {

    @Headers("url_name:gatewa")
    @POST("/operation-orch/app/experiment/v100/getExperimentation")
    Observable<BaseJavaResponseModel<ExperimentResponse>> getExperimentation(@Body ExperimentRequestVO vo);
}

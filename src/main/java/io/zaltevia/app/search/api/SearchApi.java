/*
 * Retrofit interface whose methods each return an Observable of the wrapped reply. The paths start
 * with a slash, so Retrofit resolves them from the host root and drops any path segment in the
 * base URL. Unlike Knowledge, no Content-Type header is set here, so the body's media type comes
 * from the converter.
 */
package io.zaltevia.app.search.api;

import io.zaltevia.app.search.model.FindSearchKeyWordModel;
import io.zaltevia.app.search.model.SearchAssociationModel;
import io.zaltevia.app.search.model.SearchExplainFeedModel;
import io.zaltevia.app.search.model.SearchExplainResponseModel;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.model.FindSearchResultModel;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the search service, as SearchApiService calls them: every call posts its
 * parameters as a JSON body map. The paths are this project's own (the API server stand-in
 * answers them).
 */
public interface SearchApi {

    @POST("/search-orch/app/search/v100/searchUnited")
    Observable<BaseJavaResponseModel<SearchUnitModel>> searchUnited(@Body Map<String, Object> map);

    @POST("/search-orch/app/search/v100/searchAssociation")
    Observable<BaseJavaResponseModel<SearchAssociationModel>> searchAssociation(@Body Map<String, Object> map);

    /**
     * The results come back as a list, so this method uses BaseJavaResponseArrayModel rather than
     * the single-value envelope.
     */
    @POST("/search-orch/app/search/v100/searchResult")
    Observable<BaseJavaResponseArrayModel<FindSearchResultModel>> getSearchResult(@Body Map<String, Object> map);

    @POST("/search-orch/app/search/v100/hotKeyWords")
    Observable<BaseJavaResponseArrayModel<FindSearchKeyWordModel>> getSearchKeyWords(@Body Map<String, Object> map);

    /**
     * The envelope is raw, so callers get no typed data from this call.
     */
    @POST("/search-orch/app/search/v100/uploading")
    Observable<BaseJavaResponseModel> uploading(@Body Map<String, Object> map);

    @POST("/search-orch/app/feedback/v100/feedbacks")
    Observable<BaseJavaResponseModel<SearchExplainFeedModel>> getFeedBacks(@Body Map<String, Object> map);

    /**
     * The reply's SearchExplainResponseModel says whether the report was taken.
     */
    @POST("/search-orch/app/feedback/v100/commit")
    Observable<BaseJavaResponseModel<SearchExplainResponseModel>> commitExplain(@Body Map<String, Object> map);
}

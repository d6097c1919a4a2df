/*
 * Builds request bodies for the search, hot-word, click-report and feedback endpoints, and returns
 * the RxJava Observable that the SearchApi proxy gives back. Every method follows the same steps.
 * It takes the map returned by getBasedBody, adds its own keys, then creates SearchApi from the
 * inherited retrofit helper using the application context and HOST. No state is kept between
 * calls, so the methods can be used in any order. The server-side key names differ between
 * endpoints, so each body must keep the exact keys shown here.
 */
package io.zaltevia.app.search.api;

import android.content.Context;

import io.zaltevia.app.search.model.FindSearchKeyWordModel;
import io.zaltevia.app.search.model.SearchAssociationModel;
import io.zaltevia.app.search.model.SearchExplainFeedModel;
import io.zaltevia.app.search.model.SearchExplainResponseModel;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.DeviceUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.FindSearchResultModel;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SearchApiService extends BaseApi {


    /**
     * 搜索结果
     */
    public static Observable<BaseJavaResponseModel<SearchUnitModel>> searchUnited(Context context, String keyword) {
        // The search term goes under the lowercase key "keyword" here, while searchPage and
        // searchAssociation send it as "keyWord".
        Map<String, Object> body = getBasedBody();
        body.put("keyword", keyword);
        SearchApi searchApi = retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SearchApi.class);
        return searchApi.searchUnited(body);
    }


    /**
     * Paged form of the unified search. It sends keyWord, pageNo, pageSize and resourceType (taken
     * from strategyCode) to the same searchUnited endpoint, so it yields the same response model
     * as searchUnited.
     */
    public static Observable<BaseJavaResponseModel<SearchUnitModel>> searchPage(Context context,String keyword,int page,int pageSize, int strategyCode,String lastTime) {
        Map<String, Object> body = getBasedBody();
        body.put("keyWord", keyword);
        body.put("pageNo", page);
        body.put("pageSize", pageSize);
        body.put("resourceType", strategyCode);
        // scrollId is added only for a non-null lastTime, so a first page passed null goes without
        // it. An empty string still adds the key.
        if (lastTime != null) {
            body.put("scrollId",lastTime);
        }
        SearchApi searchApi = retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SearchApi.class);
        return searchApi.searchUnited(body);
    }

    /**
     * 搜索联想
     */
    public static Observable<BaseJavaResponseModel<SearchAssociationModel>> searchAssociation(String keyword) {
        // Only the base body plus the typed prefix is sent; there are no paging fields.
        Map<String, Object> body = getBasedBody();
        body.put("keyWord", keyword);
        SearchApi searchApi = retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SearchApi.class);
        return searchApi.searchAssociation(body);
    }

    /**
     * 搜索结果
     */
    public static Observable<BaseJavaResponseArrayModel<FindSearchResultModel>> getSearchResult(Context context, int productType,
                                                                                                String keyword, int currentPage, String lastTime) {
        Map<String, Object> body = getBasedBody();
        // This endpoint takes the term as "keyName" and the cursor as "lastTime", not the keys the
        // unified search uses.
        body.put("keyName", keyword);
        body.put("pageNo", currentPage);
        // lastTime is put without a null check, unlike searchPage, so a null value becomes a map
        // entry holding null.
        body.put("lastTime", lastTime);
        SearchApi searchApi = retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SearchApi.class);
        return searchApi.getSearchResult(body);
    }

    /**
     * 搜索建议热词
     */
    public static Observable<BaseJavaResponseArrayModel<FindSearchKeyWordModel>> getSearchKeyWords(Context context) {
        // Hot words need no input, so the base body goes out unchanged.
        Map<String, Object> body = getBasedBody();
        SearchApi searchApi = retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SearchApi.class);
        return searchApi.getSearchKeyWords(body);
    }

    /**
     * 实时上报接口
     */
    public static Observable<BaseJavaResponseModel> uploading(int resourceType, int resourceId, String type) {
        Map<String, Object> body = getBasedBody();
        // Each key is added only when meaningful. resourceType and resourceId are sent only when
        // above zero, so 0 or -1 leave out "type" or "subType". The type string goes under "id"
        // only when it is non-empty. For example, uploading(7, -1, "42") sends type=7 and id=42
        // with no subType.
        if (resourceType > 0) {
            body.put("type", resourceType);
        }
        if (resourceId > 0) {
            body.put("subType", resourceId);
        }
        if (StringUtil.isNotEmpty(type)) {
            body.put("id", type);
        }
        SearchApi searchApi = retrofit(BaseLibApplication.getApplication().getApplicationContext(), HOST).create(SearchApi.class);
        return searchApi.uploading(body);
    }


    public static Observable<BaseJavaResponseModel<SearchExplainFeedModel>> getFeedBacks() {
        // Fetches the feedback options with just the base body.
        Map<String, Object> body = getBasedBody();
        SearchApi searchApi = retrofit(BaseLibApplication.getApplication().getApplicationContext(),
                HOST).create(SearchApi.class);
        return searchApi.getFeedBacks(body);
    }


    public static Observable<BaseJavaResponseModel<SearchExplainResponseModel>> commitExplain(int id,String content,List<String> filePaths
            ,String email) {
        Map<String,Object> body = getBasedBody();
        // "type" is always sent. The optional fields below are added only when present, so an
        // empty string or empty list leaves the key out entirely rather than sending an empty
        // value.
        body.put("type",id);
        if(StringUtil.isNotEmpty(content)){
            body.put("content",content);
        }
        if(filePaths != null && !filePaths.isEmpty()){
            body.put("pictures",filePaths);
        }
        if(StringUtil.isNotEmpty(email)){
            body.put("contact",email);
        }
        // Device model and OS title are read from DeviceUtil once for the check and again for the
        // value. Each key is skipped when DeviceUtil returns an empty string.
        if(StringUtil.isNotEmpty(DeviceUtil.getDeviceModel())){
            body.put("systemModel",DeviceUtil.getDeviceModel());
        }
        if(StringUtil.isNotEmpty(DeviceUtil.getOsTitleName())){
            body.put("deviceBrand",DeviceUtil.getOsTitleName());
        }
        SearchApi searchApi = retrofit(BaseLibApplication.getApplication().getApplicationContext(),
                HOST).create(SearchApi.class);
        return searchApi.commitExplain(body);
    }


}

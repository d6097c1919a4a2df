/*
 * Declares the e-book HTTP endpoints as a Retrofit interface and wraps each one in a static helper
 * that builds the JSON body and returns an RxJava Observable. Every helper starts from
 * getBasedBody, which adds the stored login token, then puts its own keys and creates an EBook
 * proxy through BaseApi's retrofit helper for HOST. Nothing is sent until a caller subscribes to
 * the returned Observable.
 */
package com.norronex.business.api;

import android.app.Activity;

import com.norronex.business.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookReadShareInfo;
import com.norronex.business.bean.EBookSchedule;
import com.norronex.business.bean.EBookScheduleStr;
import com.norronex.business.bean.EBookShareInfo;
import com.norronex.business.bean.ShareContentDrawLineInfo;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.EBookDrawLine;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class EBookApi extends BaseApi {
    /**
     * Every endpoint is a JSON POST. The Map body is serialized by the Retrofit converter, and
     * each reply is decoded into BaseJavaResponseModel with the listed payload type, or none when
     * the type is raw.
     */
    public interface EBook {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/position/v100/get")
        Observable<BaseJavaResponseModel<EBookLocationStr>> eBookGetPosition(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/record/v100/get")
        Observable<BaseJavaResponseModel<EBookScheduleStr>> eBookGetRecord(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/trialRead/v100/set")
        Observable<BaseJavaResponseModel> eBookTrialRead(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/position/v100/set")
        Observable<BaseJavaResponseModel> eBookUploadPosition(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/record/v100/set")
        Observable<BaseJavaResponseModel> eBookUploadRecord(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/mark/v100/list")
        Observable<BaseJavaResponseModel<List<EBookDrawLine>>> getDrawLineList(@Body Map<String, Object> params);

        /**
         * This and getShareContentDrawLineInfo post to the same share path but decode the reply
         * into different payload types.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/v100/share")
        Observable<BaseJavaResponseModel<EBookReadShareInfo>> getEBookReadShareInfo(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/v100/shareInfo")
        Observable<BaseJavaResponseModel<EBookShareInfo>> getEBookShareInfo(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/v100/share")
        Observable<BaseJavaResponseModel<ShareContentDrawLineInfo>> getShareContentDrawLineInfo(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/mark/v100/remove")
        Observable<BaseJavaResponseModel> removeDrawLineList(@Body Map<String, Object> params);

        /**
         * The reply carries a list of Long values for the submitted lines.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/mark/v100/set")
        Observable<BaseJavaResponseModel<List<Long>>> setDrawLineList(@Body Map<String, Object> params);

        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("innovation-orchestration/api/ebook/mark/v100/update")
        Observable<BaseJavaResponseModel> updateDrawLine(@Body Map<String, Object> params);
    }

    public static Observable<BaseJavaResponseModel<EBookLocationStr>> eBookGetPosition(Activity activity, String eBookId) {
        // Each helper gets a fresh map from getBasedBody, so adding keys never affects another
        // request.
        final Map<String, Object> params = getBasedBody(activity);
        params.put("ebookId", eBookId);
        // A new proxy is created on every call, and the request runs only when the returned
        // Observable is subscribed.
        return retrofit(activity, HOST).create(EBook.class).eBookGetPosition(params);
    }

    public static Observable<BaseJavaResponseModel<EBookScheduleStr>> eBookGetRecord(Activity activity, String eBookId) {
        final Map<String, Object> params = getBasedBody(activity);
        params.put("ebookId", eBookId);
        return retrofit(activity, HOST).create(EBook.class).eBookGetRecord(params);
    }

    public static Observable<BaseJavaResponseModel> eBookTrialRead(Activity activity, String eBookId) {
        final Map<String, Object> params = getBasedBody(activity);
        params.put("ebookId", eBookId);
        return retrofit(activity, HOST).create(EBook.class).eBookTrialRead(params);
    }

    public static Observable<BaseJavaResponseModel> eBookUploadPosition(Activity activity, String eBookId, String eBookLocation) {
        final Map<String, Object> params = getBasedBody(activity);
        params.put("ebookId", eBookId);
        // The location string goes out under eBookRecord, which differs in case from the
        // ebookRecord key used by eBookUploadRecord.
        params.put("eBookRecord", eBookLocation);
        return retrofit(activity, HOST).create(EBook.class).eBookUploadPosition(params);
    }

    public static Observable<BaseJavaResponseModel> eBookUploadRecord(Activity activity, String eBookId, EBookSchedule eBookSchedule) {
        final Map<String, Object> params = getBasedBody(activity);
        // The whole EBookSchedule object is placed in the body and serialized as a nested JSON
        // object.
        params.put("ebookRecord", eBookSchedule);
        params.put("ebookId", eBookId);
        return retrofit(activity, HOST).create(EBook.class).eBookUploadRecord(params);
    }

    public static Observable<BaseJavaResponseModel<List<EBookDrawLine>>> getDrawLineList(Activity activity, String eBookId, int startId, int pageSize) {
        final Map<String, Object> params = getBasedBody(activity);
        params.put("ebookId", eBookId);
        // The startId argument is sent under the pageNo key, next to pageSize.
        params.put("pageNo", startId);
        params.put("pageSize", pageSize);
        return retrofit(activity, HOST).create(EBook.class).getDrawLineList(params);
    }

    public static Observable<BaseJavaResponseModel<EBookReadShareInfo>> getEBookReadShareInfo(Activity activity, String eBookId) {
        final Map<String, Object> params = getBasedBody(activity);
        params.put("ebookId", eBookId);
        return retrofit(activity, HOST).create(EBook.class).getEBookReadShareInfo(params);
    }

    public static Observable<BaseJavaResponseModel<EBookShareInfo>> getEBookShareInfo(Activity activity, String eBookId) {
        final Map<String, Object> params = getBasedBody(activity);
        params.put("ebookId", eBookId);
        return retrofit(activity, HOST).create(EBook.class).getEBookShareInfo(params);
    }

    public static Observable<BaseJavaResponseModel<ShareContentDrawLineInfo>> getShareContentDrawLineInfo(Activity activity, String eBookId) {
        final Map<String, Object> params = getBasedBody(activity);
        params.put("ebookId", eBookId);
        return retrofit(activity, HOST).create(EBook.class).getShareContentDrawLineInfo(params);
    }

    public static Observable<BaseJavaResponseModel> removeDrawLineList(Activity activity, List<Integer> tids) {
        final Map<String, Object> params = getBasedBody(activity);
        // The body carries only the token and this ids list, with no book id.
        params.put("ids", tids);
        return retrofit(activity, HOST).create(EBook.class).removeDrawLineList(params);
    }

    public static Observable<BaseJavaResponseModel<List<Long>>> setDrawLineList(Activity activity, List<EBookDrawLine> eBookDrawLineList) {
        final Map<String, Object> params = getBasedBody(activity);
        // All lines are sent in one batch under the list key.
        params.put("list", eBookDrawLineList);
        return retrofit(activity, HOST).create(EBook.class).setDrawLineList(params);
    }

    public static Observable<BaseJavaResponseModel> updateDrawLine(Activity activity, int tid, int styleType) {
        final Map<String, Object> params = getBasedBody(activity);
        // The line is identified by tid alone, and only its styleType is sent for change.
        params.put("tid", tid);
        params.put("styleType", styleType);
        return retrofit(activity, HOST).create(EBook.class).updateDrawLine(params);
    }

    /**
     * Every request body starts here. When no token is stored, or it is empty, the token key is
     * left out and the request is sent without it.
     */
    public static Map<String, Object> getBasedBody(Activity activity) {
        // A new HashMap on each call lets callers add keys without sharing state between requests.
        final Map<String, Object> params = new HashMap<>();
        String token = SharePreferencesUtil.getInstance().getString(activity, "TOKEN_STR",
                "TOKEN");
        if (StringUtil.isNotEmpty(token)) {
            params.put("token", token);
        }

        return params;
    }
}

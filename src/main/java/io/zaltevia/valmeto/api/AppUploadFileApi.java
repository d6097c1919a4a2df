/*
 * Uploads files in two separate calls that share no state in this class: getUploadPlatform posts
 * an upload type, with the app id and the current user's token, to HOST and gets back upload form
 * details. uploadFileToPlatform then sends a local file as multipart form data to a given URL with
 * caller-supplied headers and form fields, by POST or PUT. fileToMultipartBody builds that body
 * and getBasedBody the common request parameters.
 */
package io.zaltevia.valmeto.api;

import android.content.Context;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public class AppUploadFileApi {

    public static final String METHOD_POST = "post";
    public static final String METHOD_GET = "get";
    public static final String METHOD_PUT = "put";

    public static final String HOST = Api.API_UPLOAD_FILE;

    /**
     * These upload types are sent as the "uploadType" value in getUploadPlatform.
     */
    public static final String UPLOAD_TYPE_AVATAR = "avatar";  //头像
    public static final String UPLOAD_TYPE_RECOMMENDATION = "recommendation";   //推荐语
    public static final String UPLOAD_TYPE_QR_CODE = "promotion_qr_code";
    public static final String UPLOAD_TYPE_COLLECTION = "collection";  //成就
    public static final String UPLOAD_TYPE_GIFT_CARD = "gift_card";

    /**
     * Retrofit interface; each method returns an RxJava Observable, so nothing is sent until it is
     * subscribed.
     */
    interface Upload {

        /** 获取上传请求信息 */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("v100/upload/forms")
        Observable<BaseJavaResponseModel<FileUploadFormModel>> getUploadPlatform(@Body Map<String, Object> params);

        // 上传文件
        @POST
        Observable<BaseJavaResponseModel<UploadFileResultModel>> uploadFileToPlatformByPost(@Url String url, @HeaderMap LinkedHashMap<String, String> headers, @Body MultipartBody file);

        // 上传文件 put 方式
        @PUT
        Observable<BaseJavaResponseModel<UploadFileResultModel>> uploadFileToPlatformByPut(@Url String url, @HeaderMap LinkedHashMap<String, String> headers, @Body MultipartBody file);
    }

    /**
     * 获取上传头像的模式文件
     */
    public static MultipartBody fileToMultipartBody(LinkedHashMap<String, String> bodyMap,
                                                    String fieldKey,
                                                    String filePath) {
        // Returns null when the path is empty or no file exists there, so callers get a null body
        // rather than an exception.
        if (StringUtil.isNotEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                // create RequestBody instance from file
                String contentType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                // An unknown extension, or none at all, yields null here and falls back to a
                // generic multipart type.
                if (StringUtil.isNullOrEmpty(contentType)) {
                    contentType = "multipart/form-data";
                }
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse(contentType), file);
                MultipartBody.Builder builder = new MultipartBody.Builder();
                // A null bodyMap adds no fields; its fields are added in insertion order, before
                // the file part.
                for(Map.Entry<String, String> item : (bodyMap == null ? new LinkedHashMap<String, String>() : bodyMap).entrySet()) {
                    builder.addFormDataPart(item.getKey(), item.getValue());
                }
                // MultipartBody.Part is used to send also the actual file name
                builder.addFormDataPart(fieldKey, file.getName(), requestFile);
                // Without FORM, OkHttp would send the body as multipart/mixed instead of
                // multipart/form-data.
                builder.setType(MultipartBody.FORM);
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Returns a new mutable HashMap on each call, so callers can add their own keys. The appId
     * value is fixed, and the token key is left out entirely when the user's token is null or
     * empty.
     */
    public static Map<String, Object> getBasedBody() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", "2001");
        String token = UserService.getInstance().getUserBean().getToken();
        if (StringUtil.isNotEmpty(token)) {
            params.put("token", token);
        }
        return params;
    }

    /**
     * 获取上传平台参数
     */
    public static Observable<BaseJavaResponseModel<FileUploadFormModel>> getUploadPlatform(
            Context context, String uploadType) {
        Map<String, Object> params = getBasedBody();
        // The upload type is added on top of the base parameters, so it is sent next to appId and
        // token.
        params.put("uploadType", uploadType);
        return BaseApi.retrofit(context, HOST)
                .create(Upload.class)
                .getUploadPlatform(params);
    }

    /**
     * 上传文件到平台服务器
     */
    public static Observable<BaseJavaResponseModel<UploadFileResultModel>> uploadFileToPlatform(
            Context context, String uploadUrl, String method, LinkedHashMap<String, String> headerParams, LinkedHashMap<String,
            String> bodyParams, String fileKey, String filePath) {
        // Built before the method is chosen; it is null when the file is missing, and that null is
        // passed on unchanged.
        MultipartBody fileBody = fileToMultipartBody(bodyParams, fileKey, filePath);
        // Retrofit rejects a null @HeaderMap, so a missing header map becomes an empty one.
        if (headerParams == null) {
            headerParams = new LinkedHashMap<>();
        }
        // A null or empty method defaults to POST.
        if (StringUtil.isNullOrEmpty(method)) {
            method = METHOD_POST;
        }
        // Matching is exact and case-sensitive: only "put" selects PUT, so "PUT", "get" or any
        // other string is sent by POST.
        if (METHOD_POST.equals(method)) {
            return BaseApi.retrofit(context, HOST)
                    .create(Upload.class)
                    .uploadFileToPlatformByPost(uploadUrl, headerParams, fileBody);
        } else if (METHOD_PUT.equals(method)) {
            return BaseApi.retrofit(context, HOST)
                    .create(Upload.class)
                    .uploadFileToPlatformByPut(uploadUrl, headerParams, fileBody);
        } else {
            return BaseApi.retrofit(context, HOST)
                    .create(Upload.class)
                    .uploadFileToPlatformByPost(uploadUrl, headerParams, fileBody);
        }
    }
}

/*
 * Builds Retrofit calls against the upload host in two stages. First it asks the server for an
 * upload form, either one form or a list sized by count, for an upload type. Then it sends a file
 * as a multipart body to whatever URL that form names. getBasedBody supplies appId and, when a
 * token exists, the token for the form requests. fileToMultipartBody turns the form items and the
 * file into the body that uploadFileToPlatform sends by POST or PUT. The Upload interface declares
 * the four endpoints, and each call builds a service from retrofit(context, HOST).
 */
package io.zaltevia.lib.basic.fileupdaload;

import android.content.Context;
import android.text.TextUtils;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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

public class AppUploadFileApi extends BaseApi {

    public static final String HOST = Api.API_UPLOAD_FILE;

    /**
     * uploadFileToPlatform compares these lower-case names exactly. No branch matches METHOD_GET,
     * so "get" takes the default POST path.
     */
    public static final String METHOD_PUT = "put";
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";

    /**
     * 头像的上传类型
     */
    public static final String UPLOAD_TYPE_AVATAR = "avatar";
    /**
     * 收藏的上传类型
     */
    public static final String UPLOAD_TYPE_COLLECTION = "collection";
    /**
     * 推荐语的上传类型
     */
    public static final String UPLOAD_TYPE_RECOMMENDATION = "recommendation";
    /**
     * 听学笔记、感悟、图片上传
     */
    public static final String UPLOAD_TYPE_NOTE = "discover_note";
    /**
     * 推广二维码
     */
    public static final String UPLOAD_TYPE_QR_CODE = "promotion_qr_code";
    /**
     * 礼品卡
     */
    public static final String UPLOAD_TYPE_GIFT_CARD = "gift_card";

    /**
     * 获取上传平台 路由。
     */
    public static Observable<BaseJavaResponseModel<FileUploadFormModel>> getUploadPlatform(
            Context context, String uploadType, String userId) {
        // The map already holds appId and possibly token from getBasedBody; all its keys go out as
        // the JSON body.
        Map<String, Object> params = getBasedBody();
        params.put("uploadType", uploadType);
        // A null or empty userId is left out rather than sent as an empty string.
        // FileUploadHandler passes "" when the user has no uid.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        // This class keeps no reference to the service, so each call asks retrofit(context, HOST)
        // again and creates a new Upload proxy.
        return retrofit(context, HOST).create(Upload.class)
                .getUploadPlatform(params);
    }

    /**
     * Same request as getUploadPlatform with an extra count key, answered with a list of forms;
     * count 3 adds "count": 3 to the body.
     */
    public static Observable<BaseJavaResponseModel<List<FileUploadFormModel>>> getUploadPlatformList(
            int count, Context context, String uploadType, String userId) {
        Map<String, Object> params = getBasedBody();
        params.put("count", count);
        params.put("uploadType", uploadType);
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        return retrofit(context, HOST).create(Upload.class)
                .getUploadPlatformList(params);
    }

    /**
     * 上传文件到业务平台
     *
     * @param url                  上传Url
     * @param method               上传方式，post 或 put，为空时使用 post
     * @param headers              请求头部信息
     * @param formItems            表单信息
     * @param fileFormItemName     文件表单项的名字
     * @param filePath             选取的文件路径
     */
    public static Observable<BaseJavaResponseModel<UploadFileResultModel>> uploadFileToPlatform(Context context,
                                                                                                String url,
                                                                                                String method,
                                                                                                LinkedHashMap<String, String> headers,
                                                                                                LinkedHashMap<String, String> formItems,
                                                                                                String fileFormItemName,
                                                                                                String filePath
    ) {
        // The body is built before the method is resolved. It is null when filePath is empty or
        // names no existing file.
        MultipartBody multipartBody = fileToMultipartBody(formItems, fileFormItemName, filePath);
        // Retrofit rejects a null @HeaderMap, so a missing header map becomes an empty one.
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }

        // A null or empty method means POST. Matching is exact and case-sensitive, so "PUT" in
        // upper case falls through to the default POST below.
        if (StringUtil.isNullOrEmpty(method)) {
            method = METHOD_POST;
        }

        if (METHOD_POST.equals(method)) {
            return retrofit(context, HOST).create(Upload.class)
                    .uploadFileToPlatformByPost(url, headers, multipartBody);
        } else if (METHOD_PUT.equals(method)) {
            return retrofit(context, HOST).create(Upload.class)
                    .uploadFileToPlatformByPut(url, headers, multipartBody);
        }
        //默认使用post
        return retrofit(context, HOST).create(Upload.class)
                .uploadFileToPlatformByPost(url, headers, multipartBody);
    }

    public interface Upload {

        /**
         * 获取文件上传平台路由
         */
        @Headers({
                "Content-Type: application/json; charset=utf-8",
                "Accept: application/json"
        })
        @POST("v100/upload/forms")
        Observable<BaseJavaResponseModel<FileUploadFormModel>> getUploadPlatform(
                @Body Map<String, Object> body);

        /**
         * 获取多个文件上传平台路由
         */
        @Headers({
                "Content-Type: application/json; charset=utf-8",
                "Accept: application/json"
        })
        @POST("/v100/upload/formsList")
        Observable<BaseJavaResponseModel<List<FileUploadFormModel>>> getUploadPlatformList(
                @Body Map<String, Object> body);

        /**
         * 以 POST 上传文件到外部平台
         *
         * @param url              上传地址
         * @param headers          请求头部信息
         * @param multipartBodyMap 表单信息
         */
        @POST
        Observable<BaseJavaResponseModel<UploadFileResultModel>> uploadFileToPlatformByPost(
                @Url String url,
                @HeaderMap LinkedHashMap<String, String> headers,
                @Body MultipartBody multipartBodyMap);

        /**
         * 以 PUT 上传文件到外部平台
         *
         * @param url              上传地址
         * @param headers          请求头部信息
         * @param multipartBodyMap 表单信息
         */
        @PUT
        Observable<BaseJavaResponseModel<UploadFileResultModel>> uploadFileToPlatformByPut(
                @Url String url,
                @HeaderMap LinkedHashMap<String, String> headers,
                @Body MultipartBody multipartBodyMap);


    }

    /**
     * 转换成MultipartBody，文件不存在时返回 null
     */
    public static MultipartBody fileToMultipartBody(LinkedHashMap<String, String> formItems, String fileFormItemName, String filePath) {
        // Builds nothing and returns null when the path is empty or the file does not exist.
        if (StringUtil.isNotEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                // The content type comes from the file name's extension through the JDK's
                // name-to-type table. A name it does not know gives null, and then
                // multipart/form-data is used as the file part's type.
                FileNameMap fileNameMap = URLConnection.getFileNameMap();
                String fileName = file.getName();
                String contentType = fileNameMap.getContentTypeFor(fileName);
                RequestBody fileBody = RequestBody.create(
                        MediaType.parse(StringUtil.isNullOrEmpty(contentType) ? "multipart/form-data" : contentType), file);
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                // A null formItems adds no parts. Its entries become parts in map order, ahead of
                // the file part.
                for (Map.Entry<String, String> entry : (formItems == null ? new LinkedHashMap<String, String>() : formItems).entrySet()) {
                    multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                try {
                    // The file name is URL-encoded as UTF-8 before it becomes the part's filename,
                    // so "my photo.jpg" is sent as "my+photo.jpg". The part name comes from the
                    // form. If the encoding throws, execution drops to the null return.
                    multipartBodyBuilder.addFormDataPart(fileFormItemName, URLEncoder.encode(fileName, "utf-8"), fileBody);
                    // FORM makes the body multipart/form-data. Without it OkHttp's builder would
                    // use its default mixed type.
                    multipartBodyBuilder.setType(MultipartBody.FORM);
                    return multipartBodyBuilder.build();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns a new mutable HashMap on each call, so callers can add keys freely. appId is a fixed
     * value, and token is added only when the current user's token is non-empty.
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

}

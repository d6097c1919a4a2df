/*
 * Builds the network calls against the upload host. Two of them ask the server for upload form
 * descriptions, either one form or a list of count forms. uploadFileToPlatform then sends a local
 * file as a multipart form to the form's action URL, with the form's extra headers and form items,
 * using POST or PUT. fileToMultipartBody turns a file path into that multipart body. The Upload
 * interface declares the Retrofit endpoints, and each call creates it through BaseApi.retrofit on
 * HOST, so callers fetch a form first and feed its fields into the upload.
 */
package io.zaltevia.baselibrary.fileupdaload;

import android.content.Context;
import android.text.TextUtils;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.fileupdaload.bean.FileUploadFormBean;
import io.zaltevia.baselibrary.fileupdaload.bean.UploadFileResultBean;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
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
     * Only "post" and "put" are matched, and the match is case-sensitive. "get", "PUT" or any
     * other value takes the POST fallback in uploadFileToPlatform.
     */
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";
    public static final String METHOD_PUT = "put";

    //上传文件的业务类型 - 用户头像
    public static final String UPLOAD_TYPE_AVATAR = "avatar";
    /**
     * Values sent as uploadType when asking for a form.
     */
    public static final String UPLOAD_TYPE_NOTE = "discover_note";
    // 推荐 - 收藏内容 - 赠送卡片
    public static final String UPLOAD_TYPE_RECOMMENDATION = "recommendation";
    public static final String UPLOAD_TYPE_COLLECTION = "collection";
    public static final String UPLOAD_TYPE_GIFT_CARD = "gift_card";
    public static final String UPLOAD_TYPE_QR_CODE = "promotion_qr_code";

    /**
     * FilePath 转 MultipartBody
     */
    public static MultipartBody fileToMultipartBody(LinkedHashMap<String, String> formItems,
                                                    String appendFileFormItemName,
                                                    String filePath) {
        // Returns null for an empty path or a file that does not exist. uploadFileToPlatform
        // passes that null body on unchanged.
        if (!StringUtil.isNotEmpty(filePath)) {
            return null;
        }
        File upLoad = new File(filePath);

        String fileName = upLoad.getName();
        if (!upLoad.exists()) {
            return null;
        }
        //获取文件媒体类型
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // The part's media type is guessed from the file name's extension through the JDK's
        // FileNameMap; for example "a.png" maps to "image/png". An unknown extension falls back to
        // "multipart/form-data" as the part type.
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        if (StringUtil.isNullOrEmpty(contentTypeFor)) {
            contentTypeFor = "multipart/form-data";
        }
        //构建文件发送表单
        RequestBody requestFile = RequestBody.create(MediaType.parse(contentTypeFor), upLoad);
        //构建表单数据
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        //添加普通表单数据
        Iterator<Map.Entry<String, String>> iterator = (formItems == null ? new LinkedHashMap<String, String>() : formItems).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            multipartBodyBuilder.addFormDataPart(next.getKey(), next.getValue());
        }
        //添加二进制文件表单数据
        try {
            // The file name is URL-encoded as UTF-8 before it goes into the part header, so "my
            // photo.jpg" is sent as "my+photo.jpg".
            multipartBodyBuilder.addFormDataPart(appendFileFormItemName,
                    URLEncoder.encode(fileName, "utf-8"),
                    requestFile);
            // FORM makes the whole body multipart/form-data.
            multipartBodyBuilder.setType(MultipartBody.FORM);
            return multipartBodyBuilder.build();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected
            // to run; if it did, the result would be null like the other failure cases.
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 获取上传文件的表单地址
     */
    public static Observable<BaseJavaResponseModel<FileUploadFormBean>> getUploadPlatform(
            Context mContext,
            String uploadType,
            String userId
    ) {
        // Starts from BaseApi's shared body fields. userId is added only when non-empty, so a
        // missing user leaves the key out instead of sending a blank value.
        Map<String, Object> baseBody = BaseApi.getBasedBody();
        baseBody.put("uploadType", uploadType);
        if (!TextUtils.isEmpty(userId)){
            baseBody.put("userId", userId);
        }
        return BaseApi.retrofit(mContext, HOST).create(Upload.class).getUploadPlatform(baseBody);
    }

    /**
     * 获取上传文件的表单地址列表
     *
     * @param count      想获取的表单地址个数
     * @param uploadType 表示上传的业务场景
     */
    public static Observable<BaseJavaResponseModel<List<FileUploadFormBean>>> getUploadPlatformList(int count,
                                                                                                    Context mContext,
                                                                                                    String uploadType,
                                                                                                    String userId) {
        Map<String, Object> baseBody = BaseApi.getBasedBody();
        // count is how many form descriptions the server is asked to return in the list.
        baseBody.put("count", count);
        baseBody.put("uploadType", uploadType);
        if (!TextUtils.isEmpty(userId)){
            baseBody.put("userId", userId);
        }

        return BaseApi.retrofit(mContext, HOST).create(Upload.class).getUploadPlatformList(baseBody);
    }

    /**
     * 上传文件到平台
     *
     * @param action            表单上传的网关
     * @param method            表单提交的方法，“post”或者“put”
     * @param appendHeaders     表单提交时需额外添加的表单头
     * @param appendFormItems   表单提交需额外添加的表单项
     * @param appendFileItem    表单提交需额外添加的文件表单项键
     * @param localFileFullName 本地文件的完整路径，含文件类型后缀
     */
    public static Observable<BaseJavaResponseModel<UploadFileResultBean>> uploadFileToPlatform(Context mContext,
                                                                                                String action,
                                                                                                String method,
                                                                                                LinkedHashMap<String, String> appendHeaders,
                                                                                                LinkedHashMap<String, String> appendFormItems,
                                                                                                String appendFileItem,
                                                                                                String localFileFullName) {
        // The body may be null here (empty path or missing file), and it is still passed to the
        // request below.
        MultipartBody multipartBody = fileToMultipartBody(appendFormItems, appendFileItem, localFileFullName);
        // A null header map is replaced by an empty one, so the @HeaderMap argument is never null.
        if (appendHeaders == null) {
            appendHeaders = new LinkedHashMap<>();
        }
        // An empty method is treated as POST.
        if (StringUtil.isNullOrEmpty(method)) {
            method = METHOD_POST;
        }
        if (METHOD_POST.equals(method)) {
            return BaseApi.retrofit(mContext, HOST)
                    .create(Upload.class)
                    .uploadFileToPlatformByPost(action, appendHeaders, multipartBody);
        } else if (METHOD_PUT.equals(method)) {
            return BaseApi.retrofit(mContext, HOST)
                    .create(Upload.class)
                    .uploadFileToPlatformByPut(action, appendHeaders, multipartBody);
        }
        // Reached for any method other than "post" or "put", including METHOD_GET.
        return BaseApi.retrofit(mContext, HOST)
                .create(Upload.class)
                .uploadFileToPlatformByPost(action, appendHeaders, multipartBody);
    }


    public interface Upload {
        /**
         * 获取上传文件的表单地址
         */
        @POST("v100/upload/forms")
        @Headers({
                "Content-Type: application/json; charset=utf-8",
                "Accept: application/json"
        })
        Observable<BaseJavaResponseModel<FileUploadFormBean>> getUploadPlatform(@Body() Map<String, Object> values);

        /**
         * 获取上传文件的表单地址列表
         */
        @POST("/v100/upload/formsList")
        @Headers({
                "Content-Type: application/json; charset=utf-8",
                "Accept: application/json"
        })
        Observable<BaseJavaResponseModel<List<FileUploadFormBean>>> getUploadPlatformList(@Body() Map<String, Object> values);

        /**
         * 通过POST表单上传文件到平台
         */
        @POST
        Observable<BaseJavaResponseModel<UploadFileResultBean>> uploadFileToPlatformByPost(
                @Url String action,
                @HeaderMap LinkedHashMap<String, String> appendHeaders,
                @Body MultipartBody multipartBody);

        /**
         * 通过PUT表单上传文件到平台
         */
        @PUT
        Observable<BaseJavaResponseModel<UploadFileResultBean>> uploadFileToPlatformByPut(
                @Url String action,
                @HeaderMap LinkedHashMap<String, String> appendHeaders,
                @Body MultipartBody multipartBody);
    }
}

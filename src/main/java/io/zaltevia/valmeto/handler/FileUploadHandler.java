/*
 * Uploads a local file to a third-party platform in two network steps. First it asks the app's own
 * API for an upload form: an action URL, an HTTP method, extra headers, extra form fields and the
 * name of the file field. Then it sends the file to that target with those values. A lazily
 * created singleton exposes the chain, which is cold, so no request starts until the caller
 * subscribes, and results arrive on the Android main thread.
 */
package io.zaltevia.valmeto.handler;

import android.content.Context;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.api.AppUploadFileApi;
import io.zaltevia.valmeto.api.FileUploadFormModel;
import io.zaltevia.valmeto.api.UploadFileResultModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

/**
 * 文件上传处理类
 */
public class FileUploadHandler {

    /**
     * Volatile so that the double-checked lock below publishes a fully constructed instance to
     * other threads.
     */
    static volatile FileUploadHandler singleton = null;
    public static FileUploadHandler getInstance() {
        if(singleton == null) {
            synchronized (FileUploadHandler.class){
               if(singleton == null){
                   singleton = new FileUploadHandler();
               }
            }
        }
        return singleton;
    }

    /**
     * 三方平台上传文件
     * @param mContext  上下文
     * @param filePath  本地文件路径
     * @param uploadType  上传文件类型
     * @return  先获取上传平台的表单信息，再将文件上传到该平台，返回上传结果
     */
    public ObservableSource<BaseJavaResponseModel<UploadFileResultModel>> getUploadPlatform(final Context mContext, final String filePath, final String uploadType) {
        // Observable.just(1) is only a trigger and its value is ignored; subscribeOn(io) moves the
        // form request off the caller's thread.
        return  Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<FileUploadFormModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<FileUploadFormModel>> apply(Integer integer) throws Exception {
                        return AppUploadFileApi.getUploadPlatform(mContext,uploadType);
                    }
                })

                .flatMap(new Function<BaseJavaResponseModel<FileUploadFormModel>, ObservableSource<BaseJavaResponseModel<UploadFileResultModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<UploadFileResultModel>> apply(BaseJavaResponseModel<FileUploadFormModel> baseJavaResponseModel) throws Exception {
                        if (baseJavaResponseModel!=null){
                            FileUploadFormModel fileUploadFormModel = baseJavaResponseModel.getData();
                            // An upload is tried only when the response, its data, its form data
                            // and a non-empty action URL all exist. Method, headers, form items
                            // and file field name are passed on as received, even when null.
                            if (fileUploadFormModel!=null&&fileUploadFormModel.getFormData()!=null&& StringUtil.isNotEmpty(fileUploadFormModel.getFormData().getAction())){
                                String url = fileUploadFormModel.getFormData().getAction();
                                String method = fileUploadFormModel.getFormData().getMethod();
                                LinkedHashMap<String,String> headers = fileUploadFormModel.getFormData().getAppendHeaders();
                                LinkedHashMap<String,String> formItem = fileUploadFormModel.getFormData().getAppendFormItems();
                                String appendFileFormItemName = fileUploadFormModel.getFormData().getAppendFileFormItemName();

                                return  AppUploadFileApi.uploadFileToPlatform(mContext,url,method,headers,formItem,appendFileFormItemName,filePath);
                            }
                        }
                        // Any missing piece ends the stream with an IllegalStateException instead
                        // of an empty result, so subscribers see it in onError.
                        return Observable.error(new IllegalStateException("Upload form has no action"));
                    }
                })

                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Chains the two upload steps into one Observable. It asks the upload host for a form for the
 * given upload type and user, then uploads the file to the URL, with the headers and fields, that
 * the form describes. The uid is read when getUploadPlatform is called, the chain is subscribed on
 * an io thread, and results or errors arrive on the Android main thread. Nothing is sent until the
 * returned source is subscribed, and the shared instance holds no state.
 */
package io.zaltevia.lib.basic.fileupdaload;

import android.content.Context;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

/**
 * 文件上传帮助类。
 */
public class FileUploadHandler {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance. It is
     * public, so it can also be read or replaced directly.
     */
    public static volatile FileUploadHandler singleton;

    public static FileUploadHandler getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (singleton == null) {
            synchronized (FileUploadHandler.class) {
                if (singleton == null) {
                    singleton = new FileUploadHandler();
                }
            }
        }
        return singleton;
    }


    /**
     * 获取上传平台后上传文件到云端
     *
     * @param uploadType 上传文件的类型
     * @param filePath   要上传的文件地址。
     */
    public ObservableSource<BaseJavaResponseModel<UploadFileResultModel>> getUploadPlatform(final Context mContext, final String filePath, final String uploadType) {
        // A null uid becomes "", which AppUploadFileApi leaves out, so the form request then
        // carries no userId.
        Long uid = UserService.getInstance().getUserBean().getUid();
        final String userIdStr = uid == null ? "" : String.valueOf(uid);
        // just(1) only starts the chain and its value is ignored. subscribeOn moves the form
        // request to an io thread instead of the caller's.
        return Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<FileUploadFormModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<FileUploadFormModel>> apply(Integer integer) throws Exception {
                        return AppUploadFileApi.getUploadPlatform(mContext, uploadType, userIdStr);
                    }
                })
                .flatMap(new Function<BaseJavaResponseModel<FileUploadFormModel>, ObservableSource<BaseJavaResponseModel<UploadFileResultModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<UploadFileResultModel>> apply(BaseJavaResponseModel<FileUploadFormModel> fileUploadFormModelBaseJavaResponseModel) throws Exception {
                        // A null response, null data, null formData or empty action each falls
                        // through to the error below, so subscribers receive IllegalStateException
                        // instead of a null.
                        if (fileUploadFormModelBaseJavaResponseModel != null) {
                            FileUploadFormModel fileUploadFormModel = fileUploadFormModelBaseJavaResponseModel.getData();
                            if (fileUploadFormModel != null) {
                                if (fileUploadFormModel.getFormData() != null && StringUtil.isNotEmpty(fileUploadFormModel.getFormData().getAction())) {
                                    String method = fileUploadFormModel.getFormData().getMethod();
                                    String action = fileUploadFormModel.getFormData().getAction();
                                    LinkedHashMap<String, String> appendHeaders = fileUploadFormModel.getFormData().getAppendHeaders();
                                    LinkedHashMap<String, String> appendFormItems = fileUploadFormModel.getFormData().getAppendFormItems();
                                    String appendFileFormItemName = fileUploadFormModel.getFormData().getAppendFileFormItemName();
                                    // The form's values pass through unchanged. Inside
                                    // uploadFileToPlatform a null method becomes POST and a null
                                    // header map becomes empty.
                                    return AppUploadFileApi.uploadFileToPlatform(mContext, action, method, appendHeaders, appendFormItems, appendFileFormItemName, filePath);
                                }
                            }
                        }
                        return Observable.error(new IllegalStateException("Upload form has no action"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

}

/*
 * Runs the two upload steps for one file as a single Rx chain. It first asks AppUploadFileApi for
 * an upload form for the given uploadType and the current user's id. It checks that the response,
 * data, formData and action are all present, then uploads the file with the form's action, method,
 * headers, items and file field name. Requests are started on the io scheduler and results arrive
 * on the Android main thread. One shared instance is reached through getInstance.
 */
package io.zaltevia.baselibrary.fileupdaload;

import android.annotation.SuppressLint;
import android.content.Context;

import io.zaltevia.baselibrary.fileupdaload.bean.FileUploadFormBean;
import io.zaltevia.baselibrary.fileupdaload.bean.UploadFileResultBean;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

public class FileUploadHandler {
    private FileUploadHandler() {
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, which happens on
     * the first getInstance call, and the JVM's class initialization makes that happen once.
     */
    public static class FileUploadHandlerHolder {
        @SuppressLint("StaticFieldLeak")
        private static final FileUploadHandler instance = new FileUploadHandler();

        private FileUploadHandlerHolder() {
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static FileUploadHandler getInstance() {
        return FileUploadHandlerHolder.instance;
    }

    /**
     * 根据uploadType上传文件到平台
     *
     * @param filePath   上传文件路径
     * @param uploadType 文件上传类型
     */
    public ObservableSource<BaseJavaResponseModel<UploadFileResultBean>> getUploadPlatform(Context mContext, String filePath, String uploadType) {
        // The user id is read when this method is called, not when the chain is subscribed. A null
        // id becomes "", and the form request then leaves userId out.
        Long userId = HDUserManager.getInstance().getUserId();
        final String userIdStr = (userId == null ? "" : String.valueOf(userId));
        // just(1) only serves as a trigger. Its value is ignored, so that the form request is
        // built inside flatMap on the io thread after subscription; nothing is sent until the
        // returned source is subscribed.
        return Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<FileUploadFormBean>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<FileUploadFormBean>> apply(Integer integer) throws Exception {
                        return AppUploadFileApi.getUploadPlatform(mContext, uploadType, userIdStr);
                    }
                })
                .flatMap(new Function<BaseJavaResponseModel<FileUploadFormBean>, ObservableSource<BaseJavaResponseModel<UploadFileResultBean>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<UploadFileResultBean>> apply(BaseJavaResponseModel<FileUploadFormBean> fileUploadFormModelBaseModel)
                            throws Exception {
                        // Each missing level ends the chain with an IllegalStateException naming
                        // that level, before any upload is tried.
                        if (null == fileUploadFormModelBaseModel) {
                            return Observable.error(new IllegalStateException("Upload form response is null"));
                        }
                        FileUploadFormBean data = fileUploadFormModelBaseModel.getData();
                        if (null == data) {
                            return Observable.error(new IllegalStateException("Upload form data is null"));
                        }
                        FileUploadFormBean.FormDataBean formData = data.getFormData();
                        if (null == formData) {
                            return Observable.error(new IllegalStateException("Upload form formData is null"));
                        }
                        // action must be non-empty because it becomes the @Url of the upload.
                        // method, headers and form items may be null, since uploadFileToPlatform
                        // defaults them.
                        if (!StringUtil.isNotEmpty(formData.getAction())) {
                            return Observable.error(new IllegalStateException("Upload form action is empty"));
                        }
                        // These getters reach the same data and formData objects checked above.
                        String action = fileUploadFormModelBaseModel.getData().getFormData().getAction();
                        String method = fileUploadFormModelBaseModel.getData().getFormData().getMethod();
                        LinkedHashMap<String, String> appendHeaders = fileUploadFormModelBaseModel.getData().getFormData().getAppendHeaders();
                        LinkedHashMap<String, String> appendFormItems = fileUploadFormModelBaseModel.getData().getFormData().getAppendFormItems();
                        String appendFileFormItemName = fileUploadFormModelBaseModel.getData().getFormData().getAppendFileFormItemName();
                        // filePath is not checked here; an empty path or missing file yields a
                        // null body from fileToMultipartBody.
                        return AppUploadFileApi.uploadFileToPlatform(mContext,
                                action,
                                method,
                                appendHeaders,
                                appendFormItems,
                                appendFileFormItemName,
                                filePath);
                    }
                })
                //切换到主线程接收结果
                .observeOn(AndroidSchedulers.mainThread());
    }
}

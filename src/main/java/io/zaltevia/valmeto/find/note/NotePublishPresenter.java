/*
 * Publishes notes and uploads their pictures. Every network step runs on the io scheduler, and
 * results go to the view on the main thread once the weakly held activity is checked to be neither
 * collected nor finishing. Picture upload has two stages. First it requests one upload form per
 * picture and compresses each picture into the matching form. Then uploadPicture sends each form's
 * file to its platform concurrently and reports success once a URL has been collected for every
 * form. Failures in either stage go to uploadPictureFail while the activity is alive.
 */
package io.zaltevia.valmeto.find.note;

import android.annotation.SuppressLint;
import android.content.Context;

import io.zaltevia.baselibrary.fileupdaload.AppUploadFileApi;
import io.zaltevia.baselibrary.fileupdaload.bean.FileUploadFormBean;
import io.zaltevia.baselibrary.fileupdaload.bean.UploadFileResultBean;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.LocalMedia;
import io.zaltevia.valmeto.api.NotePublishResultModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class NotePublishPresenter implements NotePublishContract.NotePublishPresenter {
    private final WeakReference<SkeletonBaseActivity> mRef;
    private final NotePublishContract.NotePublishView mView;

    public NotePublishPresenter(NotePublishContract.NotePublishView view, SkeletonBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;

    }


    @Override
    public void publishNote(final String infoTitle, final String infoContent, final List<Long> sectionIds,
                            final List<String> images) {
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<NotePublishResultModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<NotePublishResultModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.publishNote(infoTitle, infoContent, sectionIds, images);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<NotePublishResultModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<NotePublishResultModel> noteSuccessResultModel)
                            throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (mView != null) {
                            // A response without data is reported as a publish failure carrying a
                            // NullPointerException with the "无数据" (no data) message, so the view
                            // only ever sees success with non-null data.
                            if (noteSuccessResultModel == null || noteSuccessResultModel.getData() == null) {
                                mView.onNotePubllishFail(new NullPointerException("无数据"));
                                return;
                            }
                            mView.onNotePublishSuccess(noteSuccessResultModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (mView != null) {
                            mView.onNotePubllishFail(throwable);
                        }
                    }
                });
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept, so the
     * chain cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void uploadPictures(Context context, final List<LocalMedia> picList) {
        // The uid is read on the calling thread before the chain starts; a null uid is sent as an
        // empty user id.
        Long uid = UserService.getInstance().getUserBean().getUid();
        String userId = uid == null ? "" : String.valueOf(uid);
                Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer,
                ObservableSource<BaseJavaResponseModel<List<FileUploadFormBean>>>>() {
            @Override
            public ObservableSource<BaseJavaResponseModel<List<FileUploadFormBean>>> apply(Integer integer) throws
                    Exception {
                // Requests as many upload forms as there are pictures, passing "discover_note" and
                // the user id.
                return AppUploadFileApi.getUploadPlatformList(picList.size(), context, "discover_note", userId
                );
            }
        }).map(s -> {
            // Runs on the io thread. Form i is paired with picture i, and its file path becomes
            // the compressed copy of the cropped path when isCut is true, or of the original path
            // otherwise. Luban compresses synchronously here, so this step blocks until every
            // picture is done.
            List<FileUploadFormBean> data = s.getData();
            for (int i = 0; i < data.size(); i++) {
                LocalMedia localMedia = picList.get(i);
                File compressFile = null;
                String filePath;
                if (localMedia.isCut()) {
                    filePath = localMedia.getCutPath();
                } else {
                    filePath = localMedia.getPath();
                }
                compressFile = Luban.with(context).get(filePath);
                data.get(i).setFilePath(compressFile.getAbsolutePath());
            }
            return data;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(fileUploadFormBeans -> {
            //上传文件到平台用
            startUploadToPlatform(context, fileUploadFormBeans);
        }, throwable -> {
            // Errors from the form request or from compression go to notifyUploadFailed, which
            // applies the same activity check.
            notifyUploadFailed(throwable);
        });
    }

    /**
     * Called on the main thread once the forms carry compressed file paths; uploadPicture then
     * moves the uploads back onto the io scheduler.
     */
    private void startUploadToPlatform(Context context, List<FileUploadFormBean> fileUploadFormBeans) throws
            Exception {
        uploadPicture(fileUploadFormBeans, context);
    }

    private void notifyUploadFailed(Throwable throwable) throws Exception {
        if (mRef.get() == null || mRef.get().isFinishing()) {
            return;
        }
        if (mView != null) {
            mView.uploadPictureFail(throwable);
        }
    }

    private void uploadPicture(List<FileUploadFormBean> fileUploadFormBeans, Context context) {
        // Collects URLs across all concurrent uploads. It is only appended to in onNext, which
        // runs on the main thread, so the appends happen one at a time.
        List<String> uploadUrlList = new ArrayList<>();
        // Each form supplies its own action, method, headers, extra form items and file field name
        // for its request. flatMap runs the uploads concurrently, so URLs arrive in completion
        // order rather than picture order.
        Observable.fromIterable(fileUploadFormBeans)
                .subscribeOn(Schedulers.io())
                .flatMap(s1 -> AppUploadFileApi.uploadFileToPlatform(context, s1
                        .getFormData().getAction(), s1.getFormData()
                        .getMethod(), s1.getFormData().getAppendHeaders(), s1.getFormData()
                        .getAppendFormItems(), s1.getFormData().getAppendFileFormItemName(), s1.getFilePath()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJavaResponseModel<UploadFileResultBean>>() {

                                @Override
                                public void onError(Throwable throwable) {
                                    if (mRef.get() == null || mRef.get().isFinishing()) {
                                        return;
                                    }
                                    if (mView != null) {
                                        mView.uploadPictureFail(throwable);
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(BaseJavaResponseModel<UploadFileResultBean> uploadFileResultBean) {
                                    if (mRef.get() == null || mRef.get().isFinishing()) {
                                        return;
                                    }
                                    if (mView != null) {
                                        // A response without data reports failure but leaves the
                                        // stream running. Because no URL is added for it, the
                                        // count can no longer reach the form count, and success is
                                        // not called for this batch.
                                        if (uploadFileResultBean == null || uploadFileResultBean.getData() == null) {
                                            mView.uploadPictureFail(new NullPointerException());
                                            return;
                                        }
                                        UploadFileResultBean data = uploadFileResultBean.getData();
                                        String imgUrl = data.getStorageUrl();
                                        uploadUrlList.add(imgUrl);
                                        // Success fires once, when the list size matches the form
                                        // count; with 3 forms it fires after the third URL arrives
                                        // and passes the full list.
                                        if (uploadUrlList.size() == fileUploadFormBeans.size()) {
                                            mView.uploadPictureSuccess(uploadUrlList);
                                        }
                                    }
                                }
                            }

                );
    }
}

/*
 * Uploads one image file and reports the outcome to a view. onRequestUploadImg subscribes to the
 * upload stream from FileUploadHandler and shows the activity's loading dialog on subscribe.
 * Response data that is not null goes to the view's success callback, errors go to its failure
 * callback, and the dialog is hidden on completion. The activity is held weakly, and results are
 * dropped once it is gone or finishing.
 */
package io.zaltevia.valmeto.club.collect;

import io.zaltevia.baselibrary.fileupdaload.FileUploadHandler;
import io.zaltevia.baselibrary.fileupdaload.bean.UploadFileResultBean;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class EditImgPresenter implements EditImgContract.EditImgPresenter {
    private final EditImgContract.EditImgView mView;
    /**
     * Weak, so a pending upload does not keep the activity alive; each callback reads it afresh.
     */
    private final WeakReference<SkeletonUMBaseActivity> mRef;

    public EditImgPresenter(EditImgContract.EditImgView view, SkeletonUMBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestUploadImg(String filePath, String fileName) {
        FileUploadHandler.getInstance().getUploadPlatform(mRef.get(), filePath, fileName)
                .subscribe(new Observer<BaseJavaResponseModel<UploadFileResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRef.get().showLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseJavaResponseModel<UploadFileResultBean> baseJavaResponseModel) {
                        // A response with no data is dropped, and neither view callback runs for
                        // it.
                        if (mRef.get() == null || mRef.get().isFinishing() ||
                                baseJavaResponseModel == null || baseJavaResponseModel.getData() == null) {
                            return;
                        }
                        mView.onResponseUploadImgSuccess(baseJavaResponseModel.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResponseUploadImgFailed(e);
                    }

                    @Override
                    public void onComplete() {
                        SkeletonUMBaseActivity activity = mRef.get();
                        if (activity != null) {
                            activity.hideLoadingDialog();
                        }
                    }
                });
    }

}

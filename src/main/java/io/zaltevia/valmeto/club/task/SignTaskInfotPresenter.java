/*
 * Fetches a TaskInfo from AppJavaApi.getStudyTaskConfig and passes it to the view. The request
 * runs on the RxJava io scheduler and the result is delivered on the main thread. The result is
 * dropped if the weakly held activity is gone or finishing, or if the response is null.
 */
package io.zaltevia.valmeto.club.task;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SignTaskInfotPresenter implements SignTaskInfoContract.SignTaskInfoPresenter {

    private final SignTaskInfoContract.SignTaskInfoView mView;
    /**
     * Holds a SkeletonUMBaseActivity rather than any FragmentActivity, so only that activity type
     * can create this presenter.
     */
    private final WeakReference<SkeletonUMBaseActivity> mRef;

    public SignTaskInfotPresenter(SignTaskInfoContract.SignTaskInfoView view, SkeletonUMBaseActivity activity) {
        this.mView = view;
        this.mRef = new WeakReference<>(activity);
    }

    @Override
    public void onRequestTaskInfo() {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<TaskCenterModel.TaskGroup.TaskInfo>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<TaskCenterModel.TaskGroup.TaskInfo>> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        // The dummy item 1 only starts the chain; the call itself runs on an io
                        // thread.
                        return AppJavaApi.getStudyTaskConfig();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<TaskCenterModel.TaskGroup.TaskInfo>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<TaskCenterModel.TaskGroup.TaskInfo> baseJavaResponseModel) throws Exception {
                        // getData may still return null, and that value is passed to the view
                        // unchanged.
                        if (mRef.get() != null && !mRef.get().isFinishing() && baseJavaResponseModel != null) {
                            mView.onResponseTaskInfoSuccess(baseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Errors are ignored.
                    }
                });
    }
}

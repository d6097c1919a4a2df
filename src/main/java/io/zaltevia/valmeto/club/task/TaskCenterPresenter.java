/*
 * Fetches task-center data off the main thread and hands it to the view on the main thread.
 * onRequestTaskCenterInfo starts a chain with one placeholder item, moves to the io scheduler,
 * calls AppJavaApi.getTaskCenterInfo, then moves back to the main thread. Both the success and
 * failure paths drop the result when the activity has been collected or is finishing. The
 * subscription is not kept, so a started request cannot be cancelled from here.
 */
package io.zaltevia.valmeto.club.task;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class TaskCenterPresenter implements TaskCenterContract.TaskCenterPresenter {
    /**
     * Held weakly so a request still in progress does not keep the activity alive.
     */
    private final WeakReference<FragmentActivity> mRef;
    private final TaskCenterContract.TaskCenterView mView;

    public TaskCenterPresenter(TaskCenterContract.TaskCenterView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestTaskCenterInfo() {
        // The value 1 only starts the chain; observeOn before flatMap makes the API call run on an
        // io thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<TaskCenterModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<TaskCenterModel>> apply(@NonNull Integer response) throws Exception {
                        return AppJavaApi.getTaskCenterInfo();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<TaskCenterModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<TaskCenterModel> model) throws Exception {
                        // Checked on the main thread after the response arrives, because the
                        // activity may have closed while the request ran.
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (model == null) {
                            return;
                        }
                        // A null response is dropped above, but getData() is passed on as is, so
                        // the view may receive a null model.
                        mView.onResponseTaskCenterInfoSuccess(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        // Only reaches the view if the activity is still alive, matching the
                        // success path.
                        mView.onResponseTaskCenterInfoFailed(throwable);
                    }
                });
    }
}

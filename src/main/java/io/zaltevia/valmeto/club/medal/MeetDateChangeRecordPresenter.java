/*
 * Loads one page of renewal records off the main thread and hands the result back to the view on
 * the main thread. A single placeholder item starts the chain. The API call runs on the io
 * scheduler inside flatMap, results move back to the main thread, and LoadingTransformer may show
 * a loading dialog. The activity is held weakly, and successful results are dropped once it is
 * gone or finishing.
 */
package io.zaltevia.valmeto.club.medal;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class MeetDateChangeRecordPresenter extends SkeletonBasePresenterImpl implements MeetDateChangeRecordContract.MeetDateChangeRecordPresenter {

    private final MeetDateChangeRecordContract.MeetDateChangeRecordView mView;
    /**
     * Held weakly, so get() returns null once the activity has been collected.
     */
    private final WeakReference<FragmentActivity> mRef;

    public MeetDateChangeRecordPresenter(MeetDateChangeRecordContract.MeetDateChangeRecordView view, FragmentActivity activity) {
        mRef = new WeakReference<FragmentActivity>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestMeetDateChangeRecordList(int page, int pageSize, boolean isShowLoading) {

        // just(1) only starts the chain and its value is ignored; flatMap makes the real call on
        // the io thread, not on the calling thread.
        addDisposable(Observable
                .just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<MeetDateChangeRecordDataModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<MeetDateChangeRecordDataModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getMeetDateChangeRecordList(page, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<MeetDateChangeRecordDataModel>>() {
                    @Override
                    public boolean showLoadingDialog() {
                        // Follows the caller's flag, so a load may run with or without the dialog.
                        return isShowLoading;
                    }

                    @Override
                    public Context getContext() {
                        // May be null once the activity has been collected.
                        return mRef.get();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<MeetDateChangeRecordDataModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<MeetDateChangeRecordDataModel> meetDateChangeRecordDataModelBaseJavaResponseModel) throws Exception {
                        // A result is forwarded only while the activity is alive and not
                        // finishing. getData() may still be null, which the view handles in its
                        // null branch.
                        if (mRef.get() != null && !mRef.get().isFinishing() && meetDateChangeRecordDataModelBaseJavaResponseModel != null) {
                            mView.onResponseMeetDateChangeRecordListSuccess(meetDateChangeRecordDataModelBaseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors reach the view directly, without the activity check used on
                        // success.
                        mView.onResponseMeetDateChangeRecordListFailed(throwable);
                    }
                }));
    }
}

/*
 * Fetches the created book lists on the io scheduler and hands the data to the view on the main
 * thread. The activity is held only through a weak reference. Both the success and failure
 * callbacks are skipped once it has been collected or is finishing. No loading dialog is shown
 * while the request runs.
 */
package io.zaltevia.valmeto.club.collect;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class CreateBookListPresenter implements CreateBookListContract.CreateBookListPresenter {

    private CreateBookListContract.CreateBookListView mView;
    /**
     * Weak so that a slow request does not keep the activity alive, and checked again before each
     * view callback.
     */
    private WeakReference<FragmentActivity> mRef;

    public CreateBookListPresenter(CreateBookListContract.CreateBookListView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        this.mView = view;
    }


    @Override
    public void onRequestCreateBookList() {
        // The 1 is only a trigger. flatMap swaps it for the book-list call, which is subscribed on
        // the io scheduler.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<CreateBookListModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<CreateBookListModel>>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getCreateBookList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<CreateBookListModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<CreateBookListModel>> model) throws Exception {
                        // The view is skipped when the activity is gone or finishing. A null
                        // response also yields no callback, and the list from getData() is passed
                        // on unchecked.
                        if (mRef.get() == null || mRef.get().isFinishing()) return;
                        if (model != null) {
                            mView.onResponseCreateBookListSuccess(model.getData());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {

                        // Failures from the API call land here on the main thread and go through
                        // the same activity check before reaching the view.
                        if (mRef.get() == null || mRef.get().isFinishing()) return;
                        mView.onResponseCreateBookListFailed(e);
                    }
                });
    }
}

/*
 * Sends a like request for a resource and hands the outcome back to the interaction view. The API
 * call runs on an IO thread, and the result or error comes back on the main thread. The activity
 * is held only weakly. Because of that, a pending request does not keep the activity alive, and an
 * error toast is skipped once the activity is gone.
 */
package io.zaltevia.valmeto.module.find.presenter;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.module.find.contract.FindDetailInteractionCompContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 *
 * 交互相关ui逻辑
 *
 * FindDetailInteractionCompPresenter
 */
public class FindDetailInteractionCompPresenter implements FindDetailInteractionCompContract.DetailInteractionPresenter {
    /**
     * Read with get() when the request is built and again on error; by then it may return null if
     * the activity has been collected.
     */
    private WeakReference<AppCompatActivity> mRef;
    private FindDetailInteractionCompContract.DetailInteractionView mView;

    public FindDetailInteractionCompPresenter(FindDetailInteractionCompContract.DetailInteractionView view,
                                              AppCompatActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestLike(String resourceId, long userId, long projectId, boolean like) {
        // Observable.just(1) only serves as a trigger to move the call onto the IO scheduler. The
        // API receives the negation of like, while like itself is passed on to the view unchanged.
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(o -> AppJavaApi.userLike(mRef.get(), !like, resourceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> handleLikeResult(like, model),
                        throwable -> showError(throwable));
    }

    /**
     * Notifies the view only when both the view and the response model are non-null, passing the
     * original like flag and the server message.
     */
    private void handleLikeResult(boolean like, BaseJavaResponseModel model) throws Exception {
        if (mView != null && model != null) {
            mView.onResultLikeSuccess(like, model.getMsg());
        }
    }

    /**
     * Returns without showing anything once the activity has been released, since the toast needs
     * its application context.
     */
    private void showError(Throwable throwable) throws Exception {
        AppCompatActivity activity = mRef.get();
        if (activity == null) return;

        ShowToast.Short(mRef.get().getApplicationContext(), throwable.getMessage());
    }
}

/*
 * Sends a like or an unlike for one resource on an IO thread and reports success to the view on
 * the main thread. The call is picked from isLiked, the state before the tap: true sends an
 * unlike, false sends a like. The activity is held weakly and serves both as the context for the
 * request and for the error toast, while the view is held strongly.
 */
package io.zaltevia.valmeto.module.knowledgemarket.presenter;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.module.knowledgemarket.contract.ProgramDetailInteractionCompContract;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Presenter that sends a like or unlike for one resource and tells the view when it went through.
 */
public class ProgramDetailInteractionCompPresenter implements ProgramDetailInteractionCompContract.DetailInteractionPresenter {

    private ProgramDetailInteractionCompContract.DetailInteractionView mView;
    private WeakReference<AppCompatActivity> mRef;

    public ProgramDetailInteractionCompPresenter(ProgramDetailInteractionCompContract.DetailInteractionView view, AppCompatActivity appCompatActivity) {
        this.mRef = new WeakReference<>(appCompatActivity);
        this.mView = view;
    }

    /**
     * The request is built inside flatMap, so it runs on the io scheduler with the user's token
     * read at that moment; resourceId is the only id sent, and type and progressId are not used
     * here.
     */
    @Override
    public void onRequestLike(final String type, final long resourceId, final long progressId, final boolean isLiked) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<EmptyData>>() {
                    @Override
                    public Observable<EmptyData> apply(Integer integer) throws Exception {
                        if (isLiked) {
                            return AppApi.setUnLike(mRef.get(), UserService.getInstance().getUserBean().getToken(), resourceId);
                        }
                        return AppApi.setLike(mRef.get(), UserService.getInstance().getUserBean().getToken(), resourceId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EmptyData>() {
                    @Override
                    public void accept(EmptyData model) throws Exception {
                        // The result is dropped when there is no view or the response is null; the
                        // view receives the pre-tap isLiked value and a null second argument.
                        if(mView == null || model == null){
                            return;
                        }
                        mView.onResultLikeSuccess(isLiked, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // With the activity gone there is no context for the toast, so the error
                        // is dropped silently.
                        if(mRef.get() == null){
                            return;
                        }
                        ShowToast.Short(mRef.get().getApplicationContext(), e.getMessage());
                    }
                });

    }
}

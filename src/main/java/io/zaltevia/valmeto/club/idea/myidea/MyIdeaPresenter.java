/*
 * Sends three network requests for the idea list screen (delete one idea, like one idea, and load
 * a page of the signed-in user's ideas) and reports each outcome to the view. Every request is an
 * RxJava chain that starts from a single dummy item, moves the API call onto the io scheduler,
 * returns to the Android main thread and ends in a success and an error consumer. Each chain is
 * handed to the base class through addDisposable. Before any view callback runs, isUnValible
 * checks the activity held by the weak reference, so results that arrive after the screen is gone
 * or finishing are dropped.
 */
package io.zaltevia.valmeto.club.idea.myidea;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.homepage.data.HomePageIdeaModel;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyIdeaPresenter extends SkeletonBasePresenterImpl implements MyIdeaContract.MyIdeaPresenter {

    /**
     * View that receives every result; held strongly, unlike the activity.
     */
    private final MyIdeaContract.MyIdeaView mView;

    /**
     * Activity held weakly so a pending request does not keep it reachable; it is the context for
     * the toasts, the network check and the loading dialog.
     */
    private final WeakReference<FragmentActivity> mRef;

    public MyIdeaPresenter(MyIdeaContract.MyIdeaView myIdeaView, FragmentActivity fragmentActivity) {
        mRef = new WeakReference<>(fragmentActivity);
        this.mView = myIdeaView;
    }

    /**
     * True when there is no activity left or it is finishing; every subscriber returns early on
     * true, so the view is never told about a result for a dead screen.
     */
    private boolean isUnValible() {
        return mRef == null || mRef.get() == null || mRef.get().isFinishing();
    }

    @Override
    public void onRequestDeleteIdea(final String noteId) {
        // Shows a toast when there is no connection, using the weakly held activity as context.
        if (!NetWorkUtils.isNetConnect(mRef.get())) {
            ShowToast.Short(mRef.get(), "您的网络不可用，请检查网络连接...");
        }
        // just(1) only supplies a trigger item; observeOn(io) moves the flatMap, and so the API
        // call, off the calling thread before results come back to the main thread for the view.
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<? extends BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<? extends BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.deleteMyIdea(noteId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel model) throws Exception {
                        if (isUnValible()) return;
                        // On success the view gets the same noteId that was passed in, not
                        // anything read from the response model.
                        mView.onResultDeleteIdea(noteId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (isUnValible()) return;
                        mView.onFailDeleteIdea(e);
                    }
                }));
    }

    @Override
    public void onRequestLikeIdea(final String noteId) {
        if (!NetWorkUtils.isNetConnect(mRef.get())) {
            ShowToast.Short(mRef.get(), "您的网络不可用，请检查网络连接...");
        }
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<? extends BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<? extends BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.likeIdea(noteId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel model) throws Exception {
                        if (isUnValible()) return;
                        mView.onResultLikeIdea(noteId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (isUnValible()) return;
                        // The failure callback also receives noteId, so the view knows which item
                        // the error belongs to.
                        mView.onFailLikeIdea(e,noteId);
                    }
                }));
    }

    @Override
    public void onRequestMyIdea(final int pageNo, final int pageSize, final boolean showLoadingDialog) {
       // Uid of the signed-in user, or 0 when UserService has no user bean; posts takes an int, so
       // this long is narrowed at the call.
       final long userId = (UserService.getInstance().getUserBean() != null ? UserService.getInstance().getUserBean().getUid() : 0);
        addDisposable(
                Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<? extends BaseJavaPageResponseModel<List<HomePageIdeaModel>>>>() {
                    @Override
                    public ObservableSource<? extends BaseJavaPageResponseModel<List<HomePageIdeaModel>>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.posts((int) userId,new PageModel(pageNo,pageSize));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaPageResponseModel<List<HomePageIdeaModel>>>(){

                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }

                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }
                })
                .subscribe(new Consumer<BaseJavaPageResponseModel<List<HomePageIdeaModel>>>() {
                    @Override
                    public void accept(@NonNull BaseJavaPageResponseModel<List<HomePageIdeaModel>> model) throws Exception {
                        if (isUnValible()) return;
                        List<HomePageIdeaModel> data = model.getData();
                        // Null and empty data are both passed on as null, so the view has a single
                        // case for a page with no ideas.
                        if (data == null || data.isEmpty()) {
                            mView.onResponseMyIdea(null);
                        } else {
                            mView.onResponseMyIdea(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (isUnValible()) return;
                        mView.onFailMyIdea(e);
                    }
                }));
    }


}

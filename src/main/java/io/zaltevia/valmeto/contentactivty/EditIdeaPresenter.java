/*
 * Sends a new comment or a new idea through AppJavaApi and passes the result back to the view.
 * Both methods build the same RxJava chain: the api call runs on the io scheduler and its result
 * is delivered on the main thread. The chain shows the activity's loading dialog on subscribe and
 * hides it in doFinally after either outcome. Success goes to the EditIdeaView callback, while an
 * error only shows a short toast with the exception message. The activity is held weakly and the
 * view strongly.
 */
package io.zaltevia.valmeto.contentactivty;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.NewIdeaModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.IdeaCommentModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class EditIdeaPresenter implements EditIdeaContract.EditIdeaPresenter {

    /**
     * A weak reference, so a pending request does not keep the activity alive. Every callback
     * calls get() at the moment it runs.
     */
    private WeakReference<SkeletonBaseActivity> mRef;
    private EditIdeaContract.EditIdeaView mView;

    public EditIdeaPresenter(EditIdeaContract.EditIdeaView view, SkeletonBaseActivity ref) {
        mRef = new WeakReference<>(ref);
        this.mView = view;
    }

    @Override
    public void onRequestPublishComment(final long bookId, final String content, final String noteId, final String commentId) {
        // The emitted 1 only triggers the chain. Putting the api call inside flatMap makes it run
        // on the io thread chosen by subscribeOn instead of the caller's thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<IdeaCommentModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<IdeaCommentModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.publishComment(mRef.get(), bookId, content, noteId, commentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<IdeaCommentModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<IdeaCommentModel> model) throws Exception {
                        // The response is passed on without any check of its contents.
                        mView.onResultPublishCommentSuccess(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view gets no callback at all, only this toast, so the
                        // view must not wait for one.
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRequestPublishIdea(final long bookId, final String content, final int projectType) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<NewIdeaModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<NewIdeaModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.publishIdea(mRef.get(), bookId, content, projectType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<NewIdeaModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<NewIdeaModel> model) throws Exception {
                        mView.onResultPublishIdeaSuccess(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }
}

/*
 * Publishes a comment or a new idea for an e-book and reports the server response to the view.
 * Both methods build the same chain: the API call runs on the IO scheduler, and the response is
 * delivered on the main thread. A loading dialog is shown on subscribe and hidden when the stream
 * ends or is disposed. On success the whole response model goes to the view without its success
 * flag being checked. On error the throwable's message is shown as a short toast. Neither path
 * reports anything once the activity has been collected or is finishing.
 */
package io.zaltevia.app.ebook.presenter;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.IdeaCommentModel;
import io.zaltevia.app.ebook.bean.NewIdeaModel;
import io.zaltevia.app.ebook.contract.EditCommentContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class EditCommentPresenter implements EditCommentContract.EditCommentPresenter {
    /**
     * Weak reference to the hosting activity, used for the loading dialog, the finishing check and
     * the toast context.
     */
    private WeakReference<BaseActivity> mRef;
    private EditCommentContract.EditCommentView mView;

    public EditCommentPresenter(EditCommentContract.EditCommentView view, BaseActivity context) {
        mRef = new WeakReference<>(context);
        mView = view;
    }

    @Override
    public void onRequestPublishComment(final String ebookId, final String content, final String noteId, final String commentId) {
        // subscribeOn(io) moves the subscription and the API call off the calling thread, wherever
        // it sits in the chain.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<IdeaCommentModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<IdeaCommentModel>> apply(Integer integer) throws Exception {
                        return EBookApi.publishComment(ebookId, content, noteId, commentId);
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
                        BaseActivity activity = mRef.get();
                        if (activity != null) {
                            activity.hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<IdeaCommentModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<IdeaCommentModel> ideaCommentModelBaseJavaResponseModel) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        // The raw response wrapper is passed on, which leaves reading its data and
                        // status to the view.
                        mView.onResponsePublishCommentSuccess(ideaCommentModelBaseJavaResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        // The toast text is taken directly from the throwable's message.
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRequestPublishIdea(final String ebookId, final String content) {
        // Same chain as onRequestPublishComment, except that only ebookId and content are sent and
        // the response carries a NewIdeaModel.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<NewIdeaModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<NewIdeaModel>> apply(Integer integer) throws Exception {
                        return EBookApi.publishIdea(ebookId, content);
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
                        BaseActivity activity = mRef.get();
                        if (activity != null) {
                            activity.hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<NewIdeaModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<NewIdeaModel> createIdeaModelBaseJavaResponseModel) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResponsePublishIdeaSuccess(createIdeaModelBaseJavaResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }
}

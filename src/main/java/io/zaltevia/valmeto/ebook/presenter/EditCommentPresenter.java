/*
 * Publishes either a reply comment or an idea for an e-book, and both requests show the loading
 * dialog. A success passes the whole response, not just its data, to the matching view callback. A
 * failure becomes a short toast of the exception message. Either result arrives only while the
 * activity is open.
 */
package io.zaltevia.valmeto.ebook.presenter;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.ebook.activity.EbookBaseActivity;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.contract.EditCommentContract;

import java.lang.ref.WeakReference;

/**
 * 发表想法或回复 presenter: a failure shows its message as a toast.
 */
public class EditCommentPresenter extends SkeletonBasePresenterImpl implements EditCommentContract.EditCommentPresenter {

    private final WeakReference<EbookBaseActivity> mRef;
    private final EditCommentContract.EditCommentView mView;

    public EditCommentPresenter(EditCommentContract.EditCommentView view, EbookBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestPublishComment(String ebookId, String content, String noteId, String commentId) {
        // The call is deferred, so the arguments are captured now but the request starts only when
        // EBookRequests subscribes. noteId and commentId are passed through as given.
        addDisposable(EBookRequests.request(mRef, () -> EBookApi.publishComment(ebookId, content, noteId, commentId), true,
                mView::onResponsePublishCommentSuccess, this::showError));
    }

    @Override
    public void onRequestPublishIdea(String ebookId, String content) {
        addDisposable(EBookRequests.request(mRef, () -> EBookApi.publishIdea(ebookId, content), true,
                mView::onResponsePublishIdeaSuccess, this::showError));
    }

    private void showError(Throwable throwable) {
        // This is reached only through EBookRequests' error path, which first checks that the
        // activity is still open.
        ShowToast.Short(mRef.get(), throwable.getMessage());
    }
}

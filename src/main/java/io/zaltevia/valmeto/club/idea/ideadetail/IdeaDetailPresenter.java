/*
 * Implements the idea detail requests as RxJava chains that call AppJavaApi on the io scheduler
 * and deliver to the view on the Android main thread. Each success and error callback first checks
 * isUnValible and returns without touching the view when the weakly held activity is gone or
 * finishing. For the delete and like requests the response body is never inspected: any emitted
 * response counts as success, and the view gets back the id it asked about. Only the detail
 * request examines its response, turning a null model or null data into a failure.
 */
package io.zaltevia.valmeto.club.idea.ideadetail;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.IdeaContentModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class IdeaDetailPresenter implements IdeaDetailContract.IdeaDetailPresenter{

    /**
     * Held strongly; callbacks reach it only after the isUnValible check passes.
     */
    private final IdeaDetailContract.IdeaDetailView mView;
    /**
     * A weak reference does not keep the activity reachable while a request is pending;
     * isUnValible reads it before every view callback.
     */
    private final WeakReference<FragmentActivity> mRef;

    public IdeaDetailPresenter(IdeaDetailContract.IdeaDetailView view, FragmentActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    /**
     * Returns true, meaning the callback is skipped, when the reference is null, the activity has
     * been collected, or isFinishing reports true.
     */
    private boolean isUnValible(){
        return mRef == null || mRef.get() == null || mRef.get().isFinishing();
    }

    @Override
    public void onRequestDeleteComment(final String commentId) {
        // The item 1 only starts the chain. The switch to io before flatMap puts the network call
        // on a background thread, and the switch to the main thread before subscribe runs both
        // callbacks on the UI thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.deleteComment(commentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                        if (isUnValible()){
                            return;
                        }
                        // The response body is ignored; the view receives the commentId captured
                        // by this method.
                        mView.onResultDeleteComment(commentId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are also dropped when the screen is closing, so a closed activity
                        // sees neither success nor failure.
                        if (isUnValible()){
                            return;
                        }
                        mView.onFailDeleteComment(throwable);
                    }
                });
    }

    @Override
    public void onRequestDeleteIdea(final String noteId) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.deleteMyIdea(noteId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                        if (isUnValible()){
                            return;
                        }
                        // The view receives the noteId passed in, not anything taken from the
                        // server reply.
                        mView.onResultDeleteIdea(noteId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (isUnValible()){
                            return;
                        }
                        mView.onFailDeleteIdea(throwable);
                    }
                });
    }

    @Override
    public void onRequestIdeaDetail(final String noteId, final String commentId, final String sinceId,
                                              final int pageSize) {

        // Logs all four request parameters at error level before the request starts; a null
        // argument prints as "null" through string concatenation.
        LogUtil.e("ZalteviaLog","noteId："+noteId+"\t\t" +
                "commentId："+commentId+"\t\t" +
                "sinceId："+sinceId+"\t\t" +
                "pageSize："+pageSize);
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<IdeaContentModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<IdeaContentModel>> apply(@NonNull Integer integer) throws Exception {
                        // The four arguments are forwarded unchanged, for example a pageSize of 0
                        // is sent as 0.
                        return AppJavaApi.getNoteContent(noteId,commentId,sinceId,pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<IdeaContentModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<IdeaContentModel> getNoteContentResponseModel) throws Exception {
                        // The lifecycle check runs before the null checks, so a closed screen gets
                        // no failure even for an empty reply.
                        if (isUnValible()){
                            return;
                        }
                        // A null response or null data is reported to the view through
                        // onFailIdeaDetail.
                        if (getNoteContentResponseModel == null){
                            // The IllegalStateException lets the view handle an empty reply
                            // through the same callback as a network error; its message tells the
                            // two null cases apart.
                            mView.onFailIdeaDetail(new IllegalStateException("idea detail response is null"));
                            return;
                        }
                        if (getNoteContentResponseModel.getData() == null){
                            mView.onFailIdeaDetail(new IllegalStateException("idea detail data is null"));
                            return;
                        }
                        // Reached only with a non-null model and non-null data; the whole model,
                        // not only getData(), goes to the view.
                        mView.onResultIdeaDetail(getNoteContentResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (isUnValible()){
                            return;
                        }
                        // Network and parsing errors take this path with the original throwable.
                        mView.onFailIdeaDetail(throwable);
                    }
                });
    }

    @Override
    public void onRequestLikeComment(final String commentId) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        // As with the delete calls, the response type is the raw
                        // BaseJavaResponseModel and its body is never read.
                        return AppJavaApi.likeComment(commentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                        if (isUnValible()){
                            return;
                        }
                        // Any emitted response, whatever its content, is reported as a successful
                        // like.
                        mView.onResultLikeComment(commentId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (isUnValible()){
                            return;
                        }
                        // The commentId goes back alongside the error, matching the id given to
                        // onRequestLikeComment.
                        mView.onFailLikeComment(throwable, commentId);
                    }
                });
    }

    @Override
    public void onRequestLikeIdea(final String noteId) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        // Same chain shape as onRequestLikeComment, differing only in the API call
                        // and the id it sends.
                        return AppJavaApi.likeIdea(noteId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                        if (isUnValible()){
                            return;
                        }
                        // Reports success with the noteId from the request, without reading the
                        // response.
                        mView.onResultLikeIdea(noteId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (isUnValible()){
                            return;
                        }
                        // The noteId goes back alongside the error, matching the id given to
                        // onRequestLikeIdea.
                        mView.onFailLikeIdea(throwable, noteId);
                    }
                });
    }
}

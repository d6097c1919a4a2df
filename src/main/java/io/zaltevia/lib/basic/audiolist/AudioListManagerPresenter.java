/*
 * Fetches audio details and the current audio list with RxJava on the io scheduler and hands
 * results to an AudioListManagerView on the main thread. Single-item requests go through
 * getAudioUrlObservable, which picks the book-detail API or the Feifan provider by project type
 * and maps either response into one AudioResponseModel. onRequestAudioUrl wraps that lookup in a
 * loading dialog and onRequestDownLoadAudio does not. The list request converts AudioListManager's
 * items and sets each item's free flag from VIP status or the book permission service. The
 * activity is held weakly, and errors show as a short toast of the exception message.
 */
package io.zaltevia.lib.basic.audiolist;

import android.annotation.SuppressLint;
import android.content.Context;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.AudioListItem;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.manager.AudioListManager;
import io.zaltevia.lib.basic.model.AudioResponseModel;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AudioListManagerPresenter implements AudioListManagerContract.AudioListManagerPresenter {

    /**
     * Held weakly so a pending request does not keep the activity alive; it also supplies the
     * Context for API calls and toasts.
     */
    private WeakReference<SkeletonBaseActivity> mRef;

    private AudioListManagerContract.AudioListManagerView mView;

    public AudioListManagerPresenter(AudioListManagerContract.AudioListManagerView view, SkeletonBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    /**
     * True when the activity was collected, destroyed or finishing; the callbacks below call this
     * before showing or hiding dialogs and toasts.
     */
    private boolean activityHasClose() {
        return null == mRef.get() || mRef.get().isDestroyed() || mRef.get().isFinishing();
    }

    /**
     * Subscribing emits a dummy 1 on the io scheduler and flatMaps it into the network call, so
     * the request itself starts on io; the response is then mapped to AudioResponseModel. Any
     * projectType other than FEIFAN, not only 0, takes the book branch. If a restructure method
     * returns null, RxJava 2's map turns it into an error, and the subscribers below show that
     * error as a toast.
     */
    private Observable<AudioResponseModel> getAudioUrlObservable(long fragmentId, int projectType) {
        /**
         * 按项目类型区分书籍(0)与非凡(3)
         */
        if (projectType != ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
            return Observable.just(1).subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BookDetailModel>>>() {
                        @Override
                        public Observable<BaseJavaResponseModel<BookDetailModel>> apply(@NonNull Integer integer) throws Exception {
                            return ApiService.getBookDetail((Context) mRef.get(), fragmentId);
                        }
                    }).map(new Function<BaseJavaResponseModel<BookDetailModel>, AudioResponseModel>() {
                        @Override
                        public AudioResponseModel apply(BaseJavaResponseModel<BookDetailModel> bookDetailModelBaseJavaResponseModel) throws Exception {
                            return restructureBookDetailModel(bookDetailModelBaseJavaResponseModel);
                        }
                    });
        }
        return Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        return FeifanProviderManager.getFeifanMethondProvider().getFeifanDetail((Context) mRef.get(), fragmentId);
                    }
                }).map(new Function<BaseJavaResponseModel<FeifanDetailModel>, AudioResponseModel>() {
                    @Override
                    public AudioResponseModel apply(BaseJavaResponseModel<FeifanDetailModel> bookDetailModelBaseJavaResponseModel) throws Exception {
                        return restructureFeifanDetailModel(bookDetailModelBaseJavaResponseModel);
                    }
                });
    }

    /**
     * Copies a book detail into AudioResponseModel and tags it with projectType 0. It returns null
     * when the envelope or its data is missing. The book-only flags memberOnly, trial, hasUnlocked
     * and hasBought are filled here, while free and the speaker fields are left unset.
     */
    private AudioResponseModel restructureBookDetailModel(BaseJavaResponseModel<BookDetailModel> model) {
        if (null == model) {
            return null;
        }
        if (null == model.getData()) {
            return null;
        }
        BookDetailModel bookDetailModel = model.getData();
        AudioResponseModel result = new AudioResponseModel();
        result.fragmentId = bookDetailModel.getFragmentId();
        result.type = bookDetailModel.getType();
        result.title = bookDetailModel.getTitle();
        result.summary = bookDetailModel.getSummary();
        result.titleImageUrl = bookDetailModel.getTitleImageUrl();
        result.mediaUrls = bookDetailModel.getMediaUrls();
        result.bookId = bookDetailModel.getBookId();
        result.bookCoverUrl = bookDetailModel.getBookCoverUrl();
        result.memberOnly = bookDetailModel.isMemberOnly();
        result.trial = bookDetailModel.isTrial();
        result.duration = (int) bookDetailModel.getDuration();
        result.mediaFilesize = bookDetailModel.getMediaFilesize();
        result.hasUnlocked = bookDetailModel.isHasUnlocked();
        result.hasBought = bookDetailModel.isHasBought();
        result.projectType = 0;
        result.categoryName = bookDetailModel.getBookCategoryName();
        return result;
    }

    /**
     * Feifan counterpart, tagged with projectType 3: it sets free and the speaker fields instead
     * of the purchase flags and takes categoryName from the detail's tag. Null data yields null,
     * which the map step turns into an error.
     */
    private AudioResponseModel restructureFeifanDetailModel(BaseJavaResponseModel<FeifanDetailModel> model) {
        FeifanDetailModel detailModel = model.getData();
        if (null == detailModel) {
            return null;
        }
        AudioResponseModel result = new AudioResponseModel();
        result.fragmentId = detailModel.getFragmentId();
        result.type = detailModel.getType();
        result.title = detailModel.getTitle();
        result.summary = detailModel.getSummary();
        result.titleImageUrl = detailModel.getTitleImageUrl();
        result.mediaUrls = detailModel.getMediaUrls();
        result.bookId = detailModel.getBookId();
        result.bookCoverUrl = detailModel.getBookCoverUrl();
        result.free = detailModel.isFree();
        result.duration = (int) detailModel.getDuration();
        result.mediaFilesize = detailModel.getMediaFilesize();
        result.projectType = 3;
        result.speakerId = detailModel.getSpeakerId();
        result.speakerName = detailModel.getSpeakerName();
        result.speakerIcon = detailModel.getSpeakerIcon();
        result.speakerSummary = detailModel.getSpeakerSummary();
        result.categoryName = detailModel.getTag();
        return result;
    }


    @Override
    @SuppressLint("CheckResult")
    public void onRequestAudioList() {
        // Builds the list on the io scheduler from AudioListManager's items. An empty source
        // yields an empty list, which is still delivered to onResultAudioList.
        Observable.just(1).subscribeOn(Schedulers.io()).map(new Function<Integer, List<AudioResponseModel>>() {
            @Override
            public List<AudioResponseModel> apply(Integer integer) throws Exception {
                List<AudioResponseModel> result = new ArrayList<>();

                if (AudioListManager.getInstance().getAudioList().size() == 0) {
                    return result;
                }
                for (AudioListItem item : AudioListManager.getInstance().getAudioList()) {
                    AudioResponseModel model = new AudioResponseModel();
                    model.fragmentId = item.getFragmentId();
                    // A null bookId or duration falls back to 0, so the primitive fields are never
                    // assigned by unboxing a null.
                    model.bookId = item.getBookId() == null ? 0L : item.getBookId().longValue();
                    model.title = item.getTitle();
                    model.summary = item.getSummary();
                    model.duration = item.getDuration() == null ? 0 : item.getDuration().intValue();
                    model.projectType = item.getProjectType();
                    model.speakerId = item.getSpeakerId();
                    // VIP status is checked for each item; for a VIP every item is marked free,
                    // and otherwise the permission service decides by project type and book id.
                    if (UserService.getInstance().isVip()) {
                        model.free = true;
                    } else {
                        model.free = UserBookPermissionService.getInstance().isFreeBook(item.getProjectType(), item.getBookId());
                    }
                    result.add(model);
                }
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<AudioResponseModel>>() {
            @Override
            public void accept(List<AudioResponseModel> result) throws Exception {
                mView.onResultAudioList(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (activityHasClose()) {
                    return;
                }
                ShowToast.Short((Context) mRef.get(), throwable.getMessage());
            }
        });
    }

    /**
     * 请求音频url
     */
    @Override
    @SuppressLint("CheckResult")
    public void onRequestAudioUrl(long fragmentId, int projectType) {
        // The dialog is shown on subscribe and hidden in doFinally, which runs after success,
        // error or disposal, so a failed request does not leave it open. Although doOnSubscribe
        // sits after observeOn, subscribeOn passes the subscription signal down synchronously, so
        // the dialog is shown on the thread that calls this method.
        getAudioUrlObservable(fragmentId, projectType).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (!activityHasClose()) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                if (!activityHasClose()) {
                    mRef.get().hideLoadingDialog();
                }
            }
        }).subscribe(new Consumer<AudioResponseModel>() {
            @Override
            public void accept(AudioResponseModel audioResponseModel) throws Exception {
                // A result that arrives after the activity closed is dropped.
                if (activityHasClose()) {
                    return;
                }
                mView.onResultAudio(audioResponseModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure only the exception message is shown; the view gets no callback.
                if (activityHasClose()) {
                    return;
                }
                ShowToast.Short((Context) mRef.get(), throwable.getMessage());
            }
        });
    }

    /**
     * 下载音频
     */
    @Override
    @SuppressLint("CheckResult")
    public void onRequestDownLoadAudio(long fragmentId, int projectType) {
        // Runs the same lookup as onRequestAudioUrl but shows no loading dialog, and hands the
        // resolved model to onResultDownloadAudioStart.
        getAudioUrlObservable(fragmentId, projectType).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AudioResponseModel>() {
                    @Override
                    public void accept(AudioResponseModel audioResponseModel) throws Exception {
                        if (activityHasClose()) {
                            return;
                        }
                        mView.onResultDownloadAudioStart(audioResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (activityHasClose()) {
                            return;
                        }
                        ShowToast.Short((Context) mRef.get(), throwable.getMessage());
                    }
                });
    }
}

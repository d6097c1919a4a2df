/*
 * Fetches audio details and the current play queue for the playlist screen and hands them to the
 * view. Both audio requests share one pipeline that, on an io thread, calls the book or Feifan
 * detail API according to the project type and maps the reply into an AudioResponseModel. The
 * play-URL request wraps that pipeline in a loading dialog; the download request does not. The
 * play queue is rebuilt from AudioListManager with a free flag for each item, and all results are
 * delivered on the main thread, where most callbacks first check through a weak reference that the
 * activity is still open.
 */
package io.zaltevia.valmeto.activity.audioplaylist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.AudioListItem;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AudioResponseModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.book.model.BookDetailModel;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.user.UserBookPermissionService;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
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
     * View that receives every result; it is held strongly, unlike the activity.
     */
    private AudioListManagerContract.AudioListManagerView mView;
    /**
     * Weak hold on the host activity, used for API calls, the loading dialog and toasts, so a
     * pending request does not keep a closed screen in memory.
     */
    private WeakReference<SkeletonBaseActivity> mRef;

    public AudioListManagerPresenter(final AudioListManagerContract.AudioListManagerView view, SkeletonBaseActivity context) {
        mRef = new WeakReference<SkeletonBaseActivity>(context);
        mView = view;
    }

    /**
     * Returns true when the reference is gone or the activity is destroyed or finishing; the check
     * only runs on API 17 and above, where isDestroyed exists, so on older versions the result is
     * always false.
     */
    private boolean activityHasClose() {
        boolean isClose = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mRef == null || mRef.get() == null ||
                    mRef.get().isDestroyed() || mRef.get().isFinishing())
                return true;
        }

        return isClose;
    }

    /**
     * Builds a cold Observable: nothing is requested until subscription, when Observable.just(1)
     * emits a dummy value on an io thread and flatMap makes the detail call for fragment_id. The
     * Feifan branch is taken only when projectType equals the FEIFAN constant; any other value,
     * for example 0, goes to the book detail API.
     */
    private Observable<AudioResponseModel> getAudioUrlObservable(final long fragment_id, final int projectType) {
        // projectType 3 为非凡精读，其余按书籍详情获取
        if (ProjectResourceHelper.ProjectTypeValue.FEIFAN != projectType) {
            Observable<AudioResponseModel> observable = Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<BookDetailModel>>>() {
                        @Override
                        public ObservableSource<BaseJavaResponseModel<BookDetailModel>> apply(@NonNull Integer integer)
                                throws Exception {
                            // The activity is read from the weak reference at call time, when the
                            // request actually starts.
                            return AppApi.getBookDetail(mRef.get(), fragment_id);
                        }
                    })
                    .map(new Function<BaseJavaResponseModel<BookDetailModel>, AudioResponseModel>() {
                        @Override
                        public AudioResponseModel apply(BaseJavaResponseModel<BookDetailModel> baseBookDetailModel)
                                throws Exception {
                            // If the reply has no data this returns null, which RxJava 2 rejects
                            // in map, so the subscriber gets an error instead of a value.
                            return restructureBookDetailModel(baseBookDetailModel);
                        }
                    });

            return observable;
        } else {
            Observable<AudioResponseModel> observable = Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<FeifanDetailModel>>>() {
                        @Override
                        public ObservableSource<BaseJavaResponseModel<FeifanDetailModel>> apply(@NonNull Integer integer)
                                throws Exception {
                            return FeifanApi.getFeifanDetail(mRef.get(), fragment_id);
                        }
                    })
                    .map(new Function<BaseJavaResponseModel<FeifanDetailModel>, AudioResponseModel>() {
                        @Override
                        public AudioResponseModel apply(BaseJavaResponseModel<FeifanDetailModel> baseFeifanDetailModel)
                                throws Exception {
                            return restructureFeifanDetailModel(baseFeifanDetailModel);
                        }
                    });
            return observable;
        }
    }

    //音频详情
    private AudioResponseModel restructureBookDetailModel(BaseJavaResponseModel<BookDetailModel> baseBookDetailModel) {
        // Copies the book detail fields into a new AudioResponseModel, or returns null when the
        // reply or its data is null; free and the speaker fields are not assigned here, and
        // projectType is fixed to 0.
        AudioResponseModel audioResponseModel = null;
        if (baseBookDetailModel != null && baseBookDetailModel.getData() != null) {
            BookDetailModel model = baseBookDetailModel.getData();
            audioResponseModel = new AudioResponseModel();
            audioResponseModel.fragmentId = model.getFragmentId();
            audioResponseModel.type = model.getType();
            audioResponseModel.title = model.getTitle();
            audioResponseModel.summary = model.getSummary();
            audioResponseModel.titleImageUrl = model.getTitleImageUrl();
            audioResponseModel.mediaUrls = model.getMediaUrls();
            audioResponseModel.bookId = model.getBookId();
            audioResponseModel.bookCoverUrl = model.getBookCoverUrl();
            audioResponseModel.memberOnly = model.isMemberOnly();
            audioResponseModel.trial = model.isTrial();
            // The detail's duration is narrowed to int by a cast to fit the model's field.
            audioResponseModel.duration = (int) model.getDuration();
            audioResponseModel.mediaFilesize = model.getMediaFilesize();
            audioResponseModel.hasUnlocked = model.isHasUnlocked();
            audioResponseModel.hasBought = model.isHasBought();
            audioResponseModel.projectType = 0;
            audioResponseModel.categoryName = model.getBookCategoryName();
        }
        return audioResponseModel;

    }

    //非凡详情
    private AudioResponseModel restructureFeifanDetailModel(BaseJavaResponseModel<FeifanDetailModel> baseFeifanDetailModel) {
        // Returns null when the reply has no data; otherwise copies the Feifan fields, including
        // the speaker details, marks projectType 3 and takes the category from the tag.
        FeifanDetailModel feifanDetailModel = baseFeifanDetailModel.getData();
        if (feifanDetailModel == null) {
            return null;
        }
        AudioResponseModel audioResponseModel = new AudioResponseModel();
        audioResponseModel.fragmentId = feifanDetailModel.getFragmentId();
        audioResponseModel.type = feifanDetailModel.getType();
        audioResponseModel.title = feifanDetailModel.getTitle();
        audioResponseModel.summary = feifanDetailModel.getSummary();
        audioResponseModel.titleImageUrl = feifanDetailModel.getTitleImageUrl();
        audioResponseModel.mediaUrls = feifanDetailModel.getMediaUrls();
        audioResponseModel.bookId = feifanDetailModel.getBookId();
        audioResponseModel.bookCoverUrl = feifanDetailModel.getBookCoverUrl();
        // free comes straight from the detail here, while memberOnly, trial, hasUnlocked and
        // hasBought are left unassigned.
        audioResponseModel.free = feifanDetailModel.isFree();
        audioResponseModel.duration = (int) feifanDetailModel.getDuration();
        audioResponseModel.mediaFilesize = feifanDetailModel.getMediaFilesize();
        audioResponseModel.projectType = 3;
        audioResponseModel.speakerId = feifanDetailModel.getSpeakerId();
        audioResponseModel.speakerName = feifanDetailModel.getSpeakerName();
        audioResponseModel.speakerIcon = feifanDetailModel.getSpeakerIcon();
        audioResponseModel.speakerSummary = feifanDetailModel.getSpeakerSummary();
        audioResponseModel.categoryName = feifanDetailModel.getTag();
        return audioResponseModel;
    }

    /**
     * The subscription is not kept, so the work is not cancelled when the screen closes; the error
     * handler instead checks that the activity is still open before showing a toast.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onRequestAudioList() {
        // The queue is converted on an io thread; the dummy value 1 only starts the map.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<AudioResponseModel>>() {
                    @Override
                    public List<AudioResponseModel> apply(Integer integer) throws Exception {
                        List<AudioResponseModel> audioResponseModelList = new ArrayList<>();
                        // An empty queue yields an empty list, which still reaches the view.
                        if (AudioListManager.getInstance().getAudioList().size() != 0) {
                            for (AudioListItem item : AudioListManager.getInstance().getAudioList()) {
                                AudioResponseModel audioResponseModel = new AudioResponseModel();
                                audioResponseModel.fragmentId = item.getFragmentId();
                                // A null book id or duration is stored as 0 instead of being
                                // unboxed, which would throw.
                                audioResponseModel.bookId = item.getBookId() == null ? 0 : item.getBookId();
                                audioResponseModel.title = item.getTitle();
                                audioResponseModel.summary = item.getSummary();
                                audioResponseModel.duration = item.getDuration() == null ? 0 : item.getDuration();
                                audioResponseModel.projectType = item.getProjectType();
                                audioResponseModel.speakerId = item.getSpeakerId();
                                boolean isFree;
                                // VIP users get every item marked free; for everyone else the
                                // permission service decides from the item's project type and book
                                // id.
                                if (UserService.getInstance().isVip()) {
                                    isFree = true;
                                } else {
                                    isFree = UserBookPermissionService.getInstance().isFreeBook(item.getProjectType(), item.getBookId());
                                }
                                audioResponseModel.free = isFree;
                                audioResponseModelList.add(audioResponseModel);
                            }
                        }

                        return audioResponseModelList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<AudioResponseModel>>() {
            @Override
            public void accept(List<AudioResponseModel> audioResponseModelList) throws Exception {
                // Runs on the main thread because of observeOn, so the view can update its widgets
                // directly.
                mView.onResultAudioList(audioResponseModelList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (activityHasClose()) {
                    return;
                }
                ShowToast.Short(mRef.get(), throwable.getMessage());
            }
        });
    }

    //播放音频，获取媒体的URL
    @SuppressLint("CheckResult")
    @Override
    public void onRequestAudioUrl(final long fragment_id, final int projectType) {
        // doOnSubscribe shows the loading dialog on the thread that calls this method, before the
        // io work starts; doFinally hides it once the stream ends, after the view callback or
        // error toast has run. Both steps check the activity first so a closed screen is not
        // touched.
        Observable observable = getAudioUrlObservable(fragment_id, projectType)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (!activityHasClose()) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!activityHasClose()) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                });

        observable.subscribe(new Consumer<AudioResponseModel>() {
            @Override
            public void accept(AudioResponseModel audioResponseModel) throws Exception {
                // Each subscriber returns early when the activity has closed, so nothing reaches
                // the view or a toast after the screen is gone.
                if (activityHasClose()) {
                    return;
                }
                mView.onResultAudio(audioResponseModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (activityHasClose()) {
                    return;
                }
                // The toast shows the raw throwable message, such as a network failure or the
                // error RxJava raises for a null map result.
                ShowToast.Short(mRef.get(), throwable.getMessage());
            }
        });
    }
    //下载获取媒体的URL
    @SuppressLint("CheckResult")
    @Override
    public void onRequestDownLoadAudio(final long fragment_id, final int projectType) {
        // Runs the same detail fetch as onRequestAudioUrl but without the loading dialog, passing
        // the model to onResultDownloadAudioStart.
        Observable observable = getAudioUrlObservable(fragment_id, projectType)
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Consumer<AudioResponseModel>() {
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
                ShowToast.Short(mRef.get(), throwable.getMessage());
            }
        });
    }
}

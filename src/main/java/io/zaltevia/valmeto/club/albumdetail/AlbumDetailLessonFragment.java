/*
 * Shows an album's lesson list, with each row's play, lock and download state, and starts audio
 * playback or downloads from it. Album data is read in onCreateView from a cached JSON record and
 * turned into wrapper rows by fillList. It is kept current through AlbumDetailBus callbacks and an
 * "album_bought" local broadcast. Player state and the playing fragment id arrive on a
 * status-change broadcast and are passed to the adapter. Play requests go through a Handler
 * message to onPlay, which binds AudioService or, once bound, broadcasts a request. Downloads run
 * as an RxJava chain of login, purchase, storage, permission, network-type and detail-fetch steps,
 * and progress reaches the rows through DownloadReceiverManager callbacks.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LifecycleUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.scrollview.ReboundScrollView;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.valmeto.AudioServiceMultiIntent;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.activity.PermissionsActivity;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.fragment.NetworkFragment;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.knowledgemarket.KnowledgeMarketUtil;
import io.zaltevia.valmeto.knowledgemarket.purchase.PurchaseFragment;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.DownloadReceiverManager;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;
import io.zaltevia.valmeto.service.UserLastPlayedAudioManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the download presenter for the row buttons, as the view that AlbumDetailBus calls back,
 * and as the download listener; each role ends by changing mPrograms or mModel and redrawing
 * through mAdapter.
 */
public class AlbumDetailLessonFragment extends NetworkFragment implements IAlbumProgramDownloadPresenter,
    IAlbumDetailView, DownloadReceiverManager.DownloadListener{

    /**
     * The header shows this "release to return to the summary" text once the pull reaches the
     * header's full height, and STR_HEAD_PULL below that.
     */
    public static final String STR_HEAD_RELEASE = "松手回到简介";
    public static final String STR_HEAD_PULL = "下拉回到简介";
    /**
     * The only message code that handleMessage acts on; it routes to onPlay.
     */
    private static final int START_ON_PLAY = 1;
    /**
     * Request code passed to PermissionsActivity when the write permission is missing at download
     * time.
     */
    public static final int DOWNLOAD_PERMISSION_REQUEST = 1001;

    /**
     * The four injected views are filled in onCreateView and nulled by ButterKnife.reset in
     * onDestroyView, so they can be used only while the view exists.
     */
    @InjectView(R.id.rebound_scrollView)
    ReboundScrollView mReboundScrollView;
    @InjectView(R.id.tv_header)
    AppCompatTextView mTvHeader;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.tv_empty)
    AppCompatTextView mTvEmpty;

    /**
     * Created in initView over the same mPrograms list object, so row changes show up after
     * notifyDataSetChanged.
     */
    private AlbumDetailLessonAdapter mAdapter;
    /**
     * Rows in album order. fillList clears and refills this list in place; the object is never
     * replaced, because the adapter keeps a reference to it.
     */
    private List<AlbumProgramModelWrapper> mPrograms = new ArrayList<>();
    /**
     * Fragment id of the audio to play or being played. autoPlayAudio, playAudio and the status
     * broadcast set it; onPlay, fillPlayerActionIntent, getMediaUrl and getMediaFileSize read it.
     */
    private long mPlayFragmentId;
    /**
     * Last state from the status broadcast, reset to 0 before a fresh start;
     * fillPlayerActionIntent picks START, RESUME or PAUSE from it.
     */
    private int mPlayerState;
    /**
     * True from onServiceConnected until onServiceDisconnected; onPlay binds the service while
     * false and broadcasts while true.
     */
    private boolean mServiceBound;
    /**
     * Last played audio for this album's play list, loaded in initData; it sets
     * mTargetScrollPosition and the "last played here" label in rows.
     */
    private LastPlayedAudio mLastPlayedAudio;
    /**
     * Makes scrollToLastStudy act only once.
     */
    private boolean mScrolled = false;
    /**
     * Copied from the activity in playLastLearnFragment and cleared again right after it is read.
     */
    private boolean autoPlay;


    /**
     * The host activity, cast in onAttach; the rebound callbacks ask it to switch tabs. It is
     * cleared in onDestroyView.
     */
    private AlbumActivityListener mListener;

    //专辑详情
    private AlbumDetailResponseModel mModel;
    //记录最后学习位置
    private int mTargetScrollPosition = -1;

    /**
     * View types for lesson rows and for the single footer row that the adapter appends after the
     * last lesson.
     */
    public static final int LESSON_ITEM_TYPE = 1;
    public static final int LESSON_FOOT_ITEM_TYPE = 2;

    /**
     * Takes no arguments; album data comes from the JSON cache in onCreateView, not from fragment
     * arguments.
     */
    public static Fragment create() {
        return new AlbumDetailLessonFragment();
    }

    /**
     * Rebuilds mPrograms from the model's program list; a null list leaves it empty. A row is
     * flagged as current play only when the user's last played audio has this album id, audio
     * source 1001 and the row's program id. mTargetScrollPosition takes the index of the row that
     * matches mLastPlayedAudio, and a later match overwrites an earlier one. Download state is
     * then copied onto the rows from the stored downloads.
     */
    private void fillList(AlbumDetailResponseModel model) {
        List<AlbumProgramModel> list = model.getProgramList();
        mPrograms.clear();
        AlbumProgramModelWrapper wrapper;
        if (list != null) {
            for (AlbumProgramModel albumProgramModel : list) {
                wrapper = new AlbumProgramModelWrapper(albumProgramModel);
                mPrograms.add(wrapper);
            }
        }
        // This is the user's last played audio overall, unlike mLastPlayedAudio, which was looked
        // up for this album's play list.
        LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByUserId();
        boolean isSameAlbum = false;
        if (lastPlayedAudio != null) {
            if (model.getId().equals(lastPlayedAudio.getAlbumId())
                && lastPlayedAudio.getAudioSource() == 1001) {
                isSameAlbum = true;
            }
        }

        for (int i =0; i < mPrograms.size(); i++) {
            wrapper = mPrograms.get(i);
            // longValue is called on the program id, so a non-null mLastPlayedAudio must carry a
            // program id.
            if (mLastPlayedAudio != null && mLastPlayedAudio.getProgramId().longValue() == wrapper.mAlbumProgramModel.id) {
                mTargetScrollPosition = i;
            }
            if (isSameAlbum && lastPlayedAudio.getProgramId()!= null
                && (lastPlayedAudio.getProgramId().equals(wrapper.getAlbumProgramModel().id))) {
                wrapper.setCurrentPlay(true);
            } else {
                wrapper.setCurrentPlay(false);
            }
        }

        // Stored downloads are fetched for the user under the knowledge-type key for this album,
        // then matched to rows by fragment id.
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                .setAlbumId(model.getId())
                .create();
        List<DownloadV3> downloadList = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserBeanHandler.getUserId(), projectResourceIdModel);
        if (downloadList != null) {
            long fragmentId;
            for (AlbumProgramModelWrapper albumProgramModelWrapper : mPrograms) {
                for (DownloadV3 download : downloadList) {
                    // A download without a fragment id is treated as 0, so it can only match a row
                    // whose fragment id is 0.
                    fragmentId = download.getFragmentId() == null ? 0 : download.getFragmentId();
                    if (fragmentId == albumProgramModelWrapper.getAlbumProgramModel().getFragmentId()) {
                        // Status 1 becomes progress 0, shown as pending, and status 3 becomes 100,
                        // shown as finished. Any other status leaves the progress null, so the row
                        // shows the plain download icon. Example: a status-3 download with
                        // fragment id 42 sets the row for fragment 42 to 100.
                        int status = download.getStatus();
                        switch (status) {
                            case 1:
                                albumProgramModelWrapper.setDownloadProgress(0);
                                break;
                            case 3:
                                albumProgramModelWrapper.setDownloadProgress(100);
                                break;
                            default:
                                break;
                        }
                        // Stops at the first download whose fragment id matches this row.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fills an AudioService intent builder for one program and also sets the current play list
     * type to 1. States 0, 4 and 101 send START with the media URL, title, covers, trial flag,
     * duration and the saved resume position. States 2 and 102 send RESUME, and every other state
     * sends PAUSE. Each branch uploads a play record with the user's token, or an empty string
     * when there is no user or token.
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder, AlbumProgramModel model) {
        PlayListManager.getInstance().setCurrentPlayListType(1);

        // This key includes mPlayFragmentId, so it must already point at this program; the same
        // key is used to look up the saved playback position.
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
            .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
            .setAlbumId(mModel.getId())
            .setProgramId(model.getId())
            .setFragmentId(mPlayFragmentId)
                .create();
        builder.putProjectResourceIdModel(projectResourceIdModel)
                .putOneClass(model.categoryName);
        switch (mPlayerState) {
            case 0:
            case 4:
            case 101:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(getMediaUrl(model)).putAudioName(model.title)
                        .putStartPosition(MediaPlayRecorder.getInstance().getRecordedPosition(projectResourceIdModel))
                        .putCoverUrl(model.titleImageUrl)
                        .putBookCoverUrl(model.titleImageUrl)
                        .putTrial(model.trial)
                        .putDuration(model.duration);

                // START and RESUME call the longer upload overload with true, 0 and the fragment
                // id; the PAUSE branch uses the two-argument form.
                SmallTargetRecordManager.getInstance().uploadPlayRecord(
                    getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "",
                    true,
                    0L,
                    mPlayFragmentId
                );
                break;
            case 2:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);

                SmallTargetRecordManager.getInstance().uploadPlayRecord(
                    getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "",
                    true,
                    0L,
                    mPlayFragmentId
                );
                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);

                SmallTargetRecordManager.getInstance().uploadPlayRecord(
                    getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : ""
                );
                break;
        }
    }

    /**
     * Prefers the local downloaded file for mPlayFragmentId and falls back to the program's remote
     * audioUrl. Returns null when there is no local file and the URL is null or empty.
     */
    private String getMediaUrl(AlbumProgramModel model) {
        String localFile = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null, 1, mPlayFragmentId);

        if (localFile == null) {
            if (model.audioUrl != null && !model.audioUrl.isEmpty()) {
                localFile = model.audioUrl;
            }
        }

        return localFile;
    }


    /**
     * Must run before fillList, which needs mLastPlayedAudio to compute mTargetScrollPosition.
     * mModel has to be loaded already, because its id is read here.
     */
    private void initData(){
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setAlbumId(mModel.getId())
                .create();
        mLastPlayedAudio = UserLastPlayedAudioManager.getInstance()
                .getDataByPlayList(projectResourceIdModel, 1, ProgramListManager.getInstance().getAudioListType());
        fillList(mModel);
    }

    /**
     * Must follow initData: the adapter takes mPrograms and the album's bought flag as they are
     * now, and updateBoughtStatus changes that flag later. AlbumDetailBus.subscribe registers this
     * fragment for the detail success and failure callbacks.
     */
    private void initView(){
        mAdapter = new AlbumDetailLessonAdapter(this, mPrograms, getActivity(), mModel.isIsBuyed());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        AlbumDetailBus.subscribe((AppCompatActivity) getActivity(), this);
        mReboundScrollView.setHeadView(mTvHeader);
        mReboundScrollView.setOnReboundListener(new ReboundScrollView.OnReboundListener() {
            @Override
            public void onHeadViewState(int headHeight) {
                super.onHeadViewState(headHeight);
                // The pulled height is compared with the header's own height. Example: with a 120
                // px header, a 130 px pull shows the release text and an 80 px pull shows the pull
                // text.
                if(headHeight >= mTvHeader.getHeight()) {
                    mTvHeader.setText(STR_HEAD_RELEASE);
                }else {
                    mTvHeader.setText(STR_HEAD_PULL);
                }
            }

            /**
             * 底部回弹完成
             */
            @Override
            public void onReboundBottomComplete() {
                // Bouncing past the bottom asks the host for tab 2 and bouncing past the top asks
                // for tab 0; once the listener has been cleared, nothing happens.
                super.onReboundBottomComplete();
                if (mListener != null) {
                    mListener.onSwitchTab(2, true);
                }
            }

            /**
             * 顶部回弹完成
             */
            @Override
            public void onReboundTopComplete() {
                super.onReboundTopComplete();
                if (mListener != null) {
                    mListener.onSwitchTab(0, true);
                }
            }
        });
    }

    @Override
    public void download(final long programId,final long fragmentId){
        Observable.just(1)
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Object o) throws Exception {
                        // The host is cast to AlbumDetailActivity, so this flow works only inside
                        // that activity.
                        return toGuideLogin((AlbumDetailActivity) getActivity());
                    }
                })
                .filter(new Predicate<Boolean>() {   //判断是否登陆成功
                    @Override
                    public boolean test(@NonNull Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Object o) throws Exception {
                        return toGuideBuy((AppCompatActivity)getActivity(),fragmentId);
                    }
                })
                .filter(new Predicate<Boolean>() { //判断是否购买成功
                    @Override
                    public boolean test(@NonNull Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        return StorageUtils.externalMemoryAvailable();
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                        // Without external storage the chain ends with an error whose message is
                        // the download_no_sdcard string, and the error consumer shows that message
                        // as a toast.
                        if (!aBoolean){
                            throw new NoSuchMethodException(getString(R.string.download_no_sdcard));
                        }
                        return toDownload(getActivity(),mModel.getId(),programId,fragmentId,mModel.getTotalPublishNo(),mModel.getType(),mModel.getTitle(),mModel.getCoverImage());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        // The download event and the UBT click are recorded for every value that
                        // reaches the subscriber, false included.
                        CustomEventSender.saveDownloadEvent("2",
                            StringUtil.makeSafe(0L),
                                StringUtil.makeSafe(fragmentId),
                                StringUtil.makeSafe(programId),
                                StringUtil.makeSafe(mModel.getId()),
                            "",
                            "3");
                        UBT.albumInfoDownloadClick(mModel.getId());
                        // True means a download record was created. False comes either from
                        // opening the permission screen or from a file that is already downloaded,
                        // so the permission is checked again and the "already downloaded" toast
                        // appears only when the permission is present.
                        if (aBoolean != null && aBoolean) {
                            ShowToast.Short(getActivity(),"已加入下载列表");
                        } else if (!PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                            ShowToast.Short(getActivity(),"已经下载过了哦");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any error in the chain, such as no storage, no network or a failed
                        // detail request, ends the flow, and its message is shown as a toast.
                        throwable.printStackTrace();
                        ShowToast.Short(getActivity(),throwable.getMessage());
                    }
                });
    }

    /**
     * Ignores other project types, other albums and a zero total; the zero check also keeps the
     * division below safe. The percentage uses long arithmetic, for example 3000 of 12000 bytes
     * gives 100 * 3000 / 12000 = 25. Only the first row with a matching fragment id changes, and
     * the whole list is redrawn.
     */
    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel projectResourceIdModel, long total, long progress) {
        if (projectResourceIdModel.projectType != ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE
            || projectResourceIdModel.albumId != mModel.getId()
            || total == 0) {
            return;
        }
        for (AlbumProgramModelWrapper wrapper : mPrograms) {
            if (projectResourceIdModel.fragmentId == wrapper.getAlbumProgramModel().getFragmentId()) {
                int percentage = (int) (100 * progress / total);
                wrapper.setDownloadProgress(percentage);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Checks only the project type and the fragment id, not the album id. Status 3 sets the
     * matching row to 100 and status 1 sets it to 0, the same mapping fillList uses. Other
     * statuses change nothing and skip the redraw.
     */
    @Override
    public void downloadStatusChanged(ProjectResourceIdModel projectResourceIdModel, int status, String errorMessage) {
        if (projectResourceIdModel.projectType != ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
            return;
        }
        if (status == 3) {
            for (AlbumProgramModelWrapper wrapper : mPrograms) {
                if (projectResourceIdModel.fragmentId == wrapper.getAlbumProgramModel().getFragmentId()) {
                    wrapper.setDownloadProgress(100);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (status == 1) {
            for (AlbumProgramModelWrapper wrapper : mPrograms) {
                if (projectResourceIdModel.fragmentId == wrapper.getAlbumProgramModel().getFragmentId()) {
                    wrapper.setDownloadProgress(0);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called through AlbumDetailBus with fresh album data. When the album goes from not bought to
     * bought while the play list is type 1001 for this album, the playing audio is stopped without
     * the float view. The new model then replaces mModel and the adapter redraws with the new
     * bought flag; mPrograms is not rebuilt.
     */
    @Override
    public void onGetAlbumDetailSuccess(AlbumDetailResponseModel albumDetailResponseModel) {
        ProgramListManager programListManager = ProgramListManager.getInstance();
        if (!mModel.isIsBuyed() && albumDetailResponseModel.isIsBuyed() &&
                programListManager.getAudioListType() == 1001 &&
                mModel.getId().equals(programListManager.getAlbumId())) {
            AudioService.stopAudioWithHideFloatView(false);
        }
        mModel = albumDetailResponseModel;
        mAdapter.updateBoughtStatus(mModel.isIsBuyed());
    }

    @Override
    public void onGetAlbumDetailFailure(Throwable e) {
        // Only logs; the list keeps showing the earlier data.
        Log.e("AlbumDetailBus", e.getMessage(), e);
    }

    /**
     * Emits false at once when the write permission is missing, after opening PermissionsActivity,
     * or when this fragment is already downloaded. Otherwise it fetches the program detail and may
     * ask about mobile data. It then creates the download record, stores the detail as JSON and
     * emits true.
     */
    private Observable<Boolean> toDownload(final Context context, final long albumId,final long programId, final Long fragmentId, final int totalNo, final int type, final String albumName, final String coverImage) {
        boolean lackPermission = PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE);
        if (lackPermission) {
            // The permission result goes back to the activity under DOWNLOAD_PERMISSION_REQUEST;
            // this chain does not wait for it.
            PermissionsActivity.startActivityForResult((AppCompatActivity) getActivity(), DOWNLOAD_PERMISSION_REQUEST, PermissionUtils.PERMISSION_WRITE);
            return Observable.just(false);
        } else {
            DownloadManager downloadManager = DownloadManager.getInstance();
            if (downloadManager.isDownloadCompleted(UserBeanHandler.getUserId(), 1, fragmentId, "")) {
                return Observable.just(false);
            } else {
                return Observable.just(fragmentId)
                        .flatMap(new Function<Long, Observable<BaseJavaResponseModel<ProgramDetailModel>>>() {
                            @Override
                            public Observable<BaseJavaResponseModel<ProgramDetailModel>> apply(@NonNull Long aLong) throws Exception {
                                return AppApi.getProgramDetail(getActivityContext(), albumId,programId, aLong);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Function<BaseJavaResponseModel<ProgramDetailModel>, ObservableSource<BaseJavaResponseModel<ProgramDetailModel>>>() {
                            @Override
                            public ObservableSource<BaseJavaResponseModel<ProgramDetailModel>> apply(final BaseJavaResponseModel<ProgramDetailModel> programDetailModelBaseJavaResponseModel) throws Exception {
                                return Observable.create(new ObservableOnSubscribe<BaseJavaResponseModel<ProgramDetailModel>>() {
                                    @Override
                                    public void subscribe(final ObservableEmitter<BaseJavaResponseModel<ProgramDetailModel>> e) throws Exception {
                                        // On confirm, the mobile-data permission is saved in
                                        // AppConfigManager, so later downloads skip the dialog,
                                        // and the detail is passed on. Cancel only dismisses the
                                        // dialog and emits nothing, so the chain stops without a
                                        // toast.
                                        int type = NetWorkUtils.getNetworkType(getActivity());
                                        boolean allow4GDownload = AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false);
                                        if (type == 2 && !allow4GDownload) { // 移动网络下且未允许流量下载时先询问
                                            DialogUtils.showConfirmDialog(
                                                    getActivity(),
                                                    "是否允许使用移动流量下载？",
                                                    "确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                                                            e.onNext(programDetailModelBaseJavaResponseModel);
                                                            dialogInterface.dismiss();
                                                        }
                                                    },
                                                    "取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    }
                                            );
                                        } else {
                                            e.onNext(programDetailModelBaseJavaResponseModel);
                                        }
                                    }
                                });
                            }
                        })
                        .map(new Function<BaseJavaResponseModel<ProgramDetailModel>, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull BaseJavaResponseModel<ProgramDetailModel> model) throws Exception {
                                // The detail must hold at least one media URL, because the first
                                // one becomes the download source. The title image is used for
                                // both cover arguments.
                                ProgramDetailModel programDetailModel = model.getData();
                                DownloadManager.getInstance().createDownload(
                                        context,
                                        UserBeanHandler.getUserId(),
                                        albumId,
                                        programId,
                                        programDetailModel.getFragmentId(),
                                        0,
                                        programDetailModel.getDuration(),
                                        programDetailModel.getProgramPublishTime(),
                                        totalNo,
                                        type,
                                        albumName,
                                        programDetailModel.getTitle(),
                                        programDetailModel.getSummary(),
                                        programDetailModel.getTitleImageUrl(),
                                        programDetailModel.getTitleImageUrl(),
                                        programDetailModel.getMediaUrls().get(0),
                                        !programDetailModel.isFree(),
                                        2,
                                        1
                                );

                                //将数据添加到数据库中
                                Json json = new Json();
                                // The record's data type is the audio data id for the fragment. It
                                // is stored with the knowledge project type, the full detail
                                // serialised by Gson, and the current time in milliseconds as its
                                // creation time.
                                json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(programDetailModel.getFragmentId(), null));
                                json.setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
                                json.setData(new Gson().toJson(programDetailModel));
                                json.setCreateTime(String.valueOf(System.currentTimeMillis()));
                                JsonDaoHelper.getInstance().addData(json);

                                return true;
                            }
                        });
            }
        }
    }


    /**
     * Emits true when logged in. Otherwise it opens the register guide with request code 999 and
     * emits false, which the download chain filters out, so the user has to tap download again
     * after logging in.
     */
    private ObservableSource<Boolean> toGuideLogin(AlbumDetailActivity activity) {
        if (UserService.getInstance().isLoggedIn()) {
            return Observable.just(true);
        } else {
            RegisterGuideActivity.launch(activity, 999);
            return Observable.just(false);
        }
    }


    /**
     * Emits true without asking when the album is bought or when fragmentId belongs to any program
     * in the album's list. Otherwise a buy dialog decides: "buy now" opens PurchaseFragment, whose
     * result becomes the emitted value, and "later" emits false. A successful purchase triggers an
     * album refresh.
     */
    private Observable<Boolean> toGuideBuy(final AppCompatActivity activity, final long fragmentId){
        if (mModel.isIsBuyed()){
            return Observable.just(true);
        }
        for (AlbumProgramModel albumProgramModel : mModel.getProgramList()) {
            if (albumProgramModel.getFragmentId() == fragmentId) {
                return Observable.just(true);
            }
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> e) throws Exception {
                DialogUtils.showConfirmDialog(getContext(), "购买之后才能下载哟～", "立即购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        e.onNext(true);
                    }
                }, "以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        e.onNext(false);
                    }
                });
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                // This check runs after either dialog choice, so with no connection even "later"
                // ends in the network-error toast.
                if (!NetWorkUtils.isNetConnect(getActivity())) {
                    throw new RuntimeException("网络链接失败！");
                }
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return PurchaseFragment.launch(getActivity(), mModel.getId());
                }
                return Observable.just(false);
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // The refresh comes back through onGetAlbumDetailSuccess, which replaces
                    // mModel and redraws the rows' lock state.
                    AlbumDetailBus.refresh((AppCompatActivity) getActivity(),mModel.getId());
                }
            }
        });
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host activity must implement AlbumActivityListener, or attaching
        // throws ClassCastException.
        mListener = (AlbumActivityListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.album_detail_lesson, container, false);
        ButterKnife.inject(this, rootView);
        // Album data comes from the cached JSON record stored under this id. If the record is
        // missing or empty, mModel stays null, and initData needs it.
        Json json = JsonDaoHelper.getInstance().getDataById("DATA_503");
        if (json != null && StringUtil.isNotEmpty(json.getData())) {
            mModel = new Gson().fromJson(json.getData(), AlbumDetailResponseModel.class);
        }
        // Order matters: initData fills mPrograms before initView gives it to the adapter, and the
        // receivers are registered last because their callbacks use mAdapter and mModel.
        initData();
        initView();
        registerBroadcastReceiver();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The host listener is dropped first and the injected views after the superclass call. The
        // receivers stay registered until the lifecycle onDestroy callback set up in
        // registerBroadcastReceiver.
        mListener = null;
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Left empty, like resumeMediaPlayer below; playback from this screen goes through onPlay.
     */
    @Override
    public void pauseMediaPlayer(int position) {

    }

    @Override
    public void resumeMediaPlayer(int position) {

    }

    /**
     * 自动播放最后一次学习的音频
     */
    public void autoPlayAudio(){
        // Chooses what to play. The first program in ProgramListManager's list is played, or
        // fragment -1 is used when that list is empty, in three cases: there is no last played
        // audio for this album, its media type is set and not 0, or its fragment is not in the
        // current list. A last fragment other than mPlayFragmentId restarts from state 0. For the
        // same fragment, states 1 and 3 are left alone and any other state posts the play message
        // again.
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
            .setAlbumId(mModel.getId())
            .create();
        LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance()
            .getDataByPlayList(projectResourceIdModel, 1, ProgramListManager.getInstance().getAudioListType());
        if (lastPlayedAudio == null
            || (lastPlayedAudio.getMediaType() != null && lastPlayedAudio.getMediaType() != 0)
            || !ProgramListManager.getInstance().existed(lastPlayedAudio.getFragmentId())) {
            mPlayerState = 0;
            List<AlbumProgramModel> programLists = ProgramListManager.getInstance().getProgramList();
            mPlayFragmentId = programLists.size() > 0 ? programLists.get(0).fragmentId : -1;
            handler.sendEmptyMessage(START_ON_PLAY);
            return;
        }
        if (lastPlayedAudio.getFragmentId() != mPlayFragmentId) {
            mPlayerState = 0;
            mPlayFragmentId = lastPlayedAudio.getFragmentId();
            handler.sendEmptyMessage(START_ON_PLAY);
            return;
        }
        switch (mPlayerState) {
            case 3:
            case 1:
                break;
            default:
                handler.sendEmptyMessage(START_ON_PLAY);
                break;
        }
    }

    /**
     * Created on the looper of the thread that builds the fragment. Posting START_ON_PLAY runs
     * onPlay on a later turn of that loop instead of inside the caller.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_ON_PLAY:
                    onPlay();
                    break;
            }
        }
    };

    /**
     * Does nothing without network or when ProgramListManager holds no program for
     * mPlayFragmentId, so callers set the program list and mPlayFragmentId first. Before the
     * service is bound, AudioService is bound with the application context using the filled start
     * intent. Once bound, the same extras go out as an "audio.request" broadcast.
     */
    private void onPlay() {
        if (!checkNetwork(true)) {
            return;
        }
        AlbumProgramModel model = ProgramListManager.getInstance().getProgramByFragmentId(mPlayFragmentId);
        if (model == null) {
            return;
        }
        if (!mServiceBound) {
            Context context = getActivityContext().getApplicationContext();

            AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(context, AudioService.class);
            fillPlayerActionIntent(builder, model);

            context.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
            fillPlayerActionIntent(builder, model);

            getActivityContext().sendBroadcast(builder.createIntent());
        }
    }

    /**
     * Records the binding so that later onPlay calls broadcast instead of binding again, and asks
     * for the player state as soon as the connection is made.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceBound = true;
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }
    };


    /**
     * Asks AudioService for its state with a REQUEST_STATE broadcast. It is skipped when the
     * fragment no longer has an activity.
     */
    private void syncWithService() {
        Activity activity = getActivityContext();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        activity.sendBroadcast(intent);
    }

    /**
     * Registers three listeners: a local "album_bought" receiver, a status-change receiver on the
     * activity, and this fragment as a download observer. All three are removed together in the
     * lifecycle onDestroy callback.
     */
    private void registerBroadcastReceiver() {
        BroadcastReceiver boughtBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores intents without an albumId (which then reads as -1), intents that arrive
                // before album data is loaded, and intents for another album. Only mModel's flag
                // changes here; the adapter's mBought changes only through updateBoughtStatus.
                long albumId = intent.getLongExtra("albumId", -1);
                if (albumId == -1 ||
                        mModel == null ||
                        mModel.getId().longValue() != albumId) {
                    return;
                }
                mModel.setIsBuyed(true);
            }
        };

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(boughtBroadcastReceiver, new IntentFilter("album_bought"));

        BroadcastReceiver stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every status broadcast with a resource model updates mPlayFragmentId and
                // mPlayerState, with 0 used when the state extra is missing, even for another
                // album's audio. Current-play flags are recomputed only when the play list is type
                // 1001 and belongs to this album, but the adapter gets the new state every time.
                ProjectResourceIdModel model = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
                if (model == null) {
                    return;
                }
                mPlayFragmentId = model.fragmentId;
                mPlayerState = intent.getIntExtra("state", 0);
                ProgramListManager programListManager = ProgramListManager.getInstance();
				if (programListManager.getAudioListType() == 1001
						&& mModel.getId().equals(programListManager.getAlbumId())) {
                    for (AlbumProgramModelWrapper wrapper : mPrograms) {
                        if (mPlayFragmentId == wrapper.getAlbumProgramModel().getFragmentId()) {
                            wrapper.setCurrentPlay(true);
                        } else {
                            wrapper.setCurrentPlay(false);
                        }
                    }
                }
				mAdapter.updatePlayerState(mPlayerState);
            }
        };

        // Registered on the activity itself, so the onDestroy callback below unregisters it from
        // the same activity.
        getActivity().registerReceiver(stateReceiver, new IntentFilter("android.intent.action.audio.statuschange"));
        DownloadReceiverManager.registerObserver(this);

        // onStart and onStop are empty; all cleanup happens in onDestroy.
        LifecycleUtil.bindToLifecycle(this, new LifecycleUtil.LifecycleListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {
                getActivity().unregisterReceiver(stateReceiver);
                DownloadReceiverManager.unregisterObserver(AlbumDetailLessonFragment.this);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(boughtBroadcastReceiver);
            }
        });
    }


    /**
     * View state for one row. Download progress is null for no download, 0 for pending, 100 for
     * finished, and any other value is a percentage in flight. Both state fields are transient, so
     * Java serialisation and Gson's default settings skip them.
     */
    private static class AlbumProgramModelWrapper {
        private AlbumProgramModel mAlbumProgramModel;
        private transient Integer mDownloadProgress;
        private transient Boolean mIsCurrentPlay = false;

        public AlbumProgramModelWrapper(AlbumProgramModel albumProgramModel) {
            mAlbumProgramModel = albumProgramModel;
        }

        public AlbumProgramModel getAlbumProgramModel() {
            return mAlbumProgramModel;
        }

        public void setAlbumProgramModel(AlbumProgramModel albumProgramModel) {
            mAlbumProgramModel = albumProgramModel;
        }

        public Integer getDownloadProgress() {
            return mDownloadProgress;
        }

        /**
         * Never returns null here, since the field starts as false and the setter takes a
         * primitive.
         */
        public Boolean isCurrentPlay() {
            return mIsCurrentPlay;
        }

        public void setCurrentPlay(boolean currentPlay) {
            mIsCurrentPlay = currentPlay;
        }

        public void setDownloadProgress(int downloadProgress) {
            mDownloadProgress = downloadProgress;
        }
    }


    /**
     * Looks up each row view once. The constructor also gives the status icon fixed layout params:
     * a 20 by 20 dp box, vertically centred, with margins of 5 dp on the left and 15 dp on the
     * right, and no padding.
     */
    private static class LessonHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mLayoutRel;

        private AppCompatImageView mAudioStatus;

        //下载状态
        private AppCompatImageView mAudioDownload;
        private AppCompatTextView mTxtDownload;

        private AppCompatTextView mTxtTitle;

        //播放量
        private AppCompatTextView mTvPlayCount;

        //课程时长
        private AppCompatTextView mTvDuration;

        //课程期数
        private AppCompatTextView mTvProgramCount;

        //是否锁定
        private AppCompatImageView mImgAlbumLocked;

        //试听
        private AppCompatTextView mTxtListenStatus;

        //上次播放到此
        private AppCompatTextView mTxtLastPlayed;

        public LessonHolder(View itemView) {
            super(itemView);
            mLayoutRel = itemView.findViewById(R.id.layout_rel);

            mAudioStatus = itemView.findViewById(R.id.audio_status);

            mAudioDownload = itemView.findViewById(R.id.audio_download);
            mTxtDownload = itemView.findViewById(R.id.txt_download);

            mTxtTitle = itemView.findViewById(R.id.txt_title);

            mTvPlayCount = itemView.findViewById(R.id.tv_playcount);

            mTvDuration = itemView.findViewById(R.id.tv_duration);

            mTvProgramCount = itemView.findViewById(R.id.tv_program_count);

            mImgAlbumLocked = itemView.findViewById(R.id.img_album_locked);

            mTxtListenStatus = itemView.findViewById(R.id.txt_listen_status);

            mTxtLastPlayed = itemView.findViewById(R.id.txt_last_played);

            // The download icon starts visible; onBindViewHolder sets its final visibility for
            // each row.
            mAudioDownload.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(itemView.getContext(), 20), DensityUtil.dpToPx(itemView.getContext(), 20));
            layoutParams.setMargins(DensityUtil.dpToPx(itemView.getContext(), 5), 0, DensityUtil.dpToPx(itemView.getContext(), 15), 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mAudioStatus.setLayoutParams(layoutParams);
            mAudioStatus.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Shows one row per mPrograms entry plus a trailing footer, so the footer position equals
     * mPrograms.size(). Example: 12 lessons give 13 items, and position 12 is the footer.
     */
    private class AlbumDetailLessonAdapter extends RecyclerView.Adapter {
        private List<AlbumProgramModelWrapper> mPrograms;
        /**
         * The presenter and the context are held through weak references; the download click does
         * nothing once the presenter has been collected.
         */
        private WeakReference<IAlbumProgramDownloadPresenter> mPresenter;
        //是否购买
        private boolean mBought;
        private WeakReference<Context> mContext;

		/**
		 * Starts from AudioService's static current state and is replaced by updatePlayerState on
		 * each status broadcast.
		 */
		private int mPlayerState = AudioService.mCurrentState;

        public AlbumDetailLessonAdapter(IAlbumProgramDownloadPresenter presenter, List<AlbumProgramModelWrapper> programs, Context context, boolean bought) {
            super();
            mPrograms = programs;
            mPresenter = new WeakReference<>(presenter);
            mBought = bought;
            mContext = new WeakReference<>(context);
        }

        @Override
        public int getItemCount() {
            return mPrograms.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == mPrograms.size()) {
                return LESSON_FOOT_ITEM_TYPE;
            }
            return LESSON_ITEM_TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The footer type gets an empty FootHolder; every other type gets a LessonHolder.
            if (viewType == LESSON_FOOT_ITEM_TYPE){
                return new FootHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_album_detail_lession, parent, false));
            }
            return new LessonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_detail_lession, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The footer has nothing to bind.
            if (holder instanceof FootHolder) {
                return;
            }
            final LessonHolder lessonHolder = (LessonHolder) holder;
            final AlbumProgramModelWrapper wrapper = mPrograms.get(position);

            final AlbumProgramModel program = wrapper.getAlbumProgramModel();
            // Splits the title at its first dot. The part before the dot is the lesson number,
            // padded to two digits with a leading zero, and the rest, with every dot removed, is
            // the shown title. Example: "3.Intro" shows "03" and "Intro", and "Intro" with no dot
            // shows "00" and the whole title.
            String programCount = null;
            String title;
            int dotPos = program.title.indexOf(".");
            if (dotPos >= 0) {
                programCount = program.title.substring(0, dotPos);
                title = program.title.substring(dotPos).replace(".", "");
            } else {
                title = program.title;
            }
            if (StringUtil.isNotEmpty(programCount)) {
                programCount = programCount.replace(".", "");
                if (programCount.length() <= 1) {
                    programCount = "0" + programCount;
                }
                lessonHolder.mTvProgramCount.setText(programCount);
            } else {
                lessonHolder.mTvProgramCount.setText("00");
            }
            lessonHolder.mTxtTitle.setText(title);
            lessonHolder.mTvDuration.setText(TimeUtils.secondsToStr(program.duration));
            lessonHolder.mTvPlayCount.setText(String.format("%s次播放", TextUtils.formatPlayCount(program.readCount)));
            lessonHolder.mAudioDownload.setVisibility(View.VISIBLE);
            // Current-play rows are bold, with darker title and number colours. At state -1 the
            // status icon is left as it is. At state 3 it is shown with the animated drawable,
            // which is started. Any other state shows the icon and stops its animation, or first
            // sets the drawable if the background is not an AnimationDrawable yet.
            if (wrapper.isCurrentPlay()) {
                lessonHolder.mTxtTitle.getPaint().setFakeBoldText(true);
                lessonHolder.mTxtTitle.setTextColor(mContext.get().getResources().getColor(R.color.default_text));
                lessonHolder.mTvProgramCount.setTextColor(mContext.get().getResources().getColor(R.color.sub_default_text));
                switch (mPlayerState) {
                    case -1:
                        break;
                    case 3:
                        lessonHolder.mAudioStatus.setVisibility(View.VISIBLE);
                        lessonHolder.mAudioStatus.setBackgroundResource(R.drawable.anim_play_status);
                        Drawable drawable = lessonHolder.mAudioStatus.getBackground();
                        if (drawable != null && drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).start();
                        }
                        break;
                    default:
                        lessonHolder.mAudioStatus.setVisibility(View.VISIBLE);
                        Drawable background = lessonHolder.mAudioStatus.getBackground();
                        if (background != null && background instanceof AnimationDrawable) {
                            ((AnimationDrawable) background).stop();
                        } else {
                            lessonHolder.mAudioStatus.setBackgroundResource(R.drawable.anim_play_status);
                        }
                        break;
                }
            } else {
                lessonHolder.mTxtTitle.setTextColor(mContext.get().getResources().getColor(R.color.sub_default_text));
                lessonHolder.mTvProgramCount.setTextColor(mContext.get().getResources().getColor(R.color.color_999999));
                lessonHolder.mAudioStatus.setVisibility(View.GONE);
                lessonHolder.mTxtTitle.getPaint().setFakeBoldText(false);
            }

            // A paid lesson in an unbought album shows the lock, hides the download controls and
            // clears the click listener, because a recycled row can still carry a listener from an
            // earlier binding.
            if (!wrapper.getAlbumProgramModel().free && !mBought) {
                lessonHolder.mImgAlbumLocked.setVisibility(View.VISIBLE);
                lessonHolder.mAudioDownload.setVisibility(View.INVISIBLE);
                lessonHolder.mTxtDownload.setVisibility(View.GONE);
                lessonHolder.mTxtListenStatus.setVisibility(View.GONE);
                lessonHolder.mAudioDownload.setOnClickListener(null);
            } else {
                // The download display follows the row's progress: null shows the plain icon, 0
                // the pending icon and 100 the finished icon. Any other value hides the icon and
                // shows text such as "37%". The trial label appears only on free lessons of an
                // unbought album.
                Integer progress = wrapper.getDownloadProgress();
                lessonHolder.mImgAlbumLocked.setVisibility(View.GONE);
                lessonHolder.mTxtListenStatus.setVisibility(mBought ? View.GONE : View.VISIBLE);
                if (progress == null) {
                    lessonHolder.mAudioDownload.setVisibility(View.VISIBLE);
                    lessonHolder.mAudioDownload.setImageResource(R.mipmap.download);
                    lessonHolder.mTxtDownload.setVisibility(View.GONE);
                } else if (progress == 0) {
                    lessonHolder.mAudioDownload.setVisibility(View.VISIBLE);
                    lessonHolder.mTxtDownload.setVisibility(View.GONE);
                    lessonHolder.mAudioDownload.setImageResource(R.mipmap.download_pending);
                } else if (progress == 100) {
                    lessonHolder.mAudioDownload.setVisibility(View.VISIBLE);
                    lessonHolder.mTxtDownload.setVisibility(View.GONE);
                    lessonHolder.mAudioDownload.setImageResource(R.mipmap.download_finished);
                } else {
                    lessonHolder.mAudioDownload.setVisibility(View.INVISIBLE);
                    lessonHolder.mTxtDownload.setVisibility(View.VISIBLE);
                    lessonHolder.mTxtDownload.setText(progress + "%");
                }
                lessonHolder.mAudioDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The click is reported, then the fragment's download flow runs with this
                        // program's id and fragment id.
                        if (mPresenter.get() != null) {
                            CustomEventSender.onClickAlbumIcon("6", String.valueOf(program.getId()));
                            mPresenter.get().download(program.getId(),program.getFragmentId());
                        }
                    }
                });
            }

            //展示上次播放的位置
            if(mLastPlayedAudio == null
                || mLastPlayedAudio.getProgramId().longValue() != program.id || AudioService.mCurrentState==3) {
                // The label is hidden on every row except the last played program, and on all rows
                // while AudioService's static state is 3.
                lessonHolder.mTxtLastPlayed.setVisibility(View.GONE);
            } else {
                lessonHolder.mTxtLastPlayed.setVisibility(View.VISIBLE);
            }

            // Reads mPrograms with the position captured at bind time. A playable row, meaning
            // free or in a bought album, replaces ProgramListManager's list with every program or
            // with only the free ones, stamps each with this album id and opens the content detail
            // screen with auto play. An empty list does nothing, and a locked row shows the
            // subscribe dialog instead.
            lessonHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlbumProgramModelWrapper wrapper = mPrograms.get(position);
                    if(wrapper != null && wrapper.getAlbumProgramModel() != null){
                        if((wrapper.getAlbumProgramModel().free || mModel.isIsBuyed())) {
                            AlbumProgramModel model = wrapper.getAlbumProgramModel();
                            List<AlbumProgramModel> programList = new ArrayList<>();
                            if (mModel.isIsBuyed()) {
                                programList = mModel.getProgramList();
                            } else {
                                for (AlbumProgramModel albumProgramModel : mModel.getProgramList()) {
                                    if (albumProgramModel.free) {
                                        programList.add(albumProgramModel);
                                    }
                                }
                            }
                            if (programList.size() > 0) {
                                for (AlbumProgramModel albumProgramModel : programList) {
                                    albumProgramModel.albumId = mModel.getId();
                                }
                                // Play list type 1001 is the value that onGetAlbumDetailSuccess
                                // and the status receiver check to recognise this album's list.
                                ProgramListManager.getInstance().setProgramList(programList, mModel.getId(), 1001, mModel.isIsBuyed());
                                CustomEventSender.saveAlbumProgramsClickEvent(StringUtil.makeSafe(mModel.getId()), StringUtil.makeSafe(model.id));
                                PlayListManager.getInstance().setCurrentPlayListType(1);
                                startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                                    .putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                                        .putAlbumId(mModel.getId())
                                        .putProgramId(model.id)
                                        .putFragmentId(model.fragmentId)
                                        .putAutoPlay(true)
                                        .putSource("FROM_ALBUM_DETAIL")
                                        .createIntent());
                                /**【查看专辑详情】专辑下课程点击*/
                                UBT.albumProgramsClick(mModel.getId(), model.id);
                            }
                        }else {
                            //未购买时弹出订阅框
                            DialogUtils.showConfirmDialog(getContext(),
                                    null,
                                "订阅、解锁全部课程",
                                "订阅",
                                    new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    if (mModel == null){
                                        return;
                                    }
                                    // Logged-in users go to the pay order screen with type 4 when
                                    // the album type is 1, otherwise type 3, and with request code
                                    // 2009. Others get the login screen with 999. The subscribe
                                    // click is tracked either way.
                                    if (UserService.getInstance().isLoggedIn()) {
                                        PayOrderActivity.launch(getActivityContext(), mModel.getType() == 1 ? 4 : 3,
                                                String.valueOf(mModel.getId()), null, 2009);

                                    } else {
                                        showLogin(999);
                                    }
                                    //订阅弹窗点击--课程详情专辑
                                    SensorDataWrapper.courseSubscribeClick(mModel.getTitle(), StringUtil.makeSafe(mModel.getId()),
                                            "弹框", null, null);

                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                        }
                    }
                }
            });

        }

        /**
         * Redraws every row, because the lock, the trial label and the download controls all
         * depend on mBought.
         */
        public void updateBoughtStatus(boolean bought) {
            mBought = bought;
            notifyDataSetChanged();
        }

		/**
		 * Redraws every row so the current-play row picks up the new animation state.
		 */
		public void updatePlayerState(int playerState) {
			mPlayerState = playerState;
			notifyDataSetChanged();
		}
    }

    /**
     * Holder for the footer row; it binds nothing.
     */
    private class FootHolder extends RecyclerView.ViewHolder {

        public FootHolder(View itemView) {
            super(itemView);
        }
    }

	@Override
	public long getMediaFileSize() {
        // Returns 0 when ProgramListManager holds no program for the fragment chosen for playback.
        AlbumProgramModel programModel = ProgramListManager.getInstance().getProgramByFragmentId(mPlayFragmentId);
        if (programModel == null) {
            return 0;
        }

		return programModel.mediaFilesize;
	}

    /**
     * Scrolls to the last studied row first, then starts auto play if the activity asked for it.
     */
    public void notifyTransitionEnd() {
        scrollToLastStudy(mTargetScrollPosition);
        playLastLearnFragment();
    }

    /**
     * Runs only inside AlbumDetailActivity when auto play was requested, and it clears the request
     * after reading it. With no last played audio for this album, the first program plays.
     * Otherwise the program at mTargetScrollPosition plays, unless that fragment is already the
     * one in state 3. The index must be inside the list, for example 0 to 9 for 10 programs, so -1
     * plays nothing.
     */
    private void playLastLearnFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof AlbumDetailActivity)) {
            return;
        }
        autoPlay = ((AlbumDetailActivity)activity).isAutoPlay();
        if (!autoPlay) {
            return;
        }
        autoPlay = false;
        if (mModel == null) {
            return;
        }
        if(mModel.getProgramList() == null || mModel.getProgramList().isEmpty()) {
            return;
        }
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
            .setAlbumId(mModel.getId())
            .create();
        LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance()
            .getDataByPlayList(projectResourceIdModel, 1, ProgramListManager.getInstance().getAudioListType());
        if(lastPlayedAudio == null){
            playAudio(mModel.getProgramList().get(0));
        }else {
            if (lastPlayedAudio.getFragmentId().longValue() != mPlayFragmentId || mPlayerState != 3) {
                if (mModel.getProgramList() != null && mTargetScrollPosition >= 0 && mTargetScrollPosition <= mModel.getProgramList().size()-1){
                    AlbumProgramModel programModel = mModel.getProgramList().get(mTargetScrollPosition);
                    if(programModel == null){
                        return;
                    }
                    playAudio(programModel);
                }
            }
        }
    }

    /**
     * 播放音频
     */
    private void playAudio(AlbumProgramModel albumProgramModel) {
        // Ignored for a paid lesson in an unbought album. Otherwise the play list becomes this
        // single program, and the state is reset to 0 so fillPlayerActionIntent sends START.
        if (albumProgramModel.free || mModel.isIsBuyed()) {
            List<AlbumProgramModel> programList = new ArrayList<>();
            programList.add(albumProgramModel);
            ProgramListManager.getInstance().setProgramList(programList, mModel.getId(), 1001, mModel.isIsBuyed());
            mPlayerState = 0;
            mPlayFragmentId = albumProgramModel.getFragmentId();
            handler.sendEmptyMessage(START_ON_PLAY);
        }
    }

    /**
     * 将页面滚到上次学习的位置
     */
    private void scrollToLastStudy(final int adapterPosition) {
        // Acts at most once and does nothing for -1 or without the scroll view. About 100 ms
        // later, if the fragment is still visible, it reads the top of the layout manager's child
        // at that index and smooth-scrolls the outer ReboundScrollView there. mScrolled is set
        // when the task is posted, so a row that is not laid out by then is not tried again.
        if(mScrolled) {
            return;
        }
        if(adapterPosition == -1) {
            return;
        }
        final ReboundScrollView reboundScrollView = mReboundScrollView;
        if(reboundScrollView == null) {
            return;
        }
        reboundScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) {
                    return;
                }
                View itemView = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).getChildAt(adapterPosition);
                if (itemView == null) {
                    return;
                }
                int scollHeight = itemView.getTop();
                NestedScrollView scrollView = mReboundScrollView;
                if (scrollView == null) {
                    return;
                }
                scrollView.smoothScrollTo(0, scollHeight);
            }
        }, 100);
        mScrolled = true;
    }

    public void scrollToEdge(final int direction) {
        // mReboundScrollView must exist when this is called, because the task is posted on it. The
        // task runs on a later turn of the UI thread and checks the view again.
        mReboundScrollView.post(new Runnable() {
            @Override
            public void run() {
                NestedScrollView scrollView = mReboundScrollView;
                if (scrollView == null) {
                    return;
                }
                // FOCUS_UP jumps straight to the top; any other direction goes to fullScroll, so
                // FOCUS_DOWN scrolls to the bottom.
                if (direction == View.FOCUS_UP) {
                    scrollView.scrollTo(0, 0);
                } else {
                    scrollView.fullScroll(direction);
                }
            }
        });
    }

}

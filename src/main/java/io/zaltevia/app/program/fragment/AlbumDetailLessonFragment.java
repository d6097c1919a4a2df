/*
 * Shows an album's lesson list in a RecyclerView inside a rebound scroll view, marking the lesson
 * that is playing, the one last studied and each lesson's download state. onCreateView loads the
 * cached album model, fills mPrograms from it, builds the adapter and registers receivers for
 * purchase, playback-state and download events; each receiver edits the shared wrapper list and
 * then refreshes the adapter. Tapping a row opens the lesson detail or a subscribe dialog. The
 * download icon runs an RxJava chain of login, purchase, storage, permission and mobile-data
 * checks before queuing a download. After the page transition, notifyTransitionEnd scrolls to the
 * last studied lesson and, when the activity asks for it, starts playback through the bound audio
 * service or a broadcast.
 */
package io.zaltevia.app.program.fragment;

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
import android.net.Uri;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.activity.AlbumDetailActivity;
import io.zaltevia.app.program.api.AlbumDetailBus;
import io.zaltevia.app.program.contract.AlbumActivityListener;
import io.zaltevia.app.program.contract.IAlbumDetailView;
import io.zaltevia.app.program.contract.IAlbumProgramDownloadPresenter;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LifecycleUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.scrollview.ReboundScrollView;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.ListLastPlayedMediaTB;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.NetworkFragment;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.ListLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.ExoPlayerInitializer;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.lib.basic.model.ListLastPlayedMediaModel;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.knowledgemarket.KMHelper;
import io.zaltevia.lib.basic.playlist.knowledgemarket.KMPlayListItemModel;
import io.zaltevia.lib.basic.presenter.CouponGetPresenter;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.util.KnowledgeMarketUtil;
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
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lesson tab of the album detail screen. It is its own download presenter, so the adapter's
 * download icon calls back into download(). It also receives album-detail results from
 * AlbumDetailBus, download progress from DownloadReceiverManager and coupon results from
 * CouponGetPresenter. The listener interfaces all write into mPrograms and mModel, so the adapter
 * redraws from the same state whichever event came last.
 */
public class AlbumDetailLessonFragment extends NetworkFragment implements IAlbumProgramDownloadPresenter,
        IAlbumDetailView, DownloadReceiverManager.DownloadListener, CouponContract.CouponGetView {
    @BindView(R2.id.tv_header)
    public AppCompatTextView mTvHeader;
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.rebound_scrollView)
    public ReboundScrollView mReboundScrollView;


    /**
     * View types for the adapter: every program row uses LESSON_ITEM_TYPE, and the single trailing
     * footer row uses LESSON_FOOT_ITEM_TYPE.
     */
    public static final int LESSON_ITEM_TYPE = 1;
    public static final int LESSON_FOOT_ITEM_TYPE = 2;
    /**
     * Request code passed to PermissionsActivity when write permission is missing at download
     * time.
     */
    public static final int DOWNLOAD_PERMISSION_REQUEST = 1001;


    /**
     * Message code for the handler. playAudio posts it so that onPlay runs on a later turn of the
     * main loop instead of inside the caller.
     */
    private static final int START_ON_PLAY = 1;

    /**
     * Header texts for the rebound scroll view. The release text is shown once the pulled header
     * is fully exposed, the pull text while it is only partly exposed.
     */
    public static final String STR_HEAD_RELEASE = "松手回到简介";
    public static final String STR_HEAD_PULL = "下拉回到简介";
    @BindView(R2.id.tv_empty)
    public AppCompatTextView mTvEmpty;
    /**
     * Rows backing the adapter. The adapter holds this same list instance, so fillList clears and
     * refills it in place rather than replacing it.
     */
    private final List<AlbumProgramModelWrapper> mPrograms = new ArrayList<>();
    private boolean mScrolled = false;                                         // 是否自动滚动到“上次学到”的位置

    /**
     * Album data read from the cache in onCreateView and replaced by onGetAlbumDetailSuccess. Most
     * handlers read it without a null check.
     */
    private AlbumDetailResponseModel mModel;
    private AlbumActivityListener mListener;

    /**
     * Copy of the activity's auto-play flag. It is reset to false right after being read, so
     * auto-play happens at most once per call.
     */
    private boolean autoPlay;
    /**
     * Player state from the last status broadcast. fillPlayerActionIntent maps it to START, RESUME
     * or PAUSE, and 3 is treated as playing elsewhere in this class.
     */
    private int mPlayerState;
    /**
     * Fragment id of the audio the player reports, or the one playAudio chose. Used to find the
     * program to play and its file size.
     */
    private long mPlayFragmentId;
    private AlbumDetailLessonAdapter mAdapter;
    /**
     * Set and cleared only by serviceConnection. It decides whether onPlay binds the service or
     * just broadcasts a request.
     */
    private boolean mServiceBound;
    /**
     * Row index of the last studied program in mPrograms, or -1 when none has been found. Used by
     * both scrollToLastStudy and playLastLearnFragment.
     */
    private int mTargetScrollPosition = -1;
    /**
     * Last-played record for this album and list type 101, loaded by initData. fillList uses it to
     * find mTargetScrollPosition, and the adapter uses it for the last-played label.
     */
    private ListLastPlayedMediaModel mListLastPlayedMediaModel;

    private CouponGetPresenter mCouponGetBestPresenter;

    public static Fragment create() {
        return new AlbumDetailLessonFragment();
    }

    /**
     * Rebuilds mPrograms from the album's program list, then marks which row is currently playing
     * and which row is the scroll target. After that it copies download status from the local
     * download store into each row. If the program list is null, the result is an empty list, so
     * only the footer row is shown.
     */
    private void fillList(final AlbumDetailResponseModel model) {
        List<AlbumProgramModel> collection = model.getProgramList();
        mPrograms.clear();
        if (collection != null) {
            for (AlbumProgramModel element : collection) {
                AlbumProgramModelWrapper item = new AlbumProgramModelWrapper(element);
                mPrograms.add(item);
            }
        }
        // A second lookup of the same last-played record. The current-play flag is set only when
        // the record's play-list resource id equals this album id, so a record from another list
        // marks no row.
        ListLastPlayedMediaTB listLastPlayedMediaModel = ListLastPlayedMediaManager.getListLastPlayedMediaModel(UserService.getUserId(),
                String.valueOf(mModel.getId()), 101);
        boolean isSame = false;
        if (listLastPlayedMediaModel != null) {
            isSame = String.valueOf(model.getId()).equals(listLastPlayedMediaModel.getPlayListResId());
        }
        for (int i = 0; i < mPrograms.size(); i++) {
            AlbumProgramModelWrapper program = mPrograms.get(i);
            // Each pass that matches overwrites the target, so the last matching row wins. When
            // nothing matches, the previous value of mTargetScrollPosition is kept.
            if (mListLastPlayedMediaModel != null && mListLastPlayedMediaModel.getProgramId() == program.mAlbumProgramModel.getId()) {
                mTargetScrollPosition = i;
            }
            // Example: album 42 with a record whose list id is "42" and program id 7, so isSame is
            // true. Only the wrapper whose program id is 7 gets current-play true; every other row
            // is set back to false.
            program.setCurrentPlay(isSame && listLastPlayedMediaModel.getProgramId() == program.getAlbumProgramModel().getId());
        }

        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                .setAlbumId(model.getId())
                .create();
        // Looks up every download stored for this user under this album's knowledge-type resource
        // id. These entries are matched to rows by fragment id below.
        List<DownloadV3> downloads = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserService.getUserId(),
                projectResourceIdModel);
        // 这里有可能downloads为null
        if (downloads == null) {
            // This early exit comes after the current-play marks, so they remain; rows simply keep
            // a null progress and show the plain download icon.
            return;
        }
        for (AlbumProgramModelWrapper program : mPrograms) {
            for (DownloadV3 download : downloads) {
                // A download with no fragment id is compared as 0.
                long fragmentId = null == download.getFragmentId() ? 0L : download.getFragmentId();
                if (fragmentId == program.getAlbumProgramModel().getFragmentId()) {
                    // Status 1 maps to progress 0, which shows the pending icon, and status 3 maps
                    // to 100, which shows the finished icon. Any other status leaves the progress
                    // as it was, which is null on a fresh wrapper, so only the first matching
                    // download per row counts.
                    if (download.getStatus() == 1) {
                        program.setDownloadProgress(0);
                    } else if (download.getStatus() == 3) {
                        program.setDownloadProgress(100);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Fills an audio-service intent for the given program. The resource id pairs the album and
     * program with mPlayFragmentId, and the action is picked from mPlayerState. On every path a
     * play record is uploaded, using the user's token or an empty string when there is none.
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder, AlbumProgramModel program) {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                .setAlbumId(mModel.getId())
                .setProgramId(program.getId())
                .setFragmentId(mPlayFragmentId)
                .create();

        builder.putProjectResourceIdModel(projectResourceIdModel)
                .putOneClass(program.getCategoryName()).putParentClassifyName(program.getAlbumName());
        String token = "";
        switch (mPlayerState) {
            // States 0, 4 and 101 start playback from scratch, so the intent also carries the
            // media URL, title, cover, trial flag, duration and a start position. The start
            // position is the playback position saved for this resource id.
            case 0:
            case 4:
            case 101:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(getMediaUrl(program))
                        .putAudioName(program.getTitle())
                        .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceIdModel))
                        .putPlayerCoverUrl(program.getTitleImageUrl())
                        .putTrial(program.isTrial())
                        .putDuration(program.getDuration());
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : token, true, 0, mPlayFragmentId);

                break;
            // States 2 and 102 only resume; the service is expected to still hold the media, so no
            // URL or position is sent.
            case 2:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : token, true, 0, mPlayFragmentId);
                break;
            // Any other state, including 3, sends PAUSE, so calling onPlay in that state acts as a
            // toggle. The play record upload here uses the shorter overload.
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : token);
                break;
        }
    }

    /**
     * Returns a local file path from DownloadManager for mPlayFragmentId when one exists.
     * Otherwise it returns the program's streaming URL, or null when that URL is null or empty.
     */
    private String getMediaUrl(AlbumProgramModel model) {

        DownloadManager downloadManager = DownloadManager.getInstance();
        String localFilePath = downloadManager.getLocalFilePath(UserService.getUserId(), null, 1, mPlayFragmentId);
        if (localFilePath == null && model.getAudioUrl() != null && !model.getAudioUrl().isEmpty()) {
            localFilePath = model.getAudioUrl();
        }
        return localFilePath;
    }

    /**
     * Reloads the last-played record before fillList, because fillList reads
     * mListLastPlayedMediaModel to find mTargetScrollPosition. onResume calls this again so rows
     * reflect playback and downloads that changed while the page was hidden.
     */
    private void initData() {
        mListLastPlayedMediaModel = ListLastPlayedMediaManager.getListLastPlayedMediaModel(UserService.getUserId(),
                String.valueOf(mModel.getId()), 101);
        fillList(mModel);
    }

    /**
     * Must run after initData: the adapter wraps the already filled mPrograms and takes the bought
     * flag from mModel. It also subscribes this view to AlbumDetailBus for the host activity and
     * wires the pull gestures of the rebound scroll view to tab switches.
     */
    private void initView() {
        mAdapter = new AlbumDetailLessonAdapter(this, mPrograms, getActivity(), mModel.isIsBuyed());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        AlbumDetailBus.subscribe((AppCompatActivity) getActivity(), this);
        mReboundScrollView.setHeadView(mTvHeader);
        mReboundScrollView.setOnReboundListener(new ReboundScrollView.OnReboundListener() {
            @Override
            public void onHeadViewState(int topMargin) {
                super.onHeadViewState(topMargin);
                // Once the header has been pulled down by its full height, releasing will switch
                // tabs, so the header shows the release text instead of the pull text.
                if (topMargin >= mTvHeader.getHeight()) {
                    mTvHeader.setText(AlbumDetailLessonFragment.STR_HEAD_RELEASE);
                } else {
                    mTvHeader.setText(AlbumDetailLessonFragment.STR_HEAD_PULL);
                }
            }

            @Override
            public void onReboundTopComplete() {
                super.onReboundTopComplete();
                // 下拉显示简介tab
                if (mListener != null) {
                    // A pull past the top switches the host to tab 0 and a pull past the bottom
                    // switches it to tab 2. The listener is null after onDestroyView, so late
                    // rebounds are ignored.
                    mListener.onSwitchTab(0, true);
                }
            }

            @Override
            public void onReboundBottomComplete() {
                super.onReboundBottomComplete();
                if (mListener != null) {
                    mListener.onSwitchTab(2, true);
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement AlbumActivityListener; otherwise this cast throws
        // ClassCastException when the fragment is attached.
        mListener = (AlbumActivityListener) context;
    }

    /**
     * Left empty; playback here is driven by onPlay and the status broadcasts.
     */
    @Override
    public void pauseMediaPlayer(int projectType) {

    }

    @Override
    public void resumeMediaPlayer(int projectType) {

    }

    /**
     * Adapter for the lesson rows plus one footer. The presenter and context are held through
     * WeakReference, and its own mBought and mPlayerState copies are changed only through
     * updateBoughtStatus and updatePlayerState, which both redraw every row.
     */
    public class AlbumDetailLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<AlbumProgramModelWrapper> mPrograms;
        private final WeakReference<IAlbumProgramDownloadPresenter> mPresenter;

        private final WeakReference<Context> mContext;

        private boolean mBought;
        /**
         * Starts from the audio service's static current state, so rows are drawn correctly before
         * the first status broadcast arrives.
         */
        private int mPlayerState = AudioService.mCurrentState;

        public AlbumDetailLessonAdapter(IAlbumProgramDownloadPresenter presenter, List<AlbumProgramModelWrapper> albumProgramModels, Context context, boolean isBuyed) {
            mPrograms = albumProgramModels;
            mPresenter = new WeakReference<>(presenter);
            mBought = isBuyed;
            mContext = new WeakReference<>(context);
        }

        @Override
        public int getItemCount() {
            // One extra slot for the footer: with 3 programs the count is 4, and position 3 is the
            // footer. An empty list still shows the footer.
            return mPrograms.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == mPrograms.size()) {
                return AlbumDetailLessonFragment.LESSON_FOOT_ITEM_TYPE;
            }
            return AlbumDetailLessonFragment.LESSON_ITEM_TYPE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == AlbumDetailLessonFragment.LESSON_FOOT_ITEM_TYPE) {
                return new AlbumDetailLessonFragment.FootHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_album_detail_lession, parent, false));
            }
            return new AlbumDetailLessonFragment.LessonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_detail_lession, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            // The footer has nothing to bind.
            if (holder instanceof AlbumDetailLessonFragment.FootHolder) {
                return;
            }
            AlbumDetailLessonFragment.LessonHolder lessonHolder = (AlbumDetailLessonFragment.LessonHolder) holder;
            final AlbumProgramModelWrapper albumProgramModelWrapper = mPrograms.get(position);
            final AlbumProgramModel program = albumProgramModelWrapper.getAlbumProgramModel();
            String programCount = "";
            String title = "";
            // Splits a title such as "3.Intro" at the first dot: the number part "3" becomes "03",
            // and the rest ".Intro" becomes "Intro". All dots after the number are removed, so
            // "12.A.B" gives "12" and "AB". A title with no dot keeps its full text and shows "00"
            // as the number.
            int index = program.getTitle().indexOf(".");
            if (index >= 0) {
                programCount = program.getTitle().substring(0, index);
                title = program.getTitle().substring(index).replace(".", "");
            } else {
                title = program.getTitle();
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
            lessonHolder.mTvDuration.setText(TimeUtils.secondsToStr(program.getDuration()));
            lessonHolder.mTvPlayCount.setText(String.format("%s次播放", TextUtils.formatReadText(program.getReadCount())));
            lessonHolder.mTvPlayPercent.setText(MessageFormat.format("已学{0}%", program.getPlayPercent()));
            // The "learned" percentage is hidden when it is 0 or less.
            lessonHolder.mTvPlayPercent.setVisibility(program.getPlayPercent() > 0 ? View.VISIBLE : View.GONE);
            lessonHolder.mAudioDownload.setVisibility(View.VISIBLE);

            // Bold title and darker colors mark the playing row, and the status icon follows the
            // adapter's player state. State 3 sets the frame animation and starts it. State -1
            // leaves the icon as it was. Any other state shows the icon with the animation
            // stopped, or sets the animation drawable first if the background is not yet one.
            if (albumProgramModelWrapper.isCurrentPlay()) {
                lessonHolder.mTxtTitle.getPaint().setFakeBoldText(true);
                lessonHolder.mTxtTitle.setTextColor(mContext.get().getResources().getColor(R.color.default_text));
                lessonHolder.mTvProgramCount.setTextColor(mContext.get().getResources().getColor(R.color.sub_default_text));

                switch (mPlayerState) {
                    default:
                        lessonHolder.mAudioStatus.setVisibility(View.VISIBLE);
                        Drawable frameAnimation = lessonHolder.mAudioStatus.getBackground();
                        if (null != frameAnimation && frameAnimation instanceof AnimationDrawable) {
                            ((AnimationDrawable) frameAnimation).stop();
                        } else {
                            lessonHolder.mAudioStatus.setBackgroundResource(R.drawable.anim_play_status);
                        }
                        break;
                    case 3:
                        lessonHolder.mAudioStatus.setVisibility(View.VISIBLE);
                        lessonHolder.mAudioStatus.setBackgroundResource(R.drawable.anim_play_status);
                        Drawable playStatusFrameAnimation = lessonHolder.mAudioStatus.getBackground();
                        if (null != playStatusFrameAnimation && playStatusFrameAnimation instanceof AnimationDrawable) {
                            ((AnimationDrawable) playStatusFrameAnimation).start();
                        }
                        break;
                    case -1:
                        break;
                }
            } else {
                // Rows that are not playing are drawn grey once fully learned (percentage 100 or
                // more), hide the status icon and drop the bold text.
                lessonHolder.mTxtTitle.setTextColor(getResources().getColor(program.getPlayPercent() >= 100 ? R.color.color_999999 : R.color.sub_default_text));
                lessonHolder.mTvProgramCount.setTextColor(mContext.get().getResources().getColor(R.color.color_999999));
                lessonHolder.mAudioStatus.setVisibility(View.GONE);
                lessonHolder.mTxtTitle.getPaint().setFakeBoldText(false);
            }

            // Paid lessons of an album that is not bought show a lock, and their download icon has
            // no click listener. Unlocked rows show download state from the wrapper: null gives
            // the plain icon, 0 the pending icon, 100 the finished icon, and anything else the
            // percentage as text, for example "37%".
            if (!albumProgramModelWrapper.getAlbumProgramModel().isFree() && !mBought) {
                lessonHolder.mImgAlbumLocked.setVisibility(View.VISIBLE);
                lessonHolder.mAudioDownload.setVisibility(View.INVISIBLE);
                lessonHolder.mTxtDownload.setVisibility(View.GONE);
                lessonHolder.mTxtListenStatus.setVisibility(View.GONE);
                lessonHolder.mAudioDownload.setOnClickListener(null);
            } else {
                Integer downloadProgress = albumProgramModelWrapper.getDownloadProgress();
                lessonHolder.mImgAlbumLocked.setVisibility(View.GONE);
                // The free-listening label is shown only while the album is not bought.
                lessonHolder.mTxtListenStatus.setVisibility(mBought ? View.GONE : View.VISIBLE);
                if (downloadProgress == null) {
                    lessonHolder.mAudioDownload.setVisibility(View.VISIBLE);
                    lessonHolder.mAudioDownload.setImageResource(R.mipmap.download);
                    lessonHolder.mTxtDownload.setVisibility(View.GONE);
                } else if (downloadProgress == 0) {
                    lessonHolder.mAudioDownload.setVisibility(View.VISIBLE);
                    lessonHolder.mTxtDownload.setVisibility(View.GONE);
                    lessonHolder.mAudioDownload.setImageResource(R.mipmap.download_pending);
                } else if (downloadProgress == 100) {
                    lessonHolder.mAudioDownload.setVisibility(View.VISIBLE);
                    lessonHolder.mTxtDownload.setVisibility(View.GONE);
                    lessonHolder.mAudioDownload.setImageResource(R.mipmap.download_finished);
                } else {
                    lessonHolder.mAudioDownload.setVisibility(View.INVISIBLE);
                    lessonHolder.mTxtDownload.setVisibility(View.VISIBLE);
                    lessonHolder.mTxtDownload.setText(downloadProgress + "%");
                }
                lessonHolder.mAudioDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The presenter is held weakly; if it has been collected, the tap does
                        // nothing.
                        if (mPresenter.get() != null) {
                            //下载埋点
                            CustomEventSender.onClickAlbumIcon("6", String.valueOf(program.getId()));
                            mPresenter.get().download(program.getId(), program.getFragmentId());
                        }
                    }
                });
            }
            // The last-played label shows on the row matching the stored last-played program, but
            // only while the global player state is not 3.
            boolean isCurrentProgram = mListLastPlayedMediaModel != null && mListLastPlayedMediaModel.getProgramId() == program.getId() && AudioService.mCurrentState != 3;
            lessonHolder.mTxtLastPlayed.setVisibility(isCurrentProgram ? View.VISIBLE : View.GONE);
            lessonHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the row again at click time through the position captured at bind
                    // time.
                    AlbumProgramModelWrapper albumProgramModelWrapper = mPrograms.get(position);
                    if (albumProgramModelWrapper == null || albumProgramModelWrapper.getAlbumProgramModel() == null) return;
                    AlbumProgramModel program = albumProgramModelWrapper.getAlbumProgramModel();
                    // Free lessons, or any lesson of a bought album, open the detail page. The
                    // bought flag is read from mModel at click time, so the purchase receiver's
                    // update applies here without rebinding. The play list is built from the valid
                    // programs of the album, and the detail page opens only when that list is not
                    // empty.
                    if (program.isFree() || mModel.isIsBuyed()) {

                        List<AlbumProgramModel> modelList = KMHelper.getValidProgramWithAlbumId(mModel.getProgramList(),
                                mModel.isBuyed(), mModel.getId(), mModel.getTitle());
                        List<KMPlayListItemModel> itemModels = ModelUtils.convertListA2ListB(modelList, KMPlayListItemModel.class);
                        if (modelList.size() > 0) {
                            PlayListCreator<KMPlayListItemModel> playListCreator = new PlayListCreator<KMPlayListItemModel>();
                            // Registers the album's playable programs as play list type 101 under
                            // the album id, the same list type used for the last-played lookups.
                            playListCreator.DEFAULT(101, String.valueOf(mModel.getId()), mModel.getTitle(), itemModels);
                            CustomEventSender.saveAlbumProgramsClickEvent(StringUtil.makeSafe(mModel.getId()), StringUtil.makeSafe(program.getId()));

                            startActivity(new ContentDetailMultiIntent.Builder(getActivity()
                            )
                                    .putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                                    .putAlbumId(mModel.getId())
                                    .putProgramId(program.getId())
                                    .putFragmentId(program.getFragmentId())
                                    .putAutoPlay(true)
                                    .putSource("FROM_ALBUM_DETAIL")
                                    .createIntent());
                            UBT.albumProgramsClick(mModel.getId(), program.getId());
                        }
                    } else {
                        // Locked lessons ask the user to subscribe. A logged-in user with no album
                        // coupon, or whose first coupon is already owned, goes straight to the
                        // pay-order page with type 4. Otherwise the first coupon is requested at
                        // the album's real price, and the answer comes back through
                        // onResponseGetCouponSuccess or onResponseGetCouponFailed. A user who is
                        // not logged in is sent to login.
                        DialogUtils.showConfirmDialog(getContext(), null, "订阅、解锁全部课程", "订阅", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (mModel == null) return;

                                if (UserService.getInstance().isLoggedIn()) {
                                    if (mModel.getCouponList() == null || mModel.getCouponList().isEmpty()) {
                                        AppProviderManager.getAppJumpProvider().launchPayOrderActivity(getActivityContext(), 4, String.valueOf(mModel.getId()), null);
                                    } else {
                                        CouponModel couponModel = mModel.getCouponList().get(0);
                                        if (CouponUtils.isCouponOwned(couponModel)) {
                                            // 资源专属券已领取，跳转支付
                                            AppProviderManager.getAppJumpProvider().launchPayOrderActivity(getActivityContext(), 4, String.valueOf(mModel.getId()), null);
                                        } else {
                                            mCouponGetBestPresenter.onRequestGetCoupon(couponModel.getId(), 4,
                                                    StringUtil.makeSafe(mModel.getId()),
                                                    String.valueOf(KnowledgeMarketUtil.getRealPrice(mModel.getPrice(), mModel.getDiscountPrice(), mModel.getVipDiscountPrice(),
                                                            mModel.isDiscountPriceFlag(), mModel.isVipDiscountPriceFlag())),
                                                    1);
                                        }
                                    }
                                } else {
                                    showLogin(999);
                                }

                                /*神策埋点*/
                                SensorDataWrapper.courseSubscribeClick(mModel.getTitle(), StringUtil.makeSafe(mModel.getId()), "弹框", null, null);
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            });
        }

        /**
         * Called when album details arrive; re-evaluates the lock and download visibility on every
         * row.
         */
        public void updateBoughtStatus(boolean isBought) {
            mBought = isBought;
            notifyDataSetChanged();
        }

        /**
         * Called from the playback-state receiver; redraws every row so the status icon and
         * animation follow the new state.
         */
        public void updatePlayerState(int state) {
            mPlayerState = state;
            notifyDataSetChanged();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Binds the views, then loads the album model from the cached JSON record with id
        // "DATA_503". mModel is set only when that record exists and has data. The coupon
        // presenter is created before the rows, since row clicks may use it. After that come the
        // data and view setup and the receiver registration, in that order.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.album_detail_lesson, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);
        Json columnJson = JsonDaoHelper.getInstance().getDataById("DATA_503");
        if (columnJson != null && StringUtil.isNotEmpty(columnJson.getData())) {
            mModel = new Gson().fromJson(columnJson.getData(), AlbumDetailResponseModel.class);
        }
        mCouponGetBestPresenter = new CouponGetPresenter(this, (BaseActivity) getActivity());
        initData();
        initView();
        registerBroadcastReceiver();
        return view;
    }

    /**
     * Registers three listeners: album purchase on the local broadcast manager, audio status on
     * the activity, and download events on DownloadReceiverManager. All three are removed together
     * in the lifecycle onDestroy callback.
     */
    private void registerBroadcastReceiver() {
        // 注册事件监听
        //当专辑被购买
        BroadcastReceiver albumBoughtReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing albumId extra reads as -1 and is ignored. A matching id only flips the
                // model's bought flag; the adapter's own bought flag changes when
                // updateBoughtStatus runs.
                long albumId = intent.getLongExtra("albumId", -1);
                if (albumId != -1) {
                    if (mModel != null && mModel.getId() == albumId) {
                        mModel.setIsBuyed(true);
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(albumBoughtReceiver, new IntentFilter("album_bought"));

        //音频播放状态切换
        final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
                if (projectResourceIdModel == null) {
                    return;
                }
                // The broadcast carries the playing resource id and an int state that defaults to
                // 0. Both are stored before the album check, so mPlayFragmentId follows the player
                // even for audio from another album.
                mPlayFragmentId = projectResourceIdModel.fragmentId;
                mPlayerState = intent.getIntExtra("state", 0);
                //本地维护的列表上播放的位置
                if (KMHelper.isCurrentAlbumLastPlayAlbum(mModel.getId())) {
                    for (AlbumProgramModelWrapper i : mPrograms) {
                        i.setCurrentPlay(mPlayFragmentId == i.getAlbumProgramModel().getFragmentId());
                    }
                } else {
                    mPlayerState = 0;
                }
                mAdapter.updatePlayerState(mPlayerState);
            }
        };

        // A system-wide broadcast registered on the activity, unlike the purchase receiver, so it
        // is unregistered from the activity as well.
        getActivity().registerReceiver(stateReceiver, new IntentFilter("android.intent.action.audio.statuschange"));  // 监听播放状态

        // 注册下载监听事件
        DownloadReceiverManager.registerObserver(this);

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
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(albumBoughtReceiver);
            }
        });
    }

    /**
     * Scrolls the rebound scroll view to an edge after the current layout pass. View.FOCUS_UP
     * jumps to the top with scrollTo; any other direction, such as View.FOCUS_DOWN, is passed to
     * fullScroll. A null view at run time skips the scroll.
     */
    public void scrollToEdge(final int position) {
        mReboundScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (mReboundScrollView == null) {
                    return;
                }
                if (position == View.FOCUS_UP) {
                    mReboundScrollView.scrollTo(0, 0);
                } else {
                    mReboundScrollView.fullScroll(position);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes rows and asks the audio service to report its state, which arrives through the
        // status receiver. The first resume binds the service with BIND_AUTO_CREATE on the
        // application context; later resumes request the state again through syncWithService.
        initData();
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        getActivity().sendBroadcast(intent);
        if (mServiceBound) {
            syncWithService();
        } else {
            Context context = getActivityContext().getApplicationContext();
            context.bindService(new Intent(context, AudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Tracks whether the audio service is bound and requests its state as soon as the connection
     * is made.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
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

    @Override
    public void download(final long programId, final long fragmentId) {
        Observable.just(1)
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Object obj) throws Exception {
                        return toGuideLogin((AlbumDetailActivity) getActivity());
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(@NonNull Boolean loggedIn) throws Exception {
                        return loggedIn;
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Object loggedIn) throws Exception {
                        return toGuideBuy((AppCompatActivity) getActivity(), fragmentId);
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(@NonNull Boolean boughtOrFree) throws Exception {
                        return boughtOrFree;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean boughtOrFree) throws Exception {
                        return StorageUtils.externalMemoryAvailable();
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Boolean externalMemoryAvailable) throws Exception {
                        if (!externalMemoryAvailable) {
                            // The exception message is the string shown to the user by the error
                            // consumer below.
                            throw new NoSuchMethodException(getString(R.string.download_no_sdcard));
                        }
                        return toDownload(getActivity(),
                                mModel.getId(),
                                programId,
                                fragmentId,
                                mModel.getTotalPublishNo(),
                                mModel.getType(),
                                mModel.getTitle(),
                                mModel.getCoverImage());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean downloaded) throws Exception {
                        // 保存下载埋点事件
                        CustomEventSender.saveDownloadEvent("2", StringUtil.makeSafe(0L), StringUtil.makeSafe(fragmentId), StringUtil.makeSafe(programId), StringUtil.makeSafe(mModel.getId()), "", "3");
                        // UBT 埋点
                        UBT.albumInfoDownloadClick(mModel.getId());
                        // A false result comes either from a permission request or from a download
                        // that is already complete. The "already downloaded" toast is shown only
                        // when permission is present, so no toast appears while the permission
                        // screen is open.
                        if (downloaded != null && downloaded) {
                            ShowToast.Short(getActivity(), "已加入下载列表");
                        } else {
                            if (!PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                                ShowToast.Short(getActivity(), "已经下载过了哦");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ShowToast.Short(getActivity(), throwable.getMessage());
                    }
                });
    }

    /**
     * Returns false without downloading when write permission is missing, after launching the
     * permission screen, or when the fragment's download is already complete. Otherwise it fetches
     * the program detail, confirms mobile-data use if needed, creates the download and caches the
     * detail JSON, and then emits true.
     */
    private Observable<Boolean> toDownload(final Context context,
                                           final long albumId,
                                           final long programId,
                                           final Long fragmentId,
                                           final int episodeNumber,
                                           final int albumType,
                                           final String albumName,
                                           final String albumImage) {
        if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
            PermissionsActivity.startActivityForResult((AppCompatActivity) getActivity(),
                    DOWNLOAD_PERMISSION_REQUEST,
                    PermissionUtils.PERMISSION_WRITE);
            return Observable.just(false);
        }

        if (DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), 1, fragmentId, "")) {
            return Observable.just(false);
        }

        return Observable.just(fragmentId)
                .flatMap(new Function<Long, Observable<BaseJavaResponseModel<ProgramDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<ProgramDetailModel>> apply(@NonNull Long fragmentId) throws Exception {
                        return ProgramProviderManager.getprogramMethondProvider().getProgramDetail(getActivityContext(), albumId, programId, fragmentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseJavaResponseModel<ProgramDetailModel>, ObservableSource<BaseJavaResponseModel<ProgramDetailModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<ProgramDetailModel>> apply(final BaseJavaResponseModel<ProgramDetailModel> programDetailModel) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<BaseJavaResponseModel<ProgramDetailModel>>() {
                            @Override
                            public void subscribe(final ObservableEmitter<BaseJavaResponseModel<ProgramDetailModel>> e) throws Exception {
                                // Network type 2 triggers the mobile-data confirmation unless the
                                // ALLOW_4G_DOWNLOAD_AUDIO flag is already set. Confirming saves
                                // the flag, so later downloads skip the dialog. Cancel only
                                // dismisses the dialog and emits nothing, so no download is
                                // created and no toast appears.
                                if (NetWorkUtils.getNetworkType(getActivity()) != 2
                                        || AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
                                    e.onNext(programDetailModel);
                                } else {
                                    DialogUtils.showConfirmDialog(getActivity(),
                                            getString(R.string.download_mobile_data_alert),
                                            "确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                                                    e.onNext(programDetailModel);
                                                    dialog.dismiss();
                                                }
                                            },
                                            "取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                }
                            }
                        });
                    }
                })
                .map(new Function<BaseJavaResponseModel<ProgramDetailModel>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BaseJavaResponseModel<ProgramDetailModel> programDetailModelBaseJavaResponseModel) throws Exception {
                        ProgramDetailModel data = programDetailModelBaseJavaResponseModel.getData();
                        // Queues the download with the first media URL of the detail; an empty URL
                        // list throws here and ends in the error toast. The fragment id comes from
                        // the server detail, not from the caller.
                        DownloadManager.getInstance().createDownload(
                                context,
                                UserService.getUserId(),
                                albumId,
                                programId,
                                data.getFragmentId(),
                                0L,
                                data.getDuration(),
                                data.getProgramPublishTime(),
                                episodeNumber,
                                albumType,
                                albumName,
                                data.getTitle(),
                                data.getSummary(),
                                data.getTitleImageUrl(),
                                data.getTitleImageUrl(),
                                data.getMediaUrls().get(0),
                                !data.isFree(),
                                2,
                                1);

                        // Saves the program detail as JSON under its audio data id as a
                        // knowledge-type record, with the current time in milliseconds as its
                        // creation time.
                        Json columnJson = new Json();
                        columnJson.setData_type(JsonDaoHelper.getInstance().getAudioDataId(data.getFragmentId(), null));
                        columnJson.setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
                        columnJson.setData(new Gson().toJson(data));
                        columnJson.setCreateTime(String.valueOf(System.currentTimeMillis()));
                        JsonDaoHelper.getInstance().addData(columnJson);

                        return true;
                    }
                });
    }

    /**
     * A bought album passes at once. Otherwise the program list is searched by fragment id and,
     * when no program matches, a buy dialog is shown: "buy now" emits true and "later" emits
     * false.
     */
    private Observable<Boolean> toGuideBuy(final AppCompatActivity activity, long fragmentId) {
        if (mModel.isIsBuyed()) {
            return Observable.just(true);
        }

        List<AlbumProgramModel> list = mModel.getProgramList();
        for (AlbumProgramModel m : list) {
            if (m.getFragmentId() == fragmentId) {
                return Observable.just(true);
            }
        }

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> e) throws Exception {
                DialogUtils.showConfirmDialog(getContext(), "购买之后才能下载哟～", "立即购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        e.onNext(true);
                    }
                }, "以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        e.onNext(false);
                    }
                });
            }
        })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean payForDownload) throws Exception {
                        // A lost connection throws here; the message reaches the download chain's
                        // error toast.
                        if (!NetWorkUtils.isNetConnect(getActivity())) {
                            throw new RuntimeException("网络连接失败！");
                        }
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Boolean payForDownload) throws Exception {
                        // True opens the purchase flow, whose result becomes the next value; false
                        // passes through and is removed by the download chain's filter.
                        return payForDownload ? PurchaseFragment.launch(getActivity(), mModel.getId()) : Observable.just(false);
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean bought) throws Exception {
                        if (bought) {
                            // After a purchase, the album detail is refreshed through
                            // AlbumDetailBus for the host activity.
                            AlbumDetailBus.refresh((AppCompatActivity) getActivity(), mModel.getId());
                        }
                    }
                });
    }

    /**
     * A logged-out user is sent to the register guide with request code 8990, and the chain
     * receives false, which ends it.
     */
    private ObservableSource<Boolean> toGuideLogin(AlbumDetailActivity activity) {
        if (UserService.getInstance().isLoggedIn()) {
            return Observable.just(true);
        }

        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(activity, 8990);
        return Observable.just(false);
    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel projectResourceIdModel, long total, long progress) {
        if (projectResourceIdModel == null) {
            return;
        }
        if (projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE && projectResourceIdModel.albumId == mModel.getId().longValue() && total != 0) {
            for (AlbumProgramModelWrapper program : mPrograms) {
                if (projectResourceIdModel.fragmentId == program.getAlbumProgramModel().getFragmentId()) {
                    int downloadProgress = (int) (progress * 100 / total);
                    if (!ExoPlayerInitializer.getDownloadTracker(BaseLibApplication.getApplication()).isDownloaded(Uri.parse(program.getAlbumProgramModel().getAudioUrl())))
                        program.setDownloadProgress(downloadProgress);
                    LogUtil.i("DownloadDispatchers", "输出进度-->>下载大小：" + progress + "，文件大小：" + total + "，进度百分比：" + downloadProgress);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel projectResourceIdModel, int downloadState, String statusMessage) {
        if (projectResourceIdModel == null || projectResourceIdModel.projectType != ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
            return;
        }

        if (downloadState == 3) {
            for (AlbumProgramModelWrapper program : mPrograms) {
                if (projectResourceIdModel.fragmentId == program.getAlbumProgramModel().getFragmentId()) {
                    program.setDownloadProgress(100);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (downloadState == 1) {
            for (AlbumProgramModelWrapper program : mPrograms) {
                if (projectResourceIdModel.fragmentId == program.getAlbumProgramModel().getFragmentId()) {
                    program.setDownloadProgress(0);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public long getMediaFileSize() {
        AlbumProgramModel currentAlbumProgramModel = KMHelper.getProgramByFragmentId(mPlayFragmentId, mModel.getProgramList());
        return currentAlbumProgramModel == null ? 0 : currentAlbumProgramModel.getMediaFilesize();
    }

    /**
     * Per-row view state wrapped around an album program. A null download progress means no
     * download is known for that row, and the transient fields are excluded when the wrapper is
     * serialized by Gson.
     */
    public static class AlbumProgramModelWrapper {
        private AlbumProgramModel mAlbumProgramModel;

        private transient Integer mDownloadProgress;

        private transient Boolean mIsCurrentPlay = false;

        public AlbumProgramModelWrapper(AlbumProgramModel albumProgramModel) {
            this.mAlbumProgramModel = albumProgramModel;
        }

        public AlbumProgramModel getAlbumProgramModel() {
            return mAlbumProgramModel;
        }

        public void setAlbumProgramModel(AlbumProgramModel mAlbumProgramModel) {
            this.mAlbumProgramModel = mAlbumProgramModel;
        }

        public Integer getDownloadProgress() {
            return mDownloadProgress;
        }

        public void setDownloadProgress(int downloadProgress) {
            this.mDownloadProgress = downloadProgress;
        }

        public Boolean isCurrentPlay() {
            return mIsCurrentPlay;
        }

        public void setCurrentPlay(boolean mIsCurrentPlay) {
            this.mIsCurrentPlay = mIsCurrentPlay;
        }
    }

    /**
     * Holds the views of one lesson row. The constructor looks them up by id and overrides the
     * status icon's layout: a 20dp square, 5dp left margin, 15dp right margin, centered vertically
     * and with no padding.
     */
    public static class LessonHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mLayoutRel;
        private AppCompatImageView mAudioStatus;
        private AppCompatImageView mAudioDownload;
        private AppCompatTextView mTxtDownload;
        private AppCompatTextView mTxtTitle;
        private AppCompatTextView mTvPlayCount;
        private AppCompatTextView mTvDuration;
        private AppCompatTextView mTvProgramCount;
        private AppCompatImageView mImgAlbumLocked;
        private AppCompatTextView mTxtListenStatus;
        private AppCompatTextView mTxtLastPlayed;
        //已学百分比
        private AppCompatTextView mTvPlayPercent;

        public LessonHolder(View view) {
            super(view);
            mAudioStatus = (AppCompatImageView) view.findViewById(R.id.audio_status);
            mAudioDownload = (AppCompatImageView) view.findViewById(R.id.audio_download);
            mTxtDownload = (AppCompatTextView) view.findViewById(R.id.txt_download);
            mTxtTitle = (AppCompatTextView) view.findViewById(R.id.txt_title);
            mTvPlayCount = (AppCompatTextView) view.findViewById(R.id.tv_playcount);
            mTvDuration = (AppCompatTextView) view.findViewById(R.id.tv_duration);
            mTvProgramCount = (AppCompatTextView) view.findViewById(R.id.tv_program_count);
            mImgAlbumLocked = (AppCompatImageView) view.findViewById(R.id.img_album_locked);
            mTxtListenStatus = (AppCompatTextView) view.findViewById(R.id.txt_listen_status);
            mTxtLastPlayed = (AppCompatTextView) view.findViewById(R.id.txt_last_played);
            mTvPlayPercent = (AppCompatTextView) view.findViewById(R.id.tv_play_percent);

            mAudioDownload.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(view.getContext(), 20),
                    DensityUtil.dpToPx(view.getContext(), 20));
            layoutParams.setMargins(DensityUtil.dpToPx(view.getContext(), 5), 0, DensityUtil.dpToPx(view.getContext(), 15), 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mAudioStatus.setLayoutParams(layoutParams);
            mAudioStatus.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Holder for the trailing footer; it has no bound data.
     */
    public static class FootHolder extends RecyclerView.ViewHolder {
        public FootHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onGetAlbumDetailSuccess(AlbumDetailResponseModel model) {
        mModel = model;
        mAdapter.updateBoughtStatus(mModel.isIsBuyed());
    }

    @Override
    public void onGetAlbumDetailFailure(Throwable t) {
        Log.e("AlbumDetailBus", t.getMessage(), t);
    }

    @Override
    public void onDestroyView() {
        mListener = null;
        super.onDestroyView();
    }

    @Override
    public void onResponseGetCouponFailed(Throwable throwable) {
        if (throwable != null && throwable.getMessage() != null) {
            ShowToast.Short(getActivityContext(), throwable.getMessage());
        }
    }

    @Override
    public void onResponseGetCouponSuccess(CouponModel couponModel) {
        if (mModel != null && mModel.getCouponList() != null && !mModel.getCouponList().isEmpty()) {
            if (couponModel != null) {
                CouponModel myCouponModel = mModel.getCouponList().get(0);
                if (myCouponModel == null) return;
                if (myCouponModel.getId().equals(couponModel.getId())) {
                    ShowToast.Short(getActivityContext(), getString(R.string.coupon_get_success));
                } else {
                    ShowToast.Short(getActivityContext(), getString(R.string.coupon_get_another_success));
                }
                AppProviderManager.getAppJumpProvider().launchPayOrderActivity(getActivityContext(), 4, String.valueOf(mModel.getId()), null);
            }
        }
    }

    /**
     * Scrolls once to the last studied row after 100 ms, using the top of that row's child view.
     * mScrolled is set as soon as the task is posted, so the auto-scroll happens at most once even
     * if the task returns early because the page is hidden or the child view is missing.
     */
    private void scrollToLastStudy(final int targetScrollPosition) {
        if (mScrolled || targetScrollPosition == -1 || mReboundScrollView == null) { // 已经滚动过了就不再自动滚动
            return;
        }

        mReboundScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) {  // 页面不可见时不再滚动
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                View view = layoutManager.getChildAt(targetScrollPosition);

                if (view != null) {
                    int top = view.getTop();
                    if (mReboundScrollView != null) {
                        mReboundScrollView.smoothScrollTo(0, top);
                    }
                }
            }
        }, 100);

        mScrolled = true; // 标记自动滚动完成
    }

    /**
     * Asks the audio service, by broadcast, to report its current state; the answer comes back
     * through the status receiver. Nothing is sent while no activity is available.
     */
    private void syncWithService() {
        Activity activity = getActivityContext();
        if (null == activity) {
            return;
        }

        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        activity.sendBroadcast(intent);
    }

    /**
     * Sends the action for mPlayFragmentId to the audio service, but only when the network check
     * passes and the fragment id belongs to this album. Without a bound service, the action intent
     * is used to bind the service; with one, it is broadcast on the audio request action.
     */
    private void onPlay() {
        if (!checkNetwork(true)) {
            return;
        }

        AlbumProgramModel model = KMHelper.getProgramByFragmentId(mPlayFragmentId, mModel.getProgramList());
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
     * Runs the one-time scroll to the last studied row and then auto-play, in that order.
     */
    public void notifyTransitionEnd() {
        scrollToLastStudy(mTargetScrollPosition);
        playLastLearnFragment();
    }

    /**
     * Plays the last studied lesson only when the activity is an AlbumDetailActivity whose
     * auto-play flag is set and the album has programs. With no last-played record, the first
     * program is played. A record whose fragment is already playing (state 3) is left alone.
     * Otherwise the program at mTargetScrollPosition is played after a bounds check: with 5
     * programs, a target of 7 or -1 returns without playing.
     */
    private void playLastLearnFragment() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AlbumDetailActivity)) {
            return;
        }

        autoPlay = ((AlbumDetailActivity) activity).isAutoPlay();
        if (!autoPlay) {
            return;
        }

        autoPlay = false;
        if (mModel == null || mModel.getProgramList() == null || mModel.getProgramList().isEmpty())

        {
            return;
        }

        ListLastPlayedMediaTB lastPlayedModel = ListLastPlayedMediaManager.getListLastPlayedMediaModel(UserService.getUserId(),
                String.valueOf(mModel.getId()), 101);
        if (lastPlayedModel == null) {
            playAudio(mModel.getProgramList().get(0));
        } else {
            // 上次播放的节目正在播放，无需重新播放
            if (lastPlayedModel.getFragmentId() == mPlayFragmentId && mPlayerState == 3) {
                return;
            }

            if (null == mModel.getProgramList() || mTargetScrollPosition < 0 || mTargetScrollPosition > mModel.getProgramList().size() - 1) {
                return;
            }

            AlbumProgramModel albumProgramModel = mModel.getProgramList().get(mTargetScrollPosition);
            if (albumProgramModel == null) {
                return;
            }

            playAudio(albumProgramModel);
        }
    }

    /**
     * Locked lessons are never started. The play list is replaced by a list holding only this
     * program, and the state is set to 0, so fillPlayerActionIntent chooses START for this
     * fragment. onPlay then runs through the handler.
     */
    private void playAudio(AlbumProgramModel album) {
        if (!album.isFree() && !mModel.isIsBuyed()) {
            return;
        }

        List<KMPlayListItemModel> modelList = new ArrayList<>();
        modelList.add(ModelUtils.convertA2B(album, KMPlayListItemModel.class));

        PlayListCreator<KMPlayListItemModel> playListCreator = new PlayListCreator<KMPlayListItemModel>();
        playListCreator.DEFAULT(101, String.valueOf(mModel.getId()), mModel.getTitle(), modelList);
        mPlayerState = 0;
        mPlayFragmentId = album.getFragmentId();
        handler.sendEmptyMessage(START_ON_PLAY);
    }

    /**
     * Main-thread handler: it is created with the default constructor while the fragment is
     * constructed, so it uses that thread's looper. It turns START_ON_PLAY messages into onPlay
     * calls.
     */
    public Handler handler = new Handler() {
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
}

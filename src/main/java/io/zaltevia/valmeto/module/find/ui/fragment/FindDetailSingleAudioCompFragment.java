/*
 * Shows one audio item with a play button and a seek bar, and drives playback through a bound
 * audio service by broadcasting request intents. updateFragment stores the item model and intent
 * model, then initView wires the controls and starts the seek bar at this item's recorded
 * position, limited to the model's length. Two inbound channels update the views:
 * PlayProgressReceiver handles progress broadcasts and onAudioPlayerStateListener handles state
 * changes, and both ignore events for other resources. mPlayerState, set from those state events,
 * decides which action play() sends. If the service is not bound yet, play() keeps the built
 * request in mPendingPlayIntent and the connection callback broadcasts it once the service
 * connects.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.LayoutFindSingleAudioBinding;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.NetworkFragment;
import io.zaltevia.lib.basic.detail.base.IUpdateComponentFragment;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat.MediaPlayerStateReceiver;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.find.FindPlayListItemModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.ubt.UBT;

/**
 * 发现 - 一对一 语音模式
 *
 */
public class FindDetailSingleAudioCompFragment extends NetworkFragment implements GlobalAudioStateReceiver.OnAudioStateChangedListener
        , IUpdateComponentFragment<FindDetailModel> {

    /**
     * Null until onCreateView runs; updateFragment returns early while it is null, and onDestroy
     * unbinds it.
     */
    private LayoutFindSingleAudioBinding mBinding;
    /**
     * Set only by updateFragment; most handlers return early while it is null, but
     * getMediaFileSize, resumeMediaPlayer and the seek listener read it directly.
     */
    private FindDetailModel mSingleModel = null;

    /**
     * Starts at 0, which fillPlayerActionIntent maps to a START request, and is overwritten by
     * each state event; events for a different resource or audio are stored as 0.
     */
    private int mPlayerState; //播放状态
    /**
     * Keeps the progress receiver registered at most once, and lets onDestroy unregister it only
     * when it was registered.
     */
    private boolean mReceiverTag = false;
    /**
     * True from onServiceConnected until onServiceDisconnected; play() broadcasts at once when it
     * is true and queues the request when it is false.
     */
    private boolean serviceBound;

    private PlayProgressReceiver mProgressReceiver;
    /**
     * Supplies the one-shot auto-play flag, which the first state event reads and then clears.
     */
    private DetailMultiIntentModel mIntentModel;
    /**
     * Request built by play() while the service was unbound; onServiceConnected broadcasts it and
     * then clears it.
     */
    private AudioServiceMultiIntent.Builder mPendingPlayIntent;

    public static FindDetailSingleAudioCompFragment newInstance() {
        return new FindDetailSingleAudioCompFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the receivers set up next write to these
        // views, so the binding has to exist first.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.layout_find_single_audio, container, false);
        // Progress and state listeners are attached only after the binding exists, because both of
        // them update its views.
        initReceiver();
        return mBinding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRegisterReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from state callbacks so that later events no longer reach this fragment's
        // views.
        GlobalAudioStateReceiver.removeAudioPlayerListener(this);
        //注销广播
        if (mReceiverTag) {
            // Unregisters through the application context, the same context initReceiver used to
            // register it.
            BaseLibApplication.getApplication().unregisterReceiver(mProgressReceiver);
            // Cleared so that a later initReceiver call on the same instance would register the
            // receiver again.
            mReceiverTag = false;
        }
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    @Override
    public long getMediaFileSize() {
        // Reads mSingleModel without a null check, so updateFragment must have delivered a model
        // first. If the global record matches this model, the model's file size is returned;
        // otherwise the size last stored in MediaPlayerStateReceiver is returned.
        if (DetailHelper.isSameFragment(MediaPlayerStateReceiver.getResourceId(), mSingleModel.getPrIdModel().resourceId,
                MediaPlayerStateReceiver.getFragmentId(), mSingleModel.getPrIdModel().fragmentId,
                MediaPlayerStateReceiver.getProjectType(), mSingleModel.getPrIdModel().projectType)) {
            return mSingleModel.getFileSize();
        } else {
            return MediaPlayerStateReceiver.getMediaFilesize();
        }
    }

    /**
     * 连接service
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Marks the service as bound, asks it for a state report, then sends any request that
        // play() queued while unbound. The queue is cleared even when there is no activity
        // context, so in that case the queued request is not sent.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            syncWithService();
            if (mPendingPlayIntent != null && getActivityContext() != null) {
                getActivityContext().sendBroadcast(mPendingPlayIntent.createIntent());
            }
            mPendingPlayIntent = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    @Override
    public void onStart() {
        // On each start, a bound service is asked for its current state so the views catch up.
        // Otherwise a bind is attempted, and the state request follows from onServiceConnected.
        super.onStart();
        //已绑定service则同步状态，否则绑定service
        if (serviceBound) {
            syncWithService();
        } else {
            //尝试启动播放器
            createAudioPlayerAndStart();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void updateFragment(FindDetailModel singleModel, DetailMultiIntentModel intentModel, int position) {
        // Calls made before onCreateView, or with no model, change nothing; the previous model
        // stays in place.
        if (mBinding == null || null == singleModel)
            return;

        mSingleModel = singleModel;
        mIntentModel = intentModel;

        initView();
    }

    /**
     * Visibility hints are ignored, so playback is neither started nor stopped here.
     */
    @Override
    public void setChildUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * 初始化控件
     */
    @SuppressLint("CheckResult")
    private void initView() {
        if (mSingleModel == null) {
            return;
        }
        // The model length is in seconds, and the bar and labels use milliseconds: a length of 95
        // becomes 95000. The cast applies before the multiply.
        int totalDuration = (int) mSingleModel.getInfoMediaLength() * 1000;
        int lastPlayedPos = MediaPlayRecorderManager.getInstance().getRecordedPosition(mSingleModel.getPrIdModel());
        // A recorded position outside 0 to length is shown as 0. For example, 96000 on a 95000 ms
        // item displays 0. Only the display is reset; play() still reads the raw recorded
        // position.
        if (lastPlayedPos < 0 || lastPlayedPos >= totalDuration) {
            lastPlayedPos = 0;
        }

        // The buffer is shown as 0, and the max is set from the model length before any progress
        // broadcast arrives. A length of 0 leaves the max unchanged.
        updateProgressDisplays(lastPlayedPos, 0, totalDuration);
        // Both listeners are set again each time a model arrives, replacing the earlier ones.
        mBinding.skbProgress.setOnSeekBarChangeListener(new SeekBarChangeListener());

        mBinding.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
    }

    /**
     * 注册广播
     */
    private void initReceiver() {
        // A receiver object is created and registered only while mReceiverTag is false.
        if (!mReceiverTag) {     //在注册广播接受者的时候 判断是否已被注册,避免重复注册
            mProgressReceiver = new PlayProgressReceiver();
            mReceiverTag = true;
            BaseLibApplication.getApplication().registerReceiver(mProgressReceiver, new IntentFilter(
                    "android.intent.action.audio.progress"));
        }

        GlobalAudioStateReceiver.addAudioPlayerListener(this);
    }

    /**
     * 更新播放进度条
     */
    public class PlayProgressReceiver extends BroadcastReceiver {
        /**
         * Position from the previous matching broadcast. If two broadcasts in a row carry the same
         * position, playback is read as stalled and the loading animation is shown.
         */
        private int lastNotifiedPosition;

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Progress that arrives before updateFragment has delivered a model is dropped.
            if (mSingleModel == null) {
                return;
            }
            // A broadcast without a resource id cannot be matched to this item and is ignored.
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel)intent.getSerializableExtra("projectResourceIdModel");
            if (projectResourceIdModel == null) {
                return;
            }
            String unEncodedAudioUrl = bundle.getString("unEncodedAudioUrl");

            int position;
            int bufferingPosition;
            int duration;
            //id相同的才更新播放进度
            if (DetailHelper.isSameFragment(projectResourceIdModel.resourceId, mSingleModel.getPrIdModel().resourceId,
                    projectResourceIdModel.fragmentId, mSingleModel.getPrIdModel().fragmentId,
                    projectResourceIdModel.projectType, mSingleModel.getPrIdModel().projectType)) {
                // The URLs decide the match only when both are present and both start with http;
                // otherwise a matching resource id alone counts as the same audio. For example, a
                // local model path with an http broadcast URL gives true.
                boolean isSameAudio = (mSingleModel.getInfoMediaUrl() == null || unEncodedAudioUrl == null) ||
                        !(mSingleModel.getInfoMediaUrl().startsWith("http") && unEncodedAudioUrl.startsWith("http")) ||
                        DetailHelper.isSameMediaUrl(mSingleModel.getFinalMediaUrl(), unEncodedAudioUrl);

                // For other audio under the same id, the bar is reset to zero instead of showing
                // that track's progress. Its duration of 0 keeps the previous max and end label.
                if (isSameAudio) {
                    position = bundle.getInt("position", 0);
                    bufferingPosition = bundle.getInt("bufferingPosition", 0);
                    duration = bundle.getInt("duration", 0);
                } else {
                    //音频不相同 清空progress
                    position = 0;
                    bufferingPosition = 0;
                    duration = 0;
                }

                updateProgressDisplays(position, bufferingPosition, duration);

                // An unchanged position shows loading: two broadcasts both at 12000 show it, and a
                // move to 13000 hides it. The field starts at 0, so a first broadcast at position
                // 0 shows loading.
                if (isSameAudio) {
                    //检测已经没动了 但是id相同的 显示加载
                    if (lastNotifiedPosition == position) {
                        mBinding.ivLoading.setVisibility(View.VISIBLE);
                        ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                    } else {
                        mBinding.ivLoading.setVisibility(View.GONE);
                        ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                    }

                    // Updated only for matching audio, so a reset caused by other audio does not
                    // affect the stall comparison.
                    lastNotifiedPosition = position;
                } else {
                    //音频不相同 隐藏加载
                    mBinding.ivLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                }
            }
        }
    }

    @Override
    public void onAudioPlayerStateListener(ProjectResourceIdModel id, int playerState, String unEncodedAudioUrl) {
        // State events that arrive before a model are dropped, and mPlayerState keeps its value.
        if (null == mSingleModel || null == id) {
            return;
        }

        //如果play rsc id跟port rsc id不一致，port播放姿态设为未播放
        if (StringUtil.isNullOrEmpty(id.resourceId) || !id.resourceId.equals(mSingleModel.getPrIdModel().resourceId)
                || mSingleModel.getInfoMediaUrl() == null || unEncodedAudioUrl == null || mSingleModel.getInfoMediaUrl().startsWith("http") && unEncodedAudioUrl.startsWith("http")
                && !DetailHelper.isSameMediaUrl(mSingleModel.getFinalMediaUrl(), unEncodedAudioUrl)) {
            // Reached when the resource id is empty or differs, when either URL is null, or when
            // both URLs start with http and do not match. Unlike the progress receiver, only the
            // resource id is compared, and a null URL counts as a mismatch. Any such event is
            // handled as state 0.
            playerState = 0;
        }

        mPlayerState = playerState;
        // Auto-play fires at most once: any state other than 1 or 3 calls play() while the flag is
        // set. The flag is cleared after the first event, whatever its state.
        if (mIntentModel.isAutoPlay() && (playerState != 3 && playerState != 1)) {   //点击播放后，自动播放。
            play();
        }
        mIntentModel.setAutoPlay(false);

        // States 0, 2, 4, 101 and 102 hide loading and set the icon named pause. State 1 only
        // shows loading and keeps the icon. State 3 closes any dialog and sets the icon named
        // play. Any other value leaves the views as they are.
        switch (playerState) {
            case 0:
            case 2:
            case 4:
            case 101:
            case 102:
                mBinding.ivLoading.setVisibility(View.GONE);
                ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                mBinding.ivPlay.setImageResource(R.mipmap.icon_single_audio_pause);
                break;
            case 1:
                mBinding.ivLoading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) mBinding.ivLoading.getDrawable()).start();
                break;
            case 3://音频播放准备完毕
                // Dismisses a dialog held by the base class if one is showing.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                mBinding.ivLoading.setVisibility(View.GONE);
                ((AnimationDrawable) mBinding.ivLoading.getDrawable()).stop();
                mBinding.ivPlay.setImageResource(R.mipmap.icon_single_audio_play);

                //记录全局状态
                MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                // Records this item as the current one, so later getMediaFileSize and
                // resumeMediaPlayer checks match it. The file size above was read before this
                // call, so it was compared against the previously recorded item.
                MediaPlayerStateReceiver.setFragmentId(mSingleModel.getPrIdModel().resourceId, mSingleModel.getPrIdModel().fragmentId, mSingleModel.getPrIdModel().projectType);

                break;
        }
    }


    /**
     * 同步service状态
     */
    private void syncWithService() {
        // Without an activity context nothing is sent; the next onStart with a bound service asks
        // again.
        if (null == getActivityContext()) {
            return;
        }
        // No reply is read here; this fragment learns of state changes only through its listeners.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        getActivityContext().sendBroadcast(intent);
    }


    /*
     *audio相关
     */

    /**
     * 绑定播放service
     */
    private AudioServiceMultiIntent.Builder createAudioPlayerAndStart() {
        // Binds through the application context with auto-create, so the service is created if
        // needed. onServiceConnected then asks for state and sends any queued request.
        Context context = BaseLibApplication.getApplication().getApplicationContext();
        AudioServiceMultiIntent.Builder intent = new AudioServiceMultiIntent.Builder(context, AudioService.class);
        context.bindService(intent.createIntent(), serviceConnection,
                Context.BIND_AUTO_CREATE);
        return intent;
    }

    /**
     * 填充播放信息
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder intent) {
        // Requires mSingleModel. The cover falls back to an empty string when there is no
        // classify, and a share image, when present, takes its place.
        String coverUrl = mSingleModel.getClassify() == null ? "" : mSingleModel.getClassify().getLargeImageUrl();
        String oneClassVal = mSingleModel.getParent() != null ? mSingleModel.getParent().getClassifyName() : "";
        boolean isSingle;
        intent.putProjectResourceIdModel(mSingleModel.getPrIdModel()).putOneClass(oneClassVal);
        intent.putParentClassifyName(mSingleModel.getParentClassifyName());
        // The action follows the current state. States 0, 4 and 101 send START with the URL,
        // title, recorded start position and length. State 3 sends PAUSE, states 2 and 102 send
        // RESUME, and any other state sends PAUSE. Each branch logs a click, with isSingle true
        // when albumId is 0 and the second argument true only for START.
        switch (mPlayerState) {
            case 0:
                // The start position comes from the recorder without the range check that initView
                // applies.
                intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(mSingleModel.getInfoMediaUrl())
                        .putAudioName(mSingleModel.getInfoTitle())
                        .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(mSingleModel.getPrIdModel()))
                        .putPlayerCoverUrl(mSingleModel.getShareImgUrl() != null ? mSingleModel.getShareImgUrl() : coverUrl)
                        .putTrial(false)
                        .putDuration(mSingleModel.getInfoMediaLength());

                isSingle = mSingleModel.getPrIdModel().albumId == 0;
                UBT.audioStatusClick(isSingle, true, mSingleModel.getPrIdModel().fragmentId);
                break;
            case 3:
                intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                isSingle = mSingleModel.getPrIdModel().albumId == 0;
                UBT.audioStatusClick(isSingle, false, mSingleModel.getPrIdModel().fragmentId);
                break;
            case 2:
            case 102:
                intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                isSingle = mSingleModel.getPrIdModel().albumId == 0;
                UBT.audioStatusClick(isSingle, false, mSingleModel.getPrIdModel().fragmentId);
                break;
            case 4:
            case 101:
                intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(mSingleModel.getInfoMediaUrl())
                        .putAudioName(mSingleModel.getInfoTitle())
                        .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(mSingleModel.getPrIdModel()))
                        .putPlayerCoverUrl(mSingleModel.getShareImgUrl() != null ? mSingleModel.getShareImgUrl() : coverUrl)
                        .putTrial(false)
                        .putDuration(mSingleModel.getInfoMediaLength());

                isSingle = mSingleModel.getPrIdModel().albumId == 0;
                UBT.audioStatusClick(isSingle, true, mSingleModel.getPrIdModel().fragmentId);
                break;
            default:
                intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                isSingle = mSingleModel.getPrIdModel().albumId == 0;
                UBT.audioStatusClick(isSingle, false, mSingleModel.getPrIdModel().fragmentId);
        }
    }

    /**
     * 恢复播放
     */
    @Override
    public void resumeMediaPlayer(int mediaType) {
        // Only mediaType 1, the value play() records, is handled, and state 3 sends nothing. If
        // the globally recorded item is this one, play() builds and sends a fresh request;
        // otherwise resumeAudio from the base class runs.
        if (mediaType == 1) {
            //已经是播放状态时不处理
            if (mPlayerState != 3) {
                //如果上次播放的是之前的音频 进行加载
                if (DetailHelper.isSameFragment(MediaPlayerStateReceiver.getResourceId(), mSingleModel.getPrIdModel().resourceId,
                        MediaPlayerStateReceiver.getFragmentId(), mSingleModel.getPrIdModel().fragmentId,
                        MediaPlayerStateReceiver.getProjectType(), mSingleModel.getPrIdModel().projectType)) {
                    play();
                } else {    //上次播放的不是之前的音频 直接恢复
                    resumeAudio();
                }
            }

        }
    }


    @Override
    public void pauseMediaPlayer(int mediaType) {
        // pauseAudio comes from the base class, and only mediaType 1 reaches it; any other type is
        // ignored.
        if (mediaType == 1) {
            pauseAudio();
        }
    }

    /**
     * 播放拖动条变更监听器
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Private, so only the enclosing fragment creates it, which it does in initView.
         */
        private SeekBarChangeListener() {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so progress set by broadcasts also passes through here and
            // rewrites the same position. Null buffering and duration leave the secondary progress
            // and the max as they are.
            updateProgressDisplays(progress, null, null);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The dropped position is always recorded, so a later START begins there. SEEK is
            // broadcast only outside states 0 and 101, where play() would instead send START with
            // that recorded position.
            MediaPlayRecorderManager.getInstance().recordPlayedPosition(seekBar.getProgress(), mSingleModel.getPrIdModel());
            if (mPlayerState != 0 && mPlayerState != 101) {
                Intent intent = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request")
                        .putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.SEEK) //seek
                        .putProjectResourceIdModel(mSingleModel.getPrIdModel())
                        .putStartPosition(seekBar.getProgress()).createIntent();
                getActivityContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * 进度条状态更新
     *
     * @param position 当前播放进度
     * @param bufferingPosition 当前缓存进度
     * @param duration 总长
     */
    private void updateProgressDisplays(int position, Integer bufferingPosition, Integer duration) {
        // A null or zero duration keeps the current max and end label, so a broadcast carrying
        // duration 0 does not shrink the bar.
        if (duration != null && duration != 0) {
            mBinding.skbProgress.setMax(duration);
            mBinding.tvEndDuration.setText(TimeUtils.millsecondsToStr(duration));
        }

        // A null value, as when dragging, leaves the secondary progress unchanged.
        if (bufferingPosition != null) {
            mBinding.skbProgress.setSecondaryProgress(bufferingPosition);
        }
        // SeekBar limits the progress to its max, but the start label shows the raw position.
        mBinding.skbProgress.setProgress(position);
        mBinding.tvStartDuration.setText(TimeUtils.millsecondsToStr(position));
    }

    /**
     * 播放
     */
    @SuppressLint("CheckResult")
    public void play() {
        if (mSingleModel == null) {
            return;
        }

        //保存到playlist
        PlayListCreator playListCreator = new PlayListCreator();
        // Runs on every call, including the clicks that send PAUSE; 205 and the empty strings are
        // passed as given.
        playListCreator.addSingle(205, "", "", mSingleModel, FindPlayListItemModel.class);

        //记录全局状态
        MediaPlayerStateReceiver.setMediaType(1);
        // These global records are written before the network check, so the recorded item changes
        // even when no request is sent.
        MediaPlayerStateReceiver.setMediaFilesize(mSingleModel.getFileSize());
        MediaPlayerStateReceiver.setFragmentId(mSingleModel.getPrIdModel().resourceId, mSingleModel.getPrIdModel().fragmentId, mSingleModel.getPrIdModel().projectType);

        // The flag passed is false only in state 3, where the request would be PAUSE.
        if (checkNetwork(mPlayerState != 3)) {
            //将播放指令通过广播发给service
            if (serviceBound) {
                //1、首先通过广播的方式通知后台服务
                AudioServiceMultiIntent.Builder intentBuilder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                fillPlayerActionIntent(intentBuilder);
                getActivityContext().sendBroadcast(intentBuilder.createIntent());
            } else {
                //尝试启动播放器
                mPendingPlayIntent = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                // The request is built now from the current state and queued; another call before
                // the connection replaces it, so at most one request waits.
                fillPlayerActionIntent(mPendingPlayIntent);
                // The connection may arrive later; onServiceConnected sends the queued request.
                createAudioPlayerAndStart();
            }
        }
    }
}

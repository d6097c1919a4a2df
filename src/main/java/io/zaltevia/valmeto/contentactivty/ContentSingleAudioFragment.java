/*
 * Shows one audio item as a play button, a seek bar with elapsed and total time labels and a
 * loading animation, and drives playback in AudioService by sending request broadcasts rather than
 * calling the bound binder. setAudioData supplies the item and restores its recorded position; it
 * touches the seek bar, so it must run after onCreateView has injected the views. onStart binds
 * the service or, if already bound, asks for status, and the reply reaches onStateChanged, which
 * stores playState and may auto-play once. Progress broadcasts feed PlayProgressReceiver, and
 * playState then decides which action a play click sends.
 */
package io.zaltevia.valmeto.contentactivty;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.AudioEventTracker;
import io.zaltevia.valmeto.fragment.NetworkFragment;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat.MediaPlayerStateReceiver;
import io.zaltevia.valmeto.service.AudioPlayerStateChangeReceiver;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.utils.DensityUtil;

public class ContentSingleAudioFragment extends NetworkFragment implements AudioPlayerStateChangeReceiver.AudioStateListener {
    @InjectView(R.id.iv_play)
    ImageView mIvPlay;
    @InjectView(R.id.skbProgress)
    SeekBar mSkbProgress;
    @InjectView(R.id.tv_start_duration)
    TextView mTvStartDuration;
    @InjectView(R.id.tv_end_duration)
    TextView mTvEndDuration;
    @InjectView(R.id.iv_loading)
    ImageView mIvLoading;
    private String coverUrl;
    private String audioUrl;
    private long fragmentId;
    private String audioName;
    private String bookCoverUrl;
    private long bookId;
    private String classifyId;
    private String resourceId;
    private long albumId;
    private long programId;
    /**
     * Published to MediaPlayerStateReceiver before each play and returned by getCurrentPosition
     * when this fragment owns the player.
     */
    private long playPosition;
    /**
     * Seconds; restoreProgress converts it to milliseconds for the seek bar maximum.
     */
    private long durationSeconds;
    private boolean trial;
    private boolean isFree;
    /**
     * Sent as the "duration" extra only with a start request.
     */
    private long totalDuration;
    private int playState;// 播放当前fragment的播放状态
    /**
     * Set and cleared by the service connection callbacks; decides whether a play request binds
     * the service or broadcasts.
     */
    private boolean serviceBound;
    /**
     * One-shot flag from setAudioData, cleared by the first onStateChanged call whether or not it
     * played.
     */
    private boolean autoPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNetworkListener();

        GrowingIO.getInstance().ignoreFragment(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_single_audio_layout, container, false);
        ButterKnife.inject(this, view);
        // Registered once per created view and undone in onDestroyView, so a recreated view never
        // holds two progress receivers.
        registerListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // When already bound, onServiceConnected will not fire again, so status is requested
        // directly; otherwise the connection requests it once binding completes.
        if (serviceBound) {
            requestAudioStatus();
        } else {
            // Binding uses the application context, so the binding is not tied to the host
            // activity's lifecycle.
            Context context = getHostActivity().getApplicationContext();
            Intent intent = new Intent(context, AudioService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must unregister from the same host activity used in registerListeners, or Android throws
        // for an unknown receiver.
        getHostActivity().unregisterReceiver(progressReceiver);
        AudioPlayerStateChangeReceiver.unregister(this);
        ButterKnife.reset(this);
    }

    /**
     * The binder is never used; the connection only tracks bound state and triggers the first
     * status request.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serviceBound = true;

            requestAudioStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceBound = false;
        }
    };

    /**
     * Sends action 7 to ask the service for its current state; does nothing while the fragment has
     * no host activity.
     */
    private void requestAudioStatus() {
        Activity activity = getHostActivity();
        if (activity != null) {
            Intent intent = new Intent("android.intent.action.audio.request");
            intent.putExtra("action", 7);
            activity.sendBroadcast(intent);
        }
    }

    private void registerListeners() {
        progressReceiver = new PlayProgressReceiver();
        getHostActivity().registerReceiver(progressReceiver, new IntentFilter("android.intent.action.audio.progress"));
        AudioPlayerStateChangeReceiver.register(ContentSingleAudioFragment.this);
    }

    private PlayProgressReceiver progressReceiver;

    /**
     * Intent中接收播放进度相关参数，运行在主线程中
     */
    public class PlayProgressReceiver extends BroadcastReceiver {
        /**
         * Last position seen for this item; an unchanged position between two broadcasts is
         * treated as stalled and shows the loading animation, e.g. 5000 then 5000 shows it, 5000
         * then 6000 hides it.
         */
        private int lastPosition;

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            Bundle bundle = intent.getExtras();
            String rid = bundle.getString("resourceId", "");
            String unencodedAudioUrl = bundle.getString("unEncodedAudioUrl");
            boolean isCurrent;
            // An update belongs to this item only when both resource ids are non-empty and equal;
            // a missing URL on either side, or a URL not starting with http, is still accepted on
            // the id match.
            if (StringUtils.isNotEmpty(rid) && StringUtils.isNotEmpty(resourceId) && rid.equals(resourceId)) {
                if (audioUrl != null && unencodedAudioUrl != null) {
                    // compare the URLs without their scheme
                    if (audioUrl.startsWith("http") && unencodedAudioUrl.startsWith("http")) {
                        isCurrent = audioUrl.substring(audioUrl.indexOf(":")).equals(unencodedAudioUrl.substring(unencodedAudioUrl.indexOf(":")));
                    } else {
                        isCurrent = true;
                    }
                } else {
                    isCurrent = true;
                }
            } else {
                isCurrent = false;
            }
            int position, buffering, duration;
            if (isCurrent) {
                position = bundle.getInt("position", 0);
                buffering = bundle.getInt("bufferingPosition", 0);
                duration = bundle.getInt("duration", 0);
            } else {
                // Updates for another item reset position and buffering to 0; with max 0
                // updateProgress leaves the bar maximum and end label unchanged.
                position = buffering = duration = 0;
            }

            updateProgress(position, Integer.valueOf(buffering), Integer.valueOf(duration));
            if (isCurrent) {
                // Stall detection runs only for this item; other items always hide and stop the
                // animation.
                if (lastPosition == position) {
                    mIvLoading.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mIvLoading.getDrawable()).start();
                } else {
                    mIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                }
                lastPosition = position;
            } else {
                mIvLoading.setVisibility(View.GONE);
                ((AnimationDrawable) mIvLoading.getDrawable()).stop();
            }
        }
    }

    /**
     * Must be called after onCreateView, because restoreProgress writes to the injected seek bar
     * and labels; shouldPlay takes effect on the next onStateChanged.
     */
    public void setAudioData(String coverUrl, String audioUrl, long fragmentId, String audioName, String bookCoverUrl,
                             String classifyId, String resourceId, long albumId, long programId, long bookId, long playPosition, long durationSeconds, boolean trial, boolean isFree, long totalDuration, boolean shouldPlay) {
        this.coverUrl = coverUrl;
        this.audioUrl = audioUrl;
        this.fragmentId = fragmentId;
        this.audioName = audioName;
        this.bookCoverUrl = bookCoverUrl;
        this.bookId = bookId;
        this.classifyId = classifyId;
        this.resourceId = resourceId;
        this.albumId = albumId;
        this.programId = programId;
        this.playPosition = playPosition;
        this.durationSeconds = durationSeconds;
        this.trial = trial;
        this.isFree = isFree;
        this.totalDuration = totalDuration;
        this.autoPlay = shouldPlay;
        restoreProgress();
    }

    private void restoreProgress() {
        // Seek bar values are milliseconds, e.g. durationSeconds 90 gives max 90000.
        int max = (int) durationSeconds * 1000;
        int cachedPlayPosition = MediaPlayRecorder.getInstance().getRecordedPosition(bookId, programId, resourceId, fragmentId);
        // A recorded position below 0 or at or past the end restarts at 0, e.g. 90000 with max
        // 90000 becomes 0; with max 0 every position becomes 0.
        if (cachedPlayPosition < 0 || cachedPlayPosition >= max) {
            cachedPlayPosition = 0;
        }
        updateProgress(cachedPlayPosition, 0, max);

        // Installed only here, so seeks before setAudioData are neither recorded nor sent.
        mSkbProgress.setOnSeekBarChangeListener(new ProgressSeekListener());
    }

    /**
     * A null or zero max keeps the current maximum and end label, and a null secondary keeps the
     * buffering mark, so callers can update just the position, as the seek listener does with (i,
     * null, null).
     */
    private void updateProgress(int progress, Integer secondaryProgress, Integer max) {
        if (max != null && max != 0) {
            mSkbProgress.setMax(max);
            mTvEndDuration.setText(DensityUtil.formatDuration(max));
        }
        if (secondaryProgress != null) {
            mSkbProgress.setSecondaryProgress(secondaryProgress);
        }
        mSkbProgress.setProgress(progress);
        mTvStartDuration.setText(DensityUtil.formatDuration(progress));
    }

    private class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Also fires for programmatic setProgress calls, keeping the elapsed label in step
            // while dragging and during playback.
            updateProgress(i, null, null);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @Instrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            VdsAgent.onStopTrackingTouch(this, seekBar);
            // The released position is always recorded; a seek request (action 5) is sent only
            // when playState is not 0.
            MediaPlayRecorder.getInstance().recordPlayedPosition(fragmentId, bookId, seekBar.getProgress(), albumId, programId);
            if (playState != 0) {
                Intent intent = new Intent("android.intent.action.audio.request");
                intent.putExtra("action", 5);
                intent.putExtra("fragmentId", fragmentId);
                intent.putExtra("position", seekBar.getProgress());
                getHostActivity().sendBroadcast(intent);
            }

        }
    }

    @OnClick(R.id.iv_play)
    public void onClickPlay() {
        playAudio();
    }

    private void playAudio() {
        // The item's type, position and identifiers are published to MediaPlayerStateReceiver
        // before the network check, so they change even if nothing is sent.
        MediaPlayerStateReceiver.setMediaType(1);
        MediaPlayerStateReceiver.setPosition(playPosition);
        MediaPlayerStateReceiver.setPlayInfo(classifyId, resourceId, fragmentId, albumId);

        // checkNetwork receives whether playState is not 3; nothing is sent when it returns false.
        if (checkNetwork(playState != 3)) {
            if (!serviceBound) {
                Context context = getHostActivity().getApplicationContext();
                Intent intent = new Intent(context, AudioService.class);
                // While unbound, the play extras travel on the bind intent instead of a broadcast;
                // the position is re-read from MediaPlayRecorder on each click.
                putPlayExtras(intent, classifyId, resourceId, fragmentId, audioUrl, audioName, MediaPlayRecorder.getInstance().getRecordedPosition(bookId, programId, resourceId, fragmentId), coverUrl, bookCoverUrl, albumId, programId, bookId, trial, totalDuration);
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                Intent intent = new Intent("android.intent.action.audio.request");
                putPlayExtras(intent, classifyId, resourceId, fragmentId, audioUrl, audioName, MediaPlayRecorder.getInstance().getRecordedPosition(bookId, programId, resourceId, fragmentId), coverUrl, bookCoverUrl, albumId, programId, bookId, trial, totalDuration);

                getHostActivity().sendBroadcast(intent);
            }
        }
    }

    /**
     * Always adds the item identifiers, then picks the action from playState and records the click
     * with AudioEventTracker, whose second argument is true only for action 1.
     */
    private void putPlayExtras(Intent intent, String classifyId, String resourceId, long fragmentId, String audioUrl, String audioName, int position, String coverUrl, String bookCoverUrl, long albumId, long programId, long bookId, boolean trial, long totalDuration) {
        intent.putExtra("fragmentId", fragmentId);
        intent.putExtra("albumId", albumId);
        intent.putExtra("programId", programId);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("resourceId", resourceId);
        // States 0 and 4 send action 1 with full metadata, state 2 sends action 3, and any other
        // value, such as 1 or 3, sends action 2 with identifiers only.
        switch (playState) {
            case 0:
            case 4:
                intent.putExtra("action", 1);
                intent.putExtra("audioUrl", audioUrl);
                intent.putExtra("audioName", audioName);
                intent.putExtra("position", position);
                intent.putExtra("coverUrl", coverUrl);
                intent.putExtra("bookCoverUrl", bookCoverUrl);
                intent.putExtra("bookId", bookId);
                intent.putExtra("trial", trial);
                intent.putExtra("duration", totalDuration);
                AudioEventTracker.trackPlayClick(albumId == 0, true, fragmentId);
                break;
            case 2:
                intent.putExtra("action", 3);
                AudioEventTracker.trackPlayClick(albumId == 0, false, fragmentId);
                break;
            default:
                intent.putExtra("action", 2);
                AudioEventTracker.trackPlayClick(albumId == 0, false, fragmentId);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerType) {
        // Reacts only to player type 1 and not while playState is 3; if MediaPlayerStateReceiver's
        // fragment id is this item's, the click path runs again with the current playState,
        // otherwise handlePlayerStateChanged runs.
        if (playerType == 1) {
            if (playState != 3) {
                if (MediaPlayerStateReceiver.getFragmentId() == fragmentId) {
                    onClickPlay();
                } else {
                    handlePlayerStateChanged();
                }
            }
        }
    }

    @Override
    public void onPlayerStopped(int playerType) {
        if (playerType == 1) {
            handlePlayerStopped();
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns this fragment's playPosition when it owns the player, else the position stored
        // in MediaPlayerStateReceiver.
        if (MediaPlayerStateReceiver.getFragmentId() == fragmentId) {
            return playPosition;
        } else {
            return MediaPlayerStateReceiver.getPosition();
        }
    }

    public static ContentSingleAudioFragment newInstance() {
        ContentSingleAudioFragment fragment = new ContentSingleAudioFragment();
        return fragment;
    }

    @Override
    public void onStateChanged(long albumId, long programId, String url, int state, String unencodedUrl) {
        // The state counts for this item only when url equals resourceId and both audio URLs are
        // non-null; a missing URL forces state 0 here, unlike the progress receiver.
        if (!StringUtils.isEmpty(url) && url.equals(resourceId)) {
            if (audioUrl != null && unencodedUrl != null) {
                if (audioUrl.startsWith("http") && unencodedUrl.startsWith("http")) {
                    // Same scheme-insensitive comparison as the progress receiver: only two
                    // http-prefixed URLs that differ after their first colon reset the state.
                    if (!audioUrl.substring(audioUrl.indexOf(":")).equals(unencodedUrl.substring(unencodedUrl.indexOf(":")))) {
                        state = 0;
                    }
                }
            } else {
                state = 0;
            }
        } else {
            state = 0;
        }
        playState = state;
        // Auto-play starts unless the state is 1 or 3, and only on the first state report after
        // setAudioData, because autoPlay is cleared right after.
        if (autoPlay && (state != 3 && state != 1)) {
            playAudio();
        }
        autoPlay = false;
        switch (state) {
            // States 0, 2 and 4 share one appearance: animation hidden and stopped, pause icon
            // shown.
            case 0:
            case 2:
            case 4:
                mIvLoading.setVisibility(View.GONE);
                ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                mIvPlay.setImageResource(R.mipmap.icon_single_audio_pause);
                break;
            case 1:
                mIvLoading.setVisibility(View.VISIBLE);
                ((AnimationDrawable) mIvLoading.getDrawable()).start();
                break;
            case 3:
                // State 3 closes any open network dialog, shows the play icon and publishes this
                // item's position and identifiers to MediaPlayerStateReceiver.
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
                mIvLoading.setVisibility(View.GONE);
                ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                mIvPlay.setImageResource(R.mipmap.icon_single_audio_play);
                MediaPlayerStateReceiver.setPosition(getCurrentPosition());
                MediaPlayerStateReceiver.setPlayInfo(classifyId, resourceId, fragmentId, this.albumId);
                break;
        }
    }
}

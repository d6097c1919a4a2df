/*
 * Shows a floating mini player for one piece of content: audio controls with a title, or a video
 * entry, chosen by the model's type, and it sends play requests to AudioService. On start it binds
 * to the service, or, if already bound, broadcasts a state request. Status-change broadcasts reach
 * PlayerStateReceiver, which sets playState from the broadcast only when its URL matches the
 * model's (otherwise 0), swaps the play button image and forwards the broadcast's ids to the host.
 * Clicks go out through PlaybackListener, which the host Activity must implement, and
 * setDetailModel must follow onCreateView because it writes to the injected views.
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
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.fragment.NetworkFragment;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.MediaPlayRecorder;

public class ContentFloatFragment extends NetworkFragment {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_audio_play)
    ImageView mIvAudioPlay;
    @InjectView(R.id.cl_audio)
    ConstraintLayout mClAudio;
    @InjectView(R.id.ll_video)
    LinearLayout mLlVideo;
    @InjectView(R.id.ll_player)
    LinearLayout mLlPlayer;
    @InjectView(R.id.iv_previous)
    ImageView mIvPrevious;
    @InjectView(R.id.iv_next)
    ImageView mIvNext;

    /**
     * Created once in registerStateReceiver and unregistered in onDestroy; the null check there
     * prevents a second registration when the view is recreated.
     */
    private PlayerStateReceiver stateReceiver;
    /**
     * The host Activity, cast in onAttach; each handler that calls it checks for null first.
     */
    private PlaybackListener listener;
    /**
     * Set by setDetailModel; the receiver skips its work while this is null, but getFileSize and
     * togglePlayback need it set before they run.
     */
    private ContentDetailModel detailModel;
    /**
     * True between onServiceConnected and onServiceDisconnected; decides whether a play request
     * goes out by bindService or by broadcast.
     */
    private boolean serviceBound;
    /**
     * Last state taken from a status broadcast, or 0 when the broadcast's URL did not match;
     * putPlaybackExtras chooses the action from it.
     */
    private int playState;
    /**
     * Set by onClickPlay when playState is 3, cleared by broadcasts about another item, and read
     * once through consumePlayPending.
     */
    private boolean playPending;

    /**
     * Binding goes through the application context in both onStart and togglePlayback, so the
     * connection is not tied to the Activity context.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            serviceBound = true;
            // Asks for the current state as soon as the service connects, so a status broadcast
            // arrives and updates the play button.
            requestPlayState();
        }

        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
        }
    };

    public static ContentFloatFragment newInstance() {
        ContentFloatFragment fragment = new ContentFloatFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content_float, container, false);
        ButterKnife.inject(this, rootView);
        // Called on every view creation, but registration happens once per fragment instance;
        // because unregistering waits until onDestroy, broadcasts can arrive while the views are
        // null, which the mIvAudioPlay check in onReceive covers.
        registerStateReceiver();
        GrowingIO.getInstance().ignoreFragment(getActivity(),this);
        return rootView;
    }

    private void registerStateReceiver() {
        if (stateReceiver != null)
            return;
        stateReceiver = new PlayerStateReceiver();
        // Every status change is received whatever item it concerns; matching against the current
        // item happens in onReceive.
        IntentFilter filter = new IntentFilter("android.intent.action.audio.statuschange");
        getHostActivity().registerReceiver(stateReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onNetworkConfirmed(int value) {

    }

    @Override
    public void onNetworkCancelled(int value) {

    }

    @Override
    public long getFileSize() {
        // If the player's current fragment is this model's, the model's own file size is returned;
        // otherwise the size held by the player state receiver.
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId() == detailModel.fragmentId)
            return detailModel.mediaFilesize;
        return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
    }

    public class PlayerStateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent bi) {
            VdsAgent.onBroadcastReceiver(this, context, bi);
            // With no model there is nothing to compare against, so only the pending flag is
            // cleared and no UI or listener update happens.
            if (detailModel == null)
                playPending = false;
            else {
                int state = 0;
                Bundle bundle = bi.getExtras();
                long fragmentId = bundle.getLong("fragmentId", 0);
                long albumId = bi.getLongExtra("albumId", 0);
                String recordUrl = bundle.getString("unEncodedAudioUrl");
                String classifyId = bundle.getString("classifyId");
                String resourceId = bundle.getString("resourceId");

                // A broadcast about a different fragment cancels a pending play.
                if (detailModel.fragmentId != fragmentId)
                    playPending = false;

                // state stays 0 unless both URLs are present; then it is taken from the broadcast
                // if the addresses match, or directly when either URL is not http(s).
                if (detailModel.finalMediaUrl != null && recordUrl != null) {
                    if (detailModel.finalMediaUrl.startsWith("http") && recordUrl.startsWith("http")) {
                        // 忽略协议部分比较地址
                        String prefix1 = detailModel.finalMediaUrl;
                        prefix1 = prefix1.substring(prefix1.indexOf(":"));
                        String prefix2 = recordUrl;
                        prefix2 = prefix2.substring(prefix2.indexOf(":"));

                        // A different address leaves state at 0, which shows the pause icon below.
                        if (prefix2.equals(prefix1))
                            state = bundle.getInt("state", 0);
                    } else
                        state = bundle.getInt("state", 0);
                }

                // Stored even when 0, so a press on a mismatched item makes putPlaybackExtras send
                // action 1 with the full set of extras.
                playState = state;

                // The views can be null after onDestroyView while the receiver is still
                // registered, hence the check.
                if (mIvAudioPlay != null) switch (state) {
                    case 1: //缓冲
                        // The buffering image is an AnimationDrawable that must be started
                        // explicitly after being set; the cast fails if the resource is another
                        // drawable type.
                        mIvAudioPlay.setImageResource(R.drawable.audio_progress_bar);
                        AnimationDrawable AD = (AnimationDrawable) mIvAudioPlay.getDrawable();
                        AD.start();
                        break;

                    case 3:
                        // State 3 shows the play icon; every other state, 0 included, shows the
                        // pause icon.
                        mIvAudioPlay.setImageResource(R.mipmap.icon_audio_play);
                        break;

                    default:
                        mIvAudioPlay.setImageResource(R.mipmap.icon_audio_pause);
                        break;
                }

                // Called for each broadcast once a model is set, matched or not, with the ids
                // taken from the broadcast rather than the model.
                if (listener != null)
                    listener.onPlayerInfo(classifyId, resourceId,fragmentId,albumId);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement PlaybackListener.
        listener = (PlaybackListener) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When already bound only the state is refreshed; otherwise binding leads to
        // requestPlayState through onServiceConnected.
        if (serviceBound)
            requestPlayState();
        else {
            Context applicationContext = getHostActivity().getApplicationContext();
            Intent service = new Intent(applicationContext, AudioService.class);
            applicationContext.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void requestPlayState() {
        // Nothing is sent when getHostActivity returns null; the request carries action extra 7.
        Activity activity = getHostActivity();
        if (activity != null) {
            Intent intent = new Intent("android.intent.action.audio.request");
            intent.putExtra("action", 7);
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered at fragment destruction, matching its once-per-instance registration.
        getHostActivity().unregisterReceiver(stateReceiver);
        ButterKnife.reset(this);
    }

    /**
     * The views must already exist, since showLayoutForType sets text and visibility on the
     * injected fields.
     */
    public void setDetailModel(ContentDetailModel detailModel) {
        this.detailModel = detailModel;
        showLayoutForType(detailModel.type);
    }

    // 2: 音频, 3: 视频
    public void showLayoutForType(int type) {
        // Only the audio branch sets the title; each branch reports its visibility changes to
        // VdsAgent along with applying them.
        if (type == 2) {
            mTvTitle.setText(detailModel.title);
            mClAudio.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mClAudio, View.VISIBLE);
            mLlVideo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlVideo, View.GONE);
        } else if (type == 3) {
            mClAudio.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mClAudio, View.GONE);
            mLlVideo.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlVideo, View.VISIBLE);
        } else {
            // Any other type hides both sections.
            mClAudio.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mClAudio, View.GONE);
            mLlVideo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlVideo, View.GONE);
        }
    }

    @OnClick({R.id.iv_back_up, R.id.tv_title})
    public void onClickBackUp() {
        if (listener != null)
            listener.onBack();
    }

    @OnClick(R.id.ll_player)
    public void onClickLayout() {
    }

    @OnClick(R.id.ll_video)
    public void onClickVideoPlay() {
        // onBack is called before onVideoPlay, so the host handles the back action and then starts
        // video.
        if (listener != null) {
            listener.onBack();
            listener.onVideoPlay();
        }
    }

    @OnClick(R.id.iv_audio_play)
    public void onClickPlay() {
        // A press while state is 3 (play icon shown) marks playback as pending; any other state
        // clears the flag.
        if (playState == 3)
            playPending = true;
        else
            playPending = false;
        togglePlayback();
    }

    @OnClick(R.id.iv_previous)
    public void onClickPrevious() {
        if (listener != null)
            listener.onPrevious();
    }

    @OnClick(R.id.iv_next)
    public void onClickNext() {
        if (listener != null)
            listener.onNext();
    }

    private void togglePlayback() {
        // checkNetwork is passed true unless state is 3; when it returns false nothing is sent.
        if (!checkNetwork(playState != 3))
            return;
        // When unbound, the extras ride on the bind Intent; when bound, the same extras go out as
        // a request broadcast.
        if (!serviceBound) {
            Context applicationContext = getHostActivity().getApplicationContext();
            Intent service = new Intent(applicationContext, AudioService.class);
            // The model's resourceId fills the classifyId slot and secondId fills the resourceId
            // slot. For album content (albumId != 0) the album cover is sent as both images;
            // otherwise the title image and the book cover are sent. The resume position comes
            // from MediaPlayRecorder.
            putPlaybackExtras(service, detailModel.resourceId, detailModel.secondId, detailModel.fragmentId, detailModel.finalMediaUrl, detailModel.title,
                    MediaPlayRecorder.getInstance().getRecordedPosition(detailModel.bookId, detailModel.programId, detailModel.resourceId, detailModel.fragmentId),
                    (detailModel.albumId == 0) ? detailModel.titleImageUrl : detailModel.albumCoverUrl,
                    (detailModel.albumId == 0) ? detailModel.bookCoverUrl : detailModel.albumCoverUrl,
                    detailModel.albumId, detailModel.programId, detailModel.bookId,detailModel.trial,detailModel.duration);
            // On connection onServiceConnected sets serviceBound and requests state, so later
            // presses use the broadcast path.
            applicationContext.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Intent intent = new Intent("android.intent.action.audio.request");
            putPlaybackExtras(intent, detailModel.resourceId, detailModel.secondId, detailModel.fragmentId, detailModel.finalMediaUrl, detailModel.title,
                    MediaPlayRecorder.getInstance().getRecordedPosition(detailModel.bookId, detailModel.programId, detailModel.resourceId, detailModel.fragmentId),
                    (detailModel.albumId == 0) ? detailModel.titleImageUrl : detailModel.albumCoverUrl,
                    (detailModel.albumId == 0) ? detailModel.bookCoverUrl : detailModel.albumCoverUrl,
                    detailModel.albumId, detailModel.programId, detailModel.bookId,detailModel.trial,detailModel.duration);
            getHostActivity().sendBroadcast(intent);
        }
    }

    /**
     * The five ids are always added; the action and any further extras depend on playState at the
     * time of the call.
     */
    private void putPlaybackExtras(Intent intent, String classifyId, String resourceId, long fragmentId, String finalMediaUrl,
                                   String audioName, int fragmentPosition, String titleImageUrl, String audioCoverUrl,
                                   long albumId, long programId, long audioId, boolean isTrial, long duration) {
        intent.putExtra("fragmentId", fragmentId);
        intent.putExtra("albumId", albumId);
        intent.putExtra("programId", programId);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("resourceId", resourceId);

        // States 0 and 4 send action 1 with URL, name, resume position, both covers, book id,
        // trial flag and duration; state 2 sends action 3; any other state, such as 1 or 3, sends
        // action 2 with only the ids.
        switch (playState) {
            case 0:
            case 4:
                intent.putExtra("action", 1);
                intent.putExtra("audioUrl", finalMediaUrl);
                intent.putExtra("audioName", audioName);
                intent.putExtra("position", fragmentPosition);
                intent.putExtra("coverUrl", titleImageUrl);
                intent.putExtra("bookCoverUrl", audioCoverUrl);
                // audioId, which callers fill with the model's bookId, is written under the
                // "bookId" key.
                intent.putExtra("bookId", audioId);
                intent.putExtra("trial", isTrial);
                intent.putExtra("duration", duration);
                break;
            case 2:
                intent.putExtra("action", 3);
                break;

            default:
                intent.putExtra("action", 2);
                break;
        }
    }

    /**
     * Implemented by the host Activity; onPlayerInfo receives the ids carried by each status
     * broadcast.
     */
    public static interface PlaybackListener {
        void onBack();

        void onPlayerInfo(String classifyId, String resourceId, long fragmentId, long albumId);

        void onVideoPlay();

        void onPrevious();

        void onNext();
    }

    /**
     * Returns true once per pending press and clears the flag, so a second call returns false
     * until onClickPlay sets it again.
     */
    public boolean consumePlayPending() {
        boolean res = false;
        if (playPending) {
            playPending = false;
            res = true;
        }
        return res;
    }

    public void setButtonsVisible(boolean previous, boolean next) {
        // Does nothing before the view is injected or after it is reset.
        if (mIvPrevious != null && mIvNext != null) {
            mIvPrevious.setVisibility(previous ? View.VISIBLE : View.GONE);
            mIvNext.setVisibility(next ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Shows one audio item and drives AudioService through "android.intent.action.audio.request"
 * broadcasts, whose "action" extra selects the request; when the service is not yet bound, it
 * binds instead. setPlayData stores the item and calls refreshViews, which restyles the header,
 * restores the saved position onto two seek bars and sets the previous/next buttons. Two receivers
 * registered on the host activity handle the service's state and progress broadcasts. They keep
 * playState, position and maxProgress current and update the play button, loading animation and
 * bars. The host activity must implement AudioControlListener, which receives next, previous, buy
 * and play-request events.
 */
package io.zaltevia.valmeto.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.valmeto.AudioEventTracker;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.dao.DownloadDao;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.valmeto.contentactivty.ContentIdentityUtils;
import io.zaltevia.valmeto.helper.AppContextHolder;
import io.zaltevia.valmeto.helper.ImageLoader;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.service.AudioListManager;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DailyRecommendListManager;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.DensityUtil;
import io.zaltevia.valmeto.utils.TextFormatUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.RoundedCornerTransform;
import io.zaltevia.valmeto.view.TextSeekBar;
import io.zaltevia.valmeto.view.TextSeekBarHint;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.zaltevia.common.util.ActivityChecker;

import java.util.Map;

import org.json.JSONObject;

/**
 * Lifecycle order matters here. onAttach sets callback. onCreateView registers the receivers and
 * builds constraintSet. setPlayData must come after onCreateView. onStart binds to the service or
 * queries it. onDestroy unregisters the receivers and clears the views.
 */
public class AudioFragment extends NetworkFragment {
    private static final String          TAG              = "AudioFragment";

    @InjectView(R.id.cover_image_view)
    ImageView coverImageView;

    @InjectView(R.id.iv_loading)
    ImageView mIvLoading;
    @InjectView(R.id.btn_play)
    ImageView btnPlay;
    @InjectView(R.id.skbProgress)
    TextSeekBar skbProgress;
    @InjectView(R.id.btn_previous)
    ImageView    mBtnPrevious;
    @InjectView(R.id.btn_next)
    ImageView    mBtnNext;
    @InjectView(R.id.skbProgressHint)
    TextSeekBarHint mSkbProgressHint;


    @InjectView(R.id.cl_root)
    ConstraintLayout mClRoot;//音频信息根布局
    @InjectView(R.id.tv_title)
    TextView         mTvTitle;//音频标题
    @InjectView(R.id.tv_summary)
    TextView         mTvSummary;//音频摘要
    @InjectView(R.id.tv_read_count)
    TextView         mTvReadCount;//播放量
    @InjectView(R.id.txt_buy_book)
    TextView         mTxtBuyBook;//购买
    /**
     * Created in onCreateView and used by refreshViews; it is null until the view exists.
     */
    private android.support.constraint.b constraintSet;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException unless the host activity implements
        // AudioControlListener; every button callback goes through this field.
        callback = (AudioControlListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMediaStateReceiver();
        GrowingIO.getInstance().ignoreFragment(this.getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.audio_layout, container, false);
        ButterKnife.inject(this, rootView);
        registerReceivers();
        // refreshViews depends on this object, which is why setPlayData cannot run before
        // onCreateView.
        constraintSet = new android.support.constraint.b();
        //将要改变的控件加入到约束集合中
        constraintSet.a(mClRoot);
        return rootView;
    }

    private void registerReceivers() {
        // progressReceiver and stateReceiver are always created together, so checking one is
        // enough to know that both are registered.
        if (progressReceiver != null) {
            getAttachedActivity().unregisterReceiver(progressReceiver);
            getAttachedActivity().unregisterReceiver(stateReceiver);
        }
        progressReceiver = new PlayProgressReceiver();
        // Receivers are registered on the attached activity. Earlier ones are unregistered here
        // first, and the current ones are unregistered in onDestroy.
        getAttachedActivity().registerReceiver(progressReceiver, new IntentFilter("android.intent.action.audio.progress"));
        stateReceiver = new PlayerStateReceiver();
        getAttachedActivity().registerReceiver(stateReceiver, new IntentFilter("android.intent.action.audio.statuschange"));
    }

    private void refreshViews() {
        // Book content (bookId > 0) gets a 100 x 134 dp cover and anything else a 72 x 72 dp
        // square; the same pixel size goes both to the layout and to the image request below.
        int coverWidth = DensityUtil.dpToPx(getActivity(),bookId > 0 ? 100 : 72);
        int coverHeight = DensityUtil.dpToPx(getActivity(),bookId > 0 ? 134 : 72);
        constraintSet.g(coverImageView.getId(),coverWidth);
        constraintSet.f(coverImageView.getId(),coverHeight);
        //图片
        ImageLoader.getInstance()
                .load(getAttachedActivity(), bookId > 0 ? bookCoverUrl : coverUrl, !StringUtils.isEmpty(resourceId) ?
                        R.mipmap.daily_recommend_icon : R.drawable.error_image)
                .a(!StringUtils.isEmpty(resourceId) ? R.mipmap.daily_recommend_icon : R.drawable.error_image)
                .b(!StringUtils.isEmpty(resourceId) ? R.mipmap.daily_recommend_icon : R.drawable.error_image)
                .b(coverWidth, coverHeight)
                .d()
                .a(new RoundedCornerTransform(DensityUtil.dpToPx(getActivity(), 6)))
                .a(coverImageView);
        constraintSet.a(coverImageView.getId(),3,DensityUtil.dpToPx(getActivity(),bookId > 0 ? 0 : 20));
        // The two branches swap the roles of the two text views. For books, the title is the large
        // bold line and the summary shows audioName. Otherwise, the summary is the large bold line
        // showing audioNameText and the title is reduced to one small line. After both branches,
        // the title text is albumTitle when resourceId is empty and programTitle otherwise.
        if (bookId > 0) {
            //书籍
            mTvTitle.setTextSize(20);
            mTvTitle.setTextColor(getResources().getColor(R.color.black));
            mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            mTvTitle.setMaxLines(3);
            constraintSet.a(mTvSummary.getId(),3,DensityUtil.dpToPx(getActivity(),5));
            mTvSummary.setTextSize(14);
            mTvSummary.setTextColor(getResources().getColor(R.color.base_999999));
            mTvSummary.setTypeface(Typeface.DEFAULT);
            mTvSummary.setMaxLines(1);
            mTvSummary.setText(audioName);
            // The posted Runnable runs after layout, when getLineCount is known. A one-line title
            // lets the summary use two lines; a longer title keeps it at one. The null check
            // covers views cleared by ButterKnife.reset before the Runnable runs.
            mTvTitle.post(new Runnable() {
                @Override
                public void run() {
                    if (null == mTvSummary || mTvTitle == null) {
                        return;
                    }
                    mTvSummary.setMaxLines(mTvTitle.getLineCount() == 1 ? 2 : 1);
                }
            });
            constraintSet.d(mTvReadCount.getId(),3);
            constraintSet.a(mTvReadCount.getId(),4,coverImageView.getId(),4,0);
            mTvReadCount.setTextColor(getResources().getColor(R.color.sub_default_text));
            constraintSet.b(mClRoot);
        }else{
            //音频
            mTvTitle.setTextSize(14);
            mTvTitle.setTextColor(getResources().getColor(R.color.sub_default_text));
            mTvTitle.setTypeface(Typeface.DEFAULT);
            mTvTitle.setMaxLines(1);
            constraintSet.a(mTvSummary.getId(),3,DensityUtil.dpToPx(getActivity(),2));
            mTvSummary.setTextSize(20);
            mTvSummary.setTextColor(getResources().getColor(R.color.black));
            mTvSummary.setTypeface(Typeface.DEFAULT_BOLD);
            mTvSummary.setMaxLines(3);
            mTvSummary.setText(audioNameText);
            constraintSet.d(mTvReadCount.getId(),4);
            constraintSet.a(mTvReadCount.getId(),3,mTvSummary.getId(),4,DensityUtil.dpToPx(getActivity(),5));
            mTvReadCount.setTextColor(getResources().getColor(R.color.base_999999));
            constraintSet.b(mClRoot);
        }
        //标题
        mTvTitle.setText(StringUtils.isEmpty(resourceId) ? albumTitle : programTitle);
        mTvReadCount.setText("播放量：" + TextFormatUtils.formatCount(readCount));
        // The cast applies to totalDuration alone, and the resulting int is then multiplied by
        // 1000. For example, totalDuration 300 gives a max of 300000 on both seek bars, the scale
        // that positions and formatTime use in this class.
        int total = (int) totalDuration * 1000;
        // A saved position below 0, or at or past the end, is reset to 0. With total 300000, a
        // saved 300000 becomes 0 and a saved 120000 is kept.
        int mSavedTime = MediaPlayRecorder.getInstance().getRecordedPosition(bookId, programId, resourceId,fragmentId);

        if (mSavedTime < 0) {
            mSavedTime = 0;
        }
        if (mSavedTime >= total) {
            mSavedTime = 0;
        }
        // The hint bar is display-only; skbProgress is the bar the user drags, and its listener
        // keeps both bars in step through updateProgress.
        mSkbProgressHint.setEnabled(false);
        mSkbProgressHint.setMax(total);
        mSkbProgressHint.setProgress(mSavedTime);

        skbProgress.setMax(total);
        skbProgress.setProgress(mSavedTime);
        skbProgress.setSecondaryProgress(0);
        // A new listener is attached each time data arrives, replacing the previous one.
        skbProgress.setOnSeekBarChangeListener(new ProgressSeekListener());
        String durationStr = DensityUtil.formatTime(mSavedTime) + " / " + DensityUtil.formatTime(total);
        mSkbProgressHint.init(13, durationStr);
        mSkbProgressHint.setTextColor(Color.BLACK);
        mSkbProgressHint.setText(durationStr);
        skbProgress.init(8,durationStr);
        skbProgress.setTextColor(Color.WHITE);
        skbProgress.setText(durationStr);
        updateControls();
    }

    public void updateControls() {
        // Each content type keeps its own list. Type 2 takes its index from DailyRecommendListManager but
        // its size from the classifyId list.
        switch (ContentIdentityUtils.getContentType(resourceId, albumId)) {
            case 0:
                Object prev, next;
                // Content not found in its list hides both buttons and stops; otherwise each
                // direction is enabled only when a neighbour exists.
                if (!AudioListManager.getInstance().existed(fragmentId, 0)) {
                    hideNavButtons();
                    return;
                }
                prev = AudioListManager.getInstance().getPreviousFragmentId(fragmentId, 0);
                next = AudioListManager.getInstance().getNextFragmentId(fragmentId, 0);

                setNavButtonsState(prev != null, next != null);
                break;
            case 1:
                if (!ProgramListManager.getInstance().existed(fragmentId)) {
                    hideNavButtons();
                    return;
                }
                int currIndex = ProgramListManager.getInstance().getPositionByFragmentId(fragmentId);
                // With a list of size 5 and currIndex 4, previous is true and next is false
                // because 5 - 1 > 4 fails; currIndex 0 gives the reverse.
                setNavButtonsState(currIndex > 0, ProgramListManager.getInstance().getProgramList().size() - 1 > currIndex);
                break;
            case 2:
                if (!DailyRecommendListManager.getInstance().existed(resourceId)) {
                    hideNavButtons();
                    return;
                }
                int currIndex2 = DailyRecommendListManager.getInstance().getPositionByResourceId(resourceId);
                setNavButtonsState(currIndex2 > 0,
                        DailyRecommendListManager.getInstance().getDailyRecommendAudioList(classifyId).size() - 1 > currIndex2);
                break;
            default:
                break;
        }
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Either way the service is asked for its state: directly when already bound, or from
        // onServiceConnected once the bind completes.
        if (serviceBound) {
            requestPlayerState();
        } else {
            Context applicationContext = getAttachedActivity().getApplicationContext();
            applicationContext.bindService(new Intent(applicationContext, AudioService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    public void setUiVisible(boolean value) {
        uiVisible = value;
    }

    @Override
    public void onDestroy() {
        // The receivers live from onCreateView to onDestroy; they are unregistered before
        // ButterKnife.reset so that no broadcast is handled after the view fields become null.
        getAttachedActivity().unregisterReceiver(progressReceiver);
        getAttachedActivity().unregisterReceiver(stateReceiver);
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @OnClick(R.id.txt_buy_book)
    void onClickBuyBook() {
        if (callback != null) {
            callback.onBuyBook();
        }
    }

    /**
     * Example: price 29.9 gives "¥29.9 购买". String.valueOf(29.9) has length 4, so the 16 dp size
     * span covers indices 1 to 5 (the digits) and the bold span covers 0 to 6 (the sign, the
     * digits and the following space). The text is set even when show is false.
     */
    public void showBuyBook(boolean show, double price) {
        mTxtBuyBook.setVisibility(show ? View.VISIBLE : View.GONE);
        SpannableStringBuilder ssb = new SpannableStringBuilder(
                "¥" + price + " 购买");
        ssb.setSpan(new AbsoluteSizeSpan(16, true), 1,
                String.valueOf(price).length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0,
                String.valueOf(price).length() + 2, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtBuyBook.setText(ssb);
    }

    @OnClick(R.id.btn_play)
    public void onClickPlay() {
        // Playback is refused with a toast only when all five conditions hold: the user is logged
        // in, is not VIP, a completed download exists, offlineAllowed is set and no network is
        // available.
        if (UserService.getInstance().isLoggedIn()
                && !UserService.getInstance().getUserBean().getIs_vip()
                && isDownloaded()
                && offlineAllowed
                && !NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(),"网络不给力 ，请稍后再试");
            return;
        }
        // The host is told about a play request only for items without an album, and only when the
        // last state broadcast named a different fragment.
        if (albumId == 0L && lastFragmentId != fragmentId && callback != null) {
            callback.onPlayRequest();
        }

        // playRequested records that the tap came while playState was 3; consumePendingPlay reads
        // it and clears it, so it returns true once per such tap.
        if (playState == 3) {
            playRequested = true;
        } else {
            playRequested = false;
        }

        startPlayback();
    }

    public boolean isDownloaded() {
        // A download counts only when a record exists for these ids and its status equals 3.
        DownloadV3 downloadV3 = DownloadDao.getInstance().findDownload(AppContextHolder.get(), albumId, fragmentId, resourceId);
        return downloadV3 != null && downloadV3.getStatus() == 3;
    }

    /**
     * getPlayType and getSourceType test the same three cases but swap the codes for album and
     * series. An album item gives play type "2" and source type "1", a series gives "1" and "2",
     * and anything else gives "3" for both.
     */
    public String getPlayType() {
        return albumId != 0 ? "2" : isSeries ? "1" : "3";
    }

    public String getSourceType() {
        return albumId != 0 ? "1" : isSeries ? "2" : "3";
    }

    private void startPlayback() {
        // An empty token is sent when there is no user or the user has no token.
        SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), user != null && user.getToken() != null ?
                user.getToken() : "",true, bookId, fragmentId);
        if (playState == 3) {//停止播放
            UbtCollector.trackPause(getPlayType(),
                    String.valueOf(bookId),
                    String.valueOf(fragmentId),
                    String.valueOf(programId),
                    String.valueOf(albumId),
                    getSourceType());
        } else {//可能是续播或者是开始播放
            UbtCollector.trackPlay(getPlayType(),
                    String.valueOf(bookId),
                    String.valueOf(fragmentId),
                    String.valueOf(programId),
                    String.valueOf(albumId),
                    getSourceType());
            // Only items without a resourceId are reported to GrowingIOTracker. The category is
            // the book label when albumId <= 0, and the reported id is bookId when programId <= 0.
            if (StringUtils.isEmpty(resourceId)) {
                GrowingIOTracker.trackPlay("片段详情页", "音频", albumId <= 0 ? "书籍" :
                        "专辑", audioNameText, programId <= 0 ? StringUtils.valueOf(bookId) :
                        StringUtils.valueOf(programId));
            }
        }
        // The shared MediaPlayerStateReceiver statics are updated before checkPlayable, so they
        // describe this item even when playback is then refused; getCurrentPosition and
        // onPlayStateChange read them back.
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(1);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setPosition(lastPosition);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setPlayInfo(classifyId, resourceId, fragmentId, albumId);
        if (!checkPlayable(playState != 3)) {
            return;
        }
        // When unbound, the request extras go on the bind intent and nothing is broadcast; once
        // bound, the same extras go out as a request broadcast.
        if (!serviceBound) {
            Context applicationContext = getAttachedActivity().getApplicationContext();
            Intent intent = new Intent(applicationContext, AudioService.class);
            putPlayExtras(intent, classifyId, resourceId, fragmentId, audioUrl, audioNameText, MediaPlayRecorder.getInstance()
                    .getRecordedPosition(bookId, programId, resourceId,fragmentId), coverUrl, bookCoverUrl, albumId, programId, bookId, trial,playDuration);
            applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            return;
        }
        Intent intent = new Intent("android.intent.action.audio.request");
        putPlayExtras(intent, classifyId, resourceId, fragmentId, audioUrl, audioNameText, MediaPlayRecorder.getInstance()
                .getRecordedPosition(bookId, programId, resourceId ,fragmentId), coverUrl, bookCoverUrl, albumId, programId, bookId, trial,playDuration);
        getAttachedActivity().sendBroadcast(intent);
    }

    @OnClick(R.id.btn_next)
    public void onClickNext() {
        if (callback != null) {
            callback.playNext();
        }
    }

    @OnClick(R.id.btn_previous)
    public void onClickPrevious() {
        if (callback != null) {
            callback.playPrevious();
        }
    }

    @OnClick(R.id.btn_player_rew15)
    public void onClickRewind15s() {
        // The seek is reported under one of three type codes: "3" with the resourceId, "2" for
        // album items and "1" for book items. If none applies, nothing is reported, but the seek
        // still happens. The last argument is "1" for rewind and "2" for fast-forward.
        if (StringUtils.isNotEmpty(resourceId)) {
            UbtCollector.trackSeek("3", "", "", "", "", resourceId, "1");
        } else {
            if (albumId > 0L) {
                UbtCollector.trackSeek("2", "", String.valueOf(fragmentId),
                        String.valueOf(programId), String.valueOf(albumId),
                        "", "1");
            } else if (bookId > 0) {
                UbtCollector.trackSeek("1", String.valueOf(bookId), String.valueOf(fragmentId),
                        "", "",
                        "", "1");
            }
        }
        // 15 seconds expressed in the milliseconds used by the seek bars.
        seekBy(-15 * 1000);
    }

    @OnClick(R.id.btn_player_ff15)
    public void onClickFastForward15s() {
        if (StringUtils.isNotEmpty(resourceId)) {
            UbtCollector.trackSeek("3", "", "", "", "", resourceId, "2");
        } else {
            if (albumId > 0L) {
                UbtCollector.trackSeek("2", "", String.valueOf(fragmentId),
                        String.valueOf(programId), String.valueOf(albumId),
                        "", "2");
            } else if (bookId > 0) {
                UbtCollector.trackSeek("1", String.valueOf(bookId), String.valueOf(fragmentId),
                        "", "",
                        "", "2");
            }
        }
        seekBy(15 * 1000);
    }

    private void hideNavButtons() {
        // The null checks let this run after ButterKnife.reset has cleared the views.
        if ((mBtnPrevious != null) && (mBtnNext != null)) {
            mBtnPrevious.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
        }
    }

    private void setNavButtonsState(boolean hasPrevious, boolean hasNext) {
        if ((mBtnPrevious == null) || (mBtnNext == null)) {
            return;
        }
        // With neither neighbour, both buttons are hidden. With at least one, both are shown and
        // setSelected marks the directions that have a neighbour; for example, (true, false) shows
        // both with only previous selected.
        if (!hasPrevious && !hasNext) {
            mBtnPrevious.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.GONE);
        } else {
            mBtnPrevious.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnPrevious.setSelected(hasPrevious);
            mBtnNext.setSelected(hasNext);
        }
    }

    private void seekBy(int difference) {
        // Seeks are dropped while playState is 0 or 1.
        if ((playState == 0)
                || (playState == 1)) {
            return;
        }
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra("action", 10);
        intent.putExtra("fragmentId", fragmentId);
        intent.putExtra("difference", difference);
        getAttachedActivity().sendBroadcast(intent);
        // position is moved locally so the bars change before the next progress broadcast, clamped
        // to 0..maxProgress. For example, 10000 - 15000 gives 0, and 290000 + 15000 with
        // maxProgress 300000 gives 300000. Before any matching progress broadcast, maxProgress is
        // 0, so the result is 0.
        position = Math.min(Math.max(0, position + difference), maxProgress);
        updateProgress(position, null, null);
    }

    /**
     * The parameters shadow the fields of the same name, and position is the recorder's saved
     * position. playState selects the action code: 0 or 4 sends action 1 with the full item
     * metadata, 2 sends action 3, and any other state sends action 2 with only the ids. Each case
     * reports to AudioEventTracker, with the second flag true only for action 1.
     */
    private void putPlayExtras(Intent intent, String classifyId, String resourceId, long fragmentId, String audioUrl,
                               String audioName, int position, String coverUrl, String bookCoverUrl, long albumId,
                               long programId, long bookId, boolean trial,long duration) {
        intent.putExtra("fragmentId", fragmentId);
        intent.putExtra("albumId", albumId);
        intent.putExtra("programId", programId);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("resourceId", resourceId);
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
                intent.putExtra("duration",duration);
                AudioEventTracker.track(albumId == 0, true, fragmentId);
                break;
            case 2:
                intent.putExtra("action", 3);
                AudioEventTracker.track(albumId == 0, false, fragmentId);
                break;
            default:
                intent.putExtra("action", 2);
                AudioEventTracker.track(albumId == 0, false, fragmentId);
                break;
        }
    }

    @Override
    public void onPlayStateChange(int target) {
        // Only target 1 is handled, and nothing happens while playState is 3. If the shared
        // receiver already holds this fragment's id, the normal tap path runs; otherwise
        // playStoredMedia is used.
        if (target != 1) {
            return;
        }
        if (playState != 3) {
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId() == fragmentId) {
                onClickPlay();
            } else {
                playStoredMedia();
            }
        }
    }

    @Override
    public void onPlayStateDone(int target) {
        if (target != 1) {
            return;
        }
        handleAudioDone();
    }

    @Override
    public long getCurrentPosition() {
        // lastPosition is the value passed to setPlayData and is returned only when the shared
        // receiver names this fragment; otherwise the receiver's own stored position is returned.
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId() == fragmentId) {
            return lastPosition;
        } else {
            return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getPosition();
        }
    }

    private void requestPlayerState() {
        Activity activity = getAttachedActivity();
        // Action 7 asks the service to report its state, and the answer arrives in
        // PlayerStateReceiver. The request is skipped when no activity is attached.
        if (activity != null) {
            Intent audioBroadcastIntent = new Intent("android.intent.action.audio.request");
            audioBroadcastIntent.putExtra("action", 7);
            activity.sendBroadcast(audioBroadcastIntent);
        }
    }

    public void setPlayData(String coverUrl, String audioUrl, long fragmentId, String audioNameText, String bookCoverUrl,
                            String extraName, String classifyId,String resourceId, long albumId,
                            long programId, boolean resumePending, long bookId, long lastPosition,
                            boolean isSeries, long totalDuration,boolean trial,boolean offlineAllowed
            ,long playDuration,String albumTitle,String audioName,int readCount,String programTitle) {
        this.audioUrl = audioUrl;
        this.coverUrl = coverUrl;
        this.fragmentId = fragmentId;
        this.bookId = bookId;
        this.audioNameText = audioNameText;
        this.bookCoverUrl = bookCoverUrl;
        this.extraName = extraName;
        this.classifyId = classifyId;
        this.resourceId = resourceId;
        this.albumId = albumId;
        this.programId = programId;
        this.resumePending = resumePending;
        this.lastPosition = lastPosition;
        this.isSeries = isSeries;
        this.totalDuration = totalDuration;
        this.trial = trial;
        this.offlineAllowed = offlineAllowed;
        this.playDuration = playDuration;
        this.albumTitle = albumTitle;
        this.audioName = audioName;
        this.readCount = readCount;
        this.programTitle = programTitle;
        // refreshViews touches the views and constraintSet, so this must be called after
        // onCreateView; dataLoaded becomes true only after the views are filled.
        refreshViews();
        dataLoaded = true;
    }

    public void setShareModel(ContentShareModel shareModel) {
        // The share model is shown later by PlayerStateReceiver, on a state-4 broadcast while the
        // host is a valid ContentDetailActivity; clearing the flag there keeps it to one showing.
        shareModelPending = true;
        this.shareModel = shareModel;
    }

    public boolean consumePendingPlay() {
        if (playRequested) {
            playRequested = false;
            return true;
        }
        return false;
    }

    @Override
    protected void handleResponse(JSONObject response, int requestId) {
    }

    @Override
    protected Map<String, String> getRequestParams(int requestId) {
        return null;
    }

    private void updateProgress(int progress, Integer buffer, Integer duration) {
        // A null or zero duration keeps the current max, so a broadcast without a duration does
        // not reset the scale.
        if (duration != null) {
            if (duration != 0) {
                skbProgress.setMax(duration);
                mSkbProgressHint.setMax(duration);
            }
        }
        if (buffer != null) {
            skbProgress.setSecondaryProgress(buffer);
        }
        skbProgress.setProgress(progress);
        mSkbProgressHint.setProgress(progress);
        // Below API 16 only the bar positions change, and the time text keeps its previous value.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            // The text pairs progress with the current max; for example, 65000 of 300000 are each
            // formatted by DensityUtil.formatTime and joined with " / ".
            String durationStr = DensityUtil.formatTime(progress) + " / " + DensityUtil.formatTime(skbProgress.getMax());
            mSkbProgressHint.setText(durationStr);
            skbProgress.setText(durationStr);
        }
    }

    public interface AudioControlListener {
        void playNext();

        void playPrevious();

        void onPlayRequest();

        void onBuyBook();

        void onStateChanged(int state);
    }

    /**
     * trackingProgress is -1 when no drag is in progress and otherwise holds the last user
     * position. While it is not -1, PlayProgressReceiver shows that value instead of the service's
     * position.
     */
    private class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        private int lastProgress = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A move of more than 5 units forward from trackingProgress selects the reverse thumb,
            // more than 5 back selects the highlight thumb, and smaller moves keep the current
            // thumb. Outside a drag trackingProgress is -1, so any progress of 5 or more selects
            // the reverse thumb.
            if (progress - trackingProgress > 5) {
                mSkbProgressHint.useReverseThumb();
            } else if (trackingProgress - progress > 5) {
                mSkbProgressHint.useHighlightThumb();
            }
            // User moves update trackingProgress, so the next comparison measures from the last
            // user position; a change not made by the user sets it back to -1.
            if (fromUser) {
                trackingProgress = progress;
            } else if (trackingProgress >= 0) {
                trackingProgress = -1;
            }
            // The bars never show the max itself: with max 300000, progress 300000 is set as
            // 299999.
            if (progress == seekBar.getMax()) {
                progress = progress - 1;
            }
            updateProgress(progress, null, null);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // trackingProgress starts at the thumb's position so the first move is compared
            // against it; the hint bar is visible only for the length of the drag.
            trackingProgress = seekBar.getProgress();
            mSkbProgressHint.setVisibility(View.VISIBLE);
            lastProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            trackingProgress = -1;
            mSkbProgressHint.setVisibility(View.GONE);
            // The position is saved locally at the end of every drag; the service receives a seek
            // (action 5) only when playState is not 0.
            MediaPlayRecorder.getInstance().recordPlayedPosition(fragmentId, bookId, seekBar.getProgress(), albumId, programId);
            if (playState != 0) {
                Intent intent = new Intent("android.intent.action.audio.request");
                intent.putExtra("action", 5);
                intent.putExtra("fragmentId", fragmentId);
                intent.putExtra("position", seekBar.getProgress());
                getAttachedActivity().sendBroadcast(intent);
            }
        }
    }

    /**
     * Works out the effective state for this fragment from each state broadcast, then updates the
     * play button and loading animation.
     */
    public class PlayerStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // These locals shadow the fragment's fragmentId and resourceId; the fragment's own
            // values are reached through AudioFragment.this.
            long fragmentId = bundle.getLong("fragmentId", 0);
            String unEncodedAudioUrl = bundle.getString("unEncodedAudioUrl");
            intent.getLongExtra("albumId", 0);
            intent.getStringExtra("classifyId");
            String resourceId = intent.getStringExtra("resourceId");
            int state;
            // A broadcast with an empty resourceId is matched by fragmentId, and one with a
            // resourceId is matched by that id. A broadcast for other content is treated as state
            // 0 and clears playRequested.
            if (StringUtils.isEmpty(resourceId) && fragmentId == AudioFragment.this.fragmentId
                    || !StringUtils.isEmpty(resourceId) && resourceId.equals(AudioFragment.this.resourceId)) {
                if (audioUrl != null && unEncodedAudioUrl != null) {
                    if (audioUrl.startsWith("http") && unEncodedAudioUrl.startsWith("http")) {
                        //截取:之后的链接
                        String trac_result = audioUrl.substring(audioUrl.indexOf(":"));
                        String data_result = unEncodedAudioUrl.substring(unEncodedAudioUrl.indexOf(":"));
                        if (!trac_result.equals(data_result)) {
                            state = 0;
                        } else {
                            state = bundle.getInt("state", 0);
                        }
                    } else {
                        state = bundle.getInt("state", 0);
                    }
                } else {
                    state = 0;
                }
            } else {
                state = 0;
                playRequested = false;
            }
            // playState and lastFragmentId are written for every broadcast, including those for
            // other content, where playState becomes 0.
            playState = state;
            lastFragmentId = fragmentId;
            // resumePending starts playback once, on the first broadcast whose state is neither 3
            // nor 1; it is cleared after the first broadcast whatever the state.
            if (resumePending && (state != 3) &&
                    (state != 1)) {
                startPlayback();
                if (StringUtils.isEmpty(resourceId)) {
                    // A "SOURCE" extra on the host activity's intent equal to
                    // PlayHistoryFragment's simple name adds a second play report.
                    String source = getActivity().getIntent().getStringExtra("SOURCE");
                    if (PlayHistoryFragment.class.getSimpleName().equals(source)) {
                        GrowingIOTracker.trackPlay("播放历史", "音频", albumId <= 0 ? "书籍" :
                                "专辑", audioNameText, programId <= 0 ? StringUtils.valueOf(bookId) :
                                StringUtils.valueOf(programId));
                    }
                }
            }
            resumePending = false;
            // States 0, 2 and 4 stop the loading animation and show btnPlay with
            // icon_pause_circle. State 1 shows only the animation. State 3 shows icon_play_circle,
            // closes an open dialog and saves the position and ids to the shared receiver.
            switch (state) {
                case 4:
                case 0:
                case 2:
                    if (state == 4 && shareModelPending
                            && getActivity() instanceof ContentDetailActivity
                            && ActivityChecker.isValid(getAttachedActivity())) {
                        ((ContentDetailActivity) getActivity()).showShareFragment(shareModel);
                        shareModelPending = false;
                    }
                    // mIvLoading's drawable must be an AnimationDrawable; every cast of it in both
                    // receivers fails otherwise.
                    mIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                    btnPlay.setImageResource(R.mipmap.icon_pause_circle);
                    btnPlay.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mIvLoading.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mIvLoading.getDrawable()).start();
                    btnPlay.setVisibility(View.GONE);
                    break;
                case 3:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                    btnPlay.setImageResource(R.mipmap.icon_play_circle);
                    btnPlay.setVisibility(View.VISIBLE);
                    // The fragmentId passed here is the broadcast's, while classifyId, resourceId
                    // and albumId are the fragment's own.
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setPosition(getCurrentPosition());
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setPlayInfo(AudioFragment.this.classifyId,
                            AudioFragment.this.resourceId, fragmentId, AudioFragment.this.albumId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves the seek bars from the service's progress broadcasts and treats an unchanged position
     * as a stall that shows the loading animation.
     */
    public class PlayProgressReceiver extends BroadcastReceiver {
        /**
         * Starts at 0, so a first broadcast at position 0 counts as stalled.
         */
        private int previousPosition;

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long fragmentId = bundle.getLong("fragmentId", 0);
            String resourceId = bundle.getString("resourceId", "");
            String unEncodedAudioUrl = bundle.getString("unEncodedAudioUrl");
            int position = 0;
            int duration = 0;
            boolean validAudio = false;
            // Matches by a positive fragmentId, or by a resourceId that is non-empty on both
            // sides. Unlike in PlayerStateReceiver, a null URL on either side is accepted here.
            if (fragmentId > 0 && fragmentId == AudioFragment.this.fragmentId ||
                    StringUtils.isNotEmpty(resourceId) && StringUtils.isNotEmpty(AudioFragment.this.resourceId) &&
                            resourceId.equals(AudioFragment.this.resourceId)) {
                if (audioUrl == null || unEncodedAudioUrl == null) {
                    validAudio = true;
                } else if (audioUrl.startsWith("http") && unEncodedAudioUrl.startsWith("http")) {
                    String trac_result = audioUrl.substring(audioUrl.indexOf(":"));
                    String data_result = unEncodedAudioUrl.substring(unEncodedAudioUrl.indexOf(":"));
                    validAudio = trac_result.equals(data_result);
                } else {
                    validAudio = true;
                }
            }
            if (validAudio) {
                // While the user drags, trackingProgress replaces the broadcast position so the
                // thumb stays where the user put it.
                position = trackingProgress < 0 ? bundle.getInt("position", 0) : trackingProgress;
                int buffer = bundle.getInt("bufferingPosition", 0);
                duration = bundle.getInt("duration", 0);
                updateProgress(position, buffer, duration);
            }
            if (validAudio) {
                // Two broadcasts with the same position, for example 42000 twice, show the loading
                // animation instead of btnPlay; the next changed position brings btnPlay back.
                if (previousPosition == position) {
                    mIvLoading.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mIvLoading.getDrawable()).start();
                    btnPlay.setVisibility(View.GONE);
                } else {
                    mIvLoading.setVisibility(View.GONE);
                    ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                    btnPlay.setVisibility(View.VISIBLE);
                }
                previousPosition = position;
            } else {
                mIvLoading.setVisibility(View.GONE);
                ((AnimationDrawable) mIvLoading.getDrawable()).stop();
                btnPlay.setVisibility(View.VISIBLE);
            }
            // These are written even for broadcasts of other content, where both are 0; seekBy
            // then clamps to 0 until a matching broadcast arrives.
            AudioFragment.this.position = position;
            maxProgress = duration;
        }
    }

    private AudioControlListener callback;
    /**
     * serviceBound is the flag onStart and startPlayback use to choose between binding and
     * broadcasting.
     */
    private ServiceConnection    serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            requestPlayerState();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };
    private     AudioFragment.PlayProgressReceiver progressReceiver;
    private     AudioFragment.PlayerStateReceiver  stateReceiver;

    private boolean serviceBound;
    /**
     * Last state received by PlayerStateReceiver; 0 until the first broadcast.
     */
    private int     playState;
    private int     trackingProgress  = -1;
    /**
     * position and maxProgress mirror the last progress broadcast and feed seekBy.
     */
    private int position;
    private int maxProgress;
    private long fragmentId;
    private long bookId;
    private String audioNameText;
    private String bookCoverUrl;
    private String extraName;
    private String classifyId;
    private String resourceId;
    private long albumId;
    private long programId;

    /**
     * Set by onClickPlay and cleared by consumePendingPlay or by a state broadcast for other
     * content.
     */
    public boolean playRequested = false;
    /**
     * Set through setPlayData and consumed by the first state broadcast.
     */
    private boolean resumePending;
    private long lastPosition;
    private boolean isSeries;
    private long totalDuration;
    private boolean trial;
    private boolean offlineAllowed;
    private long playDuration;
    private String albumTitle;
    private String audioName;
    private boolean shareModelPending = false;
    private ContentShareModel shareModel;
    private boolean uiVisible = false;

    /**
     * fragmentId from the latest state broadcast, compared in onClickPlay.
     */
    private long lastFragmentId;
    private String audioUrl;
    private String coverUrl;
    private int readCount;
    private String programTitle;
    /**
     * True once setPlayData has filled the views.
     */
    private boolean dataLoaded;
}

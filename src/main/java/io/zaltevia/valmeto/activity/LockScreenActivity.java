/*
 * Shows a lock-screen player for the last played audio item. It reads the global last-played model
 * to fill in the title, covers and previous/next buttons, ticks a clock every second while
 * visible, and mirrors the player state from status-change broadcasts. Play taps send requests
 * straight to the audio side. Previous/next taps first fetch content details through a presenter,
 * and its success callback builds the start request. mGlobalLastPlayedMediaModel, mPlayerState and
 * mTargetCode are the shared state linking these paths, and the screen closes when nothing
 * playable remains or on a forward slide.
 */
package io.zaltevia.valmeto.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.user.bean.UserGiftCardCountModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.SildingFinishLayout;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.base.activity.NetworkBaseActivity;
import io.zaltevia.lib.basic.contract.ContentDetailContract;
import io.zaltevia.lib.basic.event.UpdateContentActivityEvent;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.model.ContentDetailModel;
import io.zaltevia.lib.basic.model.GlobalLastPlayedMediaModel;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.presenter.ContentDetailPresenter;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.service.AudioService;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/LockScreenActivity")
public class LockScreenActivity extends NetworkBaseActivity implements ContentDetailContract.ContentDetailView {
    /**
     * Markers stored in mTargetCode to note which tap issued the pending detail request; any other
     * value, including 0, means no tap is waiting for a result.
     */
    public static final int REQUEST_CODE_CLICK_PRO = 1001;
    public static final int REQUEST_CODE_CLICK_NEXT = 1002;
    @BindView(R.id.icon)
    public AppCompatImageView mIcon;

    @BindView(R.id.silding)
    public SildingFinishLayout mSilding;

    @BindView(R.id.time_day)
    public AppCompatTextView mTimeDay;

    @BindView(R.id.time_min)
    public AppCompatTextView mTimeMin;

    @BindView(R.id.name)
    public AppCompatTextView mName;

    @BindView(R.id.icon_play)
    public AppCompatImageView mIconPlay;

    @BindView(R.id.icon_pro)
    public AppCompatImageView mIconPro;

    @BindView(R.id.icon_next)
    public AppCompatImageView mIconNext;

    @BindView(R.id.img_background)
    public AppCompatImageView mBackground;

    /**
     * Snapshot taken in updateView; the receiver compares against its unique id and the click and
     * tracking methods read from it, so it stays null if updateView finished the screen before
     * assigning it.
     */
    private GlobalLastPlayedMediaModel mGlobalLastPlayedMediaModel;

    /**
     * Last state reported by a status-change broadcast; it starts at 0, which onclickPlay treats
     * as not playing, so the first tap before any broadcast resumes.
     */
    private int mPlayerState;

    /**
     * Set by onclickPro or onclickNext and cleared on the next detail success, so a result
     * triggers playback once per tap. Example: tapping next sets 1002, the success callback sees
     * 1002, resets it to 0 and plays; a later success with 0 does nothing.
     */
    private int mTargetCode;

    /**
     * Clock ticker: each message refreshes the time text and schedules the next one 1000 ms later,
     * forming a self-renewing chain of what=0 messages that runs until onStop removes it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setTime();
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * Handles player status broadcasts registered in onCreate. The state extra defaults to 0 when
     * absent, and nothing changes unless the broadcast carries a valid resource id and a
     * last-played snapshot exists.
     */
    private BroadcastReceiver mAudioStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            int state = bundle.getInt("state", 0);
            if (projectResourceIdModel != null && mGlobalLastPlayedMediaModel != null) {
                if (projectResourceIdModel.isValidUnitId()) {
                    // Matching on unique id tells whether the broadcast concerns the item already
                    // shown; a different id means the shown title and cover are stale.
                    boolean isCurrent = mGlobalLastPlayedMediaModel.getPrIdModel().getUniqueId().equals(projectResourceIdModel.getUniqueId());
                    // States 1 and 3 mean another item has started; state 3 shows the stop icon
                    if ((state == 1 || state == 3) && !isCurrent) {
                        updateView();
                    }
                    // Stored for every valid broadcast, not only for the shown item, so the play
                    // button follows whatever the player last reported.
                    mPlayerState = state;
                    if (mPlayerState == 3) {
                        mIconPlay.setImageResource(R.mipmap.icon_lock_stop);
                    } else {
                        mIconPlay.setImageResource(R.mipmap.icon_lock_play);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flags are added before the layout is set so the activity can appear over the
        // keyguard and dismiss a non-secure one.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        // Views must be bound before updateView writes to them; the unbinder field belongs to the
        // base class.
        unbinder = ButterKnife.bind(this);
        // May finish the activity when there is nothing to show; the rest of onCreate still runs,
        // so the receiver is registered and later unregistered in onDestroy.
        updateView();
        ImmersionBar.with(this).init();
        // Not exported, so broadcasts from other apps do not reach the receiver; the matching
        // unregister is in onDestroy.
        ContextCompat.registerReceiver(this, mAudioStateChangeReceiver, new IntentFilter("android.intent.action.audio.statuschange"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        mSilding.setOnSildingFinishListener(new OnSildingFinishListenerImplementation());
    }

    /**
     * Left empty so the back key cannot close the lock screen; it closes through the slide gesture
     * or through updateView.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mAudioStateChangeReceiver);
    }

    /**
     * Detail failures and empty results are ignored and leave mTargetCode unchanged, so the tap
     * ends without playback.
     */
    @Override
    public void onResultContentDetailFailed(Throwable t) {
    }

    @Override
    public void onResultContentDetailEmpty(Throwable throwable) {

    }

    /**
     * Gift card count callbacks are required by the view contract; this screen ignores them.
     */
    @Override
    public void onResultUserGiftCardCountSuccess(UserGiftCardCountModel model) {
    }

    @Override
    public void onResultUserGiftCardCountFail(Throwable throwable) {

    }

    @Override
    public void onResultContentDetailSuccess(ContentDetailModel model) {
        if (mTargetCode == REQUEST_CODE_CLICK_PRO || mTargetCode == REQUEST_CODE_CLICK_NEXT) {
            mTargetCode = 0;
            // The id model is rebuilt from the detail fields so the start request, the position
            // lookup and the analytics all describe the item just fetched.
            ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                    .setProjectType(model.projectType)
                    .setBookId(model.bookId)
                    .setAlbumId(model.albumId)
                    .setProgramId(model.programId)
                    .setFragmentId(model.fragmentId)
                    .setResourceId(model.resourceId)
                    .setSpeakerId(model.speakerId)
                    .create();
            String pic;
            // Book-like project types (BOOK_365, FEIFAN, FIND) prefer the book cover; for example,
            // a FIND item with an empty bookCoverUrl falls back to titleImageUrl, as do all other
            // types.
            boolean isBook = projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365 || projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN || projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FIND ? true : false;
            if (isBook && StringUtil.isNotEmpty(model.bookCoverUrl)) {
                pic = model.bookCoverUrl;
            } else {
                pic = model.titleImageUrl;
            }
            // The start position is looked up for the item being started. The category is the
            // book category when bookId > 0, else the general one.
            // The track counts as trial when it is a trial or not free.
            onPlay(projectResourceIdModel, model.finalMediaUrl, model.title, MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceIdModel)
                    , pic, model.trial || !model.free, model.duration, model.bookId > 0 ? model.bookCategoryName : model.categoryName, null);
            // Tracking reads the fetched detail model, because mGlobalLastPlayedMediaModel still
            // describes the previous item at this point.
            trackControlPlayStart(model);
        }
    }

    /**
     * Starts playback of one item. It first posts an update event for content screens, then sends
     * a START request carrying URL, title, position, cover, trial flag and duration. tag fills
     * both the parent and first class, and resourceId, which the only caller passes as null, fills
     * the second class.
     */
    private void onPlay(ProjectResourceIdModel projectResourceIdModel, String mediaUrl, String mediaTitle, int playPosition
            , String coverUrl, boolean trial, long fileDuration, String tag, String resourceId) {
        EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT", "autoPlay"));
        Intent intent = (new AudioServiceMultiIntent.Builder("android.intent.action.audio.request")).putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                .putProjectResourceIdModel(projectResourceIdModel)
                .putAudioUrl(mediaUrl)
                .putAudioName(mediaTitle)
                .putStartPosition(playPosition)
                .putPlayerCoverUrl(coverUrl)
                .putTrial(trial)
                .putDuration(fileDuration)
                .putParentClassifyName(tag)
                .putOneClass(tag)
                .putTwoClass(resourceId)
                .createIntent();
        // Restricting the package keeps the request inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // The first flag is true when the item has no album, that is when albumId is 0.
        UBT.audioStatusClick(projectResourceIdModel.albumId == 0, true, projectResourceIdModel.fragmentId);
    }

    private void requestMediaDetail(ProjectResourceIdModel projectResourceIdModel) {
        // A new presenter is built per request; its results come back through the
        // ContentDetailView callbacks on this activity, where mTargetCode decides whether to play.
        new ContentDetailPresenter(this, this, false, true).onRequestContentDetail(projectResourceIdModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the current player state each time the screen returns, so a following status
        // broadcast can correct the play icon; the what=0 message then starts the clock chain,
        // showing the time at once.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping the pending tick stops clock updates while hidden; onResume restarts the chain.
        mHandler.removeMessages(0);
    }

    @OnClick(R.id.icon_play)
    public void onclickPlay() {
        // States 1 and 3 count as playing, so a tap pauses; any other state, including the initial
        // 0, resumes. Tracking records an end on pause and a start on resume.
        if (mPlayerState == 3 || mPlayerState == 1) {
            pauseAudio();
            trackControlPlay(false);
        } else {
            resumeAudio();
            trackControlPlay(true);
        }
    }

    @OnClick(R.id.icon_pro)
    public void onclickPro() {
        // The neighbour comes from the sorted play-list lookup, while updateView decides button
        // visibility with the default lookup; nothing plays until the detail request succeeds.
        ProjectResourceIdModel prIdModel = PlayListsManager.getPrePrIdModelBySort(mGlobalLastPlayedMediaModel.getPrIdModel());
        mTargetCode = REQUEST_CODE_CLICK_PRO;
        requestMediaDetail(prIdModel);
    }

    @OnClick(R.id.icon_next)
    public void onclickNext() {
        // Mirrors onclickPro with the following item and its own request code.
        ProjectResourceIdModel prIdModel = PlayListsManager.getNextPrIdModelBySort(mGlobalLastPlayedMediaModel.getPrIdModel());
        mTargetCode = REQUEST_CODE_CLICK_NEXT;
        requestMediaDetail(prIdModel);
    }

    /**
     * Reloads the shared last-played model and redraws the name, covers and neighbour buttons; it
     * finishes the screen instead when there is no model or its media type is 1.
     */
    public void updateView() {
        GlobalLastPlayedMediaModel lastPlayedMediaModel = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
        if (lastPlayedMediaModel == null || lastPlayedMediaModel.getMediaType() == 1) {
            finishWithNoTransition();
            return;
        }
        mGlobalLastPlayedMediaModel = lastPlayedMediaModel;

        String playerMediaName = mGlobalLastPlayedMediaModel.getPlayerMediaName();
        // Wraps the title in 《》 unless it already starts with 《: "Foo" becomes "《Foo》", while
        // "《Foo》" stays as it is.
        if (!playerMediaName.startsWith("《")) {
            playerMediaName = "《" + playerMediaName + "》";
        }

        mName.setText(playerMediaName);
        // The same cover is loaded twice: blurred at 20 for the full-screen background and sharp
        // for the icon. Items with an empty resourceId use the no-cover image as placeholder and
        // error image; the others use the recommend icon.
        FdImageLoader.with(this)
                .loadModel(mGlobalLastPlayedMediaModel.getPlayerCoverUrl())
                .placeholder(StringUtil.isNullOrEmpty(mGlobalLastPlayedMediaModel.getPrIdModel().resourceId) ? R.mipmap.lock_no_cover : R.mipmap.daily_recommend_icon)
                .errorPic(StringUtil.isNullOrEmpty(mGlobalLastPlayedMediaModel.getPrIdModel().resourceId) ? R.mipmap.lock_no_cover : R.mipmap.daily_recommend_icon)
                .blurValue(20)
                .into(mBackground);
        FdImageLoader.with(this)
                .loadModel(mGlobalLastPlayedMediaModel.getPlayerCoverUrl())
                .placeholder(StringUtil.isNullOrEmpty(mGlobalLastPlayedMediaModel.getPrIdModel().resourceId) ? R.mipmap.lock_no_cover : R.mipmap.daily_recommend_icon)
                .errorPic(StringUtil.isNullOrEmpty(mGlobalLastPlayedMediaModel.getPrIdModel().resourceId) ? R.mipmap.lock_no_cover : R.mipmap.daily_recommend_icon)
                .into(mIcon);

        ProjectResourceIdModel nextPrIdModel = PlayListsManager.getNextPrIdModelDefault(mGlobalLastPlayedMediaModel.getPrIdModel());
        ProjectResourceIdModel prePrIdModel = PlayListsManager.getPrePrIdModelDefault(mGlobalLastPlayedMediaModel.getPrIdModel());

        // A side button is hidden whenever the default play-list lookup returns no neighbour in
        // that direction.
        mIconNext.setVisibility(nextPrIdModel == null ? View.GONE : View.VISIBLE);
        mIconPro.setVisibility(prePrIdModel == null ? View.GONE : View.VISIBLE);
    }

    private void setTime() {
        // Shows the date as month and day plus weekday name, and the time as 24-hour hours and
        // minutes.
        mTimeDay.setText(CalendarUtils.getFormatTime(Calendar.getInstance().getTimeInMillis(), "MM月dd日 EEEE"));
        mTimeMin.setText(CalendarUtils.getFormatTime(Calendar.getInstance().getTimeInMillis(), "HH:mm"));
    }

    /**
     * Reports a play start or end for the current snapshot. Branches are checked in order: book,
     * program, resource. An item with both bookId and programId above 0 is reported as a book, and
     * an item matching none is not reported.
     */
    private void trackControlPlay(boolean play) {
        if (play) {
            if (mGlobalLastPlayedMediaModel.getBookId() > 0) {
                // Every book type other than BOOK_365 gets the second label.
                SensorDataWrapper.controlPlayStart(mGlobalLastPlayedMediaModel.getProjectType() == ProjectResourceHelper.ProjectTypeValue.BOOK_365 ? "书籍" : "非凡", "音频"
                        , mGlobalLastPlayedMediaModel.getPlayerMediaName(), StringUtil.makeSafe(mGlobalLastPlayedMediaModel.getBookId())
                        , mGlobalLastPlayedMediaModel.getOneClassifyName(), mGlobalLastPlayedMediaModel.getTwoClassifyName(), "", "熄屏:控件", "", "未知");
            } else if (mGlobalLastPlayedMediaModel.getProgramId() > 0) {
                SensorDataWrapper.controlPlayStart("课程节目", "音频"
                        , mGlobalLastPlayedMediaModel.getPlayerMediaName(), StringUtil.makeSafe(mGlobalLastPlayedMediaModel.getProgramId())
                        , mGlobalLastPlayedMediaModel.getOneClassifyName(), mGlobalLastPlayedMediaModel.getTwoClassifyName(), StringUtil.makeSafe(mGlobalLastPlayedMediaModel.getAlbumId()),
                        "熄屏:控件", mGlobalLastPlayedMediaModel.getParentClassifyName(), "正式");
            } else if (StringUtil.isNotEmpty(mGlobalLastPlayedMediaModel.getResourceId())) {
                SensorDataWrapper.controlPlayStart("发现", "音频"
                        , mGlobalLastPlayedMediaModel.getPlayerMediaName(), StringUtil.makeSafe(mGlobalLastPlayedMediaModel.getResourceId())
                        , mGlobalLastPlayedMediaModel.getOneClassifyName(), mGlobalLastPlayedMediaModel.getTwoClassifyName(), "", "熄屏:控件",
                        mGlobalLastPlayedMediaModel.getParentClassifyName(), "正式");
            }
        } else {
            if (mGlobalLastPlayedMediaModel.getBookId() > 0) {
                SensorDataWrapper.controlPlayEnd(mGlobalLastPlayedMediaModel.getProjectType() == ProjectResourceHelper.ProjectTypeValue.BOOK_365 ? "书籍" : "非凡", "音频"
                        , mGlobalLastPlayedMediaModel.getPlayerMediaName(), StringUtil.makeSafe(mGlobalLastPlayedMediaModel.getBookId())
                        , mGlobalLastPlayedMediaModel.getOneClassifyName(), mGlobalLastPlayedMediaModel.getTwoClassifyName(), null, "熄屏:控件", "未知");
            } else if (mGlobalLastPlayedMediaModel.getProgramId() > 0) {
                SensorDataWrapper.controlPlayEnd("课程节目", "音频"
                        , mGlobalLastPlayedMediaModel.getPlayerMediaName(), StringUtil.makeSafe(mGlobalLastPlayedMediaModel.getProgramId())
                        , mGlobalLastPlayedMediaModel.getOneClassifyName(), mGlobalLastPlayedMediaModel.getTwoClassifyName(),
                        StringUtil.makeSafe(mGlobalLastPlayedMediaModel.getAlbumId()),
                        "熄屏:控件", "正式");
            } else if (StringUtil.isNotEmpty(mGlobalLastPlayedMediaModel.getResourceId())) {
                SensorDataWrapper.controlPlayEnd("发现", "音频",
                        mGlobalLastPlayedMediaModel.getPlayerMediaName()
                        , StringUtil.makeSafe(mGlobalLastPlayedMediaModel.getResourceId()),
                        mGlobalLastPlayedMediaModel.getOneClassifyName(), mGlobalLastPlayedMediaModel.getTwoClassifyName(),
                        null, "熄屏:控件", "正式");
            }
        }
    }

    /**
     * Uses the same branch order as trackControlPlay but reads the fetched detail; only the book
     * branch tells a trial apart from a full play.
     */
    private void trackControlPlayStart(ContentDetailModel model) {
        if (model.bookId > 0) {
            SensorDataWrapper.controlPlayStart(model.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365 ? "书籍" : "非凡", "音频"
                    , model.title, StringUtil.makeSafe(model.bookId)
                    , null, null, null, "熄屏:控件", null, model.trial ? "试听" : "正式");
        } else if (model.programId > 0) {
            SensorDataWrapper.controlPlayStart("课程节目", "音频"
                    , model.title, StringUtil.makeSafe(model.programId)
                    , null, model.categoryName, StringUtil.makeSafe(model.albumId), "熄屏:控件"
                    , model.categoryName, "正式");
        } else if (StringUtil.isNotEmpty(model.resourceId)) {
            SensorDataWrapper.controlPlayStart("发现", "音频"
                    , model.title, StringUtil.makeSafe(model.resourceId)
                    , model.firstClassifyName, model.secondClassifyName, null, "熄屏:控件", null, "正式");
        }
    }

    /**
     * Closes the lock screen when the layout reports a forward slide; the private constructor
     * leaves creation to the enclosing activity.
     */
    public final class OnSildingFinishListenerImplementation implements SildingFinishLayout.OnSildingFinishListener {

        private OnSildingFinishListenerImplementation() {
        }

        @Override
        public void onSildingForward() {
            finishWithNoTransition();
        }
    }
}

/*
 * Shows the daily-recommend audio list for one classify id as a bottom sheet that fills two thirds
 * of the screen, and lets the user play rows or queue them for download. The list is loaded from
 * DailyRecommendListManager in onCreate. Play requests go to AudioService, by binding to it while
 * no connection is up, or by broadcasting an audio request intent once bound. Player updates
 * arrive through GlobalAudioStateReceiver and are kept in mResourceId and mState, which the
 * adapter reads to mark the current row. Download records are reloaded into mDownloads on resume
 * and on every status change, and the listeners and the service binding are released in onDestroy.
 */
package io.zaltevia.valmeto.contentactivty;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DailyRecommendAudioTB;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.find.contract.FindDetailContract;
import io.zaltevia.valmeto.module.find.presenter.FindDetailPresenter;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.component.app.AppProviderManager;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.AudioReceiverListener;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.event.UpdateContentActivityEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.AppConfigManager;
import io.zaltevia.lib.basic.manager.DailyRecommendListManager;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.PlayListManager;
import io.zaltevia.lib.basic.manager.ProgramListManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频播放列表
 */
@Route(path = "/find/DailyRecommendPlayListDialogActivity")
public class DailyRecommendPlayListDialogActivity extends SkeletonUMBaseActivity implements DownloadReceiverManager.DownloadListener, FindDetailContract.IView {

    public static final String SOURCE = "SOURCE";
    public static final String CLASSIFY_ID = "classifyId";
    private static final String SHOW_WINDOW_ANIMATIONS = "SHOW_WINDOW_ANIMATIONS";


    /**
     * 分类id
     */
    @Autowired(name = CLASSIFY_ID)
    public String mClassifyId;
    /**
     * 来源
     */
    @Autowired(name = SOURCE)
    public String mFrom;
    /**
     * 是否显示进入动画
     */
    @Autowired(name = SHOW_WINDOW_ANIMATIONS)
    public boolean mShowWindowAnimations = true;
    /**
     * These views are bound by ButterKnife in onCreate and are null before that call.
     */
    @BindView(R.id.view_title)
    public View mViewTitle;
    @BindView(R.id.tv_close)
    public AppCompatTextView mTvClose;
    @BindView(R.id.iv_sort)
    public AppCompatImageView mIvSort;
    @BindView(R.id.tv_sort)
    public AppCompatTextView mTvSort;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    /**
     * Created in initView and non-null after onCreate; the row click listeners and the download
     * callbacks redraw rows through it.
     */
    private QuickAdapter<DailyRecommendAudioTB> mAdapter;
    private static final String TAG = "DailyRecommendPlayListDialogActivity";
    /**
     * Resource id last reported by the audio state listener. It is null until the first report,
     * and each row compares its own id against it to decide whether it is highlighted.
     */
    private String mResourceId;

    /**
     * Set to the resource id of a download that reported status -1.
     */
    private String mDownErrorResourceId;
    /**
     * 播放列表
     */
    private List<DailyRecommendAudioTB> mAudioTBS = new ArrayList<>();
    /**
     * 下载列表
     */
    private Map<String, DownloadV3> mDownloads = new HashMap<>();
    /**
     * 当前音频播放状态
     */
    private int mState = 0;
    /**
     * True only between onServiceConnected and onServiceDisconnected; onPlayAudio and onResume use
     * it to choose between binding and broadcasting.
     */
    private boolean mServiceBound;

    /**
     * Created in registerListener; createDownload uses it to fetch the detail that
     * onResponseDetail then stores locally.
     */
    private FindDetailPresenter mPresenter;

    /**
     * Delegates with a null source and window animations turned on.
     */
    public static Intent createIntent(Context context, String classifyId) {
        return createIntent(context, classifyId, null, true);
    }

    /**
     * Puts all three extras even when source is null, using the same keys that the autowired
     * fields read.
     */
    public static Intent createIntent(Context context, String classifyId, String source, boolean showWindowAnimations) {
        Intent intent = new Intent(context, DailyRecommendPlayListDialogActivity.class);
        intent.putExtra(CLASSIFY_ID, classifyId);
        intent.putExtra(SOURCE, source);
        intent.putExtra(SHOW_WINDOW_ANIMATIONS, showWindowAnimations);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before ButterKnife binds views, initMediaPlayer
        // must fill mAudioTBS before initView uses it, and registerListener creates mPresenter,
        // which addToCache later needs.
        setContentView(R.layout.dialog_audio_play_list_daily_recommend);

        unbinder = ButterKnife.bind(this);
        initMediaPlayer();
        initView();
        registerListener();
    }

    @Override
    public void onDestroy() {
        // Unbinds only when the connection has reported itself connected.
        super.onDestroy();
        unRegisterListener();
        if (mServiceBound) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 退出栈顶时检测一下是否还有其他的播放列表界面
        if (isFinishing()) {
            AppProviderManager.getAppMethondProvider().checkAllPlayListDialogActivity(true);
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window attributes are set in onStart so the activity shows as a dimmed panel pinned to
        // the bottom at full width.
        Window window = getWindow();
        if(window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.5f;
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Integer division happens before the multiply: a 2000 px screen gives 2000/3 = 666,
            // then 666*2 = 1332, not 1333.
            wlp.height = SystemUtil.getScreenHeight(this)/3*2;
            // The enter/exit animation is applied only when the extra asked for it; the field
            // default is true.
            if(mShowWindowAnimations) {
                window.setWindowAnimations(R.style.PayWindowAnimation);
            }
            window.setAttributes(wlp);
        }
    }

    @OnClick(R.id.tv_close)
    public void onClickClose() {
        finish();
    }

    /**
     * Returns true when playback may go ahead. It returns false and shows a confirm dialog only if
     * check is true, the network type is 2, the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO flag is unset and
     * the item has not been added to downloads. With check false it always returns true.
     */
    public boolean checkNetwork(boolean check, final DailyRecommendAudioTB model) {
        if (NetWorkUtils.getNetworkType(getActivityContext()) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                && !hasDownload(model.getResourceId(), model.getClassifyId())
                && check) {
            mAlertDialog = new AlertDialog.Builder(getActivityContext(), R.style.DialogAlert)
                    .setTitle(null)
                    .setMessage(String.format(getString(R.string.mobile_data_use_alert), String.valueOf(model.getMediaFilesize())))
                    .setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is saved before replaying, so the second pass through
                            // onPlayAudio gets true from checkNetwork and goes on to the service.
                            // The click events in onPlayAudio are sent again on that pass.
                            AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                            dialog.dismiss();
                            mAlertDialog = null;
                            UBT.onlinePlayTipsOKClick();
                            onPlayAudio(model);
                        }
                    })
                    .setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mAlertDialog = null;
                            UBT.onlinePlayTipsCancelClick();
                        }
                    }).create();
            // Outside taps cannot close the dialog, so the user must pick confirm or cancel.
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.show();
            return false;
        }
        return true;
    }

    @OnClick(2131429466)
    public void onClickSortAudioList() {
        // The sort is done in the manager, then the list for this classify id is fetched again, so
        // mAudioTBS and the adapter show the new order.
        DailyRecommendListManager.getInstance().sortAudioList();
        mAudioTBS = DailyRecommendListManager.getInstance().getDailyRecommendAudioList(mClassifyId);
        mAdapter.replaceAll(mAudioTBS);
        // Scrolls to the row of the current resource after sorting. For example, if mResourceId
        // now sits at index 4 the list scrolls to 4; if it is empty or not found, it scrolls to 0.
        int location = 0;

        if (!StringUtil.isNullOrEmpty(mResourceId)) {
            for (int i = 0; i < mAudioTBS.size(); i ++) {
                if (mResourceId.equals(mAudioTBS.get(i).getResourceId())) {
                    location = i;
                    break;
                }
            }
        }
        mRecycler.scrollToPosition(location);
        //更新排序文字
        mTvSort.setText(DailyRecommendListManager.getInstance().getOrderText() + "(" + mAudioTBS.size() + ")");
        // Tells the content screen to refresh its next and previous buttons, since their
        // neighbours depend on the list order.
        EventBus.getDefault().post(new UpdateContentActivityEvent("TARGET_UPDATE_NEXT_PREVIOUS_BUTTON"));
    }

    /**
     * 初始化播放器
     */
    private void initMediaPlayer() {
        // May leave mAudioTBS null or empty; initView checks for both when it builds the sort
        // label.
        mAudioTBS = DailyRecommendListManager.getInstance().getDailyRecommendAudioList(mClassifyId);
    }

    /**
     * 初始化UI
     */
        private void initView() {
        // A non-empty list shows the daily list's order text with the count, such as "...(12)".
        // Otherwise the program list's order text is shown without a count.
        if (mAudioTBS != null && mAudioTBS.size() > 0) {
            mTvSort.setText(DailyRecommendListManager.getInstance().getOrderText() + "(" + mAudioTBS.size() + ")");
        } else {
            mTvSort.setText(ProgramListManager.getInstance().getOrderText());
        }
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(mLayoutManager);
        mAdapter = new QuickAdapter<DailyRecommendAudioTB>(getActivityContext(), R.layout.item_album_play_list) {

            @Override
            public void convert(final BaseAdapterHelper helper, final DailyRecommendAudioTB item) {
                // A null item returns without binding, so a recycled row keeps whatever it showed
                // before.
                if (item == null) {
                    return;
                }
                // A media length of 0 shows an empty duration instead of a formatted time.
                helper.setText(R.id.tv_item_album_play_title, item.getInfoTitle())
                        .setText(R.id.tv_item_album_play_duration, item.getInfoMediaLength() == 0 ? "" : TimeUtils.secondsToStr(item.getInfoMediaLength()))
                        .setVisible(R.id.pb_loading, false)
                        .setOnClickListener(R.id.cl_item_album_play, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //切换到其他音频时通知内容页更新
                                if (StringUtil.isNullOrEmpty(mResourceId) || !mResourceId.equals(item.getResourceId())) {
                                    // Moving to a different item resets mState to 0, so
                                    // fillPlayerActionIntent picks START with the new URL instead
                                    // of resuming or pausing the previous item. The content page
                                    // is told about the switch before playback is requested.
                                    mState = 0;
                                    ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                                            .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                            .setClassifyId(item.getClassifyId())
                                            .setResourceId(item.getResourceId())
                                            .create();
                                    EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT"));
                                }

                                // Extra start tracking runs only when the screen was opened from
                                // the floating-control source and a different item was tapped. If
                                // the global player state is 3, the before-media-end point runs
                                // first.
                                if ("悬浮控件".equals(mFrom) && !item.getResourceId().equals(mResourceId)) {
                                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                                        PointHelper.perFormBeforeMediaEnd();
                                    }
                                    SensorDataWrapper.controlPlayStart("发现", "音频",
                                            item.getInfoTitle(), item.getResourceId(), "每日荐听"
                                            , item.getClassifyName(), null, "列表:悬浮控件", null, "正式"
                                    );
                                }
                                // Runs for every tap, including on the current row. There the
                                // unchanged mState makes it a toggle: state 3 falls to the PAUSE
                                // branch, and state 2 or 102 sends RESUME.
                                onPlayAudio(item);
                            }
                        }).setOnClickListener(R.id.ll_item_album_play_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 加入到缓存
                        addToCache(item);
                    }
                });
                // Only the row whose id matches mResourceId gets the activated text and the status
                // indicator. Every other row is reset in the else branch, because rows are
                // recycled.
                if (item.getResourceId().equals(mResourceId)) {
                    //正在播放的条目高亮显示

                    ImageView ivAnim = helper.getImageView(R.id.iv_item_album_play_status_anim);
                    Drawable mDrawable = ivAnim.getDrawable();
                    helper.getTextView(R.id.tv_item_album_play_title).setActivated(true);
                    helper.getTextView(R.id.tv_item_album_play_duration).setActivated(true);
                    // State 3 shows the animation and starts it, and state 1 shows the progress
                    // bar. Any other state keeps the animation image visible but stopped.
                    if (mState == 3) {
                        helper.setVisible(R.id.iv_item_album_play_status_anim, true)
                                .setVisible(R.id.pb_loading, false);
                        if (mDrawable instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) mDrawable;
                            animationDrawable.start();
                        }
                    } else if (mState == 1) {
                        helper.setVisible(R.id.iv_item_album_play_status_anim, false)
                                .setVisible(R.id.pb_loading, true);
                    } else {
                        helper.setVisible(R.id.iv_item_album_play_status_anim, true)
                                .setVisible(R.id.pb_loading, false);
                        if (mDrawable instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) mDrawable;
                            animationDrawable.stop();
                        }
                    }

                } else {
                    //归位
                    helper.setVisible(R.id.iv_item_album_play_status_anim, false)
                            .setVisible(R.id.pb_loading, false);
                    helper.getTextView(R.id.tv_item_album_play_title).setActivated(false);
                    helper.getTextView(R.id.tv_item_album_play_duration).setActivated(false);
                }
                //下载信息
                if (mDownloads == null) {
                    return;
                }
                // Download views are reset to the plain download icon before any status is
                // applied, so a recycled row never shows a previous item's progress.
                helper.setVisible(R.id.iv_item_album_play_download, true)
                        .setImageResource(R.id.iv_item_album_play_download, R.mipmap.download)
                        .setVisible(R.id.tv_item_album_play_download, false);
                // Items with no download record keep the plain icon.
                DownloadV3 mDownloadstemTB = mDownloads.get(item.getResourceId());
                if (mDownloadstemTB == null) {
                    return;
                }
                // Status 3 shows the finished icon, 2 and 0 show a percentage, 1 shows the pending
                // icon, -1 shows the failure text, and any other value shows the plain icon.
                if (mDownloadstemTB.getStatus() == 3) {
                    helper.setVisible(R.id.iv_item_album_play_download, true)
                            .setImageResource(R.id.iv_item_album_play_download, R.mipmap.download_finished)
                            .setVisible(R.id.tv_item_album_play_download, false);
                } else if (mDownloadstemTB.getStatus() == 2) {
                    long fileSize = mDownloadstemTB.getFileSize();
                    long downloadedSize = mDownloadstemTB.getDownloadedSize();
                    // Percentage is downloaded*100/size, rounded and capped at 100. For example,
                    // 512 of 2048 bytes gives 25%. A size of 0 gives 0 instead of dividing by
                    // zero.
                    int p = fileSize == 0 ? 0 : Math.min(100, (int) Math.round(downloadedSize * 100d / fileSize));
                    helper.setVisible(R.id.iv_item_album_play_download, false)
                            .setVisible(R.id.tv_item_album_play_download, true)
                            .setText(R.id.tv_item_album_play_download, p + "%");
                } else if (mDownloadstemTB.getStatus() == 0) {
                    long fileSize = mDownloadstemTB.getFileSize();
                    long downloadedSize = mDownloadstemTB.getDownloadedSize();
                    int p = fileSize == 0 ? 0 : Math.min(100, (int) Math.round(downloadedSize * 100d / fileSize));
                    helper.setVisible(R.id.iv_item_album_play_download, false)
                            .setVisible(R.id.tv_item_album_play_download, true)
                            .setText(R.id.tv_item_album_play_download, p + "%");
                } else if (mDownloadstemTB.getStatus() == 1) {
                    helper.setVisible(R.id.iv_item_album_play_download, true)
                            .setImageResource(R.id.iv_item_album_play_download, R.mipmap.download_pending)
                            .setVisible(R.id.tv_item_album_play_download, false);
                } else if (mDownloadstemTB.getStatus() == -1) {
                    helper.setVisible(R.id.iv_item_album_play_download, false)
                            .setVisible(R.id.tv_item_album_play_download, true)
                            .setText(R.id.tv_item_album_play_download, "下载失败");
                } else {
                    helper.setVisible(R.id.iv_item_album_play_download, true)
                            .setImageResource(R.id.iv_item_album_play_download, R.mipmap.download)
                            .setVisible(R.id.tv_item_album_play_download, false);
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        mAdapter.replaceAll(mAudioTBS);
    }

    /**
     * 点击音频
     *
     * @param item
     */
    private void onPlayAudio(DailyRecommendAudioTB item) {

        // The event follows the state before this tap: mState 3 logs pause and play-end, and
        // anything else logs play and play-start. The custom events carry mResourceId, the
        // previously current id, not the tapped item's id.
        if (mState == 3) {
            CustomEventSender.savePauseclickEvent("3",
                    String.valueOf(0),
                    String.valueOf(0),
                    String.valueOf(0),
                    String.valueOf(0),
                    "5",
                    mResourceId);

            SensorDataWrapper.controlPlayEnd("发现", "音频",
                    item.getInfoTitle(), StringUtil.makeSafe(item.getResourceId()), item.getClassifyName(),
                    item.getClassifyId(), null, "列表:悬浮控件", "正式");
        } else {
            CustomEventSender.savePlayclickEvent("3",
                    String.valueOf(0),
                    String.valueOf(0),
                    String.valueOf(0),
                    String.valueOf(0),
                    "5",
                    mResourceId);

            SensorDataWrapper.controlPlayStart("发现", "音频",
                    item.getInfoTitle(), StringUtil.makeSafe(item.getResourceId()), item.getClassifyName(),
                    item.getClassifyId(), null, "列表:悬浮控件", null, "正式");
        }

        // forceCheck ends up false only when the global player state is 3, mResourceId and the
        // receiver's resource id are both non-empty, and the two differ. In every other case the
        // network prompt may appear.
        boolean forceCheck = false;
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() != 3) {
            forceCheck = true;
        } else if (StringUtil.isNullOrEmpty(mResourceId)) {
            forceCheck = true;
        } else if (StringUtil.isNullOrEmpty(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId())) {
            forceCheck = true;
        } else if (mResourceId.equals(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId())) {
            forceCheck = true;
        }
        // When no connection is up, the request is sent as the bind intent with auto-create.
        // onServiceConnected then calls syncWithService. Once bound, the same extras go out as a
        // broadcast instead.
        if (checkNetwork(forceCheck, item)) {
            if (!mServiceBound) {
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(this, AudioService.class);
                fillPlayerActionIntent(builder, item);
                bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                fillPlayerActionIntent(builder, item);
                getActivityContext().sendBroadcast(builder.createIntent());
            }
        }
    }

    /**
     * 填充播放器信息
     *
     * @param builder
     * @param item
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder, DailyRecommendAudioTB item) {
        //记录播放列表
        PlayListManager.getInstance().setCurrentPlayListType(2);
        // Uses the activity's mClassifyId, while the row click event built from the item uses
        // item.getClassifyId(). The model is also the key for the recorded start position below.
        ProjectResourceIdModel resourceId = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                .setClassifyId(mClassifyId)
                .setResourceId(item.getResourceId())
                .create();
        builder.putProjectResourceIdModel(resourceId)
                .putOneClass(item.getClassifyName());
        // Chooses the service action from mState: 2 and 102 send RESUME; 0, 4 and 101 send START
        // with the URL, title, recorded position and cover. Every other value, such as 3 or 1,
        // sends PAUSE.
        switch (mState) {
            case 2:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                break;
            case 0:
            case 4:
            case 101:
                // The start position comes from MediaPlayRecorderManager for this resource model,
                // so playback can begin where it was last recorded instead of at zero.
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(item.getMediaUrl())
                        .putAudioName(item.getInfoTitle())
                        .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(resourceId))
                        .putPlayerCoverUrl(item.getBigClassifyIcon());
                break;
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                break;
        }
    }

    /**
     * 音频状态更新
     */
    private AudioReceiverListener mAudioReceiverListener = new AudioReceiverListener() {


        @Override
        public void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel, int state, String id) {
            // Reports without a resource id are ignored. Otherwise mResourceId always takes the
            // reported id, while the whole list is redrawn only when the state value changes.
            String resourceId = projectResourceIdModel.resourceId;
            if (resourceId == null) {
                return;
            }
            mResourceId = resourceId;
            if (mState != state) {
                mState = state;
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 注册下载监听
     */
    private void registerListener() {
        // This observer, the audio listener and the presenter are created here. unRegisterListener
        // removes the first two.
        DownloadReceiverManager.registerObserver(this);
        GlobalAudioStateReceiver.addAudioPlayerListener(mAudioReceiverListener);
        mPresenter = new FindDetailPresenter(this, this, false);

    }

    /**
     * 解绑下载监听
     */
    private void unRegisterListener() {
        // Removes the same two registrations made in registerListener so the callbacks stop
        // reaching this activity after onDestroy.
        DownloadReceiverManager.unregisterObserver(this);
        GlobalAudioStateReceiver.removeAudioPlayerListener(mAudioReceiverListener);
    }

    @Override
    public void onResponseDetail(FindDetailModel findDetailModel) {
        // A successful detail response, requested by createDownload, is stored locally.
        getDailyAudio(findDetailModel);
    }

    @Override
    public void onEmptyDetail(Throwable error) {

    }

    @Override
    public void onErrorDetail(Throwable error) {

    }

    /**
     * 缓存every day audio
     *
     * @param FindDetailModel
     */
    private void getDailyAudio(FindDetailModel FindDetailModel) {
        // Builds one JSON record: the data type comes from JsonDaoHelper for id 0 and this
        // resource, the project type is FIND, the payload is the Gson-serialized model, and the
        // create time is epoch milliseconds as a string.
        Json json = new Json();
        String AudioDataId = JsonDaoHelper.getInstance().getAudioDataId(0L, FindDetailModel.getResourceId());
        json.setData_type(AudioDataId);
        json.setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND);
        Gson gson = new Gson();
        json.setData(gson.toJson(FindDetailModel));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }

    /**
     * 加入缓存
     */
    private void addToCache(final DailyRecommendAudioTB audioInfo) {
        // Checks run in order and stop at the first failure: login, with request code 999, then
        // external storage, then already downloaded. Only after those comes the mobile network
        // prompt or the direct download.
        if (!(UserService.getInstance().isLoggedIn())) {
            showLoginActivity(999);
            return;
        } else {
            if (!StorageUtils.externalMemoryAvailable()) {
                ShowToast.Short(getActivityContext(), R.string.download_no_sdcard);
                return;
            } else if (DownloadManager.getInstance().checkIsFindDownloadComplete(UserService.getUserId(), audioInfo.getResourceId(), audioInfo.getClassifyId())) {
                ShowToast.Short(this, "已经下载过啦！");
                // 存在的话直接返回
                return;
            }
            // Uses its own ALLOW_4G_DOWNLOAD_AUDIO flag, separate from the playback flag in
            // checkNetwork. Confirming saves it, so later downloads skip the prompt.
            if (NetWorkUtils.getNetworkType(getActivityContext()) == 2 && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
                DialogUtils.showConfirmDialog(getActivityContext(),
                        getString(R.string.download_mobile_data_alert),
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                                createDownload(audioInfo);
                                UBT.netDownloadTipsOKClick();
                                dialog.dismiss();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UBT.netDownloadTipsCancelClick();
                                dialog.dismiss();
                            }
                        });
            } else {
                createDownload(audioInfo);
            }
        }
    }

    /**
     * 创建下载 每日推荐
     *
     * @param model
     */
    private void createDownload(DailyRecommendAudioTB model) {
        // The toast is shown before the download is created. The final argument 2 matches the
        // project value that initDownloadMediaInfo loads downloads by. The detail request
        // afterwards leads to onResponseDetail, which stores the detail locally.
        ShowToast.Short(getActivityContext(), R.string.have_added_downloadlist);
        DownloadManager.getInstance().createEveryDayDownload(getActivityContext(),
                UserService.getUserId(),
                model.getInfoMediaLength(),
                model.getClassifyName(),
                model.getInfoTitle(),
                model.getInfoSubTitle(),
                model.getBigClassifyIcon(),
                model.getBigClassifyIcon(),
                model.getMediaUrl(),
                model.getResourceId(),
                model.getClassifyId(),
                2);
        //缓存findDetail到本地
        mPresenter.onRequestFindDetail(model.getResourceId());
    }

    /**
     * 同步服务请求信息
     */
    private void syncWithService() {
        // Sends the REQUEST_STATE action on the same broadcast action that play requests use.
        Intent playIntent = new Intent("android.intent.action.audio.request");
        playIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        sendBroadcast(playIntent);
    }

    /**
     * 服务连接状态变化
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The flag is set before syncing, so taps after this point broadcast instead of
            // binding again.
            mServiceBound = true;
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so the next play tap or resume binds again.
            mServiceBound = false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Download records are reloaded on every resume. The service is then asked for its state
        // right away if bound; otherwise binding triggers the same sync in onServiceConnected.
        initDownloadMediaInfo();
        if (mServiceBound) {
            syncWithService();
        } else {
            bindService(new Intent(this, AudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 初始化下载信息
     */
    private void initDownloadMediaInfo() {
        // Clearing first drops records that no longer exist. Records are keyed by resource id, so
        // a later record with the same id replaces an earlier one.
        mDownloads.clear();
        List<DownloadV3> downloads = DownloadV3PermissionHelper.getInstance().getAllDownloadsByProject(UserService.getUserId(), 2);
        for (int i = 0; i < downloads.size(); i++) {
            mDownloads.put(downloads.get(i).getResourceId(), downloads.get(i));
        }
    }

    /**
     * 判断是否已经下载
     *
     * @param resourceId
     * @param classifyId
     * @return
     */
    public boolean hasDownload(String resourceId, String classifyId) {
        // Asks DownloadManager whether this resource was added for the current user; checkNetwork
        // skips the mobile data prompt when it was.
        return DownloadManager.getInstance().isAdded(UserService.getUserId(), resourceId, classifyId);
    }

    /**
     * 下载进度更新
     *
     * @param projectResourceId
     * @param totalSize
     * @param progress
     */
    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel projectResourceId, long totalSize, long progress) {
        // Only FIND events whose resource already has a record in mDownloads are handled; all
        // others return early.
        if (mDownloads == null
                || projectResourceId.projectType != ProjectResourceHelper.ProjectTypeValue.FIND) {
            return;
        }
        DownloadV3 mDownloadstemTB = mDownloads.get(projectResourceId.resourceId);
        if (mDownloadstemTB == null) {
            return;
        }
        for (int i = 0; i < mAudioTBS.size(); i++) {
            if (StringUtil.isNullOrEmpty(projectResourceId.resourceId) || StringUtil.isNullOrEmpty(mDownloadstemTB.getResourceId())) {
                break;
            }
            if (mDownloadstemTB != null && mDownloadstemTB.getResourceId().equals(projectResourceId.resourceId)) {
                if (mAdapter != null) {
                    // Writes the new sizes into the cached record so convert's percentage reflects
                    // them, then redraws with the progress as payload.
                    mDownloadstemTB.setFileSize(totalSize);
                    mDownloadstemTB.setDownloadedSize(progress);
                    mAdapter.notifyItemChanged(i, progress);
                }
            }
        }
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel projectResourceId, int status, String errorMsg) {
        if (mDownloads == null
                || projectResourceId.projectType != ProjectResourceHelper.ProjectTypeValue.FIND) {
            return;
        }
        // The map is reloaded from storage before the lookup, so a download created since the last
        // load is found. Its status is then updated in memory for convert.
        initDownloadMediaInfo();
        DownloadV3 mDownloadstemTB = mDownloads.get(projectResourceId.resourceId);
        for (int i = 0; i < mAudioTBS.size(); i++) {
            if (mDownloadstemTB != null && mDownloadstemTB.getResourceId().equals(projectResourceId.resourceId)) {
                mDownloadstemTB.setStatus(status);
                if (mAdapter != null) {
                    if (status == -1) {
                        mDownErrorResourceId = projectResourceId.resourceId;
                    }
                    LogUtil.e(TAG, "resourceId:" + projectResourceId.resourceId + "\n status:" + status);
                    mAdapter.notifyItemChanged(i, status);
                }
            }
        }
    }
}

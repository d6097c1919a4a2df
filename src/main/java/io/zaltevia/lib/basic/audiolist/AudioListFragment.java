/*
 * Shows the audio play list as rows in a RecyclerView. From each row the user can play or pause,
 * open the content page, start or retry a download, delete the item, sort the list or clear it.
 * The presenter built in onCreateView loads data and answers through onResultAudioList,
 * onResultAudio and onResultDownloadAudioStart. Player state arrives by broadcast into
 * mPlayerState and mProjectResourceIdModel, which decide how each row is drawn. Download progress
 * reaches the rows through mDownloads, a map rebuilt by initData and patched by the
 * DownloadReceiverManager callbacks. Play commands go to AudioService either by binding with the
 * command intent or, once bound, by broadcast.
 */
package io.zaltevia.lib.basic.audiolist;

import android.app.Activity;
import android.app.Application;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.NetworkFragment;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.event.UpdateContentActivityEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.manager.AppConfigManager;
import io.zaltevia.lib.basic.manager.AudioListManager;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.PlayListManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.manager.UserLastPlayedAudioManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.AudioResponseModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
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
 * The host activity must implement AudioListListener, because onAttach casts the context to it.
 * onCreateView must run before onResume and the receivers, since it creates the presenter, the
 * adapter and the broadcast receivers that those paths use.
 */
public class AudioListFragment extends NetworkFragment implements AudioListManagerContract.AudioListManagerView, DownloadReceiverManager.DownloadListener {

    private static final String TAG = "AudioListFragment";
    /**
     * Callbacks to the host. onLongClick is raised only in dialog mode, and the host is then
     * expected to confirm before calling deleteAudio. updateActivityDisplay follows every list
     * change. updateSourceAudio is raised when a START targets an audio other than the one the
     * player last reported.
     */
    public interface AudioListListener {
        void onLongClick();
        void updateActivityDisplay();
        void updateSourceAudio(AudioResponseModel srcAudio);
    }

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    private AudioPlayerStateChange mAudioPlayerStateChange;
    /**
     * Request code handed to the VIP pay page launched from openVip.
     */
    private static final int REQUEST_CODE_OPEN_VIP = 5;
    /**
     * Set to true by every row click and long press, and read by the host through getOperated.
     */
    private boolean mOperated = false;
    /**
     * Last player state taken from the status broadcast. The START, RESUME and PAUSE choice in
     * fillPlayerActionIntent is made on this value, and so are the row icons; for example, state 1
     * shows the loading bar and state 3 runs the row animation.
     */
    private int mPlayerState;
    private AudioListManagerContract.AudioListManagerPresenter mPresenter;
    private QuickAdapter<AudioResponseModel> mAudioAdapter;
    private AudioListListener mAudioListListener;
    /**
     * Audio the list currently acts on. It is set either from the row that matches the player's
     * resource id or from the audio the presenter resolved after a click; onPlay and the download
     * paths read it.
     */
    private AudioResponseModel mDetails;
    /**
     * Resource id of the audio the player last reported. It starts as an empty model and is
     * replaced by each status broadcast, and rows compare against it to find the one being played.
     */
    private ProjectResourceIdModel mProjectResourceIdModel = new ProjectResourceIdModel();
    /**
     * Position, fragment, book and project type of the row picked for deletion in dialog mode. The
     * long press stores them, and deleteAudio reads them later.
     */
    private int mDeletePosition;
    private long mDeleteFragmentId;
    private long mDeleteBookId;
    private int mDeleteProjectType;
    /**
     * True when the host is AudioPlayListDialogActivity. In that mode the list shows the animated
     * indicator instead of the status button, deletion goes through the host, and tapping the
     * current row toggles playback instead of opening the content page.
     */
    private boolean mIsDialog;
    /**
     * Value of the "SOURCE" extra on the host intent. When it is "FROM_FLOAT_VIEW", onResultAudio
     * reports play start or end events.
     */
    private String mFrom;
    /**
     * Rows last delivered by the presenter. The download callbacks loop over its size, and
     * sortAudioList checks it to refuse sorting an empty list.
     */
    private List<AudioResponseModel> mAudios = new ArrayList<>();
    /**
     * 播放速度不是正常速度（1.0）时为 true
     */
    private boolean mPlayerHasSpeed = false;
    private PlayerSpeedReceiver mPlayerSpeedReceiver;
    //是否记录过当前播放音频滚到的列表位置
    private boolean mFirstEntry = true;
    /**
     * Fragment id whose row should briefly show the failure text. downloadStatusChanged sets it on
     * status -1, and the delayed reset in convert puts it back to -1.
     */
    private long mDownErrorFragmentId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement AudioListListener.
        mAudioListListener = (AudioListListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with onUnregisterReceiver in onDestroy. The receivers registered in onCreateView
        // are removed separately in onDestroyView.
        onRegisterReceiver();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mIsDialog = getActivity() instanceof AudioPlayListDialogActivity;
        // Reads the extra from the host's intent, so it is re-read every time the view is rebuilt.
        mFrom = getActivity().getIntent().getStringExtra("SOURCE");

        // The presenter must exist before initAudioList and the receivers, because the state
        // receiver calls mPresenter.onRequestAudioList on every broadcast.
        initPresenter();
        // Seeds the shared list from the user's stored items before the presenter first asks for
        // it in onResume.
        initAudioList();
         // Registers the download observer and the two player receivers, then asks the player for
         // its speed.
         registerReceiver();
        initAudioAdapter();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onUnregisterReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both receivers were registered on the activity in onCreateView, so they are removed here
        // to match the view lifecycle.
        getActivity().unregisterReceiver(mAudioPlayerStateChange);
        getActivity().unregisterReceiver(mPlayerSpeedReceiver);
        DownloadReceiverManager.unregisterObserver(this);
    }

    @Override
    public void onResultAudioList(List<AudioResponseModel> audios) {
        // The presenter's list object is kept as is. clearAudioList later clears this same object.
        mAudios = audios;
        mAudioAdapter.replaceAll(audios);

        // Picks the first row whose fragment and project type match the player's resource id. When
        // nothing matches, mDetails keeps its previous value.
        for (AudioResponseModel audio : mAudios) {
            if ((DetailHelper.isSameFragment(mProjectResourceIdModel.fragmentId, audio.fragmentId, mProjectResourceIdModel.projectType, audio.projectType))) {
                this.mDetails = audio;
                break;
            }
        }

        mAudioListListener.updateActivityDisplay();
    }

    @Override
    public void onResultAudio(AudioResponseModel details) {
        this.mDetails = details;
        onPlay();
        if ("FROM_FLOAT_VIEW".equals(mFrom))
        {
            String mediaType = "";
            // Default label for a trial play. The branches below switch it to the full label.
            String mediaTrialState = "试听";
            // FEIFAN items count as full when they are paid or already bought. Every other type
            // counts as full unless it is BOOK_365 and marked as a trial; for example, a BOOK_365
            // item with trial=false is labelled full.
            if (details.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN)
            {
                mediaType = "非凡";
                if (!details.free || details.hasBought) {
                    mediaTrialState = "正式";
                }
            }else {
                mediaType = "书籍";
                if (details.projectType != ProjectResourceHelper.ProjectTypeValue.BOOK_365 || !details.trial) {
                    mediaTrialState = "正式";
                }
            }
            // 点击的是正在播放的音频时上报播放结束，否则上报播放开始
            if (details.fragmentId == mProjectResourceIdModel.fragmentId && mPlayerState == 3)
            {
                SensorDataWrapper.controlPlayEnd(mediaType, "音频", details.title, StringUtil.makeSafe(details.bookId), details.categoryName, null, null, "列表:悬浮控件", mediaTrialState);
            }else {
                // 先上报上一次播放的结束
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3)
                {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart(mediaType, "音频", details.title, StringUtil.makeSafe(details.bookId), details.categoryName, null, null, "列表:悬浮控件", null, mediaTrialState);
            }
         }

        // Built from mDetails, which was just set to the resolved audio, so open content screens
        // receive the id of the audio now acted on.
        ProjectResourceIdModel dataIdVo = new ProjectResourceIdModel.Builder().setProjectType(this.mDetails.projectType).setBookId(this.mDetails.bookId).setFragmentId(this.mDetails.fragmentId).setSpeakerId(this.mDetails.speakerId).create();
        EventBus.getDefault().post(new UpdateContentActivityEvent(dataIdVo, "TARGET_UPDATE_CONTENT"));

    }

    @Override
    public void onResultDownloadAudioStart(final AudioResponseModel detail) {
        LogUtil.i("", detail.toString());
        // 会员下载书籍解读时视为可免费下载
        boolean isFree = (UserService.getInstance().isVip() && detail.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                || UserBookPermissionService.getInstance().isFreeBook(detail.projectType, detail.bookId);
        boolean canDownload = true;
        // BOOK_365 may download when bought or free, and otherwise shows the VIP offer. FEIFAN may
        // download only when it is both free for the user and flagged free. Every other type stops
        // silently. For example, a FEIFAN item with free=true whose book is not marked free gets
        // isFree=false, so the method returns with nothing shown.
        if (detail.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
            if (!detail.hasBought && !isFree) {
                openVip();
                canDownload = false;
            }
        } else if (detail.projectType != ProjectResourceHelper.ProjectTypeValue.FEIFAN || !isFree || !detail.free) {
            canDownload = false;
        }
        if (!canDownload) {
            return;
        }

        // The empty string is the third id argument passed to the completion check.
        if (DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), detail.projectType, detail.fragmentId, "")) {
            ShowToast.Short(getActivity(), "已经下载过了哦");
        } else if (NetWorkUtils.getNetworkType(getActivityContext()) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
            DialogUtils.showConfirmDialog(getActivityContext(), "当前为2G/3G/4G/5G网络，您是否确定下载？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                    createDownload(detail);
                    dialog.dismiss();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            createDownload(detail);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list and the download map on every resume, so rows pick up changes made on
        // other screens.
        mPresenter.onRequestAudioList();
        initData();
        // When already bound, the service is only asked to broadcast its state again. Otherwise
        // binding with BIND_AUTO_CREATE creates the service, and onServiceConnected then makes the
        // same request.
        if (mServiceBound) {
            syncWithService();
        } else {
            // The application context is used for binding, so the binding is not tied to the
            // activity's context.
            final Context context = getActivity().getApplicationContext();
            Intent intent = new Intent(context, AudioService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void resumeMediaPlayer(int fromMediaType) {
        // Only media type 1 is handled here. It is skipped while state is 3, because onPlay would
        // then take the PAUSE branch.
        if (fromMediaType == 1 && mPlayerState != 3) {
            onPlay();
        }
    }

    @Override
    public void pauseMediaPlayer(int fromMediaType) {
        if (fromMediaType == 1) {
            pauseAudio();
        }
    }

    @Override
    public long getMediaFileSize() {
        if (mDetails != null) {
            // A size of 0 on the audio means unknown. The size last stored in the shared player
            // receiver is used instead.
            return mDetails.mediaFilesize != 0 ? mDetails.mediaFilesize : MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
        } else {
            return MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getMediaFilesize();
        }
    }

    public void sortAudioList() {
        // A null or empty list only shows a toast. No sorting event is reported in that case.
        if (mAudios == null || mAudios.size() == 0) {
            ShowToast.Short(getActivity(), "播放列表是空的,不能排序哦～");
        } else {
            UBT.contentSortClick();
            AudioListManager.getInstance().sortAudioList();
            updateList();
            // Scrolls to the position the manager gives for the player's current fragment after
            // the sort.
            mRecycler.smoothScrollToPosition(AudioListManager.getInstance().getPositionByFragmentId(mProjectResourceIdModel.fragmentId, mProjectResourceIdModel.projectType));
        }
    }

    public void clearAudioList() {
        DialogUtils.showConfirmDialog(getActivity(), null, "即将清空全部播放列表内容\n该操作不可恢复哦！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The audio is stopped only when the player's fragment id equals the selected
                // audio's. In all cases the manager list, the local list and the adapter are then
                // emptied.
                if (mDetails != null && mProjectResourceIdModel.fragmentId == mDetails.fragmentId) {
                    stopAudio();
                }

                AudioListManager.getInstance().deleteAll();
                mAudios.clear();
                mAudioAdapter.clear();
                mAudioListListener.updateActivityDisplay();
                // Removes last-played records for list type 1001. The null model and the 0 are
                // passed as given.
                UserLastPlayedAudioManager.getInstance().deleteAllDataByPlayList(null, 1001, 0);
                /**
                 * 埋点：上报清空播放列表事件（点击清空播放列表选项时埋点）
                 */
                UBT.playListClear();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Deletes the row stored by the dialog-mode long press, so it must follow that long press.
     * When that row is the audio now playing, playback stops and its last-played record is removed
     * first.
     */
    public void deleteAudio() {

        if (mProjectResourceIdModel.projectType == mDeleteProjectType && mProjectResourceIdModel.fragmentId == mDeleteFragmentId) {
            stopAudio();
            UserLastPlayedAudioManager.getInstance().deleteDataInPlayListByResourceId(mProjectResourceIdModel, 0, AudioListManager.getInstance().getAudioListType());
        }
        CustomEventSender.savePlaylistDeleteEvent(StringUtil.makeSafe(mDeleteBookId), StringUtil.makeSafe(mDeleteFragmentId));
        UBT.playListDelete(mDeleteFragmentId);
        // Deletes by adapter position, which assumes the manager list and the adapter are still in
        // the same order.
        AudioListManager.getInstance().delete(mDeletePosition);

        // Asks the presenter for the list again, so the adapter is refreshed through
        // onResultAudioList.
        mPresenter.onRequestAudioList();

        mAudioListListener.updateActivityDisplay();
    }

    public boolean getOperated() {
        return mOperated;
    }

    public long getFragmentId() {
        return mProjectResourceIdModel.fragmentId;
    }

    public List<AudioResponseModel> getAudioList() {
        return mAudios;
    }

    public void updateList() {
        mPresenter.onRequestAudioList();
    }

    private void openVip() {
        DialogUtils.showConfirmDialog(getActivity(), "下载权益仅对悦享VIP开放", "开通VIP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The track string tells the VIP page whether the offer came from the dialog or
                // from the full page.
                String trackStr = mIsDialog ? "playList" : "palyListPage";
                VipPagerHelper.launchVipPayPage(getActivityContext(), AudioListFragment.class.getName(), AudioListFragment.class.getName(), trackStr, REQUEST_CODE_OPEN_VIP);
                dialog.dismiss();
            }
        }, "以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reached only from onResultDownloadAudioStart, after its permission and network checks pass.
     */
    private void createDownload(AudioResponseModel detail) {
        ShowToast.Short(getActivityContext(), "已加入下载列表");

        // BOOK_365 audio uses the book download with status code 4 when bought and 1 otherwise.
        // Every other type uses the FEIFAN download, which is passed whether the item is paid.
        if (detail.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
            DownloadManager.getInstance().createDownload(
                    getActivityContext(), UserService.getUserId(), 0, 0,
                    detail.fragmentId, detail.bookId, detail.duration,
                    0, 0, -1, "书籍解读", detail.title,
                    detail.summary, detail.bookCoverUrl, detail.titleImageUrl, getMediaUrl(detail),
                    detail.memberOnly, detail.hasBought ? 4 : 1, detail.projectType);
        } else {
            DownloadManager.getInstance().createFeifanDownload(getActivityContext(), UserService.getUserId(), detail.speakerId, detail.bookId, detail.fragmentId,
                    detail.duration, detail.speakerName, detail.speakerIcon, detail.speakerSummary,

                    detail.title, detail.summary, detail.bookCoverUrl, getMediaUrl(detail),
                    !detail.free, detail.projectType);
        }
        // Saves the audio's JSON next to the download, keyed by its fragment id.
        setCache(detail);

        CustomEventSender.saveDownloadEvent("1", StringUtil.makeSafe(detail.bookId), StringUtil.makeSafe(detail.fragmentId), StringUtil.makeSafe(0L), StringUtil.makeSafe(0L), "", "2");
        UBT.playListDownload(detail.fragmentId);

        // Re-reads the download records one second later, so the map picks up the new entry for
        // this row. The row itself is redrawn when a later change notification or rebind happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1000);
    }

    /**
     * Uses mDetails. A stored local file wins only when the user may listen to the item. Otherwise
     * the first remote URL is used, falling back to the local path when the audio has no URLs, and
     * that path may be null.
     */
    private String getMediaUrl() {
        if (mDetails == null) {
            return "";
        }

        String localPath = DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(), null, mDetails.projectType, mDetails.fragmentId);
        if (UserBookPermissionService.getInstance().hasListenPermission(mDetails.projectType, mDetails.memberOnly, mDetails.free) && StringUtil.isNotEmpty(localPath)) {
            return localPath;
        }

        if (null == mDetails.mediaUrls || mDetails.mediaUrls.isEmpty()) {
            return localPath;

        } else {
            return mDetails.mediaUrls.get(0);
        }
    }

    /**
     * Unlike the overload above, no listen permission is checked. A non-null local path always
     * wins, and the first remote URL is used only when there is no local path.
     */
    private String getMediaUrl(AudioResponseModel detail) {
        if (detail == null) {
            return "";
        }

        String localPath = DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(), null, detail.projectType, detail.fragmentId);
        if (localPath == null && detail.mediaUrls != null && !detail.mediaUrls.isEmpty()) {
            return detail.mediaUrls.get(0);
        }
        return localPath;
    }

    private void setCache(AudioResponseModel mDetails) {
        Json mJson = new Json();
        // The record key comes from the DAO helper for this fragment id. The project type is
        // stored alongside it.
        mJson.setData_type(JsonDaoHelper.getInstance().getAudioDataId(mDetails.fragmentId, null));
        mJson.setProjectType(mDetails.projectType);
        mJson.setData(new Gson().toJson(mDetails));
        // The creation time is stored as epoch milliseconds in text form.
        mJson.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(mJson);
    }

    /**
     * Rebuilds mDownloads from the records fetched with arguments 0 and 3. Because the second
     * group is added later, it overwrites the first group when both share a key.
     */
    private void initData() {
        mDownloads.clear();
        List<DownloadV3> tempList = new ArrayList<>();
        List<DownloadV3> downloading = DownloadV3PermissionHelper.getInstance().getAllDownloadsByProject(UserService.getUserId(), 0);
        List<DownloadV3> completed = DownloadV3PermissionHelper.getInstance().getAllDownloadsByProject(UserService.getUserId(), 3);
        tempList.addAll(downloading);
        tempList.addAll(completed);

        for (DownloadV3 download : tempList) {
            // Records without a fragment id cannot be keyed, so they are skipped.
            if (download.getFragmentId() != null) {
                mDownloads.put(getDownloadMapKey(download.getFragmentId(), download.getProjectType()), download);
            }
        }
    }

    /**
     * Download records by "fragmentId&projectType", so the same fragment id under two project
     * types stays apart. For example, fragment 1234 of type 2 is stored under "1234&2".
     */
    private Map<String, DownloadV3> mDownloads = new HashMap<>();


    private String getDownloadMapKey(long fragmentId, int projectType) {
        return fragmentId + "&" + projectType;
    }

    private void initAudioAdapter() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAudioAdapter = new QuickAdapter<AudioResponseModel>(getActivity(), R.layout.item_audio_list) {

            @Override
            public void convert(final BaseAdapterHelper helper, final AudioResponseModel item) {
                // Highlights the row that matches the player's last reported fragment and project
                // type.
                boolean isCurrentPlay = DetailHelper.isSameFragment(item.fragmentId, mProjectResourceIdModel.fragmentId, item.projectType, mProjectResourceIdModel.projectType);
                helper
                        .setText(R.id.txt_title, item.title == null ? "" : item.title)
                        .setText(R.id.txt_summary, item.duration != 0 ? TimeUtils.secondsToStr(item.duration) : item.summary)
                        .setTextColorRes(R.id.txt_title, isCurrentPlay ? R.color.default_text : R.color.color_4A4A4A)
                        .setTextColorRes(R.id.txt_summary, isCurrentPlay ? R.color.default_text : R.color.color_9B9B9B)
                        .setVisible(R.id.audio_status, isCurrentPlay && !mIsDialog)
                        .setImageResource(R.id.audio_status, mPlayerState != 3 && mPlayerState != 1 ? R.mipmap.play_orange : R.mipmap.pause_orange)
                        .setVisible(R.id.audio_status_anim, isCurrentPlay && mIsDialog)
                        .setVisible(R.id.pb_loading, isCurrentPlay && mPlayerState == 1);
                final ImageView iv = helper.getImageView(R.id.audio_status_anim);
                // The indicator only animates when visible, which happens in dialog mode on the
                // current row. It runs in state 3 and is stopped in every other state, so a
                // recycled row cannot keep animating.
                if (iv.getVisibility() == View.VISIBLE) {
                    Drawable d = iv.getDrawable();
                    if (d instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) d;
                        if (mPlayerState == 3) {
                            animationDrawable.start();
                        } else {
                            animationDrawable.stop();
                        }
                    }
                }


                DownloadV3 download = mDownloads.get(getDownloadMapKey(item.fragmentId, item.projectType));
                // Resets both download views first. Rows are recycled, so a row with no record
                // must not keep a previous row's status.
                helper.setVisible(R.id.audio_download, true).setImageResource(R.id.audio_download, R.mipmap.download)
                        .setVisible(R.id.txt_download, false);
                if (download != null) {
                    long totalSize = download.getFileSize();
                    long downloadedSize = download.getDownloadedSize();
                    // A total of 0 gives 0, which avoids dividing by zero. Otherwise the value is
                    // rounded and capped at 100; for example, 512 of 2048 bytes gives 25.
                    int percent = totalSize == 0 ? 0 :
                            Math.min(100, (int) Math.round(downloadedSize * 100.0 / totalSize));
                    // These general visibility rules are overridden by the branch for each status
                    // below.
                    helper.setInvisible(R.id.audio_download, download.getStatus() != 3 &&
                            download.getStatus() != 1 &&
                            download.getStatus() != -1)
                            .setVisible(R.id.txt_download, download.getStatus() != 2 &&
                                    download.getStatus() != 0);
                    if (download.getStatus() == 3) {
                        // A completed download shows the finished icon only for free items. For
                        // paid items the text is hidden and the button keeps the visibility set
                        // above.
                        if (item.free) {
                            helper.setInvisible(R.id.audio_download, false).setImageResource(R.id.audio_download, R.mipmap.download_finished)
                                    .setVisible(R.id.txt_download, false);
                        } else {
                            helper.setVisible(R.id.txt_download, false);
                        }
                    } else if (download.getStatus() == 2) {
                        helper.setInvisible(R.id.audio_download, true).setVisible(R.id.txt_download, true)
                                .setText(R.id.txt_download, String.valueOf(percent) + "%");
                    } else if (download.getStatus() == 0) {
                        helper.setInvisible(R.id.audio_download, true).setVisible(R.id.txt_download, true)
                                .setText(R.id.txt_download, String.valueOf(percent) + "%");
                    } else if (download.getStatus() == 1) {
                        helper.setInvisible(R.id.audio_download, false).setImageResource(R.id.audio_download, R.mipmap.download_pending)
                                .setVisible(R.id.txt_download, false);
                    } else if (download.getStatus() == -1) {
                        // The failure text appears only on the row named by mDownErrorFragmentId.
                        // One second later the plain download icon returns and the id is cleared,
                        // so later rebinds of that row skip the text.
                        if (mDownErrorFragmentId == item.fragmentId) {
                            helper.setInvisible(R.id.audio_download, true).setVisible(R.id.txt_download, true)
                                    .setText(R.id.txt_download, "下载失败");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    helper.setVisible(R.id.txt_download, false)
                                            .setInvisible(R.id.audio_download, false).setImageResource(R.id.audio_download, R.mipmap.download);
                                    mDownErrorFragmentId = -1;
                                }
                            }, 1000);
                        } else {
                            helper.setVisible(R.id.txt_download, false)
                                    .setInvisible(R.id.audio_download, false).setImageResource(R.id.audio_download, R.mipmap.download);
                        }
                    }
                }

                helper.setOnClickListener(R.id.audio_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOperated = true;
                        // The URL request leads to onResultAudio, which plays, resumes or pauses
                        // from the current state.
                        mPresenter.onRequestAudioUrl(item.fragmentId, item.projectType);

                        // The first argument is true unless the state at the time of the click is
                        // 3.
                        UBT.playListPlay(mPlayerState != 3, item.fragmentId);

                    }
                }).setOnClickListener(R.id.audio_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.onRequestDownLoadAudio(item.fragmentId, item.projectType);
                    }
                }).setOnClickListener(R.id.txt_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text view shows progress or the failure text, and tapping it starts
                        // the download for this fragment again.
                        DownloadManager.getInstance().startDownload(getActivity(), 0, item.fragmentId, item.projectType);
                    }

                }).setOnClickListener(R.id.layout_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOperated = true;
                        // 如果播放资源跟列表显示资源一致的情况下跳转到content页面
                        boolean isCurrentPlay = DetailHelper.isSameFragment(mProjectResourceIdModel.fragmentId, item.fragmentId, mProjectResourceIdModel.projectType, item.projectType);
                        if (isCurrentPlay) {
                            // The current row toggles playback in dialog mode. On the full page it
                            // opens the content screen and closes this activity.
                            if (mIsDialog) {
                                mPresenter.onRequestAudioUrl(item.fragmentId, item.projectType);
                            } else {
                                startActivity(new ContentDetailMultiIntent.Builder(getActivity()).putProjectType(item.projectType)
                                        .putFragmentId(item.fragmentId).createIntent());
                                getActivity().finish();
                                UBT.playListContent(item.fragmentId);
                            }
                        } else {
                            // mPlayerState still describes the previous track. Setting it to 0
                            // makes fillPlayerActionIntent take the START branch; without it, a
                            // tap while state was 3 would send PAUSE instead.
                            mPlayerState = 0;
                            mPresenter.onRequestAudioUrl(item.fragmentId, item.projectType);
                        }
                    }
                }).setOnLongClickListener(R.id.layout_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 该列表类型下不支持长按删除
                        if (1002 == AudioListManager.getInstance().getAudioListType())
                        {
                            return false;
                        }
                        mOperated = true;
                        if (mIsDialog) {
                            // In dialog mode the row is only stored, and the host confirms and
                            // then calls deleteAudio.
                            if (mAudioListListener != null) {
                                mDeleteFragmentId = item.fragmentId;
                                mDeleteBookId = item.bookId;
                                mDeletePosition = helper.getPosition();
                                mDeleteProjectType = item.projectType;
                                mAudioListListener.onLongClick();
                            }
                            return true;
                        }

                        DialogUtils.showSingleChoiceListDialog(getActivityContext(), null, new String[]{"删除", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    long fragmentId = item.fragmentId;
                                    long bookId = item.bookId;
                                    if (DetailHelper.isSameFragment(mProjectResourceIdModel.fragmentId, fragmentId, mProjectResourceIdModel.projectType, item.projectType)) {
                                        stopAudio();

                                        // The last-played record is removed using a model that
                                        // carries only the fragment id.
                                        ProjectResourceIdModel dataIdVo = new ProjectResourceIdModel.Builder().setFragmentId(fragmentId).create();
                                        UserLastPlayedAudioManager.getInstance().deleteDataInPlayListByResourceId(dataIdVo, 0, AudioListManager.getInstance().getAudioListType());
                                    }

                                    CustomEventSender.savePlaylistDeleteEvent(StringUtil.makeSafe(bookId), StringUtil.makeSafe(fragmentId));
                                    UBT.playListDelete(fragmentId);

                                    // The position is read when the choice is made, not when the
                                    // dialog opened.
                                    AudioListManager.getInstance().delete(helper.getPosition());

                                    mPresenter.onRequestAudioList();

                                    mAudioListListener.updateActivityDisplay();
                                }
                            }
                        });
                        return true;
                    }
                });

            }
        };

        mRecycler.setAdapter(mAudioAdapter);
    }

    private void initPresenter() {
        // The host activity must be a SkeletonBaseActivity, or this cast fails.
        mPresenter = new AudioListManagerPresenter(this, ((SkeletonBaseActivity) getActivity()));
    }

    private void registerReceiver() {
        DownloadReceiverManager.registerObserver(this);
        mAudioPlayerStateChange = new AudioPlayerStateChange();
        getActivity().registerReceiver(mAudioPlayerStateChange, new IntentFilter("android.intent.action.audio.statuschange"));
        mPlayerSpeedReceiver = new PlayerSpeedReceiver();
        getActivity().registerReceiver(mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"));
        // Asks the player for its speed right after registering, so PlayerSpeedReceiver gets the
        // current value.
        getActivity().sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
    }

    /**
     * True only when the selected audio has a non-null local file path. When no audio is selected,
     * the result is false.
     */
    @Override
    public boolean hasDownload() {
        if (mDetails == null) {
            return false;
        } else {
            if (DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(), null, mDetails.projectType, mDetails.fragmentId) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel dataIdVo, int newStatus, String message) {
        // Rebuilds the map before the lookup, so a download created since the last read is found.
        if (mDownloads == null) {
            return;
        }

        initData();
        DownloadV3 download = mDownloads.get(getDownloadMapKey(dataIdVo.fragmentId, dataIdVo.projectType));
        // The match test does not use i, so when the record matches, every index from 0 to the
        // list size is notified with the new status as payload.
        for (int i = 0; i < mAudios.size(); i++) {
            if (download != null) {
                if (download.getFragmentId() != null && download.getFragmentId() == dataIdVo.fragmentId) {
                    download.setStatus(newStatus);
                    download.setMessage(message);
                    if (mAudioAdapter != null) {
                        if (newStatus == -1) {
                            // Marks the row so convert shows the failure text once.
                            mDownErrorFragmentId = dataIdVo.fragmentId;
                        }
                        mAudioAdapter.notifyItemChanged(i, newStatus);
                    }
                }
            }
        }
    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel dataIdVo, long totalSize, long completedSize) {
        if (mDownloads == null) {
            return;
        }
        DownloadV3 download = mDownloads.get(getDownloadMapKey(dataIdVo.fragmentId, dataIdVo.projectType));
        for (int i = 0; i < mAudios.size(); i++) {
            if (download != null) {
                if (download.getFragmentId() != null && download.getFragmentId() == dataIdVo.fragmentId) {
                    download.setDownloadedSize(completedSize);
                    download.setFileSize(totalSize);
                    if (mAudioAdapter != null) {
                        mAudioAdapter.notifyItemChanged(i, completedSize);
                    }
                }
            }
        }
    }

    /**
     * 接收播放器当前的播放速度
     */
    public class PlayerSpeedReceiver extends BroadcastReceiver {

        private PlayerSpeedReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as speed 1.0, which clears the flag.
            float playerSpeed = intent.getFloatExtra("PLAYER_SPEED", 1.0F);
            mPlayerHasSpeed = playerSpeed != 1.0F;
        }

    }

    public boolean getPlayerHasSpeed() {
        return mPlayerHasSpeed;
    }

    public String getPlayTypeByModelData() {
        // Returns "1" when the selected audio has a non-zero book id. It returns "3" when the book
        // id is 0 or no audio is selected.
        return mDetails != null && mDetails.bookId != 0 ? "1" : "3";
    }

    /**
     * 根据当前播放状态填充播放或暂停的请求参数
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder) {

        // Sets list type 0, the only type AudioPlayerStateChange accepts, so status broadcasts for
        // this playback reach the list.
        PlayListManager.getInstance().setCurrentPlayListType(0);

        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setProjectType(mDetails.projectType)
                .setBookId(mDetails.bookId).setFragmentId(mDetails.fragmentId).setSpeakerId(mDetails.speakerId).create();

        builder.putProjectResourceIdModel(projectResourceIdModel).putOneClass(mDetails.categoryName);
        Log.e(TAG, "fillPlayerActionIntent" + mPlayerState);
        switch (mPlayerState) {
            // States 0, 4 and 101 start playback from the stored position, with the URL, name,
            // cover, trial flag and duration. States 2 and 102 resume. Any other state pauses.
            case 0:
            case 4:
            case 101:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(getMediaUrl()).putAudioName(mDetails.title)
                        .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceIdModel))
                        .putPlayerCoverUrl(mDetails.titleImageUrl)
                        .putTrial(mDetails.trial).putDuration(mDetails.duration);
                // The host is told about a new source only when the player's last fragment differs
                // from the one being started.
                if (mProjectResourceIdModel.fragmentId != mDetails.fragmentId) {
                    mAudioListListener.updateSourceAudio(mDetails);
                }

                CustomEventSender.savePlayclickEvent(getPlayTypeByModelData(), String.valueOf(mDetails.bookId), String.valueOf(mDetails.fragmentId), String.valueOf(0), String.valueOf(0), "5", null);

                // The token is empty when there is no user or no token.
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), (userBean == null || userBean.getToken() == null) ? "" : userBean.getToken(), true, mDetails.bookId, mDetails.fragmentId);

                break;
            case 2:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                CustomEventSender.savePlayclickEvent(getPlayTypeByModelData(), String.valueOf(mDetails.bookId), String.valueOf(mDetails.fragmentId), String.valueOf(0), String.valueOf(0), "5", null);

                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), (userBean == null || userBean.getToken() == null) ? "" : userBean.getToken(), true, mDetails.bookId, mDetails.fragmentId);

                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                CustomEventSender.savePauseclickEvent(getPlayTypeByModelData(), String.valueOf(mDetails.bookId), String.valueOf(mDetails.fragmentId), String.valueOf(0), String.valueOf(0), "5", null);

                // On pause this overload is called with the token only, without the book and
                // fragment ids.
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), (userBean == null || userBean.getToken() == null) ? "" : userBean.getToken());
        }
    }

    /**
     * Set by the connection callbacks. onResume and onPlay read it to choose between binding and
     * broadcasting.
     */
    private boolean mServiceBound;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mServiceBound = true;
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mServiceBound = false;
        }
    };

    private void syncWithService() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Sends a state request to the service by broadcast instead of calling it through the
        // binder.
        Intent request = new Intent("android.intent.action.audio.request");
        request.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        activity.sendBroadcast(request);
    }

    private void onPlay() {
        // isAnotherTrack is false only when the shared receiver reports state 3 for the same
        // fragment and project type as mDetails. It is passed to checkNetwork.
        boolean isAnotherTrack = true;
        if (mDetails != null && MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            isAnotherTrack = !DetailHelper.isSameFragment(mDetails.fragmentId, MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId(),
                    mDetails.projectType, MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getProjectType());
        }
        if (checkNetwork(isAnotherTrack) && mDetails != null) {
            // When not bound, the command rides on the bind intent. Once bound, the same command
            // is sent as a broadcast with the request action.
            if(!mServiceBound)
            {
                Application context = BaseLibApplication.getApplication();
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(context, AudioService.class);
                fillPlayerActionIntent(builder);
                context.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
            }else{
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                fillPlayerActionIntent(builder);
                getActivityContext().sendBroadcast(builder.createIntent());
            }
        }
    }

    private void initAudioList() {
        // Only an empty, non-null list of type 1001 is filled from the user's stored items. A null
        // list or one that already has items is left alone.
        if (AudioListManager.getInstance().getAudioList() != null && AudioListManager.getInstance().getAudioList().size() == 0 && AudioListManager.getInstance().getAudioListType() == 1001) {
            AudioListManager.getInstance().setAudioList(AudioListManager.getInstance().getAudioListItemsFormUser());
        }
    }

        /**
         * Updates the player id and state from each status broadcast, then asks for the list again
         * so rows redraw with the new highlight and icons.
         */
        public class AudioPlayerStateChange extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts for play list types other than 0 are ignored, so other lists'
                // playback does not change this one.
                if (PlayListManager.getInstance().getCurrentPlayListType() != 0) {
                    return;
                }
                ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
                AudioListFragment.this.mProjectResourceIdModel = projectResourceIdModel;
                mPlayerState = intent.getIntExtra("state", 0);
                Log.e(TAG, String.valueOf(mPlayerState));
                // In state 3, a known non-zero size and the current fragment are stored in the
                // shared player receiver, where getMediaFileSize and onPlay later read them.
                if(mPlayerState == 3 && getMediaFileSize() != 0)
                {
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(null,mProjectResourceIdModel.fragmentId,mProjectResourceIdModel.projectType);
                }
                mPresenter.onRequestAudioList();
                // 首次收到播放状态时滚动到当前播放的音频
                if(mFirstEntry) {
                    mRecycler.smoothScrollToPosition(AudioListManager.getInstance().getPositionByFragmentId(mProjectResourceIdModel.fragmentId, mProjectResourceIdModel.projectType));
                    mFirstEntry = false;
                }
        }
    }
}

/*
 * Shows an album's program list, plays, pauses or switches programs, and queues downloads, keeping
 * the rows in step with the audio service and the download callbacks. The list comes from
 * ProgramListManager and is reloaded through AlbumPlayListPresenter, while player state arrives in
 * AudioPlayerStateChange. Play requests go through the START_ON_PLAY message to onPlay, which
 * either binds AudioService or broadcasts an audio request. A download passes login, purchase and
 * permission checks in ClickDownloadListener, then fetches program detail for addToCache and
 * createDownload. mFragmentId and mPlayerState are shared by clicks, receivers and the play path,
 * and mDownLoadId and mTargetCode carry a pending download across round trips.
 */
package io.zaltevia.valmeto.knowledgemarket.albumplaylist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.valmeto.AudioServiceMultiIntent;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.valmeto.activity.PermissionsActivity;
import io.zaltevia.valmeto.adapter.ProgramListAdapter;
import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.event.PurchaseSuccessEvent;
import io.zaltevia.valmeto.event.UpdateContentActivityEvent;
import io.zaltevia.valmeto.fragment.NetworkFragment;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.knowledgemarket.purchase.PurchaseFragment;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.module.knowledgemarket.contract.ProgramDetailContract;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.zaltevia.valmeto.module.knowledgemarket.presenter.ProgramDetailPresenter;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.DownloadReceiverManager;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.ProgramListManager;
import io.zaltevia.valmeto.service.SmallTargetRecordManager;
import io.zaltevia.valmeto.service.UserLastPlayedAudioManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The host activity must be both a SkeletonBaseActivity and a BaseActivity, because initPresenter
 * casts it to each type.
 */
public class ProgramListFragment extends NetworkFragment implements ProgramListAdapter.ClickListener, AdapterView.OnItemClickListener, IAlbumProgramListContract.IAlbumPlayListView, DownloadReceiverManager.DownloadListener, ProgramDetailContract.IView {

    /**
     * ALBUM_ID and AUTO_PLAY are argument keys that newInstance writes and initData reads back.
     */
    public static final String ALBUM_ID = "ALBUM_ID";
    public static final String ALBUM_PLAY_LIST_TARGET = "ALBUM_PLAY_LIST_TARGET";
    public static final String TARGET_AUDITION = "TARGET_AUDITION";
    private static final String AUTO_PLAY = "AUTO_PLAY";
    @InjectView(R.id.list_view)
    ListView mListView;
    /**
     * START_ON_PLAY and UPDATE_DOWNLOAD are message codes for the handler below. The REQUEST_
     * values mark which action a list reload or an activity result should resume.
     */
    private static final int START_ON_PLAY = 1;
    private static final int UPDATE_DOWNLOAD = 2;
    private static final int REQUEST_CODE_LOGIN_AND_DOWNLOAD = 3;
    private static final int DOWNLOAD_PERMISSION_REQUEST = 4;
    private static final int REQUEST_CODE_PURCHASE_AND_DOWNLOAD = 5;
    private long mAlbumId;
    private boolean mAutoPlay;
    private boolean mServiceBound;
    private boolean mIsDialog;
    /**
     * Last state taken from the status broadcast or reset by a click. fillPlayerActionIntent maps
     * 0, 4 and 101 to START, 2 and 102 to RESUME, and any other value to PAUSE.
     */
    private int mPlayerState;
    private boolean mPlayerHasSpeed;
    private boolean mBought;
    /**
     * Cleared after the first status broadcast scrolls the list to the current program, so later
     * updates leave the scroll position alone.
     */
    private boolean mFirstEntry = true;
    private long mFragmentId;
    /**
     * Fragment id of the download waiting on login, purchase or permission; ClickDownloadListener
     * is replayed with this id.
     */
    private long mDownLoadId;
    /**
     * Set to REQUEST_CODE_LOGIN_AND_DOWNLOAD or REQUEST_CODE_PURCHASE_AND_DOWNLOAD before a list
     * reload. onResultGetAlbumProgramList resets it to 0 and resumes the download.
     */
    private int mTargetCode;
    private ProgramListAdapter mAdapter;
    /**
     * Download records keyed by fragment id, filled by initDownloads and the UPDATE_DOWNLOAD
     * message. The download callbacks only update entries already present here.
     */
    private Map<Long, DownloadV3> mDownloads = new HashMap<>();
    private List<AlbumProgramModel> mAudioLists = new ArrayList<>();
    private AlbumPlayListPresenter mPresenter;
    private ProgramListListener mProgramListListener;
    private AudioPlayerStateChange mAudioPlayerStateChange;
    private PlayerSpeedReceiver mPlayerSpeedReceiver;
    private ProgramDetailPresenter mProgramDetailPresenter;
    private String mFrom;

    /**
     * Defers play and download refresh to a later turn of the message loop, so onPlay runs after
     * the current click or broadcast callback has returned.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_ON_PLAY:
                    onPlay();
                    break;
                case UPDATE_DOWNLOAD:
                    // Reloads the album's downloads after createDownload so the new record reaches
                    // mDownloads and the adapter. Entries without a fragment id are skipped, and
                    // existing keys are overwritten.
                    ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE).setAlbumId(mAlbumId).create();
                    List<DownloadV3> allDownloadsByClassify = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserBeanHandler.getUserId(), model);
                    for (DownloadV3 download : allDownloadsByClassify) {
                        if (download.getFragmentId() != null) {
                            mDownloads.put(download.getFragmentId(), download);
                        }

                    }
                    mAdapter.updatePlayAudioByDownload(mDownloads);
                    break;
            }
        }
    };

    /**
     * Returns true when the user is not logged in and the login screen has been opened with
     * request code 999, so the caller must stop.
     */
    private boolean checkAndLaunchLogin(int code) {
        if (UserService.getInstance().isLoggedIn()) {
            return false;
        }
        showLogin(999);
        return true;
    }

    /**
     * Tells other local receivers that this album was bought by sending the album_bought action
     * with an albumId extra.
     */
    private void updateOthersWithPurchased() {
        Intent broadcast = new Intent();
        broadcast.setAction("album_bought");
        broadcast.putExtra("albumId", mAlbumId);
        LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(broadcast);
    }

    /**
     * Queues the download with the first media URL, so getMediaUrls must not be empty, and marks
     * it paid when the program is not free. After the analytics call and the detail cache, it
     * schedules UPDATE_DOWNLOAD 500 ms later to pick up the new record.
     */
    private void createDownload(ProgramDetailModel audio) {
        ShowToast.Short(getActivityContext(), R.string.have_added_downloadlist);

        DownloadManager.getInstance().createDownload(getActivityContext(), UserBeanHandler.getUserId(), mAlbumId, audio.getProgramId(),
                audio.getFragmentId(), 0L, audio.getDuration(), audio.getProgramPublishTime(),
                audio.getTotalPublishNo(), audio.getCategoryType(), audio.getAlbumName(),
                audio.getTitle(), audio.getSummary(), audio.getTitleImageUrl(),
                audio.getTitleImageUrl(), audio.getMediaUrls().get(0), !audio.isFree(), 2, audio.getProjectResourceIdModel().projectType);

        CustomEventSender.saveDownloadEvent(String.valueOf(2), StringUtil.makeSafe(0L), StringUtil.makeSafe(audio.getFragmentId()),
                StringUtil.makeSafe(audio.getProgramId()), StringUtil.makeSafe(mAlbumId), "", "1");
        UBT.albumPlaylistContentDownloadClick(audio.getProgramId());
        setCache(audio);
        handler.sendEmptyMessageDelayed(UPDATE_DOWNLOAD, 500);
    }

    /**
     * Stores the whole detail model as Gson JSON under the audio data id of its fragment, stamped
     * with the current time in milliseconds.
     */
    private void setCache(ProgramDetailModel audio) {
        Json json = new Json();
        json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(audio.getFragmentId(), null));
        json.setProjectType(audio.getProjectResourceIdModel().projectType);
        json.setData((new Gson()).toJson(audio));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public long getFragmentId() {
        return mFragmentId;
    }

    public boolean getPlayerHasSpeed() {
        return mPlayerHasSpeed;
    }

    /**
     * Runs the same lookup as UPDATE_DOWNLOAD on every resume; it adds and overwrites entries but
     * never removes any.
     */
    private void initDownloads() {
        ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE).setAlbumId(mAlbumId).create();
        List<DownloadV3> allDownloadsByClassify = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserBeanHandler.getUserId(), model);
        for (DownloadV3 download : allDownloadsByClassify) {
            if (download.getFragmentId() != null) {
                mDownloads.put(download.getFragmentId(), download);
            }
        }
    }

    public static ProgramListFragment newInstance(long albumId) {
        return newInstance(albumId, false);
    }

    /**
     * The arguments survive fragment recreation, and autoPlay makes the first status broadcast
     * start playback.
     */
    public static ProgramListFragment newInstance(long albumId, boolean autoPlay) {
        ProgramListFragment fragment = new ProgramListFragment();
        Bundle args = new Bundle();
        args.putLong(ALBUM_ID, albumId);
        args.putBoolean(AUTO_PLAY, autoPlay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ProgramListListener, or this cast throws
        // ClassCastException.
        mProgramListListener = (ProgramListListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRegisterReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        // Views must be injected before anything touches mListView, and initData sets mAlbumId
        // before the presenters and receivers that use it. The receivers and the EventBus
        // registration made here are released in onDestroyView.
        ButterKnife.inject(this, view);
        initData();
        initPresenter();
        registerReceiver();
        EventBus.getDefault().register(this);
        return view;
    }

    private void initPresenter() {
        mPresenter = new AlbumPlayListPresenter(this, (SkeletonBaseActivity) getActivity());
        mProgramDetailPresenter = new ProgramDetailPresenter(this, (BaseActivity) getActivity(), false, false);
    }

    private void initData() {
        if (getArguments() != null) {
            // A missing ALBUM_ID yields -1, and with no arguments at all mAlbumId stays 0.
            mAlbumId = getArguments().getLong(ALBUM_ID, -1);
            mAutoPlay = getArguments().getBoolean(AUTO_PLAY, false);
        }
        // Shows the list ProgramListManager already holds until onResultGetAlbumProgramList
        // replaces it.
        mAudioLists.addAll(ProgramListManager.getInstance().getProgramList());
        mBought = ProgramListManager.getInstance().getPurchased();
        // SOURCE from the host intent picks the analytics label in onItemClick; any other value
        // sends no play analytics.
        mFrom = getActivity().getIntent().getStringExtra("SOURCE");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Downloads and the adapter are rebuilt on each resume, so the rows reflect changes made
        // while the fragment was paused.
        initDownloads();
        mIsDialog = getActivity() instanceof AlbumPlayListDialogActivity;
        initAdapter();

        // When already bound, a state request is enough; otherwise the bind leads to
        // syncWithService from onServiceConnected. The application context keeps the binding apart
        // from the activity.
        if (mServiceBound) {
            syncWithService();
        } else {
            Context context = getActivityContext().getApplicationContext();
            Intent intent = new Intent(context, AudioService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // Purchase status is requested only while the album is not known to be bought.
        if (!mBought) {
            mPresenter.onRequestPurchaseStatus(mAlbumId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in onCreateView, so registration follows the view's
        // lifetime.
        getActivity().unregisterReceiver(mAudioPlayerStateChange);
        getActivity().unregisterReceiver(mPlayerSpeedReceiver);
        DownloadReceiverManager.unregisterObserver(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onUnregisterReceiver();
    }

    private void initAdapter() {
        mAdapter = new ProgramListAdapter(getActivity(), mAudioLists, mDownloads, mAlbumId, mIsDialog, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes ProgramListManager's list, which mAudioLists mirrors after each
        // sort and reload.
        AlbumProgramModel audio = ProgramListManager.getInstance().getProgramList().get(position);
        long fragmentId = audio.fragmentId;
        // Analytics fire only for the two known sources. Clicking the current program while in
        // state 3 logs an end; anything else logs a start, preceded by perFormBeforeMediaEnd when
        // the global player state is 3.
        if ("FROM_FLOAT_VIEW".equals(mFrom)) {
            if (fragmentId == mFragmentId && mPlayerState == 3) {
                SensorDataWrapper.controlPlayEnd("课程节目", "音频", audio.title, StringUtil.makeSafe(audio.id), audio.categoryName, null, StringUtil.makeSafe(audio.albumId), "列表:悬浮控件");
            } else {
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart("课程节目", "音频", audio.title, StringUtil.makeSafe(audio.id), audio.categoryName, null, StringUtil.makeSafe(audio.albumId), "列表:悬浮控件", audio.albumName);
            }
        } else if ("FROM_PAGE_PROGRAM_CONTENT".equals(mFrom)) {
            if (fragmentId == mFragmentId && mPlayerState == 3) {
                SensorDataWrapper.controlPlayEnd("课程节目", "音频", audio.title, StringUtil.makeSafe(audio.id), audio.categoryName, null, StringUtil.makeSafe(audio.albumId), "列表:节目详情页");
            } else {
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                    PointHelper.perFormBeforeMediaEnd();
                }
                SensorDataWrapper.controlPlayStart("课程节目", "音频", audio.title, StringUtil.makeSafe(audio.id), audio.categoryName, null, StringUtil.makeSafe(audio.albumId), "列表:节目详情页", audio.albumName);
            }
        }
        // Same program: in the dialog it goes through onPlay with the current state. Otherwise it
        // opens the content detail page for this program and finishes this activity.
        if (fragmentId == mFragmentId) {
            if (mIsDialog) {
                handler.sendEmptyMessage(START_ON_PLAY);
            } else {
                ContentDetailMultiIntent.Builder builder = new ContentDetailMultiIntent.Builder(getActivity()).putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE).putAlbumId(mAlbumId);
                AlbumProgramModel albumProgramModel = ProgramListManager.getInstance().getProgramList().get(position);
                builder.putProgramId(albumProgramModel.id).putFragmentId(fragmentId);
                Intent intent = builder.createIntent();
                startActivity(intent);
                getActivity().finish();
                UBT.albumPlayListContent(mAlbumId, mFragmentId, ProgramListManager.getInstance().getProgramByFragmentId(mFragmentId).id);
            }
        } else {
            // Different program: the state is reset to 0 so that fillPlayerActionIntent sends
            // START, and the event lets the content page switch to that program.
            mFragmentId = fragmentId;
            mPlayerState = 0;
            handler.sendEmptyMessage(START_ON_PLAY);
            ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE).setAlbumId(mAlbumId).setProgramId(ProgramListManager.getInstance().getProgramList().get(position).id).setFragmentId(mFragmentId).create();
            EventBus.getDefault().post(new UpdateContentActivityEvent(model, "TARGET_UPDATE_CONTENT", 1));
        }
    }

    private void onPlay() {
        // checkNetwork is passed true unless the global player is in state 3 on this same
        // fragment. Nothing is sent when checkNetwork returns false, and an unknown fragment id
        // ends the call with no message.
        if (checkNetwork(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() != 3 || mFragmentId != MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId())) {
            try {
                AlbumProgramModel program = ProgramListManager.getInstance().getProgramByFragmentId(mFragmentId);
                if (program == null) {
                    return;
                }
                // When unbound, the action rides on the bind intent; when bound, it goes out as
                // the audio request broadcast. Any exception is only printed.
                if (!mServiceBound) {
                    Context context = getActivityContext().getApplicationContext();
                    AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(context, AudioService.class);
                    fillPlayerActionIntent(builder, program);
                    Intent intent = builder.createIntent();
                    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                    fillPlayerActionIntent(builder, program);
                    getActivityContext().sendBroadcast(builder.createIntent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //fill Intent builder with the play, resume or pause action for the current player state
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder, AlbumProgramModel program) {
        PlayListManager.getInstance().setCurrentPlayListType(1);
        ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE).setAlbumId(program.albumId).setProgramId(program.getId()).setFragmentId(mFragmentId).create();
        builder.putProjectResourceIdModel(model).putOneClass(program.categoryName);
        // Example: after a click on a new program mPlayerState is 0, so START is sent with the URL
        // from getMediaUrl and the position recorded for this model.
        switch (mPlayerState) {
            case 0:
            case 4:
            case 101:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START).putAudioUrl(getMediaUrl(program)).putAudioName(program.title).putStartPosition(MediaPlayRecorder.getInstance().getRecordedPosition(model)).putCoverUrl(program.titleImageUrl).putBookCoverUrl(program.titleImageUrl).putTrial(program.trial).putDuration(program.duration);
                CustomEventSender.savePlayclickEvent(String.valueOf(2), String.valueOf(0L), String.valueOf(mFragmentId), String.valueOf(program.getId()), String.valueOf(mAlbumId), "5", null);
                // The token is an empty string when there is no user or no token.
                SmallTargetRecordManager.getInstance().uploadPlayRecord(this.getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, 0L, mFragmentId);
                break;
            case 2:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                CustomEventSender.savePlayclickEvent(String.valueOf(2), String.valueOf(0L), String.valueOf(mFragmentId), String.valueOf(program.getId()), String.valueOf(mAlbumId), "5", null);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(this.getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, 0L, mFragmentId);
                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                CustomEventSender.savePauseclickEvent(String.valueOf(2), String.valueOf(0L), String.valueOf(mFragmentId), String.valueOf(program.getId()), String.valueOf(mAlbumId), "5", null);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(this.getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "");
                break;
        }
    }

    //get fragment url, if no found get origin url
    private String getMediaUrl(AlbumProgramModel program) {
        // Returns null when there is neither a local file for mFragmentId nor a non-empty
        // audioUrl.
        String path = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null, 1, mFragmentId);
        if (path == null && program != null) {
            if (StringUtil.isNotEmpty(program.audioUrl)) {
                path = program.audioUrl;
            }
        }
        return path;
    }

    @Override
    public void resumeMediaPlayer(int type) {
        // Only type 1 is handled, and a resume in state 3 is ignored.
        if (type == 1 && mPlayerState != 3) {
            onPlay();
        }
    }

    @Override
    public void pauseMediaPlayer(int type) {
        if (type == 1) {
            pauseAudio();
        }
    }

    /**
     * Sorts inside the manager, copies the result into mAudioLists in place, then scrolls to the
     * current program's new position.
     */
    public void sortAudioList() {
        UBT.contentSortClick();
        ProgramListManager.getInstance().sortAudioList();
        mAudioLists.clear();
        mAudioLists.addAll(ProgramListManager.getInstance().getProgramList());
        mAdapter.notifyDataSetChanged();
        mProgramListListener.updateActivityDisplay();
        mListView.setSelection(ProgramListManager.getInstance().getPositionByFragmentId(mFragmentId));
    }

    private void onRequestDownloadPermissionDenied() {
        int messageId = R.string.download_permission_denied;
        // EMUI devices get their own denial message.
        if (AndroidUtil.isEmui()) {
            messageId = R.string.download_permission_denied_emui;
        }
        ShowToast.Short(getActivityContext(), messageId);
    }

    public void onLoginSuccess(int code) {
        // After a login made for a download, the list is reloaded and onResultGetAlbumProgramList
        // replays the saved download.
        if (code == REQUEST_CODE_LOGIN_AND_DOWNLOAD) {
            mTargetCode = REQUEST_CODE_LOGIN_AND_DOWNLOAD;
            mPresenter.onRequestGetAlbumProgramList(mAlbumId);
        }
    }

    @Override
    public void onResultPurchased() {
        // Stops playback first, marks the album bought, reloads the list with purchase data and
        // notifies other screens.
        stopAudio();
        ProgramListManager.getInstance().setPurchased(mAlbumId, true);
        mPresenter.onRequestGetAlbumProgramList(mAlbumId);
        updateOthersWithPurchased();
    }

    @Override
    public void onResultGetAlbumProgramList(List<AlbumProgramModel> dataList, boolean purchased) {
        // A null or empty result leaves the list, mBought and any pending mTargetCode untouched.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // Each model is stamped with mAlbumId before it is stored, since the play path reads
        // program.albumId.
        for (AlbumProgramModel model : dataList) {
            model.albumId = mAlbumId;
        }
        ProgramListManager.getInstance().setProgramList(dataList, mAlbumId, 1001, purchased);
        mProgramListListener.updateActivityDisplay();
        mAudioLists.clear();
        mAudioLists.addAll(dataList);
        mBought = purchased;
        // Resumes a download that waited on login or purchase. The code is cleared first so later
        // reloads do not fire it again.
        if (mTargetCode == REQUEST_CODE_LOGIN_AND_DOWNLOAD || mTargetCode == REQUEST_CODE_PURCHASE_AND_DOWNLOAD) {
            mTargetCode = 0;
            ClickDownloadListener(mDownLoadId);
        }
    }

    @Override
    public void onResultGetAlbumProgramListFailure(Throwable throwable) {
        ShowToast.Short(getActivity(), throwable.getMessage());
    }

    @Override
    public void onResponseDetailSuccess(Object o) {
        // In this class only ClickDownloadListener requests detail, so a success here continues
        // that download.
        addToCache((ProgramDetailModel) o);
    }

    /**
     * A failed or empty detail request ends the download attempt with no message.
     */
    @Override
    public void onResponseDetailFailed(Throwable throwable) {

    }

    @Override
    public void onResponseDetailEmpty(Throwable throwable) {

    }

    private void addToCache(final ProgramDetailModel audio) {
        // Without external storage the attempt stops with a toast. On network type 2 without the
        // ALLOW_4G_DOWNLOAD_AUDIO flag, a confirm dialog asks first; accepting stores the flag, so
        // later downloads skip the dialog.
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivityContext(), R.string.download_no_sdcard);
        } else {
            if (NetWorkUtils.getNetworkType(getActivityContext()) == 2 && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
                DialogUtils.showConfirmDialog(getActivityContext(), "是否允许使用移动流量下载？", "确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                        createDownload(audio);
                        dialog.dismiss();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                createDownload(audio);
            }
        }
    }

    /**
     * Takes the state and current fragment from each player status broadcast, handles auto-play
     * once, then refreshes the adapter.
     */
    class AudioPlayerStateChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ProjectResourceIdModel model = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            mPlayerState = intent.getIntExtra("state", 0);
            mFragmentId = model.fragmentId;
            // Auto-play runs on the first broadcast only. It starts the last played program of
            // this list if that program is valid, otherwise the first program (-1 when the list is
            // empty); if the last played program is already current, it plays only from state 2,
            // 0, 101 or 102.
            if (mAutoPlay) {
                setAutoControlPlayStartEvent();
                ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE).setAlbumId(mAlbumId).create();
                LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByPlayList(projectResourceIdModel, 1, ProgramListManager.getInstance().getAudioListType());
                // For example, if the last played audio has media type 1, or its fragment is no
                // longer in the list, playback starts from the first entry of mAudioLists with
                // state 0.
                if (lastPlayedAudio == null || (lastPlayedAudio.getMediaType() != null && lastPlayedAudio.getMediaType() != 0) || !ProgramListManager.getInstance().existed(lastPlayedAudio.getFragmentId())) {
                    mPlayerState = 0;
                    mFragmentId = mAudioLists.size() > 0 ? mAudioLists.get(0).fragmentId : -1;
                    handler.sendEmptyMessage(START_ON_PLAY);
                } else if (lastPlayedAudio.getFragmentId() != mFragmentId) {
                    mPlayerState = 0;
                    mFragmentId = lastPlayedAudio.getFragmentId();
                    handler.sendEmptyMessage(START_ON_PLAY);
                } else {
                    if (mPlayerState == 2 || mPlayerState == 0 || mPlayerState == 101 || mPlayerState == 102) {
                        handler.sendEmptyMessage(START_ON_PLAY);
                    }
                }
                mAutoPlay = false;
            }
            // In state 3, the size and fragment of the current program are published to the shared
            // state receiver.
            if (mPlayerState==3){
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(null,mFragmentId,1);
            }
            mAdapter.updatePlayAudio(mFragmentId, mPlayerState);
            if (mFirstEntry) {
                mListView.setSelection(ProgramListManager.getInstance().getPositionByFragmentId(mFragmentId));
                mFirstEntry = false;
            }
        }
    }

    @Override
    public long getMediaFileSize() {
        // Returns 0 when mFragmentId is not in the manager's list.
        AlbumProgramModel program = ProgramListManager.getInstance().getProgramByFragmentId(mFragmentId);
        if (program == null) {
            return 0;
        } else {
            return program.mediaFilesize;
        }
    }

    private void setAutoControlPlayStartEvent() {
        // Reports a start for the first program in the list, whichever program auto-play then
        // picks.
        if (ProgramListManager.getInstance().getProgramList().size() > 0) {
            AlbumProgramModel audioModel = ProgramListManager.getInstance().getProgramList().get(0);
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                PointHelper.perFormBeforeMediaEnd();
            }
            SensorDataWrapper.controlPlayStart("课程节目", "音频", audioModel.title, StringUtil.makeSafe(audioModel.id), audioModel.categoryName, null, StringUtil.makeSafe(audioModel.albumId), "列表:课程页", audioModel.albumName);
        }
    }

    /**
     * Implemented by the host activity; it is called after sorting and after list reloads so the
     * activity can refresh its own display.
     */
    public interface ProgramListListener {

        void updateActivityDisplay();
    }

    private class PlayerSpeedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as 1, and any other speed marks the player as changed; for
            // example, 1.5 gives true.
            float speed = intent.getFloatExtra("PLAYER_SPEED", 1);
            mPlayerHasSpeed = speed == 1 ? false : true;
        }
    }

    /**
     * mServiceBound set here switches onPlay and onResume from binding to broadcasting.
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

    private void syncWithService() {
        // Returns early when the fragment is detached. Any answer is handled by
        // AudioPlayerStateChange if it arrives on the status-change action.
        Activity activity = getActivityContext();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        activity.sendBroadcast(intent);
    }

    private void registerReceiver() {
        DownloadReceiverManager.registerObserver(this);
        mAudioPlayerStateChange = new AudioPlayerStateChange();
        getActivity().registerReceiver(mAudioPlayerStateChange, new IntentFilter("android.intent.action.audio.statuschange"));
        mPlayerSpeedReceiver = new PlayerSpeedReceiver();
        getActivity().registerReceiver(mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"));
        // The speed request is sent only after the speed receiver is registered, so a reply can be
        // caught.
        getActivity().sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void purchaseSuccessEvent(PurchaseSuccessEvent event) {
        // Purchases of other albums are ignored. When this fragment started the purchase, the
        // reload resumes the pending download through mTargetCode.
        if (mAlbumId == event.getAlbumID()) {
            updateOthersWithPurchased();
            if (ProgramListFragment.class.getName().equals(event.getSource()))
                mTargetCode = REQUEST_CODE_PURCHASE_AND_DOWNLOAD;
            ProgramListManager.getInstance().setPurchased(mAlbumId, true);
            mPresenter.onRequestGetAlbumProgramList(mAlbumId);
        }
    }

    @Override
    public void ClickDownloadListener(long mFragmentId) {
        mDownLoadId = mFragmentId;
        if (DownloadManager.getInstance().isDownloadCompleted(UserBeanHandler.getUserId(), 1, mDownLoadId, "")) {
            ShowToast.Short(getActivity(), R.string.have_downloaded);
        } else {
            if (checkAndLaunchLogin(REQUEST_CODE_LOGIN_AND_DOWNLOAD)) {
                return;
            }
            boolean isFreeFragment = false;
            // If several entries share the id, the last one decides; with no match the fragment is
            // treated as paid.
            if (mAudioLists != null && !mAudioLists.isEmpty()) {
                for (AlbumProgramModel fragmentInAlbumModel : mAudioLists) {
                    if (fragmentInAlbumModel.fragmentId == mFragmentId) {
                        isFreeFragment = fragmentInAlbumModel.free;
                    }
                }
            }
            if (!mBought && !isFreeFragment) {
                DialogUtils.showConfirmDialog(getActivity(), "购买之后才能下载哟～", "立即购买", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!NetWorkUtils.isNetConnect(getActivity())) {
                            ShowToast.Short(getActivity(), "网络链接失败！");
                        } else {
                            // Passing this class name as the source lets purchaseSuccessEvent
                            // resume the download afterwards.
                            PurchaseFragment.launchWithNoRx(getActivity(), mAlbumId, ProgramListFragment.class.getName());
                        }
                    }
                }, "以后再说", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                    // The result comes back in onActivityResult, which replays this method with
                    // mDownLoadId.
                    startActivityForResult(PermissionsActivity.createIntent(((AppCompatActivity)getActivity()), PermissionUtils.PERMISSION_WRITE), DOWNLOAD_PERMISSION_REQUEST);
                } else {
                    mProgramDetailPresenter.onRequestProgramDetail(mAlbumId, ProgramListManager.getInstance().getProgramByFragmentId(mFragmentId).id, mFragmentId);
                }
            }
        }
    }

    @Override
    public void ClickStatusListener(long mFragmentId) {
        // Makes the clicked fragment current and plays it through onPlay with the existing
        // mPlayerState. The row is marked with state 1 at once, before any broadcast.
        this.mFragmentId = mFragmentId;
        handler.sendEmptyMessage(START_ON_PLAY);
        mAdapter.updatePlayAudio(mFragmentId, 1);
    }

    @Override
    public boolean hasDownload() {
        // True when a local file exists for the current fragment.
        if (DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null, 1, mFragmentId) != null) {
            return true;
        }
        return false;
    }

    @Override
    public void ClickDownloadContinueListener(long fragmentId) {
        DownloadManager.getInstance().startDownload(getActivityContext(), mAlbumId, fragmentId, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DOWNLOAD_PERMISSION_REQUEST:
                if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                    ClickDownloadListener(mDownLoadId);
                } else {
                    onRequestDownloadPermissionDenied();
                }
                break;
        }
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel model, int downloadStatus, final String errorMsg) {
        // Only knowledge downloads already in mDownloads are updated; others wait until
        // initDownloads or UPDATE_DOWNLOAD adds them.
        if (mDownloads == null || model.projectType != ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
            return;
        }
        DownloadV3 downloadV3 = mDownloads.get(model.fragmentId);
        if (downloadV3 == null || downloadV3.getFragmentId() == null) {
            return;
        }
        // The boxed id from the map is unboxed for this comparison, so it is a numeric equality.
        if (downloadV3.getFragmentId() == model.fragmentId) {
            // Status -1 also marks the row as the error row in the adapter.
            if (downloadStatus == -1) {
                mAdapter.setDownErrorFragmentId(model.fragmentId);
            }
            downloadV3.setStatus(downloadStatus);
            downloadV3.setMessage(errorMsg);
            mAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel model, long fileSize, long downloadedSize) {
        // Same filtering as downloadStatusChanged; the sizes are written into the shared record
        // and the whole list is redrawn.
        if (mDownloads == null || model.projectType != ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
            return;
        }
        DownloadV3 downloadV3 = mDownloads.get(model.fragmentId);
        if (downloadV3 == null || downloadV3.getFragmentId() == null) {
            return;
        }
        if (downloadV3.getFragmentId() == model.fragmentId) {
            downloadV3.setDownloadedSize(downloadedSize);
            downloadV3.setFileSize(fileSize);
            mAdapter.notifyDataSetChanged();
        }
    }
}

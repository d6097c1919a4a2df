/*
 * Shows one album's program list and keeps it in step with the audio player and the download
 * system. Clicks on rows or play buttons set the selected fragment id and post START_ON_PLAY, and
 * onPlay then sends a start, resume or pause request to AudioService. The player's status
 * broadcasts update the same mFragmentId and mPlayerState, so clicks and broadcasts share those
 * two fields. A download click checks login, purchase and write permission, then fetches program
 * detail and creates the download, which shows up in the mDownloads map the adapter reads.
 * Receivers and the EventBus are registered in onCreateView and released in onDestroyView, while
 * the adapter is built and the service bound in onResume.
 */
package io.zaltevia.app.program.fragment;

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
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.activity.AlbumPlayListDialogActivity;
import io.zaltevia.app.program.adapter.ProgramListAdapter;
import io.zaltevia.app.program.contract.ProgramDetailContract;
import io.zaltevia.app.program.entity.PurchaseSuccessEvent;
import io.zaltevia.app.program.expose.buinese.contract.IAlbumProgramListContract;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.presenter.AlbumPlayListPresenter;
import io.zaltevia.app.program.presenter.ProgramDetailPresenter;
import io.zaltevia.baselibrary.api.AlbumProgramModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.fragment.NetworkFragment;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.lib.basic.event.UpdateContentActivityEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.manager.AppConfigManager;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.PlayListManager;
import io.zaltevia.lib.basic.manager.ProgramListManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.manager.UserLastPlayedAudioManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the adapter's click target, the list's row click handler, the album list presenter's
 * view, a download progress observer and the program detail presenter's view all at once, so
 * callbacks from all these sources meet in the fields below.
 */
public class ProgramListFragment extends NetworkFragment implements ProgramListAdapter.ClickListener, AdapterView.OnItemClickListener, IAlbumProgramListContract.IAlbumPlayListView, DownloadReceiverManager.DownloadListener, ProgramDetailContract.IView {

    /**
     * Filled by ButterKnife.bind in onCreateView and used for the adapter and for scrolling to the
     * current item.
     */
    @BindView(R2.id.lv_album_list)
    public ListView mListView;

    /**
     * Argument key for the album id; initData falls back to -1 when the bundle lacks it.
     */
    public static final String ALBUM_ID = "ALBUM_ID";
    /**
     * Argument key for the auto-play flag, which the first status broadcast reads in
     * AudioPlayerStateChange.
     */
    private static final String AUTO_PLAY = "AUTO_PLAY";
    public static final String TARGET_AUDITION = "TARGET_AUDITION";
    /**
     * Used both as the login request value and as an mTargetCode marker that makes the list reload
     * retry the pending download.
     */
    private static final int REQUEST_CODE_LOGIN_AND_DOWNLOAD = 3;
    /**
     * Request code for PermissionsActivity; onActivityResult retries the download for mDownLoadId
     * when it comes back granted.
     */
    private static final int DOWNLOAD_PERMISSION_REQUEST = 4;
    /**
     * Only stored in mTargetCode by purchaseSuccessEvent, so the list reload that follows a
     * purchase started here resumes the download.
     */
    private static final int REQUEST_CODE_PURCHASE_AND_DOWNLOAD = 5;
    public static final String ALBUM_PLAY_LIST_TARGET = "ALBUM_PLAY_LIST_TARGET";

    /**
     * Download records keyed by fragment id; the same map instance goes to the adapter, so
     * in-place updates show after notifyDataSetChanged.
     */
    private Map<Long, DownloadV3> mDownloads = new HashMap<>();
    /**
     * Backing list of the adapter; it is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current contents.
     */
    private List<AlbumProgramModel> mAudioLists = new ArrayList<>();

    private AlbumPlayListPresenter mPresenter;
    private ProgramListAdapter mAdapter;

    private AudioPlayerStateChange mAudioPlayerStateChange;
    private PlayerSpeedReceiver mPlayerSpeedReceiver;

    private boolean mBought;
    private long mAlbumId;
    /**
     * Fragment id of the selected or playing item, written by row clicks, play-button clicks,
     * status broadcasts and auto-play.
     */
    private long mFragmentId;
    /**
     * Remembered so a permission result, a login or a purchase can rerun ClickDownloadListener for
     * the same item.
     */
    private long mDownLoadId;
    /**
     * Last player state from a status broadcast, or 0 after a click on a new row;
     * fillPlayerActionIntent picks START, RESUME or PAUSE from it.
     */
    private int mPlayerState;
    private boolean mAutoPlay;
    private ProgramDetailPresenter mProgramDetailPresenter;
    /**
     * Pending action marker, 0 when none; onResultGetAlbumProgramList consumes it after a list
     * reload.
     */
    private int mTargetCode;
    /**
     * The host activity, cast in onAttach; told to refresh its display when the list changes.
     */
    private ProgramListListener mProgramListListener;
    /**
     * Set by PlayerSpeedReceiver whenever the reported playback speed differs from 1.0.
     */
    private boolean mPlayerHasSpeed;
    /**
     * The host intent's SOURCE extra; it decides which analytics label onItemClick uses, and when
     * it matches neither known value no play events are sent.
     */
    private String mFrom;

    /**
     * What values for the handler below: start or toggle playback, or reload download records.
     */
    private static final int START_ON_PLAY = 1;
    private static final int UPDATE_DOWNLOAD = 2;
    /**
     * Tracks the AudioService binding; onPlay and onResume either bind or talk to the service by
     * broadcast depending on it.
     */
    private boolean mServiceBound;
    /**
     * True when hosted by AlbumPlayListDialogActivity; set in onResume before the adapter is
     * built, which receives it.
     */
    private boolean mIsDialog;

    public boolean getPlayerHasSpeed() {
        return mPlayerHasSpeed;
    }

    public interface ProgramListListener {
        void updateActivityDisplay();
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public long getFragmentId() {
        return mFragmentId;
    }

    /**
     * Same as newInstance(albumId, false), so playback does not start by itself.
     */
    public static ProgramListFragment newInstance(long albumId) {
        return newInstance(albumId, false);
    }

    /**
     * Stores the album id and auto-play flag as arguments so they survive fragment recreation;
     * initData reads them back.
     */
    public static ProgramListFragment newInstance(long albumId, boolean autoPlay) {
        ProgramListFragment fragment = new ProgramListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ALBUM_ID, albumId);
        bundle.putBoolean(AUTO_PLAY, autoPlay);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs START_ON_PLAY through onPlay and UPDATE_DOWNLOAD through a reload of this album's
     * download records into mDownloads.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case START_ON_PLAY:
                    onPlay();
                    break;
                case UPDATE_DOWNLOAD:
                    // Same lookup as initDownloads; records without a fragment id are skipped, and
                    // an existing entry with the same id is replaced.
                    ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder()
                            .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                            .setAlbumId(mAlbumId)
                            .create();
                    List<DownloadV3> downloadList= DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserService.getUserId(),resourceIdModel);
                    for (DownloadV3 download:downloadList) {
                        if (download.getFragmentId()!=null) {
                            mDownloads.put(download.getFragmentId(),download);
                        }
                    }
                    // Hands the refreshed map to the adapter so a newly created download appears
                    // on its row.
                    mAdapter.updatePlayAudioByDownload(mDownloads);
                    break;
            }
        }
    };

    /**
     * Makes only the first status broadcast scroll the list to the playing item, so later
     * broadcasts leave the user's scroll position alone.
     */
    private boolean mFirstEntry = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // ProgramListListener.
        mProgramListListener = (ProgramListListener)context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list,container,false);
        // Views must be bound before anything touches mListView; the adapter itself is only
        // created later in onResume.
        ButterKnife.bind(this, view);
        initData();
        initPresenter();
        registerReceiver();
        // Subscribes purchaseSuccessEvent; undone in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with onUnregisterReceiver in onDestroy, so this registration spans the whole
        // fragment life, not only the view's.
        onRegisterReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onUnregisterReceiver();
    }

    private void initPresenter() {
        // Requires the host to be a SkeletonBaseActivity, otherwise the cast throws.
        mPresenter = new AlbumPlayListPresenter(this,(SkeletonBaseActivity)getActivity());
        mProgramDetailPresenter=new ProgramDetailPresenter(this, getActivity(), false);
    }

    private void registerReceiver() {
        // Adds this fragment as a download listener so downloadProgressUpdated and
        // downloadStatusChanged are called.
        DownloadReceiverManager.registerObserver(this);

        mAudioPlayerStateChange = new AudioPlayerStateChange();
        // Receives player status changes; each one updates mPlayerState, mFragmentId and the
        // adapter rows.
        ContextCompat.registerReceiver(getActivity(), mAudioPlayerStateChange, new IntentFilter("android.intent.action.audio.statuschange"), ContextCompat.RECEIVER_NOT_EXPORTED);

        mPlayerSpeedReceiver = new PlayerSpeedReceiver();
        ContextCompat.registerReceiver(getActivity(), mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Asks for the current speed; the answer arrives through ACTION_RESPONSE_PLAYER_SPEED at
        // PlayerSpeedReceiver, which must be registered first.
        getActivity().sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors registerReceiver from onCreateView.
        getActivity().unregisterReceiver(mAudioPlayerStateChange);
        getActivity().unregisterReceiver(mPlayerSpeedReceiver);
        DownloadReceiverManager.unregisterObserver(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tells other screens listening on the local broadcast manager that this album is now bought,
     * passing its id as albumId.
     */
    private void updateOthersWithPurchased() {
        Intent intent = new Intent();
        intent.setAction("album_bought");
        intent.putExtra("albumId", mAlbumId);
        LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(intent);
    }

    private void initData() {
        if (getArguments() != null) {
            // Without arguments mAlbumId keeps its default of 0; with arguments but no key it
            // becomes -1.
            mAlbumId = getArguments().getLong(ALBUM_ID, -1);
            mAutoPlay = getArguments().getBoolean(AUTO_PLAY,false);
        }
        // Copies the list held by ProgramListManager at creation time; later reloads and sorting
        // refill it.
        mAudioLists.addAll(ProgramListManager.getInstance().getProgramList());
        mBought = ProgramListManager.getInstance().getPurchased();

        // May be null when the intent has no SOURCE extra.
        mFrom = getActivity().getIntent().getStringExtra("SOURCE");
    }

    /**
     * Reads the user's download records for this album and adds or replaces them in mDownloads by
     * fragment id; called from onResume before the adapter is built so rows show download state.
     */
    private void initDownloads(){
        ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                .setAlbumId(mAlbumId)
                .create();
        List<DownloadV3> downloadList= DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserService.getUserId(),resourceIdModel);
        for (DownloadV3 download:downloadList) {
            if (download.getFragmentId()!=null) {
                mDownloads.put(download.getFragmentId(),download);
            }
        }
    }

    /**
     * Play button on a row: selects the fragment, queues onPlay and marks the row with state 1
     * right away. mPlayerState is not reset, so the action sent is the one the last broadcast
     * state selects.
     */
    @Override
    public void ClickStatusListener(long fragmentId) {

        this.mFragmentId = fragmentId;
        handler.sendEmptyMessage(START_ON_PLAY);
        mAdapter.updatePlayAudio(fragmentId,1);
    }

    /**
     * Continues a download for this album's fragment through DownloadManager.
     */
    @Override
    public void ClickDownloadContinueListener(long fragmentId) {
        DownloadManager.getInstance().startDownload(getActivityContext(),mAlbumId,fragmentId,1);
    }

    /**
     * Download chain: already downloaded gives a toast; not logged in launches login and stops;
     * not bought and not free shows a purchase dialog; missing write permission opens
     * PermissionsActivity; otherwise the program detail is requested and onResponseDetail creates
     * the download.
     */
    @Override
    public void ClickDownloadListener(long downLoadId) {
        mDownLoadId = downLoadId;
        if (DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), 1, downLoadId, "")) {
            ShowToast.Short(getActivity(), R.string.have_downloaded);
        } else if (!checkAndLaunchLogin(REQUEST_CODE_LOGIN_AND_DOWNLOAD)) {
            boolean isFree = false;
            // The loop does not stop at the first match, so the last program with this fragment id
            // decides isFree; with no match it stays false.
            if (mAudioLists != null && !mAudioLists.isEmpty()) {
                for (AlbumProgramModel programModel : mAudioLists) {
                    if (programModel.getFragmentId() == downLoadId) {
                        isFree = programModel.isFree();
                    }
                }
            }

            if (!mBought && !isFree) {
                DialogUtils.showConfirmDialog(getActivity(), "购买之后才能下载哟～", "立即购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The purchase screen is opened only with a network connection; otherwise
                        // a toast is shown and the dialog just closes.
                        if (!NetWorkUtils.isNetConnect(getActivity())) {
                            ShowToast.Short(getActivity(), "网络连接失败！");
                            return;
                        }
                        // Passes this class name as the source so purchaseSuccessEvent can tell
                        // the purchase began here and resume the download.
                        PurchaseFragment.launchWithNoRx(getActivity(), mAlbumId, ProgramListFragment.class.getName());
                    }
                }, "以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
                    // onActivityResult handles DOWNLOAD_PERMISSION_REQUEST and reruns this method
                    // with the saved mDownLoadId.
                    startActivityForResult(PermissionsActivity.createIntent((AppCompatActivity) getActivity(), PermissionUtils.PERMISSION_WRITE), DOWNLOAD_PERMISSION_REQUEST);
                } else {
                    // The detail response arrives in onResponseDetail, which moves on to
                    // addToCache.
                    mProgramDetailPresenter.onRequestProgramDetail(mAlbumId,ProgramListManager.getInstance().getProgramByFragmentId(mDownLoadId).getId(),mDownLoadId);
                }
            }
        }
    }

    /**
     * Returns true when the user is not logged in and the login screen was launched, so the caller
     * stops; returns false when already logged in.
     */
    private boolean checkAndLaunchLogin(int requestCode) {
        if (UserService.getInstance().isLoggedIn()) {
            return false;
        }
        showLogin(999);
        return true;
    }

    /**
     * EventBus subscriber; only events for this album count. Marks the purchase as done, tells
     * other screens and reloads the list. When the purchase came from this fragment, mTargetCode
     * makes the reload retry the pending download.
     */
    @Subscribe
    public void purchaseSuccessEvent(PurchaseSuccessEvent event) {
        if (mAlbumId == event.getAlbumID()) {
            updateOthersWithPurchased();
            if (ProgramListFragment.class.getName().equals(event.getSource())) {
                mTargetCode = REQUEST_CODE_PURCHASE_AND_DOWNLOAD;
            }
            ProgramListManager.getInstance().setPurchased(mAlbumId, true);
            mPresenter.onRequestGetAlbumProgramList(mAlbumId);
        }
    }

    /**
     * Only REQUEST_CODE_LOGIN_AND_DOWNLOAD reloads the list; onResultGetAlbumProgramList then sees
     * the marker and retries the download.
     */
    public void onLoginSuccess(int requestCode) {
        if(requestCode==REQUEST_CODE_LOGIN_AND_DOWNLOAD){
            mTargetCode = REQUEST_CODE_LOGIN_AND_DOWNLOAD;
            mPresenter.onRequestGetAlbumProgramList(mAlbumId);
        }
    }

    /**
     * Only the download permission request is handled; any result other than PERMISSIONS_GRANTED
     * shows the denial toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==DOWNLOAD_PERMISSION_REQUEST){
            if(resultCode== PermissionsActivity.PERMISSIONS_GRANTED){
                ClickDownloadListener(mDownLoadId);
            }else{
                onRequestDownloadPermissionDenied();
            }
        }
    }

    /**
     * EMUI devices get their own denial message in place of the generic one.
     */
    private void onRequestDownloadPermissionDenied() {
        int info= R.string.download_permission_denied;
        if(AndroidUtil.isEmui()){
            info=R.string.download_permission_denied_emui;
        }
        ShowToast.Short(getActivityContext(), info);
    }

    /**
     * Row click. Analytics first: for the two known sources, tapping the item that is selected
     * while mPlayerState is 3 reports a play end, otherwise a play start, after ending the earlier
     * media if the player state is 3. Then the same item either toggles playback in the dialog
     * host or opens the content detail screen, and a different item becomes the selection and
     * starts from state 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the manager's list, which matches mAudioLists because both are
        // refilled together in the reload and sort paths.
        AlbumProgramModel model = ProgramListManager.getInstance().getProgramList().get(position);
        long selectedFragmentId = model.getFragmentId();

        if ("FROM_FLOAT_VIEW".equals(mFrom)) {//从悬浮窗进入
            if (selectedFragmentId == mFragmentId && mPlayerState == 3) {
                SensorDataWrapper.controlPlayEnd("课程节目", "音频", model.getTitle(),
                        StringUtil.makeSafe(model.getId()),
                        model.getCategoryName(),
                        null,
                        StringUtil.makeSafe(model.getAlbumId()),
                        "列表:悬浮控件",
                        "正式");
            } else{
                // Ends the report for the media that was playing before the new start event is
                // logged.
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {//上报前一条媒体的播放结束数据
                    PointHelper.perFormBeforeMediaEnd();
                }

                SensorDataWrapper.controlPlayStart("课程节目", "音频", model.getTitle(),
                        StringUtil.makeSafe(model.getId()),
                        model.getCategoryName(),
                        null,
                        StringUtil.makeSafe(model.getAlbumId()),
                        "列表:悬浮控件",
                        model.getAlbumName(),
                        "正式");
            }
        } else if ("FROM_PAGE_PROGRAM_CONTENT".equals(mFrom)) {
            if (selectedFragmentId == mFragmentId && mPlayerState == 3) {
                SensorDataWrapper.controlPlayEnd("课程节目", "音频", model.getTitle(),
                        StringUtil.makeSafe(model.getId()),
                        model.getCategoryName(),
                        null,
                        StringUtil.makeSafe(model.getAlbumId()),
                        "列表:节目详情页",
                        "正式");
            } else{
                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {//上报前一条媒体的播放结束数据
                    PointHelper.perFormBeforeMediaEnd();
                }

                SensorDataWrapper.controlPlayStart("课程节目", "音频", model.getTitle(),
                        StringUtil.makeSafe(model.getId()),
                        model.getCategoryName(),
                        null,
                        StringUtil.makeSafe(model.getAlbumId()),
                        "列表:节目详情页",
                        model.getAlbumName(),
                        "正式");
            }
        }

        if (selectedFragmentId == mFragmentId) {
            if (mIsDialog) {
                // In the dialog host a tap on the current item goes through onPlay, which pauses
                // or resumes according to mPlayerState.
                handler.sendEmptyMessage(START_ON_PLAY);
            } else {
                // Outside the dialog the tap opens the content detail for this program and
                // fragment and closes the host activity.
                Intent intent = new ContentDetailMultiIntent.Builder(getActivity())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                        .putAlbumId(mAlbumId)
                        .putProgramId(ProgramListManager.getInstance().getProgramList().get(position).getId())
                        .putFragmentId(selectedFragmentId)
                        .createIntent();
                startActivity(intent);
                getActivity().finish();
                UBT.albumPlayListContent(mAlbumId, mFragmentId, ProgramListManager.getInstance().getProgramByFragmentId(mFragmentId).getId());
            }
        } else {
            // Setting state 0 makes fillPlayerActionIntent send START with the new item's URL
            // instead of pausing or resuming the old one.
            mFragmentId = selectedFragmentId;
            mPlayerState = 0;
            handler.sendEmptyMessage(START_ON_PLAY);

            ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder()
                    .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                    .setAlbumId(mAlbumId)
                    .setProgramId(ProgramListManager.getInstance().getProgramList().get(position).getId())
                    .setFragmentId(mFragmentId)
                    .create();

            // Tells the content screen over EventBus to switch to the newly chosen program and
            // fragment.
            EventBus.getDefault().post(new UpdateContentActivityEvent(resourceIdModel, "TARGET_UPDATE_CONTENT", 1));
        }
    }

    /**
     * Sends the playback request for mFragmentId. The network check is asked for unless the player
     * is in state 3 on this same fragment, as the line's comment notes. A missing model ends the
     * call quietly, and any exception is printed and swallowed.
     */
    private void onPlay() {
        if (checkNetwork(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() != 3 || mFragmentId != MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId())) {//正在播放并且正在播放的元素是点击的元素时，不需要再判断网络
            try {
                AlbumProgramModel model = ProgramListManager.getInstance().getProgramByFragmentId(mFragmentId);
                if(model == null){
                    return;
                }
                // When not yet bound, binding with an intent that already carries the action both
                // starts the service and hands over the request; once bound, the same data goes
                // out as the audio request broadcast.
                if(!mServiceBound) {
                    Context context = getActivityContext().getApplicationContext();
                    AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(context, AudioService.class);
                    fillPlayerActionIntent(builder, model);
                    context.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
                }else{
                    AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                    fillPlayerActionIntent(builder, model);
                    getActivityContext().sendBroadcast(builder.createIntent());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the request for the service. States 0, 4 and 101 send START with the URL, title,
     * cover, trial flag, duration and the last recorded position; 2 and 102 send RESUME; every
     * other state sends PAUSE. For example a row click sets state 0, so a START goes out. Each
     * branch also logs a click event and a play record.
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder,AlbumProgramModel model) {
        // Marks the current play list type as 1 before the request goes out.
        PlayListManager.getInstance().setCurrentPlayListType(1);
        ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                .setAlbumId(model.getAlbumId())
                .setProgramId(model.getId())
                .setFragmentId(mFragmentId)
                .create();

        builder.putProjectResourceIdModel(resourceIdModel)
                .putOneClass(model.getCategoryName());

        switch (mPlayerState){
            case 0:
            case 4:
            case 101:
                builder.putExtra(AudioService.IntentExtra.ACTION,AudioService.Action.START)
                        .putAudioUrl(getMediaUrl(model))
                        .putAudioName(model.getTitle())
                        .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(resourceIdModel))
                        .putPlayerCoverUrl(model.getTitleImageUrl())
                        .putTrial(model.isTrial())
                        .putDuration(model.getDuration());
                CustomEventSender.savePlayclickEvent("2", String.valueOf(0), String.valueOf(mFragmentId), String.valueOf(model.getId()), String.valueOf(mAlbumId), "5", null);
                // The play record gets the user's token, or an empty string when there is no user
                // or token.
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, 0,mFragmentId);
                break;
            case 2:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION,AudioService.Action.RESUME);
                CustomEventSender.savePlayclickEvent("2", String.valueOf(0), String.valueOf(mFragmentId), String.valueOf(model.getId()), String.valueOf(mAlbumId), "5", null);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, 0,mFragmentId);
                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION,AudioService.Action.PAUSE);
                CustomEventSender.savePauseclickEvent("2", String.valueOf(0), String.valueOf(mFragmentId), String.valueOf(model.getId()), String.valueOf(mAlbumId), "5", null);
                SmallTargetRecordManager.getInstance().uploadPlayRecord(getActivity(), userBean != null && userBean.getToken() != null ? userBean.getToken() : "");
                break;
        }
    }

    /**
     * Prefers the local downloaded file for mFragmentId, then the program's remote URL if
     * non-empty; returns null when neither exists. Uses mFragmentId, so callers must have set it
     * to the model's fragment first.
     */
    private String getMediaUrl(AlbumProgramModel programModel){
        String mediaUrl = DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(),null, 1,mFragmentId);
        if (mediaUrl == null && programModel != null && StringUtil.isNotEmpty(programModel.getAudioUrl())) {
            mediaUrl = programModel.getAudioUrl();
        }
        return mediaUrl;
    }

    /**
     * Handles each player status broadcast: stores the state and fragment id, runs the one-time
     * auto-play decision, records reporting data while the state is 3, refreshes the rows and
     * scrolls on the first broadcast.
     */
    public class AudioPlayerStateChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ProjectResourceIdModel resourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            mPlayerState = intent.getIntExtra("state", 0);
            mFragmentId = resourceIdModel.fragmentId;
            if (mAutoPlay) {
                setAutoControlPlayStartEvent();
                ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                        .setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                        .setAlbumId(mAlbumId)
                        .create();
                LastPlayedAudio dbAudio = UserLastPlayedAudioManager.getInstance().getDataByPlayList(projectResourceIdModel, 1, ProgramListManager.getInstance().getAudioListType());
                // Auto-play picks the item. With no saved audio, a saved non-zero media type, or a
                // saved fragment not in the list, it starts the first item. A saved fragment
                // different from the playing one starts the saved one. Otherwise it only resends
                // when the state is 0, 2, 101 or 102. Example: saved fragment 42 while 17 is
                // reported gives state 0, mFragmentId 42, then START.
                if (dbAudio == null || (dbAudio.getMediaType() != null && dbAudio.getMediaType() != 0) || !ProgramListManager.getInstance().existed(dbAudio.getFragmentId())) {//本地无数据或长音频有数据或者课程内部无此节目，则直接启动当前列表第一条音频
                    mPlayerState = 0;
                    // An empty list leaves -1 as the fragment id.
                    mFragmentId = mAudioLists.size()>0?mAudioLists.get(0).getFragmentId():-1;//列表中的第一项
                    handler.sendEmptyMessage(START_ON_PLAY);
                } else if (dbAudio.getFragmentId().longValue() != mFragmentId) {//播放音频id和列表不同时，启动播放数据库中音频
                    mPlayerState = 0;
                    mFragmentId = dbAudio.getFragmentId();
                    handler.sendEmptyMessage(START_ON_PLAY);
                } else if(mPlayerState == 2 || mPlayerState == 0
                        || mPlayerState == 101 || mPlayerState == 102) {
                    handler.sendEmptyMessage(START_ON_PLAY);
                }//音频id相同，播放音频不为空时，不启动播放，只更新列表界面
                // Cleared after the first broadcast so auto-play runs once per fragment instance.
                mAutoPlay = false;
            }
            if (mPlayerState == 3) {//保存播放信息，做上报数据
                // While the state is 3 the file size and fragment id are stored on the state
                // receiver so later end-of-play reports carry them.
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(null,mFragmentId, 1);
            }
            mAdapter.updatePlayAudio(mFragmentId, mPlayerState);


            if (mFirstEntry) {
                mListView.setSelection(ProgramListManager.getInstance().getPositionByFragmentId(mFragmentId));
                mFirstEntry = false;
            }
        }
    }

    /**
     * Reports an auto-play start using the first program of the manager's list, after ending the
     * report of any media in state 3.
     */
    private void setAutoControlPlayStartEvent(){ //上报自动播放
        if(ProgramListManager.getInstance().getProgramList().size()>0){
            AlbumProgramModel albumProgramModel = ProgramListManager.getInstance().getProgramList().get(0);
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {//上报前一条媒体的播放结束数据
                PointHelper.perFormBeforeMediaEnd();
            }
            SensorDataWrapper.controlPlayStart("课程节目", "音频", albumProgramModel.getTitle(),
                    StringUtil.makeSafe(albumProgramModel.getId()),
                    albumProgramModel.getCategoryName(),
                    null,
                    StringUtil.makeSafe(albumProgramModel.getAlbumId()),
                    "列表:课程页",
                    albumProgramModel.getAlbumName(),
                    "正式");
        }
    }

    /**
     * Records whether the player runs at a non-normal speed, exposed through getPlayerHasSpeed.
     */
    public class PlayerSpeedReceiver extends BroadcastReceiver {

        private PlayerSpeedReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as 1.0, so it reads as no speed change; 1.5 would set the
            // flag, and only exactly 1.0 clears it.
            float speed = intent.getFloatExtra("PLAYER_SPEED",1.0F);
            mPlayerHasSpeed = (speed != 1.0F);
        }
    }

    /**
     * Rebuilt on every onResume; it shares mAudioLists and mDownloads with this fragment and sends
     * row clicks back here.
     */
    private void initAdapter() {
        mAdapter = new ProgramListAdapter(getActivity(), mAudioLists, mDownloads, mAlbumId,mIsDialog,this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * True when a local file exists for mFragmentId.
     */
    @Override
    public boolean hasDownload() {
        return DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(),null, 1,mFragmentId) != null;
    }

    /**
     * Only source 1 is handled, and playback is requested only when the state is not 3, so onPlay
     * then starts or resumes.
     */
    @Override
    public void resumeMediaPlayer(int from){
        if (from == 1){
            if (mPlayerState != 3) {
                onPlay();
            }
        }
    }

    @Override
    public void pauseMediaPlayer(int from){

        if (from == 1){
            pauseAudio();
        }
    }

    /**
     * Converts the presenter's models into the api model the play list manager keeps, stamps this
     * album's id on each and stores them with type 1001 and the purchase flag. A null or empty
     * result changes nothing, and a pending login or purchase marker then retries the download for
     * mDownLoadId.
     */
    @Override
    public void onResultGetAlbumProgramList(List<io.zaltevia.baselibrary.base.bean.AlbumProgramModel> resultModels, boolean purchased) {
        // The play list manager keeps the api model.
        List<AlbumProgramModel> programList = ModelUtils.convertListA2ListB(resultModels, AlbumProgramModel.class);
        if (programList != null && !programList.isEmpty()) {
            for (AlbumProgramModel model : programList) {
                model.setAlbumId(mAlbumId);
            }
            ProgramListManager.getInstance().setProgramList(programList, mAlbumId, 1001, purchased);
            mProgramListListener.updateActivityDisplay();

            mAudioLists.clear();
            mAudioLists.addAll(programList);
            mBought = purchased;
            // The marker is cleared before the retry so a later reload does not start the download
            // again.
            if(mTargetCode == REQUEST_CODE_LOGIN_AND_DOWNLOAD || mTargetCode == REQUEST_CODE_PURCHASE_AND_DOWNLOAD){
                mTargetCode = 0;
                ClickDownloadListener(mDownLoadId);
            }
        }
    }

    @Override
    public void onResultGetAlbumProgramListFailure(Throwable throwable) {
        // Shows the failure's message as a toast; the existing list stays as it was.
        ShowToast.Short(getActivity(),throwable.getMessage());
    }

    /**
     * After a purchase the player is stopped, the album is marked bought, the list reloads with
     * full access and other screens are told.
     */
    @Override
    public void onResultPurchased() {
        stopAudio();
        ProgramListManager.getInstance().setPurchased(mAlbumId, true);
        mPresenter.onRequestGetAlbumProgramList(mAlbumId);
        updateOthersWithPurchased();
    }

    /**
     * Only knowledge-type downloads already in mDownloads are updated; the sizes are set on the
     * record in place and the rows redrawn.
     */
    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel idModel, long totalSize, long downloadedSize) {
        if (mDownloads != null && idModel.projectType == ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
            DownloadV3 download = mDownloads.get(idModel.fragmentId);
            if (download != null && download.getFragmentId() != null && download.getFragmentId() == idModel.fragmentId) {
                download.setDownloadedSize(downloadedSize);
                download.setFileSize(totalSize);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Status -1 also tells the adapter which fragment failed; the record keeps the new status and
     * error message for the row.
     */
    @Override
    public void downloadStatusChanged(ProjectResourceIdModel idModel, int status, String errorMessage) {
        if (mDownloads != null && idModel.projectType == ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
            DownloadV3 download = mDownloads.get(idModel.fragmentId);
            if (download != null && download.getFragmentId() != null && download.getFragmentId() == idModel.fragmentId) {
                if (status == -1) {
                    mAdapter.setDownErrorFragmentId(idModel.fragmentId);
                }
                download.setStatus(status);
                download.setMessage(errorMessage);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns 0 when mFragmentId matches no program in the manager's list.
     */
    @Override
    public long getMediaFileSize() {
        AlbumProgramModel selectedAudioModel = ProgramListManager.getInstance().getProgramByFragmentId(mFragmentId);
        return selectedAudioModel == null? 0:selectedAudioModel.getMediaFilesize();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Downloads load and mIsDialog is set before initAdapter because the adapter takes both
        // when built.
        initDownloads();
        mIsDialog = getActivity() instanceof AlbumPlayListDialogActivity;
        initAdapter();
        // Already bound: asks for the current state; otherwise binds, and onServiceConnected asks
        // once the link is up.
        if(mServiceBound){
            syncWithService();
        }else {
            Context context = getActivityContext().getApplicationContext();
            Intent intent = new Intent(context,AudioService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // Checks the purchase status only while the album is not known as bought.
        if(!mBought) {
            mPresenter.onRequestPurchaseStatus(mAlbumId);
        }
    }

    /**
     * 与AudioService同步播放状态
     */
    private void syncWithService() {
        // Without an activity context nothing is sent.
        Context context = getActivityContext();
        if(context == null)
            return;
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION,AudioService.Action.REQUEST_STATE);
        context.sendBroadcast(intent);
    }

    /**
     * Sets mServiceBound and asks for the current state on connect, clears the flag on disconnect,
     * and decides which path onPlay uses.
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
     * Lets the manager reorder its list, refills mAudioLists in the new order so row positions
     * match again, refreshes the activity and scrolls to the current fragment.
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


    /**
     * The program detail requested by ClickDownloadListener arrives here and moves on to the
     * storage and network checks.
     */
    @Override
    public void onResponseDetail(ProgramDetailModel o) {
        addToCache(o);
    }

    /**
     * Detail failures and video status are ignored, so a failed request ends the download attempt
     * without a message.
     */
    @Override
    public void onEmptyDetail(Throwable throwable) {  }

    @Override
    public void onErrorDetail(Throwable throwable) {  }

    @Override
    public void onResponseProgramVideoClickStatus(boolean videoUsed) {  }

    /**
     * Without external storage only a toast is shown. When getNetworkType returns 2 and
     * ALLOW_4G_DOWNLOAD_AUDIO is off, the user must confirm first. Confirming stores the flag, so
     * later downloads skip the dialog.
     */
    private void addToCache(ProgramDetailModel model) {
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivityContext(), R.string.download_no_sdcard);
            return;
        }
        if (NetWorkUtils.getNetworkType(getActivityContext()) == 2 && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
            DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.download_mobile_data_alert), "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                    createDownload(model);
                    dialog.dismiss();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            createDownload(model);
        }
    }

    /**
     * Creates the download with the first media URL and the paid flag from isFree, reports it,
     * caches the detail JSON and, 500 ms later, reloads download records so the row updates.
     */
    private void createDownload(ProgramDetailModel model){
        ShowToast.Short(getActivityContext(),R.string.have_added_downloadlist);
        DownloadManager.getInstance().createDownload(getActivityContext(),UserService.getUserId(),mAlbumId, model.getProgramId(), model.getFragmentId(),
                0,model.getDuration(),model.getProgramPublishTime(),model.getTotalPublishNo(),model.getCategoryType(),
                model.getAlbumName(),model.getTitle(),model.getSummary(),model.getTitleImageUrl(),model.getTitleImageUrl(),
                model.getMediaUrls().get(0),!model.isFree(),2,model.getPrIdModel().projectType);
        CustomEventSender.saveDownloadEvent("2",StringUtil.makeSafe(0L),StringUtil.makeSafe(model.getFragmentId()),StringUtil.makeSafe(model.getProgramId()),StringUtil.makeSafe(mAlbumId),"", "1");//上报下载数据
        UBT.albumPlaylistContentDownloadClick(model.getProgramId());
        setCache(model);
        handler.sendEmptyMessageDelayed(UPDATE_DOWNLOAD,500);
    }

    /**
     * Saves the program detail as Gson JSON keyed by the audio data id for its fragment, with the
     * creation time in milliseconds.
     */
    private void setCache(ProgramDetailModel programDetailModel) { //下载时缓存数据
        Json json = new Json();
        json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(programDetailModel.getFragmentId(),null));
        json.setProjectType(programDetailModel.getPrIdModel().projectType);
        json.setData(new Gson().toJson(programDetailModel));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }
}

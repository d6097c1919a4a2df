/*
 * Shows the Feifan playlist in a ListView and turns row taps into play, pause, resume or download
 * requests for the audio service and the download manager. Playback goes through the handler's
 * START_ON_PLAY message to onPlay, which either binds AudioService with an intent carrying the
 * action or, once bound, broadcasts the same request; the service's status broadcasts come back
 * through AudioPlayerStateChange, which updates mPlayerState and mFragmentId. A download passes
 * checks for an already completed download, login, free book and write permission before the
 * fragment detail is requested, and the detail's success callback creates the download and caches
 * the detail as JSON. Book lookups, ordering and the list itself come from the
 * FeifanPlayListManager singleton, copied into mAudioLists for the adapter. The receivers and
 * EventBus registration made in onCreateView are undone in onDestroyView, and the host activity
 * must implement FragmentListener.
 */
package io.zaltevia.valmeto.fragment;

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
import io.zaltevia.valmeto.AudioServiceMultiIntent;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.PermissionsActivity;
import io.zaltevia.valmeto.adapter.FeifanPlayListAdapter;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.api.feifan.FeifanBookListItemModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.event.FeiFanSubscribeEvent;
import io.zaltevia.valmeto.event.UpdateContentActivityEvent;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.PointHelper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.module.base.detail.helper.DetailHelper;
import io.zaltevia.valmeto.module.feifan.contract.FeifanDetailContract;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.zaltevia.valmeto.module.feifan.presenter.FeifanDetailPresenter;
import io.zaltevia.valmeto.mvp.contract.FeifanPlayListContract;
import io.zaltevia.valmeto.mvp.presenter.FeifanPlayListPresenter;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.DownloadReceiverManager;
import io.zaltevia.valmeto.service.FeifanPlayListManager;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.user.UserBookPermissionService;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeifanPlayListFragment extends NetworkFragment implements FeifanPlayListAdapter.ClickListener, AdapterView.OnItemClickListener, FeifanPlayListContract.IView, DownloadReceiverManager.DownloadListener, FeifanDetailContract.IView {

    /**
     * Key for the source string; newInstance writes it into the fragment arguments, while initData
     * reads the same key from the hosting activity's intent.
     */
    public static final String SOURCE = "SOURCE";
    /**
     * Handler message codes: START_ON_PLAY runs onPlay later, and UPDATE_DOWNLOAD carries a
     * ProjectResourceIdModel in msg.obj.
     */
    private static final int START_ON_PLAY = 0x01;
    private static final int UPDATE_DOWNLOAD = 0x02;
    /**
     * Request codes: 3 is given to showLogin and expected back in onLoginSuccess, 4 tags the
     * permission screen in onActivityResult, and 5 is accepted together with 3 as a
     * pending-download marker in onResultGetFeifanBookList.
     */
    private static final int REQUEST_CODE_LOGIN_AND_DOWNLOAD = 3;
    private static final int DOWNLOAD_PERMISSION_REQUEST = 4;
    private static final int REQUEST_CODE_PURCHASE_AND_DOWNLOAD = 5;

    private AudioPlayerStateChange mAudioPlayerStateChange;
    /**
     * Download records keyed by fragment id, merged in by initDownloads and the UPDATE_DOWNLOAD
     * handler, and changed in place by the download progress and status callbacks.
     */
    private Map<Long, DownloadV3> mDownloads = new HashMap<>();
    private List<FeifanBookListItemModel> mAudioLists = new ArrayList<>();
    private FeifanPlayListPresenter mPresenter;
    private FeifanPlayListAdapter mAdapter;
    private String mSource;
    private long mAlbumId;
    private String mSpeakerId;
    /**
     * Last player state reported by the service broadcast, reset to 0 when another fragment is
     * picked; fillPlayerActionIntent chooses the action from it.
     */
    private int mPlayerState;
    @InjectView(R.id.list_view)
    ListView mListView;
    /**
     * Set and cleared only by serviceConnection; it decides whether onPlay binds the service or
     * broadcasts to it.
     */
    private boolean mServiceBound;

    @Override
    public void ClickDownloadContinueListener(long fragmentId) {
        //点击下载继续的回调。
        DownloadManager.getInstance().startDownload(getActivityContext(), mAlbumId, fragmentId, 3);
    }

    @Override
    public void ClickDownloadListener(long fragmentId) {
        //点击下载
        mDownLoadId = fragmentId;
        if (DownloadManager.getInstance().isDownloadCompleted(UserBeanHandler.getUserId(), 3, mDownLoadId, "")) {
            ShowToast.Short(getActivity(), R.string.have_downloaded);
            return;
        }

        //如果没有登录则跳转到登录页面。
        int code = REQUEST_CODE_LOGIN_AND_DOWNLOAD;
        // When logged out, showLogin gets code 3; onLoginSuccess then reloads the book list and
        // onResultGetFeifanBookList calls this method again.
        if (checkAndLaunchLogin(code)) {
            return;
        }
        //如果不是免费书籍则跳转到购买页面。
        FeifanBookListItemModel book = FeifanPlayListManager.getInstance().getBookByFragmentId(mDownLoadId);
        // A book that is not free opens the content detail screen with the GO_TO_BUY_FEIFAN target
        // instead of downloading.
        if (!UserBookPermissionService.getInstance().isFreeBook(3, book.getBookId())) {
            startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                    .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                    .putFragmentId(book.getFragmentId())
                    .putToDoTargetType("GO_TO_BUY_FEIFAN")
                    .createIntent());
            return;
        }

        //检查写入权限
        if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
            startActivityForResult(PermissionsActivity.createIntent((AppCompatActivity) getActivity(), PermissionUtils.PERMISSION_WRITE), DOWNLOAD_PERMISSION_REQUEST);
            return;
        }

        // Every check has passed; the detail response arrives in onResponseDetailSuccess, which
        // continues with addToCache.
        mFeifanDetailPresenter.onRequestFeifanDetail(mDownLoadId);
    }

    /**
     * Second half of a download: no external storage stops it with a toast; otherwise the network
     * check below may ask before createDownload runs.
     */
    private void addToCache(FeifanDetailModel feifanDetailModel) {
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivityContext(), R.string.download_no_sdcard);
            return;
        }

        //检查下载网络请求条件
        if (NetWorkUtils.getNetworkType(getActivityContext()) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
            DialogUtils.showConfirmDialog(getActivityContext(), "是否允许使用移动流量下载？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Storing true means later downloads on the same network type skip
                            // this dialog.
                            AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                            createDownload(feifanDetailModel);
                            dialog.dismiss();
                        }
                    },
                    "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog, so no download is created.
                            dialog.dismiss();
                        }
                    });
        } else {
            createDownload(feifanDetailModel);
        }
    }

    /**
     * Creates the download, caches the detail and schedules a refresh of this resource's download
     * records.
     */
    private void createDownload(FeifanDetailModel feifanDetailModel) {
        ShowToast.Short(getActivityContext(), R.string.have_added_downloadlist);
        // Only the first entry of getMediaUrls is downloaded, and the trial flag is the inverse of
        // isFree.
        DownloadManager.getInstance().createFeifanDownload(getActivityContext(),
                UserBeanHandler.getUserId(),
                feifanDetailModel.getSpeakerId(),
                feifanDetailModel.getBookId(),
                feifanDetailModel.getFragmentId(),
                feifanDetailModel.getDuration(),
                feifanDetailModel.getSpeakerName(),
                feifanDetailModel.getSpeakerIcon(),
                feifanDetailModel.getSpeakerSummary(),
                feifanDetailModel.getTitle(),
                feifanDetailModel.getSummary(),
                feifanDetailModel.getBookCoverUrl(),
                feifanDetailModel.getMediaUrls().get(0),
                !feifanDetailModel.isFree(),
                feifanDetailModel.getProjectResourceIdModel().projectType);
        // The detail is cached as JSON so it is stored with the download.
        setCache(feifanDetailModel);

        Message message = new Message();
        message.what = UPDATE_DOWNLOAD;
        message.obj = feifanDetailModel.getProjectResourceIdModel();
        // After 500 ms the handler reloads this resource's download records, so the new entry
        // reaches mDownloads and the adapter.
        handler.sendMessageDelayed(message, 500);
    }

    @Override
    public long getMediaFileSize() {
        FeifanBookListItemModel feifanBookListItemModel = FeifanPlayListManager.getInstance().getBookByFragmentId(mFragmentId);
        return feifanBookListItemModel == null ? 0 : feifanBookListItemModel.getMediaFilesize();
    }

    @Override
    public boolean hasDownload() {
        if (DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null, 3, mFragmentId) != null)
            return true;
        return false;
    }

    /**
     * Saves the whole detail as Gson JSON under the audio data id of its fragment, stamped with
     * the current time in milliseconds as a string.
     */
    private void setCache(FeifanDetailModel feifanDetailModel) {
        Json json = new Json();
        json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(feifanDetailModel.getFragmentId(), null));
        json.setProjectType(feifanDetailModel.getProjectResourceIdModel().projectType);

        json.setData(new Gson().toJson(feifanDetailModel));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }

    /**
     * Returns true after showing the login screen, so callers stop their own flow.
     */
    private boolean checkAndLaunchLogin(int targetCode) {
        if (UserService.getInstance().isLoggedIn()) {
            return false;
        } else {
            showLogin(targetCode);
            return true;
        }
    }

    @Override
    public void ClickStatusListener(long fragmentId) {
        // State resets to 0 only for another fragment, so fillPlayerActionIntent sends START; the
        // same fragment keeps its state and gets RESUME or PAUSE.
        if (fragmentId != mFragmentId) {
            mPlayerState = 0;
        }
        mFragmentId = fragmentId;
        handler.sendEmptyMessage(START_ON_PLAY);
        mAdapter.updatePlayAudio(fragmentId, 1);
    }

    /**
     * Sends the play request for mFragmentId, after the network check, either in the service bind
     * intent or as a broadcast.
     */
    private void onPlay() {
        boolean fragmentDiffer = true;
        // fragmentDiffer stays true unless the global receiver reports state 3 for this same
        // fragment; checkNetwork receives it and may stop the request.
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            fragmentDiffer = !DetailHelper.isSameFragment(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId(), mFragmentId, MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getProjectType(), 3);
        }
        if (!checkNetwork(fragmentDiffer)) {
            return;
        }
        try {
            FeifanBookListItemModel book = FeifanPlayListManager.getInstance().getBookByFragmentId(mFragmentId);
            // An id the manager doesn't know sends nothing.
            if (book == null) {
                return;
            }
            // The first request rides on the bind intent; once bound, the same extras go out as an
            // android.intent.action.audio.request broadcast.
            if (!mServiceBound) {
                Context appContext = getActivityContext().getApplicationContext();
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(appContext, AudioService.class);
                fillPlayerActionIntent(builder, book);
                appContext.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                fillPlayerActionIntent(builder, book);
                getActivityContext().sendBroadcast(builder.createIntent());
            }
        } catch (Exception e) {
            // Any exception is printed and dropped, and no request goes out.
            e.printStackTrace();

        }
    }

    /**
     * Also sets the global current play list type to the Feifan list type before filling the
     * intent.
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder, FeifanBookListItemModel book) {
        PlayListManager.getInstance().setCurrentPlayListType(FeifanPlayListManager.getInstance().getPlayListType());
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                .setBookId(book.getBookId())
                .setFragmentId(book.getFragmentId())
                .create();
        builder.putProjectResourceIdModel(projectResourceIdModel);
        builder.putOneClass(book.getBookCategoryName());
        // Example: a new fragment has state 0 and gets START with URL, saved position, cover and
        // duration; state 2 or 102 gets RESUME; state 3 is not listed, so it falls to PAUSE.
        switch (mPlayerState) {
            case 2:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                break;
            case 0:
            case 4:
            case 101:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(getMediaUrl(book))
                        .putAudioName(book.getBookName())
                        .putStartPosition(MediaPlayRecorder.getInstance().getRecordedPosition(projectResourceIdModel))
                        .putCoverUrl(book.getCoverIcon())
                        .putBookCoverUrl(book.getCoverIcon())
                        .putTrial(!book.isFree())
                        .putDuration(book.getDuration());
                break;
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                break;
        }
    }

    //如果存在本地音频，则使用，否则使用远程音频地址
    private String getMediaUrl(FeifanBookListItemModel book) {
        // Looks up mFragmentId rather than the book's own id; the result is null when there is no
        // local file and the remote URL is empty.
        String mediaUrl = DownloadManager.getInstance().getLocalFilePath(UserBeanHandler.getUserId(), null, 3, mFragmentId);
        if (mediaUrl == null) {
            if (book != null && StringUtil.isNotEmpty(book.getAudioUrl())) {
                mediaUrl = book.getAudioUrl();
            }
        }
        return mediaUrl;
    }

    public static FeifanPlayListFragment newInstance(String source) {
        // Stores the source in the fragment's arguments under SOURCE.
        FeifanPlayListFragment feifanPlayListFragment = new FeifanPlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE, source);
        feifanPlayListFragment.setArguments(bundle);
        return feifanPlayListFragment;
    }

    private FragmentListener mFragmentListener;

    private long mFragmentId;//当前的FragmentId
    private long mDownLoadId;//点击下载的FragmentId
    /**
     * Nonzero while a download waits for the book list to reload; onResultGetFeifanBookList clears
     * it to 0 before retrying.
     */
    private int mTargetCode;
    /**
     * True when the last speed broadcast reported a speed other than 1.0.
     */
    private boolean mPlayerHasSpeed;

    private FeifanDetailPresenter mFeifanDetailPresenter;
    /**
     * Runs deferred work: START_ON_PLAY calls onPlay, and UPDATE_DOWNLOAD merges fresh download
     * records into mDownloads.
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
                    ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) msg.obj;
                    List<DownloadV3> downloadV3List = DownloadV3PermissionHelper.getInstance().
                            getAllDownloadsByClassify(UserBeanHandler.getUserId(), projectResourceIdModel);
                    // Records without a fragment id are skipped, and records already in the map
                    // are replaced by key.
                    for (DownloadV3 downloadV3 : downloadV3List) {
                        if (downloadV3.getFragmentId() != null) {
                            mDownloads.put(downloadV3.getFragmentId(), downloadV3);
                        }
                    }
                    mAdapter.updatePlayAudioByDownload(mDownloads);
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement FragmentListener.
        mFragmentListener = (FragmentListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with onUnregisterReceiver in onDestroy, so this registration lasts across view
        // recreation.
        onRegisterReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        // Injection must come before initData and the adapter so that mListView is set.
        ButterKnife.inject(this, view);
        initData();
        initPresenter();

        // Registered per view and undone in onDestroyView.
        registerReceiver();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        // Each resume reloads downloads and rebuilds the adapter, then either asks the bound
        // service for its state or binds with a plain intent that carries no action.
        super.onResume();
        initDownloads();
        initAdapter();
        if (mServiceBound) {
            syncWithService();
        } else {
            Context appContext = getActivityContext().getApplicationContext();
            appContext.bindService(new Intent(appContext, AudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Subscribe
    public void onFeiFanSubscribeEvent(FeiFanSubscribeEvent feiFanSubscribeEvent) {
        mPresenter.onRequestGetFeifanBookList(mAlbumId, mSpeakerId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onUnregisterReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes what registerReceiver and onCreateView set up, so a recreated view can register
        // again.
        getActivity().unregisterReceiver(mAudioPlayerStateChange);
        getActivity().unregisterReceiver(mPlayerSpeedReceiver);
        DownloadReceiverManager.unregisterObserver(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Besides the download observer and status receiver, it sends ACTION_REQUEST_PLAYER_SPEED
     * right after registering the speed receiver, so the reply has a registered receiver to reach.
     */
    private void registerReceiver() {
        DownloadReceiverManager.registerObserver(FeifanPlayListFragment.this);
        mAudioPlayerStateChange = new AudioPlayerStateChange();
        getActivity().registerReceiver(mAudioPlayerStateChange, new IntentFilter("android.intent.action.audio.statuschange"));

        mPlayerSpeedReceiver = new PlayerSpeedReceiver();
        getActivity().registerReceiver(mPlayerSpeedReceiver, new IntentFilter("ACTION_RESPONSE_PLAYER_SPEED"));
        //向service要倍速
        getActivity().sendBroadcast(new Intent("ACTION_REQUEST_PLAYER_SPEED"));
    }

    @Override
    public void pauseMediaPlayer(int type) {
        if (type == 1)
            pauseAudio();
    }

    @Override
    public void resumeMediaPlayer(int type) {
        if (type == 1) {
            if (mPlayerState == 3)
                return;
            onPlay();
        }
    }

    /**
     * Reads the album and speaker ids and the play list from FeifanPlayListManager, and the source
     * from the hosting activity's intent.
     */
    private void initData() {
        mSource = getActivity().getIntent().getStringExtra(SOURCE);
        ProjectResourceIdModel projectResourceIdModel = FeifanPlayListManager.getInstance().getProjectResoureIdModel();
        mAlbumId = projectResourceIdModel.albumId;
        mSpeakerId = projectResourceIdModel.speakerId;
        mAudioLists.clear();
        mAudioLists.addAll(FeifanPlayListManager.getInstance().getPlayList());
    }

    private void initPresenter() {
        // Both casts require the host activity to be a SkeletonBaseActivity and a BaseActivity.
        mPresenter = new FeifanPlayListPresenter(this, (SkeletonBaseActivity) getActivity());
        mFeifanDetailPresenter = new FeifanDetailPresenter(this, (BaseActivity) getActivity(), false, false);
    }

    private void initDownloads() {
        // Loads every download of the user for project 3 and merges it into mDownloads by fragment
        // id; records without an id are skipped.
        List<DownloadV3> downloadV3List = DownloadV3PermissionHelper.getInstance().
                getAllDownloadsByProject(UserBeanHandler.getUserId(),
                        3);

        for (DownloadV3 downloadV3 : downloadV3List) {
            if (downloadV3.getFragmentId() != null) {
                mDownloads.put(downloadV3.getFragmentId(), downloadV3);
            }
        }
    }

    private void initAdapter() {
        // Passes the fragment's list and download map; the adapter is created anew on each
        // onResume.
        mAdapter = new FeifanPlayListAdapter(getActivity(), mAudioLists, mDownloads, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel projectResourceIdModel, long totalLength, long downloadedSize) {
        // Only Feifan resources whose record is already in mDownloads update sizes and refresh the
        // list; other projects and unknown fragments are ignored.
        if (mDownloads != null && projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
            DownloadV3 downloadV3 = mDownloads.get(projectResourceIdModel.fragmentId);
            if (downloadV3 != null && downloadV3.getFragmentId() != null && downloadV3.getFragmentId() == projectResourceIdModel.fragmentId) {
                downloadV3.setDownloadedSize(downloadedSize);
                downloadV3.setFileSize(totalLength);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel projectResourceIdModel, int status, String message) {
        if (mDownloads != null && projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
            DownloadV3 downloadV3 = mDownloads.get(projectResourceIdModel.fragmentId);
            if (downloadV3 != null && downloadV3.getFragmentId() != null && downloadV3.getFragmentId() == projectResourceIdModel.fragmentId) {
                // Status -1 also marks the fragment as failed in the adapter before the status is
                // stored.
                if (status == -1) {
                    mAdapter.setDownErrorFragmentId(projectResourceIdModel.fragmentId);
                }
                downloadV3.setStatus(status);
                downloadV3.setMessage(message);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void syncWithService() {
        // Asks the service, by broadcast, to report its state; nothing happens when the fragment
        // has no activity.
        Activity activity = getActivityContext();
        if (activity == null) return;
        Intent syncIntent = new Intent("android.intent.action.audio.request");
        syncIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        activity.sendBroadcast(syncIntent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeifanBookListItemModel feifanBook = FeifanPlayListManager.getInstance().getPlayList().get(position);
        long fragmentId = feifanBook.getFragmentId();
        // Tracking runs first, so it compares against the previous fragment and state.
        SensorControlPlayEvent(feifanBook);
        // Same fragment: state is kept, so the request becomes RESUME or PAUSE; another fragment
        // starts playback and tells the content screen to update.
        if (fragmentId == mFragmentId) {
            handler.sendEmptyMessage(START_ON_PLAY);
        } else {
            mFragmentId = fragmentId;
            mPlayerState = 0; // initialize player state
            handler.sendEmptyMessage(START_ON_PLAY);

            ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                    .setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                    .setFragmentId(mFragmentId)
                    .create();

            EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceIdModel, "TARGET_UPDATE_CONTENT", 4));
        }
    }

    /**
     * CASE 3: 点击下载->跳登录页->登录成功->继续下载
     */
    public void onLoginSuccess(int targetCode) {
        // Other codes are ignored; the remembered code makes onResultGetFeifanBookList resume the
        // download once the list has reloaded.
        if (targetCode == REQUEST_CODE_LOGIN_AND_DOWNLOAD) {
            mTargetCode = REQUEST_CODE_LOGIN_AND_DOWNLOAD;
            mPresenter.onRequestGetFeifanBookList(mAlbumId, mSpeakerId);
        }
    }

    @Override
    public void onResponseDetailEmpty(Throwable throwable) {
    }

    @Override
    public void onResponseDetailSuccess(Object extra) {
        // The cast assumes the detail presenter always returns a FeifanDetailModel.
        FeifanDetailModel feifanDetailModel = (FeifanDetailModel) extra;
        addToCache(feifanDetailModel);
    }

    @Override
    public void onResponseDetailFailed(Throwable error) {

    }

    @Override
    public void onResultGetFeifanBookList(List<FeifanBookListItemModel> bookList) {
        // A null or empty list changes nothing, and a pending download is not resumed.
        if (bookList == null || bookList.isEmpty()) return;
        FeifanPlayListManager.getInstance().updateBookList(bookList);
        mFragmentListener.updateActivityDisplay();
        mAudioLists.clear();
        mAudioLists.addAll(bookList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        //如果需要直接下载，则直接调用下载方法
        if (mTargetCode == REQUEST_CODE_LOGIN_AND_DOWNLOAD || mTargetCode == REQUEST_CODE_PURCHASE_AND_DOWNLOAD) {
            // Cleared before the retry so that a second pass through ClickDownloadListener does
            // not retry again.
            mTargetCode = 0;
            ClickDownloadListener(mDownLoadId);
        }
    }

    @Override
    public void onResultGetFeifanBookListFailure(Throwable throwable) {
        ShowToast.Short(getActivity(), throwable.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission request is handled; granting reruns the whole download check chain.
        if (requestCode == DOWNLOAD_PERMISSION_REQUEST) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                ClickDownloadListener(mDownLoadId);
            } else {
                onRequestDownloadPermissionDenied();
            }
        }
    }

    private void onRequestDownloadPermissionDenied() {
        // EMUI devices get their own denied message.
        int stringResId = AndroidUtil.isEmui() ? R.string.download_permission_denied_emui : R.string.download_permission_denied;
        ShowToast.Short(getActivityContext(), stringResId);
    }

    /**
     * Sorts the shared list, copies it back, refreshes the adapter and the activity, then scrolls
     * to the current fragment.
     */
    public void sortAudioList() {
        FeifanPlayListManager.getInstance().sortAudioList();
        mAudioLists.clear();
        mAudioLists.addAll(FeifanPlayListManager.getInstance().getPlayList());
        mAdapter.notifyDataSetChanged();
        mFragmentListener.updateActivityDisplay();
        mListView.setSelection(FeifanPlayListManager.getInstance().getPositionByFragmentId(mFragmentId));
    }

    /**
     * Service status broadcast: the carried resource id and state replace the fragment's current
     * values; broadcasts without a resource id are ignored.
     */
    class AudioPlayerStateChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            if (projectResourceIdModel == null) return;
            mPlayerState = intent.getIntExtra("state", 0);
            // mFragmentId is set before getMediaFileSize runs, so the size belongs to the reported
            // fragment.
            mFragmentId = projectResourceIdModel.fragmentId;
            if (mPlayerState == 3) {
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(null,
                        mFragmentId,
                        3);
            }
            mAdapter.updatePlayAudio(mFragmentId, mPlayerState);
            // Scrolls only on the first broadcast after creation, so later state changes don't
            // move the list.
            if (mFirstEntry) {
                mListView.setSelection(FeifanPlayListManager.getInstance().getPositionByFragmentId(mFragmentId));
                mFirstEntry = false;
            }
        }
    }

    private boolean mFirstEntry = true;
    private PlayerSpeedReceiver mPlayerSpeedReceiver;
    /**
     * Handles the service reply to ACTION_REQUEST_PLAYER_SPEED; a missing extra counts as speed
     * 1.0.
     */
    private class PlayerSpeedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            float speed = intent.getFloatExtra("PLAYER_SPEED", 1.0F);
            mPlayerHasSpeed = (speed != 1.0F);
        }
    }

    /**
     * Callback the host activity implements; it is called after the list is reloaded or sorted.
     */
    public interface FragmentListener {
        void updateActivityDisplay();
    }

    /**
     * Its connection callbacks are the only code that changes mServiceBound; a connect also syncs
     * state at once.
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
     * Page name is set only for the FROM_FLOAT_VIEW and FROM_PAGE_FEIFAN_CONTENT sources, and
     * stays null otherwise.
     */
    private void SensorControlPlayEvent(FeifanBookListItemModel book) {
        String pageName = null;
        if("FROM_FLOAT_VIEW".equals(mSource)){
            pageName = "列表:悬浮控件";
        }else if("FROM_PAGE_FEIFAN_CONTENT".equals(mSource)){
            pageName = "列表:非凡书籍详情页";
        }
        // Tapping the current fragment while the state is 3 records a play end; any other tap
        // records a play start.
        if (book.getFragmentId() == mFragmentId && mPlayerState == 3) {
            SensorDataWrapper.controlPlayEnd("非凡","音频", book.getBookName()
                    ,StringUtil.makeSafe(Long.valueOf(book.getBookId())) ,book.bookCategoryName,null,null,pageName);
        } else {
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                // When the global receiver reports state 3, PointHelper runs before the new start
                // is recorded.
                PointHelper.perFormBeforeMediaEnd();
            }
            SensorDataWrapper.controlPlayStart("非凡","音频", book.getBookName()
                    ,StringUtil.makeSafe(Long.valueOf(book.getBookId())) ,book.bookCategoryName,null,null,pageName,null);
        }
    }
}

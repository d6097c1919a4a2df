/*
 * Shows the current Feifan play list in a ListView, plays or toggles a chosen item and runs the
 * download flow for it. Playback commands reach AudioService in one of two ways: by binding with a
 * filled intent or, once bound, by a broadcast limited to this package. State comes back through
 * AudioPlayerStateChange, which sets mPlayerState and mFragmentId; later clicks read both fields.
 * A download passes a chain of checks before the detail presenter fetches the item, which is then
 * queued, cached as JSON and merged into mDownloads after a delay. Download progress and status
 * callbacks update the same mDownloads entries that the adapter renders.
 */
package io.zaltevia.app.feifan.fragment;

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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.adapter.FeifanPlayListAdapter;
import io.zaltevia.app.feifan.detail.presenter.FeifanDetailPresenter;
import io.zaltevia.app.feifan.event.FeiFanSubscribeEvent;
import io.zaltevia.app.feifan.detail.contract.FeifanDetailContract;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.mvp.contract.FeifanPlayListContract;
import io.zaltevia.app.feifan.mvp.presenter.FeifanPlayListPresenter;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.fragment.NetworkFragment;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.event.UpdateContentActivityEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.manager.AppConfigManager;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.FeifanPlayListManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.PlayListManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the adapter's click target, the row click listener, the view for both presenters and a
 * download observer, so all these callbacks share the fields below.
 */
public class FeifanPlayListFragment extends NetworkFragment implements FeifanPlayListAdapter.ClickListener, AdapterView.OnItemClickListener, FeifanPlayListContract.IView, DownloadReceiverManager.DownloadListener, FeifanDetailContract.IView {
    /**
     * Codes 1 and 2 are handler message codes; codes 3 to 5 are request codes for login,
     * permission and purchase results.
     */
    private static final int START_ON_PLAY = 1;
    private static final int UPDATE_DOWNLOAD = 2;
    private static final int REQUEST_CODE_LOGIN_AND_DOWNLOAD = 3;
    private static final int DOWNLOAD_PERMISSION_REQUEST = 4;
    private static final int REQUEST_CODE_PURCHASE_AND_DOWNLOAD = 5;
    /**
     * True between onServiceConnected and onServiceDisconnected; onPlay uses it to choose between
     * binding with a play intent and broadcasting one.
     */
    private boolean mServiceBound;
    public static final String SOURCE = "SOURCE";
    /**
     * Last state reported by the service, or 0 after the user picks a different item;
     * fillPlayerActionIntent maps it to a START, RESUME or PAUSE action.
     */
    private int mPlayerState;
    private boolean mPlayerHasSpeed;
    /**
     * Fragment id of the selected or playing item; both clicks and state broadcasts write it.
     */
    private long mFragmentId;
    private long mAlbumId;
    /**
     * Fragment id of the pending download, kept so the flow can restart after a login, permission
     * or list result.
     */
    private long mDownLoadId;
    private String mSource;
    private String mSpeakerId;
    private FragmentListener mFragmentListener;
    private AudioPlayerStateChange mAudioPlayerStateChange;
    private PlayerSpeedReceiver mPlayerSpeedReceiver;
    private FeifanPlayListAdapter mAdapter;
    /**
     * Downloads keyed by fragment id, shared with the adapter, so a changed entry shows after
     * notifyDataSetChanged.
     */
    private Map<Long, DownloadV3> mDownloads = new HashMap<>();
    /**
     * A request code here makes the next book list result restart the pending download; it is
     * reset to 0 once used.
     */
    private int mTargetCode;
    private FeifanPlayListPresenter mPresenter;
    private FeifanDetailPresenter mFeifanDetailPresenter;
    /**
     * Backing list handed to the adapter; it is refilled in place so the adapter keeps seeing the
     * same instance.
     */
    private List<FeifanBookListItemModel> mAudioLists = new ArrayList<>();
    @BindView(R2.id.lv_album_list)
    public ListView mListView;
    /**
     * Runs play requests and, for UPDATE_DOWNLOAD, reloads the downloads that match the posted
     * resource id into mDownloads before refreshing the adapter.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_ON_PLAY:
                    onPlay();
                    break;
                case UPDATE_DOWNLOAD:
                    // createDownload posts the resource id model of the new download as msg.obj.
                    ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) msg.obj;
                    List<DownloadV3> downloads = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserService.getUserId(), projectResourceIdModel);
                    for (DownloadV3 download : downloads) {
                        // Downloads without a fragment id cannot be used as map keys and are
                        // skipped.
                        if (download.getFragmentId() != null) {
                            mDownloads.put(download.getFragmentId(), download);
                        }
                    }
                    mAdapter.updatePlayAudioByDownload(mDownloads);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Makes only the first state broadcast scroll the list to the playing item.
     */
    private boolean mFirstEntry = true;

    public static FeifanPlayListFragment newInstance(String source) {
        FeifanPlayListFragment fragment = new FeifanPlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE, source);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * On connect, asks the service for its current state so that the receiver can mark the right
     * row.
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
     * Implemented by the host activity, which is called after the book list changes or is sorted.
     */
    public interface FragmentListener {
        void updateActivityDisplay();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentListener, or this cast throws
        // ClassCastException.
        mFragmentListener = (FragmentListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initData runs first so that mAudioLists and the album and speaker ids are set before the
        // presenters or receivers can use them.
        initData();
        initPresenter();
        registerReceiver();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRegisterReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onUnregisterReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors registerReceiver, so the receivers and observers stop touching the list once the
        // view is gone.
        getActivity().unregisterReceiver(mAudioPlayerStateChange);
        getActivity().unregisterReceiver(mPlayerSpeedReceiver);
        DownloadReceiverManager.unregisterObserver(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any subscribe event reloads the book list for the current album and speaker.
     */
    @Subscribe
    public void onFeiFanSubscribeEvent(FeiFanSubscribeEvent event) {
        mPresenter.onRequestGetFeifanBookList(mAlbumId, mSpeakerId);
    }

    /**
     * Takes album and speaker from the manager's resource id model and copies the manager's play
     * list into mAudioLists.
     */
    private void initData() {
        mSource = getActivity().getIntent().getStringExtra(SOURCE);
        mAlbumId = FeifanPlayListManager.getInstance().getProjectResoureIdModel().albumId;
        mSpeakerId = FeifanPlayListManager.getInstance().getProjectResoureIdModel().speakerId;
        mAudioLists.clear();
        mAudioLists.addAll(FeifanPlayListManager.getInstance().getPlayList());
    }

    private void initPresenter() {
        mPresenter = new FeifanPlayListPresenter(this, (SkeletonBaseActivity) getActivity());
        mFeifanDetailPresenter = new FeifanDetailPresenter(this, getActivity(), false);
    }

    /**
     * Registers the download observer and two receivers that are not exported, then asks for the
     * player speed; the reply arrives at PlayerSpeedReceiver.
     */
    private void registerReceiver() {
        DownloadReceiverManager.registerObserver(this);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.audio.statuschange");
        mAudioPlayerStateChange = new AudioPlayerStateChange();
        ContextCompat.registerReceiver(getActivity(), mAudioPlayerStateChange, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_RESPONSE_PLAYER_SPEED");
        mPlayerSpeedReceiver = new PlayerSpeedReceiver();
        ContextCompat.registerReceiver(getActivity(), mPlayerSpeedReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        Intent intent = new Intent();
        intent.setAction("ACTION_REQUEST_PLAYER_SPEED");
        intent.setPackage(getActivity().getPackageName());
        // The request is sent only after the speed receiver is registered, so the reply cannot
        // arrive before there is a receiver for it.
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the downloads and a new adapter. It then either refreshes state
        // from a bound service or binds, which calls syncWithService from onServiceConnected.
        initDownloads();
        initAdapter();
        if (mServiceBound) {
            syncWithService();
        } else {
            // Binds through the application context rather than the activity.
            Context context = getActivityContext().getApplicationContext();
            Intent intent = new Intent(context, AudioService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Sends a REQUEST_STATE broadcast within this package; the reply reaches
     * AudioPlayerStateChange. Returns early when no activity is attached.
     */
    private void syncWithService() {
        Activity activity = getActivityContext();
        if (activity == null) {
            return;
        }
        Intent requestIntent = new Intent("android.intent.action.audio.request");
        requestIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        requestIntent.setPackage(activity.getPackageName());
        activity.sendBroadcast(requestIntent);
    }

    private void initDownloads() {
        // Loads the current user's downloads for project type 3; an entry with the same fragment
        // id replaces the old one.
        List<DownloadV3> downloads = DownloadV3PermissionHelper.getInstance().getAllDownloadsByProject(UserService.getUserId(), 3);
        for (DownloadV3 download : downloads) {
            if (download.getFragmentId() != null) {
                mDownloads.put(download.getFragmentId(), download);
            }
        }
    }

    private void initAdapter() {
        // Every resume creates a new adapter that shares mAudioLists and mDownloads.
        mAdapter = new FeifanPlayListAdapter(getActivity(), mAudioLists, mDownloads, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Continues the download for the given fragment in the current album under project type 3.
     */
    @Override
    public void ClickDownloadContinueListener(long fragmentId) {
        DownloadManager.getInstance().startDownload(getActivityContext(),mAlbumId,fragmentId,3);
    }

    /**
     * Gates a download in order: already downloaded, logged in, free book, write permission, then
     * a detail fetch. Each failing step exits, and the login and permission steps later call this
     * again with mDownLoadId.
     */
    @Override
    public void ClickDownloadListener(long projectId) {
        mDownLoadId = projectId;
        if (DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), 3, mDownLoadId, "")) {
            ShowToast.Short(getActivity(), R.string.have_downloaded);
            return;
        }
        // When the user is not logged in, login opens with REQUEST_CODE_LOGIN_AND_DOWNLOAD;
        // onLoginSuccess reloads the list, and its result calls this method again.
        if (checkAndLaunchLogin(REQUEST_CODE_LOGIN_AND_DOWNLOAD)) {
            return;
        }
        FeifanBookListItemModel book = FeifanPlayListManager.getInstance().getBookByFragmentId(mDownLoadId);
        // A book that is not free opens the detail screen with the buy target instead of
        // downloading.
        if (!UserBookPermissionService.getInstance().isFreeBook(3, book.getBookId())) {
            Intent PurchaseIntent = new ContentDetailMultiIntent.Builder(getActivityContext())
                    .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                    .putFragmentId(book.getFragmentId())
                    .putToDoTargetType("GO_TO_BUY_FEIFAN")
                    .createIntent();
            startActivity(PurchaseIntent);
            return;
        }
        // Without write permission, PermissionsActivity is started; onActivityResult reruns this
        // method if permission is granted.
        if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
            startActivityForResult(
                    PermissionsActivity.createIntent((AppCompatActivity) getActivity(), PermissionUtils.PERMISSION_WRITE),
                    DOWNLOAD_PERMISSION_REQUEST);
            return;
        }
        // The detail arrives at onResponseDetail, which queues the download.
        mFeifanDetailPresenter.onRequestFeifanDetail(mDownLoadId);
    }

    /**
     * Returns true when a login screen was opened, so the caller stops.
     */
    private boolean checkAndLaunchLogin(int requestId) {
        if (!UserService.getInstance().isLoggedIn()) {
            showLogin(requestId);
            return true;
        }
        return false;
    }

    /**
     * Choosing a different fragment resets mPlayerState to 0, so a START is sent rather than pause
     * or resume. The row is marked with state 1 at once, before the service reports.
     */
    @Override
    public void ClickStatusListener(long fragmentId) {
        if (fragmentId != mFragmentId) {
            mPlayerState = 0;
        }
        mFragmentId = fragmentId;
        handler.sendEmptyMessage(START_ON_PLAY);
        mAdapter.updatePlayAudio(mFragmentId, 1);
    }

    /**
     * Applies progress only to FEIFAN resources whose fragment is already in mDownloads; anything
     * else is ignored.
     */
    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel projectResourceIdModel, long fileSize, long loadedSize) {
        if (mDownloads != null) {
            int projectType = projectResourceIdModel.projectType;
            if (projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
                DownloadV3 download = mDownloads.get(projectResourceIdModel.fragmentId);
                // The entry must be found and must carry the same fragment id before its sizes are
                // changed.
                if (download != null && download.getFragmentId() != null && download.getFragmentId() == projectResourceIdModel.fragmentId) {
                    download.setDownloadedSize(loadedSize);
                    download.setFileSize(fileSize);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel projectResourceIdModel, int status, String message) {
        if (mDownloads != null) {
            int projectType = projectResourceIdModel.projectType;
            if (projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
                DownloadV3 download = mDownloads.get(projectResourceIdModel.fragmentId);
                if (download != null && download.getFragmentId() != null && download.getFragmentId() == projectResourceIdModel.fragmentId) {
                    switch (status) {
                        // Status -1 also marks the fragment in the adapter as failed; every status
                        // and message is then stored on the entry.
                        case -1:
                            mAdapter.setDownErrorFragmentId(projectResourceIdModel.fragmentId);
                            break;
                        default:
                            break;
                    }
                    download.setStatus(status);
                    download.setMessage(message);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Finds the book by row position in the manager's play list, so that list's order must match
     * the adapter's rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeifanBookListItemModel book = FeifanPlayListManager.getInstance().getPlayList().get(position);
        long SelectFragmentId = book.getFragmentId();
        SensorControlPlayEvent(book);
        // The same item resends START_ON_PLAY so the current state picks the action. A new item
        // resets the state to 0 so it starts, and an UpdateContentActivityEvent is posted for it.
        if (SelectFragmentId == mFragmentId) {
            handler.sendEmptyMessage(START_ON_PLAY);
        } else {
            mFragmentId = SelectFragmentId;
            mPlayerState = 0;
            handler.sendEmptyMessage(START_ON_PLAY);
            ProjectResourceIdModel projectResourceId = new ProjectResourceIdModel.Builder()
                    .setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                    .setFragmentId(mFragmentId)
                    .create();
            EventBus.getDefault().post(new UpdateContentActivityEvent(projectResourceId,
                    "TARGET_UPDATE_CONTENT", 4));
        }
    }

    /**
     * Takes a page label from mSource and a trial label for books that are free but not owned,
     * otherwise the other label. It records a play end when the clicked item is current and in
     * state 3, and a play start otherwise.
     */
    private void SensorControlPlayEvent(FeifanBookListItemModel book) {
        String fragmentPage = null;
        if ("FROM_FLOAT_VIEW".equals(mSource)) {
            fragmentPage = "列表:悬浮控件";
        } else if ("FROM_PAGE_FEIFAN_CONTENT".equals(mSource)) {
            fragmentPage = "列表:非凡书籍详情页";
        }
        String playingType = null;
        if (book.isFree() && !book.isHasOwned()){
            playingType = "试听";
        }else {
            playingType = "正式";
        }
        if (book.getFragmentId()==mFragmentId&&mPlayerState==3){
            SensorDataWrapper.controlPlayEnd("非凡", "音频", book.getBookName(), StringUtil.makeSafe(book.getBookId()),
                    book.bookCategoryName, null, null, fragmentPage,playingType);
        } else {
            // When the shared media receiver reports state 3, PointHelper runs before the start
            // event is recorded.
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState()== 3){
                PointHelper.perFormBeforeMediaEnd();
            }
            SensorDataWrapper.controlPlayStart("非凡", "音频", book.getBookName(), StringUtil.makeSafe(book.getBookId()),
                    book.bookCategoryName, null, null,fragmentPage,null,playingType);
        }
    }

    /**
     * Only the download login request is continued: it sets mTargetCode and reloads the list, and
     * the result restarts the download.
     */
    public void onLoginSuccess(int requestId) {
        if (requestId == REQUEST_CODE_LOGIN_AND_DOWNLOAD) {
            mTargetCode = REQUEST_CODE_LOGIN_AND_DOWNLOAD;
            mPresenter.onRequestGetFeifanBookList(mAlbumId, mSpeakerId);
        }
    }

    /**
     * A null or empty list is ignored, so a pending mTargetCode stays set until a result with
     * books arrives.
     */
    @Override
    public void onResultGetFeifanBookList(List<FeifanBookListItemModel> bookList) {
        if (bookList != null && !bookList.isEmpty()) {
            FeifanPlayListManager.getInstance().updateBookList(bookList);
            mFragmentListener.updateActivityDisplay();
            mAudioLists.clear();
            mAudioLists.addAll(bookList);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            // mTargetCode is cleared before the call so the download is retried only once.
            if (mTargetCode == REQUEST_CODE_LOGIN_AND_DOWNLOAD || mTargetCode == REQUEST_CODE_PURCHASE_AND_DOWNLOAD) {
                mTargetCode = 0;
                ClickDownloadListener(mDownLoadId);
            }
        }
    }

    @Override
    public void onResultGetFeifanBookListFailure(Throwable throwable) {
        ShowToast.Short(getActivity(), throwable.getMessage());
    }

    /**
     * Skips the network check when the player is in state 3 on this same fragment, so a command
     * for the current item does not require a network.
     */
    private void onPlay() {
        boolean needCheckNetwork = true;
        int playerState = MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState();
        if (playerState == 3) {
            needCheckNetwork = !DetailHelper.isSameFragment(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getFragmentId(),mFragmentId,MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getProjectType(),3);
        }

        if (checkNetwork(needCheckNetwork)) {
            try {
                FeifanBookListItemModel book = FeifanPlayListManager.getInstance().getBookByFragmentId(mFragmentId);
                // A fragment id that is not in the play list sends no command.
                if (book == null) {
                    return;
                }
                // When not bound, the filled intent goes to the service through bindService; when
                // bound, the same extras go out as a broadcast within this package.
                if (!mServiceBound) {
                    Context ctx = getActivityContext().getApplicationContext();
                    AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder(ctx, AudioService.class);
                    fillPlayerActionIntent(builder, book);
                    ctx.bindService(builder.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    AudioServiceMultiIntent.Builder builder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                    fillPlayerActionIntent(builder, book);
                    Intent playIntent = builder.createIntent();
                    playIntent.setPackage(getActivityContext().getPackageName());
                    getActivityContext().sendBroadcast(playIntent);
                }
            } catch (Exception e) {
                // Any exception while building or sending the command is only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the global play list type, adds the FEIFAN resource id and the category, then picks the
     * action from mPlayerState: 0, 4 and 101 start, 2 and 102 resume, any other value pauses. For
     * example, after a new row is clicked mPlayerState is 0, so START goes out with the URL and
     * the saved position.
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder, FeifanBookListItemModel bookListItem) {
        PlayListManager.getInstance().setCurrentPlayListType(FeifanPlayListManager.getInstance().getPlayListType());
        ProjectResourceIdModel projectId = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                .setBookId(bookListItem.getBookId())
                .setFragmentId(bookListItem.getFragmentId())
                .create();
        builder.putProjectResourceIdModel(projectId)
                .putOneClass(bookListItem.getBookCategoryName());

        // 按当前播放状态决定发给播放服务的动作
        switch (mPlayerState) {
            case 0:
            case 4:
            case 101:
                String mediaUrl = getMediaUrl(bookListItem);
                // Playback starts at the position recorded for this resource.
                int recordedPosition = MediaPlayRecorderManager.getInstance().getRecordedPosition(projectId);
                // Trial is set whenever the book is not free.
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(mediaUrl)
                        .putAudioName(bookListItem.getBookName())
                        .putStartPosition(recordedPosition)
                        .putPlayerCoverUrl(bookListItem.getCoverIcon())
                        .putTrial(!bookListItem.isFree())
                        .putDuration(bookListItem.getDuration());
                break;
            case 2:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);
                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                break;
        }
    }

    /**
     * Requires external storage. On network type 2, unless the stored allowance is set, a dialog
     * asks first; confirming saves the allowance, so later downloads skip the dialog.
     */
    private void addToCache(final FeifanDetailModel bookItem) {
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivityContext(), R.string.download_no_sdcard);
            return;
        }

        int netWorkType = NetWorkUtils.getNetworkType(getActivityContext());
        if (netWorkType != 2 || AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
            createDownload(bookItem);
        } else {
            DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.download_mobile_data_alert), "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                    createDownload(bookItem);
                    dialog.dismiss();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Queues the download with the first media URL and caches the detail as JSON. After 500 ms it
     * posts UPDATE_DOWNLOAD so the handler reloads matching downloads and the new row shows.
     */
    private void createDownload(FeifanDetailModel bookItem) {
        ShowToast.Short(getActivityContext(), R.string.have_added_downloadlist);
        DownloadManager.getInstance().createFeifanDownload(getActivityContext(), UserService.getUserId(), bookItem.getSpeakerId(), bookItem.getBookId(),
                bookItem.getFragmentId(), bookItem.getDuration(), bookItem.getSpeakerName(), bookItem.getSpeakerIcon(), bookItem.getSpeakerSummary(),
                bookItem.getTitle(), bookItem.getSummary(), bookItem.getBookCoverUrl(), bookItem.getMediaUrls().get(0), !bookItem.isFree(), bookItem.getPrIdModel().projectType);
        setCache(bookItem);
        Message message = new Message();
        message.what = UPDATE_DOWNLOAD;
        message.obj = bookItem.getPrIdModel();
        handler.sendMessageDelayed(message, 500);
    }

    @Override
    public void onResponseDetail(FeifanDetailModel feifanBookItemModel) {
        addToCache(feifanBookItemModel);
    }

    @Override
    public void onEmptyDetail(Throwable throwable) {
    }

    @Override
    public void onErrorDetail(Throwable throwable) {
    }

    /**
     * Stores the detail serialized by Gson under the audio data id of its fragment, with its
     * project type and the creation time in milliseconds.
     */
    private void setCache(FeifanDetailModel detailItem) {
        Json data = new Json();
        String dataId = JsonDaoHelper.getInstance().getAudioDataId(detailItem.getFragmentId(), null);
        data.setData_type(dataId);
        data.setProjectType(detailItem.getPrIdModel().projectType);
        Gson gson = new Gson();
        data.setData(gson.toJson(detailItem));
        data.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(data);
    }

    /**
     * Returns 0 when the current fragment is not in the play list.
     */
    @Override
    public long getMediaFileSize() {
        FeifanBookListItemModel bookListItemModel = FeifanPlayListManager.getInstance().getBookByFragmentId(mFragmentId);
        if (bookListItemModel == null) {
            return 0;
        }
        return bookListItemModel.getMediaFilesize();
    }

    /**
     * Takes the state and fragment id from service broadcasts; the state defaults to 0, and
     * intents without projectResourceIdModel are ignored.
     */
    public class AudioPlayerStateChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ProjectResourceIdModel projectResourceId = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            if (projectResourceId == null) {
                return;
            }

            mPlayerState = intent.getIntExtra("state", 0);
            mFragmentId = projectResourceId.fragmentId;

            // In state 3, the shared media receiver is given the file size and fragment id under
            // project type 3.
            if (mPlayerState == 3) {
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(getMediaFileSize());
                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(null,mFragmentId,3);
            }
            // Uses the adapter that onResume creates.
            mAdapter.updatePlayAudio(mFragmentId, mPlayerState);
            if (mFirstEntry) {
                mListView.setSelection(FeifanPlayListManager.getInstance().getPositionByFragmentId(mFragmentId));
                mFirstEntry = false;
            }
        }
    }

    /**
     * Prefers the downloaded file for mFragmentId, which onPlay used to look up this book. It
     * falls back to the book's audio URL when that is not empty, otherwise it returns null.
     */
    private String getMediaUrl(FeifanBookListItemModel bookListItem) {
        String localFilePath = DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(), null, 3, mFragmentId);
        if (localFilePath == null) {
            if (bookListItem != null && StringUtil.isNotEmpty(bookListItem.getAudioUrl())) {
                localFilePath = bookListItem.getAudioUrl();
            }
        }
        return localFilePath;
    }

    /**
     * True when a local file exists for mFragmentId.
     */
    @Override
    public boolean hasDownload() {
        String downLoadFile = DownloadManager.getInstance().getLocalFilePath(UserService.getUserId(), null, 3, mFragmentId);
        return downLoadFile != null;
    }

    /**
     * Acts only for the KNOWLEDGE project type.
     */
    @Override
    public void pauseMediaPlayer(int projectType) {
        if (projectType == ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
            pauseAudio();
        }
    }

    /**
     * Acts only for KNOWLEDGE, and only starts playback when the state is not 3.
     */
    @Override
    public void resumeMediaPlayer(int projectType) {
        if (projectType == ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE) {
            if (mPlayerState != 3) {
                onPlay();
            }
        }
    }

    /**
     * Only the download permission request is handled; when permission is granted, the download
     * gate runs again with the stored id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DOWNLOAD_PERMISSION_REQUEST) {
            if(resultCode == PermissionsActivity.PERMISSIONS_GRANTED){
                ClickDownloadListener(mDownLoadId);
            }else{
                onRequestDownloadPermissionDenied();
            }
        }
    }

    /**
     * Shows a different message on EMUI devices.
     */
    private void onRequestDownloadPermissionDenied() {
        int downloadPermissionDenied = R.string.download_permission_denied;
        if (AndroidUtil.isEmui()) {
            downloadPermissionDenied = R.string.download_permission_denied_emui;
        }
        ShowToast.Short(getActivityContext(), downloadPermissionDenied);
    }

    /**
     * Sorts the list in the manager, refills the local list, refreshes the adapter and the host,
     * then scrolls to the current fragment.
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
     * Records whether the reported speed is other than 1; a missing extra counts as 1.
     */
    public class PlayerSpeedReceiver extends BroadcastReceiver{
        private PlayerSpeedReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            float playerSpeed = intent.getFloatExtra("PLAYER_SPEED",1f);
            mPlayerHasSpeed = playerSpeed != 1f;
        }
    }

}

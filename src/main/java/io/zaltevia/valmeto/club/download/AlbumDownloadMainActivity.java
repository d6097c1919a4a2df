/*
 * Shows one album's completed offline downloads in a list, lets the user switch between media
 * types 0 and 1, and lets them play, open, delete or clear those downloads. onCreate starts
 * AlbumDownloadMainPresenterImpl, which reads the downloads on the io scheduler and returns them
 * to onGetAlbumDownloadSuccess. That method then asks the limit-open presenter for book ids, and
 * both of its callbacks build AlbumDownMainAdapter over the shared mCurrentUseList. mDownloadList
 * holds every loaded row, and mCurrentUseList is the visible slice: a banner placeholder followed
 * by the rows of the current media type. Play-state broadcasts from AudioService update the rows
 * through stateReceiver and onAlbumPlayStatusChanged, and playback commands go out by service bind
 * or by broadcast.
 */
package io.zaltevia.valmeto.club.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.Download;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.bean.DownloadPlayListTB;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.GlobalLastPlayedMediaTB;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.contentactivty.send.LimitOpenBookContract;
import io.zaltevia.valmeto.contentactivty.send.LimitOpenBookPresenter;
import io.zaltevia.valmeto.databinding.ItemDownloadDetailEmptyBinding;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.view.ReactLikeSwitchButton;
import io.zaltevia.valmeto.view.RecyclerViewNoBugLinearLayoutManager;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.DownloadLogHelper;
import io.zaltevia.lib.basic.dao.DownloadPlayListDaoHelper;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.detail.base.detail.helper.DetailHelper;
import io.zaltevia.lib.basic.event.OpenVipEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.media.ExoPlayerInitializer;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.GlobalLastPlayedMediaModel;
import io.zaltevia.lib.basic.model.LimitOpenBookModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.PlayListHelper;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.playlist.fdteach.FDPlayListHelper;
import io.zaltevia.lib.basic.playlist.feifan.FFBookHelper;
import io.zaltevia.lib.basic.playlist.feifan.FFPlayListItemModel;
import io.zaltevia.lib.basic.playlist.find.FindPlayListHelper;
import io.zaltevia.lib.basic.playlist.find.FindPlayListItemModel;
import io.zaltevia.lib.basic.playlist.knowledgemarket.KMPlayListItemModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 离线下载列表页
 */
public class AlbumDownloadMainActivity extends SkeletonBaseActivity implements IAlbumDownloadMainView, LimitOpenBookContract.LimitOpenBookView {
    /**
     * Intent extra key under which launch stores the ProjectResourceIdModel; onCreate reads the
     * same key, so the two must stay in step.
     */
    public static final String KEY_PROJECT_RESOURE_MODEL = "KEY_PROJECT_RESOURE_MODEL";

    /**
     * Created only in initAdapter, after the limit-open response arrives; it stays null before
     * that, and several methods check for null before notifying it.
     */
    private AlbumDownMainAdapter mAdapter;
    /**
     * Every completed download loaded for this album, of both media types, in presenter order;
     * only wrappers with a non-null DownloadV3 are added here.
     */
    private final List<AlbumDownloadMainItemWrapper> mDownloadList = new ArrayList<>();
    /**
     * Album title and cover from the last presenter result, handed to the adapter's banner row and
     * used as the play list name.
     */
    private String mTitle;
    private String mCoverImage;

    /**
     * RecyclerView that shows mCurrentUseList through mAdapter.
     */
    private RecyclerView mContent;
    /**
     * Tracks whether AudioService is bound through mServiceConnection; play and onResume use it to
     * choose between binding and broadcasting.
     */
    private boolean mServiceBound = false;

    /**
     * Created in initPresenter; its list responses arrive in onResponseLimitOpenBookListSuccess or
     * onResponseLimitOpenBookListFailure, and each of these builds the adapter.
     */
    private LimitOpenBookPresenter mLimitOpenBookPresenter;
    /**
     * Kept from the last successful limit-open response; fillIntent reads its three id arrays to
     * set the trial flag on resume, and skips the resume when this is still null.
     */
    private LimitOpenBookModel mLimitOpenBookModel;

    /**
     * Album being shown, replaced in onCreate by the launch extra; stateReceiver compares its
     * projectType with each broadcast.
     */
    private ProjectResourceIdModel mProjectResourceIdModel = new ProjectResourceIdModel();
    //业务类型，书籍、发现等等
    private int mProjectType;

    //0 音频，1 视频
    private int mCurrentMediaType = 0;
    //当前使用的片段
    private final List<AlbumDownloadMainItemWrapper> mCurrentUseList = new ArrayList<>();

    /**
     * Pass the album's ids as a serializable extra; onCreate reads them back under the same key.
     */
    public static void launch(Activity activity, ProjectResourceIdModel projectResourceIdModel) {
        Intent intent = new Intent(activity, AlbumDownloadMainActivity.class);
        intent.putExtra(KEY_PROJECT_RESOURE_MODEL, projectResourceIdModel);
        activity.startActivity(intent);
    }

    /**
     * Only flips mServiceBound; the binder is not used, because commands reach AudioService
     * through intents.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mServiceBound = false;
        }
    };

    /**
     * Receives the status-change broadcasts this activity registers for in onCreate, and maps them
     * onto the row states.
     */
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry a ProjectResourceIdModel under this key, because its
            // projectType is read on the next line without a null check.
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            // Broadcasts for another project type are ignored, so rows of this album keep their
            // current state.
            if (mProjectResourceIdModel.projectType != projectResourceIdModel.projectType) {
                return;
            }
            //不在当前播放列表中，按未播放处理
            if (isNotInCurrentPlayList(projectResourceIdModel)) {
                // Resets every row to state 0 and clears its current-play mark, because no row can
                // match a model outside the current download play list.
                onAlbumPlayStatusChanged(projectResourceIdModel, 0);
                return;
            }
            // Missing state extras default to 0, the same value used for rows that are not
            // playing.
            int state = intent.getIntExtra("state", 0);
            onAlbumPlayStatusChanged(projectResourceIdModel, state);
        }
    };

    /**
     * Returns true when the last played media is not the one in the broadcast, or when its play
     * list is not a download-type list; with no last played media it returns false, and the
     * broadcast state is used as is.
     */
    private boolean isNotInCurrentPlayList(ProjectResourceIdModel projectResourceIdModel) {
        GlobalLastPlayedMediaModel globalLastPlayedMediaModel = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
        if (globalLastPlayedMediaModel == null) {
            return false;
        }
        return !Objects.equals(projectResourceIdModel.getUniqueId(), globalLastPlayedMediaModel.getUniqueId())
                || !PlayListHelper.isDownloadResType(globalLastPlayedMediaModel.getPlayListResType());
    }

    /**
     * Gives the status bar and navigation bar a white colour with dark status icons.
     */
    private void initCutout() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();
    }

    /**
     * The presenter calls back into this activity as its LimitOpenBookView.
     */
    private void initPresenter(){
        mLimitOpenBookPresenter = new LimitOpenBookPresenter(this, this);
    }

    /**
     * Order matters here: EventBus is registered before the first load so that OpenVipEvent
     * reloads are not missed, the presenter exists before the async load can reach
     * onGetAlbumDownloadSuccess, and the receiver is registered before the service is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_download_main);
        EventBus.getDefault().register(this);
        mProjectResourceIdModel = (ProjectResourceIdModel) getIntent().getSerializableExtra(KEY_PROJECT_RESOURE_MODEL);

        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitleText("详情");
        titleView.showBackButton();
        titleView.setRightButtonText("清空");
        titleView.showBottomLine(false);
        initCutout();
        initPresenter();
        titleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onRight() {
                String message = getClearFunctionMessage();
                DialogUtils.showConfirmDialog(getActivityContext(), null, message, this::clearAllDownloads, null);
                return true;
            }

            // Deletes every row of the current media type; rows of the other media type stay in
            // mDownloadList and on disk.
            private void clearAllDownloads(DialogInterface dialog, int which) {
                // mCurrentUseList holds a banner placeholder and may hold an empty-row
                // placeholder, both with a null download; the null check skips them.
                for (AlbumDownloadMainItemWrapper program : mCurrentUseList) {
                    if (program.mDownload == null) {
                        continue;
                    }
                    // The row in state 3 is the one whose audio is stopped before its file is
                    // removed.
                    if (3 == program.getPlayState()) {
                        AudioService.stopAudioWithHideFloatView(false);
                    }
                    // Null ids become "" or 0, so the removal model matches the one the adapter
                    // builds for the same row.
                    int projectType = program.mDownload.getProjectType();
                    String resourceId = program.mDownload.getResourceId() == null ? "" : program.mDownload.getResourceId();
                    long fragmentId = program.mDownload.getFragmentId() == null ? 0 : program.mDownload.getFragmentId();
                    long albumId = program.mDownload.getAlbumId() == null ? 0 : program.mDownload.getAlbumId();
                    ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().
                            setProjectType(projectType).
                            setResourceId(resourceId).
                            setFragmentId(fragmentId).
                            setAlbumId(albumId).create();

                    // Removes the file through the media downloader for the media type now shown,
                    // then drops its cached JSON and its wrapper.
                    DownloadManager.getInstance().removeDownload(getActivityContext(), projectResourceIdModel, mCurrentMediaType);
                    JsonDaoHelper.getInstance().deleteAudioCacheData(projectResourceIdModel);
                    mDownloadList.remove(program);

                }

                // Rebuilds the visible slice with notification; with no rows left for this type it
                // becomes banner plus empty placeholder.
                pickItemByCurrentType(true);

                DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserService.getUserId(), mProjectResourceIdModel, mCurrentMediaType);
                // Asks for downloads of the other media type: with current type 0 it queries type
                // 1, and with current type 1 it queries type 0.
                List<DownloadV3> allDownloadsByClassify = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserService.getUserId(), mProjectResourceIdModel, mCurrentMediaType == 0 ? 1 : 0);
                List<DownloadV3> nonCompleteDownloadsByClassify = DownloadV3PermissionHelper.getInstance().getNonCompleteDownloadsByClassify(UserService.getUserId(), mProjectResourceIdModel, mCurrentMediaType);

                // The album's play list row is dropped only when both queries return an empty
                // list, meaning no unfinished download of this type and no download of the other
                // type; a null result keeps the row.
                if (nonCompleteDownloadsByClassify != null && nonCompleteDownloadsByClassify.isEmpty() && (allDownloadsByClassify != null && allDownloadsByClassify.isEmpty())) {
                    DownloadPlayListDaoHelper.getInstance().deleteDataByClassify(UserService.getUserId(), mProjectResourceIdModel);
                }

                // If the player's current play list is this album's download list, the audio is
                // stopped so it no longer points at removed files.
                PlayListTB currentPlayListTB = PlayListsManager.getCurrentPlayListTB();

                if (currentPlayListTB != null) {
                    // These list type codes and ids match the ones setPlayList passes to
                    // PlayListCreator, for example 102 and the album id for KNOWLEDGE, or 303 and
                    // the speaker id for FEIFAN.
                    int playListResType = 0;
                    String albumId = "";
                    switch (mProjectResourceIdModel.projectType) {
                        case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                            playListResType = 2;
                            break;
                        case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                            playListResType = 102;
                            albumId = String.valueOf(mProjectResourceIdModel.albumId);
                            break;
                        case ProjectResourceHelper.ProjectTypeValue.FIND:
                            playListResType = 204;
                            albumId = mProjectResourceIdModel.classifyId;
                            break;
                        case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                            playListResType = 303;
                            albumId = mProjectResourceIdModel.speakerId;
                            break;
                    }
                    // BOOK_365 keeps albumId as "", so its list matches only when the current
                    // list's resource id is "" as well.
                    if (playListResType == currentPlayListTB.getListResType() && albumId.equals(currentPlayListTB.getListResId())) {
                        AudioService.stopAudio();
                    }
                }
                // Tells other listeners that downloads were deleted; no extras are attached.
                Intent intent = new Intent("android.intent.action.delete.statuschanged");
                sendBroadcast(intent);
                ShowToast.Short(getActivityContext(), "已清空本专辑所有下载内容");
            }

        });

        // A RecyclerViewNoBugLinearLayoutManager manages the list, which holds the banner,
        // placeholder and download rows.
        mContent = findViewById(R.id.content);

        mContent.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivityContext()));
        // The adapter is not built here; it is built after this async load and the limit-open
        // request that follows it.
        new AlbumDownloadMainPresenterImpl(this).requestAlbumDownload(mProjectResourceIdModel);

        // The action filtered here is the one that stateReceiver handles.
        registerReceiver(stateReceiver, new IntentFilter("android.intent.action.audio.statuschange"));

        // Binds through the application context with BIND_AUTO_CREATE, so the service is created
        // if it is not already running.
        Context applicationContext = getActivityContext().getApplicationContext();
        applicationContext.bindService(new Intent(applicationContext, AudioService.class),
                mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Builds the text of the clear dialog; for FIND the media word is left out. For example, in
     * any other project with media type 1 the %s becomes the video word.
     */
    private String getClearFunctionMessage() {
        String programType = "";
        if (mProjectType == ProjectResourceHelper.ProjectTypeValue.FIND) {
            programType = "";
        } else {
            programType = mCurrentMediaType == 1 ? "视频" : "音频";
        }
        return String.format("即将清空全部%s下载数据\n该操作不可恢复，是否继续？", programType);
    }

    /**
     * Unregisters in reverse order to onCreate before calling super; the service binding made on
     * the application context is not released here.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    public void onGetAlbumDownloadFailure(Throwable t) {
        Log.e("albumDownload", t.getMessage(), t);
        ShowToast.Short(this, "加载专辑下载列表失败！");
    }

    /**
     * Replaces the whole row set, so a reload started by an OpenVipEvent drops old wrappers
     * together with their limit-open flags.
     */
    @Override
    public void onGetAlbumDownloadSuccess(String title, String image, List<AlbumDownloadMainItemWrapper> downloads, int projectType) {
        mDownloadList.clear();
        mDownloadList.addAll(downloads);

        mTitle = title;
        mCoverImage = image;
        mProjectType = projectType;
        // The adapter is built only in this request's success or failure callback, so limit-open
        // flags can be set on the rows before they are first shown.
        mLimitOpenBookPresenter.onRequestLimitOpenBookList();
    }

    /**
     * Reloads on the main thread after a VIP purchase, because the BOOK_365 row order depends on
     * VIP status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenVipEventEvent(OpenVipEvent event) {
        new AlbumDownloadMainPresenterImpl(this).requestAlbumDownload(mProjectResourceIdModel);
    }

    /**
     * Marks the rows whose bookId is in limitedBookIds, then builds the adapter. A null model
     * returns at once and builds no adapter.
     */
    @Override
    public void onResponseLimitOpenBookListSuccess(LimitOpenBookModel limitOpenBookModel) {
        if (limitOpenBookModel == null) return;
        try{
            mLimitOpenBookModel = limitOpenBookModel;
            int[] arrays = limitOpenBookModel.limitedBookIds;
            if (arrays.length > 0){
                if (mDownloadList != null && mDownloadList.size() != 0) {
                    for (int i = 0; i < mDownloadList.size(); ++i){
                        // Rows without a bookId cannot be limit-open and are skipped. The long id
                        // is narrowed to int to match the int arrays.
                        if (mDownloadList.get(i).mDownload.getBookId() == null) continue;
                        long bookId = mDownloadList.get(i).mDownload.getBookId();
                        if (isContains(arrays, (int)bookId)){
                            mDownloadList.get(i).setIsLimitOpen(true);
                        }
                    }
                }
            }
            initAdapter();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseLimitOpenBookListFailure(Throwable e) {
        // On failure the list is still shown, with no row marked limit-open.
        initAdapter();
    }

    /**
     * Linear search of the id array; an empty array returns false.
     */
    private boolean isContains(int[] arrays, int bookId){
        if (arrays.length > 0){
            for (int i : arrays){
                if (i == bookId) return true;
            }
        }

        return false;
    }

    /**
     * Fills mCurrentUseList without notifying, because the adapter that wraps that list by
     * reference is created on the next line.
     */
    private void initAdapter(){
        pickItemByCurrentType(false);
        mAdapter = new AlbumDownMainAdapter(mTitle, mCoverImage, mCurrentUseList, this, mProjectType);
        mContent.setAdapter(mAdapter);
    }

    /**
     * In both branches the service is asked to report its state, so row icons are refreshed on
     * return. If the service is not bound, it is bound first.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mServiceBound) {
            Intent albumIntent = new Intent("android.intent.action.audio.request");
            albumIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
            sendBroadcast(albumIntent);
        } else {
            Context applicationContext = getActivityContext().getApplicationContext();
            applicationContext.bindService(new Intent(applicationContext, AudioService.class), mServiceConnection, BIND_AUTO_CREATE);

            Intent intent = new Intent("android.intent.action.audio.request");
            intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
            sendBroadcast(intent);
        }
    }

    /**
     * The play list is set before the command is sent, so the service sees the album's list when
     * it acts on the command.
     */
    public void play(ProjectResourceIdModel projectResourceIdModel, DownloadV3 programWrapper) {
        setPlayList(projectResourceIdModel);
        // Not bound: the command intent itself is used to bind, so the service gets the command on
        // connect. Bound: the same command goes out as a broadcast.
        if (!mServiceBound) {
            Context applicationContext = getActivityContext().getApplicationContext();
            AudioServiceMultiIntent.Builder intentBuilder = new AudioServiceMultiIntent.Builder(applicationContext, AudioService.class);
            fillIntent(intentBuilder, projectResourceIdModel, programWrapper);
            applicationContext.bindService(intentBuilder.createIntent(), mServiceConnection, BIND_AUTO_CREATE);
        } else {
            AudioServiceMultiIntent.Builder intentBuilder = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
            fillIntent(intentBuilder, projectResourceIdModel, programWrapper);
            getActivityContext().sendBroadcast(intentBuilder.createIntent());
        }
    }

    /**
     * Picks the command from the service state, but only when the last played media is this same
     * fragment; otherwise the state is treated as 0 and playback starts fresh.
     */
    private void fillIntent(AudioServiceMultiIntent.Builder intent, ProjectResourceIdModel projectResourceIdModel, DownloadV3 program) {
        GlobalLastPlayedMediaTB globalLastPlayedMediaModel = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
        int mCurrentState = 0;
        String clickType = "";
        if (globalLastPlayedMediaModel != null) {
            long msgFragmentId = globalLastPlayedMediaModel.getFragmentId();
            String msgResourceId = globalLastPlayedMediaModel.getResourceId();
            int msgProjectType = globalLastPlayedMediaModel.getProjectType();

            if (DetailHelper.isSameFragment(msgResourceId, projectResourceIdModel.resourceId, msgFragmentId, projectResourceIdModel.fragmentId, msgProjectType, projectResourceIdModel.projectType)) {
                mCurrentState = AudioService.mCurrentState;
            }
        }
        // clickType is "1" when the model has no album id and "2" otherwise; it is passed only to
        // the click events.
        clickType = projectResourceIdModel.albumId == 0 ? "1" : "2";
        intent.putProjectResourceIdModel(projectResourceIdModel);
        // States 0, 4 and 101 send START, state 3 sends PAUSE, and states 2 and 102 send RESUME.
        // Any other state leaves the intent with only the model and no action.
        switch (mCurrentState) {
            case 0:
            case 4:
            case 101:
                // START plays the local file from the position recorded for this resource, with
                // trial turned off and a null duration sent as 0.
                intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(program.getLocalPath())
                        .putAudioName(program.getName())
                        .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceIdModel))
                        .putPlayerCoverUrl(program.getBookCoverUrl())
                        .putTrial(false)
                        .putDuration(program.getDuration() == null ? 0 : program.getDuration())
                ;
                CustomEventSender.savePlayclickEvent(clickType, String.valueOf(projectResourceIdModel.bookId), String.valueOf(projectResourceIdModel.fragmentId), String.valueOf(projectResourceIdModel.programId), String.valueOf(0), "6", projectResourceIdModel.resourceId);

                // Uploads the play record with the user token, or "" when there is no user or
                // token, together with the book and fragment ids.
                SmallTargetRecordManager.getInstance().uploadPlayRecord(this, userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, projectResourceIdModel.bookId, projectResourceIdModel.fragmentId);
                break;
            case 3:
                // PAUSE carries no extra extras; the service keeps its own position.
                intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);

                CustomEventSender.savePauseclickEvent(clickType, String.valueOf(projectResourceIdModel.bookId), String.valueOf(projectResourceIdModel.fragmentId), String.valueOf(projectResourceIdModel.programId), String.valueOf(0), "6", projectResourceIdModel.resourceId);

                SmallTargetRecordManager.getInstance().uploadPlayRecord(this, userBean != null && userBean.getToken() != null ? userBean.getToken() : "");
                break;
            case 2:
            case 102:
                HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
                // VIP and trial users always resume in full. Other users resume in full only if
                // the book is in one of the three id arrays of the limit-open model, and in trial
                // mode otherwise.
                if (userRole.equals(HDUserManager.UserRoleEnum.IS_VIP) || userRole.equals(HDUserManager.UserRoleEnum.IS_TRIAL)) {
                    intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME)
                            .putTrial(false);
                } else {
                    // With no limit-open model the method returns before the click event and the
                    // play record; the intent then holds only the model.
                    if (mLimitOpenBookModel == null) {
                        return;
                    }
                    int[] listArray = mLimitOpenBookModel.limitedBookIds;
                    int[] abandonArray = mLimitOpenBookModel.permanentBookIds;
                    int[] athenaArray = mLimitOpenBookModel.athenaBookIds;
                    // The book id is narrowed to int to compare it with the int id arrays.
                    int bookId = (int) projectResourceIdModel.bookId;
                    boolean hasLimitOpen = false;
                    boolean hasAbandonBook = false;
                    boolean hasAthenaBook = false;
                    if (listArray.length > 0) {
                        hasLimitOpen = isContains(listArray, bookId);
                    }

                    if (abandonArray.length > 0) {
                        hasAbandonBook = isContains(abandonArray, bookId);
                    }

                    if (athenaArray.length > 0) {
                        hasAthenaBook = isContains(athenaArray, bookId);
                    }

                    // For example, a non-VIP user with book 7 in permanentBookIds resumes with
                    // trial off; with book 7 in no array, trial is on.
                    if (hasLimitOpen || hasAbandonBook || hasAthenaBook) {
                        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME)
                                .putTrial(false);
                    } else {
                        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME)
                                .putTrial(true);
                    }
                }

                CustomEventSender.savePlayclickEvent(clickType, String.valueOf(projectResourceIdModel.bookId), String.valueOf(projectResourceIdModel.fragmentId), String.valueOf(projectResourceIdModel.programId), String.valueOf(0), "6", projectResourceIdModel.resourceId);

                SmallTargetRecordManager.getInstance().uploadPlayRecord(this, userBean != null && userBean.getToken() != null ? userBean.getToken() : "", true, projectResourceIdModel.bookId, projectResourceIdModel.fragmentId);
                break;
            default:
                break;
        }
    }

    /**
     * 职责：设置播放列表，在play之前执行
     */
    private void setPlayList(ProjectResourceIdModel projectResourceIdModel) {
        // Other project types build no list, and the current play list stays as it is.
        switch (projectResourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                setAudioList(projectResourceIdModel.bookId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                setProgramAudioList(projectResourceIdModel.albumId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                setEveryDayList(projectResourceIdModel.classifyId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                setFeifanAudioList(projectResourceIdModel);
                break;

        }
    }

    /**
     * A non-VIP user gets a list only when this book is free, and that list holds only free
     * downloads. A VIP user gets every BOOK_365 download. Both lists use type 2 with an empty id
     * and name.
     */
    public void setAudioList(Long bookId) {
        boolean vip = UserService.getInstance().isVip();
        if (!vip) {
            if (UserBookPermissionService.getInstance().isFreeBook(0, bookId)) {
                List<AggregateBookPlayListItemModel> programsList = ModelUtils.convertListA2ListB(FDPlayListHelper.getFreeDownloadList(), AggregateBookPlayListItemModel.class);
                new PlayListCreator<AggregateBookPlayListItemModel>().DEFAULT(2, "", "", programsList);
            }
        } else {
            //vip
            List<AggregateBookPlayListItemModel> programsList = ModelUtils.convertListA2ListB(FDPlayListHelper.getDownloadList(), AggregateBookPlayListItemModel.class);
            new PlayListCreator<AggregateBookPlayListItemModel>().DEFAULT(2, "", "", programsList);
        }

    }

    /**
     * Builds the list from the visible slice, skipping placeholders, so it holds only downloads of
     * the media type now shown, in screen order.
     */
    public void setProgramAudioList(long albumId) {
        List<KMPlayListItemModel> programsList = new ArrayList<>();
        for (AlbumDownloadMainItemWrapper item : mCurrentUseList) {
            if (item.mDownload == null) {
                continue;
            }
            programsList.add(ModelUtils.convertA2B(item.mDownload, KMPlayListItemModel.class));
        }
        new PlayListCreator<KMPlayListItemModel>().DEFAULT(102, String.valueOf(albumId), mTitle, programsList);
    }

    /**
     * The list id is the classify id and its name is the album title shown in the banner.
     */
    public void setEveryDayList(String classifyId) {
        List<FindPlayListItemModel> programsList = ModelUtils.convertListA2ListB(FindPlayListHelper.getDownloadList(classifyId), FindPlayListItemModel.class);
        new PlayListCreator<FindPlayListItemModel>().DEFAULT(204, classifyId, mTitle, programsList);
    }

    /**
     * 非凡听书
     */
    private void setFeifanAudioList(ProjectResourceIdModel projectResourceIdModel) {
        // A user without the FEIFAN VIP flag gets a list only when this book is free or bought,
        // and that list holds only such books. The list name is the speaker name from the stored
        // play list row.
        boolean feifanVip = FeifanProviderManager.getFeifanMethondProvider().isFeifanVip();
        if (!feifanVip) {
            if (UserBookPermissionService.getInstance().isFreeOrBoughtFeifanBook(projectResourceIdModel.bookId)) {
                //免费或已购买
                DownloadPlayListTB dataByClassify = DownloadPlayListDaoHelper.getInstance().getDataByClassify(UserService.getUserId(), projectResourceIdModel);
                List<FFPlayListItemModel> playListEntityList = ModelUtils.convertListA2ListB(FFBookHelper.getBookListFormDownloadByFreeAndBought(projectResourceIdModel), FFPlayListItemModel.class);
                PlayListCreator<FFPlayListItemModel> playListCreator = new PlayListCreator<>();
                playListCreator.DEFAULT(303, String.valueOf(projectResourceIdModel.speakerId), dataByClassify.getSpeakerName(), playListEntityList);
            }
        } else {
            DownloadPlayListTB dataByClassify = DownloadPlayListDaoHelper.getInstance().getDataByClassify(UserService.getUserId(), projectResourceIdModel);
            List<FFPlayListItemModel> playListEntityList = ModelUtils.convertListA2ListB(FFBookHelper.getBookListFormDownload(projectResourceIdModel), FFPlayListItemModel.class);
            PlayListCreator<FFPlayListItemModel> playListCreator = new PlayListCreator<>();
            playListCreator.DEFAULT(303, String.valueOf(projectResourceIdModel.speakerId), dataByClassify.getSpeakerName(), playListEntityList);
        }
    }

    /**
     * Offers delete or cancel for one row. Only choice 0 deletes; any other choice does nothing.
     */
    public void deleteProgram(AlbumDownloadMainItemWrapper program, final ProjectResourceIdModel projectResourceIdModel) {

        String[] items = new String[]{"删除", "取消"};

        DialogUtils.showSingleChoiceListDialog(this, null, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    // Removes the download with the row's own media type, which can differ from
                    // mCurrentMediaType only if the row was added from outside
                    // pickItemByCurrentType.
                    DownloadManager.getInstance().removeDownload(getActivityContext(), projectResourceIdModel, program.mDownload.getMediaType());
                    mDownloadList.remove(program);

                    // The index is read before removal, because notifyItemRemoved needs the row's
                    // old adapter position.
                    int index = mCurrentUseList.indexOf(program);

                    mCurrentUseList.remove(program);
                    //在原位置删除刷新界面
                    mAdapter.notifyItemRemoved(index);
                    // PAYLOAD_NUM updates only the count text of the banner, without a full
                    // rebind.
                    mAdapter.notifyItemChanged(0, BannerVH.PAYLOAD_NUM);
                    // When only the banner is left, an empty placeholder is inserted at position 1
                    // so the list shows the empty state, as in pickItemByCurrentType.
                    if (mCurrentUseList.size() == 1) {
                        mCurrentUseList.add(new AlbumDownloadMainItemWrapper(null));
                        mAdapter.notifyItemInserted(1);
                    }
                    JsonDaoHelper.getInstance().deleteAudioCacheData(projectResourceIdModel);

                    // Unlike the clear-all path, this check counts downloads of every media type;
                    // the play list row goes only when the query returns an empty list.
                    List<DownloadV3> allDownloadsByClassify = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserService.getUserId(), projectResourceIdModel);
                    if (allDownloadsByClassify != null && allDownloadsByClassify.size() == 0) {
                        DownloadPlayListDaoHelper.getInstance().deleteDataByClassify(userBean.getUid(), projectResourceIdModel);
                    }
                    DownloadLogHelper.getInstance().deleteData(program.mDownload.getUrl());
                    ShowToast.Short(getActivityContext(), "删除成功");
                    // As in the clear-all path, the row in state 3 stops its audio, but here after
                    // the file has already been removed.
                    if (3 == program.getPlayState()) {
                        AudioService.stopAudioWithHideFloatView(false);
                    }

                    // The status-3 download broadcast is posted 1200 ms after the delete, on a
                    // Handler of the calling thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent downloadStatusChangedIntent = new Intent("android.intent.action.download.statuschanged");
                            downloadStatusChangedIntent.putExtra("status", 3);
                            sendBroadcast(downloadStatusChangedIntent);
                        }
                    },1200);
                }

            }
        });
    }

    /**
     * Gives the matching row the reported state and marks it current; every other row gets state 0
     * and is not current. The rows are then only redrawn if the adapter already exists.
     */
    @Override
    public void onAlbumPlayStatusChanged(ProjectResourceIdModel projectResourceIdModel, int state) {
        for (AlbumDownloadMainItemWrapper item : mDownloadList) {
            // Null ids are set to 0 and "" to match how rows are built elsewhere before comparing
            // with DetailHelper.isSameFragment.
            long fragmentId = item.mDownload.getFragmentId() == null ? 0 : item.mDownload.getFragmentId();
            String resourceId = item.mDownload.getResourceId() == null ? "" : item.mDownload.getResourceId();

            if (DetailHelper.isSameFragment(resourceId, projectResourceIdModel.resourceId, fragmentId, projectResourceIdModel.fragmentId, item.mDownload.getProjectType(), projectResourceIdModel.projectType)) {
                item.setPlayState(state);
                item.setCurrentPlay(Boolean.TRUE);
            } else {
                item.setCurrentPlay(Boolean.FALSE);
                item.setPlayState(0);
            }
        }
        if (mAdapter != null) {
            pickItemByCurrentType(true);
        }
    }

    /**
     * 职责：切换列表选项时要切换不同的ProgramWrapper
     */
    private void pickItemByCurrentType(boolean notify) {
        // precount is the old size, taken before clearing, so the notification can remove exactly
        // the rows that were shown.
        int precount = mCurrentUseList.size();
        mCurrentUseList.clear();
        // Index 0 is always a placeholder with a null download, and getItemViewType maps index 0
        // to the banner.
        mCurrentUseList.add(new AlbumDownloadMainItemWrapper(null));
        for (AlbumDownloadMainItemWrapper downloadWrapper : mDownloadList) {
            // ObjectsUtils.equals compares the row's media type with the int type, so a row whose
            // media type is null never matches.
            if (ObjectsUtils.equals(downloadWrapper.mDownload.getMediaType(), mCurrentMediaType)) {
                mCurrentUseList.add(downloadWrapper);
            }
        }
        // With no match an empty placeholder is added. For example, 3 rows of type 0 and 2 of type
        // 1 with current type 0 give size 4; with none of type 0 they give size 2.
        if (mCurrentUseList.size() == 1) {
            mCurrentUseList.add(new AlbumDownloadMainItemWrapper(null));
        }
        // Removes the old rows after the banner and inserts the new ones, instead of calling a
        // full refresh. For example, with precount 4 and a new size 2, rows 1 to 3 are removed and
        // 1 row is inserted.
        if (notify && mAdapter != null) {
            mAdapter.notifyItemChanged(0, BannerVH.PAYLOAD_NUM);
            mAdapter.notifyItemRangeRemoved(1, precount - 1);
            mAdapter.notifyItemRangeInserted(1, mCurrentUseList.size() - 1);
        }
    }

    /**
     * Returning false asks the base activity not to show the floating player on this page.
     */
    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * One list row. A null mDownload marks a placeholder, used for the banner at index 0 or for
     * the empty-state row.
     */
    public static class AlbumDownloadMainItemWrapper {
        private final DownloadV3 mDownload;

        /**
         * Play state as reported by the service, starting at 0. playStatus maps it to an icon, and
         * clear and delete stop audio when it is 3.
         */
        private transient int mPlayState = 0;
        /**
         * True only for the row that matches the last played or reported fragment; the title
         * colour follows it.
         */
        private Boolean mIsCurrentPlay = false;

        /**
         * Set from limitedBookIds in onResponseLimitOpenBookListSuccess and shown as the
         * limit-open marker on the row.
         */
        private boolean mIsLimitOpen;

        public boolean getIsLimitOpen() {
            return mIsLimitOpen;
        }

        public void setIsLimitOpen(boolean isLimitOpen) {
            mIsLimitOpen = isLimitOpen;
        }

        public AlbumDownloadMainItemWrapper(DownloadV3 download) {
            mDownload = download;
        }


        public int getPlayState() {
            return mPlayState;
        }

        public void setPlayState(int playState) {
            mPlayState = playState;
        }

        public Boolean getCurrentPlay() {
            return mIsCurrentPlay;
        }

        public void setCurrentPlay(Boolean isCurrentPlay) {
            mIsCurrentPlay = isCurrentPlay;
        }
    }

    /**
     * Holds the view weakly so a load that outlives the activity does not keep it in memory.
     */
    public static class AlbumDownloadMainPresenterImpl implements IAlbumDownloadMainPresenter {
        private final WeakReference<IAlbumDownloadMainView> mView;

        public AlbumDownloadMainPresenterImpl(IAlbumDownloadMainView view) {
            mView = new WeakReference<>(view);
        }

        @SuppressLint("CheckResult")
        @Override
        public void requestAlbumDownload(ProjectResourceIdModel projectResourceIdModel) {
            // Observable.just(1) is only a trigger; observeOn(io) moves the work in map to the io
            // scheduler, and results come back on the main thread.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .map(new Function<Integer, AlbumDownloadMainPair>() {
                        @Override
                        public AlbumDownloadMainPair apply(Integer integer) throws Exception {
                            // The stored play list row of this album supplies the album name,
                            // classify name, speaker name and cover for each project type.
                            DownloadPlayListTB dataByClassify = DownloadPlayListDaoHelper.getInstance().getDataByClassify(UserService.getUserId(), projectResourceIdModel);
                            List<DownloadV3> completedDownloads = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserService.getUserId(), projectResourceIdModel, 0, true);
                            String albumName;
                            switch (projectResourceIdModel.projectType) {
                                // BOOK_365 uses a fixed cover from the app's own mipmap through an
                                // android.resource URI, and a fixed album name.
                                case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                                    dataByClassify.setBookCoverUrl("android.resource://" + BaseLibApplication.getApplication().getPackageName() + "/" + R.mipmap.download_fragment_vip_bg);
                                    dataByClassify.setAlbumName("书籍解读");
                                    //非会员：按资源类型、免费、其他的顺序排列
                                    if (UserService.getInstance().isLoggedIn() && !UserService.getInstance().getUserBean().getIs_vip()) {
                                        // For a logged-in non-VIP user the rows are split into
                                        // three groups, and each group keeps its original order.
                                        // For example, paid A, free B and resource-type-4 C become
                                        // C, B, A.
                                        List<DownloadV3> freeList = new ArrayList<>();
                                        List<DownloadV3> firstList = new ArrayList<>();
                                        List<DownloadV3> otherList = new ArrayList<>();
                                        for (int i = 0; i < completedDownloads.size(); i++) {
                                            DownloadV3 download = completedDownloads.get(i);
                                            // A null or non-positive bookId puts the download in
                                            // the other group, whatever its resource type.
                                            long bookId = download.getBookId() == null ? 0 : download.getBookId();
                                            if (bookId > 0) {
                                                if (download.getResourceType() == 4) {
                                                    firstList.add(download);
                                                    continue;
                                                }
                                                if (UserBookPermissionService.getInstance().isFreeBook(projectResourceIdModel.projectType, bookId)) {
                                                    freeList.add(download);
                                                    continue;
                                                }
                                            }
                                            otherList.add(download);
                                        }
                                        // The list is rebuilt in place, so the loop below reads
                                        // the new order.
                                        completedDownloads.clear();
                                        completedDownloads.addAll(firstList);
                                        completedDownloads.addAll(freeList);
                                        completedDownloads.addAll(otherList);
                                    }
                                    albumName = "明远解读";
                                    break;
                                case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                                    // KNOWLEDGE, FIND and FEIFAN take the title from the stored
                                    // play list row; unknown types fall back to the same fixed
                                    // name as BOOK_365.
                                    albumName = dataByClassify.getAlbumName();
                                    break;
                                case ProjectResourceHelper.ProjectTypeValue.FIND:
                                    albumName = dataByClassify.getClassifyName();
                                    break;
                                case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                                    albumName = "非凡解读 | " + dataByClassify.getSpeakerName();
                                    break;
                                default:
                                    albumName = "明远解读";
                                    break;
                            }

                            // Without a last played media the ids stay 0 and "", and each row is
                            // compared against them.
                            GlobalLastPlayedMediaTB globalLastPlayedMediaModel = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
                            long lastFragmentId = 0;
                            String lastResourceId = "";
                            int lastProjectType = 0;
                            if (globalLastPlayedMediaModel != null) {
                                lastFragmentId = globalLastPlayedMediaModel.getFragmentId();
                                lastResourceId = globalLastPlayedMediaModel.getResourceId();
                                lastProjectType = globalLastPlayedMediaModel.getProjectType();
                            }

                            List<AlbumDownloadMainItemWrapper> wrappers = new ArrayList<>();
                            if (completedDownloads != null) {
                                for (DownloadV3 download : completedDownloads) {
                                    AlbumDownloadMainItemWrapper wrapper = new AlbumDownloadMainItemWrapper(download);
                                    long fragmentId = download.getFragmentId() == null ? 0 : download.getFragmentId();
                                    boolean sameFragment = DetailHelper.isSameFragment(download.getResourceId() == null ? "" : download.getResourceId(), lastResourceId, fragmentId, lastFragmentId, download.getProjectType(), lastProjectType);
                                    // A row gets state 3 only when it is the last played fragment
                                    // and the service state is also 3; otherwise it gets state 0.
                                    // The current-play mark depends only on the fragment match.
                                    wrapper.setPlayState(sameFragment && AudioService.mCurrentState == 3 ? 3 : 0);
                                    wrapper.setCurrentPlay(sameFragment);
                                    // Each download is given the album title, so later play
                                    // analytics can read it from the row.
                                    wrapper.mDownload.setAlbumName(albumName);
                                    wrappers.add(wrapper);
                                }
                            }
                            return new AlbumDownloadMainPair(wrappers, albumName, dataByClassify.getBookCoverUrl(), projectResourceIdModel.projectType);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AlbumDownloadMainPair>() {
                        @Override
                        public void accept(AlbumDownloadMainPair pair) throws Exception {
                            // The result fields are delivered to the main-thread view in order:
                            // title, cover, rows, project type.
                            mView.get().onGetAlbumDownloadSuccess(pair.mAlbumTitle, pair.mAlbumCoverImg, pair.mDownloads, pair.mProjectType);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors thrown in map arrive here; they are passed to the view only
                            // if it is still alive.
                            if (mView.get() != null) {
                                mView.get().onGetAlbumDownloadFailure(throwable);
                            }
                        }
                    });
        }

        /**
         * Carries the rows, album title, cover URL and project type from the io thread to the view
         * callback.
         */
        public static class AlbumDownloadMainPair {
            private final List<AlbumDownloadMainItemWrapper> mDownloads;
            private final String mAlbumTitle;
            private final String mAlbumCoverImg;
            private final int mProjectType;

            public AlbumDownloadMainPair(List<AlbumDownloadMainItemWrapper> downloads, String albumTitle, String albumCoverImg, int projectType) {
                mDownloads = downloads;
                mAlbumTitle = albumTitle;
                mAlbumCoverImg = albumCoverImg;
                mProjectType = projectType;
            }
        }
    }

    /**
     * Header row at adapter position 0: cover, title, download count, the media-type switch, and
     * for BOOK_365 a VIP expiry banner.
     */
    public static class BannerVH extends RecyclerView.ViewHolder {
        private final AppCompatImageView mCover;
        private final AppCompatTextView mSummary;
        private final AppCompatTextView mDownloadNum;
        private final RelativeLayout mRlFirstOrder;
        private final AppCompatTextView mTvFirstOrderHint;
        private final AppCompatTextView mTvOpen;
        private final View rootView;
        private final ReactLikeSwitchButton mSwitchButton;

        public BannerVH(View itemView) {
            super(itemView);
            this.rootView = itemView;
            mCover = itemView.findViewById(R.id.cover);
            mSummary = itemView.findViewById(R.id.summary);
            mDownloadNum = itemView.findViewById(R.id.download_num);
            mRlFirstOrder = itemView.findViewById(R.id.layout_album_download_main_bannner_rl_first_order);
            mTvFirstOrderHint = itemView.findViewById(R.id.layout_album_download_main_bannner_tv_first_order_hint);
            mTvOpen = itemView.findViewById(R.id.layout_album_download_main_bannner_tv_open);
            mSwitchButton = itemView.findViewById(R.id.toggle_button);
        }

        public static RecyclerView.ViewHolder create(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.layout_album_download_main_banner, parent, false);
            return new BannerVH(rootView);
        }

        /**
         * Payload that makes the adapter update only the count text of this header.
         */
        public static final String PAYLOAD_NUM = "PAYLOAD_NUM";

        /**
         * The activity is held weakly: the switch state and the VIP button are skipped once it is
         * gone.
         */
        public void setData(WeakReference<AlbumDownloadMainActivity> albumDownloadMainActivity, String title, String image, int num, int projectType) {
            mSummary.setText(title);
            // FIND and FEIFAN show a placeholder icon while loading and when there is no image.
            // Other types load only a non-empty URL and otherwise keep whatever image the view
            // already has.
            if (projectType == ProjectResourceHelper.ProjectTypeValue.FIND || projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
                if (StringUtil.isNotEmpty(image)){
                    Picasso.get().load(image).placeholder(R.mipmap.daily_recommend_icon).into(mCover);
                }else{
                    mCover.setImageResource(R.mipmap.daily_recommend_icon);
                }
            } else {
                if (StringUtil.isNotEmpty(image)) {
                    Picasso.get().load(image).into(mCover);
                }
            }
            // FIND hides the media-type switch, which matches the clear dialog leaving out the
            // media word for FIND.
            mSwitchButton.setVisibility(projectType == ProjectResourceHelper.ProjectTypeValue.FIND ? View.GONE : View.VISIBLE);

            mDownloadNum.setText("已下载" + num + "期");

            if (albumDownloadMainActivity.get() != null) {
                // The switch is checked when media type is 0, the same rule the click handler in
                // the adapter uses when it toggles.
                mSwitchButton.check(albumDownloadMainActivity.get().mCurrentMediaType == 0);
            }

            // The VIP banner applies only to BOOK_365 with a user bean; it starts hidden and is
            // shown only in the cases below.
            if (projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
                UserBean userBean = UserService.getInstance().getUserBean();
                if (userBean != null) {
                    String strOpenTip = itemView.getContext().getString(R.string.member_up);
                    HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
                    mRlFirstOrder.setVisibility(View.GONE);
                    if (userRole.equals(HDUserManager.UserRoleEnum.IS_VIP)
                            || userRole.equals(HDUserManager.UserRoleEnum.IS_TRIAL)) {
                        // Days left until expiry. The banner shows only for 0 to 15 days, and 0 is
                        // shown as 1 day, so the last day never reads 0.
                        long distanceToNow = CalendarUtils.distanceTodayTime(itemView.getContext(), userBean.getExpire_time());
                        if (0 <= distanceToNow && distanceToNow <= 15) {
                            Spanned tipContent = Html.fromHtml(String.format("明远讲书VIP最后<b><font style=\"color:#000000;\">%s天</font></b>，到期后下载内容无法继续听",
                                    distanceToNow));
                            mRlFirstOrder.setVisibility(View.VISIBLE);
                            // Trial users are offered member_up and VIP users repay; the button
                            // text is set below whether or not the banner is shown.
                            if (userRole.equals(HDUserManager.UserRoleEnum.IS_TRIAL)) {
                                strOpenTip = itemView.getContext().getString(R.string.member_up);
                            } else {
                                strOpenTip = itemView.getContext().getString(R.string.repay);
                            }
                            if (distanceToNow == 0) {
                                tipContent = Html.fromHtml(String.format("明远讲书VIP最后<b><font style=\"color:#000000;\">%s天</font></b>，到期后下载内容无法继续听",
                                        "1"));
                            }
                            mTvFirstOrderHint.setText(tipContent);
                        } else {
                            mRlFirstOrder.setVisibility(View.GONE);
                        }
                        mTvOpen.setText(strOpenTip);
                    } else {
                        // Expired VIP and expired trial users always see the banner with the
                        // open-VIP hint. Other roles keep it hidden.
                        if (userRole.equals(HDUserManager.UserRoleEnum.VIP_EXPIRE)
                                || userRole.equals(HDUserManager.UserRoleEnum.TRIAL_EXPIRE)) {
                            mRlFirstOrder.setVisibility(View.VISIBLE);
                            mTvFirstOrderHint.setText(R.string.download_hint_open_vip_tip_download);
                            if (userRole.equals(HDUserManager.UserRoleEnum.TRIAL_EXPIRE)) {
                                strOpenTip = itemView.getContext().getString(R.string.member_up);
                            } else {
                                strOpenTip = itemView.getContext().getString(R.string.repay);
                            }
                            mTvOpen.setText(strOpenTip);
                        }
                    }

                    mTvOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != albumDownloadMainActivity.get()) {
                                // Opens the VIP pay page with this activity's class name as source
                                // and target and request code 1000, then logs the click with the
                                // button text.
                                VipPagerHelper.launchVipPayPage((AppCompatActivity) albumDownloadMainActivity.get(), AlbumDownloadMainActivity.class.getName(), AlbumDownloadMainActivity.class.getName(), "downloadList", 1000);
                                SensorDataWrapper.appDownloadLeadClick(mTvOpen.getText().toString());
                                //浏览开通VIP页
                                SensorDataWrapper.vipPayView("下载列表", null, null);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Row for one download: cover, title, size, play progress, free tag, limit-open marker, play
     * button and loading spinner.
     */
    public static class DownLoadItemVH extends RecyclerView.ViewHolder {
        private final FrameLayout mLayoutPlay;
        private final AppCompatImageView mProgramCover;
        private final AppCompatImageView mPlayStatus;
        private final AppCompatTextView mProgramTitle;
        private final AppCompatTextView mAudioSize;
        private final ProgressBar mProgress;
        private final AppCompatTextView mTxtPlayProgress;
        private final AppCompatTextView mTxtFree;
        private final AppCompatTextView mIvLimitOpen;

        public DownLoadItemVH(View itemView) {
            super(itemView);
            mLayoutPlay = itemView.findViewById(R.id.layout_play);
            mProgramCover = itemView.findViewById(R.id.program_cover);
            mPlayStatus = itemView.findViewById(R.id.play_status);
            mProgramTitle = itemView.findViewById(R.id.program_title);
            mAudioSize = itemView.findViewById(R.id.audio_size);
            mProgress = itemView.findViewById(R.id.pb_loading);
            mTxtPlayProgress = itemView.findViewById(R.id.txt_play_progress);
            mTxtFree = itemView.findViewById(R.id.tvFree);
            mIvLimitOpen = itemView.findViewById(R.id.layout_album_download_main_item_iv_limit_open);
        }

        public static RecyclerView.ViewHolder create(Context context, ViewGroup parent) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.layout_album_download_main_item, parent, false);
            return new DownLoadItemVH(rootView);
        }

        /**
         * Current row title uses default_text, others color_4A4A4A.
         */
        public void currentPlay(boolean currentPlay) {
            mProgramTitle.setTextColor(itemView.getContext().getResources().getColor(currentPlay ? R.color.default_text : R.color.color_4A4A4A));
        }

        public void playClick(View.OnClickListener listener) {
            mLayoutPlay.setOnClickListener(listener);
        }

        /**
         * State 1 shows the pause icon with the spinner, state 3 the pause icon only, and any
         * other state the play icon.
         */
        public void playStatus(int playState) {
            switch (playState) {
                case 1:
                    mPlayStatus.setImageResource(R.mipmap.player_pause);
                    mProgress.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mPlayStatus.setImageResource(R.mipmap.player_pause);
                    mProgress.setVisibility(View.GONE);
                    break;
                case 0:
                case 2:
                case 4:
                case 101:
                case 102:
                default:
                    mPlayStatus.setImageResource(R.mipmap.player_play);
                    mProgress.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * duration is in seconds and the recorded position in milliseconds, as the progress check
         * below shows.
         */
        public void setData(ProjectResourceIdModel projectResourceIdModel, long duration, String cover, String name, long size, boolean isLimitOpen) {
            if (isLimitOpen){
                mIvLimitOpen.setVisibility(View.VISIBLE);
            }else{
                mIvLimitOpen.setVisibility(View.GONE);
            }

            long totalTime = duration;
            int playedTime = MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceIdModel);

            // Each known type loads a round cover with its own placeholder; an unknown type leaves
            // the old image in place.
            switch (projectResourceIdModel.projectType) {
                case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                    PicassoHandler.getInstance().load(itemView.getContext(), cover, R.drawable.error_image_round)
                            .placeholder(R.drawable.error_image_round)
                            .error(R.drawable.error_image_round)
                            .transform(new CircleTransform())
                            .into(mProgramCover);
                    break;
                case ProjectResourceHelper.ProjectTypeValue.FIND:
                    PicassoHandler.getInstance().load(itemView.getContext(), cover, R.mipmap.daily_recommend_icon)
                            .placeholder(R.mipmap.daily_recommend_icon)
                            .error(R.mipmap.daily_recommend_icon)
                            .transform(new CircleTransform())
                            .into(mProgramCover);
                    break;
                case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                    PicassoHandler.getInstance().load(itemView.getContext(), cover, R.drawable.error_image_round)
                            .placeholder(R.drawable.error_image_round)
                            .error(R.drawable.error_image_round)
                            .transform(new CircleTransform())
                            .into(mProgramCover);
                    break;
                default:
                    break;
            }

            mProgramTitle.setText(name);
            mAudioSize.setText(StorageUtils.getSizeText(size));
            String progressText = "";
            // No recorded position or no duration shows no progress text.
            if (playedTime == 0 || totalTime == 0) {
                progressText = "";
            } else {
                // The duration is multiplied by 1000 to compare with milliseconds. For example,
                // position 125000 with duration 300 gives 125 s, shown as 02:05; position 300000
                // or more shows the finished text.
                if (playedTime >= totalTime * 1000L) {
                    progressText = "已播完";
                } else {
                    int playedTimeReal = playedTime / 1000;
                    int playedMin = playedTimeReal / 60;
                    int playedSec = playedTimeReal % 60;
                    progressText = "已播至" + (playedMin < 10 ? ("0" + playedMin) : playedMin) + ":" + (playedSec < 10 ? ("0" + playedSec) : playedSec);
                }
            }
            mTxtPlayProgress.setText(progressText);
            // The free tag is hidden first, then shown only for a free BOOK_365 book when the user
            // is logged out or is not IS_VIP.
            boolean free = UserBookPermissionService.getInstance().isFreeBook(projectResourceIdModel.projectType, projectResourceIdModel.bookId);
            mTxtFree.setVisibility(View.GONE);

            switch (projectResourceIdModel.projectType) {
                case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                    if (free) {
                        UserService userService = UserService.getInstance();
                        if (userService.isLoggedIn()) {
                            if (userService.getUserRole() == HDUserManager.UserRoleEnum.IS_VIP) {
                                mTxtFree.setVisibility(View.GONE);
                            } else {
                                mTxtFree.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mTxtFree.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                    // FEIFAN shows progress only with listen permission; other types except
                    // BOOK_365 always show it.
                    if (UserBookPermissionService.getInstance().hasListenPermission(projectResourceIdModel.projectType, !free, free)) {
                        mTxtPlayProgress.setVisibility(View.VISIBLE);
                    } else {
                        mTxtPlayProgress.setVisibility(View.GONE);
                    }
                    break;
                default:
                    mTxtPlayProgress.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public static class EmptyVH extends RecyclerView.ViewHolder {
        /**
         * View type 2 for placeholder rows after the banner, bound through data binding and left
         * unchanged on bind.
         */
        public static final int VIEW_TYPE = 2;
        public final ItemDownloadDetailEmptyBinding mBind;

        public EmptyVH(@NonNull View root) {
            super(root);
            mBind = DataBindingUtil.bind(root);
        }

    }


    /**
     * Adapter over the activity's mCurrentUseList, held by reference, so the activity's list
     * changes and notify calls drive what this adapter shows.
     */
    public static class AlbumDownMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<AlbumDownloadMainItemWrapper> mDownloadList;
        private final WeakReference<AlbumDownloadMainActivity> mAlbumDownloadMainActivity;
        private final String mTitle;
        private final String mCoverImage;
        private final int mProjectType;

        public AlbumDownMainAdapter(String title, String cover, List<AlbumDownloadMainItemWrapper> programList, AlbumDownloadMainActivity albumDownloadMainActivity, int projectType) {
            mTitle = title;
            mCoverImage = cover;
            mDownloadList = programList;
            mAlbumDownloadMainActivity = new WeakReference<>(albumDownloadMainActivity);
            mProjectType = projectType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return BannerVH.create(parent.getContext(), parent);
                case EmptyVH.VIEW_TYPE:
                    return new EmptyVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_detail_empty, parent, false));
                default:
                    return DownLoadItemVH.create(parent.getContext(), parent);
            }
        }

        /**
         * Without payloads this does a full bind. With PAYLOAD_NUM it only rewrites the banner
         * count, so the cast to BannerVH holds only for payloads sent to position 0.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            }
            for (Object payload : payloads) {
                if (BannerVH.PAYLOAD_NUM.equals(payload)) {
                    int downloadCount = getDownloadCount();
                    BannerVH bannerVH = (BannerVH) holder;
                    bannerVH.mDownloadNum.setText("已下载" + downloadCount + "期");
                }
            }
        }

        /**
         * Counts non-placeholder rows. For example, banner plus 3 downloads gives 3, and banner
         * plus empty placeholder gives 0.
         */
        private int getDownloadCount() {
            int count = 0;
            for (AlbumDownloadMainItemWrapper item : mDownloadList) {
                count += item.mDownload == null ? 0 : 1;
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the banner, a null download after it is the empty row, and any
            // other row uses type 1.
            if (position == 0) {
                return 0;
            }
            if (mDownloadList.get(position).mDownload == null) {
                return EmptyVH.VIEW_TYPE;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            return mDownloadList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    int downloadCount = getDownloadCount();
                    BannerVH bannerVH = (BannerVH) holder;
                    bannerVH.setData(mAlbumDownloadMainActivity, mTitle, mCoverImage, downloadCount, mProjectType);

                    AlbumDownloadMainActivity albumDownloadMainActivity = mAlbumDownloadMainActivity.get();
                    if (albumDownloadMainActivity != null) {
                        ReactLikeSwitchButton switchButton = bannerVH.mSwitchButton;
                        // If the type is 0 the switch is set unchecked and the type becomes 1, and
                        // the reverse for type 1; this matches setData checking when the type is
                        // 0. The visible slice is then rebuilt.
                        switchButton.setOnClickListener(v -> {
                            switchButton.check(albumDownloadMainActivity.mCurrentMediaType != 0);
                            albumDownloadMainActivity.mCurrentMediaType = albumDownloadMainActivity.mCurrentMediaType == 0 ? 1 : 0;
                            albumDownloadMainActivity.pickItemByCurrentType(true);
                        });
                    }
                    break;
                case EmptyVH.VIEW_TYPE:
                    break;
                default:
                    DownLoadItemVH downVh = (DownLoadItemVH) holder;
                    // The row's ids are copied into a new model, with null ids set to 0 or "", for
                    // play, detail and delete.
                    AlbumDownloadMainItemWrapper program = mDownloadList.get(position);
                    int projectType = program.mDownload.getProjectType();
                    long fragmentId = program.mDownload.getFragmentId() == null ? 0 : program.mDownload.getFragmentId();
                    long bookId = program.mDownload.getBookId() == null ? 0 : program.mDownload.getBookId();
                    long programId = program.mDownload.getProgramId() == null ? 0 : program.mDownload.getProgramId();
                    long albumId = program.mDownload.getAlbumId() == null ? 0 : program.mDownload.getAlbumId();
                    String classifyId = program.mDownload.getClassifyId() == null ? "" : program.mDownload.getClassifyId();
                    String resourceId = program.mDownload.getResourceId() == null ? "" : program.mDownload.getResourceId();
                    String speakId = program.mDownload.getSpeakerId() == null ? "" : program.mDownload.getSpeakerId();
                    int resourceType = program.mDownload.getResourceType();

                    final ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().
                            setProjectType(projectType).
                            setResourceType(resourceType).
                            setBookId(bookId).
                            setAlbumId(albumId).
                            setProgramId(programId).
                            setFragmentId(fragmentId).
                            setClassifyId(classifyId).
                            setResourceId(resourceId).
                            setSpeakerId(speakId).create();
                    // A null duration falls back to the value stored in PlayRateTBDaoHelper for
                    // this fragment and project type.
                    long duration = program.mDownload.getDuration() == null ? PlayRateTBDaoHelper.getInstance().getDataByParams(fragmentId, program.mDownload.getProjectType()) : program.mDownload.getDuration();
                    boolean useBookCover = false;
                    // FEIFAN and BOOK_365 prefer the book cover when it is not empty; other types
                    // use the download cover.
                    if (projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN || projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
                        useBookCover = true;
                    }
                    // The ExoPlayer download tracker gives the bytes on disk; that size is shown
                    // only when the record's file size is 0.
                    Download download = ExoPlayerInitializer.getDownloadTracker(BaseLibApplication.getApplication()).getDownload(Uri.parse(program.mDownload.getUrl()));
                    long size = 0;
                    if (download != null) {
                        size = download.getBytesDownloaded() == 0 ? size : download.getBytesDownloaded();
                    }
                    LogUtil.i("DownloadDispatcherTAG", "打印" + size + "\t" + program.mDownload.getFileSize());
                    downVh.setData(projectResourceIdModel, duration,
                            useBookCover && StringUtil.isNotEmpty(program.mDownload.getBookCoverUrl()) ? program.mDownload.getBookCoverUrl() : program.mDownload.getCoverUrl()
                            , program.mDownload.getName(), program.mDownload.getFileSize() == 0 ? size : program.mDownload.getFileSize(), program.mIsLimitOpen);
                    downVh.playStatus(program.getPlayState());
                    downVh.currentPlay(program.getCurrentPlay());

                    long finalBookId = bookId;
                    downVh.playClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAlbumDownloadMainActivity.get() == null) {
                                return;
                            }
                            // Video rows keep hasPermission false and so always open the detail
                            // page. Audio rows of BOOK_365 or FEIFAN need listen permission or
                            // resource type 4; other audio rows may always play.
                            boolean hasPermission = false;

                            boolean isVideoType = ObjectsUtils.equals(program.mDownload.getMediaType(), 1);
                            if (!isVideoType) {
                                if (projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365 || projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
                                    boolean isFreeBook = UserBookPermissionService.getInstance().isFreeBook(projectResourceIdModel.projectType, finalBookId);
                                    boolean hasListenPermission = UserBookPermissionService.getInstance().hasListenPermission(projectResourceIdModel.projectType, !isFreeBook, isFreeBook);

                                    hasPermission = hasListenPermission || projectResourceIdModel.resourceType == 4;
                                } else {
                                    hasPermission = true;
                                }
                            }

                            if (hasPermission) {
                                // When the player reports state 3, PointHelper runs its
                                // end-of-media step before the new command.
                                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3){
                                    PointHelper.perFormBeforeMediaEnd();
                                }
                                // A row in state 3 or 1 logs a play-end event and any other row
                                // logs a play-start; play then sends PAUSE or START from the
                                // service state.
                                if (program.getPlayState() == 3 || program.getPlayState() == 1) {
                                    int projectType = program.mDownload.getProjectType();
                                    switch (projectType) {
                                        case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                                            SensorDataWrapper.controlPlayEnd("书籍", "音频", program.mDownload.getName(), StringUtil.makeSafe(program.mDownload.getBookId()), null, null, null, "下载", "未知");
                                            break;
                                        case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                                            SensorDataWrapper.controlPlayEnd("课程节目", "音频", program.mDownload.getName(), StringUtil.makeSafe(program.mDownload.getProgramId()), null, null, StringUtil.makeSafe(program.mDownload.getAlbumId()), "下载", "正式");
                                            break;
                                        case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                                            SensorDataWrapper.controlPlayEnd("非凡", "音频", program.mDownload.getName(), StringUtil.makeSafe(program.mDownload.getProgramId()), null, null, StringUtil.makeSafe(program.mDownload.getAlbumId()), "下载", "未知");
                                    }
                                } else {
                                    int projectType = program.mDownload.getProjectType();
                                    switch (projectType) {
                                        case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                                            SensorDataWrapper.controlPlayStart("书籍", "音频", program.mDownload.getName(), StringUtil.makeSafe(program.mDownload.getBookId()), null, null, null, "下载", null, "未知");
                                            break;
                                        case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                                            SensorDataWrapper.controlPlayStart("课程节目", "音频", program.mDownload.getName(), StringUtil.makeSafe(program.mDownload.getProgramId()), null, null, StringUtil.makeSafe(program.mDownload.getAlbumId()), "下载", program.mDownload.getAlbumName(), "正式");
                                            break;
                                        case ProjectResourceHelper.ProjectTypeValue.FIND:
                                            SensorDataWrapper.controlPlayStart("发现", "音频", program.mDownload.getName(), program.mDownload.getResourceId(), null, null, null, "下载", null, "正式");
                                            break;
                                        case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                                            SensorDataWrapper.controlPlayStart("非凡", "音频", program.mDownload.getName(), StringUtil.makeSafe(program.mDownload.getBookId()), null, null, null, "下载", null, "未知");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                mAlbumDownloadMainActivity.get().play(projectResourceIdModel, program.mDownload);
                            } else {
                                //无播放权限，进入详情页
                                onClickDetail(program, projectResourceIdModel);
                            }
                            // The download-play events are sent after every click, whether it
                            // played or opened the detail page.
                            CustomEventSender.saveDownloadEvent("2", StringUtil.makeSafe(0L), StringUtil.makeSafe(program.mDownload.getFragmentId()), StringUtil.makeSafe(program.mDownload.getProgramId()), StringUtil.makeSafe(program.mDownload.getAlbumId()), program.mDownload.getResourceId(), "1");
                            UBT.downloadPlayClick(StringUtil.makeSafe(program.mDownload.getAlbumId()), StringUtil.makeSafe(program.mDownload.getProgramId()), StringUtil.makeSafe(program.mDownload.getFragmentId()));
                        }
                    });

                    // A tap anywhere on the row other than the play button opens the detail page.
                    downVh.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击整个item进入详情
                            onClickDetail(program, projectResourceIdModel);
                        }
                    });

                    // A long press asks to delete the row and consumes the event.
                    downVh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mAlbumDownloadMainActivity.get().deleteProgram(program, projectResourceIdModel);
                            return true;
                        }
                    });
                    break;
            }
        }

        /**
         * The play list is set before the detail page opens, so that page plays within this
         * album's downloaded list.
         */
        private void onClickDetail(AlbumDownloadMainItemWrapper program, ProjectResourceIdModel projectResourceIdModel) {
            mAlbumDownloadMainActivity.get().setPlayList(projectResourceIdModel);

            int projectType = projectResourceIdModel.projectType;
            long albumId = projectResourceIdModel.albumId;
            long programId = projectResourceIdModel.programId;
            long fragmentId = projectResourceIdModel.fragmentId;
            String resourceId = projectResourceIdModel.resourceId;
            ContentDetailMultiIntent.Builder builder = new ContentDetailMultiIntent.Builder(mAlbumDownloadMainActivity.get())
                    .putProjectType(projectType)
                    .putAlbumId(albumId)
                    .putProgramId(programId)
                    .putFragmentId(fragmentId)
                    .putResourceId(resourceId)
                    .putSource(AlbumDownloadMainActivity.class.getSimpleName());
            // For BOOK_365 with no user or with is_vip FALSE, auto play is set only for free
            // books. A null is_vip flag fails Boolean.FALSE.equals and takes the auto-play branch.
            if (projectResourceIdModel.projectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365 && (UserService.getInstance().getUserBean() == null || Boolean.FALSE.equals(UserService.getInstance().getUserBean().getIs_vip()))) {
                //非会员的书籍，仅免费内容自动播放
                if (UserBookPermissionService.getInstance().isFreeBook(projectResourceIdModel.projectType, projectResourceIdModel.bookId)) {
                    builder.putAutoPlay(true);
                }

            } else {
                builder.putAutoPlay(true);
            }

            mAlbumDownloadMainActivity.get().startActivity(builder.createIntent());
        }
    }
}

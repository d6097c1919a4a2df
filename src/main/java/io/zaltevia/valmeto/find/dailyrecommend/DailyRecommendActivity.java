/*
 * Shows a paged list of recommended audio items for one classify, with playback through
 * AudioService and per-item downloads. A presenter request returns through
 * onResultDailyRecommendSuccess, which merges the results into mModels and hands them to the
 * adapter. The adapter's convert draws each row from three shared inputs: mState and mResourceId,
 * which the audio listener updates; mDownloads, which the download helper fills and the download
 * callbacks refresh; and the last-played record for the classify. onCreate must bind the views
 * before any view is touched. The listeners it registers are removed in onDestroy. The service is
 * bound after the first non-empty load or on restart, and each connection broadcasts a state
 * request.
 */
package io.zaltevia.valmeto.find.dailyrecommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.ListLastPlayedMediaTB;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.FindChildClassifyModel;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.find.contract.FindDetailContract;
import io.zaltevia.valmeto.module.find.presenter.FindDetailPresenter;
import io.zaltevia.valmeto.view.business.popupwindow.BookSortSelectPopup;
import io.zaltevia.valmeto.view.business.popupwindow.DailyRecommendTypeSelect;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.AudioReceiverListener;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.DownloadReceiverManager;
import io.zaltevia.lib.basic.manager.DailyRecommendListManager;
import io.zaltevia.lib.basic.manager.ListLastPlayedMediaManager;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.DailyRecommendModel;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.find.FindPlayListItemModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for three callback sources: the daily-recommend presenter delivers list pages,
 * DownloadReceiverManager pushes download progress and status, and FindDetailPresenter returns the
 * detail that onResponseDetail stores after a download is created.
 */
public class DailyRecommendActivity extends SkeletonBaseActivity implements DailyRecommendContract.DailyRecommendView, DownloadReceiverManager.DownloadListener, FindDetailContract.IView {

    /**
     * Intent extra keys that both launch overloads write and initView reads back; TAG_LIST carries
     * the classify choices as one serializable bundle entry.
     */
    public static final String CLASSIFY_ID = "classifyId";
    public static final String CLASSIFY_NAME = "CLASSIFY_NAME";
    public static final String TAG_LIST = "TAG_LIST";
    public static final String TITLE = "title";
    public static final String USER_ID = "USER_ID";
    /**
     * Page size sent with every list request. A response of exactly this many items is read as
     * "more may follow", both for the adapter's load-more flag and for the header that loads
     * earlier items.
     */
    public static int mPageSize = 50;
    @BindView(R.id.loadFailedView)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.img_loading)
    public AppCompatImageView mImgLoading;
    /**
     * Choices for the classify popup; initView always puts an entry with an empty id at index 0,
     * so an empty mClassifyId selects that entry.
     */
    private List<FindChildClassifyModel> mFindChildClassifyModelList;
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.txt_book_sort)
    public AppCompatTextView mTxtBookSort;
    @BindView(R.id.img_book_sort)
    public AppCompatImageView mImgBookSort;
    @BindView(R.id.txt_classify_title)
    public AppCompatTextView mTxtClassifyTitle;
    @BindView(R.id.img_classify_title)
    public AppCompatImageView mImgClassifyTitle;
    @BindView(R.id.line_bottom)
    public View mLineBottom;
    @BindView(R.id.ptrFrame)
    public PtrFrameLayout ptrFrame;
    @BindView(R.id.lin_play)
    public View mLinPlay;
    @BindView(R.id.mRecycler)
    public RecyclerView mRecycler;
    /**
     * One-based sort choice: initBookSortView subtracts one to index a three-entry icon array, so
     * only 1, 2 and 3 are usable (1 gives index 0).
     */
    private int mBookSort = 1;
    /**
     * Classify whose list is shown; it is also the key for the last-played lookup, and the empty
     * string stands for the entry added at index 0.
     */
    private String mClassifyId = "";
    /**
     * Kind of the pending request: 0 loads from the start; 1 prepends items fetched before the
     * first row; 2 appends items after the last row; 3 loads around mResourceId and then scrolls
     * to it. onResultDailyRecommendSuccess branches on this value.
     */
    private int mLoadType = 0;
    /**
     * Resource the rows compare against to mark the current item; seeded from the last-played
     * record and overwritten by every audio state callback.
     */
    private String mResourceId = "";
    /**
     * Downloads for the current classify keyed by resource id, rebuilt by initDownloadMediaInfo
     * and read by convert for each row's download icon.
     */
    private Map<String, DownloadV3> mDownloads = new HashMap<>();
    /**
     * Backing list handed to the adapter by replaceAll; between a refresh and its result it holds
     * null placeholders, which convert draws as blank rows.
     */
    private List<DailyRecommendModel> mModels = new ArrayList<>();
    private MultiQuickAdapter<DailyRecommendModel> mAdapter;
    /**
     * Shows the "load earlier" header, and only on row 0; set from the size of the last result in
     * onResultDailyRecommendSuccess.
     */
    private boolean mHasUpMore = false;
    private DailyRecommendContract.DailyRecommendPresenter mPresenter;
    /**
     * Set true by the connection callback and false on disconnect; onPlayAudio binds with a play
     * intent while false and only broadcasts to the running service while true.
     */
    private boolean mServiceBound;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            // Each fresh connection asks the service for its current state so the icons match
            // playback that began elsewhere.
            DailyRecommendActivity.this.mServiceBound = true;
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            DailyRecommendActivity.this.mServiceBound = false;
        }
    };

    /**
     * Puts the extras initView reads and starts the screen; the list is cast to Serializable, so a
     * list type that is not Serializable throws ClassCastException here, while null passes through
     * and initView replaces it with an empty list.
     */
    public static void launch(AppCompatActivity activity, String classifyId, String classifyName, List<FindChildClassifyModel> modelList, String title) {
        Intent intent = new Intent(activity, DailyRecommendActivity.class);
        intent.putExtra(CLASSIFY_ID, classifyId);
        intent.putExtra(CLASSIFY_NAME, classifyName);
        intent.putExtra(TITLE, title);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_LIST, (Serializable) modelList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above plus USER_ID; a non-empty user id hides the classify picker in
     * initView and switches the playlist type from 202 to 203 when playing.
     */
    public static void launch(AppCompatActivity activity, String classifyId, String classifyName, List<FindChildClassifyModel> modelList, String title, String userId) {
        Intent intent = new Intent(activity, DailyRecommendActivity.class);
        intent.putExtra(CLASSIFY_ID, classifyId);
        intent.putExtra(CLASSIFY_NAME, classifyName);
        intent.putExtra(TITLE, title);
        intent.putExtra(USER_ID, userId);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_LIST, (Serializable) modelList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Last player state received by mAudioPlayerReceiver. Rows, the play-all button and
     * fillPlayerActionIntent branch on its values (0, 1, 2, 3, 4, 101, 102), so it must be reset
     * before a new play request picks its action.
     */
    private int mState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_recommend);
        // Views must be bound before initBookSortView and initView, which both write to bound
        // fields; unbinder is kept by the base activity.
        unbinder = ButterKnife.bind(this);
        initBookSortView();
        // Registered here and removed in onDestroy, so download and audio callbacks reach this
        // screen for its whole lifetime, including while stopped.
        registerListener();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterListener();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // If already bound, only the state request is sent; otherwise binding triggers
        // onServiceConnected, which sends the same request. Downloads are reloaded and all rows
        // redrawn because downloads may have changed while the screen was stopped.
        if (mServiceBound) {
            syncWithService();
        } else {
            Context context = getApplicationContext();
            Intent serviceIntent = new Intent(context, AudioService.class);
            context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        initDownloadMediaInfo();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initBookSortView() {
        String[] sortTexts = getResources().getStringArray(R.array.book_list_search_type_hint);
        // Example: mBookSort 2 shows the second hint string and the second icon; a value of 0 or 4
        // would index outside the arrays.
        mTxtBookSort.setText(sortTexts[mBookSort - 1]);
        int[] imgResIds = new int[]{R.mipmap.daily_recommend_time_reverse_icon, R.mipmap.daily_recommend_time_positive_icon, R.mipmap.daily_recommend_hot_icon};
        mImgBookSort.setImageResource(imgResIds[mBookSort - 1]);
    }

    private void initDownloadMediaInfo() {
        // Cleared first so deleted downloads disappear; if two entries share a resource id, the
        // later one in the list wins.
        mDownloads.clear();
        ProjectResourceIdModel model = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).setClassifyId(mClassifyId).create();
        List<DownloadV3> list = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserService.getUserId(), model);
        if (list != null && list.size() > 0) {
            for (DownloadV3 download : list) {
                mDownloads.put(download.getResourceId(), download);
            }
        }
    }

    /**
     * Fills the list with ten nulls so the user sees blank rows while a request is in flight;
     * convert's null branch draws them and removes their click handlers.
     */
    private void initEmptyData() {
        mModels.clear();
        for (int i = 0; i < 10; i++) {
            mModels.add(null);
        }
        // The second argument is false here, the same slot onResultDailyRecommendSuccess fills
        // with whether a full page arrived.
        mAdapter.replaceAll(mModels, false);
    }

    /**
     * Sets the title, pull-to-refresh, adapter, paging, presenters and intent-derived state. It
     * then either shows the failure view when offline or starts the first automatic refresh.
     */
    private void initView() {
        String title = getIntent().getStringExtra(TITLE);
        if (StringUtil.isNotEmpty(title)) {
            mTitleView.setTitleText(title);
        } else {
            mTitleView.setTitleText("每日荐听");
        }
        mTitleView.showBackButton();
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list itself cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Offline: show the failure view and end the refresh at once so the header does
                // not stay open.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mLoadFailedView.setVisibility(View.VISIBLE);
                    frame.refreshComplete();
                } else {
                    // Type 3 is kept so the first refresh after initView stays anchored on the
                    // last-played item; every other type becomes a plain load from the start, and
                    // only type 3 sends mResourceId as the anchor.
                    if (mLoadType != 3) {
                        mLoadType = 0;
                    }
                    initEmptyData();
                    mPresenter.onRequestGetDailyCommend(mClassifyId, mBookSort, mLoadType, mLoadType == 3 ? mResourceId : "", mPageSize, true, mUserId);
                    mLoadFailedView.setVisibility(View.GONE);
                }
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // Row renderer for mModels; a null item is a placeholder, and all other rows read
        // mResourceId, mState, mDownloads and the last-played record each time they are bound.
        mAdapter = new MultiQuickAdapter<DailyRecommendModel>(getActivityContext(), R.layout.item_daily_recommend_fragment) {
            @Override
            public void convert(final BaseAdapterHelper helper, final DailyRecommendModel item) {
                if (item != null) {
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports a click event for this item before any playback decision.
                            CustomEventSender.findClickEvent("2", "", "", "", "", item.getResourceId(), "2", item.getClassifyId(), "");
                            // Tapping the item that is already current while mState is 3 opens its
                            // detail screen with autoplay instead of restarting audio.
                            if (TextUtils.equals(mResourceId, item.getResourceId()) && mState == 3) {
                                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext()).putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).putResourceId(item.getResourceId())
                                        .putAutoPlay(true).putSource(DailyRecommendActivity.class.getSimpleName()).createIntent());
                            } else {
                                //playlist
                                List<FindPlayListItemModel> list = ModelUtils.convertListA2ListB(mModels, FindPlayListItemModel.class);
                                // The playlist holds all of mModels and takes the classify id and
                                // name from the first model, which is assumed non-null once real
                                // rows are shown.
                                int type;
                                if (StringUtil.isNotEmpty(mUserId)) {
                                    type = 203;
                                } else {
                                    type = 202;
                                }
                                PlayListCreator creator = new PlayListCreator<FindPlayListItemModel>();
                                creator.add(type, mModels.get(0).getClassifyId(), mModels.get(0).getClassifyName(), list);
                                // Resetting mState to 0 makes fillPlayerActionIntent choose START
                                // with the item URL and saved position; with the old state it
                                // could send PAUSE or RESUME for the wrong item.
                                mState = 0;
                                DailyRecommendListManager.getInstance().setDailyRecommendList(mModels, 1001);
                                onPlayAudio(item);
                                // Called only when the shared player state is 3 at this moment,
                                // before the new item's request takes effect.
                                if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                                    PointHelper.perFormBeforeMediaEnd();
                                }
                                SensorDataWrapper.controlPlayStart("发现", "音频", item.getInfoTitle(), StringUtil.makeSafe(item.getResourceId()), "每日荐听", item.getClassifyName(), null, "发现:列表", null, "正式");
                            }
                        }
                    });
                    final boolean currentItemIsPlaying = TextUtils.equals(mResourceId, item.getResourceId())
                            && mState == 3;
                    // The header is visible only on row 0 when mHasUpMore is set. Its click shows
                    // the loading animation and requests type 1 anchored on this row's resource id
                    // without refresh, so the result is prepended above the current rows.
                    helper.setVisible(R.id.header, helper.getAdapterPosition() == 0 && mHasUpMore)
                            .setOnClickListener(R.id.header, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    helper.setVisible(R.id.txt_hint, false).setVisible(R.id.img_loading, true);
                                    final AnimationDrawable animationDrawable = (AnimationDrawable) helper.getImageView(R.id.img_loading)
                                            .getDrawable();
                                    animationDrawable.start();
                                    mLoadType = 1;
                                    mPresenter.onRequestGetDailyCommend(mClassifyId, mBookSort, mLoadType, item.getResourceId(), mPageSize, false, mUserId);
                                }
                            }).setVisible(R.id.txt_hint, true)
                            .setVisible(R.id.img_loading, false)


                            .setVisible(R.id.img_download_icon, true)
                            .setText(R.id.txt_media_name, item.getInfoTitle())
                            .setTextColorRes(R.id.txt_media_name, currentItemIsPlaying ? R.color.default_text :
                                    R.color.sub_default_text)
                            .setText(R.id.txt_media_info, CalendarUtils.getFormatTime(item.getPublishTime(), "MM.dd",
                                    "yyyy.MM.dd") + " | " + io.zaltevia.baselibrary.utils.TextUtils.formatReadTextWithSpace(item.getPlayCount()) + "次播放");

                    // Looked up with type 202 on every bind, regardless of the user id, so the
                    // "last played" label follows the classify record only.
                    ListLastPlayedMediaTB recentPlayedMediaModel = ListLastPlayedMediaManager.getListLastPlayedMediaModel(UserService.getUserId(), mClassifyId,
                            202);
                    String resourceId = recentPlayedMediaModel != null ? recentPlayedMediaModel.getResourceId() : "";
                    //上次播放的条目，当前不在播放时显示
                    boolean visible = TextUtils.equals(resourceId, item.getResourceId()) && (!TextUtils.equals(resourceId, mResourceId)
                            || mState == 2 || mState == 0
                            || mState == 101 || mState == 102);
                    // The label shows on the last-played row unless that row is also the current
                    // resource in a state outside 2, 0, 101 and 102. Example: with mState 3 on the
                    // same id it hides; with mState 2 it shows.
                    helper.getTextView(R.id.txt_last_play).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    // Bold and darker text mark the row whose id equals mResourceId while mState
                    // is 3.
                    helper.getTextView(R.id.txt_media_name).getPaint().setFakeBoldText(currentItemIsPlaying);

                    final AppCompatImageView imageView = helper.getImageView(R.id.img_play_icon);
                    // Padding is reset because a recycled view may still carry the 3 dp padding
                    // from the loading state.
                    imageView.setPadding(0, 0, 0, 0);
                    // Only the current resource gets a special icon: a padded loading animation
                    // for state 1, the animated play icon for state 3, and the static icon for
                    // every other state or row.
                    if (TextUtils.equals(mResourceId, item.getResourceId())) {
                        if (mState == 1) {
                            imageView.setImageResource(R.drawable.loading);
                            int padding = DensityUtil.dpToPx(getActivityContext(), 3);
                            imageView.setPadding(padding, padding, padding, padding);
                            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                            animationDrawable.start();
                        } else if (mState == 3) {
                            imageView.setImageResource(R.drawable.item_daily_recommend_play_icon_animation);
                            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                            animationDrawable.start();
                        } else {
                            imageView.setImageResource(R.mipmap.item_daily_recommend_play_icon);
                        }
                    } else {
                        imageView.setImageResource(R.mipmap.item_daily_recommend_play_icon);
                    }

                    final DownloadV3 download = mDownloads.get(item.getResourceId());
                    // Defaults are applied first so a recycled view never keeps another row's
                    // download state; rows without a download end here.
                    helper.setVisible(R.id.img_download_icon, true).setImageResource(R.id.img_download_icon, R.mipmap.download)
                            .setVisible(R.id.txt_download_progress, false);
                    if (null != download) {
                        double downloadedSize = (double) download.getDownloadedSize();
                        double totalSize = (double) download.getFileSize();

                        int percent;
                        // A zero total size gives 0 percent instead of dividing by zero. Example:
                        // 512 of 2048 bytes gives round(25.0) = 25; the min caps the value at 100
                        // if the downloaded count exceeds the file size.
                        if (totalSize == 0) {
                            percent = 0;
                        } else {
                            percent = (int) Math.round(downloadedSize * 100 / totalSize);
                            percent = Math.min(100, percent);
                        }
                        // Broad visibility by status, which the branches below then set exactly:
                        // status 3 shows the finished icon, 2 and 0 show the percentage, 1 shows
                        // the pending icon, and -1 shows either the failure text or the plain
                        // icon.
                        helper.setInvisible(R.id.img_download_icon, download.getStatus() != 3 && download.getStatus() != 1 &&
                                download.getStatus() != -1)
                                .setVisible(R.id.txt_download_progress, download.getStatus() != 2 && download.getStatus() != 0);

                        if (download.getStatus() == 3) {
                            // 已经完成
                            helper.setInvisible(R.id.img_download_icon, false)
                                    .setImageResource(R.id.img_download_icon, R.mipmap.download_finished)
                                    .setVisible(R.id.txt_download_progress, false);
                        } else if (download.getStatus() == 2) {
                            // 下载中
                            helper.setInvisible(R.id.img_download_icon, true)
                                    .setVisible(R.id.txt_download_progress, true)
                                    .setText(R.id.txt_download_progress, percent + "%");

                        } else if (download.getStatus() == 0) {
                            // 下载中
                            helper.setInvisible(R.id.img_download_icon, true)
                                    .setVisible(R.id.txt_download_progress, true)
                                    .setText(R.id.txt_download_progress, percent + "%");
                        } else if (download.getStatus() == 1) {
                            // 等待下载
                            helper.setInvisible(R.id.img_download_icon, false)
                                    .setImageResource(R.id.img_download_icon, R.mipmap.download_pending)
                                    .setVisible(R.id.txt_download_progress, false);
                        } else if (download.getStatus() == -1) {
                            // The failure text appears only for the resource that
                            // downloadStatusChanged recorded. After 1000 ms the row reverts to the
                            // plain icon and the id is cleared, so later binds do not show the
                            // text again.
                            if (!StringUtil.isNullOrEmpty(mDownErrorResourceId)
                                    && mDownErrorResourceId.equals(item.getResourceId())) {
                                // 下载失败
                                helper.setInvisible(R.id.img_download_icon, true)
                                        .setVisible(R.id.txt_download_progress, true)
                                        .setText(R.id.txt_download_progress, "下载失败");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        helper.setVisible(R.id.txt_download_progress, false)
                                                .setInvisible(R.id.img_download_icon, false)
                                                .setImageResource(R.id.img_download_icon, R.mipmap.download);
                                        mDownErrorResourceId = null;
                                    }
                                }, 1000);
                            } else {
                                helper.setVisible(R.id.txt_download_progress, false)
                                        .setInvisible(R.id.img_download_icon, false)
                                        .setImageResource(R.id.img_download_icon, R.mipmap.download);
                            }
                        }
                    }

                    // Download taps go through addToCache, which runs its login, network,
                    // permission, storage and duplicate checks before creating anything.
                    helper.setOnClickListener(R.id.img_download_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addToCache(item);
                        }
                    });

                } else {
                    // Placeholder rows get no click handler and hide every control, so a tap
                    // during loading cannot index the null entries.
                    helper.getConvertView().setOnClickListener(null);
                    helper.setVisible(R.id.txt_hint, false)
                            .setVisible(R.id.img_loading, false)
                            .setImageResource(R.id.img_play_icon, R.color.color_F5F6F7)
                            .setVisible(R.id.img_download_icon, false)
                            .setText(R.id.txt_media_name, "")
                            .setText(R.id.txt_media_info, "")
                            .getTextView(R.id.txt_last_play).setVisibility(View.INVISIBLE);
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        // Called by the adapter when the list end is reached; with hasMore it requests type 2
        // anchored on the last model's id, without refresh, so onResultDailyRecommendSuccess
        // appends the page.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {

            @Override
            public void loadingMore(boolean hasMore) {
                if (hasMore) {
                    mLoadType = 2;
                    mPresenter.onRequestGetDailyCommend(mClassifyId, mBookSort, mLoadType, mModels.get(mModels.size() - 1).getResourceId(), mPageSize,
                            false, mUserId);
                }
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retry goes through the same delayed automatic refresh as the first load, so the
                // refresh header logic decides between online and offline again.
                autoRefresh();
            }
        });
        // Both presenters are created before any request; the first request comes from
        // autoRefresh, which is posted later, so mPresenter exists by then.
        mPresenter = new DailyRecommendPresenter(getActivityContext(), this);
        mDownLoadPresenter = new FindDetailPresenter(this, (SkeletonBaseActivity) getActivityContext(), false);
        if (getIntent() != null) {
            mUserId = getIntent().getStringExtra(USER_ID);
            // A non-empty user id hides the classify title and arrow, so the picker cannot be
            // opened from them.
            mTxtClassifyTitle.setVisibility(TextUtils.isEmpty(mUserId) ? View.VISIBLE : View.GONE);
            mImgClassifyTitle.setVisibility(TextUtils.isEmpty(mUserId) ? View.VISIBLE : View.GONE);
            mClassifyId = getIntent().getStringExtra(CLASSIFY_ID);
            if (StringUtil.isNotEmpty(getIntent().getStringExtra(CLASSIFY_NAME))) {
                mTxtClassifyTitle.setText(getIntent().getStringExtra(CLASSIFY_NAME));
            }
            // The unchecked cast relies on launch having stored a List<FindChildClassifyModel>; a
            // missing extra becomes an empty list.
            mFindChildClassifyModelList = (List<FindChildClassifyModel>) getIntent().getSerializableExtra(TAG_LIST);
            if (null == mFindChildClassifyModelList) {
                mFindChildClassifyModelList = new ArrayList<>();
            }
            // The entry with an empty id is inserted at index 0 of the list that came from the
            // intent, so the popup always offers it first.
            FindChildClassifyModel all = new FindChildClassifyModel();
            all.classifyName = "全部";
            all.classifyId = "";
            mFindChildClassifyModelList.add(0, all);
        }

        //没有分类时使用全部分类
        if (StringUtil.isNullOrEmpty(mClassifyId) && mFindChildClassifyModelList.size() > 0) {
            // After the insert above the list is never empty when an intent is present, so a null
            // or empty classify id becomes the empty string that matches that entry.
            mClassifyId = "";
        }
        // The lookup is keyed by mClassifyId, so each pass fetches the same record; only the entry
        // whose id equals mClassifyId sets the title and seeds mResourceId with the last-played
        // resource.
        for (FindChildClassifyModel model : mFindChildClassifyModelList) {
            ListLastPlayedMediaTB recentPlayedMediaModel = ListLastPlayedMediaManager.getListLastPlayedMediaModel(UserService.getUserId(), mClassifyId,
                    202);
            if (recentPlayedMediaModel != null && mClassifyId != null && mClassifyId.equals(model.classifyId)) {
                mTxtClassifyTitle.setText(model.classifyName);
                mResourceId = recentPlayedMediaModel.getResourceId();
            }
        }
        // A known last-played resource makes the first load anchored (type 3) so the list opens at
        // that item.
        if (!StringUtil.isNullOrEmpty(mResourceId)) {
            mLoadType = 3;
        } else {
            mLoadType = 0;
        }
        mHasUpMore = false;
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            mLoadFailedView.setVisibility(View.VISIBLE);
            ptrFrame.refreshComplete();
        } else {
            initEmptyData();
            // autoRefresh opens the refresh header, whose onRefreshBegin sends the actual request.
            autoRefresh();
        }
    }

    public void autoRefresh() {
        // Delayed by 150 ms and null-checked because the frame field may be cleared by the time
        // the runnable runs.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrFrame != null) {
                    ptrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void onResultDailyRecommendSuccess(List<DailyRecommendModel> list, boolean isRefresh) {
        // Ends the refresh and reloads downloads first, so the rows drawn below use current
        // download data.
        ptrFrame.refreshComplete();
        initDownloadMediaInfo();
        // A refresh also drops the null placeholders before new items are added.
        if (isRefresh) {
            mModels.clear();
        }

        // Type 1 puts the new page in front of the existing rows; every other type appends.
        if (mLoadType == 1) {
            mModels.addAll(0, list);
        } else {
            mModels.addAll(list);
        }
        ListLastPlayedMediaTB model = ListLastPlayedMediaManager.getListLastPlayedMediaModel(UserService.getUserId(),
                mClassifyId, 202);
        String recentPlayedId = model != null ? model.getResourceId() : "";
        // Index of the last-played item in the merged list, or 0 when absent; it drives both the
        // header rule and the scroll target.
        int position = 0;
        for (int i = 0; i < mModels.size(); i++) {
            if (mModels.get(i).getResourceId().equals(recentPlayedId)) {
                position = i;
                break;
            }
        }
        // Type 1: a full page means more may lie above. Type 3: it also needs the anchor to sit
        // below row 0. Type 2 keeps the old value. Example: 50 items with the anchor at index 12
        // shows the header; 49 items, or the anchor at 0, hides it.
        if (mLoadType == 1) {
            mHasUpMore = (list != null && list.size() == mPageSize);
        } else if (mLoadType == 3) {
            mHasUpMore = (list != null && list.size() == mPageSize && position > 0);
        } else if (mLoadType != 2) {
            mHasUpMore = false;
        }
        int size = list != null ? list.size() : 0;
        // Passing whether a full page arrived lets the adapter decide whether to call loadingMore
        // at the bottom.
        mAdapter.replaceAll(mModels, size == mPageSize);
        // For an anchored load, the anchor row is put at the top and mLoadType is reset to 0 so
        // later refreshes start from the beginning.
        if (mLoadType == 3 && !StringUtil.isNullOrEmpty(mResourceId)) {
            //滚到上次播放的位置
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
            linearLayoutManager.setStackFromEnd(false);
            mLoadType = 0;
            final int finalpos = position;
            // After layout the list scrolls back by half the anchor row's height. Example: a 120
            // px row gives scrollBy(0, -60), leaving part of the previous row visible above it.
            mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the offset is applied once, not on every later layout pass.
                    mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    View findChild = linearLayoutManager.findViewByPosition(finalpos);
                    if (findChild != null) {
                        mRecycler.scrollBy(0, -findChild.getMeasuredHeight() / 2);
                    }
                }
            });
        } else if (isRefresh) {
            //滚动到顶部
            mRecycler.scrollToPosition(0);
        }
        // The service is bound only once real items exist; the connection then requests state so
        // the rows show current playback.
        if (!mServiceBound && !mModels.isEmpty()) {
            Context context = getActivityContext().getApplicationContext();
            Intent serviceIntent = new Intent(context, AudioService.class);
            context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }


    @Override
    public void onResultDailyRecommendFailed(Throwable e) {
        // Failure only ends the refresh and passes the error to the failure view; mModels, and any
        // placeholders in it, stay as they were.
        mLoadFailedView.setSeeMoreBtnVisible(e);
        ptrFrame.refreshComplete();
    }

    private FindDetailPresenter mDownLoadPresenter;


    @OnClick(R.id.line_book_sort)
    public void onClickBookSort() {
        new BookSortSelectPopup(this, mBookSort, new BookSortSelectPopup.OnItemClickListener() {
            @Override
            public void onItemClick(int type) {
                mBookSort = type;
                initBookSortView();
                mLoadType = 0;
                mPresenter.onRequestGetDailyCommend(mClassifyId, mBookSort, mLoadType, "", mPageSize, true, mUserId);
            }
        });
    }

    @OnClick(R.id.lin_play)
    public void onClickPlay() {
        // Returns when the list is empty or still holds only placeholders, since the first entry
        // is then null.
        if (null == mModels || mModels.size() == 0) {
            return;
        }
        DailyRecommendModel item = mModels.get(0);
        if (null == item) {
            return;
        }
        ListLastPlayedMediaTB model = ListLastPlayedMediaManager.getListLastPlayedMediaModel(UserService.getUserId(),
                mClassifyId, 202);
        String resourceId = model != null ? model.getResourceId() : "";
        for (DailyRecommendModel tmpItem : mModels) {
            if (tmpItem != null && tmpItem.getResourceId() != null && tmpItem.getResourceId().equals(resourceId)) {
                item = tmpItem;
                break;
            }
        }
        if (item != null && item.getResourceId() != null && item.getResourceId().equals(mResourceId) && mState == 3) {
            mLinPlay.setVisibility(View.VISIBLE);
            mImgLoading.setVisibility(View.GONE);
        } else {
            mLinPlay.setVisibility(View.INVISIBLE);
            mImgLoading.setVisibility(View.VISIBLE);
            final AnimationDrawable animationDrawable = (AnimationDrawable) mImgLoading.getDrawable();
            animationDrawable.start();
            //playlist
            List<FindPlayListItemModel> list = ModelUtils.convertListA2ListB(mModels, FindPlayListItemModel.class);
            int type;
            if (StringUtil.isNotEmpty(mUserId)) {
                type = 203;
            } else {
                type = 202;
            }
            PlayListCreator creator = new PlayListCreator<FindPlayListItemModel>();
            creator.add(type, mModels.get(0).getClassifyId(), mModels.get(0).getClassifyName(),
                    list);
            // As with a row tap, resetting mState makes fillPlayerActionIntent send START for the
            // chosen item.
            mState = 0;
            DailyRecommendListManager.getInstance().setDailyRecommendList(mModels, 1001);
            onPlayAudio(item);
            CustomEventSender.saveCustomEvent("9");
        }

    }

    @OnClick({R.id.txt_classify_title, R.id.img_classify_title})
    public void onClickSelect() {

        if (mFindChildClassifyModelList.size() == 0) {
            return;
        }

        int[] location = new int[2];
        mTxtClassifyTitle.getLocationOnScreen(location);
        AnimationUtils.rotation(mImgClassifyTitle, 200, 0, 0f, 180f).start();
        PopupWindow popupWindow = new DailyRecommendTypeSelect(getActivityContext(), mFindChildClassifyModelList, mClassifyId, new DailyRecommendTypeSelect.OnItemClickListener() {
            @Override
            public void onDismiss() {
                AnimationUtils.rotation(mImgClassifyTitle, 200, 0, 180f, 360f).start();
            }

            @Override
            public void onItemClick(String classifyId, String classifyName) {
                // Picking a classify always requests an anchored load (type 3); a missing record
                // or a null resource id gives an empty anchor.
                mClassifyId = classifyId;
                mTxtClassifyTitle.setText(classifyName);
                mLoadType = 3;
                ListLastPlayedMediaTB model = ListLastPlayedMediaManager.getListLastPlayedMediaModel(UserService.getUserId(),
                        mClassifyId, 202);
                if (model != null) {
                    mResourceId = model.getResourceId() == null ? "" : model.getResourceId();
                } else {
                    mResourceId = "";
                }
                initEmptyData();
                // The request is sent 1000 ms after the pick, while the placeholders stay on
                // screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.onRequestGetDailyCommend(mClassifyId, mBookSort, mLoadType, mResourceId, mPageSize, true, mUserId);
                    }
                }, 1000);
            }
        });

        // The popup is placed at the title's left edge, just below its measured height.
        popupWindow.showAtLocation(mTxtClassifyTitle, Gravity.START | Gravity.TOP, location[0], location[1] + mTxtClassifyTitle.getMeasuredHeight());
    }

    /**
     * Returns false and shows a confirm dialog only when alert is true, the network type is 2, the
     * playback flag is unset and the item is not already added to downloads; otherwise returns
     * true so playback proceeds. Confirming stores the flag, so the re-entered onPlayAudio passes
     * this check.
     */
    public boolean checkNetwork(boolean alert, final DailyRecommendModel item) {
        if ((NetWorkUtils.getNetworkType(getActivityContext()) == 2)
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                && !hasDownload(item.getResourceId(), item.getClassifyId()) && alert) {

            Dialog dialog = new AlertDialog.Builder(getActivityContext(), R.style.DialogAlert)
                    .setTitle(null)
                    .setMessage(String.format(getString(R.string.mobile_data_use_alert), String.valueOf(item.getInfoMediaSize())))
                    .setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                            dialog.dismiss();
                            UBT.onlinePlayTipsOKClick();
                            onPlayAudio(item);
                        }
                    })
                    .setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            UBT.onlinePlayTipsCancelClick();
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    public boolean hasDownload(String resourceId, String classifyId) {
        // Checks whether the item has been added to the download manager for the current user, not
        // whether the file has finished.
        return DownloadManager.getInstance().isAdded(UserService.getUserId(), resourceId, classifyId);
    }

    private String mUserId;

    private void onPlayAudio(final DailyRecommendModel item) {
        // alert stays false only when the player reports state 3 for a non-empty resource that
        // differs from a non-empty mResourceId; in every other case the mobile-data check may show
        // its dialog.
        boolean alert = false;

        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() != 3 || StringUtil.isNullOrEmpty(mResourceId)
                || StringUtil.isNullOrEmpty(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId())
                || mResourceId.equals(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId())) {
            alert = true;
        }

        // The shared receiver is given the media type, file size and fragment before the network
        // check, so it already points at this item when the dialog is shown or skipped.
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(1);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(item.getInfoMediaSize());
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(item.getResourceId(), 0, 2);
        if (checkNetwork(alert, item)) {
            Context context = getActivityContext().getApplicationContext();
            // When unbound, the play request travels inside the bind intent; when bound, it goes
            // out as a broadcast on the audio request action.
            if (!mServiceBound) {
                AudioServiceMultiIntent.Builder serviceIntent = new AudioServiceMultiIntent.Builder(context, AudioService.class);
                fillPlayerActionIntent(serviceIntent, item);
                context.bindService(serviceIntent.createIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                AudioServiceMultiIntent.Builder intent = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                fillPlayerActionIntent(intent, item);
                getActivityContext().sendBroadcast(intent.createIntent());
            }
        }
    }

    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder serviceIntent, DailyRecommendModel item) {
        // The resource model is built from the item's own classify id, not mClassifyId, so the
        // saved position and service request match the item.
        ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                .setClassifyId(item.getClassifyId()).setResourceId(item.getResourceId()).create();
        serviceIntent.putProjectResourceIdModel(resourceIdModel).putOneClass("每日荐听").putTwoClass(item.getClassifyName());
        // Chooses the action from mState: 0, 4 and 101 start the item from its recorded position
        // with URL, title and cover; 2 and 102 resume; every other value, including 1 and 3,
        // pauses.
        switch (mState) {
            case 0:
            case 4:
            case 101:
                serviceIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(item.getMediaUrl())
                        .putAudioName(item.getInfoTitle())
                        .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(resourceIdModel))
                        .putPlayerCoverUrl(item.getBigClassifyIcon());
                break;
            case 2:
            case 102:
                serviceIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.RESUME);

                break;
            default:
                serviceIntent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
                break;
        }
    }

    @Override
    public void onEmptyDetail(Throwable e) {

    }

    @Override
    public void onErrorDetail(Throwable e) {

    }

    @Override
    public void onResponseDetail(FindDetailModel model) {
        Json json = new Json();
        json.setData_type(JsonDaoHelper.getInstance().getAudioDataId(0, model.getResourceId()));
        json.setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND);
        json.setData(new Gson().toJson(model));
        json.setCreateTime(String.valueOf(System.currentTimeMillis()));
        JsonDaoHelper.getInstance().addData(json);
    }


    /**
     * Request code given to the permission screen when write permission is missing.
     */
    public static final int DOWNLOAD_PERMISSION_REQUEST = 1001;

    private void addToCache(final DailyRecommendModel entity) {
        //查看是否登录
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity(999);
            return;
        }
        //查看网络是否有网络
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Short(getActivityContext(), "无网络连接，请检查网络！");
            return;
        }
        //查看权限
        if (PermissionUtils.lacksPermissions(getActivityContext(), PermissionUtils.PERMISSION_WRITE)) {
            PermissionsActivity.startActivityForResult(getActivityContext(), DOWNLOAD_PERMISSION_REQUEST, PermissionUtils.PERMISSION_WRITE);
            return;
        }
        //查看存储卡
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivityContext(), R.string.download_no_sdcard);
            return;
        }
        //同步查看是否已经添加过了
        boolean add = DownloadManager.getInstance().isAdded(UserService.getUserId(), entity.getResourceId(), entity.getClassifyId());
        if (add) {
            ShowToast.Short(getActivityContext(), "已经下载过啦！");
            return;
        }
        int networkType = NetWorkUtils.getNetworkType(getActivityContext());
        // Network type 2 with the download flag unset asks first; confirming stores the flag, so
        // later downloads skip the dialog.
        if (networkType == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) {
            DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.download_mobile_data_alert), "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppConfigManager.getInstance().setConfig("ALLOW_4G_DOWNLOAD_AUDIO", true);
                            createDownload(entity);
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
            createDownload(entity);
        }
    }

    private void createDownload(DailyRecommendModel entity) {
        // The toast comes before creation; the detail request that follows has its response stored
        // by onResponseDetail, and the big classify icon is passed for both image arguments.
        ShowToast.Short(getActivityContext(), R.string.have_added_downloadlist);
        DownloadManager.getInstance().createEveryDayDownload(getActivityContext(), UserService.getUserId(), entity.getInfoMediaLength(), entity.getClassifyName(),
                entity.getInfoTitle(), entity.getInfoSubTitle(), entity.getBigClassifyIcon(), entity.getBigClassifyIcon(),
                entity.getMediaUrl(), entity.getResourceId(), entity.getClassifyId(), 2);
        mDownLoadPresenter.onRequestFindDetail(entity.getResourceId());
        CustomEventSender.saveDownloadEvent("4", "", "", "", "", entity.getResourceId(), "7");
    }


    private String mDownErrorResourceId;

    @Override
    public void downloadProgressUpdated(ProjectResourceIdModel projectResourceIdModel, long totalSize, long downloadedSize) {
        // Events for other project types are ignored; only resources already in mDownloads are
        // updated.
        if (mDownloads == null || projectResourceIdModel.projectType != ProjectResourceHelper.ProjectTypeValue.FIND) {
            return;
        }
        DownloadV3 download = mDownloads.get(projectResourceIdModel.resourceId);
        if (null != download) {
            for (int i = 0; i < mModels.size(); i++) {
                if (download.getResourceId().equals(projectResourceIdModel.resourceId)) {
                    if (mAdapter != null) {
                        // The new sizes are written into the cached DownloadV3 so the percentage
                        // in convert uses them; downloadedSize is passed as the change payload.
                        download.setFileSize(totalSize);
                        download.setDownloadedSize(downloadedSize);
                        mAdapter.notifyItemChanged(i, downloadedSize);
                    }
                }
            }
        }
    }

    @Override
    public void downloadStatusChanged(ProjectResourceIdModel projectResourceIdModel, int status, String errorCode) {

        if (mDownloads == null || projectResourceIdModel.projectType != ProjectResourceHelper.ProjectTypeValue.FIND) {
            return;
        }
        // mDownloads is rebuilt before the lookup so a download created moments ago is found.
        initDownloadMediaInfo();

        DownloadV3 download = mDownloads.get(projectResourceIdModel.resourceId);

        if (null != download) {
            for (int i = 0; i < mModels.size(); i++) {
                if (download.getResourceId().equals(projectResourceIdModel.resourceId)) {
                    download.setStatus(status);
                    if (mAdapter != null) {
                        // Status -1 records the resource so its row shows the failure text once
                        // before reverting.
                        if (status == -1) {
                            mDownErrorResourceId = projectResourceIdModel.resourceId;
                        }
                        mAdapter.notifyItemChanged(i, status);
                    }
                }
            }
        }
    }

    private final AudioReceiverListener mAudioPlayerReceiver = new AudioReceiverListener() {
        @Override
        public void onAudioPlayerStateListener(final ProjectResourceIdModel projectResourceIdModel, final int state, String errMsg) {
            if (projectResourceIdModel == null || projectResourceIdModel.resourceId == null) {
                return;
            }
            String resourceId = projectResourceIdModel.resourceId;
            mResourceId = resourceId;
            if (mState != state) {
                mState = state;
                mAdapter.notifyDataSetChanged();
            }
            if (mState == 3) {
                mLinPlay.setVisibility(View.VISIBLE);
                mImgLoading.setVisibility(View.GONE);
            }
        }
    };

    private void unRegisterListener() {
        // Removes the observer and listener registered in onCreate, so callbacks no longer reach
        // this screen after it is destroyed.
        DownloadReceiverManager.unregisterObserver(this);
        GlobalAudioStateReceiver.removeAudioPlayerListener(mAudioPlayerReceiver);
    }

    private void registerListener() {
        DownloadReceiverManager.registerObserver(this);
        GlobalAudioStateReceiver.addAudioPlayerListener(mAudioPlayerReceiver);
    }

    /**
     * Sync the player views with what the service is doing
     */
    private void syncWithService() {
        // Returns early when no activity is available; otherwise it broadcasts a REQUEST_STATE
        // action, and states delivered through GlobalAudioStateReceiver reach
        // mAudioPlayerReceiver, which updates mState and mResourceId.
        Activity activity = getActivityContext();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        activity.sendBroadcast(intent);
    }

}

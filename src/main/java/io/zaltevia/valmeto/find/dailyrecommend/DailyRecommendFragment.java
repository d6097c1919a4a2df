/*
 * Lists daily recommended audio items for one classification, plays a tapped item through
 * AudioService, and queues downloads. initViews builds the pull-to-refresh handler and the
 * adapter, then asks the presenter for a page. Results come back through onListLoaded or
 * onLoadError, and loadType, set just before every loadList call, decides whether the page is
 * prepended, appended or replaces the list. While a load is pending the list holds ten null
 * placeholders that convert draws as blank rows. Player and download broadcasts update
 * playingResourceId, playStatus, failedResourceId and downloadMap, and each adapter refresh
 * redraws rows from those fields. Receivers are registered in onCreateView and removed in
 * onDestroyView.
 */
package io.zaltevia.valmeto.find.dailyrecommend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.utils.LogUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.adapter.recycler.BaseRecyclerAdapter;
import io.zaltevia.valmeto.adapter.recycler.ListLoadController;
import io.zaltevia.valmeto.adapter.recycler.RecyclerViewHolder;
import io.zaltevia.valmeto.api.ContentDetailModel;
import io.zaltevia.valmeto.api.DailyRecommendModel;
import io.zaltevia.valmeto.api.FindChildClassifyModel;
import io.zaltevia.valmeto.api.UserGiftCardCountModel;
import io.zaltevia.valmeto.db.DownloadDataManager;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;
import io.zaltevia.valmeto.contentactivty.ContentDetailContract;
import io.zaltevia.valmeto.contentactivty.ContentDetailHelper;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.AnalyticsEvents;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.media.MediaPlayerNetworkCompat;
import io.zaltevia.valmeto.service.AudioPlayerStateChangeReceiver;
import io.zaltevia.valmeto.service.AudioService;
import io.zaltevia.valmeto.service.DownloadReceiverManager;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.service.PlayListManager;
import io.zaltevia.valmeto.service.UserLastPlayedAudioManager;
import io.zaltevia.valmeto.service.MediaPlayRecorder;
import io.zaltevia.valmeto.service.DailyRecommendListManager;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.utils.AnimationUtils;
import io.zaltevia.valmeto.utils.CountFormatUtils;
import io.zaltevia.valmeto.utils.DateUtils;
import io.zaltevia.valmeto.utils.SdCardUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.BookSortPopupWindow;
import io.zaltevia.valmeto.view.ClassifyPopupWindow;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.valmeto.config.AppPreferences;
import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.common.dialog.DialogUtils;
import io.valmeto.sdk.ubt.collect.UbtCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyRecommendFragment extends BaseFindFragment implements ContentDetailContract.View2,
        DailyRecommendContract.View2, AudioPlayerStateChangeReceiver.PlayerStateListener,
        DownloadReceiverManager.DownloadStateListener {
    /**
     * Argument keys read by initViews. changeClassify writes them when it is called before the
     * views exist, so the chosen classification is applied on creation.
     */
    public final static String CLASSIFY_ID_KEY = "CLASSIFY_ID";
    public final static String CLASSIFY_NAME_KEY = "CLASSIFY_NAME";

    private static final String TAG = "DailyRecommendFragment";

    @InjectView(R.id.txt_classify_title)
    TextView mTxtClassifyTitle;
    @InjectView(R.id.img_classify_title)
    ImageView mImgClassifyTitle;
    @InjectView(R.id.lin_play)
    View mLinPlay;
    @InjectView(R.id.line_bottom)
    View mLineBottom;
    @InjectView(R.id.img_loading)
    ImageView mImgLoading;
    @InjectView(R.id.img_book_sort)
    ImageView mImgBookSort;
    @InjectView(R.id.txt_book_sort)
    TextView mTxtBookSort;
    @InjectView(R.id.ptr_frame)
    PtrFrameLayout ptrFrame;
    @InjectView(R.id.recycler)
    RecyclerView mRecycler;

    private BaseRecyclerAdapter<DailyRecommendModel> recommendAdapter;

    private DailyRecommendContract.Presenter presenter;
    /**
     * Latest player state from onPlayerStateChanged. Per the inline comments, 1 shows the loading
     * icon and 3 means playing. Callers of playModel reset it to 0 first, so putPlayExtras builds
     * a start intent with full media extras.
     */
    private int playStatus;
    /**
     * Tracks the AudioService binding. When it is false, playModel binds with its play intent;
     * when it is true, playModel broadcasts the request.
     */
    private boolean serviceBound;

    /**
     * Resource whose download last reported status -1. convert shows the failure text on that row
     * once, then clears this field after one second.
     */
    private String failedResourceId;
    /**
     * Created in initViews with this fragment as its view; downloadModel asks it to load the
     * queued item's detail.
     */
    private ContentDetailHelper contentDetailHelper;

    /**
     * 1-based sort choice. updateSortIcon indexes the hint array and its three icons with
     * sortPosition - 1, so valid values are 1 to 3.
     */
    private int sortPosition = 1;
    /**
     * Current classification. It is passed to every loadList call and filters the download list;
     * it is empty by default.
     */
    private String classifyId = "";
    /**
     * Selects how onListLoaded merges the next result: 1 inserts the page above the list, 2
     * appends at the bottom, 3 appends and scrolls to playingResourceId, and 0 appends after a
     * fresh reload. The presenter callback reads this field, so it must be set before each
     * loadList call.
     */
    private int loadType = 0;
    /**
     * Id of the item the player reports, or of the last played item for the classification.
     * convert compares each row's id with it using equals.
     */
    private String playingResourceId = "";
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    /**
     * Downloads for the current user and classification, keyed by resource id. loadDownloadMap
     * rebuilds it from the database and convert reads it.
     */
    private Map<String, DownloadV3> downloadMap = new HashMap<>();

    /**
     * Adapter backing list, which may hold null placeholders. The same list instance is passed to
     * the adapter and to DailyRecommendListManager before playback.
     */
    private List<DailyRecommendModel> dailyModels = new ArrayList<>();
    /**
     * When true, the first row shows the header that loads earlier items.
     */
    private boolean hasMore = false;
    /**
     * Page size for every request. A result of exactly this many items is taken to mean more may
     * exist: 50 items enables further loading, 37 does not.
     */
    public static int PAGE_SIZE = 50;

    /**
     * On connect, the fragment asks the player for its state so the rows and the play bar match
     * playback that started elsewhere.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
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

    /**
     * Injection must run first because updateSortIcon and initViews use injected views. Receivers
     * are registered before initViews starts the first load, so state broadcasts that arrive
     * during that load are received.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_recommend, container, false);
        ButterKnife.inject(this, view);
        updateSortIcon();
        registerReceivers();
        initViews();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the service is bound, and the connection callback then requests the
        // player state; later resumes only request it again.
        if (serviceBound) {
            requestPlayerState();
        } else {
            Context context = getActivity().getApplicationContext();
            Intent intent = new Intent(context, AudioService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // Downloads may have changed while the fragment was paused, so the map is rebuilt before
        // rows are redrawn. recommendAdapter is null only before initViews runs.
        loadDownloadMap();
        if (recommendAdapter != null) {
            recommendAdapter.refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again refreshes download badges the same way onResume does; hiding
        // it does nothing.
        if (!hidden) {
            loadDownloadMap();
            if (recommendAdapter != null) {
                recommendAdapter.refresh();
            }
        }
    }

    /**
     * Asks the audio service for its current state with broadcast action 7. Skipped when the
     * fragment is detached, because getActivity returns null then.
     */
    private void requestPlayerState() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent("android.intent.action.audio.request");
            intent.putExtra("action", 7);
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Receivers are removed together with the view, so later callbacks no longer reach this
     * fragment's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceivers();
    }

    /**
     * Clears the map first so deleted downloads lose their badge. If two entries share a resource
     * id, the later one in the list wins.
     */
    private void loadDownloadMap() {
        downloadMap.clear();
        List<DownloadV3> downloads = DownloadDataManager.getInstance().getDownloadList(UserBeanHandler.getUserId(), classifyId);
        if (downloads != null && downloads.size() > 0) {
            for (DownloadV3 downloadBean : downloads) {
                downloadMap.put(downloadBean.getResourceId(), downloadBean);
            }
        }
    }


    private void initViews() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks mRecycler rather than the content view, so a pull starts a refresh only
                // when the list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Offline: shows the failure view and ends the refresh at once, so the header does
                // not stay open.
                if (!NetworkUtils.isNetworkAvailable(getHostContext())) {
                    mLoadFailedView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mLoadFailedView, View.VISIBLE);
                    frame.refreshComplete();
                } else {

                    // Full reload from the start: loadType 0, no anchor id, and placeholders shown
                    // until onListLoaded replaces them.
                    loadType = 0;
                    resetPlaceholders();
                    presenter.loadList(classifyId, sortPosition, loadType, "", PAGE_SIZE, true);

                    mLoadFailedView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mLoadFailedView, View.GONE);
                }
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getHostContext());
        mRecycler.setLayoutManager(layoutManager);

        // 初始化adapter
        recommendAdapter = new BaseRecyclerAdapter<DailyRecommendModel>(getHostContext(), R.layout.item_daily_recommend_fragment) {

            // Binds one row. A non-null model gets its title, date and play count, last-played
            // badge, play icon and download state. A null placeholder is drawn blank, with no
            // click handling.
            @Override
            protected void convert(final RecyclerViewHolder holder, final DailyRecommendModel model) {
                if (model != null) {
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // 正在播放则进入内容页，否则播放
                            UbtCollector.collect("2", "", "", "", "", model.getResourceId(),
                                    "2", model.getClassifyId(), "");
                            // Tapping the item that is already in state 3 opens its detail page
                            // with auto-play. Any other tap publishes the current list to
                            // DailyRecommendListManager and starts this item, with playStatus
                            // reset to 0 so the intent carries full media extras.
                            if (playingResourceId.equals(model.getResourceId()) && playStatus == 3) {
                                ContentDetailActivity.start(getActivity(), model.getResourceId(), "AUTO_PLAY", DailyRecommendFragment.class.getSimpleName());
                            } else {
                                DailyRecommendListManager.getInstance().setDailyRecommendList(dailyModels, 1001);
                                playStatus = 0;
                                playModel(model);
                            }
                        }
                    });

                    // The header is visible only at position 0 when hasMore is true, so a visible
                    // header always belongs to the first loaded item.
                    holder
                            .setVisible(R.id.header, holder.getPosition() == 0 && hasMore)  // 显示加载更多的控件
                            .setOnClickListener(R.id.header, new View.OnClickListener() { // 点击加载更多
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);

                                    // Swaps the hint for a spinner. The cast requires the drawable
                                    // of img_loading to be an AnimationDrawable.
                                    holder.setVisible(R.id.txt_hint, false)
                                            .setVisible(R.id.img_loading, true);
                                    final AnimationDrawable animationDrawable = (AnimationDrawable) holder.getImageView(R.id.img_loading).getDrawable();
                                    animationDrawable.start();

                                    // loadType 1 with this row's resource id asks for the items
                                    // before it, and onListLoaded inserts them at index 0.
                                    loadType = 1;
                                    presenter.loadList(classifyId, sortPosition, loadType, model.getResourceId(), PAGE_SIZE, false);
                                }
                            })
                            .setVisible(R.id.txt_hint, true)
                            .setVisible(R.id.img_loading, false)
                            .setVisible(R.id.img_download_icon, true)
                            .setText(R.id.txt_media_name, model.getInfoTitle())
                            .setTextColor(R.id.txt_media_name, playingResourceId.equals(model.getResourceId()) ? R.color.color_030303 : R.color.color_4C4948)
                            .setText(R.id.txt_media_info, DateUtils.format(model.getPublishTime(), "MM.dd", "yyyy.MM.dd") + " | " + CountFormatUtils.format(model.getPlayCount()) + "次播放");

                    // 设置最近播放图标显示
                    LastPlayedAudio lastPlayed = UserLastPlayedAudioManager.getInstance().getDataByPlayList(new ProjectResourceIdModel.Builder().setClassifyId(classifyId).create(), PlayListManager.PlayListType.DAILY_RECOMMEND, 1001);
                    // Stays empty when the classification has no last-played record. Badge rules,
                    // traced: if the row is last played but not the current item, the badge shows;
                    // if it is last played and current with playStatus 2 or 0, the badge shows; if
                    // it is current with playStatus 3, the badge is hidden.
                    String lastResourceId = "";
                    if (lastPlayed != null) {
                        lastResourceId = lastPlayed.getResourceId();
                    }
                    boolean isLastPlayed = false;
                    if (lastResourceId.equals(model.getResourceId())) { // 如果是最近播放的
                        if (lastResourceId.equals(playingResourceId)) { // 如果也是再播放的
                            if (playStatus == 2 || playStatus == 0) { // 仅在这两种状态下显示最近播放图标
                                isLastPlayed = true;
                            }
                        } else {
                            isLastPlayed = true;// 如果不在播放，显示最近播放图标
                        }
                    }
                    // INVISIBLE rather than GONE keeps the row layout the same whether or not the
                    // badge shows.
                    TextView txtLastPlay = holder.getTextView(R.id.txt_last_play);
                    int lastPlayVisibility = isLastPlayed ? View.VISIBLE : View.INVISIBLE;
                    txtLastPlay.setVisibility(lastPlayVisibility);
                    VdsAgent.onSetViewVisibility(txtLastPlay, lastPlayVisibility);

                    // 如果在播放,设置播放的文字字体为粗体
                    holder.getTextView(R.id.txt_media_name).getPaint().setFakeBoldText(playingResourceId.equals(model.getResourceId()));

                    ImageView imgPlay = holder.getImageView(R.id.img_play_icon);
                    // Padding is reset on every bind because holders are reused, and a row that
                    // showed the loading icon would otherwise keep its 3 dp padding.
                    imgPlay.setPadding(0, 0, 0, 0);
                    if (playingResourceId.equals(model.getResourceId()) && playStatus == 1) { //正在加载
                        imgPlay.setImageResource(R.drawable.loading);
                        // 3 dp converted to pixels for the screen density, for example 9 px at
                        // density 3.
                        int padding = DensityUtils.dpToPx(getContext(), 3);
                        imgPlay.setPadding(padding, padding, padding, padding);
                        AnimationDrawable animationDrawable = (AnimationDrawable) imgPlay.getDrawable();
                        animationDrawable.start();
                    } else if (playingResourceId.equals(model.getResourceId()) && playStatus == 3) { //正在播放
                        imgPlay.setImageResource(R.drawable.item_daily_recommend_play_icon_animation);
                        AnimationDrawable animationDrawable = (AnimationDrawable) imgPlay.getDrawable();
                        animationDrawable.start();
                    } else {
                        imgPlay.setImageResource(R.mipmap.item_daily_recommend_play_icon);
                    }

                    // 加入下载队列按钮

                    DownloadV3 downloadBean = downloadMap.get(model.getResourceId());
                    // Defaults are restored first because the holder may have shown another row's
                    // download state.
                    holder.setVisible(R.id.img_download_icon, true)  // 显示下载图标
                            .setImageResource(R.id.img_download_icon, R.mipmap.download)  // 设置图标为未下载
                            .setVisible(R.id.txt_download_progress, false); // 不显示下载进度
                    if (downloadBean != null) {
                        long fileSize = downloadBean.getFileSize();
                        long downloadedSize = downloadBean.getDownloadedSize();
                        // The percentage is rounded and capped at 100, and a file size of zero
                        // gives 0 instead of a division by zero. Example: 750000 of 3000000 bytes
                        // gives 25.
                        int progress = fileSize == 0 ? 0 : Math.min(100, (int) Math.round(downloadedSize * 100.0 / fileSize));//下载进度
                        // General rule before the per-status branches: the icon is disabled for
                        // statuses 3, 1 and -1, and the progress text is hidden for 2 and 0. The
                        // branches below then override these settings.
                        holder.setEnabled(R.id.img_download_icon,
                                downloadBean.getStatus() != 3 && downloadBean.getStatus() != 1 && downloadBean.getStatus() != -1)
                                .setVisible(R.id.txt_download_progress,
                                        downloadBean.getStatus() != 2 && downloadBean.getStatus() != 0);

                        // Status 3 shows the finished icon, 1 shows the pending icon, and 2 and 0
                        // show the percentage text.
                        if (downloadBean.getStatus() == 3) {
                            holder.setEnabled(R.id.img_download_icon, false)
                                    .setImageResource(R.id.img_download_icon, R.mipmap.download_finished)
                                    .setVisible(R.id.txt_download_progress, false);
                        } else if (downloadBean.getStatus() == 2) {
                            holder.setEnabled(R.id.img_download_icon, true)
                                    .setVisible(R.id.txt_download_progress, true)
                                    .setText(R.id.txt_download_progress, progress + "%");
                        } else if (downloadBean.getStatus() == 0) {
                            holder.setEnabled(R.id.img_download_icon, true)
                                    .setVisible(R.id.txt_download_progress, true)
                                    .setText(R.id.txt_download_progress, progress + "%");
                        } else if (downloadBean.getStatus() == 1) {
                            holder.setEnabled(R.id.img_download_icon, false)
                                    .setImageResource(R.id.img_download_icon, R.mipmap.download_pending)
                                    .setVisible(R.id.txt_download_progress, false);
                        } else if (downloadBean.getStatus() == -1) {
                            // Only the row named by failedResourceId shows the failure text. A
                            // second later the row returns to the plain icon, and the id is
                            // cleared so later binds skip this branch.
                            if (!StringUtils.isEmpty(failedResourceId) && failedResourceId.equals(model.getResourceId())) {
                                // 显示下载失败
                                holder.setEnabled(R.id.img_download_icon, true)
                                        .setVisible(R.id.txt_download_progress, true)
                                        .setText(R.id.txt_download_progress, "下载失败");

                                // The Handler is created on the thread running convert, the main
                                // thread during binding, so the delayed reset runs there too.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.setVisible(R.id.txt_download_progress, false)
                                                .setEnabled(R.id.img_download_icon, false)
                                                .setImageResource(R.id.img_download_icon, R.mipmap.download);
                                        failedResourceId = null;
                                    }
                                }, 1000);
                            } else {
                                holder.setVisible(R.id.txt_download_progress, false)
                                        .setEnabled(R.id.img_download_icon, false)
                                        .setImageResource(R.id.img_download_icon, R.mipmap.download);
                            }
                        }
                    }

                    // Each real row sends its download icon to startDownload, which checks login,
                    // network, storage and earlier downloads again.
                    holder.setOnClickListener(R.id.img_download_icon, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);

                            // 开始下载
                            startDownload(model);
                        }
                    });
                } else {
                    // Placeholders clear the row listener so a recycled holder does not play an
                    // item it no longer shows.
                    holder.getItemView().setOnClickListener(null);
                    TextView txtLastPlay = holder.setVisible(R.id.txt_hint, false)
                            .setVisible(R.id.img_loading, false)
                            .setImageResource(R.id.img_play_icon, R.color.base_F5F6F7)
                            .setVisible(R.id.img_download_icon, false)
                            .setText(R.id.txt_media_name, "")
                            .setText(R.id.txt_media_info, "")
                            .getTextView(R.id.txt_last_play);
                    txtLastPlay.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(txtLastPlay, View.INVISIBLE);
                }
            }
        };
        mRecycler.setAdapter(recommendAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Forwards scrolling to scrollListener, a field not declared in this class, when
                // one is set.
                if (scrollListener != null) {
                    scrollListener.onScroll(dx, dy);
                }

                // getChildAt(0) is the first attached child, so the divider hides only when that
                // child's top is exactly 0. A top of -12 after a small scroll shows it.
                View firstChild = recyclerView.getChildAt(0);
                int lineVisibility = firstChild != null && firstChild.getTop() == 0 ? View.GONE : View.VISIBLE;
                mLineBottom.setVisibility(lineVisibility);
                VdsAgent.onSetViewVisibility(mLineBottom, lineVisibility);
            }
        });

        recommendAdapter.setLoadMoreListener(new ListLoadController.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean currentLoading) {
                // Acts only when currentLoading is true: loadType 2, anchored on the last item's
                // id, appends the next page.
                if (currentLoading) {
                    loadType = 2;
                    presenter.loadList(classifyId, sortPosition, loadType, dailyModels.get(dailyModels.size() - 1).getResourceId(), PAGE_SIZE, false);
                }
            }
        });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onLoadFailedClick() {
                // Retry goes through refreshDelayed, so it takes the same path as a pull-down
                // refresh.
                refreshDelayed();
            }
        });

        // The presenter must exist before the loadList call at the end of this method; the refresh
        // handler and the adapter listeners also use it later.
        presenter = new DailyRecommendPresenterImpl(getActivity(), this);
        // 初始化下载帮助类
        contentDetailHelper = new ContentDetailHelper(this, (SkeletonBaseActivity) getActivity(), false, false);

        // Arguments may set the classification and the title. A missing or empty name keeps the
        // layout's title text.
        if (getArguments() != null) {
            classifyId = getArguments().getString(CLASSIFY_ID_KEY);
            if (StringUtils.isNotEmpty(getArguments().getString(CLASSIFY_NAME_KEY))) {
                mTxtClassifyTitle.setText(getArguments().getString(CLASSIFY_NAME_KEY));
            }
        }

        // 如果有最近播放的先加载最近播放的列表
        if (StringUtils.isEmpty(classifyId) && getClassifyList().size() > 0) {
            classifyId = "";
        }
        // For the matching classification with a last-played record, the title and
        // playingResourceId come from that record; a null record id becomes empty.
        for (FindChildClassifyModel classifyModel : getClassifyList()) {
            LastPlayedAudio lastAudio = UserLastPlayedAudioManager.getInstance().getDataByPlayList(new ProjectResourceIdModel.Builder().setClassifyId(classifyModel.classifyId).create(), PlayListManager.PlayListType.DAILY_RECOMMEND, 1001);
            if (lastAudio != null && classifyId != null && classifyId.equals(classifyModel.classifyId)) {
                mTxtClassifyTitle.setText(classifyModel.classifyName);
                playingResourceId = (lastAudio.getResourceId() == null) ? "" : lastAudio.getResourceId();
            }
        }

        // When an item is known, loadType 3 passes its id as the anchor, and onListLoaded scrolls
        // to it.
        if (!StringUtils.isEmpty(playingResourceId)) {
            loadType = 3;
        } else {
            loadType = 0;
        }

        // hasMore is cleared before the first page. Offline, the failure view shows instead of
        // placeholders.
        hasMore = false;
        if (!NetworkUtils.isNetworkAvailable(getHostContext())) {
            mLoadFailedView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLoadFailedView, View.VISIBLE);
            ptrFrame.refreshComplete();
        } else {
            resetPlaceholders();
            presenter.loadList(classifyId, sortPosition, loadType, playingResourceId, PAGE_SIZE, true);
        }
    }

    /**
     * Checks run in order: login (request code 999), network, SD card, whether the item is already
     * downloaded, then consent to use mobile data. downloadModel runs only when all checks pass or
     * the user confirms the dialog.
     */
    private void startDownload(final DailyRecommendModel model) {
        if (!UserService.getInstance().isLoggedIn()) { //未登录
            startLogin(999);
        } else {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) { //无网络
                ToastUtils.show(getHostContext(), "无网络连接，请检查网络！");
            } else {
                if (!SdCardUtils.isSdCardAvailable()) {  //无sdcard
                    ToastUtils.show(getHostContext(), R.string.download_no_sdcard);
                } else {  //下载逻辑
                    if (DownloadManager.getInstance().isDownloaded(UserBeanHandler.getUserId(), model.getResourceId(), model.getClassifyId())) { // 已经下载过了
                        ToastUtils.show(getActivity(), "已经下载过啦！");
                    } else {
                        // Network type 2 is the case the inline comment calls 4G. The dialog
                        // appears only until the user agrees once, because agreeing stores
                        // ALLOW_4G_DOWNLOAD_AUDIO.
                        if (NetworkUtils.getNetworkType(getHostContext()) == 2
                                && !AppPreferences.getInstance().getBoolean("ALLOW_4G_DOWNLOAD_AUDIO", false)) { // 4g网络下，是否允许4g下载
                            DialogUtils.showDialog(getHostContext(),
                                    "是否允许使用移动流量下载？",
                                    "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            VdsAgent.onClick(this, dialog, which);

                                            AppPreferences.getInstance().putBoolean("ALLOW_4G_DOWNLOAD_AUDIO", true);
                                            downloadModel(model);
                                            AnalyticsEvents.trackAllow4gDownloadYes();
                                            dialog.dismiss();
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            VdsAgent.onClick(this, dialog, which);

                                            // Cancel only records the choice; nothing is queued
                                            // and the preference is left unset.
                                            AnalyticsEvents.trackAllow4gDownloadNo();
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            downloadModel(model);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the added toast and queues the download, passing the big classification icon for both
     * cover arguments. It then has contentDetailHelper load the item's detail and records a
     * collect event.
     */
    private void downloadModel(DailyRecommendModel model) {
        ToastUtils.show(getHostContext(), R.string.have_added_downloadlist);
        DownloadManager.getInstance().addDownload(getHostContext(), UserBeanHandler.getUserId(),
                model.getInfoMediaLength(),
                model.getClassifyName(),
                model.getInfoTitle(),
                model.getInfoSubTitle(),
                model.getBigClassifyIcon(),
                model.getBigClassifyIcon(),
                model.getMediaUrl(),
                model.getResourceId(),
                model.getClassifyId());
        contentDetailHelper.loadContentDetail(model.getResourceId());
        // 采集数据
        UbtCollector.collect("4", "", "", "", "", model.getResourceId(), "7");
    }

    public void refreshDelayed() {
        // Calls autoRefresh after 150 ms, which enters onRefreshBegin just as a pull would. The
        // null check covers ptrFrame being cleared before the delay ends.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ptrFrame != null) {
                    ptrFrame.autoRefresh();
                }
            }
        }, 150);
    }


    public boolean isDownloaded(String resourceId, String classifyId) {

        // True when this user already has the item downloaded, which lets mobile playback skip the
        // prompt.
        return DownloadManager.getInstance().isDownloaded(UserBeanHandler.getUserId(), resourceId, classifyId);
    }


    /**
     * Returns false only when all of these hold: network type 2, ALLOW_4G_PLAYER_AUDIO_AND_VIDEO
     * unset, item not downloaded, and allow true. It then shows a dialog whose confirm stores the
     * preference and calls playModel again, which now passes. With allow false it returns true on
     * mobile as well.
     */
    public boolean checkMobilePlayAllowed(boolean allow, final DailyRecommendModel model) {
        if (NetworkUtils.getNetworkType(getHostContext()) == 2) {
            if (!AppPreferences.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                    && !isDownloaded(model.getResourceId(), model.getClassifyId())) {
                if (allow) {
                    //提示框：当前为2G/3G/4G网络,使用xx M流量播放
                    AlertDialog downloadDialog = new AlertDialog.Builder(getHostContext(), R.style.DialogAlert)
                            .setTitle(null)
                            .setMessage("当前为2G/3G/4G网络,使用" + model.getInfoMediaSize() + "M流量播放")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    AppPreferences.getInstance().putBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                                    dialog.dismiss();
                                    AnalyticsEvents.trackAllow4gPlayYes();
                                    playModel(model);
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    dialog.dismiss();
                                    AnalyticsEvents.trackAllow4gPlayNo();
                                }
                            }).create();
                    // A tap outside the dialog does not close it.
                    downloadDialog.setCanceledOnTouchOutside(false);
                    downloadDialog.show();
                    VdsAgent.showDialog(downloadDialog);
                    return false;
                }
            }
        }

        return true;
    }

    private void playModel(final DailyRecommendModel model) {
        // allowCheck becomes false only when the player is in state 3 and the fragment's id and
        // the receiver's id are both non-empty and differ; in that case the mobile data prompt is
        // skipped.
        boolean allowCheck = true;
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            allowCheck = StringUtils.isEmpty(playingResourceId)
                    || StringUtils.isEmpty(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId())
                    || playingResourceId.equals(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId());
        }

        // The receiver's state and play info are set before the network check, so they already
        // name this item even if the dialog stops playback here.
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(1);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize((long) model.getInfoMediaSize());
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setPlayInfo(classifyId, model.getResourceId(), 0L, 0L);
        if (checkMobilePlayAllowed(allowCheck, model)) {
            Context context = getActivity().getApplicationContext();
            // When unbound, the extras travel on the bind intent; when bound, the same extras are
            // broadcast as an audio request.
            if (!serviceBound) {
                Intent intent = new Intent(context, AudioService.class);
                putPlayExtras(intent, model.getClassifyId(), model.getResourceId(), model.getMediaUrl(), model.getInfoTitle(), model.getBigClassifyIcon(), model.getBigClassifyIcon());
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                Intent intent = new Intent("android.intent.action.audio.request");
                putPlayExtras(intent, model.getClassifyId(), model.getResourceId(), model.getMediaUrl(), model.getInfoTitle(), model.getBigClassifyIcon(), model.getBigClassifyIcon());
                getActivity().sendBroadcast(intent);
            }
        }
    }

    /**
     * The action is chosen from playStatus: 0 or 4 send action 1 with URL, name, covers and the
     * recorded resume position; 2 sends action 3; any other value sends action 2 with only the two
     * ids.
     */
    private void putPlayExtras(Intent intent, String classifyId, String resourceId, String audioUrl, String audioName,
                               String audioCover, String audioBigCover) {
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("CLASSIFY_ID", classifyId);
        switch (playStatus) {
            case 0:
            case 4:
                intent.putExtra("action", 1);
                intent.putExtra("audioUrl", audioUrl);
                intent.putExtra("audioName", audioName);
                // The resume point is looked up by resource id in MediaPlayRecorder.
                intent.putExtra("position",
                        MediaPlayRecorder.getInstance().getRecordedPosition(0, 0, resourceId, 0));
                intent.putExtra("coverUrl", audioCover);
                intent.putExtra("bookCoverUrl", audioBigCover);
                break;
            case 2:
                intent.putExtra("action", 3);
                break;
            default:
                intent.putExtra("action", 2);
                break;
        }
    }

    //----------------------------------- 下载/播放状态变化 ----------------------------------------



    private void registerReceivers() {
        // Both registrations are undone by unregisterReceivers from onDestroyView.
        DownloadReceiverManager.register(this);
        AudioPlayerStateChangeReceiver.register(this);
    }

    private void unregisterReceivers() {
        DownloadReceiverManager.unregister(this);
        AudioPlayerStateChangeReceiver.unregister(this);
    }

    @Override
    public void onDownloadProgress(long downloadId, String resourceId, long fileSize, long downloadedSize) {
        // Ignores resources that are not already in downloadMap. Otherwise it updates the cached
        // bean's sizes in place, so the next bind computes the new percentage, and passes
        // downloadedSize to updateItem.
        if (downloadMap != null && !StringUtils.isEmpty(resourceId)) {
            DownloadV3 downloadBean = downloadMap.get(resourceId);

            if (downloadBean != null) {
                for (int i = 0; i < dailyModels.size(); i++) {
                    if (downloadBean.getResourceId().equals(resourceId) && recommendAdapter != null) {
                        // 更新下载进度
                        downloadBean.setFileSize(fileSize);
                        downloadBean.setDownloadedSize(downloadedSize);
                        recommendAdapter.updateItem(i, downloadedSize);
                        LogUtils.d(TAG, "resourceId:" + resourceId + "\n fileSize:" + fileSize + "\n downloadedSize:" + downloadedSize);
                    }
                }
            }
        }
    }

    @Override
    public void onDownloadStatusChanged(long downloadId, String resourceId, int status) {
        if (downloadMap != null && !StringUtils.isEmpty(resourceId)) {
            // The map is rebuilt first so a download queued since the last rebuild is found.
            // Status -1 also records failedResourceId for convert.
            loadDownloadMap();

            DownloadV3 downloadBean = downloadMap.get(resourceId);

            if (downloadBean != null) {
                for (int i = 0; i < dailyModels.size(); i++) {
                    if (downloadBean.getResourceId().equals(resourceId)) {
                        downloadBean.setStatus(status);
                        if (recommendAdapter != null) {
                            if (status == -1) {
                                failedResourceId = resourceId;
                            }
                            LogUtils.d(TAG, "resourceId:" + resourceId + "\n status:" + status);
                            recommendAdapter.updateItem(i, status);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPlayerStateChanged(long audioId, long audioSize, String resourceId, int state, String audioUrl) {
        // Null ids are ignored. The id is stored on every call, but rows are refreshed only when
        // the state value changes. State 3 also shows the play bar and hides its spinner.
        if (resourceId == null) {
            return;
        }
        this.playingResourceId = resourceId;

        if (playStatus != state) {
            this.playStatus = state;
            recommendAdapter.refresh();
        }

        if (playStatus == 3) {
            mLinPlay.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLinPlay, View.VISIBLE);
            mImgLoading.setVisibility(View.GONE);
        }
    }

    //--------------------------------- 下载/播放状态变化 结束 --------------------------------------

    private void resetPlaceholders() {
        // Fills the list with ten nulls so convert draws blank rows while a request runs. The
        // false argument keeps load-more off for these rows.
        dailyModels.clear();
        for (int i = 0; i < 10; i++) {
            dailyModels.add(null);
        }
        recommendAdapter.setData(dailyModels, false);
    }

    @OnClick(R.id.lin_play)
    void onClickPlay() {
        // There is nothing to play when the list is empty or still holds placeholders.
        if (dailyModels == null
                || dailyModels.size() == 0
                || dailyModels.get(0) == null) { //列表没有返回内容
            return;
        }
        // Defaults to the first item; the loop below switches to the row matching
        // playingResourceId when that row is loaded.
        DailyRecommendModel playingModel = dailyModels.get(0);

        for (DailyRecommendModel dailyRecommendModel : dailyModels) { //查找当前播放的内容
            if (dailyRecommendModel != null && dailyRecommendModel.getResourceId() != null && dailyRecommendModel.getResourceId().equals(playingResourceId)) {
                playingModel = dailyRecommendModel;
                break;
            }
        }

        // If that item is already playing, only the play bar is shown. Otherwise the spinner
        // shows, playStatus is reset to 0, the list is published and the chosen item starts.
        if (playingModel != null
                && playingModel.getResourceId() != null
                && playingModel.getResourceId().equals(playingResourceId)
                && playStatus == 3) {
            mLinPlay.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLinPlay, View.VISIBLE);
            mImgLoading.setVisibility(View.GONE);
        } else {
            // 显示加载动画
            mLinPlay.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mLinPlay, View.INVISIBLE);
            mImgLoading.setVisibility(View.VISIBLE);
            final AnimationDrawable animationDrawable = (AnimationDrawable) mImgLoading.getDrawable();
            animationDrawable.start();

            playStatus = 0;

            // 播放当前内容
            DailyRecommendListManager.getInstance().setDailyRecommendList(dailyModels, 1001);
            playModel(playingModel);
            // 统计播放
            UbtCollector.collectPlay("9");
        }
    }

    @OnClick({R.id.txt_classify_title, R.id.img_classify_title})
    void onClickSelect() {
        // 如果分类个数为0则返回
        if (getClassifyList().size() == 0) {
            // With no classifications, no popup opens.
            return;
        }

        // Screen position of the title; the popup is placed at its left edge, just below it.
        int[] postion = new int[2];
        mTxtClassifyTitle.getLocationOnScreen(postion);

        // The arrow turns from 0 to 180 degrees over 200 ms on open, and from 180 to 360 on
        // dismiss, ending where it began.
        AnimationUtils.rotate(mImgClassifyTitle, 200, 0, 0, 180).start();

        ClassifyPopupWindow classifyPopupWindow = new ClassifyPopupWindow(getHostContext(), getClassifyList(), classifyId, new ClassifyPopupWindow.OnClassifySelectedListener() {

            @Override
            public void onDismiss() {
                AnimationUtils.rotate(mImgClassifyTitle, 200, 0, 180, 360).start();
            }

            @Override
            public void onClassifySelected(String classifyId, String classifyName) {
                //更新分类
                DailyRecommendFragment.this.classifyId = classifyId;
                mTxtClassifyTitle.setText(classifyName);
                // loadType 3 is used with the new classification's last-played id. When there is
                // no record, playingResourceId keeps its previous value.
                loadType = 3;

                LastPlayedAudio lastAudio = UserLastPlayedAudioManager.getInstance().getDataByPlayList(new ProjectResourceIdModel.Builder().setClassifyId(DailyRecommendFragment.this.classifyId).create(), PlayListManager.PlayListType.DAILY_RECOMMEND, 1001);

                if (lastAudio != null) {
                    playingResourceId = lastAudio.getResourceId();
                }
                if (getActivity() instanceof MainActivity) {
                    UbtCollector.collectClassify("2", ((MainActivity) getActivity()).getPageId(), classifyId);
                }
                // Placeholders show at once, and the request starts one second later.
                resetPlaceholders();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadList(DailyRecommendFragment.this.classifyId, sortPosition, loadType, playingResourceId, PAGE_SIZE, true);
                    }
                }, 1000);
            }
        });

        int x = postion[0];
        // Example: a title at screen position (40, 120) with height 60 opens the popup at (40,
        // 180).
        int y = postion[1] + mTxtClassifyTitle.getMeasuredHeight();
        classifyPopupWindow.showAtLocation(mTxtClassifyTitle, Gravity.TOP | Gravity.START, x, y);
        VdsAgent.showAtLocation(classifyPopupWindow, mTxtClassifyTitle, Gravity.TOP | Gravity.START, x, y);
    }

    @OnClick(R.id.lin_book_sort)
    void onClickBookSort() {
        LogUtils.i(TAG, "onclickBookSort");
        // Builds the sort popup with the current choice. A selection stores the new position,
        // updates the label and icon, and reloads from the start with loadType 0.
        BookSortPopupWindow bookSortPopupWindow = new BookSortPopupWindow(getActivity(), sortPosition, new BookSortPopupWindow.OnSortSelectedListener() {
            @Override
            public void onSortSelected(int position) {
                sortPosition = position;
                updateSortIcon();
                LogUtils.i(TAG, "mSearchTypesPosition:" + sortPosition);
                loadType = 0;
                if (getActivity() instanceof MainActivity) {
                    UbtCollector.collectSort("2", ((MainActivity) getActivity()).getPageId(), String.valueOf(sortPosition), "");
                }
                presenter.loadList(classifyId, sortPosition, loadType, "", PAGE_SIZE, true);
            }
        });
    }

    private void updateSortIcon() {
        String[] searchArray = getResources().getStringArray(R.array.book_list_search_type_hint);

        // Example: sortPosition 3 picks the third hint and the third icon. A value outside 1 to 3
        // throws ArrayIndexOutOfBoundsException.
        mTxtBookSort.setText(searchArray[sortPosition - 1]);

        int[] iconArray = new int[]{
                R.mipmap.daily_recommend_time_reverse_icon,
                R.mipmap.daily_recommend_time_positive_icon,
                R.mipmap.daily_recommend_hot_icon,
        };
        mImgBookSort.setImageResource(iconArray[sortPosition - 1]);
    }

    @Override
    public void onListLoaded(List<DailyRecommendModel> resourcesList, boolean shouldLoadElse) {
        // Ends the pull refresh and rebuilds the download map before rows redraw. When
        // shouldLoadElse is true the list is cleared first, which drops the placeholders.
        ptrFrame.refreshComplete();
        loadDownloadMap();
        if (shouldLoadElse) dailyModels.clear();
        //是否还有更多的数据
        if (loadType == 1) {
            // loadType 1 and 3 set hasMore from whether a full page came back, 0 clears it, and 2
            // leaves it unchanged. Example: loadType 3 returning 50 items shows the header for
            // earlier items.
            if (resourcesList == null || resourcesList.size() != PAGE_SIZE) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (loadType == 3) {
            if (resourcesList == null || resourcesList.size() != PAGE_SIZE) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (loadType != 2) {
            hasMore = false;
        }

        // Earlier items are inserted at index 0; every other load type appends.
        if (loadType == 1)
            dailyModels.addAll(0, resourcesList);  // 加载上方的内容，往上插入
        else
            dailyModels.addAll(resourcesList);  // 新刷新或者点击底部加载更多，往后面添加
        int size = resourcesList != null ? resourcesList.size() : 0;
        // Load-more stays enabled only when this page was full.
        recommendAdapter.setData(dailyModels, size == PAGE_SIZE);  // 设置数据


        //把recyclerView跳到要播放的位置
        if (loadType == 3 && !StringUtils.isEmpty(playingResourceId)) {
            // Falls back to position 0 when the id is not in the list.
            int position = 0;
            for (int i = 0; i < dailyModels.size(); i++) {
                if (dailyModels.get(i).getResourceId().equals(playingResourceId)) {
                    position = i;
                    break;
                }
            }
            LogUtils.d(TAG, "position:" + position);
            mRecycler.scrollToPosition(position);
            // The view exists only if the row is already laid out. When it is found, the list
            // scrolls by its top minus half its height: a top of 300 and a height of 120 scroll by
            // 240.
            View child = ((LinearLayoutManager) mRecycler.getLayoutManager()).findViewByPosition(position);  //获取要播放的View
            if (child != null) {
                mRecycler.scrollBy(0, child.getTop() - child.getMeasuredHeight() / 2);  //调整偏移
            }
        } else if (shouldLoadElse) {
            // Other full reloads return the list to the top.
            mRecycler.scrollToPosition(0);
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        ptrFrame.refreshComplete();
        // The list is cleared and the failure view shown only when nothing real is displayed,
        // meaning the list is empty or holds placeholders; rows already loaded stay on later
        // errors.
        if (dailyModels.isEmpty() || dailyModels.get(0) == null) {
            dailyModels.clear();
            recommendAdapter.setData(dailyModels, false);
            mLoadFailedView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLoadFailedView, View.VISIBLE);
        }
    }

    public void changeClassify(String classifyId, String classifyName) {
        // Before initViews has run the adapter is null, so the choice is stored as arguments and
        // applied when the view is created. Otherwise loadType is picked from playingResourceId
        // before that id is looked up for the new classification, and a fresh load starts without
        // placeholders.
        if (recommendAdapter == null) {
            Bundle args = new Bundle();
            args.putString(CLASSIFY_ID_KEY, classifyId);
            args.putString(CLASSIFY_NAME_KEY, classifyName);
            setArguments(args);
            this.classifyId = classifyId;
            return;
        }

        if (!StringUtils.isEmpty(playingResourceId)) {
            loadType = 3;
        } else {
            loadType = 0;
        }
        this.classifyId = classifyId;
        mTxtClassifyTitle.setText(classifyName);
        dailyModels.clear();
        for (FindChildClassifyModel classifyModel : getClassifyList()) {
            LastPlayedAudio lastAudio = UserLastPlayedAudioManager.getInstance().getDataByPlayList(new ProjectResourceIdModel.Builder().setClassifyId(classifyModel.classifyId).create(), PlayListManager.PlayListType.DAILY_RECOMMEND, 1001);
            if (lastAudio != null && this.classifyId != null && this.classifyId.equals(classifyModel.classifyId)) {
                playingResourceId = (lastAudio.getResourceId() == null) ? "" : lastAudio.getResourceId();
            }
        }
        hasMore = false;
        presenter.loadList(this.classifyId, sortPosition, loadType, playingResourceId, PAGE_SIZE, true);
    }

    /**
     * No hint is shown when the presenter reports the end of the data.
     */
    @Override
    public void onNoMoreData(String loadMoreHintText) {
    }

    /**
     * Reports auto-loading as enabled to BaseFindFragment.
     */
    @Override
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    //----------------------------------以下为内容页的逻辑---------------------------------
    @Override
    public void saveContentDetail(ContentDetailModel detailModel) {
        // 保存资源到数据库
        Json json = new Json();
        // Caches the detail as JSON: the data type comes from JsonCacheManager for the resource
        // id, the body from Gson, and the creation time is epoch milliseconds stored as text.
        json.setData_type(JsonCacheManager.getInstance().getDataType(detailModel.resourceId));
        Gson gson = new Gson();
        json.setData(gson.toJson(detailModel));
        String createTime = String.valueOf(System.currentTimeMillis());
        json.setCreateTime(createTime);
        JsonCacheManager.getInstance().saveJson(json);
    }

    /**
     * The detail, audio and card callbacks are empty, so those errors leave the list unchanged.
     */
    @Override
    public void onDetailError(Throwable e) {

    }

    @Override
    public void onAudioError(Throwable e) {

    }

    @Override
    public void onGiftCardCount(UserGiftCardCountModel giftCardCount) {
    }

    @Override
    public void onCardError(Throwable e) {

    }
    //----------------------------------以上为内容页的逻辑---------------------------------
}

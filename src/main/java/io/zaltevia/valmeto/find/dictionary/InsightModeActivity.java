/*
 * Shows a vertical feed of dictionary video items, loaded page by page through a presenter, and
 * starts the row that settles at the top once scrolling stops. Either launch overload stores a
 * sub-classify id, a resource id and an optional first item in the intent. initView reads them and
 * requests page one. onResultDictionarySuccess rebuilds the list with the first item in front and,
 * one second later, starts the first visible row. Every playback request goes through
 * onClickPlayVideo, which reads and writes the shared fields mVideo, mPlayDictionaryModel and
 * mPlayingPosition. Lifecycle callbacks stop the current view and restart it, and a connectivity
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package io.zaltevia.valmeto.find.dictionary;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.recycle.NoMoreData;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.ButtonUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.DictionaryModel;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.model.FindInfoListModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view half of DictionaryContract: the presenter built in initPresenter reports back
 * through the onResult* methods below, which change mModels and the adapter.
 */
public class InsightModeActivity extends SkeletonBaseActivity implements DictionaryContract.DictionaryView {
    public static final String TAG = "InsightModeActivity";
    /**
     * Extra keys written by both launch overloads and read back in initView; KEY_FIRSTITEM carries
     * a Serializable DictionaryModel.
     */
    public static final String KEY_SUBCLASSIFYID = "SUBCLASSIFYID";
    public static final String KEY_RESOURCEID = "RESOURCEID";
    public static final String KEY_FIRSTITEM = "FIRSTITEM";
    @BindView(R.id.title_layout)
    public RelativeLayout mTitleLayout;
    @BindView(R.id.icon_arrow_back)
    public AppCompatImageView mIconArrowBack;
    @BindView(R.id.icon_sound)
    public AppCompatImageView mIconSound;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    /**
     * Sub-classify and resource ids are passed unchanged to every onRequestDictionary call, on
     * first load, load-more and retry alike.
     */
    private String mSubClassifyId;
    private String mResourceId;
    /**
     * Optional item placed at index 0 whenever page one arrives; when the extra is absent it stays
     * null and the list starts with server results.
     */
    private DictionaryModel mFirstItem;
    /**
     * Backing list handed to the adapter by replaceAll, so list indexes match adapter positions;
     * click, scroll and playback code all index it by row position.
     */
    private final List<DictionaryModel> mModels = new ArrayList<>();
    private MultiQuickAdapter<DictionaryModel> mAdapter;
    private DictionaryContract.DictionaryPresenter mPresenter;
    /**
     * Video view that is currently targeted. Row clicks, scroll-idle, onRestart and load success
     * reassign it, and the stop calls in pause, stop and the network receiver act on it.
     */
    private DictionaryVideoView mVideo;
    /**
     * Model last sent to onClickPlayVideo or last clicked; onRestart uses it to resume the same
     * item.
     */
    private DictionaryModel mPlayDictionaryModel;
    private NetworkConnectChangeReceiver mReceiver;
    /**
     * Page size and next page number: page one is requested first, and mPageNo goes up only on
     * success. After the first good page it is 2, so load-more asks for page 2.
     */
    private final int mPageSize = 10;
    private int mPageNo = 1;
    /**
     * Kept so that showNetWorkDialog can skip building a second dialog while one is on screen.
     */
    private AlertDialog mDialog;
    /**
     * Row whose overlay is hidden; -1 means no row yet, so before any playback every bound row
     * shows view_tran.
     */
    private int mPlayingPosition = -1;
    /**
     * Read by the PlayRecorder callback, which sets volume VOLUM_OPEN (7) when true and 0 when
     * false.
     */
    private boolean mOpenVoice = true;
    private final int VOLUM_OPEN = 7;

    /**
     * Order matters: views must be bound before initView touches them, and the presenter must
     * exist before initView issues the first request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insight_mode);
        unbinder = ButterKnife.bind(this);
        initPresenter();
        initView();
        registerNetWorkReceiver();
        initListener();
    }

    /**
     * The sound toggle only reacts while the current video reports isPlaying; otherwise a tap does
     * nothing. Flipping mOpenVoice does not change volume here; the new value is applied the next
     * time the player's PlayRecorder callback fires.
     */
    private void initListener() {
        mIconArrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIconSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the icon and the flag change only inside this check, so they stay in step.
                if (mVideo != null && mVideo.getPlayer() != null && mVideo.getPlayer().isPlaying()) {
	                //聲音控制
		            if (mOpenVoice) {
			            mIconSound.setImageResource(R.mipmap.icon_insight_voice_close);
		            } else {
			            mIconSound.setImageResource(R.mipmap.icon_insight_voice_open);
		            }
		            mOpenVoice = !mOpenVoice;
                }

            }
        });
    }

    /**
     * The activity is passed to the presenter twice, and its results come back through the
     * DictionaryView callbacks of this class.
     */
    private void initPresenter() {
        mPresenter = new DictionaryPresenter(this, this);
    }

    /**
     * Reads the extras, builds the row adapter, then wires load-more, retry, scroll-driven
     * autoplay and spacing before the first request. The first page is requested only when a
     * connection exists; otherwise the failure view's button is shown and onReLoad must trigger
     * loading.
     */
    private void initView() {
        // Restyles the failure view with black, white and gray resources plus a black-mode image.
        mLoadFailedView.translateStyle(R.color.black, R.color.white,R.drawable.btn_stroke_color_999999_radius_22, R.color.color_999999, R.mipmap.load_failed_blackmode);
        mSubClassifyId = getIntent().getStringExtra(KEY_SUBCLASSIFYID);
        mResourceId = getIntent().getStringExtra(KEY_RESOURCEID);
        // The cast yields null when the extra is missing, in which case onResultDictionarySuccess
        // adds nothing in front.
        mFirstItem = (DictionaryModel) getIntent().getSerializableExtra(KEY_FIRSTITEM);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mAdapter = new MultiQuickAdapter<DictionaryModel>(getActivityContext(), R.layout.item_insight_mode) {

            // Binds one row. Comment and like counts of zero show fixed labels instead of numbers.
            // The view_tran overlay is visible on every row except mPlayingPosition, so only the
            // playing row shows its video uncovered.
            @Override
            public void convert(final BaseAdapterHelper helper, final DictionaryModel item) {
                if (item == null) {
                    return;
                }
                // Captured per row so the click handler below can check and reset this row's
                // replay state.
                final DictionaryVideoView video = helper.getView(R.id.video_view);
                helper.setText(R.id.txt_name, item.getInfoTitle())
                        .setText(R.id.txt_share_num, getString(R.string.find_string_share))
                        .setText(R.id.txt_comment_num, item.getCommentCount() == 0 ? "评论" : TextUtils.formatCountText(item.getCommentCount()))
                        .setVisible(R.id.view_tran, mPlayingPosition != helper.getPosition())
                        .setText(R.id.txt_like_num, item.getLikeCount() == 0 ? "点赞" : TextUtils.formatCountText(item.getLikeCount()))
                        .setImageResource(R.id.img_like, item.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.icon_insight_like)
                        .setOnClickListener(R.id.cl_parent, new View.OnClickListener() {//进入详情
                            @Override
                            public void onClick(View view) {
                                // Logs the adapter position and stops when the bound item is null.
                                if (item == null) {
                                    LogUtil.e("position:" + helper.getPosition() + " 数据异常");
                                    return;
                                }
                                //重播
                                if (video.getIconStatus() == DictionaryVideoView.REPLAY) {
                                    // A row in REPLAY state, which playCompleted sets on the last
                                    // item, restarts from 0 on tap instead of opening the detail
                                    // screen.
                                    video.setIconStatus(DictionaryVideoView.DEFAULT);
                                    video.getPlayer().replay(0);
                                    return;
                                }
                                // The click event is sent before the video is stopped and the
                                // screen changes.
                                CustomEventSender.findClickEvent("2", "", "",
                                        "",
                                        "", item.getResourceId(), "5", item.getClassifyId(), "");

                                // Marking this row as current lets onRestart resume this item
                                // after returning from the detail screen.
                                mVideo = helper.getView(R.id.video_view);
                                mPlayDictionaryModel = item;
                                // Stops only when the player state is 3 or 1, so an idle player is
                                // left alone before leaving.
                                if (mVideo != null && mVideo.getPlayer() != null && (mVideo.getPlayer().getPlayerState() == 3 || mVideo.getPlayer().getPlayerState() == 1)) {
                                    mVideo.stop();
                                }
                                // Opens the detail screen for the same resource with autoplay on,
                                // tagged with the FROM_FIND_DICTIONARY source.
                                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                        .putResourceId(item.getResourceId())
                                        .putAutoPlay(true)
                                        .putSource("FROM_FIND_DICTIONARY")
                                        .createIntent());
                            }
                        })
                        .setOnClickListener(R.id.lin_like, new View.OnClickListener() {
                            //点赞
                            @Override
                            public void onClick(View v) {
                                //未登录
                                if (!UserService.getInstance().isLoggedIn()) {
                                    // Logged-out users are sent to login with request code 999 and
                                    // no like request is made.
                                    showLoginActivity(999);
                                    return;
                                }
                                if (!ButtonUtil.isClickable(R.id.ll_like)) {
                                    return;
                                }
                                // Sends the opposite of the current like status with the adapter
                                // position; the success callback uses that position to index
                                // mModels, so the list must not shift in between.
                                mPresenter.onRequestDictionaryClickLike(item.getResourceId(), !item.isLikeStatus(), helper.getAdapterPosition());
                            }
                        })
                        .setOnClickListener(R.id.lin_comment, new View.OnClickListener() {//评论
                            @Override
                            public void onClick(View v) {
                                // ButtonUtil.isClickable gates repeated taps on the comment
                                // button.
                                if (!ButtonUtil.isClickable(R.id.lin_comment)) {
                                    return;
                                }
                                FindCommentListActivity.launch(getActivityContext(), item.getResourceId(), item.getInfoTitle());
                            }
                        })
                        .setOnClickListener(R.id.lin_share, new View.OnClickListener() {//分享
                            @Override
                            public void onClick(View v) {
                                if (!ButtonUtil.isClickable(R.id.lin_share)) {
                                    return;
                                }
                                // Shares title, subtitle, share image, link and resource id, with
                                // a fixed local icon.
                                DictionaryShareFragment.launch(getActivityContext(), item.getInfoTitle()
                                        , item.getInfoSubTitle(),
                                        item.getShareImgUrl(),
                                        R.mipmap.daily_recommend_icon,
                                        item.getShareLink(), item.getInfoTitle(), item.getResourceId(), null);
                            }
                        }).setOnClickListener(R.id.view_tran, new View.OnClickListener() {
                    // Tapping a covered row either scrolls it to the top or opens its detail
                    // screen.
                    @Override
                    public void onClick(View view) {
                        // If playback is allowed (the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO flag is set
                        // or the network type is not 2) and a connection exists, the row is
                        // scrolled to the top. The scroll-idle listener then starts it, so no play
                        // call is made here.
                        if ((AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false)
                                || NetWorkUtils.getNetworkType(getActivityContext()) != 2)
                                && NetWorkUtils.isNetConnect(getActivityContext())) {
                            smoothMoveToPosition(mRecycler, helper.getPosition());
                            return;
                        }
                        // Otherwise the current video is stopped and the detail screen opens, as
                        // with a row tap.
                        if (mVideo != null && mVideo.getPlayer() != null && (mVideo.getPlayer().getPlayerState() == 3 || mVideo.getPlayer().getPlayerState() == 1)) {
                            mVideo.stop();
                        }
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .putResourceId(item.getResourceId())
                                .putAutoPlay(true)
                                .putSource("FROM_FIND_DICTIONARY")
                                .createIntent());
                    }
                });
                // Insight mode is set before initPlayer. initPlayer needs item.getImageUrl() to be
                // non-null.
                video.setInsightMode(true);
                video.initPlayer(item.getResourceId(), item.getImageUrl().getUrl(), item.getPlayCount(), item.getInfoMediaLength(), item.getInfoTitle(), "InsightModeActivity");

            }

        };
        // Footer drawn once load-more reports no further data.
        mAdapter.setNoMoreData(new NoMoreData(176, 20,
                R.mipmap.icon_find_list_bottom_white, 250));
        mAdapter.setmLoadingMoreListener(new
                                                 MultipleItemAdapter.LoadingMoreListener() {
                                                     // Requests mPageNo only when the list reaches its
                                                     // foot; onResultDictionarySuccess has already
                                                     // advanced mPageNo, so this asks for the next page.
                                                     @Override
                                                     public void loadingMore(boolean isScrollToFoot) {
                                                         //加载更多，滑动到底部刷新
                                                         if (isScrollToFoot) {
                                                             mPresenter.onRequestDictionary(mSubClassifyId, mResourceId, mPageSize, mPageNo);
                                                         }
                                                     }
                                                 });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            // Retries the page that failed, because a failure leaves mPageNo unchanged.
            @Override
            public void onReLoad() {
                mLoadFailedView.setVisibility(View.GONE);
                mPresenter.onRequestDictionary(mSubClassifyId, mResourceId, mPageSize, mPageNo);
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // While the list moves, Picasso requests with tag TAG are paused; they resume once it
            // is idle. When idle, this picks the row that counts as visible and starts it, unless
            // the audio service state is 3 or 1.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.get().resumeTag(TAG);

                    if (mRecycler == null) {
                        return;
                    }
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler
                            .getLayoutManager();

                    if (layoutManager == null) {
                        return;
                    }
                    int firstItemPosition = layoutManager.
                            findFirstVisibleItemPosition();

                    // 第一条已滑出超过宽度的9/32时，视为下一条可见
                    View childView = layoutManager.findViewByPosition(firstItemPosition);
                    // Worked example: on a 1080-pixel-wide screen the limit is 1080 * 9 / 32 = 303
                    // after integer division. A first row whose top is at -320 gives 320 > 303, so
                    // the next row is chosen.
                    if (Math.abs(childView.getTop()) > getActivityContext().getResources().getDisplayMetrics().widthPixels * 9 / 32) {
                        firstItemPosition++;
                    }


                    // Near the end of the list, if the target is the second-to-last model and the
                    // last item is fully visible, the last model is chosen instead. With 12 models
                    // and firstItemPosition 10, it becomes 11.
                    if (mModels != null && mModels.size() - 2 == firstItemPosition && ((LinearLayoutManager) mRecycler.getLayoutManager())
                            .findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {

                        firstItemPosition = firstItemPosition + 1;
                    }

                    // No autoplay while AudioService.mCurrentState is 3 or 1.
                    int state = AudioService.mCurrentState;
                    if (state == 3 || state == 1) {
                        return;
                    }

                    // Restarts only when no view is current, the target's resource differs, or the
                    // current player is missing or not playing; a row that is already playing is
                    // left running.
                    if (mModels != null && mModels.size() > 0) {
                        DictionaryModel findInfoListModel = mModels.get(firstItemPosition);
                        if (mVideo == null || !mVideo.getResourceId().equals(findInfoListModel.getResourceId()) || mVideo.getPlayer() == null || !mVideo.getPlayer().isPlaying()) {
                            if (mVideo != null) {
                                mVideo.stop();
                            }

                            // The view for the chosen position is looked up before
                            // onClickPlayVideo, because the delayed play in that method checks
                            // mVideo against its own captured copy.
                            View view = layoutManager.findViewByPosition(firstItemPosition);
                            mVideo = view.findViewById(R.id.video_view);
                            onClickPlayVideo(findInfoListModel, mModels.indexOf(findInfoListModel));
                        }
                    }
                } else {
                    Picasso.get().pauseTag(TAG);
                }
            }
        });
        // The adapter is attached after the scroll listener is added.
        mRecycler.setAdapter(mAdapter);

        InsightItemDecoration decoration = new InsightItemDecoration();
        mRecycler.addItemDecoration(decoration);

        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
        } else {
            // mPageNo is reset to 1 before the first request so that onResultDictionarySuccess
            // treats the result as page one.
            mPageNo = 1;
            mPresenter.onRequestDictionary(mSubClassifyId, mResourceId, mPageSize, 1);
            mLoadFailedView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a stop action broadcast for the audio service before starting this screen, then passes
     * the ids and the first item as extras.
     */
    public static void launch(Activity activity, final String subClassifyId, String resourceId, DictionaryModel firstItem) {
        Intent intentAudio = new Intent("android.intent.action.audio.request");
        intentAudio.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
        activity.sendBroadcast(intentAudio);

        Intent intent = new Intent(activity, InsightModeActivity.class);
        intent.putExtra(KEY_SUBCLASSIFYID, subClassifyId);
        intent.putExtra(KEY_RESOURCEID, resourceId);
        intent.putExtra(KEY_FIRSTITEM, firstItem);
        activity.startActivity(intent);
    }

    /**
     * Copies list-model fields into a DictionaryModel. Only the first image of getImageUrl() is
     * kept, so the list must hold at least one entry or get(0) throws. The share URL is stored as
     * the share link.
     */
    private static DictionaryModel createDicModel(FindInfoListModel findInfoListModel) {
        DictionaryModel dictionaryModel = new DictionaryModel();
        dictionaryModel.setClassifyId(findInfoListModel.getClassifyId());
        dictionaryModel.setCommentCount(findInfoListModel.getCommentCount());
        dictionaryModel.setResourceId(findInfoListModel.getResourceId());
        dictionaryModel.setInfoMediaLength(findInfoListModel.getInfoMediaLength());
        dictionaryModel.setInfoTitle(findInfoListModel.getInfoTitle());
        dictionaryModel.setInfoSubTitle(findInfoListModel.getInfoSubTitle());
        dictionaryModel.setInfoVideoMediaUrl(findInfoListModel.getInfoVideoMediaUrl());
        dictionaryModel.setLikeCount(findInfoListModel.getLikeCount());
        dictionaryModel.setImageUrl(findInfoListModel.getImageUrl().get(0));
        dictionaryModel.setPlayCount(findInfoListModel.getPlayCount());
        dictionaryModel.setPublishTime(findInfoListModel.getPublishTime());
        dictionaryModel.setShareCount(findInfoListModel.getShareCount());
        dictionaryModel.setLikeStatus(findInfoListModel.isLikeStatus());
        dictionaryModel.setInfoVideoMediaSize(findInfoListModel.getInfoVideoMediaSize());
        dictionaryModel.setPublisherInfo(findInfoListModel.getPublisherInfo());
        dictionaryModel.setShareImgUrl(findInfoListModel.getShareImgUrl());
        dictionaryModel.setShareLink(findInfoListModel.getShareUrl());
        return dictionaryModel;
    }

    /**
     * Same as the other launch overload, except the FindInfoListModel is converted with
     * createDicModel before it is stored as the first item.
     */
    public static void launch(Activity activity, final String subClassifyId, String resourceId, FindInfoListModel firstItem) {
        Intent intentAudio = new Intent("android.intent.action.audio.request");
        intentAudio.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.STOP);
        activity.sendBroadcast(intentAudio);

        Intent intent = new Intent(activity, InsightModeActivity.class);
        intent.putExtra(KEY_SUBCLASSIFYID, subClassifyId);
        intent.putExtra(KEY_RESOURCEID, resourceId);
        DictionaryModel dictionaryModel = createDicModel(firstItem);
        intent.putExtra(KEY_FIRSTITEM, dictionaryModel);
        activity.startActivity(intent);
    }

    /**
     * Does nothing when offline, leaving mPlayDictionaryModel as it was. Otherwise it records the
     * model and sends a play-start event. It then plays after 500 ms if the
     * ALLOW_4G_PLAYER_AUDIO_AND_VIDEO flag is set or the network type is 1; in any other case it
     * shows the network dialog instead. position is later stored in mPlayingPosition to control
     * overlays.
     */
    private void onClickPlayVideo(final DictionaryModel findInfoListModel, final int position) {
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            return;
        }

        mPlayDictionaryModel = findInfoListModel;
        // When the shared media receiver state is 3, PointHelper.perFormBeforeMediaEnd runs before
        // the new play event is sent.
        if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
            PointHelper.perFormBeforeMediaEnd();
        }

        SensorDataWrapper.controlPlayStart(
                "发现",
                "视频",
                mPlayDictionaryModel.getInfoTitle(),
                StringUtil.makeSafe(mPlayDictionaryModel.getResourceId()),
                null,
                mPlayDictionaryModel.getClassifyId(),
                null,
                "发现:列表",
                null,
                "正式");

        if (AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) || NetWorkUtils.getNetworkType(getActivityContext()) == 1) {

            // Captures the view chosen now. If another row becomes current during the 500 ms
            // delay, the check below makes this stale runnable quit instead of playing in the
            // wrong row.
            final DictionaryVideoView targetVideo = mVideo;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (mVideo == null || mVideo != targetVideo) {
                        return;
                    }
                    // Skips starting when this view's player state is already 3 or 1.
                    if (mVideo.getPlayer() != null && (mVideo.getPlayer().getPlayerState() == 3 || mVideo.getPlayer().getPlayerState() == 1)) {
                        return;
                    }

                    // The shared media receiver is set to type 2 and state 0, and given this
                    // resource id, before play.
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
                    MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(findInfoListModel.getResourceId(), 0L, 2);

                    // Moves the playing marker. Rebinding the previous row makes convert show its
                    // overlay again. The new row is not rebound, so its overlay is hidden directly
                    // below.
                    int mLastPlayingPosition = mPlayingPosition;
                    mPlayingPosition = position;
                    if (mLastPlayingPosition != mPlayingPosition) {
                        mAdapter.notifyItemChanged(mLastPlayingPosition);
                    }
                    // Finds view_tran through the view's accessibility parent, and hides it only
                    // when both the parent and the overlay exist.
                    if (mVideo.getParentForAccessibility() != null) {
                        View tran = ((View) mVideo.getParentForAccessibility()).findViewById(R.id.view_tran);
                        if (tran != null) {
                            tran.setVisibility(View.GONE);
                        }
                    }

                    ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setResourceId(findInfoListModel.getResourceId()).setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).create();
                    // Resumes from the position MediaPlayRecorderManager recorded for this FIND
                    // resource id, using the model's video URL.
                    mVideo.play(MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceIdModel),
                            findInfoListModel.getInfoVideoMediaUrl(),
                            new DictionaryVideoView.PlayRecorderListener() {
                                // Applies the current mOpenVoice choice on every progress report,
                                // which is how the sound toggle takes effect.
                                @Override
                                public void PlayRecorder(String url, int progress) {
                                    if (mVideo != null && mVideo.getPlayer() != null) {
                                       if (mOpenVoice) {
	                                     mVideo.getPlayer().setVolume(VOLUM_OPEN);
                                       } else {
	                                       mVideo.getPlayer().setVolume(0);
                                       }
                                    }
                                    LogUtil.e("---->", url + "   " + progress);
                                }

                                // Worked example with 5 models: finishing index 2 gives 3 and
                                // scrolls there, and the scroll-idle listener starts it. Finishing
                                // index 4 gives 5, which equals the size, so the view shows
                                // REPLAY. If the model was removed, indexOf returns -1 and the
                                // list scrolls to index 0.
                                @Override
                                public void playCompleted(String url) {
                                    int playedIndex = mModels.indexOf(findInfoListModel) + 1;
                                    if (playedIndex < mModels.size()) {
                                        smoothMoveToPosition(mRecycler, playedIndex);
                                    } else if (playedIndex == mModels.size()) {
                                        mVideo.setIconStatus(DictionaryVideoView.REPLAY);
                                    }
                                }
                            }
                    );
                    // Asks the presenter to count a play after the play call.
                    mPresenter.onRequestPlayCount(findInfoListModel.getResourceId());//播放次数
                }
            }, 500);
        } else {
            showNetWorkDialog(findInfoListModel);
        }
    }

    /**
     * Builds a dialog only when none exists or the last one is hidden, so repeated calls cannot
     * stack dialogs. Confirm saves ALLOW_4G_PLAYER_AUDIO_AND_VIDEO as true, so later calls skip
     * the dialog, and retries playback. Cancel only dismisses.
     */
    private void showNetWorkDialog(final DictionaryModel findInfoListModel) {

        if (mDialog == null || (!mDialog.isShowing())) {
            mDialog = new AlertDialog.Builder(getActivityContext(), R.style.DialogAlert)
                    .setTitle(null)
                    .setMessage(String.format(getString(R.string.mobile_data_use_alert), findInfoListModel.getInfoVideoMediaSize()))
                    .setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", true);
                            dialog.dismiss();
                            // The index is looked up again at confirm time, because the list may
                            // have grown since the dialog opened.
                            onClickPlayVideo(findInfoListModel, mModels.indexOf(findInfoListModel));
                        }
                    })
                    .setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            mDialog.show();
        }
    }

    /**
     * Scrolls so that position ends up at the top where possible. Example: visible rows 3 to 5 and
     * target 4 gives movePosition 1, and the list scrolls by that child's top so the row aligns
     * with the top edge. Targets outside the visible range use smoothScrollToPosition.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        if (mRecyclerView == null) {
            return;
        }
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // Bounds check so getChildAt never receives an index outside the attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在lastItem 之后，则调用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Stops playback when the screen leaves the foreground; onRestart decides whether to resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVideo != null) {
            mVideo.stop();
        }
    }

    /**
     * Resumes playback on return unless the audio service state is 3 or 1. It prefers the last
     * played model. Otherwise it targets the first visible row, guarding against a missing layout
     * manager, a missing view or an index past the list.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        int state = AudioService.mCurrentState;
        if (state == 3 || state == 1) {
            return;
        }
        if (mVideo != null && mPlayDictionaryModel != null) {
            onClickPlayVideo(mPlayDictionaryModel, mModels.indexOf(mPlayDictionaryModel));
        } else {
            if (mRecycler != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler
                        .getLayoutManager();

                if (layoutManager == null) {
                    return;
                }
                int firstItemPosition = layoutManager.
                        findFirstVisibleItemPosition();

                View view = layoutManager.findViewByPosition(firstItemPosition);
                if (view == null) {
                    return;
                }
                mVideo = view.findViewById(R.id.video_view);
                if (mModels != null && mModels.size() > firstItemPosition) {
                    onClickPlayVideo(mModels.get(firstItemPosition), firstItemPosition);
                }
            }

        }

    }

    /**
     * A failed like leaves the models unchanged, so a full rebind restores what every row
     * displays.
     */
    @Override
    public void onResultDictionaryClickLikeFailed(Throwable failed) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Changes the model's count by one in the like direction and sets its status. When the row is
     * on screen, a like also scales the icon to 1.5 and back. The count text here uses
     * getCountString with R.string.find_string_relate_article, unlike the labels in convert, until
     * the row is rebound.
     */
    @Override
    public void onResultDictionaryClickLikeSuccess(boolean like, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();

        View view = layoutManager.findViewByPosition(position);
        DictionaryModel model = mModels.get(position);
        model.setLikeCount(like ? model.getLikeCount() + 1 : model.getLikeCount() - 1);
        model.setLikeStatus(like);
        if (view != null) {
            AppCompatImageView likImg = view.findViewById(R.id.img_like);
            AppCompatTextView likeNum = view.findViewById(R.id.txt_like_num);
            if (like) {
                likImg.setImageResource(R.mipmap.icon_like_select);
                AnimatorSet mAnimatorSet = new AnimatorSet();
                mAnimatorSet.play(AnimationUtils.scale(likImg, "scaleX", 1.0f, 1.5f, 200, 0))
                        .with(AnimationUtils.scale(likImg, "scaleY", 1.0f, 1.5f, 200, 0))
                        .with(AnimationUtils.scale(likImg, "scaleX", 1.5f, 1.0f, 200, 200))
                        .with(AnimationUtils.scale(likImg, "scaleY", 1.5f, 1.0f, 200, 200));
                mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                mAnimatorSet.start();
            }
            // After a successful like, the count moves by one locally instead of being fetched
            // again. The model is updated whether or not its row is on screen.
            likImg.setImageResource(like ? R.mipmap.icon_like_select : R.mipmap.icon_insight_like);
            likeNum.setText(TextUtils.getCountString(model.getLikeCount(), getString(R.string.find_string_relate_article)));
        }
    }

    /**
     * The failure view's button appears only for page one. Clearing the loading flag lets the next
     * scroll to the foot request again, and mPageNo is not advanced, so the same page is retried.
     */
    @Override
    public void onResultDictionaryFailed(Throwable failed) {
        if (mPageNo == 1) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
        }
        mAdapter.setLoadingMore(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Page one clears the list and puts mFirstItem first; later pages append. More pages are
     * offered only when a full page came back: 10 results keep load-more on, 7 turn it off. One
     * second later, the first visible row is started after every successful page.
     */
    @Override
    public void onResultDictionarySuccess(List<DictionaryModel> models) {
        if (mPageNo == 1) {
            mModels.clear();
            if (mFirstItem != null) {
                mModels.add(mFirstItem);
            }
        }
        mModels.addAll(models);
        mAdapter.replaceAll(mModels, models.size() >= mPageSize && mModels.size() > 0);
        mPageNo++;

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int state = AudioService.mCurrentState;
                if (state == 3 || state == 1) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                // Runs only when the list is non-empty and the audio service state is not 3 or 1;
                // the first visible row becomes mVideo and is passed to onClickPlayVideo.
                if (mModels.size() > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    View view = layoutManager.findViewByPosition(firstPosition);
                    mVideo = view.findViewById(R.id.video_view);
                    onClickPlayVideo(mModels.get(firstPosition), firstPosition);
                }

            }
        }, 1000);
    }

    /**
     * Stops again in case playback started after onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mVideo != null) {
            mVideo.stop();
        }
    }

    /**
     * Listens for connectivity changes while the activity lives; onDestroy unregisters the same
     * receiver.
     */
    public void registerNetWorkReceiver() {
        mReceiver = new NetworkConnectChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
    }

    /**
     * When the network type becomes 2 the current video is stopped; other types start nothing
     * here.
     */
    public class NetworkConnectChangeReceiver extends BroadcastReceiver {

        private NetworkConnectChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetWorkUtils.getNetworkType(context) == 2) {
                if (mVideo != null) {
                    mVideo.stop();
                }
            }
        }
    }

    /**
     * Unregisters the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Gives the first row a 44 dp top gap and every row an 8 dp bottom gap; the pixel values are
     * computed once when the decoration is built.
     */
    public class InsightItemDecoration extends RecyclerView.ItemDecoration {
        private final int count8 = DensityUtil.dpToPx(getActivityContext(), 8);
        private final int count44 = DensityUtil.dpToPx(getActivityContext(), 44);


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition returns -1 for views without an adapter position, which the
            // range check skips.
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0 && position <= mAdapter.getItemCount()) {
                if (position == 0) {
                    //第一个item距离顶部
                    outRect.top = count44;
                }
                outRect.bottom = count8;
            }
        }
    }
}

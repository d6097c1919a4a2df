/*
 * Shows a paged recommendation feed as either a one-column linear list or a two-column staggered
 * grid, chosen by mDoubleLineMode. FindRecommendPresenter fetches pages keyed by a date cursor.
 * initOverView turns each server item type into a ViewType and appends to mViewTypes, mType and
 * the adapter in lockstep. convert sends each row to a per-type binder that fills views and wires
 * like, comment, share, follow and navigation clicks. onCreateView must set up in order:
 * presenters, list state, listeners, placeholder grid, then the first request. In one-column mode,
 * scroll-idle, visibility and audio-state callbacks pick one video card to autoplay.
 */
package io.zaltevia.valmeto.find.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hpplay.common.utils.ScreenUtil;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.recycle.NoMoreData;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.glide.GlideLoadUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.FindClassifyModel;
import io.zaltevia.valmeto.api.FindOverViewModel;
import io.zaltevia.valmeto.club.idea.ideadetail.IdeaDetailActivity;
import io.zaltevia.valmeto.find.BaseFindFragment;
import io.zaltevia.valmeto.find.FindContract;
import io.zaltevia.valmeto.find.FindIdeaShareFragment;
import io.zaltevia.valmeto.find.FindShareBigPicFragment;
import io.zaltevia.valmeto.find.comment.FindCommentListActivity;
import io.zaltevia.valmeto.find.dictionary.DictionaryShareFragment;
import io.zaltevia.valmeto.find.dictionary.DictionaryVideoView;
import io.zaltevia.valmeto.find.dictionary.InsightModeActivity;
import io.zaltevia.valmeto.find.focus.FocusContract;
import io.zaltevia.valmeto.find.focus.FocusPresenter;
import io.zaltevia.valmeto.find.intergration.IntegrationAdapter;
import io.zaltevia.valmeto.find.topic.TopicDiscussActivity;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.AudioReceiverListener;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.FindInfoListModel;
import io.zaltevia.lib.basic.model.FindPublisherInfoModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.model.JavaImageModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.zaltevia.lib.basic.share.model.SharePresenter;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Acts as the view for two presenters built in initPresenter.
 * FindRecommendContract.FindRecommendView receives overview pages, like results and share data.
 * FocusContract.View receives follow and unfollow results. Every callback arrives with positions
 * or ids that this class maps back onto adapter items.
 */
public class FindRecommendFragment extends BaseFindFragment implements FindRecommendContract.FindRecommendView, FocusContract.View {


    /**
     * Template-type codes compared with FindInfoListModel.getTemplateType(). For a MoreContent
     * item, initOverView maps each of these five codes to its own news ViewType and drops an item
     * whose template matches none of them. initNewsList uses the same codes to decide which image
     * views to fill.
     */
    public static final int BIGIMGBOTTOM = 2;
    /**
     * Key used by loadOverviewFromCache to look up a stored overview JSON in JsonDaoHelper when
     * the first page fails to load.
     */
    public static final String FIND_RECOMMEND_OVERVIEW = "FIND_RECOMMEND_OVERVIEW_NEW_V1";
    public static final int MULTIIMMG = 1;
    public static final int NIGIMGRULER = 3;
    public static final int ONLYWORD = 4;
    public static final int SINGLEIMGHOR = 5;
    public static final String TAG = "FindRecommendFragment";
    private final String mClassifyId = "";
    /**
     * Collects every image URL the card binders hand to the image loader. A set is used so
     * rebinding the same card on scroll adds no duplicate. The private binders add to it directly,
     * and convert merges in the set that the static initNewsList returns.
     */
    private final HashSet<String> imageList = new HashSet<>();
    /**
     * ButterKnife views, injected by ButterKnife.bind in onCreateView and released by unbind in
     * onDestroyView. Callbacks that can run after the view is gone null-check them first.
     */
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.rel)
    public RelativeLayout mRel;
    @BindView(R.id.loadfailview)
    public LoadFailedView mLoadFailedView;
    /**
     * 记录列表已滑动的距离
     */
    private float mScrolledDostance = 0;
    /**
     * Half the screen width in pixels, set in onCreateView. The first scroll listener sums dy
     * cheaply until the total passes twice this value, then switches to the RecyclerView's own
     * scroll offset.
     */
    private float bannerHeight = 0;
    /**
     * Display size in pixels read from resources in onCreateView. The card binders size images
     * from mScreenWidth instead, which comes from the window's default display.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * 最近一次收到的音频播放状态
     */
    private int mState;
    /**
     * Written true in onResume and when shown, false in onPause and when hidden; this class only
     * writes it.
     */
    public boolean isVisiableUser = true;
    /**
     * Switches between the two-column grid and the one-column list. It picks layouts in
     * getLayoutId, binders in convert, and sensor page labels. It turns off video autoplay when
     * true. initAdapter reads it from the remote config flag FIND_DOUBLE_LINE_ENABLE (default
     * true), and onLinesSet replaces it.
     */
    public boolean mDoubleLineMode;
    /**
     * Stays null until the first successful page, when refreshAdapter creates it and replaces the
     * placeholder adapter. onLinesSet recreates it, so callbacks that may fire earlier null-check
     * it.
     */
    private MultiQuickAdapter<FocusListModel> mAdapter;
    /**
     * Presenter for overview pages, likes and share data. initPresenter must create it before
     * initAdapter's refresh handler or any load-more can call it.
     */
    private FindRecommendPresenter mPresenter;
    private FocusPresenter mFocusPresenter;
    /**
     * Paging cursor. Zero asks for the first page and makes initOverView replace the whole list.
     * After each page it holds the date of the last raw item in recommendForYou, and load-more
     * sends it back to the presenter.
     */
    private long mDate = 0;
    /**
     * Stored by setOnClassfyClickListener.
     */
    private FindContract.OnClassifyClickListener classifyClickListener;
    /**
     * The video card last chosen for playback. onResume replays it through onClickPlayVideo when
     * mVideo is also still set.
     */
    private FindInfoListModel mPlayDictionaryModel;
    /**
     * Two layout managers, one per mode. refreshAdapter recreates both and attaches the one for
     * mDoubleLineMode. getCurrentPosition queries whichever matches the current mode so onLinesSet
     * can restore the scroll position.
     */
    private LinearLayoutManager mSingleLineManager;
    private StaggeredGridLayoutManager mDoubleLineManager;
    /**
     * Holds one ViewType per adapter row, in adapter order. getItemViewType indexes it by
     * position, so every item added to the adapter must get its entry here in the same order. Page
     * one clears it together with mType.
     */
    private List<Integer> mViewTypes;
    /**
     * Holds the raw server type string per adapter row, parallel to mViewTypes. initClickEvent
     * reads it by adapter position to choose event and share action codes.
     */
    private List<String> mType;//用来记录 interesting的类型
    /**
     * recycler 处于静止时，最后一个item的位置
     */
    private int mStopPosition;
    /**
     * Width in pixels used to size image cards. initView sets it from the default display; a
     * binder that still finds it at 0 recomputes it through ScreenUtil.
     */
    private int mScreenWidth;
    private Unbinder unbinder;
    /**
     * Latest page from the presenter, or from cache or refresh(). It is null before the first
     * page, which is how onCreateView knows to request one. In initOverView, null means a failed
     * or empty result: load-more is stopped.
     */
    private FindOverViewModel mOverviewModel;
    /**
     * The single DictionaryVideoView this fragment treats as current. The scroll, visibility,
     * audio-state and lifecycle paths all set, stop or clear it. Code that starts a new video
     * stops and nulls this one first, so at most one card player is driven from here.
     */
    private DictionaryVideoView mVideo;
    private final AudioReceiverListener mAudioReceiverListener = new AudioReceiverListener() {
        // Reacts only when the global audio state actually changes, keeping the last value in
        // mState. States 2, 0, 101 and 102 re-run autoplay selection, but only while the
        // user-visible hint is set. States 3 and 1 stop and release the current card video. These
        // are the same two values onResume and playRecentVideo treat as a reason not to autoplay.
        @Override
        public void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel, int state, String ext) {
            if (mState == state) {
                return;
            }
            mState = state;
            if ((mState == 2 || mState == 0 || mState == 101 || mState == 102) && getUserVisibleHint()) {
                // Clearing the reference first makes playRecentVideo see no current video. It then
                // takes the else branch, picks the focused video card afresh, and starts it.
                mVideo = null;
                playRecentVideo();
            } else if (mState == 3 || mState == 1) {
                if (mVideo != null) {
                    mVideo.stop();
                    mVideo = null;
                }
            }
        }
    };
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // On connection, asks the audio service to broadcast its state, so mAudioReceiverListener
        // learns the current value. Disconnection needs no handling here.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            syncWithService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Follow-button handler subscribed through RxView, so it may throw and receives the unused
     * Unit click token. A userId of -1 is the sentinel bindPublisherInfo uses for a missing
     * publisher, and nothing is sent for it. followStatus was captured at bind time.
     * onFollowSuccess rebinds all rows, so the next click sees the updated value.
     */
    private void handleFollowClick(long userId, BaseAdapterHelper helper, String userName, boolean followStatus, Unit unit) throws Exception {
        if (userId == -1) {
            return;
        }
        handlePublisherRelatedSensor(helper, userId, userName, "关注按钮");
        handleFocusStatusChange(!followStatus, userId);
    }

    /**
     * Fills the author header shared by the one-column cards: name, avatar, role badge, publish
     * time, note source, and a follow button styled by follow state. It returns before binding
     * anything when the layout has no tv_admire view. The follow button is hidden on the viewer's
     * own posts. Example: logged-in user 42 viewing a post by publisher 42 gets GONE; publisher 7
     * gets a visible button.
     */
    private void bindPublisherInfo(BaseAdapterHelper helper, FocusListModel focusListModel) {
        AppCompatActivity context = getActivityContext();
        if (helper == null || focusListModel == null || focusListModel.getData() == null || context == null) {
            return;
        }
        FindInfoListModel resourceData = focusListModel.getData();
        FindPublisherInfoModel publisherInfo = resourceData.getPublisherInfo();
        AppCompatTextView tvAdmire = helper.getView(R.id.tv_admire);
        if (tvAdmire == null) {
            return;
        }
        if (publisherInfo != null) {
            helper.setText(R.id.tv_user_name, publisherInfo.getUserName());
            FdImageLoader.with(getActivityContext())
                .loadModel(publisherInfo.getUserImg())
                .placeholder(R.mipmap.default_avatar)
                .errorPic(R.mipmap.default_avatar)
                .into(helper.getImageView(R.id.iv_avatar));
            int type = publisherInfo.getType();
            AppCompatImageView ivIconAccept = helper.getView(R.id.iv_icon_accept);
            // Publisher type 1 and 2 select the two badge images. Any other type clears the image,
            // so a recycled row does not keep the badge of the card it showed before.
            switch (type) {
                case 1:
                    ivIconAccept.setImageResource(R.mipmap.icon_find_admin);
                    break;
                case 2:
                    ivIconAccept.setImageResource(R.mipmap.icon_find_writer);
                    break;
                default:
                    ivIconAccept.setImageBitmap(null);
                    break;
            }
        }
        String chiDefaultYYYYOrMMDDOrDDHHMM = TimeUtils.getChiDefaultYYYYOrMMDDOrDDHHMM(resourceData.getPublishTime());
        int tvPublishTimeId = R.id.tv_publish_time;
        helper.setText(tvPublishTimeId, chiDefaultYYYYOrMMDDOrDDHHMM);
        // Only ChosenNote items show a source line. Every other type is set to an empty string,
        // which blanks text left in a recycled view.
        boolean isChosenNote = TextUtils.equals(focusListModel.getType(), ServerFindType.ChosenNote);
        helper.setText(R.id.tv_idea_from, isChosenNote ? resourceData.getSourceText() : "");
        // -1 and "" stand in for a missing publisher. -1 is the value handleFollowClick checks
        // before acting.
        long publisherUserId = publisherInfo == null ? -1 : publisherInfo.getUserId();
        String publisherUserName = publisherInfo == null ? "" : publisherInfo.getUserName();
        boolean isSelfFeed = UserService.getInstance().isLoggedIn() && UserService.getUserId() == publisherUserId;
        tvAdmire.setVisibility(isSelfFeed ? View.GONE : View.VISIBLE);
        if (!isSelfFeed) {
            boolean followStatus = resourceData.isPublisherLikeStatus();
            // A followed publisher gets a grey outline, no plus icon, grey text and the followed
            // label. Otherwise the button gets the filled yellow style, the add icon and dark
            // text.
            tvAdmire.setBackgroundResource(followStatus ? R.drawable.shape_stroke_eeeeee_radius_15dp : R.drawable.shape_fdd000_radius_15dp);
            tvAdmire.setCompoundDrawablesWithIntrinsicBounds(followStatus ? 0 : R.mipmap.find_content_title_admire_add, 0, 0, 0);
            tvAdmire.setTextColor(getResources().getColor(followStatus ? R.color.color_999999 : R.color.color_030303));
            tvAdmire.setText(followStatus ? "已关注" : "关注");
            // throttleFirst lets through the first click in each 1000 ms window and drops the
            // rest. A quick double tap therefore sends one follow or unfollow request, not two.
            RxView.clicks(tvAdmire).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(unit -> handleFollowClick(publisherUserId, helper, publisherUserName, followStatus, unit));
        }
        // Avatar, name, publish time and badge all lead to the same author-page navigation and
        // sensor event, so all four views stay equally clickable.
        helper.getView(R.id.iv_avatar).setOnClickListener(view -> onAvatarClick(helper, publisherInfo, view));
        helper.getView(R.id.tv_user_name).setOnClickListener(view -> onUserNameClick(helper, publisherInfo, view));
        helper.getView(R.id.tv_publish_time).setOnClickListener(view -> onPublishTimeClick(helper, publisherInfo, view));
        helper.getView(R.id.iv_icon_accept).setOnClickListener(view -> onAcceptIconClick(helper, publisherInfo, view));
    }

    /**
     * Shared by both topic binders. The background drawable comes from AppCommonUtils by topic
     * style, in the grid or single-line variant. It goes on the whole item in grid mode and on the
     * iv_bg image in list mode. Comment and view counts pass through formatStandardCountText
     * before the suffix is added.
     */
    private void bindTopicData(BaseAdapterHelper helper, FindInfoListModel data, boolean doubleLineMode) {
        int style = data.getStyle();
        int bgResourceId = doubleLineMode ? AppCommonUtils.getTopicItemBg(style) : AppCommonUtils.getTopicItemBgForSingleLine(style);
        if (doubleLineMode) {
            helper.setBackgroundRes(R.id.item_topic, bgResourceId);
        } else {
            helper.setBackgroundRes(R.id.iv_bg, bgResourceId);
        }
        String discussNumStr = String.format("%s个讨论", io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(data.getCommentCount()));
        String browseNumStr = String.format("%s次浏览", io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(data.getPv()));
        helper.setText(R.id.tv_topic, data.getTitle());
        helper.setText(R.id.tv_discuss_num, discussNumStr);
        helper.setText(R.id.tv_browse_num, browseNumStr);
    }

    private void onAvatarClick(BaseAdapterHelper helper, FindPublisherInfoModel model, View view) {
        handleAuthorHeadClick(helper, model);
    }

    private void onUserNameClick(BaseAdapterHelper helper, FindPublisherInfoModel model, View view) {
        handleAuthorHeadClick(helper, model);
    }

    private void onPublishTimeClick(BaseAdapterHelper helper, FindPublisherInfoModel model, View view) {
        handleAuthorHeadClick(helper, model);
    }

    /**
     * Returns the adapter position of the first visible row, or 0 when the manager for the current
     * mode is missing. In grid mode it takes the first span's entry from
     * findFirstVisibleItemPositions. onLinesSet calls it before flipping the mode, so it reads the
     * manager that is still attached.
     */
    private int getCurrentPosition() {
        int position = 0;
        if (mDoubleLineMode) {
            if (mDoubleLineManager == null) {
                return position;
            }
            int[] firstVisibleItemPositions = mDoubleLineManager.findFirstVisibleItemPositions(null);
            if (firstVisibleItemPositions != null) {
                position = firstVisibleItemPositions[0];
            }
        } else {
            if (mSingleLineManager == null) {
                return position;
            }
            position = mSingleLineManager.findFirstVisibleItemPosition();
        }
        return position;
    }

    /**
     * Common author-click path: sends the feed-card sensor event with the author-avatar click
     * type, then opens the author's home page. A null model still produces the event with -1 and
     * an empty name. jumpHomePage then stops without navigating when the user is logged in.
     */
    private void handleAuthorHeadClick(BaseAdapterHelper helper, FindPublisherInfoModel model) {
        long publisherUserId = model == null ? -1 : model.getUserId();
        String publisherUserName = model == null ? "" : model.getUserName();
        handlePublisherRelatedSensor(helper, publisherUserId, publisherUserName, "作者头像");
        jumpHomePage(model);
    }

    /**
     * Requires login first; otherwise opens the login screen and drops the click. Following is
     * sent at once. Unfollowing only happens after the confirm dialog's positive button. Both
     * dialog buttons log which one was pressed. The outcome comes back through onFollowSuccess or
     * onFollowFailed.
     */
    private void handleFocusStatusChange(boolean isFocus, long userId) {
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }
        AppCompatActivity activityContext = getActivityContext();
        if (activityContext != null && mFocusPresenter != null) {
            if (isFocus) {
                mFocusPresenter.follow(true, userId);
            } else {
                DialogUtils.showConfirmDialog(activityContext, "确定不再关注该用户?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        SensorDataWrapper.appPopWindowClick("个人关注", "取关", "确认按钮");
                        mFocusPresenter.follow(false, userId);
                        if (arg0 != null) {
                            arg0.dismiss();
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        SensorDataWrapper.appPopWindowClick("个人关注", "取关", "取消按钮");
                        if (arg0 != null) {
                            arg0.dismiss();
                        }
                    }
                });
            }

        }
    }

    /**
     * Maps the row's view type to the module label for the publisher-click sensor event. All news,
     * image-type and activity view types fall to the default picture-and-text label. The page
     * label follows mDoubleLineMode, and userId is passed through StringUtil.makeSafe.
     */
    private void handlePublisherRelatedSensor(BaseAdapterHelper helper, long userId, String userName, String clickType) {
        String findModuleName = "图文";
        switch (helper.getItemViewType()) {
            case ViewType.TOPIC:
                findModuleName = "话题";
                break;
            case ViewType.CONTENT_NOTE:
                findModuleName = "笔记";
                break;
            case ViewType.IDEA:
                findModuleName = "想法";
                break;
            case ViewType.DICTIOARY:
                findModuleName = "视频";
                break;
            default:
                break;
        }
        SensorDataWrapper.appFeedCardClick(findModuleName,
            mDoubleLineMode ? "双排页" : "单排页",
                clickType,
            StringUtil.makeSafe(userId),
                userName);
    }

    private void onAcceptIconClick(BaseAdapterHelper helper, FindPublisherInfoModel model, View view) {
        handleAuthorHeadClick(helper, model);
    }

    /**
     * Builds state the rest of the class depends on, so onCreateView runs it before registering
     * listeners or loading. It reads the line-mode config flag, creates both layout managers and
     * the two parallel type lists, installs the pull-to-refresh handler, and adds two scroll
     * listeners. mAdapter is left null; refreshAdapter creates it on the first successful page.
     */
    private void initAdapter() {
        mDoubleLineMode = AppConfigManager.getInstance().getBoolean("FIND_DOUBLE_LINE_ENABLE", true);
        mSingleLineManager = new LinearLayoutManager(getActivity());
        mDoubleLineManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mViewTypes = new ArrayList<>();
        mType = new ArrayList<>();

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LUtils.i("Test", "onRefreshBegin");
                mScrolledDostance = 0;
                mRecycler.scrollToPosition(0);
                mLoadFailedView.setVisibility(View.GONE);
                mDate = 0;
                mPresenter.onRequestFindRecommendOverView(mDate);
            }
        });
        mRecycler.setHasFixedSize(true);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrolledDostance += dy;
                //不能向上滑动的时候直接缩为0
                if (!recyclerView.canScrollVertically(-1)) {
                    mScrolledDostance = 0;
                }
                //超过两倍banner高度时改用列表实际的滑动偏移量
                if (mScrolledDostance > bannerHeight * 2) {
                    mScrolledDostance = recyclerView.computeVerticalScrollOffset();
                }
                //不能向下滑动时设置为max
                if (!recyclerView.canScrollVertically(1)) {
                    mScrolledDostance = recyclerView.computeVerticalScrollRange();
                }

            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (mRecycler == null || mRecycler.getLayoutManager() == null || mAdapter == null) {
                            return;
                        }
                        if (mDoubleLineMode) {
                            if (mDoubleLineManager == null) {
                                return;
                            }
                            // In the staggered grid each span reports its own positions. The range
                            // runs from the first span's first fully visible row to the last
                            // span's last one. Example: first [4, 5] and last [8, 9] gives rows 4
                            // to 9.
                            int[] firstVisibleItem = mDoubleLineManager.findFirstCompletelyVisibleItemPositions(null);
                            int[] lastVisibleItem = mDoubleLineManager.findLastCompletelyVisibleItemPositions(null);
                            if (firstVisibleItem == null || lastVisibleItem == null || firstVisibleItem.length == 0 || lastVisibleItem.length == 0) {
                                return;
                            } else {
                                int mCurFirstVisiblePos = firstVisibleItem[0];
                                int mCurLastVisiblePos = lastVisibleItem[lastVisibleItem.length - 1];

                                // A negative first position, which the managers return when no row
                                // is fully visible, is raised to 0.
                                if (mCurFirstVisiblePos < 0) {
                                    mCurFirstVisiblePos = 0;
                                }

                                // Clamps the range to the data list, so getItem is never asked for
                                // a row past the data. Example: 20 items and a last visible
                                // position of 20 gives 19.
                                if (mCurLastVisiblePos >= mAdapter.getDataListSize()) {
                                    mCurLastVisiblePos = mAdapter.getDataListSize() - 1;
                                }
                                // An empty data list leaves last at -1, below first at 0, so no
                                // events are sent.
                                if (mCurLastVisiblePos >= mCurFirstVisiblePos) {
                                    for (int i = mCurFirstVisiblePos; i <= mCurLastVisiblePos; i++) {
                                        FocusListModel item = mAdapter.getItem(i);
                                        if (item == null || item.getData() == null) {
                                            return;
                                        }
                                        FindInfoListModel data = item.getData();
                                        switch (item.getType()) {
                                            case ServerFindType.DictionaryModule:
                                                SensorDataWrapper.appFeedCardView("视频", "双排页", data.getResourceId(), data.getInfoTitle());
                                                break;
                                            case ServerFindType.MoreContent:
                                            case ServerFindType.WonderfulActivity:
                                            case ServerFindType.PicturesAndArticle:
                                                SensorDataWrapper.appFeedCardView("图文", "双排页", data.getResourceId(), data.getInfoTitle());
                                                break;
                                            case ServerFindType.ChosenNote:
                                                SensorDataWrapper.appFeedCardView("想法", "双排页", data.getNoteId(), data.getBookName());
                                                break;
                                            case ServerFindType.Topic:
                                                SensorDataWrapper.appFeedCardView("话题", "双排页", StringUtil.makeSafe(data.getId()), data.getTitle());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (mSingleLineManager == null) {
                                return;
                            }
                            // Same exposure pass for the one-column list, which reports single
                            // first and last fully visible positions instead of per-span arrays.
                            int firstVisibleItem = mSingleLineManager.findFirstCompletelyVisibleItemPosition();
                            int lastVisibleItem = mSingleLineManager.findLastCompletelyVisibleItemPosition();
                            if (firstVisibleItem < 0) {
                                firstVisibleItem = 0;
                            }
                            if (lastVisibleItem >= mAdapter.getDataListSize()) {
                                lastVisibleItem = mAdapter.getDataListSize() - 1;
                            }
                            if (lastVisibleItem >= firstVisibleItem) {
                                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                                    FocusListModel item = mAdapter.getItem(i);
                                    if (item == null || item.getData() == null) {
                                        return;
                                    }
                                    FindInfoListModel data = item.getData();
                                    switch (item.getType()) {
                                        case ServerFindType.DictionaryModule:
                                            SensorDataWrapper.appFeedCardView("视频", "单排页", data.getResourceId(), data.getInfoTitle());
                                            break;
                                        case ServerFindType.MoreContent:
                                        case ServerFindType.WonderfulActivity:
                                        case ServerFindType.PicturesAndArticle:
                                            SensorDataWrapper.appFeedCardView("图文", "单排页", data.getResourceId(), data.getInfoTitle());
                                            break;
                                        case ServerFindType.ChosenNote:
                                            SensorDataWrapper.appFeedCardView("想法", "单排页", data.getNoteId(), data.getBookName());
                                            break;
                                        case ServerFindType.Topic:
                                            SensorDataWrapper.appFeedCardView("话题", "单排页", StringUtil.makeSafe(data.getId()), data.getTitle());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Wires clicks for one-column news cards after initNewsList has filled their content, and
     * binds the author header. Card clicks log two events and open the content detail screen from
     * the recommend source. Comment opens the comment list. Like goes through like(), which checks
     * login. Share shows a loading dialog and asks the presenter for share data, which comes back
     * in onResultUserShare.
     */
    private void initClickEvent(FocusListModel anInterestingBean, BaseAdapterHelper helper) {
        if (anInterestingBean == null || getActivity() == null || anInterestingBean.getData() == null) {
            return;
        }
        final FindInfoListModel item = anInterestingBean.getData();
        bindPublisherInfo(helper, anInterestingBean);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "图文",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    item.getResourceId(),
                    item.getInfoTitle());
                // Reads mType by adapter position: a consultationModule type sends content-event
                // code 7, any other type sends 10. mType must therefore still line up with the
                // adapter rows.
                CustomEventSender.saveClickContentEvent("2", "", mType.get(helper.getAdapterPosition()).equals("consultationModule")?"7":"10", "", "",
                        "", "", "", "", item.getResourceId());

                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(item.getResourceId())
                        .putSource("FROM_FIND_REC")
                        .createIntent());
            }
        });
        int llComment = R.id.ll_comment;
        if (helper.getView(llComment) != null) {
            helper.setOnClickListener(llComment, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorDataWrapper.appFeedCardClick(
                        "图文",
                        mDoubleLineMode ? "双排页" : "单排页",
                      "评论",
                      item.getResourceId(), item.getInfoTitle());
                    FindCommentListActivity.launch((AppCompatActivity)getActivity(),item.getResourceId(),item.getInfoTitle());
                }
            });
        }

        int lltLike = R.id.ll_like;
        if (helper.getView(lltLike) != null) {
            helper.setOnClickListener(lltLike, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorDataWrapper.appFeedCardClick(
                        "图文",
                        mDoubleLineMode ? "双排页" : "单排页",
                      "点赞",
                      item.getResourceId(), item.getInfoTitle());
                    like(item.getResourceId(), !item.isLikeStatus(), helper.getAdapterPosition());
                }
            });

        }

        int llShare = R.id.ll_share;
        if (helper.getView(llShare) != null) {
            helper.setOnClickListener(llShare, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline, only the NIGIMGRULER template is blocked with a toast. Other
                    // templates go on to request share data regardless of connectivity.
                    if (!NetWorkUtils.isNetConnect(getActivityContext())){
                        if (item.getTemplateType()==NIGIMGRULER){
                            ShowToast.Short(getActivityContext(),R.string.is_not_network);
                            return;
                        }
                    }
                    showLoadingDialog();
                    // Share action 27 is the default. It becomes 36 when the row's position is
                    // within mType and its type is not consultationModule. The value goes into
                    // both the share-click event and the presenter request, and is handed back as
                    // actionId in onResultUserShare.
                    String sAction = "27";
                    if(mType!=null && (mType.size()-1)>=helper.getAdapterPosition() && !mType.get(helper.getAdapterPosition()).equals("consultationModule")){
                        sAction = "36";
                    }
                    CustomEventSender.saveShareClickEvent(sAction, "", "",
                            "", "", "", "", "",
                            "", item.getResourceId());
                    // The last argument selects the branch in onResultUserShare. 5 is used for the
                    // NIGIMGRULER template and opens the big-picture sheet with the item's first
                    // image. 6 is used for other templates and opens the share panel.
                    if (item.getTemplateType() == NIGIMGRULER){
                        mPresenter.onRequestUserShare(anInterestingBean,item.getResourceId(),sAction, 5);
                    }else {
                        mPresenter.onRequestUserShare(anInterestingBean,item.getResourceId(),sAction, 6);

                    }
                }
            });
        }
    }

    /**
     * Grid-mode binder for content notes. It fills author, title, like count and like icon, then
     * wires the like icon through like() and the whole card to the note detail route. The cover is
     * the first note image.
     */
    private void initContentNoteDL(BaseAdapterHelper helper, FocusListModel data) {
        Context context = getActivity();
        if (data == null || context == null || data.getData() == null) {
            return;
        }
        FindInfoListModel resourceData = data.getData();
        FindPublisherInfoModel publisherInfo = resourceData.getPublisherInfo();
        if (publisherInfo != null) {
            helper.setText(R.id.tv_user_name, publisherInfo.getUserName());
            GlideLoadUtil.getInstance().loadImg(context, publisherInfo.getUserImg(), helper.getImageView(R.id.user_avatar), R.mipmap.default_avatar);
        }
        helper.setText(R.id.tv_title, resourceData.getInfoTitle());
        helper.setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(resourceData.getLikeCount(), context.getString(R.string.find_string_like)));
        int ivLikeId = R.id.iv_like;
        helper.setImageResource(ivLikeId, resourceData.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);
        helper.setOnClickListener(ivLikeId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "笔记",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点赞",
                    resourceData.getResourceId(),
                    resourceData.getInfoTitle());
                like(resourceData.getResourceId(), !resourceData.isLikeStatus(), helper.getAdapterPosition());
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appFeedCardClick(
                    "笔记",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    resourceData.getResourceId(),
                    resourceData.getInfoTitle());
                CustomEventSender.saveClickContentEvent("2", "", "", "", "",
                        "", "", "", "0", resourceData.getResourceId());
                ARouter.getInstance().build("/find/NoteDetailActivity")
                        .withString("KEY_RESOURCE_ID", resourceData.getResourceId())
                        .navigation();
            }
        });
        List<String> ideaImages = resourceData.getNoteImages();
        // With no note images the URL is null, and the loader is given the placeholder drawable to
        // show.
        String imageUrl = (ideaImages == null || ideaImages.isEmpty()) ? null : ideaImages.get(0);
        GlideLoadUtil.getInstance().loadImg(context, imageUrl, helper.getImageView(R.id.img_pic), R.drawable.shape_img_holder);
    }

    /**
     * One-column binder for content notes. It uses the shared author header and a chained set of
     * text, icon and click bindings. Unlike the news cards, share is built locally: it needs a
     * network connection, then calls openShare directly with the item's share fields, with no
     * presenter round trip.
     */
    private void initContentNoteSingle(BaseAdapterHelper helper, FocusListModel data) {
        Context context = getActivity();
        if (data == null || context == null || data.getData() == null) {
            return;
        }
        final FindInfoListModel findIdeaModel = data.getData();
        bindPublisherInfo(helper, data);
        // The like count in one-column cards uses find_string_relate_article as its label.
        // onResultClickLikeSuccess uses the same string when not in grid mode, so the count text
        // stays consistent after a like.
        helper.setText(R.id.tv_title, findIdeaModel.getInfoTitle()).setText(R.id.tv_count_share, context.getString(R.string.find_string_share)).setText(R.id.tv_count_comment, io.zaltevia.baselibrary.utils.TextUtils.getCountString(findIdeaModel.getCommentCount(), context.getString(R.string.find_string_comment))).setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(findIdeaModel.getLikeCount(), context.getString(R.string.find_string_relate_article))).setVisible(R.id.iv_icon_share, true).setVisible(R.id.iv_comment, true).setVisible(R.id.iv_like, true).setImageResource(R.id.iv_like, findIdeaModel.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.find_like).setOnClickListener(R.id.ll_like, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "笔记",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点赞",
                    findIdeaModel.getResourceId(),
                    findIdeaModel.getInfoTitle());
                like(findIdeaModel.getResourceId(), !findIdeaModel.isLikeStatus(), helper.getAdapterPosition());
            }
        }).setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "笔记",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "评论",
                    findIdeaModel.getResourceId(),
                    findIdeaModel.getInfoTitle());
                FindCommentListActivity.launch((AppCompatActivity)getActivity(), findIdeaModel.getResourceId(), findIdeaModel.getInfoTitle());
            }
        }).setOnClickListener(R.id.ll_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    ShowToast.Short(getActivityContext(), R.string.is_not_network);
                    return;
                }
                openShare(findIdeaModel.getInfoTitle(), findIdeaModel.getInfoSubTitle(),
                        findIdeaModel.getShareImgUrl(), R.mipmap.daily_recommend_icon,
                        findIdeaModel.getShareUrl(), findIdeaModel.getResourceId(), findIdeaModel.getInfoTitle());
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appFeedCardClick(
                    "笔记",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    findIdeaModel.getResourceId(),
                    findIdeaModel.getInfoTitle());
                CustomEventSender.saveClickContentEvent("2", "", "", "", "",
                        "", "", "", "0", findIdeaModel.getResourceId());
                ARouter.getInstance().build("/find/NoteDetailActivity")
                        .withString("KEY_RESOURCE_ID", findIdeaModel.getResourceId())
                        .navigation();
            }
        });
        List<String> ideaImages = findIdeaModel.getNoteImages();
        String imageUrl = (ideaImages == null || ideaImages.isEmpty()) ? null : ideaImages.get(0);
        GlideLoadUtil.getInstance().loadImg(context, imageUrl, helper.getImageView(R.id.iv_big_pic_template_image), R.drawable.shape_img_holder);
    }

    /**
     * One-column binder for video cards with an inline DictionaryVideoView. A tap on the video
     * view opens InsightModeActivity. A tap elsewhere on the card stops a running player and opens
     * the detail screen with autoplay. Share asks the presenter with code 4, which leads to
     * DictionaryShareFragment. The player itself is initialised last, once the card text is bound.
     */
    private void initDictioary(FocusListModel mAnItem, BaseAdapterHelper helper) {
        if (mAnItem == null || mAnItem.getData() == null) {
            return;
        }
        bindPublisherInfo(helper, mAnItem);
        final FindInfoListModel anItem = mAnItem.getData();
        helper.setText(R.id.txt_name, anItem.getInfoTitle()).setText(R.id.txt_share_num, getString(R.string.find_string_share))
                .setText(R.id.txt_comment_num, io.zaltevia.baselibrary.utils.TextUtils.getCountString(anItem.getCommentCount(), getString(R.string.find_string_comment)))
                .setText(R.id.txt_like_num, io.zaltevia.baselibrary.utils.TextUtils.getCountString(anItem.getLikeCount(), getString(R.string.find_string_relate_article)))
                .setImageResource(R.id.img_like, anItem.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);

        helper.setOnClickListener(R.id.video_view, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SensorDataWrapper.appFeedCardClick(
                "视频",
                mDoubleLineMode ? "双排页" : "单排页",
                "点击卡片内容",
                anItem.getResourceId(),
                anItem.getInfoTitle());
            InsightModeActivity.launch(getActivityContext(), anItem.getClassifyId(), anItem.getResourceId(), anItem);
        }
        });

        helper.setOnClickListener(R.id.lin_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appFeedCardClick(
                    "视频",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点赞",
                    anItem.getResourceId(),
                    anItem.getInfoTitle());
                like(anItem.getResourceId(), !anItem.isLikeStatus(), helper.getAdapterPosition());
            }
        });
        helper.setOnClickListener(R.id.lin_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appFeedCardClick(
                    "视频",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "评论",
                    anItem.getResourceId(),
                    anItem.getInfoTitle());
                FindCommentListActivity.launch(getActivityContext(), anItem.getResourceId(), anItem.getInfoTitle());
            }
        });
        helper.setOnClickListener(R.id.lin_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRequestUserShare(mAnItem, anItem.getResourceId(), "33", 4);
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appFeedCardClick(
                    "视频",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    anItem.getResourceId(),
                    anItem.getInfoTitle());
                CustomEventSender.findClickEvent("2","","","","",anItem.getResourceId(),"5",anItem.getClassifyId(),"");
                // Remembering this view and its model lets onResume restart the same video later
                // through onClickPlayVideo.
                mVideo = (DictionaryVideoView) helper.getView(R.id.video_view);
                mPlayDictionaryModel = anItem;
                // The player is stopped only in states 3 or 1, the same two values the audio
                // listener and onResume treat as active.
                if (null != mVideo.getPlayer() && (mVideo.getPlayer().getPlayerState() == 3 || mVideo.getPlayer().getPlayerState() == 1)) {
                    mVideo.stop();
                }
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(anItem.getResourceId())
                        .putSource("FROM_FIND_DICTIONARY")
                        .putAutoPlay(true)
                        .createIntent());
            }
        });

        DictionaryVideoView videoView = helper.getView(R.id.video_view);
        // The first image, if any, is the poster. An empty or null list passes a null poster URL
        // to initPlayer.
        JavaImageModel presentationImage = (anItem.getImageUrl() != null && anItem.getImageUrl().size() > 0) ? anItem.getImageUrl().get(0) : null;
        videoView.initPlayer(anItem.getResourceId(), presentationImage == null ? null : presentationImage.getUrl(), anItem.getPlayCount(), anItem.getInfoMediaLength(), anItem.getInfoTitle(), "FindRecommendFragment");
    }

    /**
     * Grid-mode binder for video cards. There is no inline player. The title opens the detail
     * screen with autoplay, the cover opens InsightModeActivity, and view_clicker opens the author
     * page. The cover is loaded only when the first image has a non-empty URL.
     */
    private void initDictionaryDL(BaseAdapterHelper helper, FocusListModel data) {
        if (data == null || data.getData() == null) {
            return;
        }
        final FindInfoListModel resourceData = data.getData();
        FragmentActivity context = getActivity();
        if (resourceData == null || context == null) {
            return;
        }
        FindPublisherInfoModel findPublisherInfoModel = resourceData.getPublisherInfo();
        if (findPublisherInfoModel != null) {
            helper.setText(R.id.tv_user_name, findPublisherInfoModel.getUserName());
            GlideLoadUtil.getInstance().loadImg(context, findPublisherInfoModel.getUserImg(), helper.getImageView(R.id.user_avatar), R.mipmap.default_avatar);
        }
        // getInfoMediaLength() is multiplied by 1000 before being passed to
        // millsecondsToStrNoZeroHead. The play count is formatted by formatVideoTextWithSpace and
        // then gets its suffix.
        helper.setText(R.id.tv_title, resourceData.getInfoTitle()).setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(resourceData.getLikeCount(), getString(R.string.find_string_like))).setText(R.id.txt_count, io.zaltevia.baselibrary.utils.TextUtils.formatVideoTextWithSpace(resourceData.getPlayCount()) + "次播放").setText(R.id.txt_time, TimeUtils.millsecondsToStrNoZeroHead(resourceData.getInfoMediaLength() * 1000));
        int imgLikeId = R.id.iv_like;
        helper.setImageResource(imgLikeId, resourceData.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);
        helper.setOnClickListener(imgLikeId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "视频",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点赞",
                    resourceData.getResourceId(),
                    resourceData.getInfoTitle());
                like(resourceData.getResourceId(), !resourceData.isLikeStatus(), helper.getAdapterPosition());
            }
        });
        int videoViewId = R.id.img_pic;
        int txtNameId = R.id.tv_title;
        helper.setOnClickListener(txtNameId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appFeedCardClick(
                    "视频",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    resourceData.getResourceId(),
                    resourceData.getInfoTitle());
                CustomEventSender.findClickEvent("2","","","","",resourceData.getResourceId(),"5",resourceData.getClassifyId(),"");
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(resourceData.getResourceId())
                        .putSource("FROM_FIND_DICTIONARY")
                        .putAutoPlay(true)
                        .createIntent());
            }
        });
        helper.setOnClickListener(videoViewId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "视频",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    resourceData.getResourceId(),
                    resourceData.getInfoTitle());
                InsightModeActivity.launch(getActivityContext(), resourceData.getClassifyId(), resourceData.getResourceId(), resourceData);
            }
        });
        int viewClickerId = R.id.view_clicker;
        helper.setOnClickListener(viewClickerId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAuthorHeadClick(helper, findPublisherInfoModel);
            }
        });
        JavaImageModel javaImageModel = (resourceData.getImageUrl() != null && resourceData.getImageUrl().size() > 0) ? resourceData.getImageUrl().get(0) : null;
        if (javaImageModel != null && StringUtil.isNotEmpty(javaImageModel.getUrl())) {
            imageList.add(javaImageModel.getUrl());
            Glide.with(context).load(javaImageModel.getUrl()).into(helper.getImageView(videoViewId));
        }
    }

    /**
     * One-column binder for activity cards with a large background image. The card opens the
     * detail screen, and comment opens the comment list. Like checks login here before calling
     * like(). Share asks the presenter with code 1 and an empty action, which opens the share
     * panel in onResultUserShare.
     */
    private void initGoodActivityBigPic(FocusListModel mGoodActivity, BaseAdapterHelper helper) {
        if (mGoodActivity == null || getActivity() == null || mGoodActivity.getData() == null) {
            return;
        }

        final FindInfoListModel itemInfo = mGoodActivity.getData();
        bindPublisherInfo(helper, mGoodActivity);
        helper.setText(R.id.tv_count_comment, io.zaltevia.baselibrary.utils.TextUtils.getCountStringUnabled(itemInfo.getCommentCount())).setText(R.id.tv_title, itemInfo.getInfoTitle())
                .setText(R.id.tv_subtitle, itemInfo.getInfoSubTitle()).setVisible(R.id.iv_comment, true)
                .setVisible(R.id.iv_like, true).setImageResource(R.id.iv_like, itemInfo.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.find_like)
                .setVisible(R.id.iv_icon_share, true)
                .setText(R.id.tv_count_share, getString(R.string.find_string_share))
                .setText(R.id.tv_count_comment, io.zaltevia.baselibrary.utils.TextUtils.getCountString(itemInfo.getCommentCount(), getString(R.string.find_string_comment)))
                .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(itemInfo.getLikeCount(), getString(R.string.find_string_relate_article)));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomEventSender.saveClickContentEvent("2", "", "6", "", "",
                        "", "", "", "", itemInfo.getResourceId());
                startActivity(
                    new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(itemInfo.getResourceId())
                        .putSource("FROM_FIND_REC")
                        .createIntent());
                SensorDataWrapper.appFeedCardClick(
                    "图文",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    itemInfo.getResourceId(),
                    itemInfo.getInfoTitle());
            }
        });
        int llCommentId = R.id.ll_comment;
        if (helper.getView(llCommentId) != null) {
            helper.setOnClickListener(llCommentId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorDataWrapper.appFeedCardClick(
                        "图文",
                        mDoubleLineMode ? "双排页" : "单排页",
                      "评论",
                      itemInfo.getResourceId(),
                      itemInfo.getInfoTitle());
                    FindCommentListActivity.launch((AppCompatActivity)getActivity(),itemInfo.getResourceId(),itemInfo.getInfoTitle());
                }
            });
        }
        int llLikeId = R.id.ll_like;
        if (helper.getView(llLikeId) != null) {
            helper.setOnClickListener(llLikeId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorDataWrapper.appFeedCardClick(
                        "图文",
                        mDoubleLineMode ? "双排页" : "单排页",
                      "点赞",
                      itemInfo.getResourceId(),
                      itemInfo.getInfoTitle());
                    if(UserService.getInstance().isLoggedIn()){
                        like(itemInfo.getResourceId(), !itemInfo.isLikeStatus(), helper.getAdapterPosition());
                    }else{
                        showLogin(999);
                    }


                }
            });
        }

        int llShareId = R.id.ll_share;
        if (helper.getView(llShareId) != null) {
            helper.setOnClickListener(llShareId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoadingDialog();
                    mPresenter.onRequestUserShare(mGoodActivity, itemInfo.getResourceId(), "", 1);

                }
            });
        }
        JavaImageModel javaImageModel = (itemInfo.getImageUrl() != null && itemInfo.getImageUrl().size() > 0) ? itemInfo.getImageUrl().get(0) : null;
        if (javaImageModel != null && StringUtil.isNotEmpty(javaImageModel.getUrl())) {
            imageList.add(javaImageModel.getUrl());
            Glide.with(getActivity()).load(javaImageModel.getUrl()).into(helper.getImageView(R.id.iv_bg));
        }
    }

    /**
     * One-column binder for idea cards. The content text, the comment button and the whole card
     * open the idea detail route with request code TO_IDEA_DETAIL. Share asks the presenter with
     * code 3 and empty ids; onResultUserShare then builds the idea share page from the item's own
     * fields.
     */
    private void initIdea(FocusListModel mIdeaModel, BaseAdapterHelper helper) {
        if (mIdeaModel == null || getActivity() == null || mIdeaModel.getData() == null) {
            return;
        }
        final FindInfoListModel findIdeaModel = mIdeaModel.getData();
        bindPublisherInfo(helper, mIdeaModel);

        helper.setText(R.id.tv_count_share, getString(R.string.find_string_share)).setText(R.id.tv_count_comment, io.zaltevia.baselibrary.utils.TextUtils.getCountString(findIdeaModel.getCommentCount(), getString(R.string.find_string_comment)))
                .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(findIdeaModel.getLikeCount(), getString(R.string.find_string_relate_article)))
                .setText(R.id.tv_nickname, findIdeaModel.getUserName()).setInvisible(R.id.tv_nickname, StringUtil.isNullOrEmpty(findIdeaModel.getUserName()))
                .setText(R.id.tv_content, findIdeaModel.getContent()).setText(R.id.tv_book_name, findIdeaModel.getBookName())
                .setText(R.id.tv_book_summary, findIdeaModel.getBookSummary()).setVisible(R.id.iv_icon_share, true)
                .setVisible(R.id.iv_comment, true).setVisible(R.id.iv_like, true).setImageResource(R.id.iv_like, findIdeaModel.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.find_like)
                .setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorDataWrapper.appFeedCardClick(
                            "想法",
                            mDoubleLineMode ? "双排页" : "单排页",
                            "点击卡片内容",
                            findIdeaModel.getNoteId(),
                            findIdeaModel.getBookName());
                        ARouter.getInstance().build("/app/IdeaDetailActivity")
                                .withString("from", "FROM_FIND_REC")
                                .withString("noteid", findIdeaModel.getNoteId())
                                .withString("commentid", null)
                                .withInt("resourceType", findIdeaModel.getSource())
                                .navigation(getActivityContext(), IdeaDetailActivity.TO_IDEA_DETAIL);
                    }
                }).setOnClickListener(R.id.ll_like, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "想法",
                    mDoubleLineMode ? "双排页" : "单排页",
                  "点赞",
                  findIdeaModel.getNoteId(),
                  findIdeaModel.getBookName());
                // The like is applied before the request: the model flips at once and the row
                // updates. onResultLikeIdea leaves that state as it is. onFailLikeIdea flips it
                // back for the same position.
                if (UserService.getInstance().isLoggedIn()) {
                    if (mAdapter.getItem(helper.getPosition()) != null) {
                        FindInfoListModel data = mAdapter.getItem(helper.getPosition()).getData();
                        // The count moves in the direction of the flip. Example: liked with count
                        // 10 becomes not liked with 9; not liked with 9 becomes liked with 10.
                        data.setLikeCount(data.isLikeStatus() ? data.getLikeCount() - 1 : data.getLikeCount() + 1);
                        data.setLikeStatus(!data.isLikeStatus());
                        helper.setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(findIdeaModel.getLikeCount(), getString(R.string.find_string_relate_article)))
                                .setImageResource(R.id.iv_like, findIdeaModel.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.find_like);
                    }
                    // helper.getPosition() is passed as the position. A failure is reverted at
                    // that same position by onFailLikeIdea.
                    mPresenter.onRequestLikeIdea(findIdeaModel.getNoteId(), helper.getPosition());
                } else {
                    showLogin(999);
                }

            }
        }).setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "想法",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "评论",
                    findIdeaModel.getNoteId(),
                    findIdeaModel.getBookName());
                ARouter.getInstance().build("/app/IdeaDetailActivity")
                        .withString("from", "FROM_FIND_REC")
                        .withString("noteid", findIdeaModel.getNoteId())
                        .withString("commentid", null)
                        .withInt("resourceType", findIdeaModel.getSource())
                        .navigation(getActivityContext(), IdeaDetailActivity.TO_IDEA_DETAIL);
            }
        }).setOnClickListener(R.id.ll_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                mPresenter.onRequestUserShare(mIdeaModel, "", "", 3);
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "想法",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    findIdeaModel.getNoteId(),
                    findIdeaModel.getBookName());
                ARouter.getInstance().build("/app/IdeaDetailActivity")
                        .withString("from", "FROM_FIND_REC")
                        .withString("noteid", findIdeaModel.getNoteId())
                        .withString("commentid", null)
                        .withInt("resourceType", findIdeaModel.getSource())
                        .navigation(getActivityContext(), IdeaDetailActivity.TO_IDEA_DETAIL);
            }
        });

        Glide.with(getActivity()).load(findIdeaModel.getBookImg()).into(helper.getImageView(R.id.iv_book_cover));
    }

    /**
     * Grid-mode binder for idea cards. It has the same optimistic like as initIdea but uses the
     * grid icons and the like label. The root card opens idea detail with an empty comment id, and
     * view_clicker opens the author page.
     */
    private void initIdeaDL(BaseAdapterHelper helper, FocusListModel data) {
        FragmentActivity context = getActivity();
        if (data == null || context == null || data.getData() == null) {
            return;
        }
        final FindInfoListModel findIdeaModel = data.getData();
        FindPublisherInfoModel findPublisherInfoModel = findIdeaModel.getPublisherInfo();
        if (findPublisherInfoModel != null) {
            helper.setText(R.id.tv_user_name, findPublisherInfoModel.getUserName());
            GlideLoadUtil.getInstance().loadImg(context, findPublisherInfoModel.getUserImg(), helper.getImageView(R.id.user_avatar), R.mipmap.default_avatar);
        }
        int tvBookNameId = R.id.tv_book_name;
        int tvBookContentId = R.id.tv_book_content;
        helper.setText(R.id.tv_title, findIdeaModel.getContent())
                .setText(tvBookNameId, findIdeaModel.getBookName())
                .setText(tvBookContentId, findIdeaModel.getBookSummary())
                .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(findIdeaModel.getLikeCount(), getString(R.string.find_string_like)));
        int imgLikeId = R.id.iv_like;
        helper.setImageResource(imgLikeId, findIdeaModel.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);
        helper.setOnClickListener(imgLikeId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "想法",
                    mDoubleLineMode ? "双排页" : "单排页",
                  "点赞",
                  findIdeaModel.getNoteId(),
                  findIdeaModel.getBookName());
                if (UserService.getInstance().isLoggedIn()) {
                    if (mAdapter.getItem(helper.getPosition()) != null) {
                        FindInfoListModel data = mAdapter.getItem(helper.getPosition()).getData();
                        data.setLikeCount(data.isLikeStatus() ? data.getLikeCount() - 1 : data.getLikeCount() + 1);
                        data.setLikeStatus(!data.isLikeStatus());
                        helper.setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(findIdeaModel.getLikeCount(), getString(R.string.find_string_like)))
                                .setImageResource(R.id.iv_like, findIdeaModel.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);
                    }
                    mPresenter.onRequestLikeIdea(findIdeaModel.getNoteId(), helper.getPosition());
                } else {
                    showLogin(999);
                }
            }
        });
        helper.setOnClickListener(R.id.cv_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "想法",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    findIdeaModel.getNoteId(),
                    findIdeaModel.getBookName());
                ARouter.getInstance().build("/app/IdeaDetailActivity")
                        .withString("from", "FROM_FIND_REC")
                        .withString("noteid", findIdeaModel.getNoteId())
                        .withString("commentid", "")
                        .withInt("resourceType", findIdeaModel.getSource())
                        .navigation(getActivityContext(), IdeaDetailActivity.TO_IDEA_DETAIL);
            }
        });
        helper.setOnClickListener(R.id.view_clicker, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAuthorHeadClick(helper, findPublisherInfoModel);
            }
        });

        TextView tvBookName = helper.getTextView(tvBookNameId);
        TextView tvBookContent = helper.getTextView(tvBookContentId);
        // Runs after layout, when getLineCount reflects the wrapped book name. A name on two lines
        // limits the summary to one line; any other count allows two. The outer card height stays
        // roughly the same either way.
        tvBookName.post(() -> {
            if (tvBookName == null || tvBookContent == null) {
                return;
            }
            if (tvBookName.getLineCount() == 2) {
                tvBookContent.setMaxLines(1);
            } else {
                tvBookContent.setMaxLines(2);
            }
        });
        if (StringUtil.isNotEmpty(findIdeaModel.getBookImg())) {
            Glide.with(context).load(findIdeaModel.getBookImg()).into(helper.getImageView(R.id.iv_book_cover));
        }
    }

    /**
     * One-column binder for picture-and-article cards. Share needs a connection, logs share action
     * 34, and asks the presenter with code 2. When the item has no image list it only hides the
     * loading dialog. The image view is resized to the picture's aspect ratio before loading.
     */
    private void initImageType(FocusListModel imageTypeModel, BaseAdapterHelper helper) {
        if (imageTypeModel == null || getActivity() == null || imageTypeModel.getData() == null) {
            return;
        }

        final FindInfoListModel findPicModel = imageTypeModel.getData();
        bindPublisherInfo(helper, imageTypeModel);
        helper.setText(R.id.tv_count_share, getString(R.string.find_string_share)).setText(R.id.tv_count_comment, io.zaltevia.baselibrary.utils.TextUtils.getCountString(findPicModel.getCommentCount(), getString(R.string.find_string_comment)))
                .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(findPicModel.getLikeCount(), getString(R.string.find_string_relate_article)))
                .setVisible(R.id.iv_icon_share, true).setVisible(R.id.iv_comment, true).setVisible(R.id.iv_like, true).setImageResource(R.id.iv_like, findPicModel.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.find_like)
                .setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorDataWrapper.appFeedCardClick(
                            "图文",
                            mDoubleLineMode ? "双排页" : "单排页",
                          "点赞",
                          findPicModel.getResourceId(),
                          findPicModel.getInfoTitle());
                        like(findPicModel.getResourceId(), !findPicModel.isLikeStatus(), helper.getAdapterPosition());
                    }
                }).setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "图文",
                    mDoubleLineMode ? "双排页" : "单排页",
                  "评论",
                  findPicModel.getResourceId(),
                  findPicModel.getInfoTitle());
                FindCommentListActivity.launch((AppCompatActivity)getActivity(),findPicModel.getResourceId(),findPicModel.getInfoTitle());
            }
        }).setOnClickListener(R.id.ll_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetWorkUtils.isNetConnect(getActivityContext())){
                    ShowToast.Short(getActivityContext(),R.string.is_not_network);
                    return;
                }
                showLoadingDialog();
                CustomEventSender.saveShareClickEvent("34", "", "", "", "",
                        "", "", "", "", findPicModel.getResourceId());
                if (findPicModel.getImageUrl() != null) {
                    mPresenter.onRequestUserShare(imageTypeModel, findPicModel.getResourceId(), "34", 2);
                } else {
                    hideLoadingDialog();
                }

            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "图文",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    findPicModel.getResourceId(),
                    findPicModel.getInfoTitle());
                CustomEventSender.saveClickContentEvent("2", "", "", "", "",
                        "", "", "", "0", findPicModel.getResourceId());
                startActivity(
                    new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(findPicModel.getResourceId())
                        .putSource("FROM_FIND_REC")
                        .createIntent());
            }
        });
        JavaImageModel javaImageModel = (findPicModel.getImageUrl() != null && findPicModel.getImageUrl().size() > 0) ? findPicModel.getImageUrl().get(0) : null;
        if (javaImageModel != null && StringUtil.isNotEmpty(javaImageModel.getUrl())) {
            // The height is only set when both dimensions are positive, which also keeps the
            // division below from dividing by zero. Otherwise the layout's own height stays.
            if (javaImageModel.getWidth() > 0 && javaImageModel.getHeight() > 0) {
                ImageView imageView = helper.getImageView(R.id.iv_big_pic_template_image);
                if (mScreenWidth == 0) {
                    mScreenWidth = ScreenUtil.getScreenWidth(getActivity());
                }

                // Width minus a 30 dp margin, scaled by height over width. Example: screen 1080
                // with dpToPx(30) = 90 and an 800×600 image gives 990 * 600 / 800 = 742 px.
                int layoutParamsHeight = (mScreenWidth - DensityUtil.dpToPx(getActivity(), 30)) * javaImageModel.getHeight() / javaImageModel.getWidth();

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = layoutParamsHeight;
                imageView.setLayoutParams(layoutParams);
            }

            imageList.add(javaImageModel.getUrl());
            Glide.with(getActivity()).load(javaImageModel.getUrl()).into(helper.getImageView(R.id.iv_big_pic_template_image));
        }
    }

    /**
     * Grid-mode binder for picture-and-article cards. Like goes through like(), view_clicker opens
     * the author page, and the card opens the detail screen. The image height follows the
     * picture's aspect ratio within half the screen width.
     */
    private void initImageTypeDL(BaseAdapterHelper helper, FocusListModel data) {
        final FragmentActivity context = getActivity();
        if (data == null || context == null || data.getData() == null) {
            return;
        }
        final FindInfoListModel resourceData = data.getData();
        FindPublisherInfoModel findPublisherInfoModel = resourceData.getPublisherInfo();
        if(findPublisherInfoModel!=null){
            helper.setText(R.id.tv_user_name, findPublisherInfoModel.getUserName());
            GlideLoadUtil.getInstance().loadImg(context, findPublisherInfoModel.getUserImg(), helper.getImageView(R.id.user_avatar), R.mipmap.default_avatar);
        }

        helper.setText(R.id.tv_title, resourceData.getInfoTitle())
            .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(resourceData.getLikeCount(), getString(R.string.find_string_like)));
        int imgLikeId = R.id.iv_like;
        helper.setImageResource(imgLikeId, resourceData.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);

        helper.setOnClickListener(imgLikeId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "图文",
                    mDoubleLineMode ? "双排页" : "单排页",
                  "点赞",
                  resourceData.getResourceId(),
                  resourceData.getInfoTitle());
                like(resourceData.getResourceId(), !resourceData.isLikeStatus(), helper.getAdapterPosition());
            }
        });

        int viewClickerId = R.id.view_clicker;
        helper.setOnClickListener(viewClickerId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAuthorHeadClick(helper, findPublisherInfoModel);

            }
        });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "图文",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    resourceData.getResourceId(),
                    resourceData.getInfoTitle());
                CustomEventSender.saveClickContentEvent("2", "", "", "", "",
                        "", "", "", "0", resourceData.getResourceId());
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(resourceData.getResourceId())
                        .putSource("FROM_FIND_REC")
                        .createIntent());
            }
        });


        JavaImageModel javaImageModel = resourceData.getImageUrl() == null || resourceData.getImageUrl().size() <= 0 ? null : resourceData.getImageUrl().get(0);
        if (javaImageModel != null && StringUtil.isNotEmpty(javaImageModel.getUrl())) {

            if (javaImageModel.getWidth() > 0 && javaImageModel.getHeight() > 0) {
                int imgId = R.id.img_pic;
                ImageView imageView = helper.getImageView(imgId);
                if (mScreenWidth == 0) {
                    mScreenWidth = ScreenUtil.getScreenWidth(context);
                }

                // Evaluated left to right in integer arithmetic: (width - gutter) / 2, then *
                // height, then / width. Example: 1080 with dpToPx(15) = 45 and a 900×1200 image
                // gives 1035 / 2 = 517, then 517 * 1200 / 900 = 689 px.
                int layoutParamsHeight = (mScreenWidth - DensityUtil.dpToPx(context, 15)) / 2 * javaImageModel.getHeight() / javaImageModel.getWidth();

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = layoutParamsHeight;
                imageView.setLayoutParams(layoutParams);
            }

            imageList.add(javaImageModel.getUrl());
            Glide.with(context).load(javaImageModel.getUrl()).into(helper.getImageView(R.id.img_pic));
        }
    }

    /**
     * Adds the retry handler and a third scroll listener. Reload runs autoRefresh. The listener
     * ignores state changes while the fragment is not visible. When scrolling stops it tries to
     * autoplay and resumes Picasso requests tagged with this fragment's name; any other scroll
     * state pauses them.
     */
    private void initListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                autoRefresh();
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isVisible()) {
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playRecentVideo();
                }

                //滑动暂停picasso
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.get().resumeTag("FindRecommendFragment");
                } else {
                    Picasso.get().pauseTag("FindRecommendFragment");
                }
            }
        });
    }

    /**
     * Grid-mode binder for every news template except only-word. Like, author and card clicks
     * match the other grid binders. The cover decodes as RGB_565, which uses two bytes per pixel
     * instead of four.
     */
    private void initNewsDL(BaseAdapterHelper helper, FocusListModel mAnInteresting) {
        FragmentActivity context = getActivity();
        if (mAnInteresting == null || context == null || mAnInteresting.getData() == null) {
            return;
        }
        final FindInfoListModel anInterestingBean = mAnInteresting.getData();
        FindPublisherInfoModel findPublisherInfoModel = anInterestingBean.getPublisherInfo();
        if(findPublisherInfoModel!=null){
            helper.setText(R.id.tv_user_name, findPublisherInfoModel.getUserName());
            GlideLoadUtil.getInstance().loadImg(context, findPublisherInfoModel.getUserImg(), helper.getImageView(R.id.user_avatar), R.mipmap.default_avatar);

        }

        helper.setText(R.id.tv_title, anInterestingBean.getInfoTitle())
            .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(anInterestingBean.getLikeCount(), getString(R.string.find_string_like)));
        int imgLikeId = R.id.iv_like;
        helper.setImageResource(imgLikeId, anInterestingBean.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);

        helper.setOnClickListener(imgLikeId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "图文",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点赞",
                    anInterestingBean.getResourceId(),
                    anInterestingBean.getInfoTitle());
                like(anInterestingBean.getResourceId(), !anInterestingBean.isLikeStatus(), helper.getAdapterPosition());
            }
        });

        int viewClickerId = R.id.view_clicker;
        helper.setOnClickListener(viewClickerId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAuthorHeadClick(helper, findPublisherInfoModel);
            }
        });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "图文",
                    mDoubleLineMode ? "双排页" : "单排页",
                    "点击卡片内容",
                    anInterestingBean.getResourceId(),
                    anInterestingBean.getInfoTitle());
                CustomEventSender.saveClickContentEvent("2", "", "", "", "",
                        "", "", "", "0", anInterestingBean.getResourceId());
                startActivity(
                    new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(anInterestingBean.getResourceId())
                        .putSource("FROM_FIND_REC")
                        .createIntent());
            }
        });

        // Checks each step of the chain, so a null list, an empty list, a null first entry or a
        // blank URL all skip the image block.
        if (anInterestingBean.getImageUrl() != null && !anInterestingBean.getImageUrl().isEmpty() && anInterestingBean.getImageUrl().get(0) != null && StringUtil.isNotEmpty(anInterestingBean.getImageUrl().get(0).getUrl())) {

            JavaImageModel javaImageModel = anInterestingBean.getImageUrl().get(0);

            if (javaImageModel.getWidth() > 0 && javaImageModel.getHeight() > 0) {
                int imgId = R.id.img_pic;
                ImageView imageView = helper.getImageView(imgId);
                if (mScreenWidth == 0) {
                    mScreenWidth = ScreenUtil.getScreenWidth(context);
                }

                // Same half-width formula as initImageTypeDL. Example: width 1080 and gutter 45
                // give 517 px across, so a 1000×500 picture gets 517 * 500 / 1000 = 258 px.
                int layoutParamsHeight = (mScreenWidth - DensityUtil.dpToPx(context, 15)) / 2 * javaImageModel.getHeight() / javaImageModel.getWidth();

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = layoutParamsHeight;
                imageView.setLayoutParams(layoutParams);
            }

            imageList.add(javaImageModel.getUrl());

            RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
            GlideLoadUtil.getInstance().loadImg(context, javaImageModel.getUrl(), helper.getImageView(R.id.img_pic), requestOptions);
        }
    }

    /**
     * Static content binder for one-column news cards, shared through its public signature. It
     * returns the image URLs it loaded, and convert merges them into imageList. An empty set comes
     * back when the model, context or data is null. An item with no resourceId only gets a fixed
     * 194 dp image height for the NIGIMGRULER template and nothing else.
     */
    public static HashSet<String> initNewsList(BaseAdapterHelper helper, FocusListModel mAnInteresting, AppCompatActivity context, boolean canLongClick) {
        HashSet<String> imageList = new HashSet<>();
        if (mAnInteresting == null || context == null || mAnInteresting.getData() == null) {
            return imageList;
        }
        final FindInfoListModel anInterestingBean = mAnInteresting.getData();
        if (anInterestingBean.getResourceId() == null) {
            if (anInterestingBean.getTemplateType() == NIGIMGRULER) {
                View view = helper.getView(R.id.iv_big_pic_template_image);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = DensityUtil.dpToPx(context, 194);
                view.setLayoutParams(layoutParams);
            }
            return imageList;
        }
        // These three action icons are shown only when the layout has them.
        setPreviewViewVisible(helper, R.id.iv_comment);
        setPreviewViewVisible(helper, R.id.iv_like);
        setPreviewViewVisible(helper, R.id.iv_icon_share);
        if (anInterestingBean.getTemplateType() == SINGLEIMGHOR) {
            AppCompatTextView title = helper.getTextView(R.id.tv_title);
            AppCompatTextView subTitle = helper.getTextView(R.id.tv_subtitle);
            // The pre-draw callback runs once before the first draw, after layout, so getLineCount
            // is valid. It removes itself so it does not run every frame. It returns true so
            // drawing proceeds. A two-line title gives the subtitle one line; otherwise the
            // subtitle gets two.
            title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    title.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (title.getLineCount() == 2) {
                        subTitle.setMaxLines(1);
                    } else {
                        subTitle.setMaxLines(2);
                    }
                    return true;
                }
            });
        }
        // Image handling by template. BIGIMGBOTTOM and SINGLEIMGHOR show the first image in
        // iv_image. MULTIIMMG fills up to three thumbnails. NIGIMGRULER shows a cropped tall image
        // with an optional overlay. ONLYWORD loads no image.
        if (anInterestingBean.getTemplateType() == BIGIMGBOTTOM || anInterestingBean.getTemplateType() == SINGLEIMGHOR) {
            if (anInterestingBean.getImageUrl() != null && anInterestingBean.getImageUrl().size() >= 1 && StringUtil.isNotEmpty(anInterestingBean.getImageUrl().get(0).getUrl())) {
                String url = anInterestingBean.getImageUrl().get(0).getUrl();
                imageList.add(url);
                RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
                GlideLoadUtil.getInstance()
                    .loadImg(context, url, helper.getImageView(R.id.iv_image), requestOptions);
            }
        } else if (anInterestingBean.getTemplateType() == MULTIIMMG) {
            // 多图
            AppCompatImageView[] imageViewsInclude = new AppCompatImageView[]{helper.getImageView(R.id.iv_img0), helper.getImageView(R.id.iv_img1), helper.getImageView(R.id.iv_img2)};
            if (anInterestingBean.getImageUrl() != null && anInterestingBean.getImageUrl().size() > 0) {
                // Stops at whichever is shorter, the URL list or the three image views. Example:
                // five URLs fill iv_img0 to iv_img2 and ignore the rest. Two URLs leave iv_img2
                // unloaded. Blank URLs are skipped individually.
                for (int i = 0; i < anInterestingBean.getImageUrl().size() && i < imageViewsInclude.length; i++) {
                    String url = anInterestingBean.getImageUrl().get(i).getUrl();
                    if (StringUtil.isNotEmpty(url)) {
                        imageList.add(url);
                        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
                        GlideLoadUtil
                            .getInstance().loadImg(context, url, imageViewsInclude[i], requestOptions);
                    }
                }
            }
        } else if (anInterestingBean.getTemplateType() == NIGIMGRULER && anInterestingBean.getImageUrl() != null && anInterestingBean.getImageUrl().size() >= 1 && StringUtil.isNotEmpty(anInterestingBean.getImageUrl().get(0).getUrl())) {
            JavaImageModel javaImageModel = anInterestingBean.getImageUrl().get(0);
            int width = javaImageModel.getWidth();
            int height = javaImageModel.getHeight();
            //宽高比不超过3:4就加遮罩
            boolean ls = false;
            // Shows the overlay when width/height is at most 3/4. Example: 600×900 gives 0.667,
            // shown; 900×600 gives 1.5, hidden. A height of 0 leaves it hidden.
            if (height > 0) {
                ls = 1.0 * width / height <= (float) 3 / 4;
            }
            helper.setVisible(R.id.view_long_pic, ls);
            // A fixed crop query is appended. This extended URL, not the raw one, is what gets
            // recorded in the set and loaded.
            String realUrl = javaImageModel.getUrl() + "?imageMogr2/crop/!750x1000a0a0";

            imageList.add(realUrl);

            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) helper.getImageView(R.id.iv_big_pic_template_image).getLayoutParams();
            if (width > 0) {
                // Height is the display width minus 30 dp, scaled by height over width. It is
                // skipped when width is 0 to avoid dividing by zero. Example: 1080 - 90 = 990, and
                // a 750×1000 picture gives 990 * 1000 / 750 = 1320 px.
                margin.height = ((context.getWindowManager().getDefaultDisplay().getWidth()) - DensityUtil.dpToPx(context, 30)) * height / width;

                helper.getImageView(R.id.iv_big_pic_template_image).setLayoutParams(margin);
            }

            RequestOptions requestOptions = new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565);
            GlideLoadUtil.getInstance()
                    .loadImg(context, realUrl, helper.getImageView(R.id.iv_big_pic_template_image), requestOptions);
        }
        helper.setText(R.id.tv_count_share, context.getString(R.string.find_string_share))
            .setText(R.id.tv_count_comment, io.zaltevia.baselibrary.utils.TextUtils.getCountString(anInterestingBean.getCommentCount(), context.getString(R.string.find_string_comment)))
            .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(anInterestingBean.getLikeCount(), context.getString(R.string.find_string_relate_article)));
        int ivLikeId = R.id.iv_like;
        if (helper.getView(ivLikeId) != null) {
            if (anInterestingBean.isLikeStatus()) {
                helper.setImageResource(ivLikeId, R.mipmap.icon_like_select);
            } else {
                helper.setImageResource(ivLikeId, R.mipmap.find_like);
            }
        }
        int subTitleId = R.id.tv_subtitle;
        if (helper.getTextView(subTitleId) != null) {
            helper.setText(subTitleId, anInterestingBean.getInfoSubTitle());
        }
        int tvTitleId = R.id.tv_title;
        if (helper.getTextView(tvTitleId) != null) {
            helper.setText(tvTitleId, anInterestingBean.getInfoTitle());
        }

        int tvContentId = R.id.tv_content;
        TextView tvContent = helper.getTextView(tvContentId);

        if (tvContent != null) {
            String content = anInterestingBean.getContent();
            String infoContent = anInterestingBean.getInfoContent();
            // content wins over infoContent. The view is hidden only when both are empty. Example:
            // an empty content with infoContent "abc" shows "abc".
            boolean visibility = !TextUtils.isEmpty(content) || !TextUtils.isEmpty(infoContent);
            tvContent.setVisibility(visibility ? View.VISIBLE : View.GONE);
            helper.setText(tvContentId, TextUtils.isEmpty(content) ? infoContent : content);

        }
        return imageList;
    }

    /**
     * Only touches the view when the inflated layout has one with this id.
     */
    private static void setPreviewViewVisible(BaseAdapterHelper helper, int previewViewId) {
        if (helper.getView(previewViewId) != null) {
            helper.setVisible(previewViewId, true);
        }
    }

   /**
    * Grid-mode binder for only-word news: author, title, subtitle and like count. Like goes
    * through like(), view_clicker opens the author page, and the card logs a content event and
    * opens the detail screen.
    */
   private void initNewsOnlyWordDL(BaseAdapterHelper helper, FocusListModel data) {
        final FragmentActivity context = getActivity();
        if (data == null || context == null || data.getData() == null) {
            return;
        }
        final FindInfoListModel resourceData = data.getData();
        FindPublisherInfoModel findPublisherInfoModel = resourceData.getPublisherInfo();
        if(findPublisherInfoModel!=null){
            helper.setText(R.id.tv_user_name, findPublisherInfoModel.getUserName());
            GlideLoadUtil.getInstance().loadImg(context, findPublisherInfoModel.getUserImg(), helper.getImageView(R.id.user_avatar), R.mipmap.default_avatar);
        }

        helper.setText(R.id.tv_title, resourceData.getInfoTitle())
            .setText(R.id.tv_subtitle, resourceData.getInfoSubTitle())
            .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(resourceData.getLikeCount(), getString(R.string.find_string_like)));
        int imgLikeId = R.id.iv_like;
        helper.setImageResource(imgLikeId, resourceData.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);

        helper.setOnClickListener(imgLikeId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                like(resourceData.getResourceId(), !resourceData.isLikeStatus(), helper.getAdapterPosition());
            }
        });

        int viewClickerId = R.id.view_clicker;
        helper.setOnClickListener(viewClickerId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAuthorHeadClick(helper, findPublisherInfoModel);
            }
        });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomEventSender.saveClickContentEvent("2", "", "", "", "",
                        "", "", "", "0", resourceData.getResourceId());
                startActivity(
                    new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(resourceData.getResourceId())
                        .putSource("FROM_FIND_REC")
                        .createIntent());
            }
        });

    }

    /**
     * Merges the current mOverviewModel into the list. date 0 means page one: both type lists and
     * the adapter are cleared and the result replaces everything. A non-zero date appends. Each
     * server item type maps to one ViewType, and mViewTypes, mType and the page list grow
     * together. Items with null data, unknown types or unknown templates are dropped from all
     * three.
     */
    private void initOverView(long date) {
        if (mOverviewModel == null) {
            mAdapter.setLoadingMore(false);
            // With no model, load-more is stopped. An empty list is redrawn in full. Otherwise the
            // row just past the data, at index getDataListSize(), is notified.
            if (mAdapter.getDataListSize() == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(mAdapter.getDataListSize());
            }
            return;
        }
        boolean replaceAll = false;
        List<FocusListModel> data = new ArrayList<>();
        if (date == 0) {
            replaceAll = true;
            mViewTypes.clear();
            mType.clear();
            mAdapter.clear();
        }
        // Saves the name of the first classify whose id is "2" under key SP_14 in the
        // zaltevia_normal preferences, then stops looking.
        List<FindClassifyModel> mListHeader = mOverviewModel.allClassify;
        if (mListHeader != null && mListHeader.size() > 0) {
            for (int i = 0; i < mListHeader.size(); i++) {
                FindClassifyModel header = mListHeader.get(i);
                if (header != null && "2".equals(header.classifyId)) {
                    SharePreferencesUtil.getInstance().put(getActivityContext(), "zaltevia_normal", "SP_14", header.classifyName);
                    break;
                }
            }
        }
        boolean hasNextPage = false;

        List<FocusListModel> interestingBeans = mOverviewModel.recommendForYou;
        if (interestingBeans != null && !interestingBeans.isEmpty()) {
            for (int i = 0; i < mOverviewModel.recommendForYou.size(); i++) {
                FocusListModel anInterestingBean = mOverviewModel.recommendForYou.get(i);
                FindInfoListModel resourceData = anInterestingBean.getData();
                // The cursor comes from the last raw item, even if that item is dropped below. The
                // next page therefore starts after it. Example: for ten items whose tenth has an
                // unknown type, the tenth item's date still becomes mDate.
                if (i == mOverviewModel.recommendForYou.size() - 1) {
                    mDate = anInterestingBean.getDate();
                }
                switch (anInterestingBean.getType()) {
                    case ServerFindType.DictionaryModule:
                        if (resourceData == null) {
                            break;
                        }
                        mViewTypes.add(ViewType.DICTIOARY);
                        mType.add(anInterestingBean.getType());
                        data.add(anInterestingBean);
                        break;
                    case ServerFindType.PicturesAndArticle:
                        if (resourceData == null) {
                            break;
                        }
                        mViewTypes.add(ViewType.IMAGETYPE);
                        mType.add(anInterestingBean.getType());
                        data.add(anInterestingBean);
                        break;
                    case ServerFindType.MoreContentNote:
                        if (resourceData == null) {
                            break;
                        }
                        mViewTypes.add(ViewType.CONTENT_NOTE);
                        mType.add(anInterestingBean.getType());
                        data.add(anInterestingBean);
                        break;
                    case ServerFindType.MoreContent:
                        if (resourceData == null) {
                            break;
                        }
                        // A MoreContent item is placed only when its template is one of the five
                        // known codes. The template fixes its view type, and so its layout and
                        // binder.
                        switch (resourceData.getTemplateType()) {
                            case MULTIIMMG:
                                mViewTypes.add(ViewType.NEWSMULTIIMMG);
                                mType.add(anInterestingBean.getType());
                                data.add(anInterestingBean);
                                break;
                            case SINGLEIMGHOR:
                                mViewTypes.add(ViewType.NEWSSINGLEIMGHOR);
                                mType.add(anInterestingBean.getType());
                                data.add(anInterestingBean);
                                break;
                            case BIGIMGBOTTOM:
                                mViewTypes.add(ViewType.NEWSBIGIMGBOTTOM);
                                mType.add(anInterestingBean.getType());
                                data.add(anInterestingBean);
                                break;
                            case NIGIMGRULER:
                                mViewTypes.add(ViewType.NEWSNIGIMGRULER);
                                mType.add(anInterestingBean.getType());
                                data.add(anInterestingBean);
                                break;
                            case ONLYWORD:
                                mViewTypes.add(ViewType.NEWSONLYWORD);
                                mType.add(anInterestingBean.getType());
                                data.add(anInterestingBean);
                                break;

                            default:
                                break;
                        }
                        break;
                    case ServerFindType.WonderfulActivity:
                        if (resourceData == null ) {
                            break;
                        }
                        mViewTypes.add(ViewType.GOODACTIVITY_BIGPIC);
                        mType.add(anInterestingBean.getType());
                        data.add(anInterestingBean);
                        break;
                    case ServerFindType.ChosenNote:
                        if (resourceData == null) {
                            break;
                        }
                        mViewTypes.add(ViewType.IDEA);
                        mType.add(anInterestingBean.getType());
                        data.add(anInterestingBean);
                        break;
                    case ServerFindType.Topic:
                        if (resourceData == null) {
                            break;
                        }
                        mViewTypes.add(ViewType.TOPIC);
                        mType.add(anInterestingBean.getType());
                        data.add(anInterestingBean);
                        break;
                    default:
                        break;
                }

            }
            // Any non-empty page keeps paging on, even if every item was filtered out. A null or
            // empty recommendForYou leaves hasNextPage false and paging stops.
            hasNextPage = true;
        }

        mLoadFailedView.setVisibility(View.GONE);

        if (replaceAll) {
            // replaceAll and addAllRange receive exactly the items whose types were just added, so
            // adapter positions keep matching mViewTypes.
            mAdapter.replaceAll(data, hasNextPage);
        } else {
            mAdapter.addAllRange(data, hasNextPage);

        }
    }

    /**
     * Shows placeholder rows while page one loads. A temporary IntegrationAdapter is set up in its
     * own two-column grid, with one preView item per entry of IntegrationAdapter.heightsArray.
     * refreshAdapter later replaces both the adapter and the layout manager when the first page
     * arrives.
     */
    private void initPreView() {
        MultipleItemAdapter<FocusListModel, BaseAdapterHelper> adapter = new IntegrationAdapter(getActivityContext(), true);
        mRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        adapter.setNoMoreData(new NoMoreData(176, 20, R.mipmap.icon_find_list_bottom, 250));
        mRecycler.setAdapter(adapter);

        List<FocusListModel> data = new ArrayList<>();
        FocusListModel model;
        for (int heightsArray : IntegrationAdapter.heightsArray) {
            model = new FocusListModel();
            model.setHeight(heightsArray);
            model.setType("preView");
            data.add(model);
        }
        adapter.addAll(data, false);
    }

    private void initPresenter() {
        mPresenter = new FindRecommendPresenter(this, this);
        mFocusPresenter = new FocusPresenter(this, this);
    }

    /**
     * One-column topic binder. It skips rows whose activity is gone or finishing. The background
     * opens topic detail with the topic id and a fixed source. The discuss area goes to
     * openTopicDiscuss, which requires login.
     */
    private void initTopic(FocusListModel anItem, BaseAdapterHelper helper) {
        if (anItem == null || anItem.getData() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FindInfoListModel data = anItem.getData();
        bindTopicData(helper, data, false);
        helper.setOnClickListener(R.id.iv_bg, view -> {
            SensorDataWrapper.appFeedCardClick("话题",
                    "单排页",
                    "点击卡片内容",
                    StringUtil.makeSafe(data.getId()),
                    data.getTitle());
            ARouter.getInstance().build("/find/TopicDetailActivity")
                    .withLong("TOPIC_ID", data.getId())
                    .withString("FROM", "推荐")
                    .navigation();
        });
        helper.setOnClickListener(R.id.ll_discuss, view -> openTopicDiscuss(data, view));
    }

    /**
     * Grid-mode topic binder. The whole item opens topic detail; there is no separate discuss
     * button.
     */
    private void initTopicDL(BaseAdapterHelper helper, FocusListModel mTopic) {
        if (mTopic == null || mTopic.getData() == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FindInfoListModel data = mTopic.getData();
        bindTopicData(helper, data, true);
        helper.setOnClickListener(R.id.item_topic, view -> {
            SensorDataWrapper.appFeedCardClick("话题",
                    "双排页",
                    "点击卡片内容",
                    StringUtil.makeSafe(data.getId()),
                    data.getTitle());
            ARouter.getInstance().build("/find/TopicDetailActivity")
                    .withLong("TOPIC_ID", data.getId())
                    .withString("FROM", "推荐")
                    .navigation();
        });
    }

    /**
     * Must run after the fragment is attached, since it reads the activity window. The decoration
     * is added once here and survives the adapter and layout-manager swaps in refreshAdapter.
     */
    private void initView() {
        mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mRecycler.addItemDecoration(new RecommendItemDecoration());
    }

    /**
     * Grid-mode binder for activity cards. It is the same pattern as the other grid image cards:
     * like through like(), author page through view_clicker, card to detail, and a half-width
     * aspect-ratio image.
     */
    private void initWonderActDL(BaseAdapterHelper helper, FocusListModel data) {
        final FragmentActivity context = getActivity();
        if (data == null || context == null || data.getData() == null) {
            return;
        }
        final FindInfoListModel resourceData = data.getData();
        FindPublisherInfoModel findPublisherInfoModel = resourceData.getPublisherInfo();
        if (findPublisherInfoModel != null) {
            helper.setText(R.id.tv_user_name, findPublisherInfoModel.getUserName());
            GlideLoadUtil.getInstance().loadImg(context, findPublisherInfoModel.getUserImg(), helper.getImageView(R.id.user_avatar), R.mipmap.default_avatar);
        }
        helper.setText(R.id.tv_title, resourceData.getInfoTitle())
            .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(resourceData.getLikeCount(), getString(R.string.find_string_like)));
        int imgLikeId = R.id.iv_like;
        helper.setImageResource(imgLikeId, resourceData.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);

        helper.setOnClickListener(imgLikeId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "图文",
                    mDoubleLineMode ? "双排页" : "单排页",
                  "点赞",
                  resourceData.getResourceId(),
                  resourceData.getInfoTitle());
                like(resourceData.getResourceId(), !resourceData.isLikeStatus(), helper.getAdapterPosition());
            }
        });

        int viewClickerId = R.id.view_clicker;
        helper.setOnClickListener(viewClickerId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAuthorHeadClick(helper, findPublisherInfoModel);
            }
        });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appFeedCardClick(
                    "图文",
                    mDoubleLineMode ? "双排页" : "单排页",
                  "点击卡片内容",
                  resourceData.getResourceId(),
                  resourceData.getInfoTitle());
                startActivity(
                    new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(resourceData.getResourceId())
                        .putSource("FROM_FIND_REC")
                        .createIntent());
            }
        });

        JavaImageModel javaImageModel = (resourceData.getImageUrl() != null && resourceData.getImageUrl().size() > 0) ? resourceData.getImageUrl().get(0) : null;
        if (javaImageModel != null && StringUtil.isNotEmpty(javaImageModel.getUrl())) {
            if (javaImageModel.getWidth() > 0 && javaImageModel.getHeight() > 0) {
                int imgId = R.id.img_pic;
                ImageView imageView = helper.getImageView(imgId);
                if (mScreenWidth == 0) {
                    mScreenWidth = ScreenUtil.getScreenWidth(context);
                }

                int layoutParamsHeight = (mScreenWidth - DensityUtil.dpToPx(context, 15)) / 2 * javaImageModel.getHeight() / javaImageModel.getWidth();

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = layoutParamsHeight;
                imageView.setLayoutParams(layoutParams);
            }

            imageList.add(javaImageModel.getUrl());
            Glide.with(context).load(javaImageModel.getUrl()).into(helper.getImageView(R.id.img_pic));
        }
    }

    /**
     * Logged-out users are sent to log in. A logged-in user with a null author model gets nothing.
     * Otherwise the home-page route opens with the author id and a flag saying whether it is the
     * viewer's own page.
     */
    private void jumpHomePage(FindPublisherInfoModel userInfo) {
        if (UserService.getInstance().isLoggedIn()) {
            if (userInfo == null) {
                return;
            }
            boolean isSelf = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid() == userInfo.getUserId();
            ARouter.getInstance().build("/app/HomePageActivity")
                    .withLong("KEY_USER_ID", userInfo.getUserId())
                    .withBoolean("KEY_SELF", isSelf)
                    .navigation();
        } else {
            //未登录先登录
            showLoginActivity();
        }
    }

    /**
     * Login gate for likes. The presenter replies through onResultClickLikeSuccess with the same
     * position. Logged-out users get showLogin(999).
     */
    private void like(String resourceId, boolean likestatus, int position) {
        if (UserService.getInstance().isLoggedIn()) {
            mPresenter.onRequestClickLike(resourceId, likestatus, position);
        } else {
            showLogin(999);
        }
    }

    /**
     * Fallback for a failed first page. It returns false and shows the failure view's see-more
     * button when there is no cached entry or its JSON fails to parse. Otherwise it feeds the
     * cached model through the normal success path with the current mDate, and returns true.
     */
    private boolean loadOverviewFromCache(Throwable throwable) {
        Json data = JsonDaoHelper.getInstance().getDataById(FIND_RECOMMEND_OVERVIEW);
        if (data == null) {
            mLoadFailedView.setSeeMoreBtnVisible(throwable);
            return false;
        }
        try {
            FindOverViewModel overViewModel = new Gson().fromJson(data.getData(), FindOverViewModel.class);
            onResultFindRecommendOverViewSuccess(overViewModel, mDate);
            return true;
        } catch (JsonSyntaxException e) {
            mLoadFailedView.setSeeMoreBtnVisible(throwable);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opening a topic discussion requires login. The activity gets the topic id, title, section
     * name and a last argument of 0.
     */
    private void openTopicDiscuss(FindInfoListModel topic, View v) {
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }
        TopicDiscussActivity.launch(getActivity(), topic.getId(), topic.getTitle(), topic.getSectionName(), 0);
    }

    /**
     * Starts inline playback for one video item, only in one-column mode. It passes the first
     * check when connected and either the ALLOW_4G_PLAYER_AUDIO_AND_VIDEO flag is off or
     * getNetworkType is not 2. The delayed start also needs the flag on or network type 1.
     * Example: flag off and type 1 plays; flag off and type 2 logs the start event but plays
     * nothing; flag on and type 2 stops at the first check.
     */
    private void onClickPlayVideo(final FindInfoListModel anItem) {
        if (mDoubleLineMode) {
            // 双排下不播放。
            return;
        }
        if (NetWorkUtils.isNetConnect(getActivityContext()) &&
                (!AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) || NetWorkUtils.getNetworkType(getActivityContext()) != 2)) {
            mPlayDictionaryModel = anItem;
            // When the shared media receiver reports state 3, PointHelper's end-of-media step runs
            // before a new start is logged.
            if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                PointHelper.perFormBeforeMediaEnd();
            }
            SensorDataWrapper.controlPlayStart("发现",
                    "视频",
                    mPlayDictionaryModel.getInfoTitle(),
                    StringUtil.makeSafe(mPlayDictionaryModel.getResourceId()),
                    getmFirstClassifyId(),
                    mPlayDictionaryModel.getClassifyId(),
                    null,
                    "发现:列表",
                    null,
                    "正式"
                );
            // Playback starts 500 ms later on a Handler created on the calling thread, which is
            // the UI thread in every caller here. The runnable checks isVisible again because the
            // page may have been left during the delay.
            if (AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) || NetWorkUtils.getNetworkType(getActivityContext()) == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isVisible()) {
                            //当前视频未在播放或准备中时直接播放
                            if (mVideo != null && (null == mVideo.getPlayer() || (mVideo.getPlayer().getPlayerState() != 3 && mVideo.getPlayer().getPlayerState() != 1))) {
                                // The shared media receiver is set to media type 2, state 0, and
                                // this resource as its fragment id before play, so the receiver's
                                // listeners see which item is playing.
                                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(2);
                                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setState(0);
                                MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(anItem.getResourceId(), 0L, 2);
                                ProjectResourceIdModel model = new ProjectResourceIdModel.Builder()
                                        .setResourceId(anItem.getResourceId())
                                        .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).create();
                                // Playback resumes from the position MediaPlayRecorderManager
                                // recorded for this resource under the FIND project type.
                                mVideo.play(MediaPlayRecorderManager.getInstance().getRecordedPosition(model), anItem.getInfoVideoMediaUrl(),
                                        new DictionaryVideoView.PlayRecorderListener() {
                                            @Override
                                            public void PlayRecorder(String resourceid, int time) {
                                                LogUtil.e("---->", resourceid + "   " + time);
                                            }

                                            @Override
                                            public void playCompleted(String resourceid) {
                                                // On completion the same item is started again
                                                // through this method, so the video loops while the
                                                // gating conditions still hold.
                                                onClickPlayVideo(anItem);
                                            }
                                        });
                            }
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Visibility hook from onHiddenChanged and setUserVisibleHint. Hiding stops the current video
     * but keeps the reference. Showing in one-column mode picks the focused row and starts
     * playback when that row is a video card and the audio service state is neither 3 nor 1.
     */
    private void onPageshowToUser(boolean paramsBoolean) {
        if (!paramsBoolean) {
            if (mVideo != null) {
                mVideo.stop();
            }
        } else {
            if (mRecycler == null || mRecycler.getLayoutManager() == null || mAdapter == null || mAdapter == null) {
                return;
            }
            if (mDoubleLineMode) {
                // 双排下不播放。
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            View firstChild = linearLayoutManager.findViewByPosition(position);
            if (firstChild == null) {
                return;
            }
            // The focused row is the first visible one, unless more than 9/32 of the screen width
            // of it has scrolled off the top; then it is the next one. Example: width 1080 gives 9
            // * 1080 / 32 = 303, so a top of -320 moves focus to the next row.
            int top = Math.abs(firstChild.getTop());
            int aLl = 9 * getActivity().getResources().getDisplayMetrics().widthPixels / 32;
            if (top > aLl) {
                position = position + 1;
            }
            if (mAdapter.getItem(position) != null && ServerFindType.DictionaryModule.equals(mAdapter.getItem(position).getType())) {
                FindInfoListModel data = mAdapter.getItem(position).getData();
                int videoState = AudioService.mCurrentState;
                if (videoState != 3 && videoState != 1) {
                    mVideo = (DictionaryVideoView) linearLayoutManager.findViewByPosition(position).findViewById(R.id.video_view);
                    onClickPlayVideo(data);
                }
            }
        }
    }

    private void openShare(String title, String summary, String imgUrl, int resId, String shareUrl, String resourceId, String infoTitle) {
        OtherPopStatusUtils.setPopStatusTrue();
        new SharePanelPopupWindow.Builder(getActivityContext()).showAtLocation(mRecycler, Gravity.BOTTOM, 0, 0).setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SharePanelPopupWindow window, SHARE_MEDIA shareMedia) {
                SensorDataWrapper.appSharePlatformClick("发现feed卡片",
                        resourceId,
                        infoTitle,
                        UmengSocialManager.convertToSharePlatformName(shareMedia),
                        null);
                UmengSocialManager.getInstance()
                    .open(getActivity())
                    .setShareWeb(title,
                        summary,
                        imgUrl,
                        resId,
                        shareUrl,
                        shareMedia)
                    .result(new UmengSocialManager.ShareResult() {
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                        }
                    })
                    .cancel(new UmengSocialManager.ShareCancel() {
                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    })
                    .error(new UmengSocialManager.ShareError() {
                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ShowToast.Long(getActivityContext(), throwable.getMessage());
                        }
                    })
                    .share();
                window.dismiss();
                return true;
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                OtherPopStatusUtils.setPopStatusFalse();
            }
        }).create().show();

    }

    /**
     * Autoplay selection, run after scroll stops, on audio-state changes, after a mode switch and
     * from onPageshowToUser's path. It returns early in grid mode, when offline, or when the 4G
     * flag is on and the network type is 2. It stops the current video if no video card is
     * visible. Otherwise it starts the focused video card unless that same resource is already
     * playing. It also logs a scroll-to-bottom event.
     */
    private void playRecentVideo() {
        if (mDoubleLineMode) {
            // 双排下不播放。
            return;
        }
        if (mRecycler == null) {
            return;
        }
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            return;
        }
        if (AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO", false) && NetWorkUtils.getNetworkType(getActivityContext()) == 2) {
            return;
        }
        // The instanceof check is needed because the placeholder grid or the grid manager may be
        // attached instead of a linear one.
        if (mRecycler != null && mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            boolean isContainDictionary = false;
            FocusListModel bean;
            // Math.max guards against the -1 returned when no row is visible. The scan only
            // records whether any visible row is a video card.
            for (int i = Math.max(firstItemPosition, 0); i <= lastItemPosition; i++) {
                bean = mAdapter.getItem(i);
                if (bean != null && ServerFindType.DictionaryModule.equals(bean.getType())) {
                    isContainDictionary = true;
                }
            }
            if ((null != mVideo && !isContainDictionary)) {
                mVideo.stop();
                mVideo = null;
            } else {
                View firstChild = linearLayoutManager.findViewByPosition(firstItemPosition);
                if (firstChild != null && getActivity() != null && getActivity().getResources() != null) {
                    // Same 9/32-of-width focus rule as onPageshowToUser. Example: width 1080 and a
                    // first row whose top is -200 keeps focus on that row, since 200 is not above
                    // 303.
                    int top = Math.abs(firstChild.getTop());
                    int aLl = 9 * getActivity().getResources().getDisplayMetrics().widthPixels / 32;
                    if (top > aLl) {
                        firstItemPosition = firstItemPosition + 1;
                    }
                    if (mAdapter.getItem(firstItemPosition) != null && ServerFindType.DictionaryModule.equals(mAdapter.getItem(firstItemPosition).getType()) && !mDoubleLineMode) {
                        int videoState = AudioService.mCurrentState;
                        if (videoState == 3 || videoState == 1) {
                            return;
                        }
                        FindInfoListModel item = mAdapter.getItem(firstItemPosition).getData();
                        // A restart happens when there is no current video, or it shows another
                        // resource, has no player, or is not playing. Otherwise the current
                        // playback continues. The old video is stopped before the new view is
                        // taken, so only one card plays.
                        if (mVideo == null || !mVideo.getResourceId().equals(item.getResourceId()) || mVideo.getPlayer() == null || !mVideo.getPlayer().isPlaying()) {
                            if (mVideo != null) {
                                mVideo.stop();
                                mVideo = null;
                            }
                            if (linearLayoutManager.findViewByPosition(firstItemPosition) != null) {
                                mVideo = (DictionaryVideoView) linearLayoutManager.findViewByPosition(firstItemPosition).findViewById(R.id.video_view);
                            }

                            if (null != mVideo) {
                                onClickPlayVideo(item);
                            }
                        }
                    }
                    // Sends -1 when the last fully visible row is the last entry of mViewTypes,
                    // otherwise 1. Nothing is sent at position 0 or below. Example: with 30 rows,
                    // last visible 29 sends -1 and last visible 12 sends 1.
                    mStopPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                    if(mStopPosition > 0){
                        if(mStopPosition == mViewTypes.size() -1){
                            CustomEventSender.saveScrollToBottomEvent("2", "-1");
                        }else{
                            CustomEventSender.saveScrollToBottomEvent("2", String.valueOf(1));
                        }
                    }

                }

            }
        }
    }

    /**
     * Creates the real adapter for the current mode and recreates both layout managers.
     * getLayoutId maps each ViewType to the grid or list layout. getItemViewType reads mViewTypes
     * by position. convert calls the matching binder. Load-more requests the next page with the
     * current mDate.
     */
    private void refreshAdapter() {
        mSingleLineManager = new LinearLayoutManager(getActivity());
        mDoubleLineManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        MultiItemTypeSupport<FocusListModel> multiItemTypeSupport = new MultiItemTypeSupport<FocusListModel>() {
            @Override
            public int getLayoutId(int viewType) {
                // In grid mode all picture-style news, image-type and activity cards share one
                // card layout. Only-word, video, idea, note and topic have their own. Unknown view
                // types get empty_view in both modes.
                if (mDoubleLineMode) {
                    switch (viewType) {
                        case ViewType.NEWSMULTIIMMG:
                        case ViewType.NEWSBIGIMGBOTTOM:
                        case ViewType.NEWSNIGIMGRULER:
                        case ViewType.IMAGETYPE:
                        case ViewType.NEWSSINGLEIMGHOR:
                        case ViewType.GOODACTIVITY_BIGPIC:
                            return R.layout.item_fragment_daily_card_doubleline;
                        case ViewType.NEWSONLYWORD:
                            return R.layout.item_fragment_find_item_only_word_doubleline;
                        case ViewType.DICTIOARY:
                            return R.layout.item_fragment_dictionary_doubleline;
                        case ViewType.IDEA:
                            return R.layout.item_fragment_find_idea_doubleline;
                        case ViewType.CONTENT_NOTE:
                            return R.layout.item_find_doubleline_content_note;
                        case ViewType.TOPIC:
                            return R.layout.item_fragment_find_topic_doubleline;
                        default:
                            return R.layout.empty_view;
                    }
                } else {
                    switch (viewType) {
                        case ViewType.NEWSMULTIIMMG:
                            return R.layout.item_find_integration_detail_multi_pic;
                        case ViewType.NEWSBIGIMGBOTTOM:
                            return R.layout.item_find_integration_bigpic;
                        case ViewType.NEWSNIGIMGRULER:
                        case ViewType.IMAGETYPE:
                            return R.layout.item_find_integration_poiet;
                        case ViewType.NEWSONLYWORD:
                            return R.layout.item_find_integration_nopic;
                        case ViewType.DICTIOARY:
                            return R.layout.item_find_integration_dictionary;
                        case ViewType.NEWSSINGLEIMGHOR:
                            return R.layout.item_find_integration_single_small_pic;
                        case ViewType.GOODACTIVITY_BIGPIC:
                            return R.layout.layout_find_integration_wonderful_activity_bigpic;
                        case ViewType.IDEA:
                            return R.layout.layout_find_recommend_idea;
                        case ViewType.CONTENT_NOTE:
                            return R.layout.item_find_singleline_content_note;
                        case ViewType.TOPIC:
                            return R.layout.layout_find_recommend_topic;
                        default:
                            return R.layout.empty_view;
                    }
                }
            }

            @Override
            public int getItemViewType(int position, FocusListModel FocusListModel) {
                // Throws if mViewTypes has fewer entries than the adapter, so the list must grow
                // with every item added.
                return mViewTypes.get(position);
            }
        };

        // The manager is attached before the adapter is set, so the new adapter lays out with the
        // right manager from the start.
        if (mDoubleLineMode) {
            mRecycler.setLayoutManager(mDoubleLineManager);
        } else {
            mRecycler.setLayoutManager(mSingleLineManager);
        }
        mAdapter = new MultiQuickAdapter<FocusListModel>(getActivityContext(), multiItemTypeSupport) {
            @Override
            public void convert(BaseAdapterHelper helper, FocusListModel data) {
                switch (helper.getItemViewType()) {
                    case ViewType.DICTIOARY:
                        if (mDoubleLineMode) {
                            initDictionaryDL(helper, data);
                        } else {
                            initDictioary(data, helper);
                        }
                        break;
                    case ViewType.IMAGETYPE:
                        if (mDoubleLineMode) {
                            initImageTypeDL(helper, data);
                        } else {
                            initImageType(data, helper);
                        }
                        break;
                    case ViewType.IDEA:
                        if (mDoubleLineMode) {
                            initIdeaDL(helper, data);
                        } else {
                            initIdea(data, helper);
                        }
                        break;
                    case ViewType.CONTENT_NOTE:
                        if (mDoubleLineMode) {
                            initContentNoteDL(helper, data);
                        } else {
                            initContentNoteSingle(helper, data);
                        }
                        break;
                    case ViewType.GOODACTIVITY_BIGPIC:
                        if (mDoubleLineMode) {
                            initWonderActDL(helper, data);
                        } else {
                            initGoodActivityBigPic(data, helper);
                        }
                        break;
                    case ViewType.TOPIC:
                        if (mDoubleLineMode) {
                            initTopicDL(helper, data);
                        } else {
                            initTopic(data, helper);
                        }
                        break;
                    case ViewType.NEWSBIGIMGBOTTOM:
                        if (mDoubleLineMode) {
                            initNewsDL(helper, data);
                        } else {
                            // Single-column news content comes from the static initNewsList, whose
                            // loaded URLs are merged here. initClickEvent then adds the author
                            // header and click wiring.
                            HashSet returnList = initNewsList(helper, data, getActivityContext(), false);
                            if (returnList.size() > 0) {
                                imageList.addAll(returnList);
                            }
                            initClickEvent(data, helper);
                        }
                        break;
                    case ViewType.NEWSNIGIMGRULER:
                    case ViewType.NEWSMULTIIMMG:
                    case ViewType.NEWSSINGLEIMGHOR:
                    case ViewType.NEWSONLYWORD:
                        if (mDoubleLineMode) {
                            // In grid mode only-word news has its own binder without an image. The
                            // other news templates share initNewsDL.
                            if (helper.getItemViewType() == ViewType.NEWSONLYWORD) {
                                initNewsOnlyWordDL(helper, data);
                            } else {
                                initNewsDL(helper, data);
                            }
                        } else {
                            HashSet returnList = initNewsList(helper, data, getActivityContext(), false);
                            if (returnList.size() > 0) {
                                imageList.addAll(returnList);
                            }
                            initClickEvent(data, helper);
                        }
                        break;
                }
            }
        };
        mAdapter.setNoMoreData(new NoMoreData(176, 20, R.mipmap.icon_find_list_bottom, 80));
        mRecycler.setAdapter(mAdapter);
        // Load-more requests the page after mDate. The success path then calls initOverView with
        // that non-zero date, which appends.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean toLoadPage) {
                mPresenter.onRequestFindRecommendOverView(mDate);

            }
        });
    }

    /**
     * Paired with unRegisterListener. onCreateView registers and onDestroyView unregisters, so the
     * listener lives as long as the view.
     */
    private void registerListener() {
        GlobalAudioStateReceiver.addAudioPlayerListener(mAudioReceiverListener);
    }

    private void syncWithService() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Broadcasts a state request to the audio service. The resulting state reaches
        // mAudioReceiverListener through GlobalAudioStateReceiver.
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        activity.sendBroadcast(intent);
    }

    private void unRegisterListener() {
        GlobalAudioStateReceiver.removeAudioPlayerListener(mAudioReceiverListener);
    }

    /**********************************************************************************************
     *************************************** public method ***************************************
     **********************************************************************************************/
    public void autoRefresh() {
        // Waits 150 ms on the frame's message queue, then hides the failure view and starts the
        // pull-to-refresh animation, which calls onRefreshBegin and reloads page one. The runnable
        // repeats the null checks because the views can be unbound during the delay.
        if (mPtrFrame == null) {
            return;
        }
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLoadFailedView != null) {
                    mLoadFailedView.setVisibility(View.GONE);
                }
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    /**
     * Delegates to DownloadManager with the current user id.
     */
    public boolean hasDownload(String resourceId, String type) {
        return DownloadManager.getInstance().isAdded(UserService.getUserId(), resourceId, type);
    }

    /**********************************************************************************************
     *************************************** override lifecycle ***********************************
     **********************************************************************************************/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the container it is
        // later added to. bannerHeight uses integer division before widening: width 1081 gives
        // 540.
        View rootView = inflater.inflate(R.layout.layout_find_recommend, null);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        bannerHeight = screenWidth / 2 * 1;
        // Views must be bound before the init steps below, since they all touch mRecycler,
        // mPtrFrame or mLoadFailedView. initAdapter must also run before any page arrives, because
        // initOverView clears the lists it creates.
        unbinder = ButterKnife.bind(this, rootView);
        initPresenter();
        initAdapter();
        registerListener();
        initListener();
        initView();
        initPreView();
        // Pull-to-refresh stays disabled until setCanRefreshList enables it.
        mPtrFrame.setEnabled(false);
        // Requests page one only when no model is held, so recreating the view with a model
        // already loaded makes no new request.
        if (mOverviewModel == null) {
            mDate = 0;
            mPresenter.onRequestFindRecommendOverView(0);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        System.gc();
        super.onDestroyView();
        // Stops audio-state callbacks before the views are unbound, so a late callback does not
        // reach released views through mAudioReceiverListener.
        unRegisterListener();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    /**
     * Reverts the optimistic like from initIdea or initIdeaDL at the same position and rebinds
     * that row. Example: a like that had moved 9 to 10 and liked returns to 9 and not liked.
     */
    @Override
    public void onFailLikeIdea(Throwable throwable, String s, int position) {
        FocusListModel item = mAdapter.getItem(position);
        if (item != null && item.getData() != null) {
            FindInfoListModel data = item.getData();
            data.setLikeCount(data.isLikeStatus() ? data.getLikeCount() - 1 : data.getLikeCount() + 1);
            data.setLikeStatus(!data.isLikeStatus());
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onFailUserShare(Throwable throwable) {
        hideLoadingDialog();
        // Uses the error's message when it has one, otherwise a fixed fallback text.
        ShowToast.Short(getActivityContext(), StringUtil.isNotEmpty(throwable.getMessage()) ? throwable.getMessage() : "获取分享数据失败");
    }

    @Override
    public void onFollowFailed(String s) {
        // The application context does not depend on the fragment still being attached when the
        // result arrives.
        ShowToast.Short(BaseLibApplication.getApplication(), s);
    }

    @Override
    public void onFollowSuccess(boolean isFollow, boolean result, long userId) {
        if (mAdapter != null && mAdapter.getDataList() != null) {
            for (FocusListModel listModel : mAdapter.getDataList()) {
                if (listModel != null && listModel.getData() != null && listModel.getData().getPublisherInfo() != null) {
                    FindInfoListModel listModelData = listModel.getData();
                    if (userId == listModelData.getPublisherInfo().getUserId()) {
                        listModelData.setPublisherLikeStatus(result);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisiableUser = !hidden;
        onPageshowToUser(!hidden);
    }

    @Override
    public void onLinesSet(boolean doubleLineMode) {
        int currentPosition = getCurrentPosition();
        mDoubleLineMode = doubleLineMode;
        if (mAdapter != null) {
            List<FocusListModel> data = mAdapter.getDataList();
            refreshAdapter();
            // hasNextPage is passed as true, so load-more stays possible after the switch.
            mAdapter.replaceAll(data, true);

            mRecycler.scrollToPosition(currentPosition);
            mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    playRecentVideo();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisiableUser = false;
        if (null != mVideo) {
            mVideo.stop();
        }
    }

    @Override
    public void onResultClickLikeSuccess(boolean likeAction, int position) {
        FocusListModel item = mAdapter.getItem(position);
        if (item != null && item.getData()!=null ) {
            FindInfoListModel data = item.getData();
            //只有点赞状态真的变化了才去改变状态
            int foundLikeCount;
            String likedText;
            // Grid cards label the count with find_string_like and list cards with
            // find_string_relate_article, matching the labels the binders set.
            if(mDoubleLineMode){
                likedText= getString(R.string.find_string_like);
            }else{
                likedText= getString(R.string.find_string_relate_article);
            }
            switch (item.getType()){
                case ServerFindType.WonderfulActivity:
                case ServerFindType.PicturesAndArticle:
                case ServerFindType.MoreContent:
                    if (likeAction != data.isLikeStatus()) {
                        data.setLikeStatus(likeAction);
                        foundLikeCount = data.getLikeCount();
                        data.setLikeCount(likeAction ? foundLikeCount + 1 : foundLikeCount - 1);
                        // If the row is off screen the holder is null and only the model changes.
                        // The next bind shows the new state.
                        RecyclerView.ViewHolder itemViewHolder = mRecycler.findViewHolderForAdapterPosition(position);
                        if (itemViewHolder != null && itemViewHolder instanceof BaseAdapterHelper) {
                            ((BaseAdapterHelper) itemViewHolder).setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(data.getLikeCount(), likedText)).setImageResource(R.id.iv_like, data.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);
                        }
                    }
                    break;
                case ServerFindType.DictionaryModule:
                    if (likeAction != data.isLikeStatus()) {
                        data.setLikeStatus(likeAction);
                        foundLikeCount = data.getLikeCount();
                        data.setLikeCount(likeAction ? foundLikeCount + 1 : foundLikeCount - 1);
                        RecyclerView.ViewHolder itemViewHolder = mRecycler.findViewHolderForAdapterPosition(position);
                        if (itemViewHolder != null && itemViewHolder instanceof BaseAdapterHelper) {
                            BaseAdapterHelper baseAdapterHelper = (BaseAdapterHelper) itemViewHolder;
                            // Grid and list video cards use different view ids for the count and
                            // icon, so the holder is updated through the set that matches the
                            // active mode and manager.
                            if (mDoubleLineMode&&mRecycler.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                                baseAdapterHelper.setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(data.getLikeCount(), likedText)).setImageResource(R.id.iv_like, likeAction ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike);
                            } else {
                                baseAdapterHelper.setText(R.id.txt_like_num, io.zaltevia.baselibrary.utils.TextUtils.getCountString(data.getLikeCount(),likedText)).setImageResource(R.id.img_like, likeAction ? R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon);
                            }
                        }
                    }
                    break;
            }
        }

    }

    @Override
    public void onResultClickLikeFailed(Throwable throwable) {
    }

    @Override
    public void onResultFindRecommendOverViewFail(Throwable throwable) {

        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if (mDate == 0) {
            loadOverviewFromCache(throwable);
        } else {
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResultFindRecommendOverViewSuccess(FindOverViewModel overViewModel, long date) {
        if (!isVisible()) {
            return;
        }
        if (mAdapter == null) {
            refreshAdapter();
        }
        mScrolledDostance = 0;
        mOverviewModel = overViewModel;
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        initOverView(date);

    }

    @Override
    public void onResultLikeIdea(String s, int position) {
    }

    @Override
    public void onResultUserShare(FocusListModel model, ShareControllerModel shareModel, String contentId,String actionId, int shareFrom) {

        hideLoadingDialog();
        if (model == null || model.getData() == null) {
            return;
        }
        FindInfoListModel data = model.getData();
        switch (shareFrom) {
            case 2:
                String url = shareModel.shareImge;
                SensorDataWrapper.appShareClick("发现feed卡片", data.getResourceId(), data.getInfoTitle());
                FindShareBigPicFragment.launch(getActivity(),
                        shareModel.shareLink,
                        url,
                        shareModel.mainTitle,
                        shareModel.subHeading,
                        shareModel.subTitle,
                        shareFrom,
                        new FindShareBigPicFragment.OnShareListener() {
                            @Override
                            public void onClickShare(SHARE_MEDIA shareMedia) {
                                super.onClickShare(shareMedia);
                                CustomEventSender.saveShareOpenEvent(actionId, "", "", "", "",
                                        UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", contentId);
                            }

                            @Override
                            public void onShareSuccess(SHARE_MEDIA shareMedia) {
                                super.onShareSuccess(shareMedia);
                                CustomEventSender.saveShareSuccessEvent(actionId, "", "", "", "",
                                        UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", contentId, "");
                                SharePresenter.userShareInfo(getActivityContext(), contentId);
                                // After a successful share, every loaded item with the shared
                                // resource id gets its share count raised by one and its row
                                // redrawn. The scan stops at the first null item.
                                for (int i = 0; i < mAdapter.getDataListSize(); i++) {
                                    final FocusListModel item = mAdapter.getItem(i);
                                    if (null == item || null == item.getData()) {
                                        break;
                                    }
                                    FindInfoListModel resData = item.getData();
                                    if (resData.getResourceId().equals(contentId)) {
                                        resData.setShareCount(resData.getShareCount() + 1);
                                        mAdapter.notifyItemChanged(i);
                                    }

                                }
                            }

                            @Override
                            public void onShareDisMiss() {
                                super.onShareDisMiss();
                                CustomEventSender.saveShareCloseEvent(actionId, "", "", "", "", "",
                                        "", "", contentId, "");
                            }

                            @Override
                            public void onShareCancel(SHARE_MEDIA shareMedia) {
                                super.onShareCancel(shareMedia);
                                CustomEventSender.saveShareCancelEvent(actionId, "", "", "", "",
                                        UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                            }
                        });
                break;
            case 5:
                SensorDataWrapper.appShareClick("发现feed卡片", data.getResourceId(), data.getInfoTitle());
                if (null != data && null != data.getImageUrl() && !data.getImageUrl().isEmpty()) {
                    // Uses the item's own first image URL, not the share model's image. This
                    // branch does nothing when the item has no images.
                    String urlLong = data.getImageUrl().get(0).getUrl();
                    FindShareBigPicFragment.launch(getActivity(),
                    shareModel.shareLink,
                    urlLong,
                    shareModel.mainTitle,
                    shareModel.subHeading,
                    shareModel.subTitle,
                    shareFrom,
                    new FindShareBigPicFragment.OnShareListener(){

                        @Override
                        public void onClickShare(SHARE_MEDIA shareMedia) {
                            super.onClickShare(shareMedia);
                            CustomEventSender.saveShareOpenEvent(actionId, "", "", "", "",
                                    UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", contentId);
                        }

                        @Override
                        public void onShareSuccess(SHARE_MEDIA shareMedia) {
                            super.onShareSuccess(shareMedia);
                            CustomEventSender.saveShareSuccessEvent(actionId, "", "", "", "",
                                    UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", contentId, "");
                            SharePresenter.userShareInfo(getActivityContext(), contentId);
                            for (int i = 0; i < mAdapter.getDataListSize(); i++) {
                                final FocusListModel item = mAdapter.getItem(i);
                                if (null == item || null == item.getData()) {
                                    break;
                                }
                                FindInfoListModel resData = item.getData();
                                if (resData.getResourceId().equals(contentId)) {
                                    resData.setShareCount(resData.getShareCount() + 1);
                                    mAdapter.notifyItemChanged(i);
                                }

                            }
                        }

                        @Override
                        public void onShareDisMiss() {
                            super.onShareDisMiss();
                            CustomEventSender.saveShareCloseEvent(actionId, "", "", "", "", "",
                                    "", "", contentId, "");
                        }

                        @Override
                        public void onShareCancel(SHARE_MEDIA shareMedia) {
                            super.onShareCancel(shareMedia);
                            CustomEventSender.saveShareCancelEvent(actionId, "", "", "", "",
                                    UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                        }
                    });
                }
                break;
            case 3:
                // Idea shares are identified by note id and book name, unlike the other branches,
                // which use resource id and title.
                SensorDataWrapper.appShareClick("发现feed卡片", data.getNoteId(), data.getBookName());

                FindIdeaShareFragment.launch(getActivity(),
                        data.getUserName(),
                        data.getUserAvator(),
                        data.getContent(),
                        data.getBookImg(),
                        data.getBookName(),
                        data.getBookAuthor(),
                        data.getShareUrl(),
                        String.valueOf(data.getBookId()),
                        data.getNoteId(),
                        "");
                break;
            case 4:
                SensorDataWrapper.appShareClick("发现feed卡片", data.getResourceId(), data.getInfoTitle());
                // The video share page takes its content directly from the item. The share model
                // from the presenter is not used here.
                DictionaryShareFragment.launch(getActivity(),
                        data.getInfoTitle(),
                        data.getInfoSubTitle(),
                        data.getShareImgUrl(),
                        R.mipmap.daily_recommend_icon,
                        data.getShareUrl(),
                        data.getInfoTitle(),
                        data.getResourceId(),
                        "33");
                break;
            case 1:
            case 6:
                SensorDataWrapper.appShareClick("发现feed卡片", data.getResourceId(), data.getInfoTitle());
                // Codes 1 and 6 take the share panel's fields from the item and not from the share
                // model.
                openShare(data.getInfoTitle(), data.getInfoSubTitle(),
                        data.getShareImgUrl(), R.mipmap.daily_recommend_icon,
                        data.getShareUrl(), data.getResourceId(), data.getInfoTitle());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisiableUser = true;
        int videoState = AudioService.mCurrentState;
        if (videoState == 3 || videoState == 1) {
            return;
        }

        if (getUserVisibleHint()) {
            if (mDoubleLineMode){
                return;
            }

            if (mVideo != null && null != mPlayDictionaryModel) {
                onClickPlayVideo(mPlayDictionaryModel);
            }
        }
    }

    public void refresh(FindOverViewModel overViewModel) {
        // Treats an externally supplied model as a fresh page one: the cursor goes to 0 and
        // initOverView replaces the whole list.
        mDate = 0;
        onResultFindRecommendOverViewSuccess(overViewModel, 0);
    }

    @Override
    public void scrollToTop() {
        // A null check is needed because this can be called before the view is bound or after it
        // is unbound.
        if (mRecycler != null) {
            mRecycler.scrollToPosition(0);
        }
    }

    public void setOnClassfyClickListener(FindContract.OnClassifyClickListener listener) {
        // Stores the listener in classifyClickListener.
        classifyClickListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Keeps the visibility flag and video playback in step when the fragment's user-visible
        // hint changes.
        super.setUserVisibleHint(isVisibleToUser);
        isVisiableUser = isVisibleToUser;
        onPageshowToUser(isVisibleToUser);

    }

    @Override
    public void setCanRefreshList(boolean canRefresh){
        // Enables or disables pull-to-refresh, which onCreateView disables. Calls made before the
        // view is bound are ignored.
        if (mPtrFrame != null){
            mPtrFrame.setEnabled(canRefresh);
        }
    }

    /******************************************* inner class *************************************/
    public static class ViewType {
        /**
         * Adapter view-type ids stored in mViewTypes. All eleven values are distinct, and each
         * maps to a layout in getLayoutId and a binder in convert.
         */
        public static final int DICTIOARY = 6;
        public static final int IMAGETYPE = 12;
        public static final int GOODACTIVITY_BIGPIC = 10;
        public static final int NEWSSINGLEIMGHOR = 18;
        public static final int NEWSONLYWORD = 17;
        public static final int NEWSNIGIMGRULER = 16;
        public static final int NEWSBIGIMGBOTTOM = 15;
        public static final int NEWSMULTIIMMG = 14;
        public static final int IDEA = 19;
        public static final int CONTENT_NOTE = 21;
        public static final int TOPIC = 20;
    }

    /**
     * Server type strings matched with Java's String switch, which uses equals, so they must match
     * the server's values exactly. Each one sets the ViewType chosen in initOverView and the label
     * used in exposure logging.
     */
    public static class ServerFindType {
        public static final String MoreContent = "moreContent";
        public static final String DictionaryModule = "dictionaryModule";
        public static final String PicturesAndArticle = "todayCard";
        public static final String WonderfulActivity = "wonderfulActivity";
        public static final String ChosenNote = "chosenNote";
        public static final String Topic = "snsTopic";
        public static final String MoreContentNote = "moreContentNote";
    }

    public class RecommendItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The pixel sizes are computed once when the decoration is built, so it must be created
         * after the fragment has a context. initView does this.
         */
        private final int count8 = DensityUtil.dpToPx(getActivityContext(), 8);
        private final int count2_5 = DensityUtil.dpToPx(getActivityContext(), 2.5F);
        private final int count5 = DensityUtil.dpToPx(getActivityContext(), 5);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Before the real adapter exists, the placeholder grid gets the grid spacing: 5 dp
            // above and 2.5 dp on each side, so two side-by-side cells are 5 dp apart.
            if (mAdapter == null) {
                outRect.top = count5;
                outRect.left = count2_5;
                outRect.right = count2_5;
                return;
            }

            // Grid mode uses the same top and side spacing. List mode only adds 8 dp below each
            // row. The position check excludes views that are not bound to an adapter position,
            // which report -1.
            if (mDoubleLineMode) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition >= 0 && childAdapterPosition <= mAdapter.getItemCount()) {
                    outRect.top = count5;
                    outRect.left = count2_5;
                    outRect.right = count2_5;
                }
            } else {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition >= 0&& childAdapterPosition <= mAdapter.getItemCount()) {
                    outRect.bottom = count8;
                }
            }
        }
    }
}

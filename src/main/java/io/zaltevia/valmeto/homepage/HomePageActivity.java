/*
 * Shows one user's personal homepage: a RecyclerView of header, medal, learning, book and radio
 * rows above a ViewPager of content tabs, with follow, edit and audio playback actions. onCreate
 * binds views, builds the presenters and the multi-type adapter, then calls loadUserInfo. The
 * presenter answers in onGetHomePageSuccess, which stores mHomePageModel, loads the avatars,
 * rebuilds the tab pager and asks for the opus data. onGetOpusSuccess or onGetOpusFail then
 * rebuilds mViewTypeList and mDataObjectList side by side and replaces the adapter contents, with
 * the header always at index 0. EventBus handlers patch that header in place, or defer a full
 * reload through mNeedFullUpdate while the activity is paused; radio rows drive AudioService and
 * redraw from GlobalAudioStateReceiver callbacks.
 */
package io.zaltevia.valmeto.homepage;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.BlurUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.imageloader.transform.CropCircleTransformation;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.R2;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.club.medal.MyMedalActivity;
import io.zaltevia.valmeto.club.personal.AllowEditNameImgContract;
import io.zaltevia.valmeto.club.personal.AllowEditNameImgModel;
import io.zaltevia.valmeto.club.personal.AllowEditNameImgPresenter;
import io.zaltevia.valmeto.club.personal.SloganReviseSuccessEvent;
import io.zaltevia.valmeto.find.dailyrecommend.DailyRecommendActivity;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.homepage.data.HomePageFooterJoinTimeLocalModel;
import io.zaltevia.valmeto.homepage.data.HomePageHeaderLocalModel;
import io.zaltevia.valmeto.homepage.data.HomePageIdeaModel;
import io.zaltevia.valmeto.homepage.data.HomePageModel;
import io.zaltevia.valmeto.homepage.data.HomePageOpusModel;
import io.zaltevia.valmeto.homepage.data.HomePageReadingBookModel;
import io.zaltevia.valmeto.homepage.data.HomePageTitleLocalModel;
import io.zaltevia.valmeto.homepage.data.RecentLearningModel;
import io.zaltevia.valmeto.homepage.data.RecentMedalModel;
import io.zaltevia.valmeto.homepage.event.FollowSuccessEvent;
import io.zaltevia.valmeto.homepage.event.UserInfoUpdateEvent;
import io.zaltevia.valmeto.homepage.idea.HomePageIdeaFragment;
import io.zaltevia.valmeto.homepage.presenter.FollowPresenter;
import io.zaltevia.valmeto.homepage.presenter.HomePagePresenter;
import io.zaltevia.valmeto.homepage.topic.HomePageReplyFragment;
import io.zaltevia.valmeto.view.HeadZoomScrollView;
import io.zaltevia.lib.basic.AudioServiceMultiIntent;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver.GlobalAudioStateReceiver;
import io.zaltevia.lib.basic.event.HomePageNumberChangeEvent;
import io.zaltevia.lib.basic.event.IdeaChangeEvent;
import io.zaltevia.lib.basic.event.OpenVipEvent;
import io.zaltevia.lib.basic.helper.PointHelper;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.manager.MediaPlayRecorderManager;
import io.zaltevia.lib.basic.media.MediaPlayerNetworkCompat;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.DailyRecommendModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.find.FindPlayListItemModel;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for four interfaces: homepage and opus results, follow results, the
 * avatar-edit permission result, and global audio state. It adds itself as an audio listener in
 * onCreate and removes itself in onDestroy, so audio callbacks arrive only between those two
 * calls.
 */
@Route(path = "/app/HomePageActivity")
public class HomePageActivity extends SkeletonUMBaseActivity implements HomePagePresenter.Response,
        FollowPresenter.Follow.Response,AllowEditNameImgContract.AllowEditNameImgView,
        GlobalAudioStateReceiver.OnAudioStateChangedListener{

    /**
     * Size used for mPageModel; canLoadMore compares the total against pageNo times this size.
     */
    private static final int PAGE_SIZE = 10;

    public static final String KEY_USER_ID = "KEY_USER_ID";

    public static final String KEY_SELF = "KEY_SELF";

    /**
     * Filled by ARouter from the extra named KEY_USER_ID, the key launch uses; it stays -1 when no
     * value is injected. Passed to every presenter request and follow call.
     */
    @Autowired(name = KEY_USER_ID)
    public long mUserId = -1L;

    /**
     * True when the viewed page belongs to the signed-in user. It enables pull-to-refresh, swaps
     * the follow button for the edit button, and gates the follow, idea and user-info event
     * handlers, which act only on the user's own page.
     */
    @Autowired(name = KEY_SELF)
    public boolean mSelf = false;

    @BindView(R2.id.hzsv)
    public HeadZoomScrollView mHzsv;

    @BindView(R2.id.bg_title)
    public View mBgTitle;

    @BindView(R2.id.func_back)
    public AppCompatImageView mFuncBack;

    @BindView(R2.id.home_page_ptr)
    public PtrClassicFrameLayout mHomePagePtr;

    @BindView(R2.id.icon_top_blur_avatar)
    public AppCompatImageView mIconTopBlurAvatar;

    @BindView(R2.id.icon_top_title_avatar)
    public AppCompatImageView mTopTitleAvatar;

    @BindView(R2.id.ctl_header)
    public AppBarLayout mAblHeader;

    @BindView(R2.id.home_page_content)
    public RecyclerView mHomePageContent;

    @BindView(R2.id.loadFailedView)
    public LoadFailedView mLoadFailedView;

    @BindView(R2.id.home_page_root)
    public ConstraintLayout mHomePageRoot;

    @BindView(R2.id.stub_block_user_mask)
    public AppCompatImageView mStubBlockUserMask;

    @BindView(R2.id.stub_top_blur_avatar_mask)
    public View mStubTopBlurAvatarMask;

    @BindView(R2.id.guide_status_bar)
    public Guideline mGuideStatusBar;

    @BindView(R2.id.vp_content)
    public ScrollViewPager mViewPager;

    @BindView(R2.id.indicators)
    public PagerSlidingTabStrip mTabs;

    @BindView(R2.id.indicators_hidden)
    public PagerSlidingTabStrip mTabsHidden;

    @BindView(R2.id.tv_one_line)
    public AppCompatImageView mIvChangeLineCount;

    @BindView(R2.id.tv_hidden_one_line)
    public AppCompatImageView mIvHiddenChangeLineCount;

    @BindView(R2.id.ll_tab_changer)
    public LinearLayout mLlTabChanger;

    @BindView(R2.id.ll_hidden_tab_changer)
    public LinearLayout mLlHiddenTabChanger;

    @BindView(R2.id.rl_hidden_tabs)
    public RelativeLayout mRlHiddenTabs;

    /**
     * Single or double line layout for the tabs; read from the FIND_DOUBLE_LINE_ENABLE config in
     * initView, flipped by either changer icon, written back to the config, and handed to each new
     * HomePagePagerAdapter.
     */
    public boolean mDoubleLineMode;

    /**
     * Captured from the header row each time it is bound, so the slogan event can update the text
     * directly; it is null until the header has been bound once.
     */
    private AppCompatTextView mTvIntroduce;
    private ConstraintLayout mClAllLayout;

    private HomePagePagerAdapter mHomePagePagerAdapter;
    private HomePagePresenter.PresenterImpl mPresenter;

    private FollowPresenter.Follow.PresenterImpl mFollowPresenter;

    private AllowEditNameImgPresenter mAllowEditNameImgPresenter;
    private AllowEditNameImgModel mAllowEditNameImgModel;

    private HomePageModel mHomePageModel;

    /**
     * mViewTypeList and mDataObjectList are parallel: the entry at index i of each describes the
     * same row. getItemViewType reads types from mViewTypeList by adapter position, so after every
     * rebuild the adapter must be given mDataObjectList, or types and data go out of step.
     */
    private List<Integer> mViewTypeList = new ArrayList<>(16);
    private List<Object> mDataObjectList = new ArrayList<>(16);

    private MultiQuickAdapter<Object> mDataAdapter;
    /**
     * Paging state; loadUserInfo resets its page number to 0 on each reload.
     */
    private PageModel mPageModel = new PageModel(1, PAGE_SIZE);

    /**
     * Scroll distance, 80dp in pixels, over which the title bar fades from transparent to opaque.
     */
    private float mHeaderAvatarTopY;

    /**
     * Starts true so events that arrive before the first onResume are deferred too;
     * mNeedFullUpdate records that a reload was deferred and is consumed in onResume.
     */
    private boolean mActivityPause = true;
    private boolean mNeedFullUpdate = false;

    /**
     * Set while the last homepage request failed; the fade listener then does nothing so the
     * opaque title set on failure stays. mLoaded makes the page-show report fire only once per
     * activity.
     */
    private boolean mLoadPageFailed;
    private boolean mLoaded = false;

    /**
     * Tracks the AudioService binding: false means the next play binds the service, true means it
     * sends a broadcast instead.
     */
    private boolean mServiceBound;

    /**
     * Last player state from the audio receiver. Row drawing treats 3 as playing and 1 as loading;
     * fillPlayerActionIntent sends START for 0, 2, 4, 101 and 102 and PAUSE for anything else.
     */
    private int mState;

    /**
     * mClassifyId is taken from the tapped radio item before playback and put into the resource
     * id; mResourceId is the resource the player last reported.
     */
    private String mClassifyId;
    private String mResourceId;

    /**
     * Child adapter of the radio row, kept so audio state changes can redraw it; replaced on every
     * bind of that row.
     */
    private QuickAdapter<DailyRecommendModel> mDailyRecommendModelQuickAdapter;

    /**
     * Once the service connects, syncWithService asks it for its current state so mState and the
     * row icons catch up with the player.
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
     * Every rebuild of the list starts here: both lists are cleared and the header goes in first,
     * which is why the event handlers can cast index 0 to the header model.
     */
    private void bindHeadData() {
        mDataObjectList.clear();
        mViewTypeList.clear();

        HomePageHeaderLocalModel infoModel = HomePageHeaderLocalModel.copyFromNetModel(mHomePageModel);

        mViewTypeList.add(ViewType.INFO_HEADER.getViewType());
        mDataObjectList.add(infoModel);
    }

    /**
     * Returns true while items remain past the pages loaded. Example: total 25, page 2, size 10
     * gives 25 > 20, true; page 3 gives 25 > 30, false. A null model gives false.
     */
    private boolean canLoadMore(PageModel pageModel) {
        if (pageModel == null) {
            return false;
        }
        return pageModel.getTotalCount() > pageModel.getPageNo() * pageModel.getPageSize();
    }

    /**
     * Adds or removes one reply on the matching idea row and moves the header's like count by the
     * same step, both passed through makeGT0. Nothing happens when no idea row has that note id.
     */
    private void changeNoteCommentById(String noteId, boolean increase) {
        HomePageIdeaModel cell = findModelById(noteId);

        if (cell == null) {
            return;
        }

        // findModelById stores the row index in the cell just before returning it.
        int position = cell.getPosition();

        int k = increase ? 1 : -1;
        cell.setReplyCount(HomePageIdeaModel.makeGT0(cell.getReplyCount() + k));

        // Both the backing list and the adapter are set at the same index so they stay aligned.
        mDataObjectList.set(position, cell);
        mDataAdapter.set(position, cell);

        // Index 0 holds the header model because bindHeadData always adds it first.
        HomePageHeaderLocalModel headerModel = (HomePageHeaderLocalModel) mDataObjectList.get(0);
        headerModel.setLikeCount(HomePageIdeaModel.makeGT0(headerModel.getLikeCount() + k));

        mDataObjectList.set(0, headerModel);
        mDataAdapter.set(0, headerModel);
    }

    /**
     * Only the owner can open the profile editor; for others the call does nothing.
     */
    private void editUserInfo(boolean self) {
        if (!self) {
            return;
        }
        ARouter.getInstance().build("/app/UserMessageActivity").navigation();
    }

    /**
     * Linear scan of mDataObjectList for the first idea row whose note id matches
     * (ObjectsUtils.equals, so two nulls match). The found index is written into the cell for the
     * caller; null when nothing matches.
     */
    private HomePageIdeaModel findModelById(String noteId) {
        for (int i = 0; i < mDataObjectList.size(); i++) {
            Object o = mDataObjectList.get(i);

            if (o instanceof HomePageIdeaModel) {
                HomePageIdeaModel cell = (HomePageIdeaModel) o;

                if (ObjectsUtils.equals(cell.getNoteId(), noteId)) {
                    cell.setPosition(i);
                    return cell;
                }
            }
        }

        return null;
    }

    /**
     * Ends every loading state at once: the dialog, the failed view and the pull-to-refresh
     * spinner. Called after both opus outcomes and when the user is locked.
     */
    private void finishLoading() {
        hideLoadingDialog();
        if (mLoadFailedView != null) {
            mLoadFailedView.setVisibility(View.GONE);
        }

        if (mHomePagePtr != null) {
            mHomePagePtr.refreshComplete();
        }
    }

    /**
     * Maps a medal slot 0 to 2 to its image view id; 0 for any other index, which ends the loop in
     * initRecentMedal.
     */
    private int getMedalImageView(int index) {
        switch (index) {
            case 0:
                return R.id.icon_medal_1;
            case 1:
                return R.id.icon_medal_2;
            case 2:
                return R.id.icon_medal_3;
            default:
                return 0;
        }
    }

    /**
     * Updates the like count on mHomePageModel and the header row model, and the like text on the
     * header's bound holder when there is one.
     */
    private void handleLikeCountChange(int changeCount) {
        // Scans the adapter's own list rather than mDataObjectList to find the header row.
        List<?> dataList = mDataAdapter.getDataList();

        int headerPosition = -1;

        if (dataList != null && !dataList.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                Object o = dataList.get(i);

                if (o instanceof HomePageHeaderLocalModel) {
                    headerPosition = i;
                    break;
                }
            }
        }

        // Needs both a bound header row and a loaded homepage model; otherwise the change is
        // dropped.
        if (headerPosition == -1 || mHomePageModel == null) {
            return;
        }

        // Example: 12 likes with changeCount 1 gives 13, written to mHomePageModel and the header
        // model so a later rebind shows the same number.
        int newLikeCount = mHomePageModel.getLikeCount() + changeCount;

        mHomePageModel.setLikeCount(newLikeCount);

        HomePageHeaderLocalModel headerModel = (HomePageHeaderLocalModel) dataList.get(headerPosition);
        headerModel.setLikeCount(newLikeCount);

        // Returns null when the header row is not laid out (for example scrolled far away); then
        // only the models change and the text updates on the next bind.
        RecyclerView.ViewHolder holder = mHomePageContent.findViewHolderForAdapterPosition(headerPosition);

        if (holder instanceof BaseAdapterHelper) {
            BaseAdapterHelper baseAdapterHelper = (BaseAdapterHelper) holder;

            baseAdapterHelper.setText(R.id.text_home_page_like,
                    io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(mHomePageModel.getLikeCount()));
        }
    }

    /**
     * The reply tab title is changed by the pager adapter; both tab strips read from the same
     * pager, so both must be told to redraw.
     */
    private void handleReplyNumberChange(int changeCount) {
        if (mHomePagePagerAdapter == null || mTabs == null || mTabsHidden == null) {
            return;
        }
        mHomePagePagerAdapter.changeReplyTabTitle(changeCount);

        mTabs.notifyDataSetChanged();
        mTabsHidden.notifyDataSetChanged();
    }

    /**
     * Reports which tab was selected through SensorDataWrapper and shows the line-count changers
     * only for the info and idea fragments.
     */
    private void handleTabChange(int position) {
        HomePagePagerAdapter adapter = (HomePagePagerAdapter) mViewPager.getAdapter();

        if (adapter == null) {
            return;
        }

        Fragment fragment = adapter.getItem(position);

        boolean showChangerFlag = true;
        String tabTitle;

        if (fragment instanceof InfoListFragment) {
            tabTitle = "动态tab";
        } else if (fragment instanceof HomePageIdeaFragment) {
            tabTitle = "想法tab";
        } else {
            // Any fragment that is neither info nor idea hides the changers; reply fragments get
            // their own label and every other fragment is reported as the topic tab.
            tabTitle = fragment instanceof HomePageReplyFragment ? "回答tab" : "话题tab";
            showChangerFlag = false;
        }

        SensorDataWrapper.personalPageClick(tabTitle, null, null);

        mLlTabChanger.setVisibility(showChangerFlag ? View.VISIBLE : View.GONE);
        mLlHiddenTabChanger.setVisibility(showChangerFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets a dark status bar font and white navigation bar for every version; cutout handling
     * needs the DisplayCutout API, so it is attached only from Android P on.
     */
    private void initCutout() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Insets are read from the back button's window insets, which carry the cutout of the
        // whole window.
        mFuncBack.setOnApplyWindowInsetsListener( (v, insets) -> applyDisplayCutoutInsets(v,insets));
    }

    /**
     * Binds the header row from the header model, but account type and authentication text come
     * from mHomePageModel, so that field must be set before the header is bound;
     * onGetHomePageSuccess sets it before the opus request that leads to binding.
     */
    private void initInfoHeader(BaseAdapterHelper helper, HomePageHeaderLocalModel model) {
        AppCompatImageView icon = helper.getImageView(R.id.home_page_header_iv_sex);
        AppCompatTextView text = helper.getTextView(R.id.home_page_header_user_location);
        ImageView vip = helper.getImageView(R.id.home_page_header_user_vip_mark);
        mTvIntroduce = helper.getTextView(R.id.home_page_header_tv_introduce);
        mClAllLayout = (ConstraintLayout) helper.getConvertView().findViewById(R.id.bg_home_page_header_cl_all_layout);
        String province = model.getProvinceName();
        String cityName = model.getCityName();
        // With no city the location is hidden. Otherwise the province is shown when it is one of
        // the listed municipalities, else the city, and a trailing 市 character is cut. Example:
        // province 上海市 is in the list, so 上海市 is shown and trimmed to 上海.
        if (StringUtil.isNullOrEmpty(cityName)) {
            text.setVisibility(View.GONE);
        } else {
            String[] municipality = {"上海市", "北京市", "天津市", "重庆市"};
            if (StringUtil.isNotEmpty(province) || StringUtil.isNotEmpty(cityName)) {
                if (Arrays.asList(municipality).contains(province)) {
                    text.setText(province);
                } else {
                    text.setText(cityName);
                }
                String content = text.getText().toString();
                if (StringUtil.isNotEmpty(content) && "市".equals(content.substring(content.length() - 1))) {
                    text.setText(content.substring(0, content.length() - 1));
                }
            }
            text.setVisibility(View.VISIBLE);
        }
        // Gender 0 hides the icon, 1 and 2 pick an icon; any other value leaves the icon as a
        // previous bind of this recycled view left it.
        int sex = model.getGender();
        if (sex == 0) {
            icon.setVisibility(View.GONE);
        } else if (1 == sex) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.ic_sex_man);
        } else if (2 == sex) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.ic_sex_woman);
        }
        if (model.isVip()) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(model.getSlogan())){
            mTvIntroduce.setText(model.getSlogan());
            mTvIntroduce.setVisibility(View.VISIBLE);
        }else{
            mTvIntroduce.setVisibility(View.GONE);
        }
        // The first counter shows the info count when it is above zero or when there are no notes,
        // else the note count. Example: info 0 and notes 5 shows the second label with 5. The user
        // name is cut to 10 characters, and the follows-you label shows only for follow status 3.
        helper.setText(R.id.home_page_header_user_name, io.zaltevia.baselibrary.utils.TextUtils.ellipsize(model.getUserName(), 10))
                .setText(R.id.stub_thought, model.getInfoCount() > 0 || model.getNoteCount() == 0 ? "动态" : "想法")
                .setText(R.id.text_home_page_thought, io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(model.getInfoCount() > 0 ? model.getInfoCount() : model.getNoteCount()))
                .setText(R.id.text_home_page_like, io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(model.getLikeCount()))
                .setText(R.id.text_home_page_follower, io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(model.getFollowerCount()))
                .setText(R.id.text_home_page_following, io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(model.getFollowingCount()))
                .setVisible(R.id.user_follow_status, 3 == model.getFollowStatus())
                .setText(R.id.user_follow_status, HomePageModel.getGenderDisplay(mSelf, model.getGender()) + "正在关注你哦")
                .setVisible(R.id.func_edit_info, mSelf)
                .setVisible(R.id.func_follow, !mSelf)
                .setOnClickListener(R.id.home_page_header_user_vip_mark, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VipPagerHelper.launchVipPayPage(getActivityContext(),"personCenter");
                    }
                });


        // Account type 1 and 2 show the badge with its own icon and the authentication text; every
        // other type hides it.
        switch (mHomePageModel.getAccountType()) {
            case 1:
                //管理员
                helper.setVisible(R.id.home_page_header_ll_user_type, true)
                        .setImageResource(R.id.iv_user_type, io.zaltevia.baselibrary.R.mipmap.icon_find_admin)
                        .setText(R.id.tv_user_type, mHomePageModel.getAuthenInfo())
                ;
                break;
            case 2:
                //作者
                helper.setVisible(R.id.home_page_header_ll_user_type, true)
                        .setImageResource(R.id.iv_user_type, io.zaltevia.baselibrary.R.mipmap.icon_find_writer)
                        .setText(R.id.tv_user_type, mHomePageModel.getAuthenInfo());

                break;
            default:
                helper.setVisible(R.id.home_page_header_ll_user_type, false);
                break;
        }

        // Only another user's page shows the follow button, so its look is refreshed only then.
        if (!mSelf) {
            resetFollowDisplay(model.getFollowStatus(),
                    helper.getTextView(R.id.func_follow),
                    helper.getTextView(R.id.user_follow_status));
        }

        // The avatar is resized to a 60dp square and cropped to a circle; an empty URL or a failed
        // load shows the default avatar.
        if (StringUtil.isNotEmpty(model.getHeadImg())) {
            int height = DensityUtil.dpToPx(getActivityContext(), 60);
            Picasso.get()
                    .load(model.getHeadImg())
                    .resize(height, height)
                    .transform(new CircleTransform())
                    .error(R.mipmap.default_avatar)
                    .into(helper.getImageView(R.id.home_page_header_avatar));
        } else {
            helper.getImageView(R.id.home_page_header_avatar).setImageResource(R.mipmap.default_avatar);
        }

        helper.setOnClickListener(R.id.click_home_page_following, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.personalPageClick("关注icon",null,null);
                routeToFollow(true);
            }
        })
                .setOnClickListener(R.id.click_home_page_follower, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorDataWrapper.personalPageClick("粉丝icon",null,null);
                        routeToFollow(false);
                    }
                })
                .setOnClickListener(R.id.home_page_header_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through showChangeAvatarView, which decides whether the avatar
                        // screen may offer editing.
                        showChangeAvatarView(model.getHeadImg());
                    }
                })
                .setOnClickListener(R.id.func_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logged label depends on the current status; toggleFollow then
                        // updates the header model in place, so the next tap sees the new status
                        // after the row rebinds.
                        if (HomePageModel.amIFollowing(model.getFollowStatus())) {
                            SensorDataWrapper.personalPageClick("取消关注",null,null);
                        }else{
                            SensorDataWrapper.personalPageClick("关注",null,null);
                        }
                        toggleFollow(mSelf, model.getFollowStatus(),
                                helper.getTextView(R.id.func_follow),
                                helper.getTextView(R.id.user_follow_status));
                    }
                })
                .setOnClickListener(R.id.func_edit_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorDataWrapper.personalPageClick("编辑资料",null,null);
                        editUserInfo(mSelf);
                    }
                });
        // The zoom view is set on every header bind so pull-to-zoom always scales the blurred top
        // avatar.
        mHzsv.setmZoomView(mIconTopBlurAvatar);
    }

    private void initJoinTimeFooter(BaseAdapterHelper helper, HomePageFooterJoinTimeLocalModel model) {
        // The join time string resource is a format with one placeholder for the display date.
        String formatText = String.format(getResources().getString(R.string.home_page_join_time), model.getDisplayDate());
        helper.setText(R.id.item_home_page_join_time, formatText);
    }

    private void initNormalTitle(BaseAdapterHelper helper, HomePageTitleLocalModel model, int adapterPosition) {
        // The title row gets rounded top corners when it is the first row below the header.
        resetBgWithTopPosition(helper.getView(R.id.item_home_page_bg), adapterPosition);

        helper.setText(R.id.item_home_page_title, model.getTitle());
    }

    /**
     * Presenters must exist before loadUserInfo runs; all three report back to this activity.
     */
    private void initPresenter() {
        mPresenter = new HomePagePresenter.PresenterImpl(this);
        mFollowPresenter = new FollowPresenter.Follow.PresenterImpl(this);

        mAllowEditNameImgPresenter=new AllowEditNameImgPresenter(this,this);
    }

    /**
     * Hides the row when the list is null or empty. The more-title opens the daily recommend list
     * of the first item's user. A new child adapter is created on each bind and kept in
     * mDailyRecommendModelQuickAdapter so audio callbacks can redraw it.
     */
    private void initRadioStation(BaseAdapterHelper helper, Object object) {
        List<DailyRecommendModel> list = (List<DailyRecommendModel>) object;

        if (list == null || list.isEmpty()) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);

        long reCommendUid = list.get(0).getUserId();

        helper.getView(R.id.tv_title).setOnClickListener(v -> launchDailyRecommend(reCommendUid, v));

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_radio_station);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));

        mDailyRecommendModelQuickAdapter=new QuickAdapter<DailyRecommendModel>(getActivityContext(),
                R.layout.item_home_page_radio_station_child, list) {
            @Override
            public void convert(BaseAdapterHelper baseAdapterHelper, DailyRecommendModel model) {
                bindRadioStaltionItem(baseAdapterHelper,model);
            }
        };
        recyclerView.setAdapter(mDailyRecommendModelQuickAdapter);
    }

    /**
     * Hides the row when the list is null or empty; the more-title opens the speaker detail page
     * for the first book's speaker id.
     */
    private void initReadingBook(BaseAdapterHelper helper, Object object) {
        List<HomePageReadingBookModel> list = (List<HomePageReadingBookModel>) object;

        if (list == null || list.isEmpty()) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);
        long speakId=list.get(0).getSpeakerId();
        helper.getView(R.id.tv_title).setOnClickListener(v -> {
            SensorDataWrapper.personalPageClick("非凡解读作品更多按钮",null,null);
            FeifanProviderManager.getFeifanJumpProvider().jumpFeifanSpeakerDetailActivity(String.valueOf(speakId));
        });

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_book);

        // Four columns, matching the fixed item count of four below.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivityContext(), 4));

        recyclerView.setAdapter(new QuickAdapter<HomePageReadingBookModel>(getActivityContext(),
                R.layout.item_home_page_reading_book_child, list) {
            @Override
            public void convert(BaseAdapterHelper helper, HomePageReadingBookModel model) {
                // A null model hides the cell instead of drawing an empty book.
                if (model == null) {
                    helper.itemView.setVisibility(View.GONE);
                    return;
                }
                helper.itemView.setVisibility(View.VISIBLE);

                String url = model.getCoverIcon();

                FdImageLoader.with(getActivityContext())
                        .loadModel(url)
                        .placeholder(R.color.color_F5F6F7)
                        .into((ImageView) helper.getView(R.id.iv_icon));

                helper.setText(R.id.tv_name, model.getBookName());

                // throttleFirst keeps only the first tap in each 1000 ms window, so a quick double
                // tap opens the detail screen once.
                RxView.clicks(helper.itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Unit>() {
                            @Override
                            public void accept(Unit unit) throws Exception {
                                SensorDataWrapper.personalPageClick("非凡解读作品", String.valueOf(model.getBookId()), model.getBookName());
                                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                                        .putFragmentId(model.getFragmentId())
                                        .putBookId(model.getBookId())
                                        .putGoToReadType(true)
                                        .putSource("FROM_HOME_PAGE")
                                        .createIntent());
                            }
                        });
            }

            @Override
            public int getItemCount() {
                // The count is fixed at 4 whatever the list size.
                return 4;
            }
        });
    }

    /**
     * Empty-state views depend on ownership: the owner sees a button that opens MainActivity on
     * tab 0 and closes this page, other users see a text with the gender-based pronoun.
     */
    private void initRecentLearning(BaseAdapterHelper helper, List<RecentLearningModel> recentLearningModels, int adapterPosition) {
        resetBgWithTopPosition(helper.getView(R.id.item_home_page_bg), adapterPosition);

        boolean emptyFlag = recentLearningModels == null || recentLearningModels.isEmpty();
        helper.setVisible(R.id.func_item_recent_book_self_empty, mSelf && emptyFlag)
                .setVisible(R.id.item_recent_book_self_empty_text, mSelf && emptyFlag)
                .setVisible(R.id.item_recent_book_other_empty, !mSelf && emptyFlag)
                .setText(R.id.item_recent_book_other_empty, HomePageModel.getGenderDisplay(mSelf, mHomePageModel.getGender()) + "暂时还没有学习记录")
                .setOnClickListener(R.id.func_item_recent_book_self_empty, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/app/MainActivity").withInt("tab", 0).navigation();
                        finish();
                    }
                });

        if (emptyFlag) {
            return;
        }

        // Always fills four slots, clearing those beyond the list. Example: two models fill slots
        // 0 and 1 and clear 2 and 3.
        for (int i = 0; i < 4; i++) {
            if (i < recentLearningModels.size()) {
                setBookInfo(helper, recentLearningModels.get(i), i);
            } else {
                setBookInfo(helper, null, i);
            }
        }
    }

    /**
     * The title uses the gender-based pronoun; tapping the row opens the medal screen only for the
     * owner, and the more icon is shown only to the owner.
     */
    private void initRecentMedal(BaseAdapterHelper helper, List<RecentMedalModel> recentMedalModels, int adapterPosition) {
        resetBgWithTopPosition(helper.getView(R.id.item_home_page_bg), adapterPosition);

        helper.setText(R.id.item_home_page_title, String.format("%s的勋章", HomePageModel.getGenderDisplay(mSelf, mHomePageModel.getGender())))
                .getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelf) {
                    startActivity(new Intent(getActivityContext(), MyMedalActivity.class));
                }
            }
        });

        boolean emptyFlag = recentMedalModels == null || recentMedalModels.isEmpty();

        helper.getView(R.id.item_home_page_ic_more).setVisibility(mSelf ? View.VISIBLE: View.GONE);

        if (emptyFlag) {
            return;
        }

        // Shows up to three medals and hides unused slots. Example: one medal shows slot 1 and
        // hides slots 2 and 3. An empty list returns early and leaves the slots untouched.
        for (int i = 0; i < 3; i++) {
            int id = getMedalImageView(i);
            if (id == 0) {
                break;
            }
            AppCompatImageView view = helper.getImageView(id);
            if (i < recentMedalModels.size()) {
                view.setVisibility(View.VISIBLE);

                if (StringUtil.isNotEmpty(recentMedalModels.get(i).getMedalImg())) {
                    Picasso.get().load(recentMedalModels.get(i).getMedalImg()).into(view);
                } else {
                    view.setImageDrawable(null);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerView() {
        // Refresh starts only when the app bar content can be pulled down, and a refresh reloads
        // everything through loadUserInfo.
        mHomePagePtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mAblHeader, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadUserInfo();
            }
        });

        // Pull-to-refresh is available only on the user's own page.
        mHomePagePtr.setEnabled(mSelf);

        HomePageCircleLoadingPtrHeader ptrHeader = new HomePageCircleLoadingPtrHeader(this);
        // The header reports the pull distance, which drives the zoom of the top avatar.
        ptrHeader.setPositionCallback(position -> setHeaderZoom(position));
        mHomePagePtr.setHeaderView(ptrHeader);
        mHomePagePtr.addPtrUIHandler(ptrHeader);

        // Row types come from mViewTypeList by adapter position; a position outside that list
        // yields ITEM_MISMATCH.
        mDataAdapter = new MultiQuickAdapter<Object>(this, new MultiItemTypeSupport<Object>() {
            @Override
            public int getItemViewType(int position, Object model) {
                if (position < 0 || position >= mViewTypeList.size()) {
                    return ViewType.ITEM_MISMATCH.getViewType();
                }
                return mViewTypeList.get(position);
            }

            @Override
            public int getLayoutId(int position) {
                // The value received here is resolved as a view type, not as a row index.
                ViewType viewType = ViewType.valueOfViewType(position);

                switch (viewType) {
                    case INFO_HEADER:
                        return R.layout.item_header_home_page;
                    case RECENT_LEARNINGS:
                        return R.layout.item_home_page_recent_learning;
                    case NORMAL_TITLE:
                        return R.layout.item_home_page_normal_title;
                    case RECENT_MEDALS:
                        return R.layout.item_home_page_recent_medal;
                    case JOIN_TIME_FOOTER:
                        return R.layout.item_home_page_footer_join_time;
                    case BOTTOM_LINE:
                        return R.layout.item_home_page_bottom_line;
                    case TOPROUND_HEAD:
                        return R.layout.item_home_page_top_round_head;
                    case READING_BOOK:
                        return R.layout.item_home_page_reading_book;
                    case RADIO_STATION:
                        return R.layout.item_home_page_radio_station;
                }
                // IDEA and ITEM_MISMATCH, and any unknown type, fall back to the join-time footer
                // layout.
                return R.layout.item_home_page_footer_join_time;
            }
        }) {
            @Override
            public void convert(BaseAdapterHelper helper, Object model) {
                // BOTTOM_LINE and TOPROUND_HEAD rows have no case and are shown with their layout
                // as it is.
                ViewType viewType = ViewType.valueOfViewType(helper.getItemViewType());

                switch (viewType) {
                    case INFO_HEADER:
                        initInfoHeader(helper, (HomePageHeaderLocalModel) model);
                        break;
                    case RECENT_LEARNINGS:
                        initRecentLearning(helper, (List<RecentLearningModel>) model, helper.getAdapterPosition());
                        break;
                    case RECENT_MEDALS:
                        initRecentMedal(helper, (List<RecentMedalModel>) model, helper.getAdapterPosition());
                        break;
                    case NORMAL_TITLE:
                        initNormalTitle(helper, (HomePageTitleLocalModel) model, helper.getAdapterPosition());
                        break;
                    case JOIN_TIME_FOOTER:
                        initJoinTimeFooter(helper, (HomePageFooterJoinTimeLocalModel) model);
                        break;
                    case READING_BOOK:
                        initReadingBook(helper, model);
                        break;
                    case RADIO_STATION:
                        initRadioStation(helper, model);
                        break;
                }
            }
        };

        mDataAdapter.setLoadingLayoutShowStatus(2);

        mHomePageContent.setLayoutManager(new LinearLayoutManager(this));
        mHomePageContent.setAdapter(mDataAdapter);

        // Fades the title bar in as the header collapses. Example: at 3x density 80dp is 240 px;
        // an offset of 120 gives alpha 0.5, white back arrow and hidden title avatar; 180 gives
        // 0.75, black arrow and visible avatar.
        mAblHeader.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            //verticalOffset在展开的时候是0，收缩的时候最大值是CollapsingToolbarLayout的高度-Toolbar的高度（固定值）。

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // After a failed load the title must stay opaque, so scrolling must not change it.
                if (mLoadPageFailed) {
                    return;
                }

                if (mBgTitle == null) {
                    return;
                }

                float absOffset = Math.abs(verticalOffset);

                float alpha = absOffset >= mHeaderAvatarTopY ? 1f : (absOffset / mHeaderAvatarTopY);

                mBgTitle.setAlpha(alpha);
                mTopTitleAvatar.setVisibility(alpha >= 0.6 ? View.VISIBLE : View.GONE);

                mFuncBack.setImageResource(alpha >= 0.6 ? R.drawable.ic_arrow_back_black_24dp : R.drawable.ic_arrow_back_white_24dp);


            }
        });
    }

    private void initView() {
        // Converted once here; the fade listener divides the offset by it.
        mHeaderAvatarTopY = DensityUtil.dpToPx(this, 80);
        mDoubleLineMode = AppConfigManager.getInstance().getBoolean("FIND_DOUBLE_LINE_ENABLE", false);

        mTabsHidden.setmZoomRatio(0F);
        mTabs.setmZoomRatio(0F);

        mFuncBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                loadUserInfo();
            }
        });

        // Both changer icons run the same toggle: flip the mode, update both icons, tell the
        // current pager adapter, and persist the choice. With no adapter yet the tap is ignored.
        mIvChangeLineCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager == null || mViewPager.getAdapter() == null) {
                    return;
                }

                HomePagePagerAdapter homePagePagerAdapter = (HomePagePagerAdapter) mViewPager.getAdapter();

                mDoubleLineMode = !mDoubleLineMode;

                resetChangeLineIcon();

                homePagePagerAdapter.setDoubleLine(mDoubleLineMode);

                AppConfigManager.getInstance().setConfig("FIND_DOUBLE_LINE_ENABLE", mDoubleLineMode);
            }
        });

        // Twin of the listener above for the copy of the tabs that is pinned under the title bar.
        mIvHiddenChangeLineCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager == null || mViewPager.getAdapter() == null) {
                    return;
                }

                HomePagePagerAdapter homePagePagerAdapter = (HomePagePagerAdapter) mViewPager.getAdapter();

                mDoubleLineMode = !mDoubleLineMode;

                resetChangeLineIcon();

                homePagePagerAdapter.setDoubleLine(mDoubleLineMode);

                AppConfigManager.getInstance().setConfig("FIND_DOUBLE_LINE_ENABLE", mDoubleLineMode);
            }
        });

        // Shows the pinned copy of the tabs once the collapse offset passes the content height
        // minus the title height. Example: content 1500 px and title 150 px pin the tabs when the
        // offset exceeds 1350.
        mAblHeader.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            //verticalOffset在展开的时候是0，收缩的时候最大值是CollapsingToolbarLayout的高度-Toolbar的高度（固定值）。

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mBgTitle == null) {
                    return;
                }

                int offset = Math.abs(verticalOffset);

                int titleHeight = mBgTitle.getMeasuredHeight();

                if (offset > mHomePageContent.getMeasuredHeight() - titleHeight) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mRlHiddenTabs.getLayoutParams();

                    params.topMargin = titleHeight;

                    mRlHiddenTabs.setVisibility(View.VISIBLE);
                } else {
                    mRlHiddenTabs.setVisibility(View.GONE);
                }
            }
        });

        // Setting a listener makes the title background clickable, so taps on it are consumed
        // instead of reaching views underneath.
        mBgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(4);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                handleTabChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setNestedScrollingEnabled exists from Lollipop on; turning it off stops the pager from
        // taking part in the app bar's nested scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mViewPager.setNestedScrollingEnabled(false);
        }

        // Draws the icons for the mode read from config at the start of initView.
        resetChangeLineIcon();
    }

    /**
     * Moves the status bar guideline down by the cutout's safe top inset; the insets are returned
     * unchanged so normal handling continues.
     */
    private WindowInsets applyDisplayCutoutInsets(View v, WindowInsets insets) {
        DisplayCutout displayCutout = insets.getDisplayCutout();
        if (displayCutout != null) {
            mGuideStatusBar.setGuidelineBegin(displayCutout.getSafeInsetTop());
        }
        return insets;
    }

    /**
     * Flips the like flag of the matching idea row and moves both its like count and the header's
     * like count by one in the same direction, through makeGT0. Example: liked with 5 becomes not
     * liked with 4, and the header drops by one.
     */
    private void likeNoteById(String noteId) {
        HomePageIdeaModel cell = findModelById(noteId);

        if (cell == null) {
            return;
        }

        int position = cell.getPosition();

        boolean beLiked = cell.isLikeFlag();

        beLiked = !beLiked;
        int k = beLiked ? 1 : -1;

        cell.setLikeFlag(beLiked);
        cell.setLikeCount(HomePageIdeaModel.makeGT0(cell.getLikeCount() + k));

        mDataObjectList.set(position, cell);
        mDataAdapter.set(position, cell);

        HomePageHeaderLocalModel headerModel = (HomePageHeaderLocalModel) mDataObjectList.get(0);
        headerModel.setLikeCount(HomePageIdeaModel.makeGT0(headerModel.getLikeCount() + k));

        mDataObjectList.set(0, headerModel);
        mDataAdapter.set(0, headerModel);
    }

    /**
     * Without an avatar URL both images get defaults and the mask is hidden. With one, BitmapUtils
     * fetches the bytes and posts them to mHandler, where handlerCallback blurs them into the top
     * image, while Picasso loads a circle-cropped copy into the title avatar.
     */
    private void loadAvatarWithInfo() {
        if (mHomePageModel == null) {
            return;
        }

        if (!StringUtil.isNotEmpty(mHomePageModel.getHeadImg())) {
            mIconTopBlurAvatar.setImageResource(R.mipmap.ic_default_home_page_avatar);
            mTopTitleAvatar.setImageResource(R.mipmap.default_avatar);

            mStubTopBlurAvatarMask.setVisibility(View.GONE);
        } else {
            mStubTopBlurAvatarMask.setVisibility(View.VISIBLE);

            BitmapUtils.getBitmap(mHomePageModel.getHeadImg(), mHandler);

            Picasso.get()
                    .load(mHomePageModel.getHeadImg())
                    .transform(new CropCircleTransformation())
                    .error(R.mipmap.ic_default_home_page_avatar)
                    .into(mTopTitleAvatar);
        }
    }

    /**
     * Starts the whole reload chain: homepage, then opus, then list rebuild. It also asks again
     * for the avatar-edit permission each time.
     */
    private void loadUserInfo() {
        mPresenter.homePage(mSelf, mUserId);
        mPageModel.setPageNo(0);

        mAllowEditNameImgPresenter.onRequestAllowEditNameImg();
    }

    private void launchDailyRecommend(long uid, View v) {
        SensorDataWrapper.personalPageClick("电台作品更多按钮",null,null);
        DailyRecommendActivity.launch(getActivityContext(), "", "", null, "电台作品", String.valueOf(uid));
    }

    /**
     * alertFlag is false only when the player reports state 3 and both resource ids are known and
     * differ; in that case checkNetwork lets playback go ahead without the mobile data prompt.
     * Example: state 3, mResourceId a, receiver id b gives false.
     */
    private void onPlayAudio(DailyRecommendModel fragment) {

        boolean alertFlag = (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() != 3)
                || StringUtil.isNullOrEmpty(mResourceId)
                || StringUtil.isNullOrEmpty(MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId())
                || TextUtils.equals(mResourceId , MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getResourceId());

        // Media type, size and fragment id are recorded on the shared receiver before the network
        // check, so they are in place when playback starts.
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaType(1);
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setMediaFilesize(fragment.getInfoMediaSize());
        MediaPlayerNetworkCompat.MediaPlayerStateReceiver.setFragmentId(mResourceId, 0L, 2);

        if (checkNetwork(alertFlag, fragment)) {
            Context context = getApplicationContext();
            // The first play binds the service with the built intent, creating it if needed, and
            // the connection callback then syncs state; once bound, later plays go out as
            // broadcasts with the same action data.
            if (!mServiceBound) {
                AudioServiceMultiIntent.Builder bindIntent = new AudioServiceMultiIntent.Builder(context, AudioService.class);
                fillPlayerActionIntent(bindIntent, fragment);
                context.bindService(bindIntent.createIntent(), serviceConnection, BIND_AUTO_CREATE);
            } else {
                AudioServiceMultiIntent.Builder start = new AudioServiceMultiIntent.Builder("android.intent.action.audio.request");
                fillPlayerActionIntent(start, fragment);
                sendBroadcast(start.createIntent());
            }
        }
    }

    /**
     * Ignored when the zoom view is not bound.
     */
    private void setHeaderZoom(int position) {
        if (mHzsv == null) {
            return;
        }

        mHzsv.setZoom(position);
    }

    /**
     * Position 1 is the first row below the header, so only that row gets the white background
     * with rounded top corners.
     */
    private void resetBgWithTopPosition(View view, int adapterPosition) {
        if (adapterPosition == 1) {
            view.setBackgroundResource(R.drawable.bg_white_top_radius_20);
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Both icons always show the same mode; nothing happens before they are bound.
     */
    private void resetChangeLineIcon() {
        if (mIvChangeLineCount == null || mIvHiddenChangeLineCount == null) {
            return;
        }

        if (mDoubleLineMode) {
            mIvChangeLineCount.setImageResource(R.mipmap.icon_find_doubleline);
        } else {
            mIvChangeLineCount.setImageResource(R.mipmap.icon_find_singleline);
        }

        if (mDoubleLineMode) {
            mIvHiddenChangeLineCount.setImageResource(R.mipmap.icon_find_doubleline);
        } else {
            mIvHiddenChangeLineCount.setImageResource(R.mipmap.icon_find_singleline);
        }
    }

    /**
     * Styles the follow button for statuses 1 to 4; only status 3 shows the follows-you label. Any
     * other value leaves both views as they were.
     */
    private void resetFollowDisplay(int followStatus, AppCompatTextView followContainer, AppCompatTextView userFollowMeContainer) {
        switch (followStatus) {
            case 4:
                followContainer.setText("互相关注");
                followContainer.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                followContainer.setBackgroundResource(R.drawable.shape_round_corner_stroke_1dp_ffffff_45a);
                followContainer.setTextColor(getResources().getColor(R.color.white));

                userFollowMeContainer.setVisibility(View.GONE);
                break;
            case 3:
                followContainer.setText("回粉");
                followContainer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_follow_status_not, 0, 0, 0);
                followContainer.setBackgroundResource(R.drawable.button_yellow_radius_30);
                followContainer.setTextColor(getResources().getColor(R.color.default_text));

                userFollowMeContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                followContainer.setText("已关注");
                followContainer.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                followContainer.setBackgroundResource(R.drawable.shape_round_corner_stroke_1dp_ffffff_45a);
                followContainer.setTextColor(getResources().getColor(R.color.white));

                userFollowMeContainer.setVisibility(View.GONE);
                break;
            case 1:
                followContainer.setText("关注");
                followContainer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_follow_status_not, 0, 0, 0);
                followContainer.setBackgroundResource(R.drawable.button_yellow_radius_30);
                followContainer.setTextColor(getResources().getColor(R.color.default_text));

                userFollowMeContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens the homepage of the given user; it is the own one when that is the signed-in user.
     */
    public static void launch(Context context, long userId) {
        // Long.valueOf(...).equals compares the values, and a missing signed-in user makes the
        // page count as someone else's.
        UserBean user = UserService.getInstance().getUserBean();
        boolean me = user != null && Long.valueOf(userId).equals(user.getUid());
        ARouter.getInstance().build("/app/HomePageActivity")
                .withLong("KEY_USER_ID", userId)
                .withBoolean("KEY_SELF", me)
                .navigation(context);
    }

    /**
     * Ownership is checked again against the signed-in user instead of reusing mSelf. The gender
     * comes from mHomePageModel, which is set once the homepage has loaded.
     */
    private void routeToFollow(boolean following) {
        UserBean user = UserService.getInstance().getUserBean();

        boolean me = user != null ? (Long.valueOf(mUserId).equals(user.getUid())) : (false);

        ARouter.getInstance().build("/app/UserFollowActivity")
                .withBoolean("key_self", me)
                .withBoolean("key_following", following)
                .withLong("key_user_id", mUserId)
                .withInt("key_gender", mHomePageModel.getGender())
                .navigation();
    }

    /**
     * Slot indexes 0 to 3 map to fixed cover and title ids; any other index is ignored.
     */
    private void setBookInfo(BaseAdapterHelper helper, @Nullable RecentLearningModel bookInfo, int position) {
        int imageId;
        int titleId;

        switch (position) {
            case 0:
                imageId = R.id.item_recent_book_cover_1;
                titleId = R.id.item_recent_book_title_1;
                break;
            case 1:
                imageId = R.id.item_recent_book_cover_2;
                titleId = R.id.item_recent_book_title_2;
                break;
            case 2:
                imageId = R.id.item_recent_book_cover_3;
                titleId = R.id.item_recent_book_title_3;
                break;
            case 3:
                imageId = R.id.item_recent_book_cover_4;
                titleId = R.id.item_recent_book_title_4;
                break;
            default:
                return;
        }

        // Titles are cut to 6 characters; a null entry clears its title.
        helper.setText(titleId, io.zaltevia.baselibrary.utils.TextUtils.ellipsize(bookInfo == null ? "" : bookInfo.getBookName(), 6));

        AppCompatImageView cover = helper.getImageView(imageId);

        // A null entry clears the cover and returns before click listeners are set.
        if (bookInfo == null) {
            cover.setImageDrawable(null);
            return;
        }

        if (StringUtil.isNotEmpty(bookInfo.getBookImg())) {
            FdImageLoader.with(getActivityContext()).loadModel(bookInfo.getBookImg()).imageRadius(4).into(cover);
        } else {
            cover.setImageDrawable(null);
        }

        // Cover and title open the same content detail screen for this book's fragment id.
        helper.setOnClickListener(imageId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                        .putFragmentId(bookInfo.getFragmentId())
                        .putSource("FROM_HOME_PAGE_RECENTLY_STUDYING")
                        .putGoToReadType(true)
                        .createIntent());
            }
        }).setOnClickListener(titleId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                        .putFragmentId(bookInfo.getFragmentId())
                        .putGoToReadType(true)
                        .putSource("FROM_HOME_PAGE_RECENTLY_STUDYING")
                        .createIntent());
            }
        });
    }

    /**
     * Editing in the avatar screen follows mSelf unless the permission model says avatar editing
     * is closed; when the permission has not arrived yet, mSelf decides.
     */
    private void showChangeAvatarView(String headImg) {
        if (mHomePageModel == null) {
            return;
        }

        if (mAllowEditNameImgModel == null
                || mAllowEditNameImgModel.headimgVO == null
                || mAllowEditNameImgModel.headimgVO.open) {
            AvatarDisplayActivity.launch(getActivityContext(), mSelf, headImg);
        } else {
            AvatarDisplayActivity.launch(getActivityContext(), false, headImg);
        }
    }

    /**
     * Asks the audio service for its current state by broadcast; skipped once the activity is
     * finishing.
     */
    private void syncWithService() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.REQUEST_STATE);
        sendBroadcast(intent);
    }

    /**
     * Unfollowing asks for confirmation, while following happens at once. In both cases the button
     * and header are updated right away from toggleMyFollow, without waiting for the presenter's
     * result; onFollowFailed puts them back.
     */
    private void toggleFollow(boolean me, int followStatus, AppCompatTextView followContainer, AppCompatTextView userFollowMeContainer) {
        // The owner cannot follow themself, so the call does nothing on the own page.
        if (me) {
            return;
        }

        if (HomePageModel.amIFollowing(followStatus)) {
            new AlertDialog.Builder(this)
                    .setTitle("是否取消关注")
                    .setCancelable(true)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is sent and the screen changes at once; a failure is
                            // rolled back by onFollowFailed.
                            mFollowPresenter.follow(false, mUserId);

                            resetFollowDisplay(HomePageModel.toggleMyFollow(followStatus, false), followContainer, userFollowMeContainer);

                            HomePageHeaderLocalModel headerModel = (HomePageHeaderLocalModel) mDataObjectList.get(0);
                            headerModel.setFollowStatus(HomePageModel.toggleMyFollow(followStatus, false));

                            mDataObjectList.set(0, headerModel);
                            mDataAdapter.set(0, headerModel);

                            if (!mSelf) {
                                // The posted event informs other screens; this activity's own
                                // handler ignores it because it acts only on the owner's page.
                                EventBus.getDefault().post(new FollowSuccessEvent(false,mUserId));
                            }

                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();

            return;
        }

        // Following needs no confirmation, so the same optimistic update runs straight away.
        mFollowPresenter.follow(true, mUserId);

        resetFollowDisplay(HomePageModel.toggleMyFollow(followStatus, true), followContainer, userFollowMeContainer);

        HomePageHeaderLocalModel headerModel = (HomePageHeaderLocalModel) mDataObjectList.get(0);
        headerModel.setFollowStatus(HomePageModel.toggleMyFollow(followStatus, true));

        mDataObjectList.set(0, headerModel);
        mDataAdapter.set(0, headerModel);

        if (!mSelf) {
            EventBus.getDefault().post(new FollowSuccessEvent(true,mUserId));
        }
    }

    /**
     * 判断是否适合继续播放或突然发现需要提醒用户,如适合提醒,弹出Alert对话框用户可选择继续播放或者取消
     * @param continuePlayFlag  判断是否适合继续播放
     * @param currentContent    当前播放的内容
     * @return true 适合播放 false 不适合
     */
    public boolean checkNetwork(boolean continuePlayFlag, final DailyRecommendModel currentContent){
        // The prompt applies only when getNetworkType reports 2, mobile playback has not been
        // allowed in config, and the item has not been downloaded. If the prompt is shown the
        // method returns false and the caller stops.
        if (NetWorkUtils.getNetworkType(getActivityContext()) == 2
                && !AppConfigManager.getInstance().getBoolean("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO",false)
                && !hasDownload(currentContent.getResourceId(),currentContent.getClassifyId())){

            if (continuePlayFlag) {
                AlertDialog dialog = new  AlertDialog.Builder(getActivityContext(), R.style.DialogAlert)
                        .setTitle(null)
                        .setMessage(String.format(getString(R.string.mobile_data_use_alert),
                                String.valueOf(currentContent.getInfoMediaSize())))
                        .setPositiveButton(R.string.base_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the allowance and calls onPlayAudio again, which now
                                // passes this check.
                                AppConfigManager.getInstance().setConfig("ALLOW_4G_PLAYER_AUDIO_AND_VIDEO",true);
                                dialog.dismiss();
                                UBT.onlinePlayTipsOKClick();
                                onPlayAudio(currentContent);
                            }
                        })
                        .setNegativeButton(R.string.base_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                UBT.onlinePlayTipsCancelClick();
                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return false;
            }
        }
        // Also reached when continuePlayFlag is false, so playback continues without a prompt in
        // that case.
        return true;
    }

    /**
     * Only on the owner's page: a follow or unfollow elsewhere moves the following count by one,
     * through makeGT0, and the result is copied into mHomePageModel too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFollowSuccessEvent(FollowSuccessEvent followSuccessEvent) {
        if (followSuccessEvent == null) {
            return;
        }

        if (mHomePageModel == null || mDataObjectList == null || mDataObjectList.isEmpty()) {
            return;
        }

        if (!mSelf) {
            return;
        }

        int addNumber = followSuccessEvent.isFollowStatus() ? 1 : -1;

        HomePageHeaderLocalModel headerModel = (HomePageHeaderLocalModel) mDataObjectList.get(0);

        headerModel.setFollowingCount(HomePageIdeaModel.makeGT0(headerModel.getFollowingCount() + addNumber));
        mHomePageModel.setFollowingCount(headerModel.getFollowingCount());

        mDataObjectList.set(0, headerModel);
        mDataAdapter.set(0, headerModel);
    }

    /**
     * Events posted by this class are ignored. Types 1 and 2 reload everything (deferred while
     * paused), 5 toggles a like, 3 and 4 add or remove a reply; other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIdeaChangeEvent(IdeaChangeEvent ideaChangeEvent) {
        if (ideaChangeEvent == null) {
            return;
        }

        if (!mSelf) {
            return;
        }

        if (ObjectsUtils.equals(ideaChangeEvent.getFrom(), HomePageActivity.class.getSimpleName())) {
            return;
        }

        switch (ideaChangeEvent.changeType) {
            case 1:
            case 2:
                if (mActivityPause) {
                    mNeedFullUpdate = true;
                } else {
                    loadUserInfo();
                }
                break;
            case 5:
                likeNoteById(ideaChangeEvent.noteId);
                break;
            case 3:
                changeNoteCommentById(ideaChangeEvent.noteId,true);
                break;
            case 4:
                changeNoteCommentById(ideaChangeEvent.noteId,false);
                break;
        }
    }

    /**
     * Marks the header as VIP; rebinding the header shows the VIP mark. Nothing happens before the
     * homepage and list are loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOpenVipEvent(OpenVipEvent event) {
        if (mHomePageModel == null) {
            return;
        }

        if (mDataObjectList == null || mDataObjectList.isEmpty()) {
            return;
        }

        HomePageHeaderLocalModel headerModel = (HomePageHeaderLocalModel) mDataObjectList.get(0);

        headerModel.setVip(true);

        mDataObjectList.set(0, headerModel);
        mDataAdapter.set(0, headerModel);
    }

    /**
     * Applies an own-profile edit to the header. A name is set in place; an avatar change reloads
     * everything instead of rebinding; a gender that fails to parse is logged and the header
     * rebinds unchanged; an area arrives as JSON and updates both models.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserInfoUpdateEvent(UserInfoUpdateEvent userInfoUpdateEvent) {
        if (userInfoUpdateEvent == null) {
            return;
        }

        if (!mSelf) {
            return;
        }

        if (!userInfoUpdateEvent.checkPass()) {
            return;
        }

        if (mDataObjectList.isEmpty()) {
            return;
        }

        HomePageHeaderLocalModel headerModel = (HomePageHeaderLocalModel) mDataObjectList.get(0);

        switch (userInfoUpdateEvent.getUpdateKey()) {
            case "key_user_name":
                headerModel.setUserName(userInfoUpdateEvent.getUpdateValue());
                break;
            case "key_avatar":
                if (mActivityPause) {
                    mNeedFullUpdate = true;
                } else {
                    loadUserInfo();
                }
                // Returns so the rebind below is skipped, because the reload rebuilds the header
                // anyway.
                return;
            case "key_sex":
                try {
                    headerModel.setGender(Integer.parseInt(userInfoUpdateEvent.getUpdateValue()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case "key_area":
                Gson gson=new Gson();
                UserInfoUpdateEvent.AddressUpdateModel areaModel=gson.fromJson(userInfoUpdateEvent.getUpdateValue(),
                        UserInfoUpdateEvent.AddressUpdateModel.class);
                headerModel.setProvinceName(areaModel.getProvinceName());
                headerModel.setCityName(areaModel.getCityName());

                mHomePageModel.setProvinceName(areaModel.getProvinceName());
                mHomePageModel.setCityName(areaModel.getCityName());
                break;
        }

        mDataObjectList.set(0, headerModel);
        mDataAdapter.set(0, headerModel);

    }

    /**
     * Receives the avatar bytes that BitmapUtils.getBitmap posted to mHandler and shows them
     * blurred with radius 25. Any failure, such as a missing byte array, is logged and the
     * previous image stays. Returning true marks the message handled.
     */
    @Override
    public boolean handlerCallback(Message msg) {
        try {
            Bundle data = msg.getData();
            byte[] buffer = data.getByteArray("BYTE_ARRAY");
            Bitmap bitmap0 = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            Bitmap bm = BlurUtil.fastblur(this, bitmap0, 25);
            mIconTopBlurAvatar.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 判断课程资源是否被下載
     *
     * @param resourceId 课程ID
     * @return true 已下载 false 未下载
     */
    public boolean hasDownload(String resourceId , String classifyId) {
        // Asks the download manager whether this resource was added for the current user.
        return DownloadManager.getInstance().isAdded(UserService.getUserId(),resourceId,classifyId);
    }

    /**
     * Stores the reported resource id each time, but redraws the radio list only when the state
     * value changes.
     */
    @Override
    public void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceInfo, int state, String downloadPath) {
        if(projectResourceInfo==null||projectResourceInfo.resourceId==null){
            return;
        }
        mResourceId=projectResourceInfo.resourceId;
        if (mState != state) {
            mState = state;
            if(mDailyRecommendModelQuickAdapter!=null){
                mDailyRecommendModelQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each row is highlighted in bold when it is the current resource and the state is 3. Padding
     * is cleared first because rows are recycled and the loading icon adds 3dp of padding.
     */
    private void bindRadioStaltionItem(BaseAdapterHelper helper,DailyRecommendModel item){
        if (item == null) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);
        AppCompatTextView textView = (AppCompatTextView) helper.getView(R.id.txt_media_name);

        textView.setText(item.getInfoTitle());
        boolean check = TextUtils.equals(mResourceId, item.getResourceId()) && mState == 3;
        textView.setTextColor(getResources().getColor(
                check ? R.color.default_text : R.color.sub_default_text));
        helper.getTextView(R.id.txt_media_name).getPaint().setFakeBoldText(check);
        AppCompatImageView imgPlay = (AppCompatImageView) helper.getView(R.id.img_play_icon);
        imgPlay.setPadding(0, 0, 0, 0);
        // Only the current resource gets an animated icon: playing in state 3, loading in state 1,
        // the idle icon otherwise.
        if (TextUtils.equals(mResourceId, item.getResourceId())) {
            switch (mState) {
                case 3:
                    imgPlay.setImageResource(R.drawable.item_daily_recommend_play_icon_animation);
                    AnimationDrawable ad = (AnimationDrawable) imgPlay.getDrawable();
                    ad.start();
                    break;
                case 1:
                    imgPlay.setImageResource(R.drawable.loading);
                    int padding = DensityUtil.dpToPx(BaseLibApplication.getApplication(), 3);
                    imgPlay.setPadding(padding, padding, padding, padding);
                    AnimationDrawable animationDrawable = (AnimationDrawable) imgPlay.getDrawable();
                    animationDrawable.start();
                    break;
                default:
                    imgPlay.setImageResource(R.mipmap.item_daily_recommend_play_icon);
                    break;
            }
        } else {
            imgPlay.setImageResource(R.mipmap.item_daily_recommend_play_icon);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.personalPageClick("电台作品", item.getResourceId(), item.getInfoTitle());
                // Tapping the row that is playing builds the playlist from the whole radio list
                // and opens its detail screen with autoplay.
                if (TextUtils.equals(mResourceId, item.getResourceId()) && mState == 3) {
                            List<FindPlayListItemModel> fragmentModels = ModelUtils.convertListA2ListB(mDailyRecommendModelQuickAdapter.getDataList(), FindPlayListItemModel.class);

                            new PlayListCreator<FindPlayListItemModel>()
                                    .add(203, mDailyRecommendModelQuickAdapter.getDataList().get(0).getClassifyId(), mDailyRecommendModelQuickAdapter.getDataList().get(0).getClassifyName(), fragmentModels);

                    startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                            .putResourceId(item.getResourceId())
                            .putAutoPlay(true)
                            .putSource("FROM_HOME_PAGE")
                            .createIntent());
                } else {
                    List<DailyRecommendModel> mediaList = new ArrayList<>();
                    mediaList.add(item);
                    if (mediaList.size() > 0) {
                        List<FindPlayListItemModel> fragmentModels = ModelUtils.convertListA2ListB(mDailyRecommendModelQuickAdapter.getDataList(), FindPlayListItemModel.class);

                        new PlayListCreator<FindPlayListItemModel>()
                                .add(203, mDailyRecommendModelQuickAdapter.getDataList().get(0).getClassifyId(), mDailyRecommendModelQuickAdapter.getDataList().get(0).getClassifyName(), fragmentModels);

                        // Resetting mState to 0 makes fillPlayerActionIntent pick START, so the
                        // tapped item starts even if the last state would have meant pause.
                        mState = 0;
                        mClassifyId=item.getClassifyId();
                        onPlayAudio(item);
                    }
                    if (MediaPlayerNetworkCompat.MediaPlayerStateReceiver.getState() == 3) {
                        PointHelper.perFormBeforeMediaEnd();
                    }
                    SensorDataWrapper.controlPlayStart("发现", "音频",
                            item.getInfoTitle(), StringUtil.makeSafe(item.getResourceId()),
                            null, item.getClassifyName(), null, "个人主页", null, "正式");
                }
            }
        });
    }

    /**
     * Builds the resource id from the item and mClassifyId and fills the play intent. Example:
     * mState 0 after a fresh tap gives START with URL, title, saved start position and cover;
     * mState 3 gives PAUSE.
     */
    private void fillPlayerActionIntent(AudioServiceMultiIntent.Builder builder, DailyRecommendModel feed) {

        ProjectResourceIdModel projectResourceId = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                .setResourceId(feed.getResourceId())
                .setClassifyId(mClassifyId)
                .create();

        builder.putProjectResourceIdModel(projectResourceId)
                .putOneClass(feed.getClassifyName());

        builder.putParentClassifyName(feed.getClassifyName());

        switch (mState) {
            case 0:
            case 2:
            case 4:
            case 101:
            case 102:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.START)
                        .putAudioUrl(feed.getMediaUrl())
                        .putAudioName(feed.getInfoTitle())
                        .putStartPosition(MediaPlayRecorderManager.getInstance().getRecordedPosition(projectResourceId))
                        .putPlayerCoverUrl(feed.getBigClassifyIcon());
                break;
            default:
                builder.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PAUSE);
        }
    }

    //============================生命周期============================================//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_page);

        // Views must be bound before initView and initRecyclerView use them, and the adapter and
        // presenters must exist before loadUserInfo, whose results fill the adapter.
        unbinder = ButterKnife.bind(this);
        GlobalAudioStateReceiver.addAudioPlayerListener(this);
        initView();

        initPresenter();

        initRecyclerView();

        initCutout();

        // The dialog is hidden by finishLoading or by onGetHomePageFailed.
        showLoadingDialog();
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalAudioStateReceiver.removeAudioPlayerListener(this);
    }

    @Override
    public void onGetHomePageFailed(Throwable t) {
        // Marks the failure so the fade listener leaves the title alone; the title is made opaque
        // with a black arrow at the end of this method.
        mLoadPageFailed = true;

        mHomePagePtr.setVisibility(View.VISIBLE);

        hideLoadingDialog();
        mLoadFailedView.setSeeMoreBtnVisible(t);

        if (mHomePagePtr != null) {
            mHomePagePtr.refreshComplete();
        }

        ShowToast.Short(BaseLibApplication.getApplication(), t.getMessage());

        mBgTitle.setAlpha(1f);
        mFuncBack.setImageResource(R.drawable.ic_arrow_back_black_24dp);
    }

    @Override
    public void onGetHomePageSuccess(HomePageModel model) {
        mLoadPageFailed = false;

        // A locked user gets the block mask and a dialog that cannot be cancelled; confirming
        // closes the page and nothing else loads.
        if (model.isLock()) {
            finishLoading();

            mStubBlockUserMask.setVisibility(View.VISIBLE);

            new AlertDialog.Builder(this)
                    .setMessage("该用户因违规被封禁\n无法查看")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
            return;
        }

        mPresenter.getHomePageOpus(mUserId, mSelf);

        // Reports the page-show event only on the first successful load.
        if(!mLoaded){
            mLoaded=true;
            SensorDataWrapper.personalPageShow(mSelf?"自己":"他人",MainActivity.mCurPage);
        }

        mHomePageModel = model;

        // The line-count changers are hidden when the user has no info and no notes.
        if (mHomePageModel.getInfoCount() + mHomePageModel.getNoteCount() == 0) {
            mIvChangeLineCount.setVisibility(View.GONE);
            mIvHiddenChangeLineCount.setVisibility(View.GONE);
        } else {
            mIvChangeLineCount.setVisibility(View.VISIBLE);
            mIvHiddenChangeLineCount.setVisibility(View.VISIBLE);
        }

        loadAvatarWithInfo();

        // Reads the tab type at the current position from the old adapter before it is replaced,
        // then finds where that type sits in the new adapter. Example: if the selected type moves
        // from position 2 to 1 after a refresh, the pager opens at 1. On the first load type 0 is
        // used.
        int selectedTabType = 0;

        if (mHomePagePagerAdapter != null) {
            int currentPosition = mViewPager.getCurrentItem();
            selectedTabType = mHomePagePagerAdapter.getBeforeRefreshCurrentTabType(currentPosition);
        }

        mHomePagePagerAdapter = new HomePagePagerAdapter(getSupportFragmentManager(), mDoubleLineMode, model);

        mViewPager.setAdapter(mHomePagePagerAdapter);

        // Both tab strips attach to the same pager, so they always show the same tabs and
        // selection.
        mTabs.attachToViewPager(mViewPager);
        mTabs.notifyDataSetChanged();

        mTabsHidden.attachToViewPager(mViewPager);
        mTabsHidden.notifyDataSetChanged();

        int position = mHomePagePagerAdapter.getTypeTabPosition(selectedTabType);
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onGetOpusFail(Throwable t) {
        // Without opus data the list holds only the header row.
        bindHeadData();

        mDataAdapter.replaceAll(mDataObjectList, false);

        finishLoading();

        mHomePagePtr.setVisibility(View.VISIBLE);
    }

    /**
     * Row order: header; medals, or a top-round placeholder for another user without medals; a
     * title and recent learning only when there are no books or radio items and either the page is
     * the owner's or learning exists; books; radio; then a bottom line if any of the three was
     * added. Example: the owner with no data gets header, medals, title, learning, bottom line.
     */
    @Override
    public void onGetOpusSuccess(HomePageOpusModel model) {
        bindHeadData();

        List<RecentMedalModel> medals = model.getRecentMedals();
        List<RecentLearningModel> recentLearningModels=model.getRecentLearnings();
        List<HomePageReadingBookModel>readingBooks=model.getFeiFanBooks();
        List<DailyRecommendModel>radioStations=model.getRecommends();

        boolean needBottomLine = false;
        boolean hasReadingBook=readingBooks!=null&&!readingBooks.isEmpty();
        boolean hasRadioStation=radioStations!=null&&!radioStations.isEmpty();

        if (!mSelf && (medals == null || medals.isEmpty())) {
            mViewTypeList.add(ViewType.TOPROUND_HEAD.getViewType());
            mDataObjectList.add(null);
        } else {
            mViewTypeList.add(ViewType.RECENT_MEDALS.getViewType());
            mDataObjectList.add(medals);
        }
        boolean hasOtherModule=hasReadingBook||hasRadioStation;

        boolean needLearning=recentLearningModels!=null&&!recentLearningModels.isEmpty();
        boolean needLearningTitle=mSelf||needLearning;
        if(!hasOtherModule&&needLearningTitle){
            mViewTypeList.add(ViewType.NORMAL_TITLE.getViewType());
            mDataObjectList.add(new HomePageTitleLocalModel("最近在学"));
            mViewTypeList.add(ViewType.RECENT_LEARNINGS.getViewType());
            mDataObjectList.add(recentLearningModels);
            needBottomLine = true;
        }

        if(hasReadingBook){
            mViewTypeList.add(ViewType.READING_BOOK.getViewType());
            mDataObjectList.add(readingBooks);
            needBottomLine = true;
        }
        if(hasRadioStation){
            mViewTypeList.add(ViewType.RADIO_STATION.getViewType());
            mDataObjectList.add(radioStations);
            needBottomLine = true;
        }
        if (needBottomLine) {
            mViewTypeList.add(ViewType.BOTTOM_LINE.getViewType());
            mDataObjectList.add(null);
        }

        mDataAdapter.replaceAll(mDataObjectList, false);

        finishLoading();

        mHomePagePtr.setVisibility(View.VISIBLE);
    }

    //==========================数字变化===============================================//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumberChangeEvent(HomePageNumberChangeEvent numberChangeEvent) {
        if (numberChangeEvent == null) {
            return;
        }

        int changeType = numberChangeEvent.getChangeType();
        int changeCount = numberChangeEvent.getChangeCount();

        switch (changeType) {
            case 1:
                handleReplyNumberChange(changeCount);
                break;
            case 2:
                handleLikeCountChange(changeCount);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, reload-type events only set mNeedFullUpdate.
        mActivityPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a reload that was deferred while the activity was paused, then clears the flag.
        mActivityPause = false;
        if (mNeedFullUpdate) {
            loadUserInfo();
            mNeedFullUpdate = false;
        }
    }

    /**
     * 个人主页列表条目类型
     */
    public enum ViewType {

        /**
         * The int codes are what mViewTypeList stores and valueOfViewType resolves; 999 is the
         * fallback for unknown codes and positions.
         */
        INFO_HEADER(0, "infoHead"),
        RECENT_LEARNINGS(1, "recentLearnings"),
        NORMAL_TITLE(2, "normalTitle"),
        RECENT_MEDALS(3, "recentMedals"),
        IDEA(4, "idea"),
        JOIN_TIME_FOOTER(5, "joinTimeFooter"),
        TOPROUND_HEAD(6,"topRoundHead"),
        READING_BOOK(7,"readingBook"),
        RADIO_STATION(8,"radioStation"),
        BOTTOM_LINE(9, "bottomLine"),
        ITEM_MISMATCH(999, "itemMismatch");

        private int viewType;
        private String key;
        /**
         * 构造函数
         *
         * @param viewType 类型
         * @param key      标识
         */
        ViewType(int viewType, String key) {
            this.viewType = viewType;
            this.key = key;
        }

        /**
         * 根据key值，获取相应的枚举values()
         *
         * @param key 主键
         * @return ViewType
         */
        public static ViewType valueOfKey(final String key) {

            // 判断参数是否为空
            if (TextUtils.isEmpty(key)) {
                return ITEM_MISMATCH;
            }

            // 遍历所有枚举项
            for (ViewType ViewType : ViewType.values()) {

                // Linear scan; an unknown key gives ITEM_MISMATCH, like an empty one.
                if (key.equals(ViewType.key)) {
                    return ViewType;
                }
            }
            return ITEM_MISMATCH;
        }

        /**
         * 根据viewType值，获取相应的枚举values()
         *
         * @param viewType 类型
         * @return ViewType
         */
        public static ViewType valueOfViewType(int viewType) {
            // Linear scan over all constants; the first one with a matching code wins.
            for (ViewType type : ViewType.values()) {
                if (type.getViewType() == viewType) {
                    return type;
                }
            }
            return ITEM_MISMATCH;
        }

        public String getKey() {
            return key;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * Enum constants are shared, so changing a key or code here changes every later lookup for
         * that constant.
         */
        public void setKey(String key) {
            this.key = key;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Nothing to do on success, since toggleFollow already updated the screen before the request.
     */
    @Override
    public void onFollowSuccess(boolean following, boolean result) {

    }

    @Override
    public void onFollowFailed(String errMsg) {
        // The header and the other screens go back to the state before the tap.
        ShowToast.Short(this, errMsg);
        // The current status is the optimistic one, so the direction is inverted. Example: if
        // amIFollowing reports true for it, following becomes false and toggleMyFollow undoes the
        // follow; the event then lets other screens roll back too.
        HomePageHeaderLocalModel headerModel = (HomePageHeaderLocalModel) mDataObjectList.get(0);
        boolean following = !HomePageModel.amIFollowing(headerModel.getFollowStatus());
        headerModel.setFollowStatus(HomePageModel.toggleMyFollow(headerModel.getFollowStatus(), following));
        mDataAdapter.set(0, headerModel);
        EventBus.getDefault().post(new FollowSuccessEvent(following, mUserId));
    }

    @Override
    public void onResponseAllowEditNameImgSuccess(AllowEditNameImgModel model) {
        // A null result keeps the previous permission, so showChangeAvatarView keeps using it.
        if (model == null) {
            return;
        }
        mAllowEditNameImgModel=model;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestSloganReviseSuccessEvent(SloganReviseSuccessEvent event) {

        // The slogan comes from userBean, not from the event; the captured header text view is
        // updated directly and the header model is not touched here.
        if (userBean == null) {
            return;
        }

        if (mTvIntroduce != null) {
            if (StringUtil.isNotEmpty(userBean.getSlogan())) {
                mTvIntroduce.setText(userBean.getSlogan());
                mTvIntroduce.setVisibility(View.VISIBLE);
            } else {
                mTvIntroduce.setVisibility(View.GONE);
            }
        }
    }
}

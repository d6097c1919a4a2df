package io.zaltevia.valmeto.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.constant.Constant;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.FindOverViewModel;
import io.zaltevia.valmeto.api.FindTabListModel;
import io.zaltevia.valmeto.api.GreetingsModel;
import io.zaltevia.valmeto.event.FocusListPageRefreshEvent;
import io.zaltevia.valmeto.event.JumpRecEvent;
import io.zaltevia.valmeto.find.note.activity.NotePublishActivity;
import io.zaltevia.valmeto.find.recommend.FindRecommendFragment;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.config.AppConfigKey;
import io.zaltevia.lib.basic.event.LoginEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The "发现" (Discover) tab of MainActivity. Its pages come from the overview's tab list, with the
 * fixed "关注" and "推荐" pages that FindPagerAdapter puts in front; it opens on "推荐". The
 * overview is cached by FindPresenter, and the cache stands in when the request fails.
 */
public class FindFragment extends SkeletonBaseFragment implements FindContract.IFindView,
        FindContract.OnChildScrollingListener {

    /**
     * Request code of the login that a tap on the note publish button asks for; after that login
     * the publish page opens.
     */
    public static final int REQUEST_LOGIN_NOTE_PUBLISH = 7801;
    private static final int REQUEST_NOTE_PUBLISH = 7802;
    /**
     * The fixed pages: FindPagerAdapter puts "关注" at 0 and "推荐" at 1.
     */
    private static final int FOCUS_POSITION = 0;
    private static final int RECOMMEND_POSITION = 1;
    private static final String SP_NAME = "zaltevia_normal";
    private static final String SP_DOUBLE_LINE_GUIDE_SHOWED = "FIND_DOUBLE_LINE_GUIDE_SHOWED";

    public PagerSlidingTabStrip mPsTabs;
    public ScrollViewPager mSvViewPager;
    public LoadFailedView mLfLoadFailedView;
    public View mFindTitle;
    public AppBarLayout mAblHeader;
    public LinearLayoutCompat mLlFindHeaderContainer;
    public PtrFrameLayout mPtrRec;
    public CoordinatorLayout mColCoord;
    public ConstraintLayout mClArrow;
    public ImageView mIvChangeLineCount;
    public RelativeLayout mRlPreviewTab;
    public ImageView mIvGifGuide;
    public ConstraintLayout mClDoublelineGuide;
    public RelativeLayout mRlRoot;
    public AppCompatImageView mIvNotePublish;

    private FindPresenter mPresenter;
    private FindPagerAdapter mPagerAdapter;
    private boolean mDoubleLineMode;
    /**
     * A classify id asked for before the tabs were loaded; jumpClassify keeps it until then.
     */
    private String mPendingClassifyId;
    /**
     * True while the app bar is fully expanded; only then may the current page pull to refresh.
     */
    private boolean mHeaderExpanded = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        mPresenter = new FindPresenter(this, (BaseActivity) getActivity());
        initView();
        mPresenter.onRequestFindGreetings();
        mPresenter.onRequestFindOverView();
        mPresenter.onRequestIsShowNotePublishButton();
        return view;
    }

    private void initView() {
        mIvNotePublish.setVisibility(View.GONE);
        mClDoublelineGuide.setVisibility(View.GONE);
        mLfLoadFailedView.setVisibility(View.GONE);
        mClArrow.setVisibility(View.GONE);
        mLfLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mLfLoadFailedView.setVisibility(View.GONE);
                mPresenter.onRequestFindOverView();
            }
        });
        // The header's own pull only reloads the tabs while there are none; a loaded page pulls to
        // refresh its own list.
        mPtrRec.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return mPagerAdapter == null && mHeaderExpanded;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.onRequestFindOverView();
            }
        });
        mAblHeader.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mHeaderExpanded = verticalOffset == 0;
                BaseFindFragment page = getCurPage();
                if (page != null) {
                    page.setCanRefreshList(mHeaderExpanded);
                }
            }
        });
        mIvChangeLineCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPagerAdapter == null) {
                    return;
                }
                mDoubleLineMode = !mDoubleLineMode;
                resetChangeLineIcon();
                mPagerAdapter.setDoubleLine(mDoubleLineMode);
                AppConfigManager.getInstance().setConfig(AppConfigKey.FIND_DOUBLE_LINE_ENABLE, mDoubleLineMode);
                hideGuide();
            }
        });
        mClDoublelineGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuide();
            }
        });
        mIvNotePublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserService.getInstance().isLoggedIn()) {
                    showLogin(REQUEST_LOGIN_NOTE_PUBLISH);
                    return;
                }
                NotePublishActivity.launch(FindFragment.this, REQUEST_NOTE_PUBLISH);
            }
        });
        mSvViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BaseFindFragment page = getCurPage();
                if (page != null) {
                    page.setCanRefreshList(mHeaderExpanded);
                }
            }
        });
    }

    /**
     * Builds the pager from the visible tabs of the overview; the pager opens on "推荐", or on the
     * tab of a classify id that was asked for before.
     */
    private void setTabs(FindOverViewModel model) {
        mDoubleLineMode = AppConfigManager.getInstance().getBoolean(AppConfigKey.FIND_DOUBLE_LINE_ENABLE, model.doubleRowFlag);
        mPagerAdapter = new FindPagerAdapter(this, getChildFragmentManager(), model.recommendModuleQueryResultVos, mDoubleLineMode);
        mSvViewPager.setAdapter(mPagerAdapter);
        mPsTabs.attachToViewPager(mSvViewPager);
        mPsTabs.notifyDataSetChanged();
        mSvViewPager.setCurrentItem(RECOMMEND_POSITION, false);
        mRlPreviewTab.setVisibility(View.GONE);
        mLfLoadFailedView.setVisibility(View.GONE);
        mClArrow.setVisibility(View.VISIBLE);
        resetChangeLineIcon();
        showGuideOnce();
        // The first page's view exists after the pager's first layout; it may pull to refresh
        // while the header is expanded.
        mSvViewPager.post(new Runnable() {
            @Override
            public void run() {
                BaseFindFragment page = getCurPage();
                if (page != null && page.getView() != null) {
                    page.setCanRefreshList(mHeaderExpanded);
                }
            }
        });
        if (mPendingClassifyId != null) {
            String classifyId = mPendingClassifyId;
            mPendingClassifyId = null;
            jumpClassify(classifyId);
        }
    }

    private void resetChangeLineIcon() {
        mIvChangeLineCount.setImageResource(mDoubleLineMode ? R.mipmap.icon_find_doubleline : R.mipmap.icon_find_singleline);
    }

    private void showGuideOnce() {
        if (SharePreferencesUtil.getInstance().getBoolean(getContext(), SP_NAME, SP_DOUBLE_LINE_GUIDE_SHOWED)) {
            return;
        }
        SharePreferencesUtil.getInstance().putBoolean(getContext(), SP_NAME, SP_DOUBLE_LINE_GUIDE_SHOWED, true);
        mClDoublelineGuide.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the double-line guide; MainActivity calls it on every touch while this tab is shown.
     */
    public void hideGuide() {
        if (mClDoublelineGuide != null && mClDoublelineGuide.getVisibility() == View.VISIBLE) {
            mClDoublelineGuide.setVisibility(View.GONE);
        }
    }

    /**
     * The page shown now, or null before the tabs are loaded.
     */
    public BaseFindFragment getCurPage() {
        if (mPagerAdapter == null || mSvViewPager == null || mPagerAdapter.getCount() == 0) {
            return null;
        }
        return mPagerAdapter.getItem(mSvViewPager.getCurrentItem());
    }

    /**
     * The classify id of the page shown now: the tag chosen inside it, else its tab id.
     */
    public String getClassifyId() {
        BaseFindFragment page = getCurPage();
        if (page == null) {
            return null;
        }
        if (!TextUtils.isEmpty(page.getSelectedClassifyId())) {
            return page.getSelectedClassifyId();
        }
        return page.getmFirstClassifyId();
    }

    /**
     * Shows the tab whose id is classifyId; before the tabs are loaded the id waits for them. An
     * id that no tab has leaves the pager where it is.
     */
    public void jumpClassify(String classifyId) {
        if (TextUtils.isEmpty(classifyId)) {
            return;
        }
        if (mPagerAdapter == null) {
            mPendingClassifyId = classifyId;
            return;
        }
        for (int i = 0; i < mPagerAdapter.getDataSize(); i++) {
            if (TextUtils.equals(classifyId, mPagerAdapter.getData(i).getId())) {
                mSvViewPager.setCurrentItem(i, false);
                return;
            }
        }
    }

    /**
     * Called by MainActivity after a login: the tabs may differ per user, and a login asked for by
     * the note publish button goes on to the publish page.
     */
    public void collectAndLoginResult(int requestCode) {
        if (mPresenter == null) {
            return;
        }
        mPresenter.onRequestFindOverView();
        mPresenter.onRequestIsShowNotePublishButton();
        if (requestCode == REQUEST_LOGIN_NOTE_PUBLISH && UserService.getInstance().isLoggedIn()) {
            NotePublishActivity.launch(this, REQUEST_NOTE_PUBLISH);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A published note shows up in the follow feed.
        if (requestCode == REQUEST_NOTE_PUBLISH && resultCode == Activity.RESULT_OK && mPagerAdapter != null) {
            mSvViewPager.setCurrentItem(FOCUS_POSITION, false);
            EventBus.getDefault().post(new FocusListPageRefreshEvent());
        }
    }

    /**
     * The overview is requested again when a login, logout or setting marked it stale
     * (Constant.SharePreferenceKeys.SP_UPDATE_FIND_FRAGMENT for the current user).
     */
    private void refreshIfStale() {
        if (mPresenter == null || getContext() == null) {
            return;
        }
        String key = Constant.SharePreferenceKeys.SP_UPDATE_FIND_FRAGMENT + "_" + UserService.getInstance().getUserBean().getUid();
        if (SharePreferencesUtil.getInstance().getBoolean(getContext(), SP_NAME, key)) {
            mPresenter.onRequestFindOverView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refreshIfStale();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshIfStale();
        } else {
            hideGuide();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The follow feed's "go to recommend" button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpRecEvent(JumpRecEvent event) {
        if (mPagerAdapter != null) {
            mSvViewPager.setCurrentItem(RECOMMEND_POSITION, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (mPresenter != null) {
            mPresenter.onRequestIsShowNotePublishButton();
        }
    }

    @Override
    public void onChildScrolling(int dy, int scrollAmount) {
        hideGuide();
    }

    @Override
    public void onResultFindGreetings(GreetingsModel greetingsModel) {
        if (greetingsModel.enable && !TextUtils.isEmpty(greetingsModel.content) && getContext() != null) {
            ShowToast.Short(getContext(), greetingsModel.content);
        }
    }

    @Override
    public void onFailFindGreetings(Throwable throwable) {
    }

    @Override
    public void onResultFindOverViewSuccess(FindOverViewModel model) {
        if (mPtrRec == null) {
            return;
        }
        mPtrRec.refreshComplete();
        if (mPagerAdapter == null || !sameTabs(model)) {
            setTabs(model);
        } else {
            mPagerAdapter.refreshRecommend(model);
        }
    }

    /**
     * Whether the overview names the same tabs, in the same order, as the pager shows now.
     */
    private boolean sameTabs(FindOverViewModel model) {
        List<FindTabListModel> old = mPagerAdapter.getOriginalTabList();
        List<FindTabListModel> tabs = model.recommendModuleQueryResultVos;
        int size = tabs == null ? 0 : tabs.size();
        if (old.size() != size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!TextUtils.equals(old.get(i).getId(), tabs.get(i).getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Without the network the cached overview gives the tabs; without a cache the load-failed
     * view offers a retry.
     */
    @Override
    public void onResultFindOverViewFail(Throwable throwable) {
        if (mPtrRec == null) {
            return;
        }
        mPtrRec.refreshComplete();
        if (mPagerAdapter != null) {
            return;
        }
        Json cache = JsonDaoHelper.getInstance().getDataById(FindRecommendFragment.FIND_RECOMMEND_OVERVIEW);
        if (cache != null) {
            try {
                FindOverViewModel model = new Gson().fromJson(cache.getData(), FindOverViewModel.class);
                if (model != null) {
                    setTabs(model);
                    return;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        mLfLoadFailedView.setVisibility(View.VISIBLE);
        mLfLoadFailedView.setSeeMoreBtnVisible(throwable);
    }

    @Override
    public void onResultIsShowNotePublishButton(boolean isShowNotePublishButton) {
        if (mIvNotePublish != null) {
            mIvNotePublish.setVisibility(isShowNotePublishButton ? View.VISIBLE : View.GONE);
        }
    }
}

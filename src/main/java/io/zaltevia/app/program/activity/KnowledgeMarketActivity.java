/*
 * Shows a tabbed knowledge shop with a fixed recommendation tab first, then one tab per head
 * category from the presenter or from a per-user JSON cache. onCreate binds the views, builds an
 * empty pager and wires throttled click handlers. It then creates the presenter and loads the
 * cached model, falling back to a network request when the cache is missing, empty or unparsable.
 * Both data paths end in onRequestSuccess, which rebuilds the category list, resets the per-tab
 * sort state in mSearchTypes and recreates the pager adapter. The sort buttons and page changes
 * share mSearchTypes, indexed by the current pager position, to pick each tab's sort mode and
 * restyle the sort bar.
 */
package io.zaltevia.app.program.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.contract.IKnowledgeShopMainContract;
import io.zaltevia.app.program.fragment.KnowledgeMarketListFragment;
import io.zaltevia.app.program.fragment.KnowledgeShopMainFragment;
import io.zaltevia.app.program.presenter.KnowledgeShopMainPresenter;
import io.zaltevia.app.search.expose.manager.SearchCompManager;
import io.zaltevia.baselibrary.adapter.CategoryPagerAdapter;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.model.BookHeadCategoryModel;
import io.zaltevia.lib.basic.model.KnowledgeMainResponseModel;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered under this router path, so other modules open it by path rather than by class.
 */
@Route(path = "/program/KnowledgeMarketActivity")
public class KnowledgeMarketActivity extends SkeletonUMBaseActivity
    implements IKnowledgeShopMainContract.IKnowledgeShopMainView {

    /**
     * Prefix of the cache key; loadDataFromCache appends the logged-in user's uid, so each account
     * reads its own cached response.
     */
    public static final String KNOWLEDGE_MAIN_RESPONSE_MODEL = "KNOWLEDGE_MAIN_RESPONSE_MODEL_";

    @BindView(R2.id.func_back)
    public AppCompatImageView mFuncBack;
    @BindView(R2.id.text_title)
    public AppCompatTextView mTextTitle;
    @BindView(R2.id.func_bought_book)
    public AppCompatImageView mFuncBoughtBook;
    @BindView(R2.id.func_search)
    public AppCompatImageView mFuncSearch;
    @BindView(R2.id.view_pager)
    public ScrollViewPager mViewPager;
    @BindView(R2.id.view_tab_line)
    public View mViewTabLine;
    @BindView(R2.id.line_bottom)
    public View mLineBottom;
    @BindView(R2.id.tv_timesort)
    public AppCompatTextView mTvTimesort;
    @BindView(R2.id.iv_timesort)
    public AppCompatImageView mIvTimesort;
    @BindView(R2.id.ll_timesort_bg)
    public LinearLayoutCompat mLlTimesortBg;
    @BindView(R2.id.tv_hotsort)
    public AppCompatTextView mTvHotsort;
    @BindView(R2.id.ll_hotsort_bg)
    public LinearLayoutCompat mLlHotsortBg;
    @BindView(R2.id.view_spinner)
    public RelativeLayout mViewSpinner;
    @BindView(R2.id.tabs)
    public PagerSlidingTabStrip mTabs;
    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Tab sources in pager order. It is empty until data arrives; after onRequestSuccess, index 0
     * is the locally added recommendation entry and the response's head categories follow.
     */
    private List<BookHeadCategoryModel> mCategories = new ArrayList<>();
    private KnowledgeShopMainPresenter mPresenter;

    /**
     * Request code passed to the login screen by the purchased button, so loginSuccess can replay
     * that click once the user is logged in.
     */
    private static final int REQUEST_ROUTE_TO_MY_PURCHASED = 10000;
    /**
     * Fragments held by the current adapter, indexed like the pager; replaced on each
     * initViewPager call so selectSearchType reaches the current tab's fragment.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Per-tab sort state with one row per category: [0] is the sort type (1 time ascending, 3 time
     * descending, 2 hot, as initTimeView styles them) and [1] an order value starting at -1. Null
     * until onRequestSuccess sizes it.
     */
    private int[][] mSearchTypes;
    /**
     * Read only when the recommendation tab is selected; when false the tab line is hidden there.
     */
    private boolean mRecommendTabLineVisible;
    /**
     * A single listener instance, so initViewPager can remove and re-add it without stacking
     * duplicates.
     */
    private final OnPagerChanger mPagerChanger = new OnPagerChanger();

    /**
     * After login completes, resumes the action that needed it. Code 10000 replays the
     * purchased-button click, which now passes the login check and navigates. 7800 opens the user
     * message screen and 32769 the VIP pay page; any other code does nothing beyond the base
     * handling.
     */
    @Override
    public void loginSuccess(int requestCode) {
        super.loginSuccess(requestCode);
        switch (requestCode) {
            case REQUEST_ROUTE_TO_MY_PURCHASED: {
                mFuncBoughtBook.performClick();
                break;
            }
            case 7800: {
                ARouter.getInstance().build("/app/UserMessageActivity")
                    .navigation(this.getActivityContext());
                break;
            }
            case 32769: {
                VipPagerHelper
                    .launchVipPayPage(this.getActivityContext(), "");
                break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_knowledge_market);

        // Views must be bound before anything below touches them; the unbinder is stored in the
        // inherited field for clearing later.
        unbinder = ButterKnife.bind(this);
        SendEventUtils.sendEvent("",6);
        // The pager is built here with the still-empty category list so it has an adapter before
        // data arrives; onRequestSuccess rebuilds it.
        initViewPager();

        initClick();

        // The presenter must exist before loadDataFromCache, which falls back to mPresenter for a
        // network request.
        initPresenter();

        loadDataFromCache();
        SensorDataWrapper.schoolPageLoad("推荐");
        CustomEventSender.setAppPageLoadedEvent("12","","","","","");
    }

    private void initClick() {
        // Each button's clicks go through the same chain. Taps within 600 ms of an accepted tap
        // are dropped, the subscription is bound to the activity lifecycle, and handling runs on
        // the main thread.
        RxView.clicks(mFuncBack).throttleFirst(600, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    onBackPressed();
                }
            });

        RxView.clicks(mFuncSearch).throttleFirst(600, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    SearchCompManager.getSearchJumpProvider().jumpSearchUnitActivity(3, null);
                    SensorDataWrapper.schoolPageClick("搜索",null);
                }
            });

        RxView.clicks(mFuncBoughtBook).throttleFirst(600, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Logged-out users are sent to login with REQUEST_ROUTE_TO_MY_PURCHASED;
                    // loginSuccess then clicks this button again to finish the navigation.
                    if(!UserService.getInstance().isLoggedIn()){
                        KnowledgeMarketActivity.this
                            .showLoginActivity(REQUEST_ROUTE_TO_MY_PURCHASED);
                        return;
                    }
                    ARouter.getInstance().build("/app/MyPurchasedActivity")
                        .navigation(KnowledgeMarketActivity.this.getActivityContext());
                    SensorDataWrapper.schoolPageClick("已购",null);
                }
            });

        RxView.clicks(mLlTimesortBg).throttleFirst(600, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // The time button toggles the current tab between ascending (1) and descending
                    // (3), and from hot (2) it goes to ascending. Example: type 1 becomes 3, and
                    // tapping again gives 1. The stored order value is passed through unchanged.
                    if (mSearchTypes[mViewPager.getCurrentItem()][0] == 1) {
                        selectSearchType(3, mSearchTypes[mViewPager.getCurrentItem()][1],
                            mSearchTypes[mViewPager.getCurrentItem()][1] == -1, mViewPager.getCurrentItem());
                    } else {
                        selectSearchType(1, mSearchTypes[mViewPager.getCurrentItem()][1],
                            mSearchTypes[mViewPager.getCurrentItem()][1] == -1, mViewPager.getCurrentItem());
                    }
                }
            });

        RxView.clicks(mLlHotsortBg).throttleFirst(600, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Tapping hot while the tab already sorts by hot returns early, so the
                    // fragment is not told the same type again.
                    if (mSearchTypes[mViewPager.getCurrentItem()][0] == 2) {
                        return;
                    }
                    selectSearchType(2, mSearchTypes[mViewPager.getCurrentItem()][1],
                        mSearchTypes[mViewPager.getCurrentItem()][1] == -1, mViewPager.getCurrentItem());
                }
            });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retry goes to the network with the same false argument as the initial load; the
                // cache is not reread.
                mPresenter.onRequestKnowledgeShopMain(false);
            }
        });
    }

    private void initPresenter() {
        mPresenter = new KnowledgeShopMainPresenter(((SkeletonBaseActivity) getActivityContext()), this);
        setSubscribePresenter(mPresenter);
    }

    @Override
    public void onRequestFailure(Throwable e) {
        // The failure view is shown with its see-more button. The null check
        // covers a callback that arrives after unbind has cleared the views.
        e.printStackTrace();
        if (mLoadFailedView != null) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
        }
    }

    @Override
    public void onRequestSuccess(KnowledgeMainResponseModel model) {
        // Reached both from the presenter and from loadDataFromCache with a cached model.
        mLoadFailedView.setVisibility(View.GONE);

        mCategories.clear();
        // The recommendation tab is prepended locally, so the pager has one more tab than the
        // response has categories. Example: three head categories give four tabs, and position 0
        // maps to KnowledgeShopMainFragment.
        mCategories.add(new BookHeadCategoryModel("推荐"));
        mCategories.addAll(model.getHeadCategories());

        // Sort state is reset for every tab on each success, to time ascending with order -1, so
        // an earlier sort choice does not survive a reload. Example: four tabs give a 4x2 array of
        // {1, -1} rows.
        mSearchTypes = new int[mCategories.size()][2];
        for (int i = 0; i < mCategories.size(); i++) {
            mSearchTypes[i][0] = 1;
            mSearchTypes[i][1] = -1;
        }

        initViewPager();
    }

    private void initViewPager() {
        // A new adapter over the shared mCategories list is made on each call, so the tabs follow
        // whatever the list holds at that moment.
        CategoryPagerAdapter<Fragment, BookHeadCategoryModel> adapter = new CategoryPagerAdapter<Fragment, BookHeadCategoryModel>(getSupportFragmentManager(), mCategories) {
            @Override
            public CharSequence getTitle(BookHeadCategoryModel data) {
                return data.name;
            }

            @Override
            public Fragment getFragment(int position, BookHeadCategoryModel data, boolean isActive) {
                return null;
            }

            @Override
            public Fragment getFragment(int position, BookHeadCategoryModel data) {
                // Position 0 is the recommendation page; every other tab shows a list fragment for
                // its category id with display type 0.
                if (position == 0) {
                    return new KnowledgeShopMainFragment();
                } else {
                    return KnowledgeMarketListFragment.newInstance(data.id,
                        1, KnowledgeMarketListFragment.LIST_DISPLAY_TYPE_0);
                }
            }
        };

        mViewPager.setAdapter(adapter);
        mTabs.attachToViewPager(mViewPager);
        // mFragments must come from this new adapter, because selectSearchType indexes it by pager
        // position.
        mFragments = adapter.getFragments();

        // Removing before adding keeps exactly one registration across repeated calls.
        mViewPager.removeOnPageChangeListener(mPagerChanger);
        mViewPager.addOnPageChangeListener(mPagerChanger);
    }

    /**
     * Reacts to tab changes by toggling the tab line and sort bar and reporting the page load; the
     * private constructor leaves the enclosing activity as its only creator.
     */
    public class OnPagerChanger implements ViewPager.OnPageChangeListener {
        private OnPagerChanger() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The recommendation tab always hides the sort bar, and it keeps its tab line only
            // when setRecommendTabLineVisible(true) was called. Category tabs show both.
            if (position == 0) {
                if (!mRecommendTabLineVisible) {
                    mViewTabLine.setVisibility(View.GONE);
                }
                mViewSpinner.setVisibility(View.GONE);
            } else {
                mViewTabLine.setVisibility(View.VISIBLE);
                mViewSpinner.setVisibility(View.VISIBLE);
            }
            // Restyles the sort bar from the current tab's stored sort state.
            initTimeView();
            if (mViewPager.getAdapter() != null) {
                // The page title is reported to analytics, or an empty string when the adapter
                // returns no title.
                SensorDataWrapper.schoolPageLoad(mViewPager.getAdapter().getPageTitle(position) != null && mViewPager.getAdapter().getPageTitle(position) != null ? mViewPager.getAdapter().getPageTitle(position).toString() : "");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Restyles the two sort buttons from the current tab's type. Types 1 and 3 highlight time with
     * an up or down arrow; type 2 highlights hot and shows the unselected time arrow. Any other
     * value leaves the views as they were.
     */
    private void initTimeView() {
        if (mSearchTypes[mViewPager.getCurrentItem()][0] == 1) {
            // 升序
            mTvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_up);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        } else if (mSearchTypes[mViewPager.getCurrentItem()][0] == 3) {
            // 降序
            mTvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_down);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        } else if (mSearchTypes[mViewPager.getCurrentItem()][0] == 2) {
            mTvTimesort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_unselect);
            mLlTimesortBg.setBackground(null);
            mLlHotsortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
        }
    }

    /**
     * Records the new type and order for the tab at position, then restyles the sort bar. Only a
     * list fragment is told the new type; the recommendation fragment at position 0 is left as it
     * is.
     */
    public void selectSearchType(int type, int order, boolean clear, int position) {
        mSearchTypes[position][0] = type;
        mSearchTypes[position][1] = order;
        Fragment fragment = mFragments.get(position);
        if (fragment instanceof KnowledgeMarketListFragment) {
            ((KnowledgeMarketListFragment) fragment).changeOrderType(type);
        }
        initTimeView();
    }

    private void loadDataFromCache() {
        mLoadFailedView.setVisibility(View.GONE);
        // The uid is appended only when logged in, so the cache entry read depends on the current
        // account.
        String uid = "";
        if (UserService.getInstance().isLoggedIn()) {
            uid += UserService.getInstance().getUserBean().getUid();
        }
        Json json = JsonDaoHelper.getInstance().getDataById(KNOWLEDGE_MAIN_RESPONSE_MODEL + uid);
        if (json != null) {
            KnowledgeMainResponseModel model;
            try {
                model = new Gson().fromJson(json.getData(), KnowledgeMainResponseModel.class);
                // A cached entry with no categories returns here. The views are left untouched and
                // the network is asked instead.
                if (model == null || model.getHeadCategories() == null || model.getHeadCategories().isEmpty()) {
                    mPresenter.onRequestKnowledgeShopMain(false);
                    return;
                }
                // A usable cached model is shown directly, and this path makes no network request.
                onRequestSuccess(model);
            } catch (JsonSyntaxException e) {
                // Unparsable cached JSON shows the see-more button and asks the network.
                mLoadFailedView.setSeeMoreBtnVisible(true);
                e.printStackTrace();
                mPresenter.onRequestKnowledgeShopMain(false);
            }
        } else {
            // With no cached entry at all, the network is asked.
            mPresenter.onRequestKnowledgeShopMain(false);
        }
    }


    /**
     * Takes effect the next time the recommendation tab is selected; it does not change the tab
     * line immediately.
     */
    public void setRecommendTabLineVisible(boolean recommendTabLineVisible) {
        mRecommendTabLineVisible = recommendTabLineVisible;
    }
}

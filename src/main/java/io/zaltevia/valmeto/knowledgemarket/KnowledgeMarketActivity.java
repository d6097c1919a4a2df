/*
 * Shows the knowledge market: a tab strip over a pager whose first page is a recommendation
 * fragment and whose other pages each list one category, plus a time/hot sort bar used by the
 * category pages. onCreate injects the views, builds an empty pager, wires the header buttons and
 * creates the presenter. It then fills the tabs from a per-user JSON cache, falling back to the
 * presenter's network request when the cache is missing, unreadable or holds no categories.
 * onRequestSuccess, called by the cache path or through the view contract, rebuilds mCategories,
 * resets each page's sort state and rebuilds the pager. The sort buttons and the page listener
 * read mSearchTypes at the current pager index, so they rely on onRequestSuccess having run.
 */
package io.zaltevia.valmeto.knowledgemarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.adapter.CategoryPagerAdapter;
import io.zaltevia.baselibrary.base.fragment.BaseFragment;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.BookHeadCategoryModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.bean.knowledge.KnowledgeMainResponseModel;
import io.zaltevia.valmeto.club.personal.UserMessageActivity;
import io.zaltevia.valmeto.club.purchase.MyPurchasedActivity;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.helper.WebViewHelper;
import io.zaltevia.valmeto.knowledgemarket.knowledgemarketList.KnowledgeMarketListFragment;
import io.zaltevia.valmeto.search.SearchUnitActivity;
import io.zaltevia.valmeto.sensorpop.utils.SendEventUtils;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KnowledgeMarketActivity
        extends SkeletonUMBaseActivity
        implements IKnowledgeShopMainContract.IKnowledgeShopMainView {
    /**
     * Cache key prefix with the logged-in user's uid appended. For example, uid 42 reads
     * "KNOWLEDGE_MAIN_RESPONSE_MODEL_42", while a logged-out session reads the bare prefix.
     */
    public static final String KNOWLEDGE_MAIN_RESPONSE_MODEL = "KNOWLEDGE_MAIN_RESPONSE_MODEL_";
    /**
     * Request code passed to the login flow by the bought-books button and matched again in
     * loginSuccess.
     */
    private static final int REQUEST_ROUTE_TO_MY_PURCHASED = 10000;

    @InjectView(R.id.func_back)
    AppCompatImageView mFuncBack;
    @InjectView(R.id.text_title)
    AppCompatTextView mTextTitle;
    @InjectView(R.id.func_bought_book)
    AppCompatImageView mFuncBoughtBook;
    @InjectView(R.id.func_search)
    AppCompatImageView mFuncSearch;
    @InjectView(R.id.view_pager)
    ScrollViewPager mViewPager;
    @InjectView(R.id.view_tab_line)
    View mViewTabLine;
    @InjectView(R.id.line_bottom)
    View mLineBottom;
    @InjectView(R.id.tv_timesort)
    AppCompatTextView mTvTimesort;
    @InjectView(R.id.iv_timesort)
    AppCompatImageView mIvTimesort;
    @InjectView(R.id.ll_timesort_bg)
    LinearLayoutCompat mLlTimesortBg;
    @InjectView(R.id.tv_hotsort)
    AppCompatTextView mTvHotsort;
    @InjectView(R.id.ll_hotsort_bg)
    LinearLayoutCompat mLlHotsortBg;
    @InjectView(R.id.view_spinner)
    RelativeLayout mViewSpinner;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;


    /**
     * Created in initPresenter, which onCreate runs before loadDataFromCache, the first code that
     * uses it.
     */
    private KnowledgeShopMainPresenter mPresenter;
    /**
     * Tab data for the pager adapter. Once onRequestSuccess has run, index 0 is the locally added
     * recommendation entry.
     */
    private List<BookHeadCategoryModel> mCategories = new ArrayList<>();
    /**
     * Replaced by the adapter's own fragment list on every initViewPager call, so its indexes line
     * up with pager positions.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    //每个分类的排序方式：[0]为排序类型，[1]为排序参数
    private int[][] mSearchTypes;
    /**
     * Set through setRecommendTabLineVisible and consulted only when page 0 is selected.
     */
    private boolean mRecommendTabLineVisible;
    /**
     * Kept as a single instance so initViewPager can remove it before re-adding and so never
     * registers it twice.
     */
    private final OnPagerChanger mPagerChanger = new OnPagerChanger();

    /**
     * Each header button passes only its first click per 600 ms, and each subscription is bound to
     * the activity lifecycle so it ends with the activity.
     */
    private void initClick() {
        RxView.clicks(mFuncBack).throttleFirst(600, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object unit) throws Exception {
                        onBackPressed();
                    }
                });

        RxView.clicks(mFuncSearch).throttleFirst(600, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object unit) throws Exception {
                        startActivity(SearchUnitActivity.createIntent(getActivityContext(), 3));

                        SensorDataWrapper.schoolPageClick("搜索", null);
                    }
                });

        RxView.clicks(mFuncBoughtBook).throttleFirst(600, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object unit) throws Exception {
                        // Logged-out users are sent to login with the request code. loginSuccess
                        // then replays this click through performClick, which passes the login
                        // check on the second run.
                        if (!UserService.getInstance().isLoggedIn()) {
                            showLoginActivity(REQUEST_ROUTE_TO_MY_PURCHASED);
                            return;
                        }

                        startActivity(new Intent(getActivityContext(), MyPurchasedActivity.class));
                        SensorDataWrapper.schoolPageClick("已购", null);
                    }
                });

        // Retrying from the failure view goes straight to the network request and skips the cache.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mPresenter.onRequestKnowledgeShopMain();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new KnowledgeShopMainPresenter(this);
    }

    /**
     * Builds a new adapter over the current mCategories on each call. onCreate calls it with an
     * empty list, and onRequestSuccess calls it again with the loaded categories.
     */
    private void initViewPager() {
        CategoryPagerAdapter<BaseFragment, BookHeadCategoryModel> adapter = new CategoryPagerAdapter<BaseFragment, BookHeadCategoryModel>(getSupportFragmentManager(), mCategories) {
            @Override
            public BaseFragment getFragment(int position, BookHeadCategoryModel model) {
                // Position 0 is the recommendation page, and every other position lists its
                // category by id.
                if (position == 0)
                    return new KnowledgeShopMainFragment();
                return KnowledgeMarketListFragment.newInstance(model.id, 1,
                        R.layout.item_knowledge_fragment_horizontal);
            }

            @Override
            public BaseFragment getFragment(int position, BookHeadCategoryModel model, boolean canLoadData) {
                return getFragment(position, model);
            }

            @Override
            public CharSequence getTitle(BookHeadCategoryModel model) {
                return model.name;
            }
        };
        mViewPager.setAdapter(adapter);
        mTabs.attachToViewPager(mViewPager);
        mFragments = adapter.getFragments();
        // Removing the listener first keeps exactly one registration across repeated calls.
        mViewPager.removeOnPageChangeListener(mPagerChanger);
        mViewPager.addOnPageChangeListener(mPagerChanger);
    }

    private void loadDataFromCache() {
        mLoadFailedView.setVisibility(View.GONE);
        String userId = "";
        if (UserService.getInstance().isLoggedIn()) {
            userId = UserService.getInstance().getUserBean().getUid() + "";
        }
        // Looks up the cache record for this user; a null record skips straight to the network
        // request.
        Json json = JsonDaoHelper.getInstance().getDataById(KNOWLEDGE_MAIN_RESPONSE_MODEL + userId);
        if (json == null) {
            mPresenter.onRequestKnowledgeShopMain();
            return;
        }
        try {
            KnowledgeMainResponseModel realResponse = new Gson().fromJson(json.getData(), KnowledgeMainResponseModel.class);
            // A parsed response with no head categories counts as a cache miss rather than being
            // shown as an empty pager.
            if (realResponse == null ||
                    realResponse.getHeadCategories() == null ||
                    realResponse.getHeadCategories().isEmpty()) {
                mPresenter.onRequestKnowledgeShopMain();
                return;
            }
            onRequestSuccess(realResponse);
        } catch (JsonSyntaxException e) {
            // Malformed cached JSON makes the failure view show its see-more button, and the code
            // still falls back to the network.
            mLoadFailedView.setSeeMoreBtnVisible(true);
            e.printStackTrace();
            mPresenter.onRequestKnowledgeShopMain();
        }
    }

    @Override
    protected void loginSuccess(int requestCode) {
        super.loginSuccess(requestCode);
        // Each case resumes the action whose request code was passed to login;
        // REQUEST_ROUTE_TO_MY_PURCHASED re-clicks the bought-books button.
        switch (requestCode) {
            case 7800:
                startActivity(new Intent(getActivityContext(), UserMessageActivity.class));
                break;
            case REQUEST_ROUTE_TO_MY_PURCHASED:
                mFuncBoughtBook.performClick();
                break;
            case 32769:
                WebViewHelper.launchForPayment(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_market);
        // Injection must follow setContentView, and initViewPager and initClick both use the
        // injected views, so this order is required.
        ButterKnife.inject(this);
        SendEventUtils.sendEvent("", 6);
        initViewPager();
        initClick();
        initPresenter();
        loadDataFromCache();
        SensorDataWrapper.schoolPageLoad("推荐");
        CustomEventSender.setAppPageLoadedEvent("12", "", "", "", "", "");
    }

    @Override
    public void onRequestFailure(Throwable throwable) {
        throwable.printStackTrace();
        // Guards against the views having been reset before a late failure arrives.
        if (mLoadFailedView != null) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
        }
    }

    @Override
    public void onRequestSuccess(KnowledgeMainResponseModel
                                         knowledgeMainResponseModel) {
        mLoadFailedView.setVisibility(View.GONE);
        mCategories.clear();
        // The recommendation tab is added ahead of the server categories, so server category k
        // ends up at pager position k+1.
        mCategories.add(new BookHeadCategoryModel("推荐"));
        mCategories.addAll(knowledgeMainResponseModel.getHeadCategories());

        // For example, 3 server categories give 4 rows, each starting as {1, -1}: time sort with
        // order -1.
        mSearchTypes = new int[mCategories.size()][2];
        //默认按时间排序
        for (int i = 0; i < mCategories.size(); i++) {
            mSearchTypes[i][0] = 1;
            mSearchTypes[i][1] = -1;
        }
        // Rebuilds the pager so a fresh adapter picks up the new category list.
        initViewPager();
    }

    @OnClick(R.id.ll_timesort_bg)
    void onclickSortByTime() {
        if (mSearchTypes[mViewPager.getCurrentItem()][0] != 1) {
            selectSearchType(1, mSearchTypes[mViewPager.getCurrentItem()][1], mSearchTypes[mViewPager.getCurrentItem()][1] == -1, mViewPager.getCurrentItem());
        } else {
            selectSearchType(3, mSearchTypes[mViewPager.getCurrentItem()][1], mSearchTypes[mViewPager.getCurrentItem()][1] == -1, mViewPager.getCurrentItem());
        }
    }

    @OnClick(R.id.ll_hotsort_bg)
    void onclickSortByHot() {
        if (mSearchTypes[mViewPager.getCurrentItem()][0] != 2) {
            selectSearchType(2, mSearchTypes[mViewPager.getCurrentItem()][1], mSearchTypes[mViewPager.getCurrentItem()][1] == -1, mViewPager.getCurrentItem());
        }
    }

    /**
     * Stores the choice for the page at position and pushes the type to that page's fragment when
     * it is a category list, which the recommendation page is not. It then redraws the sort bar.
     */
    public void selectSearchType(int type, int order, boolean last, int position) {
        mSearchTypes[position][0] = type;
        mSearchTypes[position][1] = order;
        BaseFragment fragment = mFragments.get(position);
        if (fragment instanceof KnowledgeMarketListFragment) {
            ((KnowledgeMarketListFragment) fragment).changeOrderType(type);
        }
        initTimeView();
    }

    /**
     * Redraws the sort bar from the current page's stored type. Time types highlight the time row
     * with an up arrow (1) or down arrow (3), and type 2 highlights the hot row. Any other value
     * leaves the bar as it was.
     */
    private void initTimeView() {
        int type = mSearchTypes[mViewPager.getCurrentItem()][0];
        if (type == 1) {
            mTvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_up);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        } else if (type == 3) {
            mTvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_down);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        } else if (type == 2) {
            mTvTimesort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_unselect);
            mLlTimesortBg.setBackground(null);
            mLlHotsortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
        }
    }

    /**
     * Only stores the flag, which takes effect the next time page 0 is selected.
     */
    public void setRecommendTabLineVisible(boolean visible) {
        mRecommendTabLineVisible = visible;
    }

    private class OnPagerChanger implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The recommendation page hides the sort spinner, and hides the tab line unless the
            // flag is set; other pages show both.
            if (position == 0) {
                if (!mRecommendTabLineVisible) {
                    mViewTabLine.setVisibility(View.GONE);
                }
                mViewSpinner.setVisibility(View.GONE);
            } else {
                mViewTabLine.setVisibility(View.VISIBLE);
                mViewSpinner.setVisibility(View.VISIBLE);
            }
            // Each page keeps its own sort type, so the bar is redrawn on every page change.
            initTimeView();
            if (mViewPager.getAdapter() != null) {
                // Reports the selected tab's title, or an empty string when the adapter returns
                // none.
                SensorDataWrapper.schoolPageLoad(mViewPager.getAdapter().getPageTitle(position) != null && (mViewPager.getAdapter().getPageTitle(position) != null) ? mViewPager.getAdapter().getPageTitle(position).toString() : "");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}

/*
 * Shows a tabbed pager of book lists whose tabs come from a tag list fetched through a presenter.
 * onCreate inflates the layout, binds views, creates the presenter, then requests the tags. The
 * presenter answers through onResponseFeifanBookTagSuccess or onResponseFeifanBookTagFailed. Both
 * paths end in parseData, which rebuilds mTagList as two fixed tags plus the fetched or cached
 * ones and hands it to setViewPager, which builds a fresh adapter and attaches the tab strip. A
 * failed request falls back to the last non-empty tag list saved in the cache, and the load-failed
 * view's retry repeats the same request.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.AppLauncher;
import io.zaltevia.baselibrary.adapter.CategoryPagerAdapter;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.feifan.FeifanBookTagModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.fragment.FeiFanRecommendFragment;
import io.zaltevia.valmeto.fragment.FeifanBookListFragment;
import io.zaltevia.valmeto.helper.CacheHelper;
import io.zaltevia.valmeto.mvp.contract.FeiFanCommonContract;
import io.zaltevia.valmeto.mvp.presenter.FeiFanCommonPresenter;
import io.zaltevia.valmeto.search.SearchUnitActivity;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeifanBookListActivity extends SkeletonBaseActivity implements FeiFanCommonContract.IView {
    /**
     * Created in initPresenter before the first tag request; loadTagsFromServer dereferences it,
     * so it must exist before onCreate's last call and before any retry.
     */
    private FeiFanCommonPresenter mPresenter;
    /**
     * Intent extra key holding the tab index to open on the first tag load; written by
     * start(Context, int).
     */
    public static final String SELECTED_POSITION = "SELECTED_POSITION";

    /**
     * Backing list for the pager adapter; parseData clears and refills this same instance before
     * each new adapter is built.
     */
    private List<FeifanBookTagModel> mTagList = new ArrayList<>();
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @InjectView(R.id.view_pager)
    ScrollViewPager mViewPager;
    @InjectView(R.id.load_failed_view)
    LoadFailedView mLoadFailedView;
    @InjectView(R.id.func_back)
    AppCompatImageView mFuncBack;
    @InjectView(R.id.text_title)
    AppCompatTextView mTextTitle;
    @InjectView(R.id.func_bought_book)
    AppCompatImageView mFuncBoughtBook;

    @InjectView(R.id.func_search)
    AppCompatImageView mFuncSearch;

    /**
     * Cleared by the first setViewPager call, so the tab requested in the intent is applied once
     * and not again after a retry or cache fallback.
     */
    private boolean mFirstLoad = true;

    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // A retry repeats the same presenter request, and the result again arrives through
                // the two response callbacks.
                loadTagsFromServer();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new FeiFanCommonPresenter(this, this);
    }

    private void initView() {
        // Each button stream passes only the first click in any 600 ms window, is tied to the
        // activity lifecycle, and runs its handler on the main thread.
        RxView.clicks(mFuncBack)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        onBackPressed();
                    }
                });

        RxView.clicks(mFuncSearch)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens the search screen for a result under request code 1001, with
                        // overridePendingTransition(0, 0) removing the transition animation.
                        Intent intent = SearchUnitActivity.createIntent(getActivityContext(), 5);
                        getActivityContext().startActivityForResult(intent, 1001);
                        getActivityContext().overridePendingTransition(0, 0);
                        SensorDataWrapper.feifanHomePageClick("搜索");
                    }
                });

        RxView.clicks(mFuncBoughtBook)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // Users who are not logged in are sent to the login screen instead, and
                        // neither the purchased page nor the analytics event follows.
                        if (!UserService.getInstance().isLoggedIn()) {
                            showLoginActivity(999);
                            return;
                        }
                        AppLauncher.myPurchasedActivity(getActivityContext(), 3);
                        SensorDataWrapper.schoolPageClick("已购", null);
                    }
                });
    }

    private void loadTagsFromServer() {
        mPresenter.onRequestFeifanBookTag();
    }

    /**
     * Example: if the server returns tags A and B, mTagList becomes [fixed tag, fixed tag, A, B],
     * both fixed tags having empty ids. With null or empty input only the two fixed tags remain,
     * so the pager always has at least two pages.
     */
    private void parseData(List<FeifanBookTagModel> list) {
        mLoadFailedView.setVisibility(View.GONE);
        mTagList.clear();
        mTagList.add(new FeifanBookTagModel("", "推荐"));
        mTagList.add(new FeifanBookTagModel("", "全部"));

        // A null or empty server list is not treated as an error here; the screen still shows the
        // two fixed tabs.
        if (list == null || list.size() == 0) {
        } else {
            mTagList.addAll(list);
        }
        setViewPager();
    }

    private void setViewPager() {
        // A new adapter is built on every call, so a retry or cache fallback replaces all pages
        // rather than merging with the old ones.
        CategoryPagerAdapter adapter = new CategoryPagerAdapter<SkeletonBaseFragment, FeifanBookTagModel>(getSupportFragmentManager(), mTagList) {
            @Override
            public SkeletonBaseFragment getFragment(int position, FeifanBookTagModel categoryModel) {
                // Only position 0 with an empty id gets the recommendation fragment. The second
                // fixed tag, which also has an empty id, falls to the else branch and gets a list
                // fragment created with an empty id. Server tags get a list fragment keyed by
                // their own id.
                if (StringUtil.isNullOrEmpty(categoryModel.getId()) && position == 0) {
                    return new FeiFanRecommendFragment();
                } else {
                    return FeifanBookListFragment.newInstance(categoryModel.getId());
                }
            }

            @Override
            public SkeletonBaseFragment getFragment(int position, FeifanBookTagModel categoryModel, boolean canLoadData) {
                return null;
            }

            @Override
            public CharSequence getTitle(FeifanBookTagModel categoryModel) {
                // Tab titles come straight from each tag's name.
                return categoryModel.getName();
            }
        };
        mViewPager.setAdapter(adapter);
        mTabs.attachToViewPager(mViewPager);
        mTabs.setOnPageChangeListener(new OnPagerChanger());

        if (mFirstLoad) {
            mFirstLoad = false;
            // The default of 0 means no extra was given, and only a positive index changes the
            // page. For example, start(context, 2) opens the third tab, counting the two fixed
            // tabs.
            int selectedPositon = getIntent().getIntExtra(SELECTED_POSITION, 0);
            if (selectedPositon > 0)
                mViewPager.setCurrentItem(getIntent().getIntExtra(SELECTED_POSITION, 0));
        }
    }

    private class OnPagerChanger implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after the layout is set, and the presenter is created before
        // loadTagsFromServer uses it.
        setContentView(R.layout.layout_view_pager_with_tag_title);
        ButterKnife.inject(this);
        initPresenter();
        initClickListener();
        initView();
        loadTagsFromServer();
    }


    /**
     * Starts without a selected-position extra, so the first tab is shown.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeifanBookListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseFeifanBookTagFailed(final Throwable throwable) {
        // The error message is toasted in every failure, even when cached tags are shown
        // afterwards.
        ShowToast.Short(getActivityContext(), throwable.getMessage());

        // Reads the tags saved by the last successful non-empty response; when present, they are
        // shown exactly as freshly fetched tags would be.
        ArrayList cacheData = CacheHelper.getCacheList("CACHE_FEIFAN_BOOK_LIST_TAGS", FeifanBookTagModel.class);

        if (cacheData != null) {
            parseData(cacheData);
        } else {
            // Without cached tags the error goes to the load-failed view, whose retry listener was
            // set in initClickListener.
            if (mLoadFailedView != null) {
                mLoadFailedView.setSeeMoreBtnVisible(throwable);
            }
        }
    }

    @Override
    public void onResponseFeifanBookTagSuccess(BaseJavaResponseModel<List<FeifanBookTagModel>> list) {
        // The pages are built before the cache is written. An empty or null response still shows
        // the fixed tabs but leaves the previous cache untouched.
        parseData(list.getData());
        if (list.getData() != null && list.getData().size() > 0) {
            CacheHelper.setCache(list.getData(), "CACHE_FEIFAN_BOOK_LIST_TAGS", "TYPE_FEIFAN");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stores the tab index under SELECTED_POSITION; it is read only once, on the first tag load.
     */
    public static void start(Context context, int selectedPositon) {
        Intent intent = new Intent(context, FeifanBookListActivity.class);
        intent.putExtra(SELECTED_POSITION, selectedPositon);
        context.startActivity(intent);
    }
}

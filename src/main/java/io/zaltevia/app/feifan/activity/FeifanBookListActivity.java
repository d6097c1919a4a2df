/*
 * Shows a tabbed pager of book categories: a tag list is requested through FeiFanCommonPresenter,
 * and one of the two response callbacks below is invoked. On success or on failure with a cached
 * copy, parseData puts two fixed tags in front of the server tags, and setViewPager builds a fresh
 * adapter over that list. The first fixed tag gets a recommendation fragment and every other tag
 * gets a book-list fragment keyed by its id. The header buttons for back, search and purchased
 * books are click streams tied to the activity lifecycle. The retry button on the failure view
 * re-requests the tags.
 */
package io.zaltevia.app.feifan.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.fragment.FeiFanRecommendFragment;
import io.zaltevia.app.feifan.fragment.FeifanBookListFragment;
import io.zaltevia.app.feifan.model.FeifanBookTagModel;
import io.zaltevia.app.feifan.mvp.contract.FeiFanCommonContract;
import io.zaltevia.app.feifan.mvp.presenter.FeiFanCommonPresenter;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.search.expose.manager.SearchCompManager;
import io.zaltevia.baselibrary.adapter.CategoryPagerAdapter;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/feifan/FeifanBookListActivity")
public class FeifanBookListActivity extends SkeletonUMBaseActivity implements FeiFanCommonContract.IView {

    /**
     * Route and extra key under which a caller passes the tab index to open first.
     */
    public static final String SELECTED_POSITION = "SELECTED_POSITION";
    /**
     * Filled by the router from SELECTED_POSITION and applied once, on the first pager setup; the
     * default of 0 leaves the pager on the first fixed tag.
     */
    @Autowired(name = SELECTED_POSITION)
    public int mSelectedPosition = 0;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;
    @BindView(R.id.view_pager)
    public ScrollViewPager mViewPager;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.func_back)
    public AppCompatImageView mFuncBack;
    @BindView(R.id.text_title)
    public AppCompatTextView mTextTitle;
    @BindView(R.id.func_bought_book)
    public AppCompatImageView mFuncBoughtBook;
    @BindView(R.id.func_search)
    public AppCompatImageView mFuncSearch;
    private FeiFanCommonPresenter mPresenter;
    /**
     * Adapter source; it is rebuilt in place by parseData, so it always starts with the two fixed
     * tags.
     */
    private List<FeifanBookTagModel> mTagList = new ArrayList<>();
    /**
     * Cleared on the first setViewPager call, so later rebuilds of the pager do not jump back to
     * mSelectedPosition.
     */
    private boolean mFirstLoad = true;

    /**
     * The failure view's retry repeats the same server request as onCreate, so its result comes
     * back through the same two response callbacks.
     */
    private void initClickListener() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                loadTagsFromServer();
            }
        });
    }

    /**
     * The activity is passed as both context and contract view, so presenter results arrive at
     * onResponseFeifanBookTagSuccess or onResponseFeifanBookTagFailed.
     */
    private void initPresenter() {
        mPresenter = new FeiFanCommonPresenter(this, this);
    }

    private void initView() {
        // throttleFirst lets only the first click in each 600 ms window through, so a double tap
        // does not fire twice. bindToLifecycle lets the base activity end the subscription with
        // its lifecycle.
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

        // Search and purchased-book clicks use the same throttled, lifecycle-bound pattern as the
        // back button.
        RxView.clicks(mFuncSearch)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SearchCompManager.getSearchJumpProvider().jumpSearchUnitActivity(
                                FeifanBookListActivity.this.getActivityContext(), 5, null, 0, 0, 1001);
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
                        // A logged-out user is sent to login and the purchased screen is not
                        // opened; the analytics event is recorded only when the screen is opened.
                        if (!UserService.getInstance().isLoggedIn()) {
                            showLoginActivity(999);
                            return;
                        }
                        AppProviderManager.getAppJumpProvider().launchMyPurchasedActivity(FeifanBookListActivity.this
                                .getActivityContext(), 3);
                        SensorDataWrapper.schoolPageClick("已购", null);
                    }
                });
    }

    private void loadTagsFromServer() {
        mPresenter.onRequestFeifanBookTag();
    }

    /**
     * Rebuilds the tag list from scratch and hides the failure view. Both fixed tags have empty
     * ids, which is how getFragment tells them apart from server tags.
     */
    private void parseData(List<FeifanBookTagModel> response) {
        mLoadFailedView.setVisibility(View.GONE);
        mTagList.clear();
        mTagList.add(new FeifanBookTagModel("", "推荐"));
        mTagList.add(new FeifanBookTagModel("", "全部"));
        // A null or empty response still yields a pager with the two fixed tabs.
        if (response != null && response.size() != 0) {
            mTagList.addAll(response);
        }

        setViewPager();
    }

    /**
     * A new adapter is built on every call, so a reload replaces every page with fragments made
     * for the current mTagList.
     */
    private void setViewPager() {
        CategoryPagerAdapter<SkeletonBaseFragment, FeifanBookTagModel> categoryPagerAdapter
                = new CategoryPagerAdapter<SkeletonBaseFragment, FeifanBookTagModel>(
                getSupportFragmentManager(), mTagList) {
            @Override
            public CharSequence getTitle(FeifanBookTagModel fragmentEntity) {
                return fragmentEntity.getName();
            }

            @Override
            public SkeletonBaseFragment getFragment(int i, FeifanBookTagModel fragmentEntity) {
                // Only index 0 with an empty id becomes the recommendation page. The second fixed
                // tag (index 1, empty id) falls through to a list fragment created with its empty
                // id.
                if (StringUtil.isNullOrEmpty(fragmentEntity.getId())) {
                    if (i == 0) {
                        return new FeiFanRecommendFragment();
                    }
                }

                return FeifanBookListFragment.newInstance(fragmentEntity.getId());
            }

            @Override
            public SkeletonBaseFragment getFragment(int i, FeifanBookTagModel fragmentEntity, boolean isResumed) {
                return null;
            }
        };
        mViewPager.setAdapter(categoryPagerAdapter);
        // The tab strip is attached after the adapter is set, so it reads the new page titles from
        // getTitle.
        mTabs.attachToViewPager(mViewPager);
        mTabs.setOnPageChangeListener(new OnPagerChanger());
        // Example: SELECTED_POSITION 3 opens the second server tag, because indexes 0 and 1 are
        // the fixed tags. Values of 0 or less are skipped because page 0 is already shown.
        if (mFirstLoad) {
            mFirstLoad = false;
            if (mSelectedPosition > 0) {
                mViewPager.setCurrentItem(mSelectedPosition);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_view_pager_with_tag_title);
        // The binding must happen before the init methods, which all use the bound views.
        // initPresenter must also run before loadTagsFromServer, which calls mPresenter.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        initClickListener();
        initView();
        loadTagsFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseFeifanBookTagFailed(Throwable throwable) {
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        ArrayList<FeifanBookTagModel> feifanBookTagModels = CacheHelper.getCacheList("CACHE_FEIFAN_BOOK_LIST_TAGS", FeifanBookTagModel.class);
        if (feifanBookTagModels != null) {
            parseData(feifanBookTagModels);
        } else {
            if (mLoadFailedView != null) {
                mLoadFailedView.setSeeMoreBtnVisible(throwable);
            }
        }
    }

    @Override
    public void onResponseFeifanBookTagSuccess(BaseJavaResponseModel<List<FeifanBookTagModel>> data) {
        parseData(data.getData());
        // Only a non-empty list is cached, so an empty reply does not overwrite tags the failure
        // path could still fall back to.
        if (data.getData() != null && data.getData().size() > 0) {
            CacheHelper.setCache(data.getData(), "CACHE_FEIFAN_BOOK_LIST_TAGS", "TYPE_FEIFAN");
        }
    }

    /**
     * ViewPager滑动监听
     */
    public class OnPagerChanger implements ViewPager.OnPageChangeListener {
        private OnPagerChanger() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}

/*
 * Shows a tabbed list of course categories, with one list fragment per category and a separate
 * time or popularity sort order for each. On creation it reads the category to open from the
 * launch intent. It then loads the category list from a per-user JSON cache, or asks the presenter
 * for it; the presenter's success callback feeds the same display path. Once categories arrive,
 * the per-tab sort table is sized, the pager adapter builds the fragments and the matching tab is
 * selected. A sort click updates the current tab's row in that table, tells its fragment the new
 * order and repaints the sort bar, which is also repainted whenever the selected tab changes.
 */
package io.zaltevia.app.program.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.zaltevia.app.program.R;
import io.zaltevia.app.program.R2;
import io.zaltevia.app.program.contract.IKnowledgeShopMainContract;
import io.zaltevia.app.program.expose.entity.KnowledgeMarketCategoryModel;
import io.zaltevia.app.program.fragment.KnowledgeMarketListFragment;
import io.zaltevia.app.program.presenter.KnowledgeShopMainPresenter;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.BookHeadCategoryModel;
import io.zaltevia.lib.basic.model.KnowledgeMainResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城课程列表
 */
public class KnowledgeMarketListActivity extends SkeletonBaseActivity implements IKnowledgeShopMainContract.IKnowledgeShopMainView {

    @BindView(R2.id.title_view)
    public TitleView mTitleView;
    @BindView(R2.id.tabs)
    public PagerSlidingTabStrip mTabs;
    @BindView(R2.id.view_pager)
    public ScrollViewPager mPager;
    @BindView(R2.id.line)
    public View mLine;
    @BindView(R2.id.txt_manage)
    public AppCompatTextView mTxtManage;
    @BindView(R2.id.txt_list)
    public AppCompatTextView mTxtList;
    @BindView(R2.id.view_spiner)
    public RelativeLayout mViewSpiner;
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

    /**
     * Created in onCreate before getCategoryModels runs, because that method may call it straight
     * away when nothing is cached.
     */
    private KnowledgeShopMainPresenter mPresenter;
    /**
     * Initial sort type given to every fragment the adapter creates; 1 matches the default written
     * into each row of mSearchTypes.
     */
    private int mSortType = 1;
    /**
     * Filled by showCategoryListDisplay and read by position in the adapter and the page listener,
     * so index i here, tab i and row i of mSearchTypes all refer to the same category.
     */
    private List<KnowledgeMarketCategoryModel> mCategoryModels = new ArrayList<KnowledgeMarketCategoryModel>();
    private PagerAdapter mAdapter;
    /**
     * Replaced by the adapter's own list in initViewPage, so selectSearchType reaches the fragment
     * on the current page.
     */
    private List<KnowledgeMarketListFragment> mFragments = new ArrayList<>();
    /**
     * Category the screen opens on; it is updated to the selected tab's id as pages change.
     */
    private int mCategoryId;
    /**
     * 每个分类的排序状态：[0] 排序类型（1 时间正序，3 时间倒序，2 热度），[1] 附加参数
     */
    private int[][] mSearchTypes;


    /**
     * The extra key must match the one read in initParams.
     */
    public static Intent createIntent(Context context,  int categoryId) {
        Intent intent = new Intent(context, KnowledgeMarketListActivity.class);
        intent.putExtra("TAB_CATEGORY_ID", categoryId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        // Binding must happen before any method that touches the bound views, since those fields
        // stay null until then.
        unbinder = ButterKnife.bind(this);
        initParams();
        mPresenter = new KnowledgeShopMainPresenter((SkeletonBaseActivity) getActivityContext(), this);
        // Requires mPresenter to be set already, because a cache miss or a parse failure triggers
        // a request at once.
        getCategoryModels();
        initTitleView();
        // Hides the manage and list controls and shows the sort bar that holds the time and
        // popularity toggles.
        mTxtList.setVisibility(View.GONE);
        mTxtManage.setVisibility(View.GONE);
        mViewSpiner.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; if no category has that id, the pager stays on
        // its first tab and no tag event is logged.
        mCategoryId = intent.getIntExtra("TAB_CATEGORY_ID", 0);
    }


    /**
     * 获取商城课程列表数据：优先读取缓存，没有缓存或解析失败时请求接口
     */
    private void getCategoryModels() {
        String userId = "";
        if (UserService.getInstance().isLoggedIn()) {
            // The uid becomes the cache key suffix, so each logged-in user reads their own cached
            // response.
            userId = "" + UserService.getInstance().getUserBean().getUid();
        }
        String databaseId = userId;
        // A cache hit is parsed straight into the tab display, with no network request.
        Json json = JsonDaoHelper.getInstance().getDataById("KNOWLEDGE_MAIN_RESPONSE_MODEL_" + databaseId);
        if (json == null) {
            mPresenter.onRequestKnowledgeShopMain(true);
            return;
        }
        // On a JsonSyntaxException the cached data is dropped and a fresh request is made;
        // onRequestSuccess then takes the same display path.
        try {
            KnowledgeMainResponseModel knowledgeMainResponseModel = new Gson().fromJson(json.getData(), KnowledgeMainResponseModel.class);
            showCategoryListDisplay(knowledgeMainResponseModel.getHeadCategories());
        } catch (JsonSyntaxException e) {
            mPresenter.onRequestKnowledgeShopMain(true);
            e.printStackTrace();
        }
    }

    /**
     * 初始化分类页面
     */
    private void initViewPage() {
        // The adapter builds its fragments in its constructor from mCategoryModels, so the
        // categories must already be filled in when this runs.
        mAdapter = new PagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mTabs.attachToViewPager(mPager);
        // Finds the tab whose id equals the requested category. The first match becomes the
        // current page and records a tag click event with that id.
        for (int i = 0; i < mCategoryModels.size(); i++) {
            if (mCategoryId == mCategoryModels.get(i).id) {
                mPager.setCurrentItem(i);
                CustomEventSender.saveKnowledgesupermarketListTagClickEvent(String.valueOf(mCategoryId));
                break;
            }
        }
        // Shares the adapter's fragment list, so a lookup by page position returns the fragment
        // the pager is showing.
        mFragments = mAdapter.fragments;
        mTabs.setOnPageChangeListener(new OnPagerChanger());
    }


    private void initTitleView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("课程列表");
    }

    /**
     * 加载分类数据
     */
    private void showCategoryListDisplay(List<BookHeadCategoryModel> bookCategorys) {
        // One row per category, each starting as [1, -1], meaning ascending time with no extra
        // value; for example, three categories give {{1,-1},{1,-1},{1,-1}}.
        mSearchTypes = new int[bookCategorys.size()][2];
        for (int i = 0; i < bookCategorys.size(); i++) {
            BookHeadCategoryModel bookCategory = bookCategorys.get(i);
            mCategoryModels.add(new KnowledgeMarketCategoryModel(bookCategory.id, bookCategory.name));
            mSearchTypes[i][0] = 1;
            mSearchTypes[i][1] = -1;
        }
        initViewPage();
    }


    @OnClick(R2.id.ll_timesort_bg)
    public void onclickSortByTime() {
        // Ignores clicks that come before the categories load, while the table does not exist yet.
        if (mSearchTypes == null) {
            return;
        }
        // Toggles time order. Any type other than 1 (ascending) switches to 1, and 1 switches to 3
        // (descending). Starting from popularity (2), clicks give 1, then 3, then 1.
        if (mSearchTypes[mPager.getCurrentItem()][0] != 1) {
            selectSearchType(1, mSearchTypes[mPager.getCurrentItem()][1],
                    mSearchTypes[mPager.getCurrentItem()][1] == -1, mPager.getCurrentItem());
        } else {
            selectSearchType(3, mSearchTypes[mPager.getCurrentItem()][1],
                    mSearchTypes[mPager.getCurrentItem()][1] == -1, mPager.getCurrentItem());
        }
    }

    @OnClick(R2.id.ll_hotsort_bg)
    public void onclickSortByHot() {
        // A click while the tab is already sorted by popularity does nothing, so the fragment is
        // not handed the same order again.
        if (mSearchTypes == null || mSearchTypes[mPager.getCurrentItem()][0] == 2) {
            return;
        }
        selectSearchType(2, mSearchTypes[mPager.getCurrentItem()][1],
                mSearchTypes[mPager.getCurrentItem()][1] == -1, mPager.getCurrentItem());
    }

    /**
     * Stores the new type and second value in the row for currentIndex, passes the type to that
     * tab's fragment, then repaints the sort bar from the stored state. Both callers pass the
     * row's existing second value, so only the type changes.
     */
    public void selectSearchType(int type, int category, boolean k, int currentIndex) {
        mSearchTypes[currentIndex][0] = type;
        mSearchTypes[currentIndex][1] = category;
        KnowledgeMarketListFragment fragment = mFragments.get(currentIndex);
        if (fragment != null) {
            fragment.changeOrderType(type);
        }
        initTimeView();
    }

    /**
     * Keeps mCategoryId and the sort bar in step with the selected tab; the scroll callbacks do
     * nothing.
     */
    public class OnPagerChanger implements ViewPager.OnPageChangeListener {

        private OnPagerChanger() {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // arg0 indexes mCategoryModels in the same order the adapter created the fragments.
            mCategoryId = mCategoryModels.get(arg0).id;
            // Each tab keeps its own sort type, so switching from a tab sorted by popularity to
            // one still at 1 repaints the bar to show time ascending.
            initTimeView();
        }
    }

    /**
     * Paints the sort bar from the current tab's type. Types 1 and 3 highlight the time control
     * with an up or down arrow, and 2 highlights popularity and shows the unselected time icon.
     * Other values leave the views unchanged.
     */
    private void initTimeView() {
        if (mSearchTypes[mPager.getCurrentItem()][0] == 1) {
            mTvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_up);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        } else if (mSearchTypes[mPager.getCurrentItem()][0] == 3) {
            mTvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_down);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        } else if (mSearchTypes[mPager.getCurrentItem()][0] == 2) {
            mTvTimesort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_unselect);
            mLlTimesortBg.setBackground(null);
            mLlHotsortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
        }
    }

    /**
     * Creates every fragment at once in its constructor, one per category in mCategoryModels
     * order, all with the initial sort type; getItem returns them by position.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public List<KnowledgeMarketListFragment> fragments = new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            if (mCategoryModels == null) {
                fragments.add(KnowledgeMarketListFragment.newInstance(mCategoryId, mSortType,KnowledgeMarketListFragment.LIST_DISPLAY_TYPE_0));
            } else {
                for (int i = 0; i < mCategoryModels.size(); i++) {
                    fragments.add(KnowledgeMarketListFragment.newInstance(mCategoryModels.get(i).id, mSortType, KnowledgeMarketListFragment.LIST_DISPLAY_TYPE_0));
                }
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab's title is the category name at the same position.
            return mCategoryModels == null ? "" : mCategoryModels.get(position).name;
        }
    }

    /**
     * 设置下划线显示状态，isShow 为 true 时隐藏下划线
     */
    public void showUnderLine(boolean isShow) {
        mLine.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onRequestSuccess(KnowledgeMainResponseModel model) {
        // Takes the same display path as a cache hit.
        showCategoryListDisplay(model.getHeadCategories());
    }

    @Override
    public void onRequestFailure(Throwable e) {
        // Shows the failure's message as a short toast.
        ShowToast.Short(this, e.getMessage());
    }
}

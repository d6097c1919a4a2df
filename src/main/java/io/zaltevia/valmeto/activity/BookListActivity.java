/*
 * Shows the book library as a pager of BookListFragment pages, one per head category read from a
 * locally cached JSON record, or a single page for the free list. onCreate loads the categories
 * before it builds the title, the pager and the sort controls, because each of those reads
 * mCategoryModels or mSearchTypes; if no usable category exists, the activity closes itself.
 * mSearchTypes keeps a sort type and a read-status filter for each page. The time and hot sort
 * buttons and the selector view write it through selectSearchType, which also reloads the current
 * fragment and refreshes the sort indicators. Page changes close the selector, restore that page's
 * sort state and update mCategoryId.
 */
package io.zaltevia.valmeto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.booklist.BookManagerFragment;
import io.zaltevia.valmeto.fragment.BookListFragment;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.model.BookHeadCategoryModel;
import io.zaltevia.lib.basic.model.CategoryModel;
import io.zaltevia.lib.basic.sensorpop.utils.SendEventUtils;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.view.BookListSelectorView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 书库分类的列表
 */
@Route(path = "/app/BookListActivity")
public class BookListActivity extends SkeletonUMBaseActivity {

    public static final int LOGIN_FOR_MANAGE_BOOKS = 12345;

    private final static String CATEGORY_EXTRA_KEY = "categoryId";

    /**
     * Category id of the free list: with it the activity builds a single page, hides the tabs and
     * the manage button, and uses the other title.
     */
    public final static int CATEGORY_FREE = -1;

    /**
     * Read from the intent extra with the same key by the autowired injector and left at
     * CATEGORY_FREE when the extra is absent; each page change overwrites it with the selected
     * page's category id.
     */
    @Autowired(name = CATEGORY_EXTRA_KEY)
    public int mCategoryId = CATEGORY_FREE;

    /** Opens the book list of one category (CATEGORY_FREE for the free list). */
    public static Intent createIntent(Context context, int categoryId) {
        Intent intent = new Intent(context, BookListActivity.class);
        // The key matches the one the injector and the fragments read, so a launch through this
        // intent and an ARouter route set the same field.
        intent.putExtra(CATEGORY_EXTRA_KEY, categoryId);
        return intent;
    }

    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.view_selector)
    public BookListSelectorView mViewSelector;
    @BindView(R.id.viewpager)
    public ScrollViewPager mPager;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;
    /**
     * One fragment per page, created up front by PagerAdapter; instantiateItem swaps in the
     * instance the FragmentManager actually uses, so calls through this list reach the live
     * fragment.
     */
    public List<BookListFragment> mFragments = new ArrayList<BookListFragment>();
    private PagerAdapter mPagerAdapter;
    @BindView(R.id.spiner)
    public View mSpiner;
    @BindView(R.id.line)
    public View mLine;
    @BindView(R.id.sort_bg)
    public View mSortBg;
    @BindView(R.id.tv_timesort)
    public AppCompatTextView mTvTimesort;
    @BindView(R.id.iv_timesort)
    public AppCompatImageView mIvTimesort;
    @BindView(R.id.ll_timesort_bg)
    public LinearLayoutCompat mLlTimesortBg;
    @BindView(R.id.tv_hotsort)
    public AppCompatTextView mTvHotsort;
    @BindView(R.id.ll_hotsort_bg)
    public LinearLayoutCompat mLlHotsortBg;
    @BindView(R.id.txt_list)
    public AppCompatTextView mTxtList;
    @BindView(R.id.line_bottom)
    public View mLineBottom;
    @BindView(R.id.viewTabBg)
    public View mViewTabBg;
    @BindView(R.id.txt_manage)
    public AppCompatTextView mTxtManage;

    /**
     * type: 1:时间正序，2：热度排序，3：时间逆序.
     */
    private int[][] mSearchTypes;
    /**
     * Head categories left after filterList, in cache order; pager page i shows entry i, and
     * mSearchTypes row i belongs to the same entry.
     */
    private List<BookHeadCategoryModel> mCategoryModels;

    /**
     * Keeps the non-null entries whose type is not 2, in their original order; for example,
     * entries A (type 1), null, B (type 2), C (type 0) give [A, C]. The list itself must not be
     * null, which the caller checks.
     */
    private List<BookHeadCategoryModel> filterList(List<BookHeadCategoryModel> categoryModels) {
        List<BookHeadCategoryModel> result = new ArrayList<>();
        for (BookHeadCategoryModel headCategoryModel : categoryModels) {
            if (headCategoryModel != null) {
                if (headCategoryModel.type != 2) {
                    result.add(headCategoryModel);
                }
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        unbinder = ButterKnife.bind(this);
        mSpiner.setVisibility(View.VISIBLE);
        // Everything built below indexes mCategoryModels and mSearchTypes, so when they cannot be
        // loaded the activity finishes and returns before building anything.
        if (!getCategoryModels()) {
            finish();
            return;
        }
        initTitleView();
        initViewPage();
        initPopup();
        // -1 is CATEGORY_FREE, so this event is sent only when the free list opens.
        if (mCategoryId == -1) {
            SendEventUtils.sendEvent("", 10);
        }

    }

    private boolean getCategoryModels() {
        // The cache key is per user when logged in; for example, uid 42 reads
        // "NEW_BOOK_CATEGORY42", and a logged-out user reads the shared key. If no record is
        // stored under that key, the method returns false and the activity finishes.
        String dataId = UserService.getInstance().isLoggedIn() ? "NEW_BOOK_CATEGORY" + UserService.getInstance().getUserBean().getUid() : "NEW_BOOK_CATEGORY";
        Json json = JsonDaoHelper.getInstance().getDataById(dataId);
        if (json != null && json.getData() != null) {
            // Malformed JSON is printed and treated like missing data; a null model, an empty head
            // list, or a list that filtering empties also returns false.
            try {
                CategoryModel category = new Gson().fromJson(json.getData(), CategoryModel.class);
                if (category != null) {
                    if (category.headCategories == null || category.headCategories.size() == 0) {
                        return false;
                    }
                    mCategoryModels = filterList(category.headCategories);
                    if (mCategoryModels.isEmpty()) {
                        return false;
                    }
                    // Each page starts as {1, -1}: time sort ascending, and read status -1, which
                    // initPopup and the sort handlers treat as the default state showing the plain
                    // sort icon.
                    mSearchTypes = new int[mCategoryModels.size()][2];
                    for (int i = 0; i < mCategoryModels.size(); i++) {
                        mSearchTypes[i][0] = 1;
                        mSearchTypes[i][1] = -1;
                    }
                    return true;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Syncs the filter icon and the time and hot highlights with the current page's row of
     * mSearchTypes. The stored read status counts only for logged-in users; logged out, the icon
     * stays default and the filter button is hidden.
     */
    private void initPopup() {
        int curriedReadStauts = -1;
        if (UserService.getInstance().isLoggedIn()) {
            curriedReadStauts = mSearchTypes[mPager.getCurrentItem()][1];
        }
        if (curriedReadStauts == -1) {
            mTxtList.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.book_paixu_icon, 0, 0, 0);
        } else {
            mTxtList.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_book_list_sorted, 0, 0, 0);
        }
        initTimeView();

        if (UserService.getInstance().isLoggedIn())
            mTxtList.setVisibility(View.VISIBLE);
        else
            mTxtList.setVisibility(View.GONE);
    }

    private void initTimeView() {
        // Values 1 and 3 both highlight time sort and differ only in the arrow image, and 2
        // highlights hot sort; any other value leaves the views as they were.
        int currentSortType = mSearchTypes[mPager.getCurrentItem()][0];
        if (currentSortType == 1) {
            mTvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_up);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        } else if (currentSortType == 3) {
            mTvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_down);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        } else if (currentSortType == 2) {
            mTvTimesort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_unselect);
            mLlTimesortBg.setBackground(null);
            mLlHotsortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
        }

    }

    private void initTitleView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText(mCategoryId != CATEGORY_FREE ? "书籍列表" : "限时免费");
        mTitleView.showBottomLine(mCategoryId == CATEGORY_FREE);
        if (this.mCategoryId == CATEGORY_FREE) {
            // INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does
            // not shift between the free list and categories.
            mTxtManage.setVisibility(View.INVISIBLE);
        } else {
            mTxtManage.setVisibility(View.VISIBLE);
        }
    }

    private void initViewPage() {
        // Constructing the adapter fills mFragments, so it has to happen before the pager asks for
        // pages.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mTabs.attachToViewPager(mPager);

        if (mCategoryModels != null) {
            for (int i = 0; i < mCategoryModels.size(); i++) {
                // Selects the page whose category matches the launch id; with no match the pager
                // stays on page 0. The page-change listener is attached only later, so the
                // category event for this first page is sent here directly.
                if (mCategoryModels.get(i).id == mCategoryId) {
                    mPager.setCurrentItem(i);
                    CustomEventSender.saveBookslistCategoryEvent(StringUtil.makeSafe(mCategoryModels.get(i).id));
                    break;
                }
            }
        }
        // The free list has one page, so its tab strip, tab background and pager scrolling are
        // turned off.
        if (mCategoryId == CATEGORY_FREE || mCategoryModels == null) {
            showTabStrip(false);
        } else {
            showTabStrip(true);
        }
        mTabs.setOnPageChangeListener(new OnPagerChanger());
        mViewSelector.setOnSelectCommitLister(new BookListSelectorView.OnSelectCommitListener() {
            @Override
            public void onSelect(int readStatus, boolean clickDefault) {
                mSortBg.setVisibility(View.GONE);
                // Keeps the page's current sort type, stores the chosen read status, and uses
                // clickDefault to pick the icon.
                selectSearchType(mSearchTypes[mPager.getCurrentItem()][0], readStatus, clickDefault);
                if (mCategoryModels != null && mPager != null) {
                    CustomEventSender.saveBookslistOrderEvent("1", String.valueOf(mCategoryModels.get(mPager.getCurrentItem()).id),
                            BookListSelectorView.getOrderTypeUbtKey(mSearchTypes[mPager.getCurrentItem()][0]), BookListSelectorView.getReadStatusUbtKey(readStatus));
                }
            }
        });
    }

    private void showTabStrip(boolean isShow) {
        mPager.setScroll(isShow);
        mTabs.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mViewTabBg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one fragment per filtered category, or a single fragment for the free list or when no
     * categories are loaded. It reads the outer fields, so mCategoryModels must be set before it
     * is constructed.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
            if (mCategoryId != CATEGORY_FREE && mCategoryModels != null) {
                for (int i = 0; i < mCategoryModels.size(); i++) {
                    mFragments.add(new BookListFragment());
                }
            } else {
                mFragments.add(new BookListFragment());
            }
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Each fragment gets its category id under the "categoryId" key; for example, with
            // category ids [5, 8], position 1 receives 8, and the free list's single page receives
            // CATEGORY_FREE.
            int categoId = mCategoryId;
            if (mCategoryModels != null && mCategoryId != CATEGORY_FREE) {
                categoId = mCategoryModels.get(position).id;
            }
            bundle.putInt(CATEGORY_EXTRA_KEY, categoId);
            mFragments.get(position).setArguments(bundle);
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, the FragmentManager can return an existing fragment without calling
            // getItem, so the list entry is replaced with it; otherwise selectSearchType would
            // reload a fragment that is not shown.
            BookListFragment fragment = (BookListFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mCategoryId != CATEGORY_FREE && mCategoryModels != null) {
                return mCategoryModels.get(position).name;
            }
            // Free-list pages get an empty title; their tab strip is hidden anyway.
            return "";
        }
    }

    @Override
    public void loginSuccess(int source) {
        super.loginSuccess(source);
        // After login the filter button becomes visible, and the page's stored read status decides
        // its icon.
        initPopup();
    }

    @OnClick(R.id.txt_manage)
    public void onClickBookManager() {
        hideSelectorLayout();
        // Logged-out users are sent to login with request code 999. Otherwise the manager receives
        // the current page's sort type and read status, so it starts with the same ordering.
        if (UserService.getInstance().isLoggedIn()) {
            BookManagerFragment.launch(this, mSearchTypes[mPager.getCurrentItem()][0], mCategoryId, mSearchTypes[mPager.getCurrentItem()][1]);
        } else {
            showLoginActivity(999);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity at once and skips the base class's back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.txt_list)
    public void onclickBookSortList() {
        // Each sort and filter handler does nothing but show a toast when offline, so no page
        // state changes without a connection.
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Long(getActivityContext(), getString(R.string.clickselector_net_unvisable));
            return;
        }
        if (mViewSelector.getVisibility() == View.GONE) {
            // The selector receives the page's stored read status when it opens; tapping again
            // while it is visible closes it along with its dimmed background.
            mViewSelector.show(mSearchTypes[mPager.getCurrentItem()][1]);
            mSortBg.setVisibility(View.VISIBLE);
        } else {
            mViewSelector.dismiss();
            mSortBg.setVisibility(View.GONE);
        }
        if (mCategoryId == CATEGORY_FREE) {
            SensorDataWrapper.homepageFreeBookListClick("筛选", null, null, null, UserService.getInstance().getUserStatus());
        }
    }

    @OnClick(R.id.ll_timesort_bg)
    public void onclickSortByTime() {
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Long(getActivityContext(), getString(R.string.clickselector_net_unvisable));
            return;
        }
        // Time sort toggles: from 1 (ascending) it goes to 3 (descending), and from 2 or 3 it goes
        // to 1. The read status is kept, and the icon stays default only when that status is -1.
        if (mSearchTypes[mPager.getCurrentItem()][0] != 1) {
            selectSearchType(1, this.mSearchTypes[mPager.getCurrentItem()][1], mSearchTypes[mPager.getCurrentItem()][1] == -1);
        } else {
            selectSearchType(3, this.mSearchTypes[mPager.getCurrentItem()][1], mSearchTypes[mPager.getCurrentItem()][1] == -1);
        }
        if (mCategoryId == CATEGORY_FREE) {
            SensorDataWrapper.homepageFreeBookListClick("按时间", null, null, null, UserService.getInstance().getUserStatus());
        }
    }

    @OnClick(R.id.ll_hotsort_bg)
    public void onclickSortByHot() {
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            ShowToast.Long(getActivityContext(), getString(R.string.clickselector_net_unvisable));
            return;
        }
        // Tapping hot while the page already sorts by hotness does nothing: no reload and no
        // event.
        if (mSearchTypes[mPager.getCurrentItem()][0] == 2)
            return;
        selectSearchType(2, this.mSearchTypes[mPager.getCurrentItem()][1], mSearchTypes[mPager.getCurrentItem()][1] == -1);
        if (mCategoryId == CATEGORY_FREE) {
            SensorDataWrapper.homepageFreeBookListClick("按热度", null, null, null, UserService.getInstance().getUserStatus());
        }
    }

    @OnClick(R.id.sort_bg)
    public void onclickSortBg() {
        hideSelectorLayout();
    }

    private void hideSelectorLayout() {
        mViewSelector.dismiss();
        mSortBg.setVisibility(View.GONE);
    }

    /**
     * Writes both values into the current page's row only, so each tab remembers its own sort. It
     * then asks that page's fragment to reload with them and refreshes the time and hot
     * highlights. The pager index doubles as the index into mFragments and mSearchTypes.
     */
    public void selectSearchType(int searchType, int readStauts, boolean isDefault) {
        mSearchTypes[mPager.getCurrentItem()][0] = searchType;
        mSearchTypes[mPager.getCurrentItem()][1] = readStauts;
        if (isDefault) {
            mTxtList.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.book_paixu_icon, 0, 0, 0);
        } else {
            mTxtList.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_book_list_sorted, 0, 0, 0);
        }
        mFragments.get(mPager.getCurrentItem()).initPreviewView(mSearchTypes[mPager.getCurrentItem()][0], mSearchTypes[mPager.getCurrentItem()][1]);

        initTimeView();
    }

    public class OnPagerChanger implements ViewPager.OnPageChangeListener {
        private OnPagerChanger() {
        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Closes any open selector, then applies the new page's own stored sort state to the
            // icon and highlights.
            hideSelectorLayout();
            initPopup();
            CustomEventSender.saveBookslistCategoryEvent(StringUtil.makeSafe(mCategoryModels.get(position).id));
            // Records the selected page's category so later actions, such as opening the manager,
            // use it.
            mCategoryId = mCategoryModels.get(mPager.getCurrentItem()).id;
            // A category id of 0 is reported as null.
            UBT.booksListCategory(mCategoryModels.get(position).id == 0 ? null : mCategoryModels.get(position).id);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    public void showUnderLine(boolean isShow) {
        mLineBottom.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}

/*
 * Shows knowledge courses as one swipeable tab per head category; each tab has its own list
 * fragment and its own sort choice. The categories come from a per-user cached response when one
 * exists and parses. Otherwise they come from the shop presenter, whose success callback builds
 * the same pager. The time and hot sort controls write to the current tab's row in mSearchTypes,
 * pass the new order type to that tab's fragment, and redraw the controls from that row.
 * mSearchTypes stays null until the categories arrive, and both sort handlers return early until
 * then.
 */
package io.zaltevia.valmeto.knowledgemarket.knowledgemarketList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.bean.Json;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.BookHeadCategoryModel;
import io.zaltevia.valmeto.api.KnowledgeMarketCategoryModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.bean.knowledge.KnowledgeMainResponseModel;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.event.AlbumListManageEvent;
import io.zaltevia.valmeto.knowledgemarket.IKnowledgeShopMainContract;
import io.zaltevia.valmeto.knowledgemarket.KnowledgeShopMainPresenter;
import io.zaltevia.valmeto.service.user.UserService;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KnowledgeMarketListActivity extends SkeletonBaseActivity implements IKnowledgeShopMainContract.IKnowledgeShopMainView{

    @InjectView(R.id.title_view)
    TitleView mTitleView;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @InjectView(R.id.view_pager)
    ScrollViewPager mPager;
    @InjectView(R.id.line)
    View mLine;

    @InjectView(R.id.txt_manage)
    AppCompatTextView mTxtManage;
    @InjectView(R.id.txt_list)
    AppCompatTextView mTxtList;
    @InjectView(R.id.view_spiner)
    RelativeLayout mViewSpiner;

    private PagerAdapter mAdapter;
    /**
     * Filled by showCategoryListDisplay in tab order: index i here matches pager page i and row i
     * of mSearchTypes.
     */
    private List<KnowledgeMarketCategoryModel> mCategoryModels = new ArrayList<>();
    /**
     * Starts as the id from the launch intent, is updated on every page change, and picks the
     * starting tab in initViewPage.
     */
    private int mCategoryId ;
    // 排序类型
    private int mSortType=1;

    private KnowledgeShopMainPresenter mPresenter;
    /**
     * Once initViewPage runs, this is the adapter's own list, so the fragments that
     * instantiateItem swaps in are the ones selectSearchType reaches.
     */
    private List<KnowledgeMarketListFragment> mFragments = new ArrayList<> ();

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


    /**
     * The screen opens on the category with this id. An id that matches no category leaves the
     * pager on its first tab.
     */
    public static Intent createIntent(Context context, int tabCategoryId) {
        Intent intent = new Intent(context, KnowledgeMarketListActivity.class);
        intent.putExtra("TAB_CATEGORY_ID", tabCategoryId);
        return intent;
    }
    private void getCategoryModels() {
        // The cache key includes the user id, so each account reads its own cached categories;
        // logged-out sessions share one key.
        String uid = UserService.getInstance().isLoggedIn()?"" + UserService.getInstance().getUserBean().getUid() : "";
        //部分数据展示出来
        Json knowledgeJson =  JsonDaoHelper.getInstance().getDataById("KNOWLEDGE_MAIN_RESPONSE_MODEL_"+uid);
        // On a cache miss the categories arrive later through onRequestSuccess. On a cache hit no
        // request is made here.
        if (knowledgeJson ==null){
            mPresenter.onRequestKnowledgeShopMain();
        }else {
            try {
                Gson gson = new Gson();
                KnowledgeMainResponseModel mRecommendResponseModel = gson.fromJson(knowledgeJson.getData(), KnowledgeMainResponseModel.class);
                showCategoryListDisplay(mRecommendResponseModel.getHeadCategories());
            } catch (JsonSyntaxException e) {
                // A cached body that fails to parse falls back to the network request, just like a
                // cache miss.
                mPresenter.onRequestKnowledgeShopMain();
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws both sort controls from the current tab's sort type. 1 and 3 highlight time with an
     * up or down arrow; 2 highlights hot and shows the unselected time arrow. Any other value
     * leaves the controls unchanged.
     */
    private void initTimeView() {
        // 时间排序 默认（1 时间升序，2 比较排序，即热门，3 时间降序）
        int searchType = mSearchTypes[mPager.getCurrentItem()][0];
        if (searchType == 1){
            mTvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_up);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        }else if (searchType == 3){
            mTvTimesort.setTextColor(getResources().getColor(R.color.default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_down);
            mLlTimesortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
            mLlHotsortBg.setBackground(null);
        }else if (searchType == 2){
            mTvTimesort.setTextColor(getResources().getColor(R.color.sub_default_text));
            mTvHotsort.setTextColor(getResources().getColor(R.color.default_text));
            mIvTimesort.setImageResource(R.mipmap.icon_book_time_unselect);
            mLlTimesortBg.setBackground(null);
            mLlHotsortBg.setBackgroundResource(R.drawable.bg_roundrect_f5f6f7);
        }
    }

    private void initTitleView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("课程列表");
    }

    /**
     * Must run after mCategoryModels is filled, because the adapter constructor creates one
     * fragment per category at that point.
     */
    private void initViewPage() {

        mAdapter = new PagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mTabs.attachToViewPager(mPager);
        // Jumps to the tab whose id matches mCategoryId and logs that tag click. With no match the
        // pager stays on page 0 and nothing is logged.
        for (int i =0;i<mCategoryModels.size();i++){
            if (mCategoryId == mCategoryModels.get(i).id){
                mPager.setCurrentItem(i);
                CustomEventSender.saveKnowledgesupermarketListTagClickEvent(String.valueOf(mCategoryId));
                break;
            }
        }
        mFragments = mAdapter.fragments;
        // The change listener is set after the initial jump, so that jump is not handled by
        // OnPagerChanger.
        mTabs.setOnPageChangeListener(new OnPagerChanger());
    }

    /**
     * 初始化内容显示列表
     * @param categories
     */
    private void showCategoryListDisplay(List<BookHeadCategoryModel> categories){

        // Each row is [sort type, category position]. Every tab starts at sort type 1 with
        // position -1, and the click handlers turn -1 into isSearchAll = true.
        mSearchTypes = new int[categories.size()][2];

        for (int i =0;i<categories.size();i++){

            BookHeadCategoryModel item  = categories.get(i);
            mCategoryModels.add(new KnowledgeMarketCategoryModel(item.id,item.name));
            mSearchTypes[i][0] = 1;
            mSearchTypes[i][1] = -1;

        }
        initViewPage();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        // Views must be bound before anything below touches them, including the pager that is
        // built at once on a cache hit.
        ButterKnife.inject(this);
        // Read before getCategoryModels, because a cache hit builds the pager immediately and
        // needs this id to choose the starting tab.
        mCategoryId = getIntent().getIntExtra("TAB_CATEGORY_ID",0);
        // Created before getCategoryModels, which calls it on a cache miss or a parse failure.
        mPresenter = new KnowledgeShopMainPresenter(this);
        getCategoryModels();
        initTitleView();
        // This screen shows the sort bar in place of the list and manage actions.
        mTxtList.setVisibility(View.GONE);
        mTxtManage.setVisibility(View.GONE);
        mViewSpiner.setVisibility(View.VISIBLE);



    }


    @Override
    public void onRequestFailure(Throwable throwable) {
        // Only shows the error as a short toast. The pager stays unbuilt and mSearchTypes stays
        // null, so the sort controls do nothing.
        ShowToast.Short(this, throwable.getMessage());
    }

    @Override
    public void onRequestSuccess(KnowledgeMainResponseModel knowledgeMainVo) {
        showCategoryListDisplay(knowledgeMainVo.getHeadCategories());
    }

    //2 比较排序，即热门，
    @OnClick(R.id.ll_hotsort_bg)
    void onclickSortByHot() {
        // Acts only when the current tab is not already sorted by hot, and keeps the tab's stored
        // category position.
        if (mSearchTypes != null && mSearchTypes[mPager.getCurrentItem()][0] !=2){
            selectSearchType(2, mSearchTypes[mPager.getCurrentItem()][1], mSearchTypes[mPager.getCurrentItem()][1] == -1, mPager.getCurrentItem());
        }
    }

    //1,3时间
    @OnClick(R.id.ll_timesort_bg)
    void onclickSortByTime() {
        //升序 切换到 降序
        if (mSearchTypes == null) {
            return;
        }
        // Toggles time order: 1 becomes 3, and 3 or 2 becomes 1. For example, tapping time twice
        // from the default gives 1, then 3, then 1; tapping hot and then time gives 2, then 1.
        if (mSearchTypes[mPager.getCurrentItem()][0] == 1) {
            selectSearchType(3, mSearchTypes[mPager.getCurrentItem()][1], mSearchTypes[mPager.getCurrentItem()][1] == -1, mPager.getCurrentItem());
        } else {  //降序/热门 切换到 升序
            selectSearchType(1, mSearchTypes[mPager.getCurrentItem()][1], mSearchTypes[mPager.getCurrentItem()][1] == -1, mPager.getCurrentItem());
        }
    }

    /**
     * Stores the new sort for the tab at position, passes it to that tab's fragment, then redraws
     * the controls. initTimeView reads the current page, so position is expected to be the current
     * item, which both click handlers pass.
     */
    public void selectSearchType(int searchType,int categoryPosition, boolean isSearchAll,int position) {
        mSearchTypes[position][0] = searchType;
        mSearchTypes[position][1] = categoryPosition;
        KnowledgeMarketListFragment fragment = mFragments.get(position);
        if (fragment != null){
            fragment.changeOrderType(searchType);
        }
        initTimeView();
    }
    /**
     * Holds one fragment per category, all created up front in the constructor and all using the
     * horizontal item layout.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        List<KnowledgeMarketListFragment> fragments = new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            if (mCategoryModels==null){
                fragments.add(KnowledgeMarketListFragment.newInstance(mCategoryId, mSortType, R.layout.item_knowledge_fragment_horizontal));
            }else {
                for (int i = 0; i < mCategoryModels.size(); i++) {
                    fragments.add(KnowledgeMarketListFragment.newInstance(mCategoryModels.get(i).id, mSortType, R.layout.item_knowledge_fragment_horizontal));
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
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may return an already existing fragment instead of the one from
            // getItem. Storing that instance keeps the list pointing at the fragment actually
            // shown.
            KnowledgeMarketListFragment fragment = (KnowledgeMarketListFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the category names at the same index.
            if (mCategoryModels == null){
                return "";
            }else {
                return mCategoryModels.get(position).name;
            }

        }
    }

    /**
     * Per-tab sort state; it is null until the categories arrive. See showCategoryListDisplay for
     * the row layout.
     */
    private int[][] mSearchTypes;

    private class OnPagerChanger implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // Keeps mCategoryId in step with the visible tab, then redraws the sort controls from
            // that tab's own stored sort type, so each tab remembers its choice.
            mCategoryId = mCategoryModels.get(i).id;
            initTimeView();
            // Posts the fixed mSortType, not the sort type stored for the tab.
            EventBus.getDefault().post(new AlbumListManageEvent(mSortType));
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
    public void showUnderLine(boolean isShow){
        // The mapping is inverted: false makes mLine visible, and true sets it to GONE.
        mLine.setVisibility(isShow==false?View.VISIBLE: View.GONE);
    }
}

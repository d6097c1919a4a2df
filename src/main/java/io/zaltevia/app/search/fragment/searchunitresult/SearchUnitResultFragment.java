/*
 * Builds a tabbed search-results screen with one tab per search type, in an order chosen by
 * mCurrentMode: a recommendation page at position 0 and list pages after it. onCreateView binds
 * the views, fills searchTypeEnums, then builds mFragments and the pager adapter. The two lists
 * must stay index-aligned, because tab titles, page arguments and analytics all look up by
 * position. Callers pass the keyword through setSearchWord, refreshBySearchWord or showFragment.
 * Selecting a tab re-runs the search on list pages that already exist and logs a tab-click event.
 */
package io.zaltevia.app.search.fragment.searchunitresult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.app.search.util.SearchUtil.SearchTypeEnum;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ObservableViewPager;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/search/SearchUnitResultFragment")
public class SearchUnitResultFragment extends SkeletonBaseFragment {

    /**
     * Read only when onCreateView builds the tab list, so changing it later does not reorder
     * existing tabs.
     */
    @Autowired(name = "mode")
    public int mCurrentMode = 1;
    public String mCurrentSearchKey = "";
    public int mCurrentType = 0;
    public long countAll = 0L;
    /**
     * Passed on to child pages and translated for the analytics event.
     */
    public int mEventType = 0;

    @BindView(R.id.plt_search_tab)
    public PagerSlidingTabStrip mPltSearchTab;
    @BindView(R.id.vp_search)
    public ObservableViewPager mVpSearch;

    /**
     * Created in initViewPager. showFragment calls it, so showFragment needs the view to exist
     * first.
     */
    private PagerAdapter mPagerAdapter; // viewpager

    /**
     * Index i holds the type of tab i. Index 0 is always ALL.
     */
    private ArrayList<SearchTypeEnum> searchTypeEnums = new ArrayList<>();
    /**
     * Position 0 is the recommendation page and the rest are list pages, aligned with
     * searchTypeEnums.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private SearchUtil.OnEventListener listener;
    private SearchRecommendResultFragment searchRecommendResultFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate( R.layout.fragment_search_unit_result, null);
        // Binding has to come before initView, because initViewPager uses mVpSearch and
        // mPltSearchTab.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * createFragment 复用
     */
    private Fragment createFragment(ViewPager container, int position, Fragment defaultReturn){
        // Returns the fragment the child manager already holds for this position, for example one
        // restored after recreation, so no duplicate is added. Otherwise it returns defaultReturn,
        // which the caller builds in either case.
        Fragment fragment;
        // The same tag FragmentPagerAdapter gives the fragments it adds. The lookup must use the
        // manager passed to the adapter (the child one), or it finds nothing.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        fragment = getChildFragmentManager().findFragmentByTag(tag);
        if(fragment == null){
            return defaultReturn;
        }
        return fragment;
    }

    /**
     * Sends the current keyword to the recommendation page and returns the pager to the ALL tab.
     */
    public void refreshBySearchWord() {
        //顶部推荐列表页面刷新
        if (searchRecommendResultFragment != null) {
            searchRecommendResultFragment.setBySearchWord(mCurrentSearchKey, mEventType);
        }
        // ALL is always added first, so this resolves to 0.
        int position = getFragmentPositionBySearchType(SearchTypeEnum.ALL.getType());
        if(mVpSearch!=null){

            // When the pager is already on ALL, no page change happens, so the tab-click event is
            // logged directly in the else branch.
            if(mVpSearch.getCurrentItem() != position){
                mPltSearchTab.setSelection(position);
                mVpSearch.setCurrentItem(position);
            }else {
                searchResultPositionClick(position);
            }
        }
        // Reloads the recommendation page with the keyword that was set on it above.
        searchRecommendResultFragment.refreshBySearchWord();
        //列表页重置状态
        if(mFragments!=null && mFragments.size() >1){
            Fragment fragment = mFragments.get(1);//0是推荐页
            // Only the page at position 1 has its request flag cleared; the other list pages keep
            // theirs.
            if(fragment !=null && fragment instanceof SearchListResultFragment){
                ((SearchListResultFragment)fragment).updateRequestDataStatus(false);
            }
        }
    }


    /**
     * 根据 搜索初始类型 跳转到相应页面
     */
    private int getFragmentPositionBySearchType(int type){
        // A linear scan that returns the first tab whose type matches. An unknown type gives 0,
        // the ALL tab. Example: in mode 3 the order is ALL, KNOWLEDGERE, BOOK, so BOOK's type maps
        // to 2.
        int returnInt  = 0;
        if(searchTypeEnums != null   ){
            for(int i=0; i<searchTypeEnums.size(); i++){
                int curType = searchTypeEnums.get(i).getType();
                if(type == curType){
                    return i;
                }
            }
        }
        return returnInt;
    }


    /**
     * getItem later rewrites both of these keys and adds the keyword and event type to this same
     * bundle.
     */
    private Bundle getSearchListResultFragmentBundle(int all, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_KEY_CURRENT_MODE", all);
        bundle.putInt("INTENT_KEY_SEARCH_TYPE", type);
        return bundle;
    }

    /**
     * Stores the mode under "mode", while the list bundle uses INTENT_KEY_CURRENT_MODE.
     */
    private Bundle getSearchRecommendResultFragmentBundle(int all, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", all);
        bundle.putInt("INTENT_KEY_SEARCH_TYPE", type);
        return bundle;
    }

    private void initSearchTypeEnums() {
        if(searchTypeEnums == null){
            return;
        }
        // Clearing first keeps a repeated call, such as after the view is recreated, from
        // duplicating tabs.
        searchTypeEnums.clear();
        searchTypeEnums.add(SearchTypeEnum.ALL);
        // Mode 1 puts DISCOVER and PGC right after ALL. Mode 3 leads with KNOWLEDGERE and mode 4
        // with EBOOK. Any other mode, including 0 from a missing argument, starts with BOOK. Every
        // branch adds the same seven types, giving eight tabs.
        if (mCurrentMode == 1) {
            searchTypeEnums.add(SearchTypeEnum.DISCOVER);
            searchTypeEnums.add(SearchTypeEnum.PGC);
            searchTypeEnums.add(SearchTypeEnum.BOOK);
            searchTypeEnums.add(SearchTypeEnum.KNOWLEDGERE);
            searchTypeEnums.add(SearchTypeEnum.CAMP);
            searchTypeEnums.add(SearchTypeEnum.EBOOK);
            searchTypeEnums.add(SearchTypeEnum.BOOKPACKAGE);
        } else if (mCurrentMode == 3) {
            searchTypeEnums.add(SearchTypeEnum.KNOWLEDGERE);
            searchTypeEnums.add(SearchTypeEnum.BOOK);
            searchTypeEnums.add(SearchTypeEnum.CAMP);
            searchTypeEnums.add(SearchTypeEnum.EBOOK);
            searchTypeEnums.add(SearchTypeEnum.BOOKPACKAGE);
            searchTypeEnums.add(SearchTypeEnum.DISCOVER);
            searchTypeEnums.add(SearchTypeEnum.PGC);
        } else if (mCurrentMode == 4) {
            searchTypeEnums.add(SearchTypeEnum.EBOOK);
            searchTypeEnums.add(SearchTypeEnum.BOOK);
            searchTypeEnums.add(SearchTypeEnum.KNOWLEDGERE);
            searchTypeEnums.add(SearchTypeEnum.CAMP);
            searchTypeEnums.add(SearchTypeEnum.BOOKPACKAGE);
            searchTypeEnums.add(SearchTypeEnum.DISCOVER);
            searchTypeEnums.add(SearchTypeEnum.PGC);
        } else {
            searchTypeEnums.add(SearchTypeEnum.BOOK);
            searchTypeEnums.add(SearchTypeEnum.KNOWLEDGERE);
            searchTypeEnums.add(SearchTypeEnum.CAMP);
            searchTypeEnums.add(SearchTypeEnum.EBOOK);
            searchTypeEnums.add(SearchTypeEnum.BOOKPACKAGE);
            searchTypeEnums.add(SearchTypeEnum.DISCOVER);
            searchTypeEnums.add(SearchTypeEnum.PGC);
        }
    }


    private void initView() {
        initSearchTypeEnums();
        initViewPager();
    }

    private void initViewPager() {
        mFragments.clear();
        // The recommendation page is always created new, unlike the list pages, which are looked
        // up by tag.
        searchRecommendResultFragment = new SearchRecommendResultFragment();
        searchRecommendResultFragment.setArguments(getSearchRecommendResultFragmentBundle(mCurrentMode, SearchUtil.SearchTypeEnum.ALL.getType()));
        mFragments.add(searchRecommendResultFragment);
        // Starts at 1 because position 0 is the recommendation page.
        for (int i = 1; i < searchTypeEnums.size(); i++) {
            Fragment fragment = createFragment(mVpSearch, i, new SearchListResultFragment());
            if(fragment instanceof SearchListResultFragment){
                SearchListResultFragment searchListResultFragment = (SearchListResultFragment)fragment;
                searchListResultFragment.setArguments(getSearchListResultFragmentBundle(mCurrentMode, searchTypeEnums.get(i).getType()));
                mFragments.add(searchListResultFragment);
            }
        }
        // Uses the child manager, the same one the tag lookups in createFragment and
        // isLoadedFragment search.
        mPagerAdapter = new PagerAdapter(getChildFragmentManager());
        mVpSearch.setAdapter(mPagerAdapter);
        mPltSearchTab.attachToViewPager(mVpSearch);
        mVpSearch.setCurrentItem(0);

        mPltSearchTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages the child manager already holds are searched again here. A page
                // created for the first time gets the keyword through getItem's arguments.
                Fragment fragment =  mFragments.get(position);
                if(fragment!= null && fragment instanceof SearchListResultFragment){
                    //已加载过的页面才主动刷新数据
                    boolean isLoaded = isLoadedFragment(mVpSearch, position);
                    if(isLoaded){
                        SearchListResultFragment searchListResultFragment = (SearchListResultFragment)fragment;
                        searchListResultFragment.setSearchData(mCurrentSearchKey, mEventType);
                        searchListResultFragment.search();
                    }
                }
                // Logged for every selection, including position 0.
                searchResultPositionClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is copied only here, so setOnEventListener has to be called before
        // onCreateView.
        searchRecommendResultFragment.setOnEventListener(listener);
    }

    /**
     * 判断是否已经加载过这个fragment
     */
    private boolean isLoadedFragment(ViewPager container, int position) {
        // Same tag scheme as createFragment. A non-null result means the adapter has already added
        // this page.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragmentPos0 = getChildFragmentManager().findFragmentByTag(tag);
        return fragmentPos0 != null;
    }

    public void setOnEventListener(SearchUtil.OnEventListener listener){
        this.listener = listener;
    }
    /**
     * Only stores the values. Children see them on refreshBySearchWord, on a page selection, or
     * when getItem builds a page.
     */
    public void setSearchWord(String searchKey, int eventType) {
        mCurrentSearchKey = searchKey;
        mEventType = eventType;
    }

    /**
     * Switches to the tab for type and hands the keyword and count to that page. An unknown type
     * resolves to position 0, the recommendation page, so only the tab switch happens.
     */
    public void showFragment(String searchKey, int type, long countAll,int eventType) {
        mCurrentSearchKey = searchKey;
        mCurrentType = type;
        this.countAll = countAll;
        this.mEventType = eventType;
        // FragmentPagerAdapter keeps existing pages by default, so this refreshes the pager
        // without recreating them.
        mPagerAdapter.notifyDataSetChanged();
        int position = getFragmentPositionBySearchType(type);
        Fragment fragment = mFragments.get(position);
        if(fragment == null){
            return;
        }
        if(fragment instanceof SearchListResultFragment){
            SearchListResultFragment searchListResultFragment = (SearchListResultFragment)fragment;
            searchListResultFragment.setSearchData(searchKey, type, countAll,eventType);
        }
        mPltSearchTab.setSelection(position);
        mVpSearch.setCurrentItem(position);
    }

    /**
     * 搜索结果页-坑位点击
     */
    private void searchResultPositionClick(int position) {
        // Bounds check that is equivalent to position < size.
        if(searchTypeEnums!=null && searchTypeEnums.size()>=position + 1){
            SearchTypeEnum searchTypeEnum = searchTypeEnums.get(position);
            int type = searchTypeEnum.getType();
            String pageType = SearchUtil.translateTypeToPageType(type);
            // Sends the source derived from the mode, the keyword, the translated event type, a
            // fixed position label and the tab's page type.
            SensorDataWrapper.searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentSearchKey, SearchUtil.translateType(mEventType), "顶部tab", pageType, null, null);
        }

    }

    /**
     * Built on the child fragment manager, which is why the tag lookups above use
     * getChildFragmentManager().
     */
    public class PagerAdapter extends FragmentPagerAdapter{

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Follows mFragments, so the count changes only when initViewPager rebuilds the list.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment with the position's tag exists
            // yet. It writes the latest keyword, type, event type and mode into the page's
            // arguments so the page starts with the current search.
            Fragment fragment =  mFragments.get(position);
            if(fragment!= null && fragment instanceof SearchListResultFragment){
                Bundle bundle = fragment.getArguments();
                if(bundle == null){
                    bundle = new Bundle();
                }
                bundle.putString("INTENT_KEY_SEARCH_KEY",mCurrentSearchKey);
                // Taken from the same index in searchTypeEnums, matching the type set in
                // initViewPager.
                bundle.putInt("INTENT_KEY_SEARCH_TYPE",searchTypeEnums.get(position).getType());
                bundle.putInt("INTENT_KEY_EVENT_TYPE",mEventType);
                bundle.putInt("INTENT_KEY_CURRENT_MODE",mCurrentMode);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions get an empty title.
            if(searchTypeEnums != null && searchTypeEnums.size() >= position + 1){
                return searchTypeEnums.get(position).getTitle();
            }
            return "";
        }
    }

}

/*
 * Supplies the fragments and tab titles or icons for the discovery pager. The constructor keeps
 * the incoming tab list and inserts the fixed "follow" (id -2) and "recommend" (id -1) tabs at
 * positions 0 and 1. getItem builds the fragment for each id through getFragment and caches it in
 * mFragments until destroyItem clears that slot. setDoubleLine, scrollToTopAll and
 * refreshRecommend forward to the cached fragments only.
 */
package io.zaltevia.valmeto.find;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.valmeto.api.FindOverViewModel;
import io.zaltevia.valmeto.api.FindTabListModel;
import io.zaltevia.valmeto.find.focus.FocusListFragment;
import io.zaltevia.valmeto.find.intergration.IntegrationFragment;
import io.zaltevia.valmeto.find.recommend.FindRecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class FindPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabIconUrlProvider {

    private FindFragment mFindFragment;
    private List<FindTabListModel> mDataList;
    private BaseFindFragment[] mFragments;
    private boolean mDoubleLine;

    /**
     * A copy taken before the two fixed tabs are inserted, so it holds only the server-supplied
     * tabs.
     */
    private final List<FindTabListModel> mOriginalTabList;

    public FindPagerAdapter(FindFragment pFindFragment, FragmentManager fm, List<FindTabListModel> pDataList
            , boolean pDoubleLine) {
        super(fm);
        // The list is stored by reference, so the fixed tabs inserted later are also added to the
        // caller's list.
        this.mDataList = (pDataList != null) ? pDataList : new ArrayList<>();
        this.mFindFragment = pFindFragment;
        this.mDoubleLine = pDoubleLine;
        this.mOriginalTabList = new ArrayList<>(mDataList);

        initFragmentList();
    }

    private void initFragmentList() {
        FindTabListModel recommendModel = new FindTabListModel();
        recommendModel.setName("推荐");
        recommendModel.setId("-1");
        // Inserting recommend at 0 and then focus at 0 leaves focus at index 0 and recommend at
        // index 1. refreshRecommend relies on that index.
        this.mDataList.add(0, recommendModel);

        FindTabListModel focusModel = new FindTabListModel();
        focusModel.setName("关注");
        focusModel.setId("-2");
        this.mDataList.add(0, focusModel);

        // The cache array is sized once, from the list after insertion. getCount reads the live
        // list size, so the list must not grow afterwards.
        mFragments = new BaseFindFragment[mDataList.size()];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clearing the slot makes getItem build a new fragment if this page is needed again.
        mFragments[position] = null;
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public BaseFindFragment getItem(int position) {
        BaseFindFragment fragment = mFragments[position];

        FindTabListModel model = mDataList.get(position);
        // A cached fragment is replaced when its classify id no longer matches the tab's id, for
        // example after the tab data at that position changes.
        if (fragment == null || !TextUtils.equals(fragment.getmFirstClassifyId(), model.getId())) {
            BaseFindFragment newFragment = getFragment(model.getId());
            mFragments[position] = newFragment;
        }

        return mFragments[position];
    }

    public BaseFindFragment getFragment(String pName) {
        // An empty id gives an EmptyFragment without the classify id, line mode or scroll listener
        // being set. Ids other than -1 and -2 all become IntegrationFragment.
        if (TextUtils.isEmpty(pName)) {
            return new EmptyFragment();
        }

        BaseFindFragment fragment;
        switch (pName) {
            case "-1":
                fragment = new FindRecommendFragment();
                break;
            case "-2":
                fragment = new FocusListFragment();
                break;
            default:
                fragment = new IntegrationFragment();
                break;
        }
        fragment.setSelectedClassifyId(pName);
        fragment.onLinesSet(mDoubleLine);
        fragment.setOnScrollListener(mFindFragment);
        return fragment;
    }


    public FindTabListModel getData(int position){
        return mDataList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        if (mDataList != null && position < mDataList.size()) {
            FindTabListModel tabItem = mDataList.get(position);
            // A title is returned only for tabs without a background image. Tabs with an image
            // return null here, and getPageIconUrl returns that image URL for them instead.
            if (TextUtils.isEmpty(tabItem.getBgImg())) {
                title = tabItem.getName();
            }
        }
        return title;
    }

    public void refreshRecommend(FindOverViewModel findOverViewModel) {
        // Index 1 is the recommend tab inserted by initFragmentList. Nothing happens until that
        // page's fragment has been created.
        if (mFragments != null && mFragments[1] != null) {
            ((FindRecommendFragment) mFragments[1]).refresh(findOverViewModel);
        }
    }

    public int getDataSize(){
        return mDataList.size();
    }

    public void scrollToTopAll() {
        for(BaseFindFragment fragment : mFragments) {
            if (fragment != null) {
                fragment.scrollToTop();
            }
        }
    }

    public void setDoubleLine(boolean pDoubleLine) {
        this.mDoubleLine = pDoubleLine;
        if (mFragments != null) {
            for (BaseFindFragment fragment : mFragments) {
                if (fragment != null) {
                    fragment.onLinesSet(pDoubleLine);
                }
            }
        }
    }

    public List<FindTabListModel> getOriginalTabList() {
        return mOriginalTabList;
    }

    @Override
    public String getPageIconUrl(int position) {
        String iconUrl = null;
        if (mDataList != null && position < mDataList.size()) {
            FindTabListModel tabItem = mDataList.get(position);
            iconUrl = tabItem.getBgImg();
        }
        return iconUrl;
    }

}

/*
 * Supplies ranking pages to a ViewPager from the config list it shares with the activity. Page 0
 * is a BookRankingFragment named after entry 0, and page 1 is a course ranking fragment from
 * ProgramProviderManager. Each is created on first request and then reused.
 */
package io.zaltevia.valmeto.book.rankinglist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.zaltevia.app.program.expose.manager.ProgramProviderManager;

import java.util.ArrayList;
import java.util.List;

public class RankingListPagerAdapter extends FragmentPagerAdapter {

    private Fragment mCourseRankingFragment;
    private BookRankingFragment mBookRankingFragment;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * The constructor replaces this with the caller's list, so the activity's later changes to
     * that list show up here.
     */
    private List<RankingConfigModel> mRankingConfigList = new ArrayList<>();

    public RankingListPagerAdapter(FragmentManager fm, List<RankingConfigModel> rankingConfigList) {
        super(fm);
        this.mRankingConfigList = rankingConfigList;
    }

    @Override
    public int getCount() {
        // An empty list still reports two pages; otherwise the count is the list size.
        if(mRankingConfigList.size() == 0){
            return 2;
        }
        return mRankingConfigList.size();
    }

    @Override
    public Fragment getItem(int position) {

        // The fragment receives entry 0's typeName, or an empty string when the list is empty.
        if (position == 0) {
            if (mBookRankingFragment == null) {
                mBookRankingFragment = BookRankingFragment.newInstance(mRankingConfigList.isEmpty() ? "" : mRankingConfigList.get(position).typeName);
                mFragmentList.add(mBookRankingFragment);
            }
            return mBookRankingFragment;
        } else if (position == 1) {
            if (mCourseRankingFragment == null) {
                mCourseRankingFragment = ProgramProviderManager.getprogramDataProvider().getCourseRankingFragment();
                mFragmentList.add(mCourseRankingFragment);
            }
            return mCourseRankingFragment;
        } else {
            return null;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        // An empty list or a position above the size gives an empty title; otherwise it returns
        // the entry's typeName, e.g. position 1 of [books, courses] gives the courses entry's
        // name.
        if (mRankingConfigList.size() == 0 || mRankingConfigList.size() < position) {
            return title;
        } else {
            return mRankingConfigList.get(position).typeName;
        }
    }
}

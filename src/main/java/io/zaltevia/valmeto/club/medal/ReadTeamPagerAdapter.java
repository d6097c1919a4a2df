/*
 * Provides a two-page pager of ReadTeamFragment instances and splits a medal group's sub-medals
 * between them. getItem creates each page on first request and caches it in a field, so later
 * setData calls can reach it directly. setData puts the first six sub-medals on page one and the
 * rest on page two, and when a cached field is still null it falls back to the fragments the
 * FragmentManager holds, by index 0 and 1.
 */
package io.zaltevia.valmeto.club.medal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.zaltevia.valmeto.api.MedalModel;

import java.util.List;

public class ReadTeamPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager mFragmentManager;
    /**
     * Set only by getItem, and null until the pager has asked for that page.
     */
    private ReadTeamFragment mFirstPageReadTeamFragment;
    private ReadTeamFragment mSecondPageReadTeamFragment;

    public ReadTeamPagerAdapter(FragmentManager fm) {
        super(fm);
        this.mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 maps to the second page.
        if (position == 0) {
            if (mFirstPageReadTeamFragment == null) {
                mFirstPageReadTeamFragment = new ReadTeamFragment();
            }
            return mFirstPageReadTeamFragment;
        } else {
            if (mSecondPageReadTeamFragment == null) {
                mSecondPageReadTeamFragment = new ReadTeamFragment();
            }
            return mSecondPageReadTeamFragment;
        }

    }

    @Override
    public int getCount() {
        // Fixed at two pages; setData's split into at most two pages relies on this.
        return 2;
    }

    public void setData(MedalModel.MedalListModel datas) {
        // A null group, null list or empty list returns at once and leaves both pages unchanged.
        if (datas == null || datas.getSubMedals() == null || datas.getSubMedals().size() == 0) {
            return;
        }
        // Used only when a cached page field is null; entries are read by index 0 and 1 as the
        // first and second page.
        List<Fragment> fragments = mFragmentManager.getFragments();
        // the first page shows at most 6 medals, the rest go to the second page
        if (6 <  datas.getSubMedals().size()) {
            // Example: 10 sub-medals give page one indices 0 to 5 and page two indices 6 to 9;
            // subList returns views backed by the same list.
            if (mFirstPageReadTeamFragment != null) {
                mFirstPageReadTeamFragment.setData(datas.getSubMedals().subList(0, 6));
            } else {
                ReadTeamFragment f = (ReadTeamFragment) fragments.get(0);
                f.setData(datas.getSubMedals().subList(0, 6));
            }
            if (mSecondPageReadTeamFragment != null) {
                mSecondPageReadTeamFragment.setData(datas.getSubMedals().subList(6, datas.getSubMedals().size()));
            } else {
                ReadTeamFragment f = (ReadTeamFragment) fragments.get(1);
                f.setData(datas.getSubMedals().subList(6, datas.getSubMedals().size()));
            }
        } else {
            // With six or fewer medals everything goes to page one, and page two is emptied.
            if (mFirstPageReadTeamFragment != null) {
                mFirstPageReadTeamFragment.setData(datas.getSubMedals().subList(0, datas
                        .getSubMedals().size()));
            } else {
                ReadTeamFragment f = (ReadTeamFragment) fragments.get(0);
                f.setData(datas.getSubMedals().subList(0, datas
                        .getSubMedals().size()));
            }
            if (mSecondPageReadTeamFragment != null) {
                // subList(0, 0) is an empty list, which ReadTeamFragment.setData accepts and uses
                // to empty the page.
                mSecondPageReadTeamFragment.setData(datas.getSubMedals().subList(0, 0));
            } else if (fragments.size() > 1) {
                ReadTeamFragment f = (ReadTeamFragment) fragments.get(1);
                f.setData(datas.getSubMedals().subList(0, 0));
            }
        }
    }
}

package io.zaltevia.valmeto.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the given list, in its order (the tabs of NotesDriftActivity: notes,
 * collections, stamps).
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

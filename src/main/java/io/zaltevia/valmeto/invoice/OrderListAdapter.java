/*
 * Supplies ViewPager pages and tab titles from fixed arrays of fragments, titles and argument
 * bundles, matched by index. getCount follows the fragments array. Out-of-range positions fall
 * back to the last fragment and the last title.
 */
package io.zaltevia.valmeto.invoice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;

public class OrderListAdapter extends FragmentPagerAdapter {

    /**
     * The same instances are returned on every getItem call, with their arguments reset each time.
     */
    private SkeletonBaseFragment[] fragments;
    private String[] titles;
    private Bundle[] args;


    public OrderListAdapter(FragmentManager pManager, @NonNull SkeletonBaseFragment[] pFragments, @NonNull String[] pTitles, @Nullable Bundle[] pBundles) {
        super(pManager);
        fragments = pFragments;
        titles = pTitles;
        args = pBundles;
    }

    @Nullable
    private Bundle getArgs(int position) {
        // A null array, or a position past its end, yields null, which replaces any earlier
        // arguments on the fragment.
        if (args == null) return null;
        if (position >= 0 && position < args.length) {
            return args[position];
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (position >= 0 && position < fragments.length) {
            Fragment fragment = fragments[position];
            // androidx throws IllegalStateException from setArguments if the fragment's state has
            // already been saved.
            fragment.setArguments(getArgs(position));
            return fragment;
        }
        // Example: with two fragments, position 5 returns fragments[1] with args[1].
        Fragment fragment = fragments[fragments.length - 1];
        fragment.setArguments(getArgs(fragments.length - 1));
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= 0 && position < fragments.length) {
            // In-range positions index titles directly, so titles must be at least as long as
            // fragments.
            return titles[position];
        }
        return titles[titles.length - 1];
    }
}

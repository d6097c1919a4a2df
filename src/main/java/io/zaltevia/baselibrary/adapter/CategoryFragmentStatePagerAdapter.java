/*
 * Creates one fragment per category in the constructor by calling getFragment with each index and
 * category, then serves those fragments, and titles built from the categories, to a state-saving
 * fragment pager. Because getFragment runs from the superclass constructor, fields a subclass
 * assigns in its own constructor are still unset at that point.
 */
package io.zaltevia.baselibrary.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryFragmentStatePagerAdapter<F extends Fragment, M> extends FragmentStatePagerAdapter {
    private List<F> mFragments = new ArrayList<>();
    private List<M> mCategories = new ArrayList<>();

    public CategoryFragmentStatePagerAdapter(@NonNull FragmentManager fm, List<M> categources) {
        super(fm);
        // The categories are copied into this adapter's own list, so later edits to the caller's
        // list do not change the page count.
        this.mCategories.addAll(categources);
        for (int i = 0; i < mCategories.size(); i++) {
            this.mFragments.add(this.getFragment(i, mCategories.get(i)));
        }
    }

    @NonNull
    public abstract F getFragment(int i, M m);

    @NonNull
    public abstract CharSequence getTitle(M m);

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone makes each notifyDataSetChanged remove and re-add all
        // pages.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public F getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return getTitle(mCategories.get(position));
    }
}

/*
 * An abstract FragmentPagerAdapter that keeps one fragment per category, aligned by index with
 * mCategories; subclasses supply each fragment and tab title. Item ids come from the category ids.
 * updateCategories reuses the existing fragment for any id that was already present and builds new
 * fragments only for new ids. getItemPosition then returns POSITION_NONE for dropped fragments, so
 * the pager discards them.
 */
package io.zaltevia.valmeto.vip.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.zaltevia.valmeto.vip.model.VipBookTagDetaillModel;

import java.util.ArrayList;
import java.util.List;

public abstract class VipCategoryPagerAdapter<T extends Fragment,V> extends FragmentPagerAdapter {

    public List<T> fragments = new ArrayList<>();

    public List<VipBookTagDetaillModel> mCategories;

    public VipCategoryPagerAdapter(FragmentManager fm, List<VipBookTagDetaillModel> categories) {
        super(fm);
        mCategories = categories;
        // getFragment is called from this constructor, before any subclass field initializers have
        // run, so implementations must not depend on subclass fields.
        for (int i = 0; i < mCategories.size(); i++) {
            fragments.add(getFragment(i,mCategories.get(i)));
        }
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter caches fragments under this id, so ids must be unique per category;
        // a category that keeps its id keeps its cached fragment.
        return (long) mCategories.get(position).getId();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Kept fragments report their new index, and any fragment not in the list gets
        // POSITION_NONE, which lets notifyDataSetChanged remove pages for dropped categories.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return getTitle(mCategories.get(i));
    }

    public abstract CharSequence getTitle(VipBookTagDetaillModel category);

    public abstract T getFragment(int position,VipBookTagDetaillModel category);

    private void diffUpdateFragment( @NonNull List<VipBookTagDetaillModel> oldDatas, @NonNull List<VipBookTagDetaillModel> newDatas ) {
        List<T> tempFragments = new ArrayList<>(newDatas.size());
        for (int i = 0; i < newDatas.size(); i++) {
            VipBookTagDetaillModel item = newDatas.get(i);
            boolean find = false;
            for (int j = 0; j < oldDatas.size(); j++) {
                // Example: old ids [3,5] and new ids [5,7] give [the fragment formerly at index 1,
                // a new fragment for 7].
                if (oldDatas.get(j).getId() == item.getId()) {
                    find = true;
                    // This guards against the fragment list being shorter than the old category
                    // list or holding a null; in either case a fresh fragment is built.
                    if (fragments.size() > j && fragments.get(j) != null) {
                        tempFragments.add(fragments.get(j));
                    } else {
                        tempFragments.add(getFragment(i,item));
                    }
                    break;
                }
            }
            if (!find) {
                tempFragments.add(getFragment(i,item));
            }
        }
        this.fragments = tempFragments;
    }

    public List<T> getFragments() {
        return fragments;
    }

    public void updateCategories(List<VipBookTagDetaillModel> mCategories) {
        // The diff must run before mCategories is replaced, because it reads the old list to map
        // ids to existing fragments.
        diffUpdateFragment( this.mCategories, mCategories );
        this.mCategories = mCategories;
        notifyDataSetChanged();
    }
}

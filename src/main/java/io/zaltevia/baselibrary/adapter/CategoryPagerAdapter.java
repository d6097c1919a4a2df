/*
 * Keeps one fragment per category for a FragmentPagerAdapter; when the list is replaced, a
 * category already present keeps its fragment and only added categories get new ones. Item ids
 * come from an identity map, so kept fragments keep their id while new ones take fresh ids from a
 * counter. updateCategories diffs first, then swaps in the list and notifies the pager, which
 * calls getItemPosition to find where each old fragment went.
 */
package io.zaltevia.baselibrary.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class CategoryPagerAdapter<T extends Fragment, V> extends FragmentPagerAdapter {

    public List<T> fragments = new ArrayList<>();
    public List<V> mCategories;
    public Object pagerChangeListener;
    private Map<T, Long> mItemIds = new IdentityHashMap<>();
    private long mNextItemId;

    public CategoryPagerAdapter(FragmentManager fm, int i, List<V> categories, Object pagerChangeListener, boolean canLoadData) {
        super(fm, i);
        // A null list becomes empty; a non-null list is kept by reference, so caller edits change
        // the titles.
        mCategories = categories == null ? new ArrayList<V>() : categories;
        this.pagerChangeListener=pagerChangeListener;
        for (int index = 0; index < mCategories.size(); index++) {
            fragments.add(getFragment(index, mCategories.get(index), canLoadData));
        }

    }

    public CategoryPagerAdapter(FragmentManager fm, List<V> categories) {
        super(fm);
        mCategories = categories == null ? new ArrayList<V>() : categories;
        for (int i = 0; i < mCategories.size(); i++) {
            fragments.add(getFragment(i, mCategories.get(i)));
        }
    }

    public List<V> getCategorys() {
        return mCategories;
    }


    public abstract T getFragment(int position, V v);

    public abstract CharSequence getTitle(V v);

    public List<T> getFragments() {
        return fragments;
    }
    /**
     * 创建分类对应的 Fragment，并传入是否可加载数据的标记
     */
    public abstract T getFragment(int position,V v,boolean canLoadData);

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Fragments built in a constructor have no map entry, so their id is their position, e.g.
        // 0, 1, 2.
        Long id = mItemIds.get(fragments.get(position));
        return id != null ? id : position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // indexOf uses equals; a fragment dropped by the last update is reported as POSITION_NONE
        // so the pager removes it.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories != null && mCategories.size() > position ? getTitle(mCategories.get(position)) : "";
    }

    private void diffUpdateFragment(@NonNull List<V> oldCategories,@NonNull List<V> newCategories) {
        List<T> newFragments = new ArrayList<>(newCategories.size());
        Map<T, Long> newItemIds = new IdentityHashMap<>();
        // Starting the counter at least at the old fragment count keeps new ids clear of
        // position-based ones: with 3 fragments (ids 0–2), the first added fragment gets id 3.
        if (fragments != null) mNextItemId = Math.max(mNextItemId, fragments.size());
        for (int i = 0; i < newCategories.size(); i++) {
            V v = newCategories.get(i);
            // Categories are matched by equals; a repeated category reuses the fragment of its
            // first occurrence.
            if (oldCategories.contains(v)) {
                int index = oldCategories.indexOf(v);
                // An old category with no fragment at its index adds no page.
                if (fragments != null && fragments.size() > index){
                    T fragment = fragments.get(index);
                    newFragments.add(fragment);
                    // getItemId still reads the old map here, so the fragment keeps the id it had
                    // before.
                    newItemIds.put(fragment, getItemId(index));
                }
            } else {
                // New fragments come from the two-argument getFragment, not the canLoadData
                // variant.
                T fragment = getFragment(i,v);
                newFragments.add(fragment);
                newItemIds.put(fragment, mNextItemId++);
            }
        }

        fragments = newFragments;
        mItemIds = newItemIds;
    }


    public void updateCategories(List<V> newCategories) {
        // The diff must run while mCategories still holds the old list; the new list is then
        // stored by reference.
        diffUpdateFragment(mCategories,newCategories);
        mCategories = newCategories;
        notifyDataSetChanged();

    }

    public  Object getPagerChangeListener() {
        return pagerChangeListener;
    }
}

/*
 * The constructor builds one page fragment per category, in category order, and getItem serves
 * them from mFragments. getItemId and getItemPosition tie the pager to these exact instances
 * rather than to positions. updateCategories replaces the category list, keeps the instances of
 * categories that remain, builds the rest, then notifies the pager. Fragments missing from the new
 * list get POSITION_NONE, so the pager drops them. mCategorys and mFragments keep the same length
 * with matching indexes, which getPageTitle relies on.
 */
package io.zaltevia.valmeto.book;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.model.BookHeadCategoryModel;
import io.zaltevia.valmeto.fragment.BookListFragment;
import io.zaltevia.valmeto.fragment.sku.SkuHostFragment;

/**
 * The home page's pages, one per category: the recommend page first, then a category's SKU pages
 * where it has SKUs, else its book list. Pages of categories that stay after an update are kept.
 */
public class BookPagerAdapter extends FragmentPagerAdapter {

    public interface BookPagerListener {
        void beforeReturnFragment(int position, SkeletonBaseFragment fragment);
    }

    private List<BookHeadCategoryModel> mCategorys;
    private List<SkeletonBaseFragment> mFragments = new ArrayList<>();
    private final boolean mAbTest;
    private final BookPagerListener mListener;

    public BookPagerAdapter(FragmentManager fm, int behavior, List<BookHeadCategoryModel> categorys,
                            boolean abTest, BookPagerListener listener) {
        super(fm, behavior);
        mCategorys = categorys;
        mAbTest = abTest;
        mListener = listener;
        // categorys must be non-null; index 0 always becomes the recommend page whatever that
        // category holds.
        for (int i = 0; i < categorys.size(); i++) {
            mFragments.add(createFragment(i, categorys.get(i)));
        }
    }

    private SkeletonBaseFragment createFragment(int position, BookHeadCategoryModel category) {
        if (position == 0) {
            return BookRecommendFragment.newInstance(category.name);
        }
        // A category with null or empty skus falls through to a plain book list page.
        if (category.skus != null && !category.skus.isEmpty()) {
            return SkuHostFragment.newInstance(category, mAbTest);
        }
        return BookListFragment.newInstance(category.id, category.name, BookListFragment.BelongType.BOOK_MAIN);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        SkeletonBaseFragment fragment = mFragments.get(position);
        // The listener is optional and sees each fragment just before it is handed to the pager.
        if (mListener != null) {
            mListener.beforeReturnFragment(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment instance, so a kept page keeps its id when updateCategories
        // moves it to another position.
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment no longer in mFragments gets POSITION_NONE, which tells the pager to remove
        // it; a kept one reports its new index.
        int index = mFragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategorys.get(position).name;
    }

    /**
     * Returns the live list; updateCategories replaces it with a new list rather than changing
     * this one.
     */
    public List<SkeletonBaseFragment> getFragments() {
        return mFragments;
    }

    public List<BookHeadCategoryModel> getCategorys() {
        return mCategorys;
    }

    /**
     * Keeps the page of each category that is still there (same position 0, or an equal category),
     * and makes pages for the new ones.
     */
    public void updateCategories(List<BookHeadCategoryModel> categorys) {
        List<SkeletonBaseFragment> fragments = new ArrayList<>(categorys.size());
        for (int i = 0; i < categorys.size(); i++) {
            // Position 0 always reuses old index 0, so the recommend page survives even if its
            // category changed. For old [R, A, B] and new [R2, B, C]: i=0 keeps R's page, i=1
            // finds B at old index 2 and keeps its page, and i=2 gets -1 and creates a page for C.
            // A's page then gets POSITION_NONE. Matching uses BookHeadCategoryModel's equals.
            int old = i == 0 ? 0 : mCategorys.indexOf(categorys.get(i));
            // The upper bound matters when the old list was empty: i=0 gives old=0 but no fragment
            // exists, so a new one is built.
            if (old >= 0 && old < mFragments.size()) {
                fragments.add(mFragments.get(old));
            } else {
                fragments.add(createFragment(i, categorys.get(i)));
            }
        }
        // Both lists are replaced before notifying, so getCount and getItemPosition already see
        // the new state when the pager queries them.
        mCategorys = categorys;
        mFragments = fragments;
        notifyDataSetChanged();
    }
}

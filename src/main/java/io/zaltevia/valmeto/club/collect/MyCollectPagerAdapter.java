/*
 * Supplies the three collection pages to a ViewPager. Position 0 gets a CreateBookListFragment, 1
 * gets a BookReadingFragment, and any other position gets an ArticleFragment, each created once
 * and cached in a field. Titles come from string resources through the activity.
 */
package io.zaltevia.valmeto.club.collect;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.zaltevia.valmeto.R;

public class MyCollectPagerAdapter extends FragmentPagerAdapter {


    private final AppCompatActivity mActivity;
    private CreateBookListFragment mCreateBookListFragment;
    private BookReadingFragment mBookReadingFragment;
    private ArticleFragment mArticleFragment;

    public MyCollectPagerAdapter(FragmentManager sfm, AppCompatActivity activity) {
        super(sfm);
        this.mActivity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (mCreateBookListFragment == null) {
                mCreateBookListFragment = new CreateBookListFragment();
            }

            return mCreateBookListFragment;
        } else if (position == 1) {
            if (mBookReadingFragment == null) {
                mBookReadingFragment = new BookReadingFragment();
            }
            return mBookReadingFragment;
        } else {
            if (mArticleFragment == null) {
                mArticleFragment = new ArticleFragment();
            }
            return mArticleFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Preset to the article title so that an unmatched position still gets a title.
        int resId = R.string.article;
        if (position == 0) {
            resId = R.string.self_create_book_list;
        } else if (1 == position) {
            resId = R.string.collect_book_list;
        } else if (2 == position) {
            resId = R.string.article;
        }
        return mActivity.getResources().getString(resId);
    }

    @Override
    public int getCount() {
        // Fixed at three and must stay in step with the branches of getItem and getPageTitle and
        // with the tab labels in MyCollectActivity.
        return 3;
    }
}

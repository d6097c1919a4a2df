/*
 * Shows the user's purchases as tabs in a view pager under a title bar. After binding views and
 * injecting the route argument, it asks the presenter whether any ebooks were bought. Only the
 * reply through onHasBuyedEbook builds the adapter, so the pager has no pages until then. With
 * ebooks there are four tabs (courses, single books, ebooks, albums), otherwise three without the
 * ebook tab. Fragments are created lazily and kept in fields of the activity, and the first two
 * tabs report a click event when requested or selected.
 */
package io.zaltevia.valmeto.club.purchase;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

@Route(path = "/app/MyPurchasedActivity")
public class MyPurchasedActivity extends SkeletonBaseActivity
        implements MyPurchasedContract.MyPurchasedView {

    /**
     * Index of the tab selected on start; by default the first tab.
     */
    @Autowired(name = "PURCHASED_TYPE")
    public int mPurchasedType = 0;

    /**
     * @Description 标题
     */
    @BindView(R.id.titleView)
    public TitleView mTitleView;

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;

    private PurchasedAlbumFragment mAlbumFragment;

    /**
     * @Description 电子书
     */
    private Fragment mEBookPurchaseFragment;

    /**
     * @Description 图书
     */
    private PurchasedBookFragment mBookFragment;

    private PurchasedFeiFanAlbumFragment mFeiFanAlbumFragment;

    /**
     * @Description 底层适配器
     */
    private PagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypurchase);
        unbinder = ButterKnife.bind(this);
        // Injection runs before the ebook request, so mPurchasedType is already set when the
        // adapter is built from the reply.
        ARouter.getInstance().inject(this);
        initView();
        loadEbookList();
    }

    /**
     * Called from onHasBuyedEbook with the presenter's answer, so the tab count depends on whether
     * the first ebook page had items.
     */
    private void initAdapter(boolean hasEbook) {
        mAdapter =
                new PagerAdapter(getSupportFragmentManager(), hasEbook);
        mViewPager.setAdapter(mAdapter);
        mTabs.attachToViewPager(mViewPager);
        // The injected index is applied only once the adapter exists; ViewPager clamps an index
        // past the last tab, e.g. 3 with three tabs selects index 2.
        mViewPager.setCurrentItem(mPurchasedType);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 send codes "2" and "1", the same codes getItem sends for those
                // pages; other tabs send nothing.
                if (position == 0) {
                    CustomEventSender.onClickMyBought("2");
                } else if (position == 1) {
                    CustomEventSender.onClickMyBought("1");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initView() {
        mTitleView.setTitleText("我的已购");
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
    }

    private void loadEbookList() {
        final MyPurchasedContract.MyPurchasedPresenter presenter =
                new MyPurchasedPresenter(this, this);
        // Asks for page 1 with page size 10; only whether that page is empty is used here.
        presenter.onRequestPurchasedEbooks(1,10);
    }

    @Override
    public void onHasBuyedEbook(final boolean hasEbook) {
        initAdapter(hasEbook);
    }

    /**
     * Inner class so getItem can cache fragments in the activity's fields; the title array decides
     * both the tab count and which fragment each position maps to.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        private final String[] title;

        public PagerAdapter(FragmentManager fm, boolean hasEbook) {
            super(fm);
            if (hasEbook) {
                title = new String[]{"课程", "单本购买", "电子书", "专辑"};
            } else {
                title = new String[]{"课程", "单本购买", "专辑"};
            }
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // A position beyond the array gives an empty title instead of throwing.
            return title != null && position < title.length ? title[position] : "";
        }

        @Override
        public int getCount() {
            return title != null ? title.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (mAlbumFragment == null) {
                    mAlbumFragment = new PurchasedAlbumFragment();
                }
                // The event is sent on every getItem call for this page, not only when the
                // fragment is first created.
                CustomEventSender.onClickMyBought("2");
                return mAlbumFragment;
            } else if (position == 1) {
                if (mBookFragment == null) {
                    mBookFragment = new PurchasedBookFragment();
                }
                CustomEventSender.onClickMyBought("1");
                return mBookFragment;
            } else if (position == 2 && "电子书".equals(title[2])) {
                if (mEBookPurchaseFragment == null) {
                    // The ebook fragment comes from the ebook module's provider rather than being
                    // constructed here.
                    mEBookPurchaseFragment =
                            EbookProviderManager.getEbookJumpProvider().getEBookPurchaseFragment();
                }
                return mEBookPurchaseFragment;
            } else {
                if (mFeiFanAlbumFragment == null) {
                    mFeiFanAlbumFragment = new PurchasedFeiFanAlbumFragment();
                }
                return mFeiFanAlbumFragment;
            }
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also passed to the ebook fragment, once it has been created.
        if (null != mEBookPurchaseFragment) {
            mEBookPurchaseFragment.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

}

/*
 * Shows e-book categories as swipeable tabs, where each page is an EBookListFragment for one
 * category id. onCreate binds a BookCollectionShadow service, finds the views, builds the
 * presenter and asks it for the book list. The success callback stores the returned categories and
 * only then builds the pager adapter, which creates one fragment per category. It also preselects
 * the tab whose id matches the routed mCategoryId. Tab changes rewrite mCategoryId and
 * mCategoryName, and onDestroy clears both.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.CategorysModel;
import io.zaltevia.valmeto.ebook.bean.EBookDataModel;
import io.zaltevia.valmeto.ebook.bean.RefreshEBookList;
import io.zaltevia.valmeto.ebook.contract.EBookListContract;
import io.zaltevia.app.ebook.fragment.EBookListFragment;
import io.zaltevia.valmeto.ebook.presenter.EBookListPresenter;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/ebook/EBookListActivity")
public class EBookListActivity extends EbookBaseActivity implements EBookListContract.EBookListView {

    /**
     * Filled by the router's injector from the "CATEGORY_ID" extra. It is sent with the list
     * request, picks the first tab shown, and afterwards follows the selected tab.
     */
    @Autowired(name = CATEGORY_ID)
    public String mCategoryId;
    
    public TitleView mTvTitleView;
    public PagerSlidingTabStrip mTabs;
    public ScrollViewPager mSvpList;
    /**
     * Set when the initial tab matches mCategoryId and again on each page selection.
     */
    public String mCategoryName;

    public static final String CATEGORY_ID = "CATEGORY_ID";


    /**
     * Paging is fixed at page 1 of 10 items and is not changed in this class.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;

    private EBookListPagerAdapter mEBookListPagerAdapter;
    private EBookListPresenter mEBookListPresenter;

    /**
     * Holds one fragment per category, in the same order as mCategorysModelList, so a pager
     * position indexes both lists.
     */
    private List<EBookListFragment> mFragments = new ArrayList<>();
    /**
     * Null until the first successful response; the adapter and the page listener read it by
     * position.
     */
    private List<CategorysModel> mCategorysModelList;

    public boolean mServiceSuccess = false;
    public BookCollectionShadow mBs;


    /**
     * The null check keeps a second call from binding again; onDestroy unbinds the shadow created
     * here.
     */
    private void bookInit() {
        if (mBs == null) {
            mBs = new BookCollectionShadow();
            mServiceSuccess = mBs.bindToService(getApplicationContext(), null);
        }
    }

    /**
     * Must run before loadFromServer, which calls the presenter.
     */
    private void getPresenter() {
        mEBookListPresenter = new EBookListPresenter(this, this);
        setSubscribePresenter(mEBookListPresenter);
    }

    //初始化标题栏
    private void initTitleView() {
        mTvTitleView.setTitleText(getResources().getString(R.string.ebook_list));
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
        // Tabs keep their natural widths instead of being stretched across the strip.
        mTabs.setShouldExpand(false);
    }

    /**
     * Must run before initTitleView, which uses mTvTitleView and mTabs.
     */
    private void initView() {
        mTvTitleView = (TitleView) findViewById(R.id.activity_ebook_list_title_view);
        mTabs = (PagerSlidingTabStrip) findViewById(R.id.activity_ebook_list_tabs);
        mSvpList = (ScrollViewPager) findViewById(R.id.activity_ebook_list_svp_list);
    }

    /**
     * Runs from the success callback after mCategorysModelList is set, because the adapter
     * constructor reads that list to build the fragments.
     */
    private void initViewPage() {
        mEBookListPagerAdapter = new EBookListPagerAdapter(getSupportFragmentManager());
        mSvpList.setAdapter(mEBookListPagerAdapter);
        //设置ViewPager的最大缓存数量
        mSvpList.setOffscreenPageLimit(1);

        //把ViewPager跟标签栏绑定在一起
        mTabs.attachToViewPager(mSvpList);

        mTabs.setOnPageChangeListener(new OnPagerChanger());
        // Preselects the tab whose id equals mCategoryId. With ids [7, 9, 12] and mCategoryId "9",
        // page 1 and tab 1 are selected and mCategoryName takes that entry's name. With no match,
        // setCurrentItem is never called.
        if ((StringUtil.isNotEmpty(mCategoryId)) && (null != mCategorysModelList) && (mCategorysModelList.size() != 0)) {
            for (int i = 0; i < mCategorysModelList.size(); i++) {
                if (mCategoryId.equals(mCategorysModelList.get(i).id)) {
                    //设置ViewPage的初始page
                    mSvpList.setCurrentItem(i);
                    mTabs.setSelection(i);
                    mCategoryName = mCategorysModelList.get(i).name;
                    break;
                }
            }
        }
    }

    /**
     * Serves the fragments built in its constructor: the count and items come from mFragments, and
     * the titles come from mCategorysModelList.
     */
    public class EBookListPagerAdapter extends FragmentPagerAdapter {

        public EBookListPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            // A null or empty category list builds no fragments, so the pager has no pages.
            if (mCategorysModelList != null && mCategorysModelList.size() != 0) {
                for (int i = 0; i < mCategorysModelList.size(); i++) {
                    mFragments.add(EBookListFragment.newInstance(mCategorysModelList.get(i).id));
                }
            }
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Before any categories arrive, each title is an empty string.
            if (mCategorysModelList == null) {
                return "";
            } else {
                return mCategorysModelList.get(position).name;
            }
        }
    }

    /**
     * 页面切换监听器
     */
    public class OnPagerChanger implements ViewPager.OnPageChangeListener {

        private OnPagerChanger() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reads the pager's current item rather than the position argument. The category id,
            // its name and the analytics event all come from that entry.
            mCategoryId = mCategorysModelList.get(mSvpList.getCurrentItem()).id;

            String categoryName = mCategorysModelList.get(mSvpList.getCurrentItem()).name;

            //上传神策页面加载埋点
            SensorDataWrapper.ebookListLoad(categoryName);

            mCategoryName = categoryName;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //数据加载
    @Override
    public void loadFromServer(boolean showLoading) {
        super.loadFromServer(showLoading);
        // Requests page mPageNo of size mPageSize for mCategoryId. The result comes back through
        // onResponseEBookListSuccess or onResponseEBookListFailed.
        mEBookListPresenter.onRequestEBookList(mPageNo, mPageSize, mCategoryId, showLoading);
    }

    @Override
    public void onResponseEBookListSuccess(EBookDataModel eBookDataModel) {
        if (null != eBookDataModel) {
            // A null model leaves the screen without tabs, as does a failure, since the failure
            // callback below has no body.
            mCategorysModelList = eBookDataModel.categorys;
            initViewPage();
        }
    }

    @Override
    public void onResponseEBookListFailed(Throwable e) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_list);

        bookInit();

        initView();
        initTitleView();
        getPresenter();
        // The first request passes true to show loading.
        loadFromServer(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when bookInit created the shadow.
        if (mBs != null) {
            mBs.unbind();
        }
        // Both category fields are reset to empty strings, not null.
        mCategoryId = "";
        mCategoryName = "";
    }

    @Override
    public void loginSuccess(int requestCode) {
        super.loginSuccess(requestCode);
        // After a login, posts RefreshEBookList on the default EventBus so subscribers can reload.
        EventBus.getDefault().post(new RefreshEBookList());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result on to fragments. Because of the break, only the first
        // non-null fragment in the manager's list receives it.
        final List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment: fragmentList) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }
}

/*
 * Shows e-books grouped into categories as a tabbed pager. onCreate binds a BookCollectionShadow
 * to its service, finds the views, sets up the title bar, creates the presenter and requests the
 * list for mCategoryId. The success callback stores the returned categories and builds a pager
 * with one EBookListFragment per category, then selects the tab whose id matches mCategoryId. Page
 * changes keep mCategoryId and mCategoryName in step with the visible tab and report the category
 * name to SensorDataWrapper. onDestroy unbinds the book collection that bookInit bound.
 */
package io.zaltevia.app.ebook.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.ebook.bean.CategorysModel;
import io.zaltevia.app.ebook.bean.EBookDataModel;
import io.zaltevia.app.ebook.bean.RefreshEBookList;
import io.zaltevia.app.ebook.contract.EBookListContract;
import io.zaltevia.app.ebook.fragment.EBookListFragment;
import io.zaltevia.app.ebook.presenter.EBookListPresenter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.ebook.app.R;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/ebook/EBookListActivity")
public class EBookListActivity extends EbookBaseActivity implements EBookListContract.EBookListView {
    public static final String CATEGORY_ID = "CATEGORY_ID";
    /**
     * Created once in bookInit and unbound in onDestroy; mServiceSuccess records what
     * bindToService returned.
     */
    public BookCollectionShadow mBs;
    private EBookListPresenter mEBookListPresenter;
    public TitleView mTvTitleView;
    public PagerSlidingTabStrip mTabs;
    public ScrollViewPager mSvpList;
    /**
     * Neither paging value changes in this class, so every request asks for page 1 with size 10.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private EBookListPagerAdapter mEBookListPagerAdapter;
    private List<CategorysModel> mCategorysModelList;
    /**
     * Filled by the adapter constructor in category order, so pager index i and
     * mCategorysModelList index i refer to the same category.
     */
    private List<EBookListFragment> mFragments = new ArrayList<>();
    /**
     * Set from the CATEGORY_ID intent extra by the ARouter injector; when empty, the pager stays
     * on its first page.
     */
    @Autowired(name = CATEGORY_ID)
    public String mCategoryId;
    public String mCategoryName;
    public boolean mServiceSuccess = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_list);
        // Order matters: initView must find the views before initTitleView uses them, and
        // getPresenter must run before loadFromServer calls the presenter.
        bookInit();
        initView();
        initTitleView();
        getPresenter();
        loadFromServer(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mBs != null){
            mBs.unbind();
        }
        // The category fields are reset so no id or name outlives the activity.
        mCategoryId = "";
        mCategoryName = "";
    }

    private void bookInit() {
        if(mBs == null){
            mBs = new BookCollectionShadow();
            this.mServiceSuccess = mBs.bindToService(getApplicationContext(), null);
        }
    }

    private void getPresenter() {
        mEBookListPresenter = new EBookListPresenter(this, this);
        setSubscribePresenter(mEBookListPresenter);
    }

    private void initTitleView() {
        mTvTitleView.setTitleText(getResources().getString(R.string.ebook_list));
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);

        mTabs.setShouldExpand(false);
    }

    private void initView() {
        mTvTitleView = findViewById(R.id.activity_ebook_list_title_view);
        mTabs = findViewById(R.id.activity_ebook_list_tabs);
        mSvpList = findViewById(R.id.activity_ebook_list_svp_list);

    }

    @Override
    public void loadFromServer(boolean isEnd) {
        super.loadFromServer(isEnd);
        // The request carries the current category id along with the fixed page values; isEnd is
        // passed on unchanged.
        mEBookListPresenter.onRequestEBookList(mPageNo, mPageSize, mCategoryId, isEnd);
    }

    @Override
    public void onResponseEBookListSuccess(EBookDataModel eBookDataModel) {
        // A null response returns early and a failure is ignored, so in both cases no pager is
        // built.
        if (eBookDataModel == null) {
            return;
        }

        mCategorysModelList = eBookDataModel.categorys;
        initViewPage();
    }

    @Override
    public void onResponseEBookListFailed(Throwable e) {
    }

    private void initViewPage() {
        // The adapter has to be created after mCategorysModelList is set, because its constructor
        // reads that list to make the fragments.
        mEBookListPagerAdapter = new EBookListPagerAdapter(getSupportFragmentManager());
        mSvpList.setAdapter(mEBookListPagerAdapter);
        mSvpList.setOffscreenPageLimit(1);
        mTabs.attachToViewPager(mSvpList);
        mTabs.setOnPageChangeListener(new OnPagerChanger());
        // Example: with category ids a, b and c and mCategoryId b, the loop stops at i = 1,
        // selects the second tab and page, and sets mCategoryName. If nothing matches, the first
        // page stays selected and the name is left as it was.
        if (StringUtil.isNotEmpty(mCategoryId)) {
            if (null != mCategorysModelList && mCategorysModelList.size() != 0){
                for (int i = 0; i < mCategorysModelList.size(); i++) {
                    if (mCategoryId.equals(mCategorysModelList.get(i).id)) {
                        mSvpList.setCurrentItem(i);
                        mTabs.setSelection(i);
                        mCategoryName = mCategorysModelList.get(i).name;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Serves the fragments in mFragments as pages and takes each tab title from the category at
     * the same index.
     */
    public class EBookListPagerAdapter extends FragmentPagerAdapter {
        public EBookListPagerAdapter(FragmentManager fm) {
            super(fm);
            if(null != mCategorysModelList && mCategorysModelList.size() != 0){
                for (int i = 0; i < mCategorysModelList.size(); i++) {
                    EBookListFragment fragment = EBookListFragment.newInstance(mCategorysModelList.get(i).id);
                    mFragments.add(fragment);
                }
            }
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With no category list the title is empty; the page count is then zero as well.
            if (mCategorysModelList == null) {
                return "";
            }
            return mCategorysModelList.get(position).name;
        }
    }

    @Override
    public void loginSuccess(int loginType) {
        super.loginSuccess(loginType);
        // After a login, RefreshEBookList is posted on the default EventBus so subscribers can
        // reload.
        EventBus.getDefault().post(new RefreshEBookList());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result goes to the first non-null fragment in the manager's list; the
        // break stops any further fragment from receiving it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments == null){return;}
        for (Fragment f : fragments) {
            if(f != null){
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    public class OnPagerChanger implements ViewPager.OnPageChangeListener {

        private OnPagerChanger() {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The index comes from getCurrentItem, which lines up with the category list through
            // the fragment order kept by the adapter.
            mCategoryId = mCategorysModelList.get(mSvpList.getCurrentItem()).id;
            String categoryName = mCategorysModelList.get(mSvpList.getCurrentItem()).name;
            SensorDataWrapper.ebookListLoad(categoryName);
            mCategoryName = categoryName;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}

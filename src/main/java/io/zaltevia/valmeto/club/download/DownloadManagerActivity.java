/*
 * Hosts the download manager screen: a two-page ViewPager with tabs, where page 0 lists completed
 * downloads and page 1 in-progress ones, plus a footer showing the space used by downloads and the
 * free space. onCreate binds the views, styles the title and status bar, builds the pager on the
 * tab chosen by mDownloadType, registers with EventBus and fills the storage text once. Each
 * DownloadTaskStatusUpdatedEvent recomputes the storage text on the main thread. onDestroy
 * unregisters from EventBus before the base teardown.
 */
package io.zaltevia.valmeto.club.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import io.zaltevia.baselibrary.constant.Constant;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.event.DownloadTaskStatusUpdatedEvent;
import io.zaltevia.valmeto.fragment.CurrentDownloadFragment;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的下载Activity
 */
@Route(path = "/app/DownloadManagerActivity")
public class DownloadManagerActivity extends SkeletonBaseActivity {


    /**
     * Extra key shared with the generated injector, which reads the same literal.
     */
    public static final String DOWNLOAD_TYPE = "DOWNLOAD_TYPE";

    @Autowired(name = "DOWNLOAD_TYPE")
    public int mDownloadType = 0;//进入下载管理页面时选中的页签，0是已完成，1是下载中


    @BindView(R.id.titleView)
    public TitleView mTitleView;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.storage_status)
    public AppCompatTextView mStorageStatus;
    private DownloadManagerActivity.PagerAdapter mAdapter;

    private static final String STORAGE_STATUS_FORMAT = "已用空间%s 可用空间%s";


    private void initViewPage() {
        mAdapter = new DownloadManagerActivity.PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabs.attachToViewPager(mViewPager);

        // mDownloadType is read here, so any value from the launching intent must already be in
        // the field when onCreate reaches this point; 1 opens the in-progress page.
        mViewPager.setCurrentItem(mDownloadType);
    }

    private void initViews() {
        mTitleView.setTitleText("我的下载");
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);

        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();
    }

    private void refreshStorageStatus() {
        // The binding nulls these views on unbind, and this method also runs from posted event
        // callbacks, so it returns quietly once the text view is gone.
        if (mStorageStatus == null) {
            return;
        }
        long inner = StorageUtils.getFileSize(new File(Constant.DOWNLOAD_PATH));
        long exo = StorageUtils.getFileSize(new File(Constant.EXO_DOWNLOAD_PATH));
        // Used space is the sum of both download folders: for example, 30 MB in DOWNLOAD_PATH plus
        // 20 MB in EXO_DOWNLOAD_PATH gives 50 MB. Free space is the external storage figure.
        long downloadUsed = inner + exo;
        long availableSize = StorageUtils.getAvailableExternalMemorySize();
        String info = String.format(STORAGE_STATUS_FORMAT,
                StorageUtils.getSizeText(downloadUsed),
                StorageUtils.getSizeText(availableSize)
        );
        mStorageStatus.setText(info);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_manager);
        // Binding must come before initViews and initViewPage, because both dereference the bound
        // fields.
        unbinder = ButterKnife.bind(this);

        initViews();
        initViewPage();

        EventBus.getDefault().register(this);
        refreshStorageStatus();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onDownloadTaskDeleted(DownloadTaskStatusUpdatedEvent event){
        // A plain @Subscribe is delivered on the posting thread, which may not be the main thread,
        // so the view update is re-posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                refreshStorageStatus();
            }
        });
    }


    /**
     * Lazily creates and caches each page's fragment. FragmentPagerAdapter calls getItem only when
     * the fragment for that position is not already in the FragmentManager.
     */
    public static class PagerAdapter extends FragmentPagerAdapter {
        private CurrentDownloadFragment mIncompleteFragment;
        private FinishDownloadFragment mCompletedFragment;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the in-progress page, which matches getCount of 2
            // and the titles below.
            if (position == 0) {
                if (mCompletedFragment == null) {
                    mCompletedFragment = new FinishDownloadFragment();
                }
                return mCompletedFragment;
            } else {
                if (mIncompleteFragment == null) {
                    mIncompleteFragment = new CurrentDownloadFragment();
                }
                return mIncompleteFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "已完成";
            } else {
                return "下载中";
            }
        }
    }
}

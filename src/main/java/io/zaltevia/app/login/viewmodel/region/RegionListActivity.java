/*
 * Shows the selectable region list and returns the chosen region to the caller. init injects
 * dependencies, builds the list from the presenter, attaches RegionListAdapter to a RecyclerView,
 * then hooks up the search click and the letter side bar, whose letters come from a string array.
 * A tapped row, or an OK result from the search screen, goes through returnSelectedRegion, which
 * records the choice in RegionUtil, sets RESULT_OK and finishes. mData, adapter and manager are
 * shared by the list, the side bar listener and onDestroy.
 */
package io.zaltevia.app.login.viewmodel.region;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.login.LoginRouterPath.RequestCodes;
import io.zaltevia.app.login.R;
import io.zaltevia.app.login.base.BaseActivity;
import io.zaltevia.app.login.databinding.ActivityRegionListBinding;
import io.zaltevia.app.login.expose.data.ILoginDataProvider;
import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;
import io.zaltevia.lib.basic.model.RegionModel;
import io.zaltevia.lib.basic.util.RegionUtil;
import io.zaltevia.lib.basic.util.RxViewUtils;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/**
 * 国别列表控制器
 */
@Route(path = "/login/RegionListActivity")
public class RegionListActivity extends BaseActivity<RegionListPresenter, ActivityRegionListBinding> implements RegionListContract.View, OnItemClickListener {
    /**
     * The same list instance is passed to RegionListAdapter, so the side bar listener's indexes
     * into it are also adapter positions.
     */
    private List<RegionModelWrapper> mData;
    private RegionListAdapter adapter;
    /**
     * Kept as a field so the side bar listener can scroll to a chosen position.
     */
    private LinearLayoutManager manager;

    @Autowired(name = "/login/ILoginJumpProvider")
    public ILoginJumpProvider mLoginJumpProvider;
    @Autowired(name = "/login/ILoginDataProvider")
    public ILoginDataProvider mILoginDataProvider;

    /**
     * Runs on each click on the search area and needs mLoginJumpProvider to be set by then.
     */
    private void openRegionSearch(Unit unit) throws Exception {
        mLoginJumpProvider.jumpRegionSearchActivity(this);
    }

    @SuppressLint("CheckResult")
    private void initClick() {
        adapter.setOnItemClickListener(this);
        // Clicks on clSearch arrive through RxViewUtils.click; the returned subscription is not
        // stored, which is why CheckResult is suppressed.
        RxViewUtils.click(this, mDataBinding.clSearch).subscribe(unit -> openRegionSearch(unit));

        mDataBinding.qsbView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {
                mDataBinding.qsbtView.setText(letter, position, y);
                // Header rows carry a single initial as their display name, so touching B with a
                // header B at index 12 scrolls index 12 to the top with zero offset. Every match
                // triggers a scroll, so when several rows match, the last one ends up on top.
                for (int i = 0; i < mData.size(); i++) {//循环集合，当item的显示名等于letter的时候将该item置顶
                    if (mData.get(i).getDisplayName().equals(letter)) {
                        manager.scrollToPositionWithOffset(i, 0);
                        manager.setStackFromEnd(false);
                    }
                }
            }

            @Override
            public void onLetterTouching(boolean touching) {
                //可以自己加入动画效果渐显渐隐
                try {
                    // RxView.visibility gives a consumer that shows qsbtView while touching is
                    // true and hides it otherwise; accept is declared to throw, hence the catch,
                    // which only prints the stack trace.
                    RxView.visibility(mDataBinding.qsbtView).accept(touching);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Must run before initClick: it creates the adapter that initClick registers with and fills
     * mData, which the side bar listener scans.
     */
    private void initData() {
        mData = mPresenter.getInitRegionList();
        adapter = new RegionListAdapter(mData);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mDataBinding.rvRegion.setLayoutManager(manager);
        mDataBinding.rvRegion.setAdapter(adapter);
    }

    /**
     * The choice is stored through RegionUtil.onRegionSelected; the result intent carries no
     * extras, so the caller only learns RESULT_OK and this screen closes.
     */
    private void returnSelectedRegion(@NonNull RegionModel item) {
        Intent intent = new Intent();
        RegionUtil.onRegionSelected(item);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        // Called first, ahead of initData's use of mPresenter.
        getActivityComponent().inject(this);
        initData();
        initClick();
        // The side bar listener compares these strings with row display names, so a letter only
        // scrolls the list if it has the same form as a header initial.
        mDataBinding.qsbView.setLetters(Arrays.asList(getResources().getStringArray(R.array.quickSideBarLetterList)));
    }

    @Override
    public ContentView initLayoutRes() {
        // Tells BaseActivity which layout to inflate and how to set up the toolbar: view id, back
        // icon, centered title and a bottom line.
        return new ContentView.Builder().setContentView(R.layout.activity_region_list)
                .setToolBarViewId(R.id.toolbar_view)
                .setToolbarLeftIcon(R.drawable.back_icon)
                .setToolbarCenterText(R.string.login_choose_region_title)
                .setShowBottomLine(true)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the search request with non-null data ends this screen; the data
        // is not read, and the region passed on is the one RegionUtil.getDefaultSelectedRegion
        // returns.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodes.REQUEST_SEARCH_REGION_CODE) {
                if (data != null) {
                    returnSelectedRegion(RegionUtil.getDefaultSelectedRegion());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The adapter holds the same list instance, so clearing it here empties the adapter's list
        // as well.
        super.onDestroy();
        if (mData != null) {
            mData.clear();
            mData = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (manager != null) {
            // Detaches the row views held by the layout manager before the reference is dropped.
            manager.removeAllViews();
            manager = null;
        }
    }

    @Override
    public void onItem(RegionModel item) {
        returnSelectedRegion(item);
    }
}

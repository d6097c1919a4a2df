/*
 * Base fragment for a category list screen. bindBaseView, called from onCreateView, assembles a
 * layout with an app bar that holds a filter slot, a read-status panel that slides behind a mask,
 * a pull-to-refresh frame around an ExposureRecycleView, and empty and load-failure views.
 * Subclasses supply the filter view, category id, recycler setup, and the load, refresh and reload
 * actions. The first onResume after each view creation calls loadData once. The show*View methods
 * switch between the content, empty and error states, and setBottomView adds a list footer that
 * can ask a parent OnSkuEventListener to move to the next tab.
 */
package io.zaltevia.lib.basic.base.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.jakewharton.rxbinding3.view.RxView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.NoMoreData;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.appbar.AppBarStateChangeListener;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.databinding.FragmentSkuBaseBinding;
import io.zaltevia.lib.basic.listener.OnSkuEventListener;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public abstract class SkuBaseFragment extends SkeletonBaseFragment {

    public static final String CATEGORY_ID = "category_id";
    public static final String SKU_ID = "sku_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CURRENT_SKU_NAME = "current_sku_name";
    public static final String NEXT_SKU_NAME = "next_sku_name";
    public static final String SKU_PARAMS = "sku_params";
    public static final String ALWAYS_SHOW_FILTER = "always_show_filter";

    //是否一直都展示筛选view
    private boolean mAlwaysShowFilter;

    public static final String SKU_MODEL = "sku_model";
    /**
     * Slide distance of the read panel, in dp, converted to pixels by DensityUtil in showRead and
     * dismissRead.
     */
    private static final int VIEW_HEIGHT = 46;

    /**
     * Set to true by showRead and to false by dismissRead; it is not read inside this class.
     */
    public boolean mIsShowReadView;
    private FragmentSkuBaseBinding mBinding;

    /**
     * Reset to true at the end of each bindBaseView, so a recreated view triggers loadData again
     * on its next onResume.
     */
    private boolean mIsFirstLoad = true;

    /**
     * Runs once per view creation, after mBinding is inflated. initData runs before the app bar
     * listener, the refresh handler and initRecyclerView, and initExtraView runs last.
     */
    private void bindBaseView() {
        View filterView = getFilterView();
        if (filterView != null) {
            mBinding.flFilter.addView(filterView);
            // The divider is looked up inside the subclass's filter view; if that view has no
            // skuFilterLine, the preference is never read.
            View skuFilterLine = filterView.findViewById(R.id.skuFilterLine);
            if (skuFilterLine != null) {
                int categoryId = getCategoryId();
                // The divider is hidden once a per-user, per-category flag is set. For category 3
                // and uid 100 the key is "SP_59_3_100" in the "zaltevia_normal" store.
                boolean showLine = SharePreferencesUtil.getInstance()
                        .getBoolean(BaseLibApplication.getApplication(), "zaltevia_normal", "SP_59_" + categoryId + "_" + UserService.getInstance().getUserBean().getUid());
                if (showLine) {
                    skuFilterLine.setVisibility(View.GONE);
                } else {
                    skuFilterLine.setVisibility(View.VISIBLE);
                }
            }
        }

        View readView = getReadView();
        if (readView != null) {
            mBinding.flRead.addView(readView);
        }

        // Tapping the mask always closes the read panel.
        mBinding.flMask.setOnClickListener(v -> onMaskClick(v));


        initData();

        mBinding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only a fully expanded app bar allows pull-to-refresh; the collapsed and
                // in-between states both block it.
                if (state == State.EXPANDED) {
                    //展开状态
                    mIsCanRefresh = true;
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mIsCanRefresh = false;
                } else {
                    //中间状态
                    mIsCanRefresh = false;
                }
            }
        });

        // mBinding.ptrFrame.isSendScrollEvent(false); The served ultra-ptr 1.0.11 posts no scroll events: off is its only state.
        mBinding.ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh needs both conditions: the list can be pulled down, checked on rvSkuItem
                // rather than on the content view passed in, and the app bar is expanded.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mBinding.rvSkuItem, header) && mIsCanRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onStartRefresh(frame);
            }
        });

        // Kept in a field so showContentView can restore this choice after the empty or error
        // state has pinned the filter.
        mAlwaysShowFilter = isAlwaysShowFilterView();
        setAlwaysShowFilter(mAlwaysShowFilter);

        initRecyclerView(mBinding.rvSkuItem);

        mBinding.loadFailView.setOnLoadFailedClickListener(() -> onReloadData());

        mIsFirstLoad = true;

        initExtraView();

    }

    public void initExtraView() {

    }

    public void initData() {

    }

    private void setAlwaysShowFilter(boolean alwaysShowFilter) {
        // The cast requires flFilter to be a direct child of the AppBarLayout; otherwise it throws
        // ClassCastException.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mBinding.flFilter.getLayoutParams();
        if (!alwaysShowFilter) {
            //随列表滚动隐藏，下拉时立即显示
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            //始终显示
            layoutParams.setScrollFlags(0);
        }
    }

    public SkuBaseFragment() {
    }


    /**
     * Starts true and is then driven only by the app bar listener; checkCanDoRefresh reads it on
     * each pull.
     */
    private boolean mIsCanRefresh = true;

    private void onMaskClick(View v) {
        dismissRead();
    }

    /**
     * Mirrors showRead with the distance negated, then hides the mask so it no longer catches
     * taps.
     */
    public void dismissRead() {
        mIsShowReadView = false;
        AnimationUtils.translationY(mBinding.flRead, 0,
                -DensityUtil.dpToPx(BaseLibApplication.getApplication(), VIEW_HEIGHT), 100, 0).start();
        mBinding.flMask.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, and assigned before bindBaseView, because
        // every step there goes through mBinding.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_sku_base, container, false);
        View rootView = mBinding.getRoot();
        bindBaseView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBinding stays null when onCreateView never ran, for example if the fragment is
        // destroyed before it gets a view.
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirstLoad) {
            // Flips the flag to false, so later resumes do not reload until bindBaseView sets it
            // again.
            mIsFirstLoad = !mIsFirstLoad;
            loadData();
        }
    }

    /**
     * Called on the first resume after each view creation.
     */
    public abstract void loadData();

    /**
     * Called when a pull passes checkCanDoRefresh and the frame starts refreshing; it receives
     * that frame.
     */
    public abstract void onStartRefresh(PtrFrameLayout frame);

    /**
     * Goes into the preference key that controls the filter divider.
     */
    public abstract int getCategoryId();

    /**
     * Called when the load-failure view's retry is clicked.
     */
    public abstract void onReloadData();

    /**
     * Receives rvSkuItem, the same list that checkCanDoRefresh tests for pull-down.
     */
    public abstract void initRecyclerView(ExposureRecycleView recyclerView);

    /**
     * 是否一直展示筛选view
     */
    public abstract boolean isAlwaysShowFilterView();

    /**
     * May return null, and flFilter then stays empty.
     */
    public abstract View getFilterView();

    public static final int ORDER_READSTATUS_DEFAULT = -1;         //无阅读标记
    public static final int ORDER_READSTATUS_NOTYET = 0;           //未读
    public static final int ORDER_READSTATUS_READED = 1;           //已读

    //阅读状态展示
    public View getReadView() {
        // The default null leaves flRead empty, but showRead and dismissRead still animate it.
        return null;
    }


    @SuppressLint("checkResult")
    public void setBottomView(MultiQuickAdapter adapter, String title, String nextTitle) {
        if (adapter == null) {
            return;
        }

        adapter.setNoMoreData(new NoMoreData(176, 0, R.mipmap.icon_find_list_bottom, 0));


        // A null or empty nextTitle shows the "all loaded" text, and clicks on the footer then do
        // nothing.
        final boolean hasNext = !TextUtils.isEmpty(nextTitle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sku_bottom, null, false);
        AppCompatTextView tvBottom = view.findViewById(R.id.tv_bottom);

        if (hasNext) {
            // With title "A" and nextTitle "B" this reads "A数据加载完，点击查看B内容". The colour span covers
            // the "点击查看" that follows the title.
            String str = String.format("%s数据加载完，点击查看%s内容", title, nextTitle);
            SpannableString spannableString = new SpannableString(str);
            // The search starts after the title so a "点击查看" inside the title is skipped;
            // String.valueOf covers a null title, which format prints as "null". For title "A" the
            // search starts at 1, finds index 7, and the span covers 7 to 11.
            int start = str.indexOf("点击查看", String.valueOf(title).length());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")),
                    start, start + "点击查看".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvBottom.setText(spannableString);
        } else {
            tvBottom.setText("已经全部加载完毕");
        }

        // throttleFirst lets through only the first click in each 1000 ms window, so rapid taps
        // trigger one tab switch.
        RxView.clicks(view).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {

                if (!hasNext) {
                    return;
                }

                Fragment parentFragment = getParentFragment();
                // If the parent fragment does not implement OnSkuEventListener, the click is
                // ignored.
                if (parentFragment instanceof OnSkuEventListener) {
                    ((OnSkuEventListener) parentFragment).scrollToNextTab();
                }
            }
        });

        adapter.addFooterView(view);

    }

    public void showContentView() {
        if (mBinding != null && mBinding.ptrFrame != null) {
            mBinding.ptrFrame.setVisibility(View.VISIBLE);
            mBinding.emptyView.setVisibility(View.GONE);
            mBinding.loadFailView.setVisibility(View.GONE);
            // Restores the filter's scroll flags that the subclass chose, undoing the pinning done
            // by the empty or error state.
            setAlwaysShowFilter(mAlwaysShowFilter);
        }

    }

    public void showEmptyView() {
        if (mBinding != null && mBinding.emptyView != null) {
            mBinding.emptyView.setVisibility(View.VISIBLE);
            mBinding.ptrFrame.setVisibility(View.GONE);
            mBinding.loadFailView.setVisibility(View.GONE);

            // Pins the filter while the list is hidden.
            setAlwaysShowFilter(true);
        }
    }

    public void showErrorView(Throwable e) {
        if (mBinding != null && mBinding.loadFailView != null) {
            mBinding.loadFailView.setSeeMoreBtnVisible(e);
            mBinding.loadFailView.setVisibility(View.VISIBLE);
            mBinding.emptyView.setVisibility(View.GONE);
            mBinding.ptrFrame.setVisibility(View.GONE);

            // Same pinning as the empty state; showContentView undoes it.
            setAlwaysShowFilter(true);
        }
    }

    /**
     * Slides flRead by +46dp and shows the mask; a mask tap calls dismissRead.
     */
    public void showRead() {
        mIsShowReadView = true;
        AnimationUtils.translationY(mBinding.flRead, 0,
                DensityUtil.dpToPx(BaseLibApplication.getApplication(), VIEW_HEIGHT), 100, 0).start();
        mBinding.flMask.setVisibility(View.VISIBLE);
    }
}

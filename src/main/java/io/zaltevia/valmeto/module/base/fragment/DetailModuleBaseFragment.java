/*
 * Base for detail-page module fragments. It wraps each subclass layout in a shared FrameLayout,
 * binds views with ButterKnife, and calls init once the view exists. The lifecycle order is
 * onAttach, which casts the host contracts, then onCreateView to inflate and inject, then
 * onViewCreated to set the application context and run init, then onDestroyView to clear the bound
 * views. It also provides click debouncing, a login gate, a guarded finish and a null-or-finishing
 * check for updates.
 */
package io.zaltevia.valmeto.module.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.module.base.IDetailBaseFragment;
import io.zaltevia.valmeto.module.base.IUpdateComponentFragment;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailDataUpdate;
import io.zaltevia.valmeto.module.base.detail.impl.IDetailUpdate;
import io.zaltevia.valmeto.service.user.UserService;

public abstract class DetailModuleBaseFragment extends SkeletonBaseFragment implements IDetailBaseFragment, IUpdateComponentFragment {

    @InjectView(R.id.base_root_layout)
    protected FrameLayout mBaseRootLayout;
    protected MainApplication mApplicationContext;


    protected IDetailDataUpdate mIDetailDataUpdate;
    protected IDetailUpdate mIDetailFragmentUpdate;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement IDetailDataUpdate, or this cast throws; the parent
        // fragment cast accepts null.
        mIDetailDataUpdate = (IDetailDataUpdate) context;
        mIDetailFragmentUpdate = (IDetailUpdate) getParentFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.fragment_detail_module_base, container, false);
        // The subclass layout is added before inject, so ids inside it can be bound in the same
        // pass.
        addLayoutToRootView(bindLayout(), frameLayout);
        ButterKnife.inject(this, frameLayout);
        return frameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before init because subclass init methods use it, for example for dp conversion.
        this.mApplicationContext = MainApplication.getApplication();
        init(savedInstanceState, view);
    }

    private void addLayoutToRootView(@LayoutRes int layoutId, FrameLayout baseRootLayout) {
        // A layout id of 0 means the subclass adds no content of its own.
        if (layoutId == 0) {
            return;
        }
        View layoutView = LayoutInflater.from(getActivity()).inflate(layoutId, baseRootLayout, false);
        baseRootLayout.addView(layoutView);
    }

    @Override
    public void onClick(View view) {
        // Only clicks at least 500ms after the last accepted one reach onWidgetClick.
        if (!isFastClick()) {
            onWidgetClick(view);
        }
    }

    protected void onWidgetClick(View view) {

    }

    private long lastClick;

    private boolean isFastClick() {//防止快速点击所用方法
        long time = System.currentTimeMillis();
        if (time - lastClick < 500) {
            return true;
        }
        // Updated only on accepted clicks. Clicks at 0, 300 and 600ms are accepted, rejected and
        // accepted, because 600 − 0 ≥ 500.
        lastClick = time;
        return false;
    }

    /**
     * Returns true after recording the target code with the host and showing login, so callers
     * should stop. False means the user is logged in.
     */
    protected boolean checkAndLaunchLogin(int targetCode) {
        if (!UserService.getInstance().isLoggedIn()) {
            if (mIDetailDataUpdate != null) {
                mIDetailDataUpdate.updateTargetCode(targetCode);
            }
            showLogin(targetCode);
            return true;
        }
        return false;
    }

    protected void finish() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound views, which is why posted runnables in subclasses re-check them for
        // null.
        ButterKnife.reset(this);
    }

    /**
     * 当数据为空或者是页面销毁，则认为刷新操作不安全
     */
    protected boolean isUnsafeOperate(Object obj) {
        return obj == null || getActivity() == null || getActivity().isFinishing();
    }
}

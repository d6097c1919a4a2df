/*
 * Base for detail-page module fragments. onCreateView inflates a FrameLayout shell, adds the
 * subclass layout from bindLayout and binds views; onViewCreated then sets mApplicationContext and
 * calls init, so subclasses may use both views and context in init but not earlier. onAttach takes
 * the host activity as IDetailDataUpdate and the parent fragment as IDetailUpdate. Clicks pass
 * through a 500ms debounce to onWidgetClick, and isUnsafeOperate lets updates bail out when there
 * is no data or the activity is finishing.
 */
package io.zaltevia.lib.basic.detail.base.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.detail.base.IDetailBaseFragment;
import io.zaltevia.lib.basic.detail.base.IUpdateComponentFragment;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailDataUpdate;
import io.zaltevia.lib.basic.detail.base.detail.interfaces.IDetailUpdate;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.service.UserService;

/**
 * 专辑详情页等组件模块基类
 */

public abstract class DetailModuleBaseFragment<DM extends DetailBaseModel>
        extends SkeletonBaseFragment
        implements IDetailBaseFragment, IUpdateComponentFragment<DM> {
    /**
     * Time of the last accepted click in milliseconds; 0 lets the first click through.
     */
    private long mLastClick = 0;
    public IDetailDataUpdate mIDetailDataUpdate;
    public IDetailUpdate mIDetailFragmentUpdate;
    public Application mApplicationContext;
    @BindView(R2.id.base_root_layout)
    public FrameLayout mBaseRootLayout;

    @Override
    public void setChildUserVisibleHint(boolean isVisibleToUser){

    }

    /**
     * 动态添加视图
     *
     * @param layoutId 视图ID
     * @param root     视图的父视图
     */
    private void addLayoutToRootView(@LayoutRes int layoutId, ViewGroup root) {
        // A bindLayout of 0 leaves the shell empty.
        if (layoutId == 0) {
            return;
        }
        // Inflated with attachToRoot false so the parent's LayoutParams apply, then added
        // explicitly.
        root.addView(LayoutInflater.from(getActivity()).inflate(layoutId, root, false));
    }

    /**
     * 判断是否为快速点击
     *
     * @return true快速点击，false正常
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks move mLastClick, so the window runs from the last accepted one:
        // clicks at 1000, 1300 and 1500 ms give accepted, ignored, accepted.
        if (currentTime - mLastClick >= 500) {
            mLastClick = currentTime;
            return false;
        }
        return true;
    }

    /**
     * 判断是否登录，如果没有登录，跳转登录界面
     *
     * @return 登录标记
     */
    public boolean checkAndLaunchLogin(int logTyep) {
        // Returns true when login was needed; before showing login it passes the type to the host
        // activity through updateTargetCode.
        if (UserService.getInstance().isLoggedIn()) {
            return false;
        }
        if (null != mIDetailDataUpdate) {
            mIDetailDataUpdate.updateTargetCode(logTyep);
        }
        showLogin(logTyep);
        return true;
    }

    /**
     * 点击事件
     *
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        if (!isFastClick()) {
            onWidgetClick(v);
        }
    }

    /**
     * 刷新Fragment数据
     *
     * @param obj             每个页面需要的用于展示的对象
     * @param intentModel     专辑详情到此的信息
     * @param currentPosition 当前位置
     */
    @Override
    public void updateFragment(DM obj, DetailMultiIntentModel intentModel, int currentPosition) {
    }

    /**
     * 控件的点击事件
     *
     * @param v 被点击的控件
     */
    public void onWidgetClick(View v) {
    }

    /**
     * 关闭当前页面
     */
    public void finish() {
        Activity fragmentActivity = getActivity();
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            fragmentActivity.finish();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host activity that is not an IDetailDataUpdate throws ClassCastException here.
        mIDetailDataUpdate = (IDetailDataUpdate) context;
        mIDetailFragmentUpdate = (IDetailUpdate) getParentFragment();
    }

    public boolean isUnsafeOperate(Object object) {
        // True for null data, a detached fragment or a finishing activity.
        if (object == null || getActivity() == null || getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * 创建视图
     *
     * @param inflater           布局加载器
     * @param container          父视图
     * @param savedInstanceState 保存的bundleState
     * @return 加载的视图
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout mRootView = (FrameLayout) inflater.inflate(R.layout.fragment_detail_module_base,
                container, false);
        addLayoutToRootView(bindLayout(), mRootView);
        // The Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * 初始化数据
     *
     * @param view               父view
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set just before init, so subclass code reading it during init sees the application.
        mApplicationContext = BaseLibApplication.getApplication();
        init(savedInstanceState, view);
    }
}

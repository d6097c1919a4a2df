/*
 * Data-binding base screen: after the parent setup in onCreate it inflates getLayout() through
 * DataBindingUtil and then calls initViews, so mBinding is ready there. Rx subscriptions
 * registered with addDispose are collected and disposed in onDestroy, after the binding is
 * unbound.
 */
package io.zaltevia.lib.basic.base.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.base.ActivityDisposeRecycler;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class SkeletonBaseDataBindingActivity<T extends ViewDataBinding> extends SkeletonUMBaseActivity
        implements ActivityDisposeRecycler {
    public T mBinding;
    public List<Disposable> mDisposableList;

    @Override
    public void addDispose(@NonNull Disposable disposable) {
        // The list is created on first use, so screens that never subscribe allocate nothing.
        if (mDisposableList == null) {
            mDisposableList = new ArrayList<>(1);
        }
        mDisposableList.add(disposable);
    }

    @Override
    public void clearDispose() {
        if (mDisposableList == null || mDisposableList.isEmpty()) {
            return;
        }
        for (Disposable disposable : mDisposableList) {
            disposable.dispose();
        }
    }

    /**
     * 获取布局
     */
    public abstract
    @LayoutRes
    int getLayout();

    /**
     * 布局初始化
     */
    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, getLayout());
        initViews();
    }

    @Override
    public void onDestroy() {
        // Runs the parent teardown first, then unbinds and disposes every collected subscription.
        super.onDestroy();
        if (mBinding != null) {
            mBinding.unbind();
        }
        clearDispose();
    }
}

/*
 * Fragment base that inflates getLayoutId(), binds it with DataBinding, calls initViews once
 * mBinding is set, and unbinds and clears the binding in onDestroy.
 */
package io.zaltevia.lib.basic.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SkeletonBaseDataBindingFragment<T extends ViewDataBinding>
        extends SkeletonBaseFragment {

    /**
     * 用于绑定视图
     */
    public T mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // The root is bound before initViews so that mBinding is ready there.
        mBinding = DataBindingUtil.bind(root);
        initViews();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            mBinding.unbind();
            // Nulling after unbind drops the reference to the destroyed view tree.
            mBinding = null;
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews();

}

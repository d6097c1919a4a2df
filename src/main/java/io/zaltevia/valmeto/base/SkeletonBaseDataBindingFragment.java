/*
 * Fragment base that inflates the getLayoutId layout, binds it with DataBindingUtil, calls
 * initViews with mBinding set, and unbinds it in onDestroy.
 */
package io.zaltevia.valmeto.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SkeletonBaseDataBindingFragment<T extends ViewDataBinding> extends SkeletonBaseFragment {

    protected T mBinding;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system attaches the view it gets back from
        // this method.
        View view = inflater.inflate(getLayoutId(), container, false);

        mBinding = DataBindingUtil.bind(view);

        initViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mBinding) {
            mBinding.unbind();
        }
    }

    protected abstract void initViews();

    @LayoutRes
    protected abstract int getLayoutId();
}

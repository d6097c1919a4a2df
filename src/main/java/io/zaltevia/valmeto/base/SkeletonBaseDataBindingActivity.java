/*
 * Activity base that inflates the subclass layout through data binding in onCreate and then calls
 * initViews, so mBinding is set when views are bound. RxJava disposables registered with
 * addDispose are all disposed in onDestroy, after the binding is unbound.
 */
package io.zaltevia.valmeto.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用DataBinding布局的Activity基类
 */
public abstract class SkeletonBaseDataBindingActivity<T extends ViewDataBinding>
        extends SkeletonUMBaseActivity implements ActivityDisposeRecycler {

    protected List<Disposable> mDisposableList;
    protected T mBinding;

    @Override
    public void addDispose(@NonNull Disposable disposable) {
        // The list is created on first use, starting with capacity 1.
        if (mDisposableList == null) mDisposableList = new ArrayList<>(1);
        mDisposableList.add(disposable);
    }

    @Override
    public void clearDispose() {
        // Each entry is disposed, but the entries are not removed from the list.
        if (mDisposableList != null && !mDisposableList.isEmpty()) {
            for (Disposable disposable : mDisposableList) {
                disposable.dispose();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayout must return a data-binding layout; the binding also becomes the activity's
        // content view.
        mBinding = DataBindingUtil.setContentView(this, getLayout());
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mBinding) {
            mBinding.unbind();
        }
        clearDispose();
    }

    /**
     * 子类在此库绑定控件
     */
    protected abstract void initViews();

    /**
     * 子类在此返回布局
     */
    protected abstract int getLayout();
}

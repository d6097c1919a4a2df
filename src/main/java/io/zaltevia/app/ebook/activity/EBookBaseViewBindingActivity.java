/*
 * Base for e-book screens that build their layout through data binding. onCreate sets the content
 * view from getLayoutId() and keeps the binding in mBinding, then calls the initViews() hook, so
 * overrides of that hook can reach views through mBinding. onDestroy releases the binding.
 */
package io.zaltevia.app.ebook.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class EBookBaseViewBindingActivity<B extends ViewDataBinding> extends EbookBaseActivity {

    public B mBinding;

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    public void initViews() {

    }
}

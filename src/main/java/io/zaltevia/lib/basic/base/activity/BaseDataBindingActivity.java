/*
 * Adds an injected presenter to the data-binding activity base. The presenter is attached to this
 * activity once the layout and init have run, and it is detached after the activity is destroyed.
 * Both steps are skipped when no presenter was injected.
 */
package io.zaltevia.lib.basic.base.activity;

import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.base.presenter.BasePresenter;

import javax.inject.Inject;

public abstract class BaseDataBindingActivity<P extends BasePresenter, B extends ViewDataBinding>
        extends RxDataBindingActivity<B> {

    @Inject
    public P mPresenter;

    @Override
    public void initPresenter() {
        super.initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

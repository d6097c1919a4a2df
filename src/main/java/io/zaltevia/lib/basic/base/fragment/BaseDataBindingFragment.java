/*
 * Holds an injected presenter for a data-binding fragment: initPresenter attaches it to this
 * fragment after the parent's setup, onDestroy detaches it after the parent's teardown, and a null
 * presenter skips both steps.
 */
package io.zaltevia.lib.basic.base.fragment;

import androidx.databinding.ViewDataBinding;

import io.zaltevia.lib.basic.base.presenter.BasePresenter;

import javax.inject.Inject;

public abstract class BaseDataBindingFragment<P extends BasePresenter, B extends ViewDataBinding> extends RxDataBindingFragment<B> {

    @Inject
    public P mPresenter;

    @Override
    public void initPresenter() {
        super.initPresenter();
        if(mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

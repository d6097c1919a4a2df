/*
 * Fills the public mPresenter field of a BaseDataBindingFragment for Dagger: create wraps a
 * presenter provider, injectMembers asks that provider for a presenter and passes it to
 * injectMPresenter, which assigns the field directly.
 */
package io.zaltevia.lib.basic.base.fragment;

import androidx.databinding.ViewDataBinding;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.lib.basic.base.presenter.BasePresenter;

import javax.inject.Provider;

public final class BaseDataBindingFragment_MembersInjector<P extends BasePresenter, B extends ViewDataBinding> implements MembersInjector<BaseDataBindingFragment<P, B>> {
  private final Provider<P> mPresenterProvider;

  public BaseDataBindingFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter, B extends ViewDataBinding> MembersInjector<BaseDataBindingFragment<P, B>> create(
      Provider<P> mPresenterProvider) {
    return new BaseDataBindingFragment_MembersInjector<P, B>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseDataBindingFragment<P, B> instance) {
    // Takes one value from the provider per injection; injection has to come before initPresenter,
    // because initPresenter skips attachView while mPresenter is still null.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature("io.zaltevia.lib.basic.base.fragment.BaseDataBindingFragment.mPresenter")
  public static <P extends BasePresenter, B extends ViewDataBinding> void injectMPresenter(
      BaseDataBindingFragment<P, B> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}

/*
 * Dagger members injector for BaseDataBindingActivity. It keeps a presenter Provider and, in
 * injectMembers, takes one instance from it and writes it into the activity's public mPresenter
 * field. Injection has to happen before the activity's initPresenter runs, or that method finds
 * the field null and attaches nothing.
 */
package io.zaltevia.lib.basic.base.activity;

import androidx.databinding.ViewDataBinding;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.lib.basic.base.presenter.BasePresenter;

import javax.inject.Provider;

public final class BaseDataBindingActivity_MembersInjector<P extends BasePresenter, B extends ViewDataBinding>
    implements MembersInjector<BaseDataBindingActivity<P, B>> {
  private final Provider<P> mPresenterProvider;

  public BaseDataBindingActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter, B extends ViewDataBinding> MembersInjector<BaseDataBindingActivity<P, B>> create(
      Provider<P> mPresenterProvider) {
    return new BaseDataBindingActivity_MembersInjector<P, B>(mPresenterProvider);}

  @Override
  public void injectMembers(BaseDataBindingActivity<P, B> instance) {
    // Each call asks the provider again, so whether two activities share a presenter depends on
    // how the provider is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature("io.zaltevia.lib.basic.base.activity.BaseDataBindingActivity.mPresenter")
  public static <P extends BasePresenter, B extends ViewDataBinding> void injectMPresenter(
      BaseDataBindingActivity<P, B> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}

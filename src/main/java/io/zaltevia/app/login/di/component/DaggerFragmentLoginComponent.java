/*
 * Implements FragmentLoginComponent for LoginGuideFragment. The Builder takes a LoginComponent,
 * and each inject call builds a new LoginGuidePresenter from that component's LoginDataManager and
 * sets it on the fragment through the data-binding base fragment's injector.
 */
package io.zaltevia.app.login.di.component;

import dagger.internal.Preconditions;

import io.zaltevia.app.login.di.module.FragmentLoginModule;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuideFragment;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuidePresenter;
import io.zaltevia.lib.basic.base.fragment.BaseDataBindingFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ConstantConditions"
})
public final class DaggerFragmentLoginComponent implements FragmentLoginComponent {
  private final LoginComponent loginComponent;

  private DaggerFragmentLoginComponent(LoginComponent loginComponentParam) {
    this.loginComponent = loginComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private LoginGuidePresenter getLoginGuidePresenter() {
    // A null LoginDataManager from the LoginComponent fails here with a NullPointerException that
    // carries the given message.
    return new LoginGuidePresenter(
        Preconditions.checkNotNull(
            loginComponent.getLoginDataManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private LoginGuideFragment injectLoginGuideFragment(LoginGuideFragment instance) {
    BaseDataBindingFragment_MembersInjector.injectMPresenter(instance, getLoginGuidePresenter());
    return instance;
  }

  @Override
  public void inject(LoginGuideFragment fragment) {
    injectLoginGuideFragment(fragment);
  }

  public static final class Builder {
    private LoginComponent loginComponent;

    private Builder() {
    }

    @Deprecated
    public Builder fragmentLoginModule(FragmentLoginModule fragmentLoginModuleParam) {
      Preconditions.checkNotNull(fragmentLoginModuleParam);
      return this;
    }

    public Builder loginComponent(LoginComponent loginComponentParam) {
      this.loginComponent = Preconditions.checkNotNull(loginComponentParam);
      return this;
    }

    /**
     * Only the LoginComponent is required; build throws IllegalStateException if it was never set.
     */
    public FragmentLoginComponent build() {
      Preconditions.checkBuilderRequirement(loginComponent, LoginComponent.class);
      return new DaggerFragmentLoginComponent(loginComponent);
    }
  }
}

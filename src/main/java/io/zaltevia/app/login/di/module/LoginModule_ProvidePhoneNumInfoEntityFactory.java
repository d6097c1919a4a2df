/*
 * Dagger factory for LoginModule.providePhoneNumInfoEntity. It has no dependencies, so get() only
 * forwards the stored module to the static helper.
 */
package io.zaltevia.app.login.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.app.login.entity.PhoneNumInfoEntity;

public final class LoginModule_ProvidePhoneNumInfoEntityFactory implements Factory<PhoneNumInfoEntity> {
  private final LoginModule module;

  public LoginModule_ProvidePhoneNumInfoEntityFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public PhoneNumInfoEntity get() {
    return providePhoneNumInfoEntity(module);
  }

  public static LoginModule_ProvidePhoneNumInfoEntityFactory create(LoginModule module) {
    return new LoginModule_ProvidePhoneNumInfoEntityFactory(module);
  }

  public static PhoneNumInfoEntity providePhoneNumInfoEntity(LoginModule instance) {
    // Each call yields a fresh entity from the module, and a null return is turned into a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.providePhoneNumInfoEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

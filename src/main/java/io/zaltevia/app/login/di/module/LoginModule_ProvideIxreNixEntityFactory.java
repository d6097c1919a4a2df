package io.zaltevia.app.login.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.app.login.entity.IxreNixEntity;

/**
 * Has no dependencies. Each get() returns a new IxreNixEntity, so changes to one injected instance
 * never reach another.
 */
public final class LoginModule_ProvideIxreNixEntityFactory implements Factory<IxreNixEntity> {
  private final LoginModule module;

  public LoginModule_ProvideIxreNixEntityFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public IxreNixEntity get() {
    return provideIxreNixEntity(module);
  }

  public static LoginModule_ProvideIxreNixEntityFactory create(LoginModule module) {
    return new LoginModule_ProvideIxreNixEntityFactory(module);
  }

  public static IxreNixEntity provideIxreNixEntity(LoginModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.provideIxreNixEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

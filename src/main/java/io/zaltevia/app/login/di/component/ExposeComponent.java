/*
 * Dagger component scoped by ExposeScope that injects LoginDataProviderImpl and
 * LoginMethodProviderImpl from ExposeModule bindings plus those BaseAppComponent exposes.
 */
package io.zaltevia.app.login.di.component;

import dagger.Component;

import io.zaltevia.app.login.di.module.ExposeModule;
import io.zaltevia.app.login.di.score.ExposeScope;
import io.zaltevia.app.login.serviceimpl.LoginDataProviderImpl;
import io.zaltevia.app.login.serviceimpl.LoginMethodProviderImpl;
import io.zaltevia.lib.basic.base.di.component.BaseAppComponent;

@ExposeScope
@Component(modules = ExposeModule.class, dependencies = BaseAppComponent.class)
public interface ExposeComponent {


    void inject(LoginDataProviderImpl loginDataProvider);

    void inject(LoginMethodProviderImpl loginMethodProvider);


}

/*
 * Declares the Dagger component that injects LoginGuideFragment, within FragmentLoginScope, taking
 * shared objects from LoginComponent and listing FragmentLoginModule.
 */
package io.zaltevia.app.login.di.component;

import dagger.Component;

import io.zaltevia.app.login.di.module.FragmentLoginModule;
import io.zaltevia.app.login.di.scope.FragmentLoginScope;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuideFragment;

@FragmentLoginScope
@Component(dependencies = LoginComponent.class,
        modules = { FragmentLoginModule.class })
public interface FragmentLoginComponent {

    void inject(LoginGuideFragment fragment);
}

/*
 * Declares the Dagger component for the login activities within ActivityLoginScope. It takes
 * shared objects from LoginComponent, uses ActivityLoginModule and offers one inject method per
 * activity, so each activity can receive its fields.
 */
package io.zaltevia.app.login.di.component;

import dagger.Component;

import io.zaltevia.app.login.di.module.ActivityLoginModule;
import io.zaltevia.app.login.di.scope.ActivityLoginScope;
import io.zaltevia.app.login.viewmodel.login.LoginActivity;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordActivity;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyRegisterActivity;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodeActivity;

@ActivityLoginScope
@Component(dependencies = LoginComponent.class,
        modules = { ActivityLoginModule.class })
public interface ActivityLoginComponent {

    void inject(LoginActivity activity);

    void inject(ThirdPartyRegisterActivity registerActivity);

    void inject(VerifyCodeActivity activity);

    void inject(ResetPasswordActivity activity);
}

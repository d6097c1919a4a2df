/*
 * Declares the Dagger component that fills the injected members of the login flow: the login,
 * register-guide, region list, verify-code, reset-password and third-party register activities,
 * and the login guide fragment. Bindings come from LoginModule. Anything LoginModule needs but
 * does not provide itself, such as RetrofitCreator, must come through the BaseAppComponent
 * dependency.
 */
package io.zaltevia.app.login.di.component;

import dagger.Component;

import io.zaltevia.app.login.di.module.LoginModule;
import io.zaltevia.app.login.viewmodel.login.LoginActivity;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuideFragment;
import io.zaltevia.app.login.viewmodel.region.RegionListActivity;
import io.zaltevia.app.login.viewmodel.registerguide.RegisterGuideActivity;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordActivity;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyRegisterActivity;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodeActivity;
import io.zaltevia.lib.basic.base.di.component.BaseAppComponent;
import io.zaltevia.lib.basic.base.di.scope.ActivityScope;

/**
 * ActivityScope ties the scoped bindings in LoginModule (LoginApi, ApiBase, RxPermissions) to one
 * instance per component instance. Its unscoped bindings are built anew for every injection.
 */
@ActivityScope
@Component(modules = LoginModule.class, dependencies = BaseAppComponent.class)
public interface LoginComponent {
    // 登录页面
    void inject(LoginActivity loginActivity);

    // 注册页面
    void inject(RegisterGuideActivity loginGuideActivity);

    // 地区页面
    void inject(RegionListActivity regionListActivity);

    // 验证码页面
    void inject(VerifyCodeActivity forgetPasswordActivity);

    // 教程展示页面
    void inject(LoginGuideFragment loginGuideFragment);

    // 重置密码页面
    void inject(ResetPasswordActivity resetPasswordActivity);

    // 第三方联合注册页面
    void inject(ThirdPartyRegisterActivity thirdPartyRegisterActivity);
}

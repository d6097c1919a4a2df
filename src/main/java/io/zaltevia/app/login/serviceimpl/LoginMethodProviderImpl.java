/*
 * Sets up the login module's third-party SDKs when the Application calls it. ARouter calls init
 * first, and init has Dagger fill mPresenter from the base app component. initIxreNixAndJiYanSDK
 * depends on that, since mPresenter stays null until init has run. initShuMei registers the
 * anti-fraud SDK with fixed options and needs no injection.
 */
package io.zaltevia.app.login.serviceimpl;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ishumei.smantifraud.SmAntiFraud;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import io.zaltevia.app.login.LoginRouterPath;
import io.zaltevia.app.login.di.component.DaggerExposeComponent;
import io.zaltevia.app.login.di.module.ExposeModule;
import io.zaltevia.app.login.expose.method.ILoginMethodProvider;
import io.zaltevia.app.login.viewmodel.oneLogin.AppInfoPresenter;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;

/**
 * The SDK set-up of the login module, called by the Application.
 */
@Route(path = LoginRouterPath.IMPL_LOGIN_METHOD_PROVIDER_PATH)
public class LoginMethodProviderImpl implements ILoginMethodProvider {

    /**
     * Set by LoginMethodProviderImpl_MembersInjector when init calls inject(this).
     */
    public AppInfoPresenter mPresenter;

    @Override
    public void init(Context context) {
        // The base app component must already exist, so the Application has to be created before
        // this provider is.
        DaggerExposeComponent.builder()
                .baseAppComponent(BaseLibApplication.getBaseAppComponent())
                .exposeModule(new ExposeModule())
                .build()
                .inject(this);
    }

    @Override
    public void initShuMei(@NonNull Application application) {
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization("SHUMEI_ORGANIZATION_PLACEHOLDER");
        option.setAppId("default");
        option.setPublicKey("SHUMEI_PUBLIC_KEY_PLACEHOLDER");
        option.setAinfoKey("SHUMEI_AINFO_KEY_PLACEHOLDER");
        SmAntiFraud.create(application, option);
    }

    /**
     * Asks the server for this package's one-click login parameters; AppInfoPresenter stores
     * them and starts the SDK.
     */
    @Override
    public void initIxreNixAndJiYanSDK(Application application, String ixrenixAppId) {
        // Passes the app id together with the name of the current network operator, which
        // OperatorType turns into a string.
        mPresenter.onRequestAppInfo(application, ixrenixAppId, OperatorType.getString(NetworkInfo.getOperatorType()));
    }
}

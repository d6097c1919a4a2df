/*
 * SDK initialisation calls of the login module, exposed as an ARouter IProvider and reached
 * through LoginCompManager.getLoginMethodProvider.
 */
package io.zaltevia.app.login.expose.method;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILoginMethodProvider extends IProvider {

    void initShuMei(@NonNull Application application);

    /**
     * 初始化玄武和极验
     */
    void initIxreNixAndJiYanSDK(Application application, String ixrenixAppId);
}

/*
 * Registers the listener-provider interface with ARouter under the path on the class; init, the
 * only method here, does nothing.
 */
package io.zaltevia.valmeto.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.lib.basic.component.app.Interactive.IAppListenerProvider;

@Route(path = "/component/AppListenerProviderImpl")
public class AppListenerProviderImpl implements IAppListenerProvider {
    @Override
    public void init(Context context) {

    }
}

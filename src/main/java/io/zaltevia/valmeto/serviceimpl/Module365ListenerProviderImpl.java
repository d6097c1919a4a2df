/*
 * Registers, under an ARouter path, an I365ListenerProvider whose only method, init, does nothing.
 */
package io.zaltevia.valmeto.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.module365.expose.listener.I365ListenerProvider;

@Route(path = "/component/AppListenerProviderImpl")
public class Module365ListenerProviderImpl implements I365ListenerProvider {

    @Override
    public void init(Context context) {


    }

}

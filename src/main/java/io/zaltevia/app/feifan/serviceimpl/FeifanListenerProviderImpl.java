/*
 * Registers an ARouter service for the feifan listener interface; its only member is an init that
 * does nothing.
 */
package io.zaltevia.app.feifan.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.feifan.expose.listener.IFeifanListenerProvider;

@Route(path = "/feifan/FeifanListenerProviderImpl")
public class FeifanListenerProviderImpl implements IFeifanListenerProvider {
    @Override
    public void init(Context context) {

    }
}

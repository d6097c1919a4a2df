/*
 * Declares a routed provider whose single call fetches order details for a fixed product and code,
 * reporting the result through the given listener.
 */
package io.zaltevia.app.camp.expose.listener;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.app.camp.expose.listener.listeners.OnGetPayOrderDetailListener;

public interface ICampListenerProvider extends IProvider {
    void onRequestDetail(Context context, int fixedProductId, String codeNo, OnGetPayOrderDetailListener listener);

}

/*
 * Forwards a camp's pay-order detail request to a new CampPayOrderPresenter bound to the passed
 * context, which reports back through the given listener. No state is kept between calls, and init
 * is empty.
 */
package io.zaltevia.app.camp.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.camp.expose.listener.ICampListenerProvider;
import io.zaltevia.app.camp.expose.listener.listeners.OnGetPayOrderDetailListener;
import io.zaltevia.app.camp.presenter.CampPayOrderPresenter;

@Route(path = "/camp/CampListenerProviderImpl")
public class CampListenerProviderImpl implements ICampListenerProvider {
    @Override
    public void onRequestDetail(Context context,
                                int campId,
                                String preName,
                                OnGetPayOrderDetailListener listener) {
        new CampPayOrderPresenter(context).onRequestDetail(campId, preName, listener);
    }

    @Override
    public void init(Context context) {

    }
}

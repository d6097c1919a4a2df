/*
 * Pairs the region screen with its presenter; the view adds nothing to BaseLoginView, and the
 * presenter only adds the call that supplies the initial wrapper list.
 */
package io.zaltevia.app.login.viewmodel.region;

import io.zaltevia.app.login.interfaces.BaseLoginView;
import io.zaltevia.lib.basic.base.presenter.RxPresenter;

import java.util.List;

/**
 * 国别列表协议接口
 */
public interface RegionListContract {
    interface View extends BaseLoginView {

    }

    interface Presenter extends RxPresenter<View> {

        List<RegionModelWrapper> getInitRegionList();
    }
}

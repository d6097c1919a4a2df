/*
 * Declares the pair of interfaces through which a detail screen and its presenter exchange a
 * request for a single item.
 */
package io.zaltevia.valmeto.module.feifan.contract;

import io.zaltevia.valmeto.module.base.detail.mvp.IDetailBaseView;

public class FeifanDetailContract {
    public interface IView extends IDetailBaseView{
    }

    public interface IPresenter{
        void onRequestFeifanDetail(long id);
    }
}

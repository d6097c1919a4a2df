/*
 * Pairs the VIP pay dialog view, receiving detail data, an error or a union pay flag, with a
 * presenter that requests the detail and that flag.
 */
package io.zaltevia.valmeto.module.book.contract;

import io.zaltevia.valmeto.module.pay.model.VipPayDialogDetailModel;

public class VipPayDialogContract {

    public interface IView {

        void onResponseDetail(VipPayDialogDetailModel data);

        void onErrorDetail(Throwable e);

        void onUnionPayEnable(boolean enable);

    }

    public interface IPresenter {

        void onRequestDetail(int vipTypeId, boolean isForMine);

        void getUnionPayEnable();

    }

}

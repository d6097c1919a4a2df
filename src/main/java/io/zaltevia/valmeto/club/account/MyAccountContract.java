/*
 * Defines the presenter and view halves of the recharge screen. The presenter loads packages with
 * a user token, creates Alipay or WeChat orders by package id and launches payment from a created
 * order. The view receives each result through its matching callback.
 */
package io.zaltevia.valmeto.club.account;

import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;

import java.util.List;

public interface MyAccountContract {
    interface MyAccountView {
        void onResultPayForData(List<RechargeModel> payForHuangDouModel);

        void onResultAlipayCreateSuccess(AlipayCreateResponseModel alipayCreateResponseModel);

        void onResultWeiXinCreateSuccess(WePayPrepayResponseModel wePayPrepayResponseModel);

        void onResultMoneyNumber(String money) throws Exception;
    }

    interface MyAccountPresenter {
        /**
         * id is the id of the chosen RechargeModel package.
         */
        void onRequestAlipayCreate(int id);

        void onRequestWinXinPayCreate(int id);

        void onRequestLoadFormService(String token);

        void onRequestAlipay(AlipayCreateResponseModel alipayCreateResponseModel);

        void onRequestWinXinPay(WePayPrepayResponseModel wePayPrepayResponseModel);
    }
}

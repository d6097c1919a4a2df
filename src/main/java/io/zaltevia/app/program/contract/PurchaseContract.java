/*
 * Album purchase contract covering album info with the user's balance, payment from the coin
 * balance, a balance query, the recharge product list and a two-step recharge through either of
 * two payment channels. Each request has a matching view result.
 */
package io.zaltevia.app.program.contract;

import io.zaltevia.app.program.entity.AlbumInfoAndUserBalanceModel;
import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;

import java.util.List;

public class PurchaseContract {


    public interface PurchaseView {
        void onResultAlbumInfoAndUserBalance(AlbumInfoAndUserBalanceModel albumInfoAndUserBalanceModel);

        void onResultWisdomCoinPay();

        void onResultUserAccountBalance(Double balance);

        /**
         * This single failure callback carries no error, so the view cannot tell which request
         * failed.
         */
        void OnResultFailure();

        void onResultAlipayRechargeCreate(AlipayCreateResponseModel alipayCreateResponseModel);

        void onResultWinXinRechargeCreate(WePayPrepayResponseModel wePayPrepayResponseModel);

        void onResultRechargeList(List<RechargeModel> rechargeModels);
    }

    public interface PurchasePresenter {


        void onRequestAlbumInfoAndUserBalance(long albumId);

        void onRequestWisdomCoinPay(long albumId);

        void onRequestUserAccountBalance();

        void onRequestRechargeList();

        void onRequestAlipayRechargeCreate(int rechargeId);
        /**
         * Second step of a recharge: it takes the model that the create request delivered to
         * onResultAlipayRechargeCreate.
         */
        void onRequestAlipayRecharge(AlipayCreateResponseModel alipayCreateResponseModel);

        void onRequestWinXinRechargeCreate(int rechargeId);

        /**
         * Follows the same two-step pattern, taking the model delivered to
         * onResultWinXinRechargeCreate.
         */
        void onRequestWinXinRecharge(WePayPrepayResponseModel wePayPrepayResponseModel);
    }


}

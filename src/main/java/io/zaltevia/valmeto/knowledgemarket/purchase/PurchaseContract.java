/*
 * Defines the two sides of the purchase screen's contract. The presenter side takes requests to
 * load album details with the balance, list recharge products, create and launch Alipay or WinXin
 * recharge orders, and pay with coins. The view side receives each matching result.
 */
package io.zaltevia.valmeto.knowledgemarket.purchase;

import io.zaltevia.valmeto.api.AlbumInfoAndUserBalanceModel;
import io.zaltevia.baselibrary.bean.pay.AlipayCreateResponseModel;
import io.zaltevia.app.program.expose.entity.RechargeModel;
import io.zaltevia.baselibrary.bean.pay.WePayPrepayResponseModel;

import java.util.List;

public class PurchaseContract {

    /**
     * Each result method answers one presenter request, except OnResultFailure, which several
     * requests share.
     */
    public interface PurchaseView {
        void OnResultFailure();
        void onResultAlbumInfoAndUserBalance(AlbumInfoAndUserBalanceModel model);
        void onResultUserAccountBalance(Double balance);
        void onResultAlipayRechargeCreate(AlipayCreateResponseModel model);
        void onResultWinXinRechargeCreate(WePayPrepayResponseModel model);
        void onResultRechargeList(List<RechargeModel> list);
        void onResultWisdomCoinPay();
    }

    /**
     * Each create method only fetches an order; the matching recharge method takes that model and
     * opens the payment client.
     */
    public interface PurchasePresenter {
        void onRequestAlbumInfoAndUserBalance(long albumID);
        void onRequestUserAccountBalance();
        void onRequestAlipayRechargeCreate(int productId);
        void onRequestWinXinRechargeCreate(int productId);
        void onRequestRechargeList();
        void onRequestAlipayRecharge(AlipayCreateResponseModel model);
        void onRequestWinXinRecharge(WePayPrepayResponseModel model);
        void onRequestWisdomCoinPay(long albumID);
    }
}

package io.zaltevia.valmeto.wxapi;

/**
 * Pairs the view callbacks with the presenter that polls a payment's status.
 */
public interface PayStatusContract {

    /**
     * 支付状态View
     */
    interface PayStatusView {

        /**
         * 支付成功回调
         *
         * @param vipExpiredTime
         * @param vipOrderID
         * @param buyFrom
         */
        void onPaySuccess(long vipExpiredTime, long vipOrderID, int buyFrom);

        /**
         * 月卡支付成功回调
         *
         * @param paySuccessTime
         * @param vipOrderID
         * @param vipExpiredTime
         * @param vipAmount
         * @param buyFrom
         */
        void onPayMonthSuccess(String paySuccessTime, long vipOrderID, long vipExpiredTime, double vipAmount, int buyFrom);

        /**
         * 获取支付状态失败
         *
         * @param throwable
         */
        void onGetPayStatusFailure(Throwable throwable);

        /**
         * 服务器返回支付失败
         *
         * @param errorMessage 错误信息
         */
        void onPayFailure(String errorMessage);
    }

    /**
     * 支付状态Presenter
     */
    interface PayStatusPresenter {

        /**
         * Both ids arrive as strings here, while the view callbacks receive the order id as a
         * long.
         */
        void pollPayStatus(String external_user_id, String vipOrderID);
    }
}

/*
 * Declares how a presenter asks for the first-order offer hint and how the view receives its data
 * or the error.
 */
package io.zaltevia.valmeto.contentactivty.send;

public interface FirstOrderFavorContract {

    interface FirstOrderFavorView {
        //获取直充超值优惠接口成功
        void onResponseFirstOrderFavorSuccess(FirstOrderFavorModel model);

        //获取直充超值优惠接口失败
        void onResponseFirstOrderFavorFailure(Throwable t);

    }

    interface FirstOrderFavorPresenter {
        //获取直充超值优惠接口
        void onRequestFirstOrderFavorHint();
    }
}

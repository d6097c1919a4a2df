/*
 * Pairs a presenter that requests small-target info with a view that receives the result or an
 * add-VIP failure.
 */
package io.zaltevia.valmeto.book.smalltarget;

import io.zaltevia.lib.basic.model.SmallTargetInfoResponseModel;

public class SmallTargetContract {

    public interface SmallTargetPresenter{

        void onRequestSmallTargetInfo();

    }

    public interface SmallTargetView{

        void onResultSmallTarget(SmallTargetInfoResponseModel smallTargetInfoResponseModel);

        void onResultAddVipFailed(Throwable e);

    }

}

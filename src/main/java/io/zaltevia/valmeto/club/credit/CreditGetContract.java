/*
 * Interfaces linking the activity and presenter: one request method and two result callbacks,
 * success or failure.
 */
package io.zaltevia.valmeto.club.credit;

import io.zaltevia.valmeto.api.GetPointExtensionModel;

import java.util.List;

/**
 * 类的描述：获取积分
 */
public class CreditGetContract {

    public interface CreditGetView {
        void onResultCreditGet(List<GetPointExtensionModel> list);

        void onFailCreditGet(Throwable e);
    }

    public interface CreditGetPresenter {
        void onRequestCreditGet();

    }


}

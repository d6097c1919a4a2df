/*
 * Pairs the presenter calls for the version 4 small target screen (load task details, draw a card)
 * with view callbacks reporting each call's success or failure.
 */
package io.zaltevia.valmeto.book.smalltarget.version4;

import io.zaltevia.valmeto.api.DrawCardInfoModel;
import io.zaltevia.valmeto.api.TaskDetailInfoModel;

public class SmallTargetVersion4Contract {

    public interface IPresenter {
        void getTaskDetailInfo(boolean showLoading);

        void drawCard();
    }

    public interface IView {
        void onResponseTaskDetailSuccess(TaskDetailInfoModel taskDetailInfoModel);

        void onResponseTaskDetailFail(Throwable throwable);

        void onDrawCardSuccess(DrawCardInfoModel drawCardInfoModel);

        void onDrawCardFail(Throwable throwable);
    }

}

/*
 * Fetches the stored reading position and the reading record of one ebook; each request has its
 * own success callback carrying a string-wrapper bean and its own failure callback.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;

/**
 * description ：在线阅读时更新进度和位置的IView和IPresenter
 */
public interface EBookPositionScheduleContract {

    interface EBookPositionScheduleView{
        void onResponseEBookGetPositionSuccess(EBookLocationStr locationStr);
        void onResponseEBookGetPositionFailed(Throwable e);

        void onResponseEBookGetRecordSuccess(EBookScheduleStr scheduleStr);
        void onResponseEBookGetRecordFailed(Throwable e);
    }

    interface EBookPositionSchedulePresenter{
        void onRequestEBookGetPosition(String eBookId);
        void onRequestEBookGetRecord(String eBookId);
    }

}

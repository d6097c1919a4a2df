/*
 * Lets the reader fetch a book's saved reading position and its reading progress as two separate
 * requests, each answered through its own success or failure callback on the view.
 */
package io.zaltevia.valmeto.ebook.contract;

import com.norronex.business.bean.EBookLocationStr;
import com.norronex.business.bean.EBookScheduleStr;

/**
 * 描述：电子书记录进度获取
 */
public interface EBookPositionScheduleContract {
    interface EBookPositionScheduleView {
        //获取电子书阅读位置
        void onResponseEBookGetPositionSuccess(EBookLocationStr position);

        /**
         * Position and progress arrive through separate calls with separate bean types.
         */
        void onResponseEBookGetPositionFailed(Throwable throwable);

        //获取电子书阅读进度
        void onResponseEBookGetRecordSuccess(EBookScheduleStr record);

        void onResponseEBookGetRecordFailed(Throwable throwable);
    }

    interface EBookPositionSchedulePresenter {
        //获取电子书阅读位置
        void onRequestEBookGetPosition(String ebookId);

        //获取电子书阅读进度
        void onRequestEBookGetRecord(String ebookId);
    }
}

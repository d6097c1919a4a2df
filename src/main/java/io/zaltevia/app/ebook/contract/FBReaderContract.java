/*
 * Contract for the reader screen: the presenter loads details and share info, uploads the reading
 * record and position, starts trial reading and manages draw-lines and marks, while the view
 * receives results for details, share info and draw-line changes.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.CancelDrawLine;
import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.bean.EBookSchedule;
import io.zaltevia.app.ebook.bean.EBookShareInfo;
import io.zaltevia.app.ebook.bean.ShareContentDrawLineInfo;
import io.zaltevia.bean.EBookAllMark;
import io.zaltevia.bean.EBookDrawLine;

import java.util.List;

/**
 * description ：电子书阅读时的IView和IPresenter
 */
public interface FBReaderContract {

    interface FBReaderView{
        void onResponseEBookDetailsSuccess(EBookInfoModel model);
        void onResponseEBookDetailsFailed(Throwable e);

        void onResponseEBookShareInfoSuccess(EBookShareInfo shareInfo);

        void onResponseEBookReadShareInfoSuccess(ShareContentDrawLineInfo shareInfo);

        /**
         * Besides the submitted draw-lines, success carries a list of Long ids.
         */
        void onResponseSetDrawLineListSuccess(List<EBookDrawLine> drawLineList, List<Long> lineId);
        /**
         * Failure receives the submitted draw-lines rather than a Throwable.
         */
        void onResponseSetDrawLineListFailed(List<EBookDrawLine> drawLineList);

        void onResponseRemoveDrawLineListSuccess(List<EBookDrawLine> drawLineList);

        void onResponseGetDrawLineListSuccess(EBookAllMark eBookAllMark);
    }

    interface FBReaderPresenter{
        void onRequestEBookDetails(String eBookId);

        void onRequestEBookShareInfo(String eBookId);

        void onRequestEBookReadShareInfo(String eBookId);

        /**
         * Record and position uploads, trial reading and draw-line updates have no matching view
         * callback.
         */
        void onRequestEBookUploadRecord(String ebookId, EBookSchedule readRecord);

        void onRequestEBookUploadPosition(String ebookId, String bookPosition);

        void onRequestEBookTrialRead(String eBookId);

        void onRequestSetDrawLineList(List<EBookDrawLine> drawLineList);
        void onRequestRemoveDrawLineList(CancelDrawLine cancelDrawLine);
        /**
         * handleType and drawLineId are plain ints here, while removal takes a CancelDrawLine
         * bean.
         */
        void onRequestUpdateDrawLine(int handleType, int drawLineId);
        void onRequestGetMarkList(String ebookId);
    }

}

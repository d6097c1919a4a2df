/*
 * Pairs a reader presenter with the view it reports to. The share-info, underline upload, removal
 * and listing requests each have a matching view callback that carries the result. A successful
 * upload reports the local entries together with a list of Long server ids. A failed upload
 * reports the entries left unuploaded. The update, record and position upload, and trial-read
 * requests have no callback in this contract.
 */
package com.norronex.business.contract;

import com.norronex.business.bean.CancelDrawLine;
import com.norronex.business.bean.EBookSchedule;
import com.norronex.business.bean.EBookShareInfo;
import com.norronex.business.bean.ShareContentDrawLineInfo;

import io.zaltevia.bean.EBookDrawLine;

import java.util.List;

/**
 * TODO 电子书FBReader阅读Contract
 */
public interface FBReaderContract {

    interface FBReaderView {

        void onResponseEBookShareInfoSuccess(EBookShareInfo eBookShareInfo);

        void onResponseEBookReadShareInfoSuccess(ShareContentDrawLineInfo shareInfo);

        void onResponseSetDrawLineListSuccess(List<EBookDrawLine> localList, List<Long> serverIdList);

        void onResponseRemoveDrawLineListSuccess(List<EBookDrawLine> eBookDrawLineList);

        void onResponseGetDrawLineListSuccess(List<EBookDrawLine> eBookDrawLineList);

        void onResponseSetDrawLineListFailed(List<EBookDrawLine> unUploadDrawLineList);

    }

    interface FBReaderPresenter {

        void onRequestEBookShareInfo(String eBookId);

        /**
         * Takes an underline id rather than an ebook id; the result arrives through
         * onResponseEBookReadShareInfoSuccess as ShareContentDrawLineInfo.
         */
        void onRequestEBookReadShareInfo(String drawLineId);

        void onRequestSetDrawLineList(List<EBookDrawLine> eBookDrawLineList);

        void onRequestRemoveDrawLineList(CancelDrawLine cancelDrawLine);

        void onRequestUpdateDrawLine(int id, int styleType);

        /**
         * Progress and position uploads each take a caller tag; the position is sent as a single
         * record string.
         */
        void onRequestEBookUploadRecord(String tag, EBookSchedule eBookSchedule);

        void onRequestEBookUploadPosition(String tag, String eBookRecord);

        void onRequestGetDrawLineList(String tag, int lastId, int count);

        void onRequestEBookTrialRead(String eBookId);
    }
}

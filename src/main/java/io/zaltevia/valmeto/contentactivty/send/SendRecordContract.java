/*
 * Pairs a paged request (page number and size) with the two view callbacks that answer it: the
 * record list or the error.
 */
package io.zaltevia.valmeto.contentactivty.send;

import java.util.List;

public interface SendRecordContract {

    interface SendRecordPresenter {

        void onRequestSendRecordList(int pageNo, int pageSize);
    }

    interface SendRecordView {

        void onResponseSendRecordList(List<SendRecordModel> data);

        void onResponseSendRecordListFailure(Throwable throwable);
    }
}

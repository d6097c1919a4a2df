/*
 * Pairs one request method with its two result callbacks: the presenter is asked for a page and
 * answers the view with either the data model or the throwable.
 */
package io.zaltevia.valmeto.club.medal;

public interface MeetDateChangeRecordContract {

    interface MeetDateChangeRecordPresenter {
        void onRequestMeetDateChangeRecordList(int page, int pageSize, boolean isShowLoading);
    }

    interface MeetDateChangeRecordView {
        void onResponseMeetDateChangeRecordListSuccess(MeetDateChangeRecordDataModel meetDateChangeRecordDataModel);

        void onResponseMeetDateChangeRecordListFailed(Throwable throwable);
    }
}

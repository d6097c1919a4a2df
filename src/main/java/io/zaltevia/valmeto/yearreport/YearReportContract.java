/*
 * Pairs a view receiving the VIP flag or a failure for hiding the year-report entrance with its
 * requesting presenter.
 */
package io.zaltevia.valmeto.yearreport;

public class YearReportContract {
    //年终报告入口隐藏contract

    public interface HideEntranceView {
        void onResponseHideEntrance(boolean isVip);

        void onFailHideEntrance(Throwable throwable);
    }

    public interface HideEntrancePresenter {
        void onRequestHideEntrance();
    }
}

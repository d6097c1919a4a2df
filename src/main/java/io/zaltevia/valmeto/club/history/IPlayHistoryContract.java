/*
 * Pairs a play-history screen with its presenter: the presenter takes requests to load a page,
 * delete one entry or clear all, and reports each outcome through the matching view callback.
 */
package io.zaltevia.valmeto.club.history;

import io.zaltevia.valmeto.api.PlayHistoryModels;

public interface IPlayHistoryContract {

    interface IPlayHistoryView {

        void onResultUpDate(PlayHistoryModels sheetModels);
        void onResultUpDateFailure(Throwable e);
        void onResultDelete();
        void onResultClear();

    }

    interface IPlayHistoryPresenter {

        void onRequestUpDate(String token, int size, long max, boolean isFresh);
        void onRequestDelete(String token, String resourceId, int resourceType);
        void onRequestClear(String token);

    }

}

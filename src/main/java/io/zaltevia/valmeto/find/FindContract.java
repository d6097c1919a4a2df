/*
 * Groups the find screen's view, presenter and listener callbacks as nested interfaces.
 */
package io.zaltevia.valmeto.find;

import io.zaltevia.valmeto.api.FindOverViewModel;
import io.zaltevia.valmeto.api.GreetingsModel;

public class FindContract {

    /**
     * Receives greeting and overview results through paired success and failure callbacks, and
     * also receives the note publish button visibility.
     */
    public interface IFindView {
        void onResultFindGreetings(GreetingsModel greetingsModel);

        void onFailFindGreetings(Throwable throwable);

        void onResultFindOverViewSuccess(FindOverViewModel model);

        void onResultFindOverViewFail(Throwable throwable);

        void onResultIsShowNotePublishButton(boolean isShowNotePublishButton);
    }

    /**
     * Each request pairs with a result callback on IFindView, because these methods return nothing
     * themselves.
     */
    public interface FindPresenter {

        void onRequestFindGreetings();

        void onRequestFindOverView();

        void onRequestIsShowNotePublishButton();
    }

    public interface OnChildScrollingListener {
        void onChildScrolling(int dy, int scrollAmount);
    }

    public interface OnClassifyClickListener {
        void onClassifyClick(String classifyId, String classifyName);
    }
}

/*
 * Pairs a presenter request for the is-first-get check with the view callback receiving its
 * result.
 */
package io.zaltevia.valmeto.activity;

import io.zaltevia.valmeto.api.IsFirstGetModel;

public abstract class MainContract {

    public interface Presenter {
        void onRequestIsFirstGet();
    }


    public interface MainView {

        void onRequestIsFirstGetSuccess(IsFirstGetModel isFirstGetModel);
    }
}

/*
 * Defines the presenter request and the view callbacks for fetching verification status; results
 * arrive at the view as a model or as a throwable.
 */
package io.zaltevia.login.geetest;

import android.content.Context;

import io.zaltevia.login.model.GeeTestStatusModel;

public class GeeTestStatusContract {

    public interface GeeTestStatusPresenter {
        void onRequestGeeTestStatus(Context context);
    }

    public interface GeeTestStatusView {
        void onResponseGeeTestStatus(GeeTestStatusModel geeTestStatusModel);

        void OnFailGeeTestStatus(Throwable throwable);
    }
}

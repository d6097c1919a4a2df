/*
 * Defines the view callbacks and the presenter request for fetching key data; the presenter
 * reports to the view through the success or the failure callback.
 */
package io.zaltevia.login.geetest;

import android.content.Context;

import io.zaltevia.login.model.GeeApi1Model;

public class GeeTestContract {

    public interface GeeTestApi1View {
        void onResponseGetGeeKey(GeeApi1Model geeApi1Model);
        void onFailGetGeeKey(Throwable throwable);
    }

    public interface GeeTestApi1Presenter {
        void onRequsetGetGeeKey(Context context, String username, String source);
    }
}

/*
 * Pairs a presenter request carrying the user's contact-permission choice with view callbacks that
 * receive the string result or the error.
 */
package io.zaltevia.lib.basic.contract;

public interface BookServantSurveySingleContract {
    interface IPresenter {
        void onRequestAllowContact(boolean is_agree_mobile);
    }

    interface IView {
        void onResponseAllowContact(String result);

        void onErrorAllowContact(Throwable throwable);
    }
}

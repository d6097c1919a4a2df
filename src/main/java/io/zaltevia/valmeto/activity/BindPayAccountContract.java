/*
 * Pairs a presenter call that binds a pay account with the view's callbacks for success and
 * failure.
 */
package io.zaltevia.valmeto.activity;

public interface BindPayAccountContract {
    interface BindPayAccountPresenter {
        public void bindPayAccount(String payAccount);
    }

    interface BindPayAccountView {
        void onBindSuccess(String bindPayAccount);

        void onBindFailure(Throwable throwable);
    }
}

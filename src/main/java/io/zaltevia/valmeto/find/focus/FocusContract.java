/*
 * Declares the follow or unfollow request a presenter takes and the success and failure callbacks
 * its view receives.
 */
package io.zaltevia.valmeto.find.focus;

public class FocusContract {
    public interface Presenter {

        void follow(boolean follow, long userId);
    }

    public interface View {
        void onFollowSuccess(boolean status, boolean follow, long userId);

        void onFollowFailed(String msg);

    }
}

/*
 * Carries one login flag, fixed at construction, with no getter.
 */
package io.zaltevia.valmeto.event;

public class LoginStateEvent {
    private boolean loggedIn;

    public LoginStateEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}

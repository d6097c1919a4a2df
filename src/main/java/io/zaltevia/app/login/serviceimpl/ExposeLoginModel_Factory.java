package io.zaltevia.app.login.serviceimpl;

/**
 * Dagger factory of ExposeLoginModel (generated shape; only newInstance is used).
 */
public final class ExposeLoginModel_Factory {

    public static ExposeLoginModel newInstance() {
        return new ExposeLoginModel();
    }
}

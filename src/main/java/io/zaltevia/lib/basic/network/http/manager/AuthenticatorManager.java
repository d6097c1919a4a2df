package io.zaltevia.lib.basic.network.http.manager;

import androidx.annotation.Nullable;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers an authentication challenge (HTTP 401) of the API servers. The app holds no other
 * credentials than the token that the header interceptor already sends, so no retry is built and
 * the 401 response goes on to the caller.
 */
public class AuthenticatorManager implements Authenticator {

    @Nullable
    @Override
    public Request authenticate(@Nullable Route route, Response response) {
        return null;
    }
}

package io.zaltevia.baselibrary.network;

import io.zaltevia.baselibrary.http.BaseApi;

/**
 * The older name for the Retrofit factory of {@link BaseApi}: retrofit(context, host) gives a
 * Retrofit for the host with the app's client, headers and status checks.
 */
public class RetrofitProvider extends BaseApi {
}

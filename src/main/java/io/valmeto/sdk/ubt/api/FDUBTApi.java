package io.valmeto.sdk.ubt.api;

import io.zaltevia.lib.basic.ubt.UBTRecordApi;

/**
 * The tracking SDK's upload call: the app's UBTRecordApi.savefile, which posts a batch to the
 * UBT host (Api.API_UBT).
 */
public class FDUBTApi extends UBTRecordApi {
}

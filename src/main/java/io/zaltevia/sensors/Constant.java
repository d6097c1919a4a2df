/*
 * Endpoints for the analytics SDK and its popup service. initSensorsDataSDK picks the debug or
 * release entry of each pair based on its debug flag.
 */
package io.zaltevia.sensors;

public class Constant {

    public static final String     SA_SERVER_URL_DEBUG      = "http://sa.app.example/sa?project=default";
    public static final String     SA_SERVER_URL_RELEASE    = "https://sa.app.example/sa?project=production";
    public static final String     SA_DIALOG_SERVER_URL_DEBUG = "https://popup.app.example/api/v2";
    public static final String     SA_DIALOG_SERVER_URL_RELEASE = "https://popup.app.example/api/v2";
}

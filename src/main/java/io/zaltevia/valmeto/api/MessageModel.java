/*
 * Three public fields carry a status code, message and status, with no accessors.
 */
package io.zaltevia.valmeto.api;

public class MessageModel {

    public int statusCode;
    public String message;
    public int status;
}

/*
 * Adds no fields or methods to BaseResponseModel, so only inherited members apply.
 */
package io.zaltevia.valmeto.api;

public class SimpleResponseModel extends BaseResponseModel {

}

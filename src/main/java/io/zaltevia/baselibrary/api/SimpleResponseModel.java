/*
 * Declares no members, so it holds only what BaseResponseModel gives, as a concrete subclass.
 */
package io.zaltevia.baselibrary.api;

public class SimpleResponseModel extends BaseResponseModel {
}

package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * Adds no fields and only carries what BaseResponseModel holds.
 */
public class SimpleResponseModel extends BaseResponseModel {

}

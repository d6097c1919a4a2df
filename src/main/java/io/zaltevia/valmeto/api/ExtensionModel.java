package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * Pairs a JumpModel of fields with an image URL.
 */
public class ExtensionModel extends BaseResponseModel {
    public JumpModel fields;
    public String imgUrl;
}

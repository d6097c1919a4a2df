/*
 * Empty response type that inherits all its fields from BaseResponseModel.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class EBookPaySuccess extends BaseResponseModel {

}

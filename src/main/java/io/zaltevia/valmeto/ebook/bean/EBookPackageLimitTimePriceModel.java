/*
 * An empty BaseResponseModel subtype with no fields or methods of its own.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class EBookPackageLimitTimePriceModel extends BaseResponseModel {
}

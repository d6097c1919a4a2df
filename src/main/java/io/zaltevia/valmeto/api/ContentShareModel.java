package io.zaltevia.valmeto.api;

/**
 * Ints default to 0 when a key is missing, so 0 can also mean absent. The fields (count,
 * numberOfBook, numberOfDay) are those of the base library's model, which the share dialog takes.
 */
public class ContentShareModel extends io.zaltevia.baselibrary.bean.common.ContentShareModel {
}

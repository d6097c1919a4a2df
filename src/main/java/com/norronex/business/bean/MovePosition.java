/*
 * Scroll target: a paragraph index and the start element index within that paragraph.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 滚动到指定段落
 */
public class MovePosition extends BaseResponseModel {

    public int paragraphIndex;
    public int startElementIndex;


}

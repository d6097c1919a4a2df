/*
 * Holds a paragraph index and an element index within it, both zero by default.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class MovePosition extends BaseResponseModel {

    public int startElementIndex;

    public int paragraphIndex;

    public MovePosition() {
    }
}

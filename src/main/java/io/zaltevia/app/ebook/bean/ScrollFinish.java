/*
 * Declares a field-less Serializable class that does not extend BaseResponseModel.
 */
package io.zaltevia.app.ebook.bean;

import java.io.Serializable;

public class ScrollFinish implements Serializable {

    public ScrollFinish() {
    }
}

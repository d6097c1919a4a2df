/*
 * Extends BaseResponseModel with an ebook id string; the no-argument constructor leaves the id
 * null until setEbookId is called.
 */
package io.zaltevia.lib.basic.event;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * EBook购买成功时候的event
 */
public class EBookPaySuccessEvent extends BaseResponseModel {

    public EBookPaySuccessEvent() {}
    public EBookPaySuccessEvent(String ebookId) {
        super();
        this.ebookId = ebookId;
    }

    public String getEbookId() {
        return ebookId;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    private String ebookId;
}

/*
 * Carries one shelf change as a book id, an operation time and a delete flag. The fields are boxed
 * Long and Integer, so any of them can be null when unset.
 */
package io.zaltevia.app.ebook.bean;

import java.io.Serializable;

public class EBookShelfUploadModel implements Serializable{

    private String ebookId;
    private Long operationTime;
    private Integer delFlag;

    public EBookShelfUploadModel() {
    }

    /**
     * Stores the three values as given; a null argument stays null.
     */
    public EBookShelfUploadModel(String ebookId, Long operationTime, Integer delFlag) {
        this.ebookId = ebookId;
        this.operationTime = operationTime;
        this.delFlag = delFlag;
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    public String getEbookId() {
        return ebookId;
    }

    public Long getOperationTime() {
        return operationTime;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public void setOperationTime(Long operationTime) {
        this.operationTime = operationTime;
    }
}

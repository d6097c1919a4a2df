/*
 * Serializable event carrying an ebook id and a boolean shelf flag; the constructor sets both, and
 * the public setters can change either one afterwards.
 */
package io.zaltevia.app.ebook.event;

import java.io.Serializable;

public class EBookShelfChangeEvent implements Serializable {

    private String ebookId;

    private boolean isShelf;

    public EBookShelfChangeEvent(String ebookId, boolean shelf) {
        this.ebookId = ebookId;
        isShelf = shelf;
    }

    public String getEbookId() {
        return this.ebookId;
    }

    public boolean isShelf() {
        return this.isShelf;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public void setShelf(boolean shelf) {
        this.isShelf = shelf;
    }
}

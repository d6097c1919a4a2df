/*
 * Serializable tag with one type fixed at construction, expected to be TYPE_DRAW_LINE (1) or
 * TYPE_BOOK_MARK (2); the constructor accepts any int.
 */
package io.zaltevia.app.ebook.bean;

import java.io.Serializable;

public class DrawLine implements Serializable {


    public static final int TYPE_DRAW_LINE = 1;
    public static final int TYPE_BOOK_MARK = 2;

    private int type;

    public DrawLine(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

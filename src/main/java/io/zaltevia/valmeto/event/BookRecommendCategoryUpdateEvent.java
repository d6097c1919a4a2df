/*
 * Serializable event with no fields, so receivers act on its type alone.
 */
package io.zaltevia.valmeto.event;

import java.io.Serializable;

/**
 * 书籍分类更新 eventbus
 */

public class BookRecommendCategoryUpdateEvent implements Serializable {

    public BookRecommendCategoryUpdateEvent() {
    }

}

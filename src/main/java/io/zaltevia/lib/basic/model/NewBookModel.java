/*
 * Holds a new-books block: its background, the list of books and a subtitle.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;
import java.util.List;

public  class NewBookModel implements Serializable{
        public BgModel background;
        public List<BookModel> newBooks;
        public String subTitle;
}

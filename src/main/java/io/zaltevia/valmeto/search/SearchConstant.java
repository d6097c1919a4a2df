/*
 * Groups constants for search: integer item-type codes, display labels for result groups, and
 * string keys for result groups.
 */
package io.zaltevia.valmeto.search;

public class SearchConstant {

    /**
     * The content codes run from 0 to 7 with 6 unused. TYPE_MORE and TYPE_LINE sit at 101 and 102,
     * apart from the content codes, so the two ranges cannot collide.
     */
    public static class SearchItemType {
        public static final int TYPE_TITLE = 0;
        public static final int TYPE_BOOK = 1;
        public static final int TYPE_EBOOK = 2;
        public static final int TYPE_ALBUM = 3;
        public static final int TYPE_BOOK_LIST = 4;
        public static final int TYPE_FIND = 5;
        public static final int TYPE_CAMP = 7;
        public static final int TYPE_MORE = 101;
        public static final int TYPE_LINE = 102;
    }

    /**
     * Labels exist for six groups; TYPE_TITLE, TYPE_MORE and TYPE_LINE have no label here.
     */
    public static class ModelName {
        public static final String TEXT_BOOK = "书籍解读";
        public static final String TEXT_EBOOK = "电子书";
        public static final String TEXT_BOOK_LIST = "书单";
        public static final String TEXT_FIND = "发现";
        public static final String TEXT_ALBUM = "课程";
        public static final String TEXT_CAMP = "训练营";
    }

    /**
     * There are five keys, fewer than the six labels, and the key names do not match the label
     * names one to one.
     */
    public static class SearchModelKey {
        public static final String KEY_BOOK = "books";
        public static final String KEY_EBOOK = "eBooks";
        public static final String KEY_PACK = "bookPackages";
        public static final String KEY_KNOWLEDGE = "knowledgeRes";
        public static final String KEY_FIND = "discovers";
    }
}

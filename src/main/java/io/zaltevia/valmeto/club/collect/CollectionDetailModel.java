/*
 * Holds one collection response: folderInfo supplies the header, and books supplies one row each.
 * After loading, the activity overwrites each book's projectType from its dataType and copies the
 * books into playlist items.
 */
package io.zaltevia.valmeto.club.collect;

import io.zaltevia.lib.basic.model.CreateBookListModel;

import java.io.Serializable;
import java.util.List;

public class CollectionDetailModel implements Serializable {

    public List<Book> books;       // 图书
    public CreateBookListModel folderInfo;  // 收藏夹

    public class Book implements Serializable {

        public int bookId;
        public String bookName;
        public String coverUrl;
        public String summary;
        public int fragmentId;
        public int duration;
        /**
         * Compared with BOOK_TYPE_365 and BOOK_TYPE_FEIFAN; the activity maps 2 to projectType 3
         * and any other value to 0.
         */
        public int dataType;
        public String speakerName;
        public boolean memberOnly;
        public int speakerId;
        public int favoriteId;
        public boolean published;

        public boolean isSelected;
        public boolean isEnableDownload; // 是否可以被下载

        public static final int BOOK_TYPE_365 = 1;   // 365的图书，包含各种类型音频
        public static final int BOOK_TYPE_FEIFAN = 2;   // 飞凡电子书籍

        /**
         * Not relied on from the response; it is filled in on the client after each load.
         */
        public int projectType;//ProjectType
        public int readCompleteCount;

        public int downloadStatus;

    }
}

package io.zaltevia.valmeto.club.collect;

import java.io.Serializable;
import java.util.List;

/**
 * One collected book list, reading or album in the "book lists" tab of my collections
 * (BookReadingModel.favorites), under the field names of the favorites response.
 */
public class BookListModel implements Serializable {
    public String id;
    public String title;
    public int bookAmounts;
    /**
     * 4 reading, 34 album, 35 speaker: the screen a tap opens.
     */
    public int resourceType;
    /**
     * The resource type handed to the unfavorite request on a long press.
     */
    public int sourceType;
    public String coverUrl;
    public List<String> bookCovers;
    /**
     * 1 when the count reads as collected volumes.
     */
    public int localType;

    public List<String> getBookCovers() {
        return bookCovers;
    }

    public int getLocalType() {
        return localType;
    }
}

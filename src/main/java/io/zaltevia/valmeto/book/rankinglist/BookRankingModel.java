/*
 * One ranked book: row text and icon, read and completion counts, ranking, and the ids used to
 * open it.
 */
package io.zaltevia.valmeto.book.rankinglist;

import java.io.Serializable;

public class BookRankingModel implements Serializable {
    public long id;
    public int fragmentId;
    public String name;
    public String summary;
    public String icon;
    public long readCount;
    public int duration;
    public int ranking;
    public int playCompletedNum;
}

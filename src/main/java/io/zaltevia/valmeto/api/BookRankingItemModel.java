/*
 * Serializable ranking-list entry holding book id, icon, name, summary, read count, fragment id,
 * rank, completed-play count and rank offset, each behind a getter and setter. convert maps the
 * entry onto a new BookModel.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

/**
 * 排行榜item
 */

public class BookRankingItemModel implements Serializable {

    public static final int GROUP_COUNT = 4;

    private long bookId;
    private String bookIcon;
    private String bookName;
    private String bookSummary;
    private long readCount;
    private long fragmentId;
    private int ranking;
    private int playCompletedNum;
    private int rankingOffset;

    /**
     * Copies the id, icon as coverImage, name as title, summary, completed plays and fragment id,
     * and stamps the caller's key and position. ranking and rankingOffset are not carried over,
     * and other BookModel fields such as imageUrl stay unset.
     */
    public BookModel convert(final String key, int position) {
        BookModel bookModel = new BookModel();
        bookModel.id = this.bookId;
        bookModel.coverImage = this.bookIcon;
        bookModel.title = this.bookName;
        bookModel.summary = this.bookSummary;
        bookModel.playCompletedTimes = this.playCompletedNum;

        // Narrows long to int: counts above Integer.MAX_VALUE wrap, so 2,147,483,648 becomes
        // -2,147,483,648.
        bookModel.readCount = (int) this.readCount;
        bookModel.key = key;
        bookModel.position = position;
        bookModel.fragmentId = this.fragmentId;
        return bookModel;
    }


    public String getBookIcon() {
        return bookIcon;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookSummary() {
        return bookSummary;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public int getPlayCompletedNum() {
        return playCompletedNum;
    }

    public int getRanking() {
        return ranking;
    }

    public int getRankingOffset() {
        return rankingOffset;
    }

    public long getReadCount() {
        return readCount;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookSummary(String bookSummary) {
        this.bookSummary = bookSummary;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setPlayCompletedNum(int playCompletedNum) {
        this.playCompletedNum = playCompletedNum;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setRankingOffset(int rankingOffset) {
        this.rankingOffset = rankingOffset;
    }

    public void setReadCount(long readCount) {
        this.readCount = readCount;
    }
}

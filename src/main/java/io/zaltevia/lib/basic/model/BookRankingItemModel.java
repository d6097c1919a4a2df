/*
 * Holds one ranked book entry in private fields with accessors, and turns itself into a BookModel
 * through convert so it can be shown wherever BookModel lists are used. Getters return stored
 * values unchanged, so unset strings read as null and unset numbers as 0.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class BookRankingItemModel implements Serializable {

    public static final int GROUP_COUNT = 4;

    private String bookIcon;

    private long bookId;

    private long fragmentId;

    private String bookName;

    private String bookSummary;

    private int duration;

    private int playCompletedNum;

    private int ranking;

    private int rankingOffset;

    /**
     * readCount is a long here but an int in BookModel, so convert narrows it.
     */
    private long readCount;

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

    public int getDuration() {
        return duration;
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

    public void setDuration(int duration) {
        this.duration = duration;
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

    /**
     * Builds a new BookModel from the id, icon, name, summary, completed plays, read count and
     * fragmentId, and stamps it with the caller's key and position. duration, ranking and
     * rankingOffset are not copied, so the result keeps 0 in its duration.
     */
    public BookModel convert(String key, int position) {
        BookModel bookModel = new BookModel();
        bookModel.id = bookId;
        bookModel.coverImage = bookIcon;
        bookModel.title = bookName;
        bookModel.summary = bookSummary;
        bookModel.playCompletedTimes = playCompletedNum;
        // The (int) cast keeps only the low 32 bits: 3,000,000,000 reads becomes -1,294,967,296,
        // while counts up to 2,147,483,647 pass through unchanged.
        bookModel.readCount = (int) readCount;
        bookModel.key = key;
        bookModel.position = position;
        bookModel.fragmentId = fragmentId;
        return bookModel;
    }
}

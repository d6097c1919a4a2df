/*
 * Holds one recent learning item for HomePageOpusModel: book id, name, image and fragment id. The
 * fields can be set one by one through setters or all at once through the four-argument
 * constructor.
 */
package io.zaltevia.valmeto.homepage.data;

import java.io.Serializable;

public class RecentLearningModel implements Serializable{
    private int bookId;
    private String bookName;
    private String bookImg;
    private int fragmentId;

    /**
     * Needed explicitly, because Java adds no default constructor once the four-argument one
     * exists. It leaves the ids at 0 and the strings null.
     */
    public RecentLearningModel(){}

    public int getBookId() {
        return bookId;
    }

    public String getBookImg() {
        return bookImg;
    }

    public String getBookName() {
        return bookName;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }

    /**
     * Assigns all four arguments as given, with no check for null strings or negative ids.
     */
    public RecentLearningModel(int bookId, String bookName, String bookImg, int fragmentId) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookImg = bookImg;
        this.fragmentId = fragmentId;
    }
}

/*
 * Response model for sharing reading stats. It holds a share URL, user avatar and name, duration
 * and book count as strings, an int completed count, and one book's cover, title and author.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class EBookReadShareInfo extends BaseResponseModel {
    public String shareUrl;
    public String userHeadImg;
    public String userName;
    public String durationTime;
    public String readBookNumber;
    public int  readingCompletedCount;

    public String coverUrl;
    public String title;
    public String author;
}

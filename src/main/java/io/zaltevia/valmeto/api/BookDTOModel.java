/*
 * One book's data: ids, name, texts, cover path, duration, completion count, limit start and end,
 * and fragment id.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class BookDTOModel extends BaseResponseModel {
    public String bookBriefIntroduction;
    public String bookDescn;
    public String bookId;
    public String bookImgPath;
    public String bookInlist;
    public String bookName;
    public int duration;
    public String id;
    public int personNumWhoCompleteStudy;
    public long bookLimitStart;
    public long bookLimitEnd;
    public int fragmentId;
    /**
     * Boxed Boolean, so unlike the other fields it can be null, and unboxing it then throws.
     */
    public Boolean bookType;


}

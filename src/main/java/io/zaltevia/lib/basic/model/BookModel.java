/*
 * Flat book record used across book lists, with public fields for ids, cover, title, summary,
 * counts, timing, list position and exposure binding; toString renders it as JSON through Gson.
 */
package io.zaltevia.lib.basic.model;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.bean.common.BookContentModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class BookModel extends BaseResponseModel {
    /**
     * Three list kinds numbered 1 to 3; no field in this class is set to them here.
     */
    public static final int FREE_EXPERIENCE_BOOK = 3;
    public static final int GUESS_LIKE_BOOK = 2;
    public static final int RECENT_NEW_BOOK = 1;

    public long    id;
    public long    fragmentId;
    public String  coverImage;
    public String  title;
    public String  summary;
    public int     readCount;
    public int     categoryId;
    public int     duration;
    public String  categoryName;
    public long    createTime;
    public long    publishTime;
    public String  key;//主要用来标记是1:当前加载数据的键  还是 2:关联书籍的键
    public int     type;
    public boolean memberOnly;//是否会员专属
    public String  recommendation;//编辑推荐语
    public String  imageUrl;
    public int     playCompletedTimes;
    public int     playPercent;
    /**
     * position and key are set by BookRankingItemModel.convert from its arguments, not from
     * ranking data.
     */
    public int     position;
    public boolean isAuto;
    public BookContentModel[]  contents;
    public String moduleName ;
    public boolean isShowLine;
    public int     fragmentMediaDuration;
    public ExposureBindModel exposureBindModel;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

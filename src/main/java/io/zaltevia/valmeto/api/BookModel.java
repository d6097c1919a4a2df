/*
 * Response model for one book in a list: ids, text, category, images, counts, media duration,
 * member-only flag, content fragments and recommendation. BookRankingItemModel.convert fills key
 * and position.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class BookModel extends BaseResponseModel {
    public long id;
    public long publishTime;
    public String summary;
    public String title;
    public int categoryId;
    public String categoryName;
    public String imageUrl;
    public long fragmentId;
    public String coverImage;
    public int readCount;
    public int position;
    public String key;
    public int fragmentMediaDuration;
    public boolean memberOnly;
    public int playCompletedTimes; //该音频被完整播放的次数
    public BookContentModel[] contents;

    public String recommendation;//推荐语
    public long createTime;
}

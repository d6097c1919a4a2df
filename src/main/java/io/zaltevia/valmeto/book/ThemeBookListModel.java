/*
 * Public-field response model for a themed book list: title, subtitle, cover image, book and click
 * counts, id, free flag, position and key.
 */
package io.zaltevia.valmeto.book;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class ThemeBookListModel extends BaseResponseModel {
    //主题名字
    public String resListTitle;
    //主题简介
    public String resListSubtitle;
    //主题封面
    public String resListCoverImg;
    //主题下书籍数量
    public int bookCount;
    //主题点击数量
    public int clickCount;
    //主题id
    public int id;
    //是否免费
    public int freeFlag;
    public int position;
    //主题key
    public String key;
}

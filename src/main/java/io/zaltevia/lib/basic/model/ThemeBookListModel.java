package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

// 专题书籍统计实体

public class ThemeBookListModel extends BaseResponseModel {
    public int id;// 专题列表的id
    public String key;// 专题的key 10 档案专题、40：女神节
    public String resListTitle;// 专题 的标题
    public String resListSubtitle;// 专题子标题
    public String resListCoverImg;// 专题封面图片
    public int bookCount;// 专题书籍书籍数量
    public int freeFlag;// 是否免费的
    public int clickCount;// 专题点击数量
    /**
     * position and isShowLine are not given defaults here. They start at 0 and false.
     */
    public int position;
    public boolean isShowLine;// 控制搜索专题列表中底部是否显示灰线

    public ExposureBindModel exposureBindModel;
}

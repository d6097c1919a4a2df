/*
 * Response for one book list: its ids, titles, images, publish window, counters, share and
 * group-buy URLs and display flags, plus the list of books it contains.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class BookListModel extends BaseResponseModel {
    public String          id;                    //ID
    public int             collectFlag;           //是否收藏（1:有收藏，0：无收藏）
    public String          resListCoverImg;       //书单封面图片
    public String          resListDescn;          //书单简介
    public String          resListImg;            //书单配图
    public String          resListName;           //书单名称
    public String          resListSubtitle;       //副标题
    public String          resListTitle;          //书单标题
    public long            resPublishEnd;         //发布截止时间
    public long            resPublishStart;       //开始发布时间
    public boolean         resReleased;           //是否已发布
    public long            clickCount;            //点击统计
    public String          shareUrl;              //分享URL链接
    public List<BookDTOModel> books;              //书籍列表对象
    public int showtBeginTeamFlag;  //是否显示发起团购按钮
    public String giftUrl;          //点击发起团购的目标地址
    public int giftFlag;            //是否显示小礼物图标
    public boolean isInitState = false ;//初始化状态
    /**
     * Set on its own, so it need not equal books.size().
     */
    public int containBooksNum;  //包含的书籍数量
    public String teamHostUrl;      //团购主持人的链接

    /**
     * Sets only isInitState; every other field keeps its Java default, null, 0 or false.
     */
    public BookListModel(boolean isInitState) {
        this.isInitState = isInitState;
    }
    /**
     * Needed because declaring the other constructor removes the implicit no-arg one.
     */
    public BookListModel (){

    }

}

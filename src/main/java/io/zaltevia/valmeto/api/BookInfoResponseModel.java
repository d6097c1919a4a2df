/*
 * Response with a book's details: creation time, ISBN, title, author, press, summary, buy and
 * cover URLs, a table of contents list and two purchase flags.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.bean.common.BookContentModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class BookInfoResponseModel extends BaseResponseModel {
    public long                      createTime;                      //书籍创建时间,时间戳格式
    public String                    isbn;
    public String                    title;                           //书籍标题
    public String                    author;                          //写书的人
    public String                    press;                           //出版公司
    public String                    summary;                         //书籍介绍
    public String                    buyUrl;                          //书籍购买地址
    public String                    imageUrl;                        //封面图片连接
    public List<BookContentModel>    contents;                        //书籍的目录
    /**
     * Both flags are primitive boolean, so they read false until set, which for buyWithPoint
     * selects the gold coin way of buying.
     */
    public boolean memberOnly;                     //会员只读
    public boolean buyWithPoint;                   //购买的方式,true使用积分方式，false：使用金币方式购买
}

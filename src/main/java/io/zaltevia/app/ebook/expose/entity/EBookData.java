/*
 * Serializable model describing one ebook to open for reading: its path and file name, id, title,
 * price, trial read rate, purchase and off-shelf flags, config id, and which screen started the
 * read.
 */
package io.zaltevia.app.ebook.expose.entity;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;

public class EBookData extends BaseResponseModel implements Serializable {

    /**
     * These five codes, 0 to 4, are the values meant for fromPage.
     */
    public final static int ALL_EBOOK_LIST = 0;      //全部列表
    public final static int EBOOK_DETAILS = 1;       //详情进入阅读
    public final static int EBOOK_CATALOGUE = 2;     //目录进入阅读
    public final static int PURCHASED_EBOOK_LIST = 3; //我的书架进入阅读
    public final static int LEARN_CENTER = 4; //学习中心首页

    public String path; //路径

    public String chapterTitle;

    public String eBookId; //电子书id

    public String fileName; //文件名

    public String title; //电子书名字

    public String price; //电子书价格

    public int trialReadRate; //电子书阅读率

    public int fromPage;  //从哪个页面进入阅读

    public boolean isOffShelf; //电子书是否下架

    public boolean isBought;  //电子书是否已经购买

    public String configId;

}

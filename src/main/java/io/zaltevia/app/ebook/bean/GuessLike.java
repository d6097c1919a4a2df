/*
 * Holds a module name and a list of EBookInfo entries. EBookInfo is a non-static inner class, so
 * each instance is tied to an enclosing GuessLike instance.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * <p/>
 * Desc: 看过本书的人还看过
 */
public class GuessLike extends BaseResponseModel {


    public String name;

    public List<EBookInfo> ebookList;

    public class EBookInfo extends BaseResponseModel{
        public String ebookTid; /*电子书ID*/
        public String icon; /*电子书icon*/
        public String author; /*电子书作者*/
        public String title; /*电子书名字*/
        public int userCount;
        public String watermark; /*电子书评分*/
        public boolean purchased; /*该书是否购买过*/

        /**
         * Array of image strings; it stays null when nothing is assigned.
         */
        public String[] userImgs;
    }
}

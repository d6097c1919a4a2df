/*
 * Purchase details for a theme package: icons, titles, total count, a single price string, a
 * purchased flag, a buy notice, and the books it contains, each with only a cover, title and
 * author.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

/**
 * 习惯书包 购买信息bean
 */
public class ThemePackagePurchaseInfoModel extends BaseResponseModel {

    public String[] icons;
    public int iconType;
    public String iconSpec;    //icon规格
    public List<EBookInfo> ebookList;
    public String title;
    public String subTitle;
    public int totalCount;

    /**
     * Unlike the other price holders here, this is one string, with no preferential or VIP
     * variants.
     */
    public String price;   //课程包售价

    public boolean purchased;

    public String buyNotice;

    public class EBookInfo extends BaseResponseModel {
        public String coverUrl;  //图书封面图
        public String title;    //书名
        public String author;    //作者
    }
}

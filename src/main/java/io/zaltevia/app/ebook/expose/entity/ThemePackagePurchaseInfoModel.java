/*
 * Response model for a theme package purchase page: ebook count, price, purchase state, titles,
 * buy notice, icon data, contact address and the list of ebooks in the package.
 */
package io.zaltevia.app.ebook.expose.entity;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class ThemePackagePurchaseInfoModel extends BaseResponseModel {

    /**
     * Summary of one ebook in ebookList, holding only its title, author and cover URL.
     */
    public static class EBookInfo extends BaseResponseModel {
        public String title; //电子书标题
        public String author; //电子书作者
        public String coverUrl;
    }

    public int totalCount; //电子书数量
    public String price; //价格
    public boolean purchased; //是否已经购买该主题包
    public String title; //标题
    public String subTitle; 
    public String buyNotice;
    public boolean bindActual; //是否是真实学员
    public String iconSpec; //主题包图标
    public int iconType;
    public String[] icons;
    /**
     * Every new instance starts with 1 here; no other value is given a meaning in this class.
     */
    public int addressRequired = 1;
    public UserAddressModel contact; //收货地址
    public List<EBookInfo> ebookList; //电子书列表
}

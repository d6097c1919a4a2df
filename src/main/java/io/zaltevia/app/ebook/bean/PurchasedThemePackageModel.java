package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * A flat counterpart of PackageLimitDiscount.PackageInfo. It uses packageId instead of packageTid
 * and adds an offShelf flag.
 */
public class PurchasedThemePackageModel extends BaseResponseModel {
    public String packageId; //打包ID
    public String title; //打包名
    public int iconType; //icon类型: 1:单图, 2:多图（目前使用的是三图）
    public int totalCount; //数量
    public boolean offShelf; //是否下架，true->下架
    public String iconSpec; //icon模板
    public String[] icons; //icon数组
}

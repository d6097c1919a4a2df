/*
 * Holds the texts and exposure binding for one title entry, plus optional category recommendation,
 * SKU type and click type values. Three constructors fill growing subsets of the public fields.
 * Any field a constructor skips keeps its Java default of null, false or 0.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class BookTitleModel extends BaseResponseModel{
    public String name;
    public String keyWord;
    public String rightText;

    public boolean isShowCategoryRecommendTitle;
    public String categoryRecommendTitle;
    public String categoryRecommendSubTitle;
    public int categoryId;
    public int skuType;
    public String clickType;
    public ExposureBindModel exposureBindModel;

    /**
     * Shortest form: the category texts stay null, categoryId and skuType stay 0, the show flag
     * stays false and clickType stays null.
     */
    public BookTitleModel(String name, String keyWord, String rightText,ExposureBindModel exposureBindModel) {
        this.name = name;
        this.keyWord = keyWord;
        this.rightText = rightText;
        this.exposureBindModel = exposureBindModel;
    }

    /**
     * Adds the category recommendation values, but skuType remains 0 and clickType null, so
     * callers needing those must use the longer constructor or set the public fields afterwards.
     */
    public BookTitleModel(String name, String keyWord, String rightText, String categoryRecommendTitle, String categoryRecommendSubTitle, int categoryId, boolean isShowCategoryRecommendTitle, ExposureBindModel exposureBindModel) {
        this.name = name;
        this.keyWord = keyWord;
        this.rightText = rightText;
        this.categoryRecommendTitle = categoryRecommendTitle;
        this.categoryRecommendSubTitle = categoryRecommendSubTitle;
        this.categoryId = categoryId;
        this.isShowCategoryRecommendTitle = isShowCategoryRecommendTitle;
        this.exposureBindModel = exposureBindModel;
    }

    /**
     * Sets all ten fields declared in this class; inherited state comes only from the implicit
     * no-argument super call.
     */
    public BookTitleModel(String name, String keyWord, String rightText, String categoryRecommendTitle, String categoryRecommendSubTitle, int categoryId, boolean isShowCategoryRecommendTitle, int skuType,String clickType,ExposureBindModel exposureBindModel) {
        this.name = name;
        this.keyWord = keyWord;
        this.rightText = rightText;
        this.categoryRecommendTitle = categoryRecommendTitle;
        this.categoryRecommendSubTitle = categoryRecommendSubTitle;
        this.categoryId = categoryId;
        this.isShowCategoryRecommendTitle = isShowCategoryRecommendTitle;
        this.skuType = skuType;
        this.clickType = clickType;
        this.exposureBindModel = exposureBindModel;
    }
}

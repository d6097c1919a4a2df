/*
 * ARouter provider for ebook actions: fBReaderDatabaseManager init and clear calls that take a
 * Context, a popup listing package ebooks next to an anchor View, a pay success toast with a
 * price, and a paged request for purchased ebooks.
 */
package io.zaltevia.app.ebook.expose.method;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.app.ebook.expose.entity.PurchaseEBook;
import io.zaltevia.app.ebook.expose.entity.ThemePackagePurchaseInfoModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;

import java.util.List;

/**
 * getPurchasedEbooksRequest returns an RxJava Observable of a BaseJavaResponseModel wrapping a
 * PurchaseEBook list, with the page chosen by pageNum and pageSize.
 */
public interface IEbookMethodProvider extends IProvider {

    void fBReaderDatabaseManagerInitDao(Context context);

    void fBReaderDatabaseManagerClearDao(Context context);

    /**
     * 展示电子书列表Popup
     */
    void showPayEBookListPopup(Context activity, View anchor,
                               int fromActivity,int categoryType, int topicId,
                               List<ThemePackagePurchaseInfoModel.EBookInfo> ebook);

    /**
     * 展示电子书Toast
     */
    void showToastPaySuccess(Context activity,String price);

    //获取已购电子书列表
    Observable<BaseJavaResponseModel<List<PurchaseEBook>>> getPurchasedEbooksRequest(int pageNum, int pageSize);
}

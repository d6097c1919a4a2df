/*
 * Gives other modules access to e-book requests, popups, the reader database and a payment toast
 * through an ARouter provider registered under /ebook/EbookMethodProviderImpl. Every method
 * forwards to an e-book class: EBookApi, the PayEBookListPopup builder, the
 * FBReaderDatabaseManager singleton or EBookKit. init does no setup.
 */
package io.zaltevia.app.ebook.serviceimpl;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.dao.FBReaderDatabaseManager;
import io.zaltevia.app.ebook.expose.entity.PurchaseEBook;
import io.zaltevia.app.ebook.expose.entity.ThemePackagePurchaseInfoModel;
import io.zaltevia.app.ebook.expose.method.IEbookMethodProvider;
import io.zaltevia.app.ebook.pop.PayEBookListPopup;
import io.zaltevia.app.ebook.utils.EBookKit;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;

import java.util.List;

@Route(path = "/ebook/EbookMethodProviderImpl")
public class EbookMethodProviderImpl implements IEbookMethodProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public Observable<BaseJavaResponseModel<List<PurchaseEBook>>> getPurchasedEbooksRequest(int pageIndex, int rowsPerPage) {
        // Returns EBookApi's Observable as is; the paging values pass through unchanged.
        return EBookApi.getPurchasedEbooks(pageIndex, rowsPerPage);
    }

    @Override
    public void showPayEBookListPopup(Context context, View anchorView, int vgaverty, int x, int y, List<ThemePackagePurchaseInfoModel.EBookInfo> data){
        // The builder takes the anchor view together with vgaverty, x and y for placement, then
        // the list data, and only then creates and shows the popup.
        new PayEBookListPopup
                .Builder(context)
                .showAtLocation(anchorView, vgaverty, x, y)
                .setListData(data)
                .create()
                .show();
    }

    @Override
    public void fBReaderDatabaseManagerInitDao(Context application) {
        // Initialises the shared database manager with the given context; the clear method below
        // goes through the same singleton.
        FBReaderDatabaseManager.getInstance().initialize(application);
    }

    @Override
    public void fBReaderDatabaseManagerClearDao(Context application) {
        FBReaderDatabaseManager.getInstance().clearDao(application);
    }

    @Override
    public void showToastPaySuccess(Context context, String purchaseId){
        // Message content and display are left entirely to EBookKit.
        EBookKit.showToastPaySuccess(context, purchaseId);
    }
}

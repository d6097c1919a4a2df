/*
 * Opens e-book screens and creates e-book fragments for other modules through an ARouter provider
 * registered under /ebook/JumpServiceImpl. Each jump method builds a route by path, attaches its
 * arguments as extras and navigates. The fragment methods return instances for the caller to
 * place. The extra keys mix upper and lower case and must match the names the target screens read.
 */
package io.zaltevia.app.ebook.serviceimpl;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.app.ebook.expose.jump.IEbookJumpProvider;
import io.zaltevia.app.ebook.fragment.EBookPurchaseFragment;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;

@Route(path = "/ebook/JumpServiceImpl")
public class EbookJumpProviderImpl implements IEbookJumpProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void jumpEndFreeReadActivity(String ebookPrice, String ebookId, String ebookTitle){
        // Price and title go under upper-case keys while the id uses lower-case "ebook_id".
        ARouter.getInstance().build("/ebook/EndFreeReadActivity")
                .withString("EBOOK_PRICE", ebookPrice)
                .withString("ebook_id", ebookId)
                .withString("EBOOK_TITLE", ebookTitle)
                .navigation();
    }

    @Override
    public void jumpEBookTransitionActivity(String ebookId, EBookData eBookData){
        // EBookData travels as a Serializable extra, so the target screen receives it through the
        // intent.
        ARouter.getInstance().build("/ebook/EBookTransitionActivity")
                .withString("ebook_id", ebookId)
                .withSerializable("ebook_data", eBookData)
                .navigation();
    }

    @Override
    public Fragment getEBookPurchaseFragment() {
        // Returns a new fragment on each call, with no arguments set.
        return new EBookPurchaseFragment();
    }

    @Override
    public Fragment getEBookMainList(int[] skuId, String currentSkuName, String nextSkuName, boolean alwaysShowFilter, String categoryName, int category){
        // All arguments are packed into one Bundle passed as the single "sku_params" extra, so the
        // receiving fragment must unpack them from there; the category number is stored under
        // "category_id".
        Bundle bundle = new Bundle();
        bundle.putIntArray("sku_id", skuId);
        bundle.putString("current_sku_name", currentSkuName);
        bundle.putString("next_sku_name", nextSkuName);
        bundle.putBoolean("always_show_filter", alwaysShowFilter);
        bundle.putString("category_name", categoryName);
        bundle.putInt("category_id", category);
        // For a fragment route, ARouter's navigation() returns a new fragment instance with the
        // extras as its arguments, which is why the result is cast.
        return (Fragment) ARouter.getInstance()
                .build("/ebook/SkuEBookFragment")
                .withBundle("sku_params", bundle)
                .navigation();
    }

    @Override
    public void jumpEBookPayActivity(String ebookId, CouponModel couponModel){
        // The coupon is passed as a Serializable under "COUPON", next to the id under "ebook_id".
        ARouter.getInstance().build("/ebook/EBookPayActivity")
                .withString("ebook_id", ebookId)
                .withSerializable("COUPON", couponModel)
                .navigation();
    }

    @Override
    public void jumpThemePackagePayActivity(String packageTid){
        ARouter.getInstance().build("/ebook/ThemePackagePayActivity")
                .withString("PACKAGE_TID", packageTid)
                .navigation();
    }
}

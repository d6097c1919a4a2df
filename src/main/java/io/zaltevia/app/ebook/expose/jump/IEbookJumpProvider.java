/*
 * ARouter provider for ebook navigation: two methods build Fragments, one for the ebook list and
 * one for purchases, and four methods open the pay, trial end, transition and theme package pay
 * screens.
 */
package io.zaltevia.app.ebook.expose.jump;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;

/**
 * EbookProviderManager.getEbookJumpProvider returns an implementation by passing this interface to
 * create.
 */
public interface IEbookJumpProvider extends IProvider {

    //得到电子书摘要fragment
    Fragment getEBookMainList(int[] listVisibleArray, String headPic, String configId,boolean isAbstract,String title,int position);

    //跳转已购界面fragment
    Fragment getEBookPurchaseFragment();

    //跳转支付界面
    void jumpEBookPayActivity(String ebookId,CouponModel couponModel);

    //跳转试读结束界面
    void jumpEndFreeReadActivity(String ebook,String price,String title);

    //跳转电子书中转界面
    void jumpEBookTransitionActivity(String ebookId,EBookData eBookData);

    //跳转主题包支付页
    void jumpThemePackagePayActivity(String packageId);
}

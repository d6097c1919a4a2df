/*
 * Exposes e-book pricing and payment screens to other modules through an ARouter provider
 * registered under /ebook/DataServiceImpl. init does no setup, and each method either delegates to
 * EBookPriceUtils or returns an activity class for callers to launch.
 */
package io.zaltevia.app.ebook.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.ebook.activity.EBookPayActivity;
import io.zaltevia.app.ebook.activity.ThemePackagePayActivity;
import io.zaltevia.app.ebook.expose.data.IEbookDataProvider;
import io.zaltevia.app.ebook.utils.EBookPriceUtils;

@Route(path = "/ebook/DataServiceImpl")
public class EbookDataProviderImpl implements IEbookDataProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public double getResultMinusDouble(double price, double couponReduce) {
        // The arithmetic is done entirely by EBookPriceUtils; this method only forwards both
        // values.
        return EBookPriceUtils.getResultMinusDouble(price, couponReduce);
    }

    @Override
    public Class<EBookPayActivity> getEBookPayActivityClass() {
        return EBookPayActivity.class;
    }

    @Override
    public Class<ThemePackagePayActivity> getThemePackagePayActivityClass() {
        return ThemePackagePayActivity.class;
    }
}

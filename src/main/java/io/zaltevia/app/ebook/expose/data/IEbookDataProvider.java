/*
 * ARouter provider interface that exposes the two pay Activity classes and getResultMinusDouble,
 * which returns a double built from two double inputs.
 */
package io.zaltevia.app.ebook.expose.data;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IEbookDataProvider extends IProvider {

    //得到EBook支付界面
    Class getEBookPayActivityClass();

    //得到主题包支付Activity
    Class getThemePackagePayActivityClass();

    double getResultMinusDouble(double dou1, double dou2);
}

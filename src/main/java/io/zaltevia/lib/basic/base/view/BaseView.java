package io.zaltevia.lib.basic.base.view;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * 职责和功能说明：View的父类
 */

public interface BaseView {

    /**
     * 显示加载对话框
     */
    void showDialog();

    /**
     * 显示加载对话框
     */
    void showDialog(String s);

    /**
     * 隐藏加载对话框
     */
    void hideDialog();

    /**
     * 短吐司
     */
    void shortShow(String s);

    /**
     * 国际化短吐司
     */
    void shortShow(@StringRes int res);

    /**
     * 长吐司
     */
    void longShow(String s);

    /**
     * 国际化长吐司
     */
    void longShow(@StringRes int res);


    /**
     * 自定义吐司
     */
    void customShow(String s, @NonNull int x);

    /**
     * 获取Activity的上下文
     */
    Activity getActivityContext();

}

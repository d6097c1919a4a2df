package io.zaltevia.valmeto.module.base.detail.impl;

import io.zaltevia.valmeto.module.base.detail.view.ExtendedWebView;

/**
 * Callbacks from page components up to the hosting activity: web scrolling, recommend jumps, tips,
 * the float view and the loading dialog.
 */
public interface IDetailActivityInteract {
    /**
     * WebView 监听滑动
     *
     * @param view
     * @param scrollX
     * @param scrollY
     */
    void onWebViewScrollChanged(ExtendedWebView view, int scrollX, int scrollY);

    /**
     * 跳转到推荐内容
     *
     * @param bookId     目标ID
     * @param targetType 目标类型
     */
    void jumpToRecommend(String bookId, int targetType);

    void onSetTip(String tip);

    void onShowFloatView();

    void onHideFloatView();

    void onHideLoadingDialog();
}

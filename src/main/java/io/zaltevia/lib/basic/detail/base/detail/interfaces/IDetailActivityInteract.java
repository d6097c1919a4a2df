package io.zaltevia.lib.basic.detail.base.detail.interfaces;

import io.zaltevia.lib.basic.detail.base.detail.view.ExtendedWebView;

/**
 * 详情Activity组件交互通信
 */
public interface IDetailActivityInteract
{
    /**
     * 跳转同类内容
     *
     * @param resId
     * @param videoVertical
     */
    void jumpToRecommend(String resId, int videoVertical);

    /**
     * 设置提示显示
     *
     * @param content
     */
    void onSetTip(String content);

    /**
     * 隐藏Loading
     */
    void onHideLoadingDialog();

    /**
     * 显示分享按钮
     */
    void onShowFloatView();

    /**
     * 隐藏分享按钮
     */
    void onHideFloatView();

    /**
     * 当前WebView滚动事件
     *
     * @param webView
     * @param t
     * @param oldt
     */
    void onWebViewScrollChanged(ExtendedWebView webView, int t, int oldt);

    /**
     * WebView当前停止滚动
     */
    void onWebViewScrollStop();
}

package io.zaltevia.lib.basic.detail.base.detail.interfaces;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives each component type its container and view, and reports layout, full-screen state and
 * WebView scroll offsets.
 */
public interface IDetailWebCompView
{
    /**
     * 根据一个组件类型，返回它所应该所在的容器
     *
     * @param componentType
     */
    ViewGroup getComponentFragmentContainer(int componentType);

    /**
     * 根据组件类型，返回对应的组件视图
     *
     * @param componentType
     */
    View getComponentView(int componentType);

    boolean isFullScreen();

    /**
     * 布局
     */
    void onLayout();

    /**
     * WebView 页面滚动变化
     *
     * @param lImagesTop
     * @param imagesTop
     */
    void onWebViewScrollChanged(int lImagesTop, int imagesTop);
}

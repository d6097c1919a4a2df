/*
 * Lets a view carry a hint string with typed data and report whether it is fully on screen.
 */
package io.zaltevia.lib.basic.detail.base.interfaces;

public interface IExposureView<T> {
    /**
     * 设置绑定数据
     */
    void bindData(String hint, T t);

    /**
     * 取出绑定数据
     */
    T getBindData();

    /**
     * 取出绑定提示
     */
    String getBindHint();

    /**
     * view完全可见
     */
    boolean isCompletelyVisible();
}

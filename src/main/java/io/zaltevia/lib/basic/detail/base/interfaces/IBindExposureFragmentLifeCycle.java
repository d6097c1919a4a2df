/*
 * Declares the lifecycle hooks an exposure tracker receives from a fragment: view creation, pager
 * visibility change, load completion and the end of a scroll.
 */
package io.zaltevia.lib.basic.detail.base.interfaces;

public interface IBindExposureFragmentLifeCycle {

    /**
     * Fragment onCreateView
     */
    void onCreateView();


    /**
     * viewpager setUserVisibleHint
     */
    void setUserVisibleHint();

    /**
     * Fragment onLoadComplete
     */
    void onLoadComplete();

    /**
     * 滑动结束之后调用
     */
    void onAfterSlide();

}

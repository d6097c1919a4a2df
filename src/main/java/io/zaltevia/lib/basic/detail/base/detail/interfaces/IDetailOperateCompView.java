package io.zaltevia.lib.basic.detail.base.detail.interfaces;

/**
 * Handles a recommendation click, identified by resource id and target code.
 */
public interface IDetailOperateCompView
{
    /**
     * 为你推荐点击
     *
     * @param resId
     * @param targetCode
     */
    void jumpToRecommend(String resId, int targetCode);
}

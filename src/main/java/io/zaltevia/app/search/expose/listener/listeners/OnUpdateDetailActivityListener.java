package io.zaltevia.app.search.expose.listener.listeners;

/**
 * 判断是否需要更新订单详情
 */
public interface OnUpdateDetailActivityListener {

    /**
     * 是否需要刷新
     *
     * @param isUpdate 需要
     */
    void onUpdateDetailsActivity(boolean isUpdate);
}

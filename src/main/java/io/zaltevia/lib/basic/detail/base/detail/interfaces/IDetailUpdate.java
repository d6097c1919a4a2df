package io.zaltevia.lib.basic.detail.base.detail.interfaces;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;

/**
 * Lets a host replace, remove, show or hide a component's children by component type, and reload
 * the page from the server.
 */
public interface IDetailUpdate<DM extends DetailBaseModel>
{
    /**
     * 更新组件子组件
     *
     * @param componentType
     * @param needToReplace
     * @param detailModel
     */
    void updateComponent(int componentType, boolean needToReplace, DM detailModel);

    /**
     * 删除该组件指定子组件
     *
     * @param componentType
     * @param change
     */
    void deleteComponent(int componentType, boolean change);

    /**
     * 显示该组件指定子组件
     *
     * @param componentType
     * @param change
     */
    void showComponent(int componentType, boolean change);

    /**
     * 隐藏该组件指定子组件
     *
     * @param componentType
     * @param change
     */
    void hideComponent(int componentType, boolean change);

    /**
     * 重新从接口加载数据
     *
     * @param fromPageCache
     */
    void resetLoadFromServer(boolean fromPageCache);

    /**
     * 重新从接口加载数据
     *
     * @param fromPageCache
     * @param contentType
     */
    void resetLoadFromServer(boolean fromPageCache, String contentType);

    /**
     * 全屏时设置组件的显示状态
     *
     * @param showWithFullScreen
     */
    void setComponentVisibleWithFullScreen(boolean showWithFullScreen);
}

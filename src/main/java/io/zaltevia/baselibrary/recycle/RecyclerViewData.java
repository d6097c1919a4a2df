/*
 * Pairs a group's data with its child list inside a GroupItem, which is created collapsed unless
 * expand is passed, and forwards reads and child removal to it.
 */
package io.zaltevia.baselibrary.recycle;

import java.util.List;

public class RecyclerViewData<T, S> {
    private GroupItem<T, S> groupItem;

    public RecyclerViewData(T groupData, List<S> childDatas) {
        this.groupItem = new GroupItem<T, S>(groupData, childDatas, false);
    }

    public RecyclerViewData(T groupData, List<S> childDatas, boolean expand) {
        this.groupItem = new GroupItem<T, S>(groupData, childDatas, expand);
    }

    /**
     * 获得组的数据
     *
     * @return 组数据
     */
    public T getGroupData() {
        return groupItem.getGroupData();
    }

    /**
     * 获得指定位置的子数据
     *
     * @return 子数据
     */
    public S getChild(int childPosition) {
        // Throws for a child index that is out of range for the list.
        return groupItem.getChildDatas().get(childPosition);
    }

    public GroupItem<T, S> getGroupItem() {
        return groupItem;
    }

    public void setGroupItem(GroupItem<T, S> groupItem) {
        this.groupItem = groupItem;
    }

    /**
     * Does nothing when there is no GroupItem or hasChilds reports none; an out-of-range position
     * still throws from the list.
     */
    public void removeChild(int position) {
        if (this.groupItem != null) {
            if (this.groupItem.hasChilds()) {
                this.groupItem.getChildDatas().remove(position);
            }
        }

    }
}

/*
 * Holds a group value of type T with its children of type S; after construction only the expanded
 * flag can change, through setExpand.
 */
package io.zaltevia.valmeto.bean;

import java.util.List;

/**
 * A group of an expandable list: its data, its children and whether it is expanded.
 */
public class GroupItem<T, S> {
    private T groupData;
    private List<S> childDatas;
    private boolean expanded;

    public GroupItem(T groupData, List<S> childDatas, boolean expanded) {
        this.groupData = groupData;
        this.childDatas = childDatas;
        this.expanded = expanded;
    }

    public T getGroupData() {
        return groupData;
    }

    public List<S> getChildDatas() {
        return childDatas;
    }

    public boolean isExpand() {
        return expanded;
    }

    public void setExpand(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * False for both a null and an empty child list, so callers need no null check before asking.
     */
    public boolean hasChilds() {
        return childDatas != null && !childDatas.isEmpty();
    }
}

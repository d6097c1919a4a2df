package io.zaltevia.baselibrary.recycle;

import java.util.List;

/**
 * One group of an expandable list under the base library's package; the group and its children
 * are held by {@link io.zaltevia.valmeto.bean.GroupItem}.
 */
public class GroupItem<T, S> extends io.zaltevia.valmeto.bean.GroupItem<T, S> {

    public GroupItem(T groupData, List<S> childDatas, boolean expanded) {
        super(groupData, childDatas, expanded);
    }
}

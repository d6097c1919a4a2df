/*
 * Wraps a single GroupItem built from group data, a child list and an expanded flag, which
 * defaults to collapsed. It forwards group and child access to that GroupItem with unchecked casts
 * to T and S.
 */
package io.zaltevia.valmeto.bean;

import java.util.List;

public class RecyclerViewData<T,S> {
	private GroupItem groupItem;

	public RecyclerViewData(T groupData, List<S> childDatas, boolean expanded){
		groupItem = new GroupItem<T, S>(groupData, childDatas, expanded);
	}

	public RecyclerViewData(T groupData, List<S> childDatas){
		groupItem = new GroupItem<T, S>(groupData, childDatas, false);
	}

	public GroupItem getGroupItem() {
		return groupItem;
	}

	public void setGroupItem(GroupItem groupItem) {
		this.groupItem = groupItem;
	}

	public T getGroupData(){
		return (T)groupItem.getGroupData();
	}

	/**
	 * Does nothing when there is no group item or when hasChilds reports false.
	 */
	public void removeChild(int position){
		if(groupItem != null && groupItem.hasChilds()){
			groupItem.getChildDatas().remove(position);
		}
	}

	public S getChild(int childPosition) {
		return (S)groupItem.getChildDatas().get(childPosition);
	}
}

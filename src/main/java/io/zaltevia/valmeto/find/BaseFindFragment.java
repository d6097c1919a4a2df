/*
 * Holds state shared by the find-screen fragments: a scroll listener, the first and selected
 * classify ids, and a tag list. Abstract hooks let subclasses handle refresh enabling, line layout
 * changes and scrolling to the top.
 */
package io.zaltevia.valmeto.find;

import io.zaltevia.valmeto.api.FindChildClassifyModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFindFragment extends SkeletonBaseFragment {

    public FindContract.OnChildScrollingListener mOnChildScrollingListener;
    public String mSelectedClassifyId = "";
    public String mFirstClassifyId = "";
    public List<FindChildClassifyModel> mTagsModelList = new ArrayList<>();

    public abstract void setCanRefreshList(boolean canRefresh);

    public abstract void onLinesSet(boolean isNeedScroll);

    public abstract void scrollToTop();

    public String getSelectedClassifyId() {
        return mSelectedClassifyId;
    }

    public List<FindChildClassifyModel> getTagsList() {
        return mTagsModelList;
    }

    public String getmFirstClassifyId() {
        return mFirstClassifyId;
    }

    public void setOnScrollListener(FindContract.OnChildScrollingListener onChildScrollingListener) {
        mOnChildScrollingListener = onChildScrollingListener;
    }

    /**
     * Stores the id as the first classify id, not the selected one, and resets the selected id to
     * empty, so getSelectedClassifyId returns "" after this call.
     */
    public void setSelectedClassifyId(String classifyId) {
        this.mFirstClassifyId = classifyId;
        mSelectedClassifyId = "";
    }

    /**
     * Keeps the caller's list by reference, and a null list is accepted, which makes
     * showTagsLayOut return false.
     */
    public void setTagsModelList(List<FindChildClassifyModel> classifyList) {
        mTagsModelList = classifyList;
    }

    /**
     * Tags show only with at least two entries and when closeOutClassify is false, e.g. a
     * one-entry list hides them.
     */
    public boolean showTagsLayOut() {
        return mTagsModelList != null && mTagsModelList.size() > 1 && !closeOutClassify();
    }

    /**
     * Returns false here, and a subclass can override it to hide the tags whatever the list holds.
     */
    public boolean closeOutClassify() {
        return false;
    }


}

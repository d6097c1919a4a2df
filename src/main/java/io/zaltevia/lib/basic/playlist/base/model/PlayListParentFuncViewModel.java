/*
 * ViewModel sharing the parent container's chosen sort value as LiveData; setSort must run on the
 * main thread.
 */
package io.zaltevia.lib.basic.playlist.base.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 父容器操作功能记录
 */
public class PlayListParentFuncViewModel extends ViewModel {

    /**
     * Null until setSort is first called.
     */
    private final MutableLiveData<Integer> sort = new MutableLiveData<>();

    public LiveData<Integer> getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort.setValue(sort);
    }
}

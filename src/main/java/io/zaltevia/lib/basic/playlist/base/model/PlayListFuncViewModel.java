/*
 * ViewModel holding three Boolean LiveData flags for a play list view: visible, clickable and
 * multi-select open. The setters use setValue, so they must run on the main thread, and observers
 * get the latest value. Each flag stays null until it is first set.
 */
package io.zaltevia.lib.basic.playlist.base.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 功能控制
 */
public class PlayListFuncViewModel extends ViewModel {

    private final MutableLiveData<Boolean> viewVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> viewClickable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> multiSelectOpen = new MutableLiveData<>();


    public LiveData<Boolean> getMultiSelectOpen() {
        return multiSelectOpen;
    }

    public LiveData<Boolean> getViewClickable() {
        return viewClickable;
    }

    public LiveData<Boolean> getViewVisible() {
        return viewVisible;
    }

    public void setMultiSelectOpen(Boolean open) {
        multiSelectOpen.setValue(open);
    }

    public void setViewClickable(Boolean enable) {
        viewClickable.setValue(enable);
    }

    public void setViewVisible(Boolean visible) {
        viewVisible.setValue(visible);
    }
}

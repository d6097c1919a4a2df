/*
 * Holds one IdeaLiveData per ViewModel, created on the first getLiveData call and returned
 * unchanged on every later call.
 */
package io.zaltevia.valmeto.lifecycle;

import androidx.lifecycle.ViewModel;

public class IdeaViewModel extends ViewModel {
    private IdeaLiveData mIdeaLiveData;

    public IdeaLiveData getLiveData() {
        if (mIdeaLiveData == null) {
            mIdeaLiveData = new IdeaLiveData();
        }
        return mIdeaLiveData;
    }
}

/*
 * Binds the three views of the collect-hint popup layout into a CollectHintPopupWindow's fields
 * and clears them again. The constructor looks up each view by ID in the given root and casts it
 * to the field's type. unbind drops the held target and nulls those fields.
 */
package io.zaltevia.lib.basic.detail.base.pop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class CollectHintPopupWindow_ViewBinding implements Unbinder {
    private CollectHintPopupWindow target;

    @UiThread
    public CollectHintPopupWindow_ViewBinding(CollectHintPopupWindow target, View source) {
        this.target = target;

        // A missing ID or a view of another class throws at once, with the field name in the
        // message, so the target never holds a partly bound set.
        target.mLlGoCheck = Utils.findRequiredViewAsType(source, R.id.popup_window_collect_hint_ll_go_check, "field 'mLlGoCheck'", LinearLayoutCompat.class);
        target.mLlChangePackage = Utils.findRequiredViewAsType(source, R.id.popup_window_collect_hint_ll_change_package, "field 'mLlChangePackage'", LinearLayoutCompat.class);
        target.mTvJoinCollection = Utils.findRequiredViewAsType(source, R.id.popup_window_collect_hint_tv_join_my_like_book, "field 'mTvJoinCollection'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectHintPopupWindow target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlGoCheck = null;
        target.mLlChangePackage = null;
        target.mTvJoinCollection = null;
    }
}

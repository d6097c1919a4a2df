/*
 * Fills the activity's six view fields by looking each one up by id under a root view. Each lookup
 * fails with an exception naming the field if the view is missing or has a different type. unbind
 * nulls them all again.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class UserInterestSettingActivity_ViewBinding implements Unbinder {
    private UserInterestSettingActivity target;

    @UiThread
    public UserInterestSettingActivity_ViewBinding(UserInterestSettingActivity target) {
        // With only an activity, the lookups search its window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInterestSettingActivity_ViewBinding(UserInterestSettingActivity target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mRlInterest = Utils.findRequiredViewAsType(source, R.id.rlInterest, "field 'mRlInterest'", RecyclerView.class);
        target.mTvTest1 = Utils.findRequiredViewAsType(source, R.id.tvTest1, "field 'mTvTest1'", AppCompatTextView.class);
        target.mTvTest2 = Utils.findRequiredViewAsType(source, R.id.tvTest2, "field 'mTvTest2'", AppCompatTextView.class);
        target.mTvTest3 = Utils.findRequiredViewAsType(source, R.id.tvTest3, "field 'mTvTest3'", AppCompatTextView.class);
        target.mTvTest4 = Utils.findRequiredViewAsType(source, R.id.tvTest4, "field 'mTvTest4'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInterestSettingActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mRlInterest = null;
        target.mTvTest1 = null;
        target.mTvTest2 = null;
        target.mTvTest3 = null;
        target.mTvTest4 = null;
    }
}

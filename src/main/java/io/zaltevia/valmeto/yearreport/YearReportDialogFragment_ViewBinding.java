/*
 * Binds the year-report dialog's views to the fields of a YearReportDialogFragment and clears them
 * again. The constructor looks up each view by its resource id inside the given source view and
 * assigns it to the matching target field. unbind then nulls the same fields and drops the target
 * reference, so the fragment no longer holds the views after teardown. unbind may run only once
 * per binding.
 */
package io.zaltevia.valmeto.yearreport;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.RoundRectLayout;
import io.zaltevia.valmeto.R;

public class YearReportDialogFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private YearReportDialogFragment target;

    @UiThread
    public YearReportDialogFragment_ViewBinding(YearReportDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and the quoted field name appears in that error message.
        target.mIvMeteor1 = Utils.findRequiredViewAsType(source, R.id.iv_meteor_1, "field 'mIvMeteor1'", AppCompatImageView.class);
        target.mIvMeteor2 = Utils.findRequiredViewAsType(source, R.id.iv_meteor_2, "field 'mIvMeteor2'", AppCompatImageView.class);
        target.mIvMeteor3 = Utils.findRequiredViewAsType(source, R.id.iv_meteor_3, "field 'mIvMeteor3'", AppCompatImageView.class);
        target.mIvMeteor4 = Utils.findRequiredViewAsType(source, R.id.iv_meteor_4, "field 'mIvMeteor4'", AppCompatImageView.class);
        target.mIvPeopleTop = Utils.findRequiredViewAsType(source, R.id.iv_people_top, "field 'mIvPeopleTop'", AppCompatImageView.class);
        target.mIvPeopleMid = Utils.findRequiredViewAsType(source, R.id.iv_people_mid, "field 'mIvPeopleMid'", AppCompatImageView.class);
        target.mIvPeopleBottom = Utils.findRequiredViewAsType(source, R.id.iv_people_bottom, "field 'mIvPeopleBottom'", AppCompatImageView.class);
        target.mIvCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'mIvCloud'", AppCompatImageView.class);
        target.mIvBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'mIvBook'", AppCompatImageView.class);
        target.mRlSky = Utils.findRequiredViewAsType(source, R.id.rl_sky, "field 'mRlSky'", RoundRectLayout.class);
        target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", AppCompatImageView.class);
        target.mIvBtn = Utils.findRequiredViewAsType(source, R.id.iv_btn, "field 'mIvBtn'", AppCompatImageView.class);
        target.mIvTxtTheme = Utils.findRequiredViewAsType(source, R.id.iv_txt_theme, "field 'mIvTxtTheme'", AppCompatImageView.class);
        target.mIvBgShadow = Utils.findRequiredViewAsType(source, R.id.iv_bg_shadow, "field 'mIvBgShadow'", AppCompatImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
        // This view is needed only as a plain View, so no type check or cast is applied.
        target.mViewWhiteBottom = Utils.findRequiredView(source, R.id.view_white_bottom, "field 'mViewWhiteBottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        YearReportDialogFragment target = this.target;
        // A second call to unbind fails fast here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is cleared here, so adding a binding above needs a
        // matching null assignment below.
        target.mIvMeteor1 = null;
        target.mIvMeteor2 = null;
        target.mIvMeteor3 = null;
        target.mIvMeteor4 = null;
        target.mIvPeopleTop = null;
        target.mIvPeopleMid = null;
        target.mIvPeopleBottom = null;
        target.mIvCloud = null;
        target.mIvBook = null;
        target.mRlSky = null;
        target.mIvTitle = null;
        target.mIvBtn = null;
        target.mIvTxtTheme = null;
        target.mIvBgShadow = null;
        target.mRootView = null;
        target.mViewWhiteBottom = null;
    }
}

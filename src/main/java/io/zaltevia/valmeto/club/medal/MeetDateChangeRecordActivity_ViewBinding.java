/*
 * Binds the five view fields of MeetDateChangeRecordActivity by id and releases them again,
 * following ButterKnife's pattern. Construction looks each view up once, and unbind may be called
 * only once.
 */
package io.zaltevia.valmeto.club.medal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class MeetDateChangeRecordActivity_ViewBinding implements Unbinder {
    private MeetDateChangeRecordActivity target;

    @UiThread
    public MeetDateChangeRecordActivity_ViewBinding(MeetDateChangeRecordActivity target) {
        // Without an explicit source view, the lookups search the activity's whole window through
        // its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeetDateChangeRecordActivity_ViewBinding(MeetDateChangeRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing or the view has another type. The
        // quoted field name goes into that error message.
        target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.activity_meet_date_change_record_tv_no_data, "field 'mTvNoData'", AppCompatTextView.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_meet_date_change_record_lfv_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_meet_date_change_record_rv_recycler_view, "field 'mRvRecyclerView'", RecyclerView.class);
        target.mPcflRefresh = Utils.findRequiredViewAsType(source, R.id.activity_meet_date_change_record_pcfl_refresh, "field 'mPcflRefresh'", PtrClassicFrameLayout.class);
        target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_meet_date_change_record_tv_title_view, "field 'mTvTitleView'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetDateChangeRecordActivity target = this.target;
        // A second unbind throws, so the owner must call it just once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets the check above catch a repeat call. The field resets
        // drop the activity's references to the views.
        this.target = null;
        target.mTvNoData=null;
        target.mLoadFailedView = null;
        target.mRvRecyclerView = null;
        target.mPcflRefresh = null;
        target.mTvTitleView=null;
    }
}

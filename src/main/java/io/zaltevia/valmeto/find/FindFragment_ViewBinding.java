/*
 * Binds FindFragment's view fields to the views found by id in an inflated layout and clears them
 * again on unbind. The constructor is annotated to run on the UI thread. Butter Knife's
 * required-view lookups throw when an id is absent or the view has the wrong type, and the field
 * name appears in the message. Calling unbind once nulls every field, and a second call throws.
 */
package io.zaltevia.valmeto.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    // Keeps the target so unbind can clear the same fields later, and a null target later marks
    // that unbinding already happened.
    this.target = target;

    target.mPsTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPsTabs'", PagerSlidingTabStrip.class);
    target.mSvViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mSvViewPager'", ScrollViewPager.class);
    target.mLfLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLfLoadFailedView'", LoadFailedView.class);
    // Bound as a plain View with no type cast, unlike the other fields.
    target.mFindTitle = Utils.findRequiredView(source, R.id.vFindTitleTabs, "field 'mFindTitle'");
    target.mAblHeader = Utils.findRequiredViewAsType(source, R.id.abl_header, "field 'mAblHeader'", AppBarLayout.class);
    target.mLlFindHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_find_header_container, "field 'mLlFindHeaderContainer'", LinearLayoutCompat.class);
    target.mPtrRec = Utils.findRequiredViewAsType(source, R.id.ptr_rec, "field 'mPtrRec'", PtrFrameLayout.class);
    target.mColCoord = Utils.findRequiredViewAsType(source, R.id.col_coord, "field 'mColCoord'", CoordinatorLayout.class);
    target.mClArrow = Utils.findRequiredViewAsType(source, R.id.cl_arrow, "field 'mClArrow'", ConstraintLayout.class);
    target.mIvChangeLineCount = Utils.findRequiredViewAsType(source, R.id.iv_change_line_count, "field 'mIvChangeLineCount'", ImageView.class);
    target.mRlPreviewTab = Utils.findRequiredViewAsType(source, R.id.rl_preview_tab, "field 'mRlPreviewTab'", RelativeLayout.class);
    target.mIvGifGuide = Utils.findRequiredViewAsType(source, R.id.iv_gif_guide, "field 'mIvGifGuide'", ImageView.class);
    target.mClDoublelineGuide = Utils.findRequiredViewAsType(source, R.id.cl_doubleline_guide, "field 'mClDoublelineGuide'", ConstraintLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mIvNotePublish = Utils.findRequiredViewAsType(source, R.id.iv_note_publish, "field 'mIvNotePublish'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails with an exception instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so this binding no longer references the fragment.
    this.target = null;

    // Clearing each view lets the fragment release the detached view hierarchy, and any use of
    // these fields afterwards sees null.
    target.mPsTabs = null;
    target.mSvViewPager = null;
    target.mLfLoadFailedView = null;
    target.mFindTitle = null;
    target.mAblHeader = null;
    target.mLlFindHeaderContainer = null;
    target.mPtrRec = null;
    target.mColCoord = null;
    target.mClArrow = null;
    target.mIvChangeLineCount = null;
    target.mRlPreviewTab = null;
    target.mIvGifGuide = null;
    target.mClDoublelineGuide = null;
    target.mRlRoot = null;
    target.mIvNotePublish = null;
  }
}

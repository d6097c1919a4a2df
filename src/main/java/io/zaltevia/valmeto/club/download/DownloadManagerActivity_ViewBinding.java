/*
 * Binds DownloadManagerActivity's four view fields by id and clears them again. The constructors
 * look up each view under the given root, and unbind nulls the fields and the stored target.
 */
package io.zaltevia.valmeto.club.download;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  private DownloadManagerActivity target;

  @UiThread
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target) {
    // Without an explicit root, the window's decor view is searched, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has a different type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mStorageStatus = Utils.findRequiredViewAsType(source, R.id.storage_status, "field 'mStorageStatus'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.mStorageStatus = null;
  }
}

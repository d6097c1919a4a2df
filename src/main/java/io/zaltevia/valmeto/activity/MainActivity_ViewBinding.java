/*
 * Binds MainActivity's layout views into the activity's fields and wires click handlers for the
 * guide panel and four tab views, the ButterKnife way. The constructor looks up every required
 * view from a root view and fails fast if one is missing or has the wrong type. It then keeps the
 * clickable views in its own fields. unbind() later nulls the activity fields and detaches those
 * listeners, so the constructor must run first and unbind() only once.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TutorialRelativeLayout;
import io.zaltevia.valmeto.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null and uses that as its already-unbound marker.
   */
  private MainActivity target;

  /**
   * Kept apart from the activity's field so unbind() can still detach this view's listener after
   * nulling mClGuideFindPage.
   */
  private View clGuideFindPageView;

  /**
   * Tab views get only a click listener and no activity field, so this reference is the only one
   * unbind() has to reach them.
   */
  private View tabBookView;

  private View tabTalkBookView;

  private View tabFindView;

  private View tabMineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field if the id is
    // absent from source; the AsType variants also check the view's class.
    target.mViewTransparencyBg = Utils.findRequiredView(source, R.id.main_view_transparency_bg, "field 'mViewTransparencyBg'");
    target.mViewWhiteBg = Utils.findRequiredView(source, R.id.main_view_white_bg, "field 'mViewWhiteBg'");
    target.mPstFindTabs = Utils.findRequiredViewAsType(source, R.id.pst_find_tabs, "field 'mPstFindTabs'", PagerSlidingTabStrip.class);
    target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", AppCompatImageView.class);
    target.mImgTalkBook = Utils.findRequiredViewAsType(source, R.id.img_talk_book, "field 'mImgTalkBook'", AppCompatImageView.class);
    target.mImgFind = Utils.findRequiredViewAsType(source, R.id.img_find, "field 'mImgFind'", AppCompatImageView.class);
    target.mImgMine = Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'mImgMine'", AppCompatImageView.class);
    target.mTxtBook = Utils.findRequiredViewAsType(source, R.id.txt_book, "field 'mTxtBook'", AppCompatTextView.class);
    target.mTxtTalkBook = Utils.findRequiredViewAsType(source, R.id.txt_talk_book, "field 'mTxtTalkBook'", AppCompatTextView.class);
    target.mTxtFind = Utils.findRequiredViewAsType(source, R.id.txt_find, "field 'mTxtFind'", AppCompatTextView.class);
    target.mTxtMine = Utils.findRequiredViewAsType(source, R.id.txt_mine, "field 'mTxtMine'", AppCompatTextView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", FrameLayout.class);
    target.mMainContentContainer = Utils.findRequiredViewAsType(source, R.id.main_content_container, "field 'mMainContentContainer'", FrameLayout.class);
    // One view serves both a field and a click handler, so it is fetched untyped first and then
    // cast, and the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.cl_guide_find_page, "field 'mClGuideFindPage' and method 'OnClickFindGuide'");
    target.mClGuideFindPage = Utils.castView(view, R.id.cl_guide_find_page, "field 'mClGuideFindPage'", ConstraintLayout.class);
    clGuideFindPageView = view;
    // The debouncing listener ignores a click that comes too close after the previous one, so a
    // fast double tap calls the handler once; the listener also captures target, which unbind()
    // releases by removing it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickFindGuide();
      }
    });
    target.mTutorialLayout = Utils.findRequiredViewAsType(source, R.id.main_tutorial, "field 'mTutorialLayout'", TutorialRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.main_tab_book, "method 'onClickTabBook'");
    tabBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTabBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_talk_book, "method 'onClickTabTalkBook'");
    tabTalkBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTabTalkBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_find, "method 'onClickTabFind'");
    tabFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTabFind();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_mine, "method 'onClickTabMine'");
    tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTabMine();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTransparencyBg = null;
    target.mViewWhiteBg = null;
    target.mPstFindTabs = null;
    target.mImgBook = null;
    target.mImgTalkBook = null;
    target.mImgFind = null;
    target.mImgMine = null;
    target.mTxtBook = null;
    target.mTxtTalkBook = null;
    target.mTxtFind = null;
    target.mTxtMine = null;
    target.mConstraintLayout = null;
    target.mLayoutTitle = null;
    target.mMainContentContainer = null;
    target.mClGuideFindPage = null;
    target.mTutorialLayout = null;

    // Removing each listener drops the anonymous listener's hold on the activity, so these views
    // no longer keep it reachable.
    clGuideFindPageView.setOnClickListener(null);
    clGuideFindPageView = null;
    tabBookView.setOnClickListener(null);
    tabBookView = null;
    tabTalkBookView.setOnClickListener(null);
    tabTalkBookView = null;
    tabFindView.setOnClickListener(null);
    tabFindView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;
  }
}

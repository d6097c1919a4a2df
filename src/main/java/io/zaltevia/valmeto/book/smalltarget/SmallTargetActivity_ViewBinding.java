/*
 * Binds SmallTargetActivity's views and click handlers. The main constructor looks up each
 * required view by id in a source view, casts it and stores it in the activity's fields. It
 * attaches debounced click listeners to five of those views, each forwarding to one handler method
 * on the activity. The clickable views are also kept in this object so that unbind can later
 * detach their listeners. After one call to unbind the binding is spent, and a second call throws.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.valmeto.R;

public class SmallTargetActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private SmallTargetActivity target;

  /**
   * Views that have a click listener are kept here so unbind can remove the listener even after
   * the activity's own fields have been nulled.
   */
  private View ivBackView;

  private View ivShareView;

  private View certificateHintView;

  private View giftCardHintView;

  /**
   * btn_vip is bound only for its click handler and has no matching activity field, so this is the
   * only reference to it held here.
   */
  private View btnVipView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout; call it only after the activity's content view is set.
   */
  @UiThread
  public SmallTargetActivity_ViewBinding(SmallTargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming its field or method description when the id is
   * missing from the source or the view has the wrong type, so a layout change surfaces here
   * rather than as a later null.
   */
  @UiThread
  public SmallTargetActivity_ViewBinding(final SmallTargetActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // Plain fields are looked up and cast in one step because no listener needs the raw View.
    target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
    target.mTxtTargetTitle = Utils.findRequiredViewAsType(source, R.id.txt_target_title, "field 'mTxtTargetTitle'", AppCompatTextView.class);
    target.mTxtTargetContent = Utils.findRequiredViewAsType(source, R.id.txt_target_content, "field 'mTxtTargetContent'", AppCompatTextView.class);
    target.mIvTargetTopBg = Utils.findRequiredViewAsType(source, R.id.iv_target_top_bg, "field 'mIvTargetTopBg'", AppCompatImageView.class);
    target.mIvTargetTopRightHuman = Utils.findRequiredViewAsType(source, R.id.iv_target_top_right_human, "field 'mIvTargetTopRightHuman'", AppCompatImageView.class);
    target.mTxtMyGetHint = Utils.findRequiredViewAsType(source, R.id.txt_my_get_hint, "field 'mTxtMyGetHint'", AppCompatTextView.class);
    target.mTxtMyTargetTime = Utils.findRequiredViewAsType(source, R.id.txt_my_target_time, "field 'mTxtMyTargetTime'", AppCompatTextView.class);
    target.mLlBook = Utils.findRequiredViewAsType(source, R.id.ll_book, "field 'mLlBook'", LinearLayoutCompat.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ObservableScrollView.class);
    target.mVpComment = Utils.findRequiredViewAsType(source, R.id.vp_comment, "field 'mVpComment'", ViewPager.class);
    target.mLinPosition = Utils.findRequiredViewAsType(source, R.id.lin_position, "field 'mLinPosition'", LinearLayoutCompat.class);
    target.mClVip = Utils.findRequiredViewAsType(source, R.id.cl_vip, "field 'mClVip'", ConstraintLayout.class);
    target.mClTargetInfo = Utils.findRequiredViewAsType(source, R.id.cl_target_info, "field 'mClTargetInfo'", ConstraintLayout.class);
    target.mClTarget = Utils.findRequiredViewAsType(source, R.id.cl_target, "field 'mClTarget'", ConstraintLayout.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", AppCompatTextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", AppCompatTextView.class);
    // For views that also take a click, the view is found once, cast into the field, remembered in
    // ivBackView and then given a listener, all on the same instance.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View p0) {
      target.onClickBack();
    }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onclickShare'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", AppCompatImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View p0) {
      target.onclickShare();
    }
    });
    view = Utils.findRequiredView(source, R.id.txt_certificate_hint, "field 'mTxtCertificateHint' and method 'onClickCertificate'");
    target.mTxtCertificateHint = Utils.castView(view, R.id.txt_certificate_hint, "field 'mTxtCertificateHint'", AppCompatTextView.class);
    certificateHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View p0) {
      target.onClickCertificate();
    }
    });
    // mOpenVipBg is stored as a plain View, so no cast is done.
    target.mOpenVipBg = Utils.findRequiredView(source, R.id.open_vip_bg, "field 'mOpenVipBg'");
    // SmallTargetProgressView is a custom view in this package; the cast requires the layout to
    // declare that exact type or a subclass.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", SmallTargetProgressView.class);
    target.mRlPointsReward = Utils.findRequiredViewAsType(source, R.id.rl_points_reward, "field 'mRlPointsReward'", RelativeLayout.class);
    target.mRlGiftCard = Utils.findRequiredViewAsType(source, R.id.rl_gift_card, "field 'mRlGiftCard'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_gift_card_hint, "field 'mTxtGiftCard' and method 'onClickGiftCardHint'");
    target.mTxtGiftCard = Utils.castView(view, R.id.txt_gift_card_hint, "field 'mTxtGiftCard'", AppCompatTextView.class);
    giftCardHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View p0) {
      target.onClickGiftCardHint();
    }
    });
    target.mFlComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'mFlComment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_vip, "method 'onclickOpenVip'");
    btnVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {public void doClick(View p0) {
      target.onclickOpenVip();
    }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, or the fields and listeners
   * below stay attached.
   */
  @CallSuper
  @Override
  public void unbind() {
    SmallTargetActivity target = this.target;
    // target is nulled before anything else, so a repeated call reaches this check and throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any code that still runs later,
    // such as a delayed callback, must check them before use.
    target.mClTitle = null;
    target.mTxtTargetTitle = null;
    target.mTxtTargetContent = null;
    target.mIvTargetTopBg = null;
    target.mIvTargetTopRightHuman = null;
    target.mTxtMyGetHint = null;
    target.mTxtMyTargetTime = null;
    target.mLlBook = null;
    target.mScroll = null;
    target.mVpComment = null;
    target.mLinPosition = null;
    target.mClVip = null;
    target.mClTargetInfo = null;
    target.mClTarget = null;
    target.mTxtTitle = null;
    target.mTxtTime = null;
    target.mIvBack = null;
    target.mIvShare = null;
    target.mTxtCertificateHint = null;
    target.mOpenVipBg = null;
    target.mProgressView = null;
    target.mRlPointsReward = null;
    target.mRlGiftCard = null;
    target.mTxtGiftCard = null;
    target.mFlComment = null;

    // Each anonymous listener captures the final target parameter, so it keeps a reference to the
    // activity; clearing the listener removes that reference from the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    certificateHintView.setOnClickListener(null);
    certificateHintView = null;
    giftCardHintView.setOnClickListener(null);
    giftCardHintView = null;
    btnVipView.setOnClickListener(null);
    btnVipView = null;
  }
}

/*
 * Binds the views of SmallTargetNewActivity's layout into the activity's fields and wires five
 * clickable views to the activity's click handlers. The constructor looks up each id in the source
 * view and assigns it to the matching target field. Each clickable view is also kept in this
 * object, so unbind can later detach its listener. Construction must happen after the activity's
 * content view is set, because every lookup is required. unbind reverses the work exactly once: it
 * nulls every bound field on the activity, then removes the five listeners.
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

public class SmallTargetNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  private SmallTargetNewActivity target;

  /**
   * These five view fields exist only so unbind can detach their listeners. The btn_vip view is
   * never stored on the activity, so viewVip is the only reference this class keeps to it.
   */
  private View viewBack;

  private View viewShare;

  private View viewCertificateHint;

  private View viewGiftCardHint;

  private View viewVip;

  @UiThread
  public SmallTargetNewActivity_ViewBinding(SmallTargetNewActivity target) {
    // Searches the whole window's decor view, so the activity must already have called
    // setContentView or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallTargetNewActivity_ViewBinding(final SmallTargetNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException quoting the description string when the
    // id is absent or the view has a different class, so the layout must contain every id listed
    // here with the declared type.
    target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
    target.mTxtTargetContent = Utils.findRequiredViewAsType(source, R.id.txt_target_content, "field 'mTxtTargetContent'", AppCompatTextView.class);
    target.mIvTargetTopBg = Utils.findRequiredViewAsType(source, R.id.iv_target_top_bg, "field 'mIvTargetTopBg'", AppCompatImageView.class);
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
    // Clickable views are looked up once and then cast, so the same instance is stored in the
    // field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
    viewBack = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a quick double tap reaches
    // onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onclickShare'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", AppCompatImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_certificate_hint, "field 'mTxtCertificateHint' and method 'onClickCertificate'");
    target.mTxtCertificateHint = Utils.castView(view, R.id.txt_certificate_hint, "field 'mTxtCertificateHint'", AppCompatTextView.class);
    viewCertificateHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCertificate();
      }
    });
    // Bound as a plain View with no cast, so any view type at open_vip_bg is accepted.
    target.mOpenVipBg = Utils.findRequiredView(source, R.id.open_vip_bg, "field 'mOpenVipBg'");
    // The progress view's constructors already build its four steps, so the activity can call
    // setCurrSelect as soon as binding ends.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", SmallTargetNewProgressView.class);
    target.mRlPointsReward = Utils.findRequiredViewAsType(source, R.id.rl_points_reward, "field 'mRlPointsReward'", RelativeLayout.class);
    target.mRlGiftCard = Utils.findRequiredViewAsType(source, R.id.rl_gift_card, "field 'mRlGiftCard'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_gift_card_hint, "field 'mTxtGiftCard' and method 'onClickGiftCardHint'");
    target.mTxtGiftCard = Utils.castView(view, R.id.txt_gift_card_hint, "field 'mTxtGiftCard'", AppCompatTextView.class);
    viewGiftCardHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGiftCardHint();
      }
    });
    target.mFlComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'mFlComment'", FrameLayout.class);
    target.mIvTargetTitle = Utils.findRequiredViewAsType(source, R.id.iv_target_title, "field 'mIvTargetTitle'", AppCompatImageView.class);
    // btn_vip is bound only for its click; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.btn_vip, "method 'onclickOpenVip'");
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickOpenVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is nulled before any field is cleared, so a
    // second call fails fast at the null check with IllegalStateException.
    SmallTargetNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClTitle = null;
    target.mTxtTargetContent = null;
    target.mIvTargetTopBg = null;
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
    target.mIvTargetTitle = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, which
    // reference the activity, after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCertificateHint.setOnClickListener(null);
    viewCertificateHint = null;
    viewGiftCardHint.setOnClickListener(null);
    viewGiftCardHint = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
  }
}

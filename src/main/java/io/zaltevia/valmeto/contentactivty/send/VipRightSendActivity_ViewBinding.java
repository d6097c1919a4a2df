/*
 * Looks up each view of the VIP right send screen by resource id and stores it in the matching
 * field of VipRightSendActivity, then clears those fields again on unbind. Construction must run
 * on the UI thread after the activity's content view exists, because every lookup is required: a
 * missing id or a view of the wrong class throws at once, and the message names the field. After
 * unbind all these activity fields are null, and a second unbind throws.
 */
package io.zaltevia.valmeto.contentactivty.send;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.edittext.LinedEditText;
import io.zaltevia.valmeto.R;

public class VipRightSendActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and that method's null check on this field is how a repeated call is
   * detected.
   */
  private VipRightSendActivity target;

  /**
   * Searches the window's decor view, so the whole activity hierarchy is covered; the content view
   * must already be set or the required lookups fail.
   */
  @UiThread
  public VipRightSendActivity_ViewBinding(VipRightSendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view to search, so the same field wiring can run against a hierarchy other
   * than the decor view.
   */
  @UiThread
  public VipRightSendActivity_ViewBinding(VipRightSendActivity target, View source) {
    this.target = target;

    // Stored as a plain View with no class check; every other lookup below also checks the class
    // and throws if the inflated view is a different type.
    target.mViewPopupBg = Utils.findRequiredView(source, R.id.activity_vip_right_send_view_popup_bg, "field 'mViewPopupBg'");
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_tv_complete, "field 'mTvComplete'", AppCompatTextView.class);
    target.mRlTool = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_rl_tool, "field 'mRlTool'", RelativeLayout.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_tv_rule, "field 'mTvRule'", AppCompatTextView.class);
    target.mLlRule = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_ll_rule, "field 'mLlRule'", LinearLayoutCompat.class);
    target.mRlPosterShare = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_rl_poster_share, "field 'mRlPosterShare'", RelativeLayout.class);
    target.mRlWxcircleShare = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_rl_wxcircle_share, "field 'mRlWxcircleShare'", RelativeLayout.class);
    target.mRlWechatShare = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_rl_wechat_share, "field 'mRlWechatShare'", RelativeLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_ll_bottom, "field 'mLlBottom'", LinearLayoutCompat.class);
    target.mTvSendName = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_tv_send_name, "field 'mTvSendName'", AppCompatTextView.class);
    // The three text inputs are LinedEditText, so their ids must point at that class in the
    // layout, or findRequiredViewAsType throws a cast error that names the field.
    target.mLetSendName = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_let_send_name, "field 'mLetSendName'", LinedEditText.class);
    target.mLetContent = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_let_content, "field 'mLetContent'", LinedEditText.class);
    target.mTvContentNumber = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_tv_content_number, "field 'mTvContentNumber'", AppCompatTextView.class);
    target.mLlContentNumber = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_ll_content_number, "field 'mLlContentNumber'", LinearLayoutCompat.class);
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_ll_edit, "field 'mLlEdit'", LinearLayoutCompat.class);
    target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_tv_receive_name, "field 'mTvReceiveName'", AppCompatTextView.class);
    target.mLetReceiveName = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_let_receive_name, "field 'mLetReceiveName'", LinedEditText.class);
    target.mTvBookSummary = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_tv_book_summary, "field 'mTvBookSummary'", AppCompatTextView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_tv_book_name, "field 'mTvBookName'", AppCompatTextView.class);
    target.mIvImgBook = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_iv_img_book, "field 'mIvImgBook'", AppCompatImageView.class);
    target.mSvView = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_sv_view, "field 'mSvView'", ScrollView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_tv_title, "field 'mTitleView'", TitleView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.activity_vip_right_send_rl_root, "field 'mRlRoot'", RelativeLayout.class);
  }

  /**
   * Nulls every field the constructor set, in the same order, so the activity holds none of these
   * view references through this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    VipRightSendActivity target = this.target;
    // A repeated call finds target already cleared and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPopupBg = null;
    target.mTvComplete = null;
    target.mRlTool = null;
    target.mTvRule = null;
    target.mLlRule = null;
    target.mRlPosterShare = null;
    target.mRlWxcircleShare = null;
    target.mRlWechatShare = null;
    target.mLlBottom = null;
    target.mTvSendName = null;
    target.mLetSendName = null;
    target.mLetContent = null;
    target.mTvContentNumber = null;
    target.mLlContentNumber = null;
    target.mLlEdit = null;
    target.mTvReceiveName = null;
    target.mLetReceiveName = null;
    target.mTvBookSummary = null;
    target.mTvBookName = null;
    target.mIvImgBook = null;
    target.mSvView = null;
    target.mTitleView = null;
    target.mRlRoot = null;
  }
}

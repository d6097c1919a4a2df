/*
 * Binds and clears the eight views InviteHistoryShareFragment declares with @BindView. The
 * constructor lets the base binding handle the share fragment's own views first, then looks up
 * each id in source, requiring the view to exist and casting it to the field type. unbind may run
 * once: it drops the target, nulls every field, and then lets the base class clear its part.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.fragment.SkeletonBaseShareFragment_ViewBinding;

public class InviteHistoryShareFragment_ViewBinding extends SkeletonBaseShareFragment_ViewBinding {
  private InviteHistoryShareFragment target;

  @UiThread
  public InviteHistoryShareFragment_ViewBinding(InviteHistoryShareFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the layout lacks the id
    // or the view has another type.
    target.mTvshareJoinDays = Utils.findRequiredViewAsType(source, R.id.share_join_days, "field 'mTvshareJoinDays'", AppCompatTextView.class);
    target.mTvshareInviteCounts = Utils.findRequiredViewAsType(source, R.id.share_invite_counts, "field 'mTvshareInviteCounts'", AppCompatTextView.class);
    target.mTvshareUserLine1 = Utils.findRequiredViewAsType(source, R.id.share_user_line1, "field 'mTvshareUserLine1'", AppCompatTextView.class);
    target.mTvshareUserLine2 = Utils.findRequiredViewAsType(source, R.id.share_user_line2, "field 'mTvshareUserLine2'", AppCompatTextView.class);
    target.mTvshareUserLine3 = Utils.findRequiredViewAsType(source, R.id.share_user_line3, "field 'mTvshareUserLine3'", AppCompatTextView.class);
    target.mIvshareQrCode = Utils.findRequiredViewAsType(source, R.id.share_qr_code, "field 'mIvshareQrCode'", AppCompatImageView.class);
    target.mTVHead3 = Utils.findRequiredViewAsType(source, R.id.tv_head3, "field 'mTVHead3'", AppCompatTextView.class);
    target.mIVBgimg = Utils.findRequiredViewAsType(source, R.id.iv_bgimg, "field 'mIVBgimg'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    InviteHistoryShareFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvshareJoinDays = null;
    target.mTvshareInviteCounts = null;
    target.mTvshareUserLine1 = null;
    target.mTvshareUserLine2 = null;
    target.mTvshareUserLine3 = null;
    target.mIvshareQrCode = null;
    target.mTVHead3 = null;
    target.mIVBgimg = null;

    // The base fields are cleared last, after this class's fields.
    super.unbind();
  }
}

/*
 * Binds the views of HistoryInviteFragment's layout to that fragment's package-private fields and
 * clears them again, as a ButterKnife Injector. ButterKnife.inject in the fragment's onCreateView
 * calls inject with the inflated view as source, and ButterKnife.reset in onDestroyView calls
 * reset. Each field is looked up by its resource id with findRequiredView, which fails with the
 * quoted field description when the id is absent from the layout. castView then casts the view to
 * the field's declared type. Guideline, TextView, ImageView, ConstraintLayout, RelativeLayout and
 * LinearLayout fields are all handled the same way.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

/**
 * The type parameter lets this injector serve HistoryInviteFragment and any subclass, since it
 * only touches fields declared on HistoryInviteFragment.
 */
public class HistoryInviteFragment$$ViewInjector<T extends HistoryInviteFragment> implements ButterKnife.Injector<T> {
  /**
   * The local view is reused for every pair: look up by id, then cast and assign. A failure stops
   * injection at that field, so any fields assigned after it stay unset. The quoted string is only
   * the text used in the error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guideline_v0_19, "field 'guidelineV019'");
    target.guidelineV019 = finder.castView(view, R.id.guideline_v0_19, "field 'guidelineV019'");
    view = finder.findRequiredView(source, R.id.guideline_v0_81, "field 'guidelineV081'");
    target.guidelineV081 = finder.castView(view, R.id.guideline_v0_81, "field 'guidelineV081'");
    view = finder.findRequiredView(source, R.id.share_join_days, "field 'shareJoinDays'");
    target.shareJoinDays = finder.castView(view, R.id.share_join_days, "field 'shareJoinDays'");
    view = finder.findRequiredView(source, R.id.share_invite_counts, "field 'shareInviteCounts'");
    target.shareInviteCounts = finder.castView(view, R.id.share_invite_counts, "field 'shareInviteCounts'");
    view = finder.findRequiredView(source, R.id.guideline_v0_39, "field 'guidelineV039'");
    target.guidelineV039 = finder.castView(view, R.id.guideline_v0_39, "field 'guidelineV039'");
    view = finder.findRequiredView(source, R.id.guideline_v0_61, "field 'guidelineV061'");
    target.guidelineV061 = finder.castView(view, R.id.guideline_v0_61, "field 'guidelineV061'");
    view = finder.findRequiredView(source, R.id.share_user_line1, "field 'shareUserLine1'");
    target.shareUserLine1 = finder.castView(view, R.id.share_user_line1, "field 'shareUserLine1'");
    view = finder.findRequiredView(source, R.id.share_user_line2, "field 'shareUserLine2'");
    target.shareUserLine2 = finder.castView(view, R.id.share_user_line2, "field 'shareUserLine2'");
    view = finder.findRequiredView(source, R.id.share_user_line3, "field 'shareUserLine3'");
    target.shareUserLine3 = finder.castView(view, R.id.share_user_line3, "field 'shareUserLine3'");
    view = finder.findRequiredView(source, R.id.share_qr_code, "field 'shareQrCode'");
    target.shareQrCode = finder.castView(view, R.id.share_qr_code, "field 'shareQrCode'");
    view = finder.findRequiredView(source, R.id.share_content, "field 'shareContent'");
    target.shareContent = finder.castView(view, R.id.share_content, "field 'shareContent'");
    // These ids and the fragment's field names must stay in step with the layout. A renamed id or
    // field needs the matching change in both lines of its pair and in reset.
    view = finder.findRequiredView(source, R.id.popularizr_history_share_share_wechat, "field 'popularizrHistoryShareShareWechat'");
    target.popularizrHistoryShareShareWechat = finder.castView(view, R.id.popularizr_history_share_share_wechat, "field 'popularizrHistoryShareShareWechat'");
    view = finder.findRequiredView(source, R.id.popularizr_history_share_share_wxcircle, "field 'popularizrHistoryShareShareWxcircle'");
    target.popularizrHistoryShareShareWxcircle = finder.castView(view, R.id.popularizr_history_share_share_wxcircle, "field 'popularizrHistoryShareShareWxcircle'");
    view = finder.findRequiredView(source, R.id.popularizr_history_share_share_sina, "field 'popularizrHistoryShareShareSina'");
    target.popularizrHistoryShareShareSina = finder.castView(view, R.id.popularizr_history_share_share_sina, "field 'popularizrHistoryShareShareSina'");
    view = finder.findRequiredView(source, R.id.popularizr_history_share_share_qq, "field 'popularizrHistoryShareShareQq'");
    target.popularizrHistoryShareShareQq = finder.castView(view, R.id.popularizr_history_share_share_qq, "field 'popularizrHistoryShareShareQq'");
    view = finder.findRequiredView(source, R.id.popularizr_history_share_save_local, "field 'popularizrHistoryShareSaveLocal'");
    target.popularizrHistoryShareSaveLocal = finder.castView(view, R.id.popularizr_history_share_save_local, "field 'popularizrHistoryShareSaveLocal'");
    view = finder.findRequiredView(source, R.id.bottomlayout, "field 'bottomlayout'");
    target.bottomlayout = finder.castView(view, R.id.bottomlayout, "field 'bottomlayout'");
    view = finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'");
    target.tvMid = finder.castView(view, R.id.tv_mid, "field 'tvMid'");
    view = finder.findRequiredView(source, R.id.promotextlayout, "field 'promotextlayout'");
    target.promotextlayout = finder.castView(view, R.id.promotextlayout, "field 'promotextlayout'");
    // layoutEmpty is bound last; the fragment only uses it to consume clicks.
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
  }

  /**
   * Sets every field that inject assigned back to null, so the fragment holds no view references
   * after onDestroyView. A field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.guidelineV019 = null;
    target.guidelineV081 = null;
    target.shareJoinDays = null;
    target.shareInviteCounts = null;
    target.guidelineV039 = null;
    target.guidelineV061 = null;
    target.shareUserLine1 = null;
    target.shareUserLine2 = null;
    target.shareUserLine3 = null;
    target.shareQrCode = null;
    target.shareContent = null;
    target.popularizrHistoryShareShareWechat = null;
    target.popularizrHistoryShareShareWxcircle = null;
    target.popularizrHistoryShareShareSina = null;
    target.popularizrHistoryShareShareQq = null;
    target.popularizrHistoryShareSaveLocal = null;
    target.bottomlayout = null;
    target.tvMid = null;
    target.promotextlayout = null;
    target.layoutEmpty = null;
  }
}

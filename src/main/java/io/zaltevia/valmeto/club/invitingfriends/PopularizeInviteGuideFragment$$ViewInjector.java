/*
 * Binds the two views PopularizeInviteGuideFragment needs from its inflated layout and clears them
 * again; inject runs from ButterKnife.inject in onCreateView and reset from ButterKnife.reset in
 * onDestroyView.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.view.View;

import butterknife.ButterKnife;

public class PopularizeInviteGuideFragment$$ViewInjector<T extends io.zaltevia.valmeto.club.invitingfriends.PopularizeInviteGuideFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent, quoting the field text in its message, and
    // castView then converts the view to the field's declared type.
    target.popularizeInviteGuideClose = finder.castView((View) finder.findRequiredView(source, io.zaltevia.valmeto.R.id.popularize_invite_guide_close, "field 'popularizeInviteGuideClose'"), io.zaltevia.valmeto.R.id.popularize_invite_guide_close, "field 'popularizeInviteGuideClose'");
    target.popularizeInviteGuideWebview = finder.castView((View) finder.findRequiredView(source, io.zaltevia.valmeto.R.id.popularize_invite_guide_webview, "field 'popularizeInviteGuideWebview'"), io.zaltevia.valmeto.R.id.popularize_invite_guide_webview, "field 'popularizeInviteGuideWebview'");
  }

  @Override public void reset(T target) {
    target.popularizeInviteGuideClose = null;
    target.popularizeInviteGuideWebview = null;
  }
}

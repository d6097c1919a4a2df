/*
 * Binds the profile screen's views and click handlers. inject looks up four views by id in the
 * given source and casts them into the activity's fields. It also attaches debounced click
 * listeners to six layout rows, and each listener forwards to the matching handler method on the
 * activity. reset sets the four view fields back to null, so it is meant to follow inject; it does
 * not remove the click listeners.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.TitleView;

public class UserMessageActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.UserMessageActivity>
		implements ButterKnife.Injector<T> {
	/**
	 * findRequiredView throws when an id is missing from source, so the layout must contain all
	 * ten ids; the quoted description only labels the field or method in that failure.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
		target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
		view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
		target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
		view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
		target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
		view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
		target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
		view = finder.findRequiredView(source, R.id.password_layout, "method 'onClickPassword'");
		// DebouncingOnClickListener drops a click that comes in while an earlier click is still
		// being debounced, so a burst of taps on a row calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickPassword();
			}
		});
		view = finder.findRequiredView(source, R.id.username_layout, "method 'onClickUserName'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickUserName();
			}
		});
		view = finder.findRequiredView(source, R.id.email_layout, "method 'onClickEmail'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickEmail();
			}
		});
		view = finder.findRequiredView(source, R.id.avatar_layout, "method 'onClickAvatar'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickAvatar();
			}
		});
		view = finder.findRequiredView(source, R.id.extra_info_layout, "method 'onClickExtraInfo'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickExtraInfo();
			}
		});
		view = finder.findRequiredView(source, R.id.log_out, "method 'onClickLogout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClickLogout();
			}
		});
	}

	/**
	 * Only the four view fields are cleared; the listeners set in inject stay attached to their
	 * views.
	 */
	@Override public void reset(T target) {
		target.titleView = null;
		target.avatar = null;
		target.tvNickname = null;
		target.tvEmail = null;
	}
}

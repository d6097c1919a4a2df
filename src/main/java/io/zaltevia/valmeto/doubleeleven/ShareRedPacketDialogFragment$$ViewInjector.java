/*
 * Binds the views of ShareRedPacketDialogFragment for ButterKnife. inject puts the parent,
 * background, content, title and close views from source into the fragment's fields, then attaches
 * debounced click handlers to the close and share buttons. reset nulls those five fields once the
 * view is gone.
 */
package io.zaltevia.valmeto.doubleeleven;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class ShareRedPacketDialogFragment$$ViewInjector<T extends io.zaltevia.valmeto.doubleeleven.ShareRedPacketDialogFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.cl_parent, "field 'mClParent'");
		target.mClParent = finder.castView(view, R.id.cl_parent, "field 'mClParent'");
		view = finder.findRequiredView(source, R.id.rl_background, "field 'mRlBackground'");
		target.mRlBackground = finder.castView(view, R.id.rl_background, "field 'mRlBackground'");
		view = finder.findRequiredView(source, R.id.txt_content, "field 'mTxtContent'");
		target.mTxtContent = finder.castView(view, R.id.txt_content, "field 'mTxtContent'");
		view = finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
		target.mTxtTitle = finder.castView(view, R.id.txt_title, "field 'mTxtTitle'");
		// One lookup serves both the mBtnClose field and the onclickClose handler, so the same
		// view is cast and then given its listener.
		view = finder.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onclickClose'");
		target.mBtnClose = finder.castView(view, R.id.btn_close, "field 'mBtnClose'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View view) {
				target.onclickClose();
							}
		});
		// The share button has no field; it is looked up only to attach onclickShare.
		view = finder.findRequiredView(source, R.id.btn_share, "method 'onclickShare'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View view) {
				target.onclickShare();
							}
		});
	}

	/**
	 * Only the fragment's references are dropped here; the click listeners set in inject remain on
	 * the old views.
	 */
	@Override public void reset(T target) {
		target.mClParent = null;
		target.mRlBackground = null;
		target.mTxtContent = null;
		target.mTxtTitle = null;
		target.mBtnClose = null;
	}
}

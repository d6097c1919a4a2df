/*
 * An overlay that holds guide content, either an inflated layout or one image placed with
 * RelativeLayout rules and dp margins. Each layoutTutorial call adds a child, then sets a click
 * handler on the whole container. With a listener set, a click removes all children, sets the
 * overlay GONE and then notifies the listener. Without a listener, clicks do nothing. showTutorial
 * only changes visibility, so after hideTutorial the content must be added again.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import io.zaltevia.baselibrary.utils.DensityUtil;

public class TutorialRelativeLayout extends RelativeLayout {

	private Context context;
	/**
	 * Refers only to the most recently added image; earlier images stay as children until
	 * hideTutorial clears them.
	 */
	public AppCompatImageView mIvTut;

	private OnTutorialClickListener mTutorialClickListener;

	public interface OnTutorialClickListener {
		void OnTutorialClick();
	}

	private void addImageView() {
		AppCompatImageView imageView = new AppCompatImageView(context);
		// The image is added without params, so RelativeLayout gives it wrap-content
		// RelativeLayout.LayoutParams. The layoutTutorial overloads cast and edit those params.
		addView(imageView);
		mIvTut = imageView;
		setClickListener();
	}

	public TutorialRelativeLayout(Context context) {
		this(context, null);
	}

	public TutorialRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TutorialRelativeLayout(Context context, AttributeSet attrs,
	                              int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	private void addLayout(View view) {
		addView(view);
		setClickListener();
	}

	private void addLayout(View view, LayoutParams params) {
		addView(view, params);
		setClickListener();
	}

	public void layoutTutorial(View view, LayoutParams params) {
		addLayout(view, params);
	}

	public void layoutTutorial(int layoutId) {
		// Inflating against this parent without attaching keeps the XML root's layout params as
		// RelativeLayout params.
		addLayout(LayoutInflater.from(getContext()).inflate(layoutId, this,
				false));
	}

	public void layoutTutorial(int layoutId, int topMargin) {
		View view = LayoutInflater.from(getContext()).inflate(layoutId, this,
				false);
		addLayout(view);
		LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
		// topMargin is used as raw pixels, unlike the dp arguments of the image overloads.
		layoutParams.setMargins(0, topMargin, 0, 0);
		view.setLayoutParams(layoutParams);
	}

	public void layoutTutorial(int imageId, int widthDP, int ruleRightOf) {
		addImageView();
		LayoutParams layoutParams = (LayoutParams) mIvTut.getLayoutParams();
		layoutParams.width = DensityUtil.dpToPx(context, widthDP);
		// addRule(int) applies a rule that needs no anchor view.
		layoutParams.addRule(ruleRightOf);
		mIvTut.setLayoutParams(layoutParams);
		mIvTut.setImageResource(imageId);
	}

	public void layoutTutorial(int imageId, int widthDP, int topDP,
	                           int ruleRightOf) {
		addImageView();
		LayoutParams layoutParams = (LayoutParams) mIvTut.getLayoutParams();
		layoutParams.width = DensityUtil.dpToPx(context, widthDP);
		layoutParams.addRule(ruleRightOf);
		layoutParams.setMargins(0, DensityUtil.dpToPx(context, topDP), 0, 0);
		mIvTut.setLayoutParams(layoutParams);
		mIvTut.setImageResource(imageId);
	}

	public void layoutTutorial(int imageId, int widthDP, int leftDP, int topDP,
	                           int rightDP, int bottomDP, int ruleRightOf) {
		addImageView();
		LayoutParams layoutParams = (LayoutParams) mIvTut.getLayoutParams();
		layoutParams.width = DensityUtil.dpToPx(context, widthDP);
		layoutParams.addRule(ruleRightOf);
		layoutParams.setMargins(DensityUtil.dpToPx(context, leftDP),
				DensityUtil.dpToPx(context, topDP),
				DensityUtil.dpToPx(context, rightDP),
				DensityUtil.dpToPx(context, bottomDP));
		mIvTut.setLayoutParams(layoutParams);
		mIvTut.setImageResource(imageId);
	}

	public void layoutTutorial(int imageId, int widthDP, int leftDP, int topDP,
	                           int rightDP, int bottomDP, int ruleRightOf, int ruleBottomOf) {
		addImageView();
		LayoutParams layoutParams = (LayoutParams) mIvTut.getLayoutParams();
		layoutParams.width = DensityUtil.dpToPx(context, widthDP);
		layoutParams.addRule(ruleRightOf);
		// Both rules are applied to the same params; passing the same value twice sets it only
		// once.
		layoutParams.addRule(ruleBottomOf);
		layoutParams.setMargins(DensityUtil.dpToPx(context, leftDP),
				DensityUtil.dpToPx(context, topDP),
				DensityUtil.dpToPx(context, rightDP),
				DensityUtil.dpToPx(context, bottomDP));
		mIvTut.setLayoutParams(layoutParams);
		mIvTut.setImageResource(imageId);
	}

	public void hideTutorial() {
		removeAllViews();
		setVisibility(GONE);
	}

	public void setOnTutorialClickListener(
			OnTutorialClickListener tutorialClickListener) {
		mTutorialClickListener = tutorialClickListener;
	}

	//统一处理新手引导的点击事件
	private void setClickListener() {
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// hideTutorial runs before the callback, so the listener sees an empty, hidden
				// overlay.
				if (mTutorialClickListener != null) {
					hideTutorial();
					mTutorialClickListener.OnTutorialClick();
				}
			}
		});
	}

	public void showTutorial() {
		setVisibility(VISIBLE);
	}
}

/*
 * Shows one of two drawables depending on a download progress value, and draws a thin two-layer
 * bar along the bottom of the view. Progress comes from the progress attribute (default -1) or
 * from setProgress. setProgress clamps the value, picks the complete icon only at 100, and
 * invalidates. onDraw paints a grey track and a yellow fill only while progress is in [0, 100), so
 * the bar is hidden both before progress is set and on completion. Three dimension attributes
 * inset the bar from the left, right and bottom edges.
 */
package io.zaltevia.lib.basic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.lib.basic.R;

/**
 * 只用来做有边框的进度显示
 * 如果有其他进度需要作增加
 * 必要属性,  {@link R.styleable#ProgressIcon#ProgressIcon_progress} 显示下载进度，{@link R.styleable#ProgressIcon#ProgressIcon_complete_icon} 完成时显示的图标,
 * 	{@link R.styleable#ProgressIcon#ProgressIcon_non_complete_icon} 未完成时显示的图标
 */

public final class ProgressIcon extends AppCompatImageView {
	/**
	 * 未下载状态
	 */
	public static final float PROGRESS_NOT_DOWNLOAD = -1.0f;

	/**
	 * 最小等级
	 */
	public static final float MIN_PROGRESS = 0.0f;

	/**
	 * 最大等级
	 */
	public static final float MAX_PROGRESS = 100.0f;

	/**
	 * 下载进度, 默认未下载
	 */
	private float mProgress;

	/**
	 * 未完成时的图标
	 */
	private Drawable mNonCompleteIcon;


	/**
	 * 完成时的图标
	 */
	private Drawable mCompleteIcon;

	/**
	 * 进度画笔, 进度颜色为黄色
	 */
	private Paint mProgressPaint;

	/**
	 * 进度画笔, 进度颜色为灰色
	 */
	private Paint mNonCompleteProgressPaint;


	/**
	 * 进度条左端 Padding
	 */
	private float mProgressPaddingStart;

	/**
	 * 进度条右端 Padding
	 */
	private float mProgressPaddingEnd;

	/**
	 * 进度条底部 Padding
	 */
	private float mProgressPaddingBottom;


	public ProgressIcon(Context context) {
		this(context, null);
	}

	public ProgressIcon(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initAttrs must run before init, because init calls setProgress with the attribute value and
	 * needs both icons already loaded.
	 */
	public ProgressIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttrs(context, attrs);

		init();
	}

	/**
	 * 初始化布局属性
	 * @param context 上下文对象
	 * @param attrs 布局属性集合
	 */
	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ProgressIcon);

		mNonCompleteIcon = typedArray.getDrawable(R.styleable.ProgressIcon_non_complete_icon);
		mCompleteIcon = typedArray.getDrawable(R.styleable.ProgressIcon_complete_icon);
		// With the default of -1, no bar is drawn until a progress of 0 or more is set.
		mProgress = typedArray.getFloat(R.styleable.ProgressIcon_progress, PROGRESS_NOT_DOWNLOAD);
		mProgressPaddingStart = typedArray.getDimension(R.styleable.ProgressIcon_progress_padding_start, 0.0f);
		mProgressPaddingEnd = typedArray.getDimension(R.styleable.ProgressIcon_progress_padding_end, 0.0f);
		mProgressPaddingBottom = typedArray.getDimension(R.styleable.ProgressIcon_progress_padding_bottom, 0.0f);

		// Every attribute is read before recycling, because the TypedArray must not be used
		// afterwards.
		typedArray.recycle();
	}

	/**
	 * 初始化部分必要的数据
	 */
	private void init() {
		mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mProgressPaint.setColor(getResources().getColor(R.color.color_fdd000));

		mNonCompleteProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mNonCompleteProgressPaint.setColor(getResources().getColor(R.color.color_999999));

		// Runs the XML value through the same clamping and icon choice, so an out-of-range
		// attribute is corrected before the first draw.
		setProgress(mProgress);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// At -1 (not downloaded) or at 100 only the icon is visible.
		if (mProgress >= MIN_PROGRESS && mProgress < MAX_PROGRESS) {
			float progressRectWidth = getWidth() - mProgressPaddingStart - mProgressPaddingEnd;
			// The bar is a fixed 2dp tall, converted to pixels. Its bottom edge sits
			// mProgressPaddingBottom above the bottom of the view.
			float progressRectHeight = DensityUtil.dpToPx(getContext(), 2);
			canvas.drawRect(mProgressPaddingStart,
					getHeight() - progressRectHeight  - mProgressPaddingBottom,
					progressRectWidth + mProgressPaddingStart,
					getHeight() - mProgressPaddingBottom,
					mNonCompleteProgressPaint);

			// 绘制黄色进度条
			int progressWidth = (int)(progressRectWidth * (mProgress / MAX_PROGRESS));
			// The fill width is truncated to an int. For example, a view 200px wide with 10px
			// start and end paddings gives a 180px track. Progress 37.5 then gives 67.5, truncated
			// to 67, so the fill runs from x=10 to x=77.
			canvas.drawRect(mProgressPaddingStart, getHeight() - progressRectHeight - mProgressPaddingBottom,
					progressWidth + mProgressPaddingStart, getHeight() - mProgressPaddingBottom, mProgressPaint);

		}
	}

	/**
	 * 设置进度
	 * @param progress
	 */
	public void setProgress(float progress) {
		this.mProgress = progress;

		// Anything at or below -1 collapses to -1. Values between -1 and 0, such as -0.5, pass
		// through unchanged and draw no bar, since onDraw needs at least 0.
		if (this.mProgress <= PROGRESS_NOT_DOWNLOAD) {
			this.mProgress = PROGRESS_NOT_DOWNLOAD;
		} else if (this.mProgress > MAX_PROGRESS) {
			this.mProgress = MAX_PROGRESS;
		}

		// Exact float equality; after clamping, any input of 100 or more selects the complete
		// icon.
		if (mProgress == MAX_PROGRESS) {
			setImageDrawable(mCompleteIcon);
		} else {
			setImageDrawable(mNonCompleteIcon);
		}

		// Requests a redraw so onDraw repaints the bar at the new value.
		invalidate();
	}



}

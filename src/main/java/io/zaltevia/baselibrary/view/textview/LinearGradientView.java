/*
 * Fills the whole view with a vertical gradient from startColor to the transparent colour
 * resource. The shader is cached between draws; each setter clears it and calls invalidate, so the
 * next onDraw rebuilds it.
 */
package io.zaltevia.baselibrary.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import io.zaltevia.baselibrary.R;

public class LinearGradientView extends View
{
	public LinearGradientView(Context context) {
		super(context);
	}

	public LinearGradientView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	public Paint mPaint = null;
	public Shader mLinearGradient = null;
	/**
	 * 0 means unset; the gradient then starts from the transparent colour resource too.
	 */
	public int startColor = 0;
	public boolean reverse = false;
	public void setmRadialStartColor(int start) {

		this.startColor = start;
		mLinearGradient = null;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The paint is created lazily on the first draw and reused after that.
		if (mPaint == null) {
			mPaint = new Paint();
		}
		// Built once from the measured height and then reused. setmRadialStartColor and
		// setReverse clear it.
		if(mLinearGradient==null){
			if(reverse){
				// From (0,0) to (0,height), so the start colour is at the top and fades toward the
				// bottom; the else branch swaps the ends.
				mLinearGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), startColor == 0 ? getResources().getColor(R.color.transparent) : startColor, getResources().getColor(R.color.transparent), Shader.TileMode.CLAMP);
			}else{
				mLinearGradient = new LinearGradient(0, getMeasuredHeight(), 0, 0, startColor == 0 ? getResources().getColor(R.color.transparent) : startColor, getResources().getColor(R.color.transparent), Shader.TileMode.CLAMP);
			}
		}
		mPaint.setShader(mLinearGradient);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
	}

	/**
	 * 设置渐变方向
	 * @param reverse true:起始色在顶部 false:起始色在底部
	 */
	public void setReverse(boolean reverse){
		this.reverse = reverse;
		mLinearGradient = null;
		invalidate();
	}
}

/*
 * Fills a circle with a radial gradient shader. A default shader built from color resources is
 * created lazily on the first draw, and setGradient replaces it and redraws. The circle is always
 * drawn at (0, 300) with radius 1800, so setGradient's x, y and radius only place the color
 * falloff inside that fixed circle.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import io.zaltevia.valmeto.R;

/**
 * 径向渐变
 */
public class RadialGradientView extends View {
	Paint p = null;
	Shader s = null;

	public RadialGradientView(Context context) {
		super(context);
	}

	public RadialGradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (p == null)
			p = new Paint();
		if (s == null) {
								// 设置渐变效果
			s = new RadialGradient(0, 300, 1800,
					getResources().getColor(R.color.transparent),
					getResources().getColor(R.color.transparent),
					Shader.TileMode.CLAMP);
		}
		p.setShader(s);
		canvas.drawCircle(0, 300, 1800, p);
	}
	
	/**
	 * centerColor is a color value, while edgeColor is a color resource id that is resolved
	 * through getResources().
	 */
	public void setGradient(int x,int y,int radius,int centerColor,int edgeColor){
		s = new RadialGradient(x, y, radius,
				centerColor, getResources().getColor(edgeColor), Shader.TileMode.CLAMP);
        invalidate();
	}
	
}
